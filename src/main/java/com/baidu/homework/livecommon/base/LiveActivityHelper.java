package com.baidu.homework.livecommon.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Page helpers of the live module. onTabChanged is called by the home page when the user switches
 * bottom tabs: the soft keyboard opened by the previous tab is closed, so it does not stay over
 * the new one.
 */
public final class LiveActivityHelper {
    private LiveActivityHelper() {
    }

    public static void onTabChanged(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        focus.clearFocus();
    }
}
