/*
 * Writes the given display cutout mode into the layout params without checking its value.
 */
package com.baidu.media;

import android.view.WindowManager;

public final class WindowLayoutUtils {
	
	public static void applyCutoutMode(WindowManager.LayoutParams lp, int mode) {
        lp.layoutInDisplayCutoutMode = mode;
    }
}
