/*
 * Robolectric tests of the record lists reached from the main screen's third tab. The pager has
 * two tabs, the first reading type 1 and the second type 12, each listing what store wrote to
 * preferences. The tests also cover opening a row's URL, closing with the return icon, and paging
 * twenty records at a time.
 */
package com.obsanix.android.hgm3u8down.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.obsanix.android.hgm3u8down.App;
import com.obsanix.android.hgm3u8down.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    private static void store(int type, String name, int count) throws Exception {
        JSONArray records = new JSONArray();
        for (int i = 1; i <= count; i++) {
            // Names and URLs get the suffixes 1 to count, so row i shows suffix i+1.
            records.put(new JSONObject().put(App.NAME, name + i).put(App.WEBURL, "https://site.example/" + name + i));
        }
        // commit writes synchronously, so the records are there before the activity reads them.
        App.getSharedPrefs(RuntimeEnvironment.getApplication()).edit().putString(App.MY_JILU + type, records.toString()).commit();
    }

    /** Opens the activity as the main screen's third tab does. */
    private static MyCollectActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_collect).performClick();
        // Under Robolectric the click only records the intent, so the activity is built from it by
        // hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCollectActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
    }

    private static RecyclerView page(MyCollectActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Idling lets the pager attach the page's fragment, so there is a view to return.
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static String row(RecyclerView list, int position) {
        // Only rows already laid out have a view holder; the rows read here are near the top.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void historyAndFavouritesTabsListTheirRecords() throws Exception {
        store(1, "历史", 1);
        store(12, "收藏", 2);
        MyCollectActivity activity = open();
        assertEquals("浏览记录与收藏", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.widget_tab_layout);
        assertEquals("浏览历史", tabs.getTabAt(0).getText().toString());
        assertEquals("我的收藏", tabs.getTabAt(1).getText().toString());

        RecyclerView history = page(activity, 0);
        // One stored history record gives one row, and the two favourites give two.
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("历史1", row(history, 0));
        RecyclerView favourites = page(activity, 1);
        assertEquals(2, favourites.getAdapter().getItemCount());
        assertEquals("收藏2", row(favourites, 1));

        favourites.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The row tap opens that record's stored URL unchanged.
        assertEquals("https://site.example/收藏2", view.getDataString());

        activity.findViewById(R.id.iv_return).performClick();
        // The return icon finishes the activity directly.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextTwenty() throws Exception {
        store(1, "记录", 25);
        RecyclerView history = page(open(), 0);
        // Only the first twenty of the 25 records are loaded at first.
        assertEquals(20, history.getAdapter().getItemCount());
        history.smoothScrollToPosition(19);
        // Time is advanced so the smooth scroll finishes and the end-of-list callback loads the
        // last five.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(25, history.getAdapter().getItemCount());
    }
}
