/*
 * Robolectric tests of MainActivity. They cover bottom-navigation tabs that are shown and hidden
 * rather than replaced, restoring after recreation, the flag extra that jumps to the downloads
 * tab, the back-key exit question, the rating-prompt counter and the downloads list. The helpers
 * shown and select read the single visible fragment in layFrame and switch tabs, idling the main
 * looper so fragment transactions run before anything is read.
 */
package com.obsanix.android.hgm3u8down.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obsanix.android.hgm3u8down.App;
import com.obsanix.android.hgm3u8down.R;
import com.obsanix.android.hgm3u8down.ui.frag.FragM3U8Tab;
import com.obsanix.android.hgm3u8down.ui.frag.FragMore;
import com.obsanix.android.hgm3u8down.ui.frag.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment shown(MainActivity activity) {
        Fragment visible = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Tabs are hidden, not removed, so several fragments share layFrame and exactly one
            // must be visible.
            if (fragment.getId() == R.id.layFrame && !fragment.isHidden()) {
                assertEquals("one tab at a time", null, visible);
                visible = fragment;
            }
        }
        return visible;
    }

    private static MainActivity select(MainActivity activity, int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(itemId);
        // Fragment transactions are posted, so the looper is drained before the caller inspects
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void bottomNavigationSwitchesTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertTrue(shown(select(activity, R.id.navigation_dashboard)) instanceof FragM3U8Tab);
        assertTrue(shown(select(activity, R.id.navigation_notifications)) instanceof FragMore);
        Fragment home = shown(select(activity, R.id.navigation_home));
        assertTrue(home instanceof HomeFragment);
        // Reselecting the current tab keeps the same instance instead of building a new one.
        assertSame(home, shown(select(activity, R.id.navigation_home)));

        // A rotation restores the three tabs and the one showing; none is added again.
        select(activity, R.id.navigation_dashboard);
        MainActivity recreated = controller.recreate().get();
        assertTrue(shown(recreated) instanceof FragM3U8Tab);
        assertTrue(shown(select(recreated, R.id.navigation_home)) instanceof HomeFragment);
        assertEquals(3, recreated.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void flagTwoOpensSecondTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A flag other than 2 leaves the shown tab unchanged.
        controller.newIntent(new Intent().putExtra("flag", 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(controller.get()) instanceof HomeFragment);
        controller.newIntent(new Intent().putExtra("flag", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(controller.get()) instanceof FragM3U8Tab);
        // The navigation bar's selection follows the switch too, so the highlighted item matches
        // the tab.
        assertEquals(R.id.navigation_dashboard, ((BottomNavigationView) controller.get().findViewById(R.id.nav_view)).getSelectedItemId());
    }

    private static AlertDialog pressBack(MainActivity activity) {
        // Only a key-down event is sent, and the question dialog appears without any key-up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出应用？", shadowOf(dialog).getMessage().toString());
        // The activity keeps running while the question is open; only the answer decides what
        // happens.
        assertFalse(activity.isFinishing());
        return dialog;
    }

    @Test
    public void backAsksBeforeExit() {
        MainActivity stays = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The negative answer closes the question and leaves the screen open.
        pressBack(stays).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(stays.isFinishing());

        MainActivity leaves = Robolectric.buildActivity(MainActivity.class).setup().get();
        pressBack(leaves).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(leaves.isFinishing());
    }

    @Test
    public void ratingPromptOnSecondCountedStart() {
        App app = (App) RuntimeEnvironment.getApplication();
        // With isShowAd false the start is not counted, and the flag stays at its default of 1.
        App.isShowAd = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, App.getHaopingFlag(app));

        App.isShowAd = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, App.getHaopingFlag(app));
        // The first counted start only raises the flag from 1 to 2, with no prompt.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, App.getHaopingFlag(app));
        // The second counted start, raising the flag from 2 to 3, shows the rating prompt.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("亲，去应用市场给个好评吧", shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive answer opens the store page for this package.
        Intent market = shadowOf(second).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.obsanix.android.hgm3u8down", market.getDataString());

        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(4, App.getHaopingFlag(app));
        // Later starts keep counting, here to 4, but show no new prompt, so the latest dialog is
        // still the first one.
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void secondTabListsDownloadedVideos() throws Exception {
        File dir = new File(App.getDownloadDir());
        // The files are written out of order and with different sizes, so both sorting and size
        // formatting are checked.
        write(new File(dir, "b.mp4"), 2048);
        write(new File(dir, "a.mp4"), 1000);

        MainActivity activity = select(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.navigation_dashboard);
        ListView list = shown(activity).getView().findViewById(R.id.lv_video);
        // The ListView is laid out under Robolectric, so both rows exist as children.
        assertEquals(2, list.getChildCount());
        // a.mp4 sorts first; 1000 bytes reads as 1.00 kB and 2048 bytes as 2.05 kB in decimal
        // units.
        String[][] expected = {{"a.mp4", "1.00 kB"}, {"b.mp4", "2.05 kB"}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], ((TextView) list.getChildAt(i).findViewById(R.id.tv_titile)).getText().toString());
            assertEquals(expected[i][1], ((TextView) list.getChildAt(i).findViewById(R.id.tv_size)).getText().toString());
            // Each row shows the folder the file lives in after a fixed label, not the file's own
            // path.
            assertEquals("存储路径:" + dir.getAbsolutePath(), ((TextView) list.getChildAt(i).findViewById(R.id.tv_path)).getText().toString());
        }
    }

    private static void write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are all zero; only the length matters for the listed size.
            out.write(new byte[size]);
        }
    }
}
