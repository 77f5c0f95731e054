/*
 * Returns the full physical display size in pixels, including system bars.
 */
package com.dradenor.imp.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.baidu.homework.base.BaseAppManager;

public class ScreenInchUtils {

    public static Point getRealSize() {
        Point output = new Point();
        try {
            // Any failure leaves the Point at its default 0 by 0, so callers get zeros rather than
            // an exception.
            WindowManager windowManager = (WindowManager) BaseAppManager.getApplication().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getRealSize(output);
        } catch (Exception e) {
        }
        return output;
    }
}
