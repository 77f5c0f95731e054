/*
 * Caches the default display's pixel size, density and dp size in static fields, and converts dp
 * to pixels with that density. initScreenMetrics must run before dpToPx or the dp fields hold real
 * values.
 */
package com.baidu.media;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {
    public static int screenHeightPx;
    public static int screenWidthPx;
    public static int screenWidthDp;
    public static int screenHeightDp;

    public static float density;

    /**
     * Rounds by adding 0.5 and then truncating: 3dp at density 1.5 gives 4.5 + 0.5 = 5. Before
     * initScreenMetrics, density is 0, so every result is 0.
     */
    public static int dpToPx(float dpValue) {
        return (int) (dpValue * density + 0.5f);
    }

    public static void initScreenMetrics(Context context) {
        // A null context leaves all fields at their previous values.
        if (context == null) {
            return;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE)))
                .getDefaultDisplay().getMetrics(displayMetrics);

        screenWidthPx = displayMetrics.widthPixels;
        screenHeightPx = displayMetrics.heightPixels;
        density = displayMetrics.density;
        // Truncates instead of rounding: 1080 px at density 2.75 is 392.7, which is stored as 392.
        screenWidthDp = (int) (screenWidthPx / density);
        screenHeightDp = (int) (screenHeightPx / density);
    }

}
