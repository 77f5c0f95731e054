package com.baidu.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Status bar height for windows placed by hand (floating views): read from the window insets on API 30+, from the
 * system dimension below that.
 */
public final class ScreenUtils2 {
    private static final int DEFAULT_STATUS_BAR_DP = 24;

    private ScreenUtils2() {
    }

    /**
     * API 30+: the top inset of the status bars in the current window metrics; the system dimension when the window
     * manager gives none.
     */
    @TargetApi(30)
    public static int getStatusBarHeight(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                int top = windowManager.getCurrentWindowMetrics().getWindowInsets()
                        .getInsets(WindowInsets.Type.statusBars()).top;
                if (top > 0) {
                    return top;
                }
            }
        }
        return getStatusBarHeightFallback(context);
    }

    /**
     * The system "status_bar_height" dimension, or 24dp when the system does not define it.
     */
    public static int getStatusBarHeightFallback(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            int height = resources.getDimensionPixelSize(id);
            if (height > 0) {
                return height;
            }
        }
        return (int) (DEFAULT_STATUS_BAR_DP * resources.getDisplayMetrics().density + 0.5f);
    }
}
