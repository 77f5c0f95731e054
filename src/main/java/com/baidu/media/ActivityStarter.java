package com.baidu.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

/**
 * Starts activities from a page without crashing it when nothing can handle the intent.
 */
public final class ActivityStarter {
    private static final String TAG = "ActivityStarter";

    private ActivityStarter() {
    }

    /**
     * @return whether the activity was started; false for a finished page or when no app handles
     * the intent
     */
    public static boolean startActivity(Activity activity, Intent intent) {
        if (activity == null || intent == null || activity.isFinishing()) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "cannot start " + intent, e);
            return false;
        }
    }
}
