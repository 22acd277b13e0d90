/*
 * Stand-in for LitePal's LitePalApplication (org.litepal), which no registry serves. It keeps the
 * context the app hands it; no job reads or writes through LitePal, so there is no database here.
 */
package org.litepal;

import android.content.Context;

public class LitePalApplication {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context;
    }
}
