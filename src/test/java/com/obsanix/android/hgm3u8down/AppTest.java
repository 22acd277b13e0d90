/*
 * Robolectric tests of App's start-up. They cover the download folder it creates, with and without
 * external storage, its preference getters and setters, the launcher screen the manifest names,
 * and how between compares time strings.
 */
package com.obsanix.android.hgm3u8down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obsanix.android.hgm3u8down.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** The README's start: App from the manifest, then the launcher activity. */
    @Test
    public void startsAppThenMainScreen() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // The expected path is the WnVideo folder under the external files folder.
        File dir = new File(app.getExternalFilesDir(null), "WnVideo");
        assertTrue(dir.isDirectory());
        // App creates the folder at start, so it exists before any download is made.
        assertEquals(dir.getPath(), App.getDownloadDir());
        assertTrue(Util.getCurrentPlayerFactory() instanceof IjkPlayerFactory);

        // On fresh preferences the defaults are false, an empty string, true and 1; the setters
        // below must round-trip each one.
        assertFalse(App.getYHXY(app));
        assertEquals("", App.getPBWeb(app));
        assertTrue(App.getXTweb(app));
        assertEquals(1, App.getHaopingFlag(app));
        App.setYHXY(app, true);
        App.setPBWeb(app, "web");
        App.setXTWeb(app, false);
        App.setHaopingFlag(app, 3);
        assertTrue(App.getYHXY(app));
        assertEquals("web", App.getPBWeb(app));
        assertFalse(App.getXTweb(app));
        assertEquals(3, App.getHaopingFlag(app));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is read from the manifest, so the test follows whatever activity the
        // manifest names.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume and makes the views visible, so the navigation view
        // and the first tab are in place.
        FragmentActivity main = (FragmentActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < nav.getMenu().size(); i++) {
            tabs.append(' ').append(nav.getMenu().getItem(i).getTitle());
        }
        // This is printed only for the test log; the assertion below is the check.
        System.out.println("Main screen up: " + launcher.getSimpleName() + ", tabs:" + tabs
                + ", showing " + main.getSupportFragmentManager().findFragmentById(R.id.layFrame).getClass().getSimpleName());
        assertEquals(3, nav.getMenu().size());
    }

    /** What getExternalFilesDir gives while external storage is not mounted. */
    public static class NoExternalStorageApp extends App {
        @Override
        public File getExternalFilesDir(String type) {
            // App must then fall back to its internal files folder, as the next test checks.
            return null;
        }
    }

    @Test
    @Config(application = NoExternalStorageApp.class)
    public void startsWithoutExternalStorage() {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "WnVideo");
        assertEquals(dir.getPath(), App.getDownloadDir());
        assertTrue(dir.isDirectory());
    }

    @Test
    public void betweenCountsEqualTimesAsReached() {
        // Times compare to the second: one second short is false, equal times count as reached,
        // and any later date is true.
        assertFalse(App.between("2021-03-15 18:59:59", "2021-03-15 19:00:00"));
        assertTrue(App.between("2021-03-15 19:00:00", "2021-03-15 19:00:00"));
        assertTrue(App.between("2022-01-01 00:00:00", "2021-03-15 19:00:00"));
    }
}
