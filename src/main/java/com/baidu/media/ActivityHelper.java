package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Finds the activity behind a context, and checks whether it is still usable. */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** The activity the context is or wraps, or null when there is none (e.g. the application). */
    public static Activity getActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    /** True when the activity is null, finishing or destroyed; same check as ActivityUtil.isDestroyed. */
    public static boolean isFinishing(Activity activity) {
        return ActivityUtil.isDestroyed(activity);
    }
}
