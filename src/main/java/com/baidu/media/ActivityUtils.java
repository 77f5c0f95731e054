package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Activity checks for callbacks that may run after their page has gone: the Activity behind a
 * Context, and whether an Activity can still be used.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * The Activity the context is or wraps, or null when there is none.
     */
    public static Activity getActivityFromContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The same as {@link #getActivityFromContext(Context)}. */
    public static Activity getActivity(Context context) {
        return getActivityFromContext(context);
    }

    /**
     * Null, finishing and destroyed activities all count as finished.
     */
    public static boolean isActivityFinished(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** The same as {@link #isActivityFinished(Activity)}. */
    public static boolean isActivityInvalid(Activity activity) {
        return isActivityFinished(activity);
    }

    /** The same as {@link #isActivityFinished(Activity)}. */
    public static boolean isInvalid(Activity activity) {
        return isActivityFinished(activity);
    }

    /**
     * True also when no Activity is behind the context.
     */
    public static boolean isContextFinished(Context context) {
        return isActivityFinished(getActivityFromContext(context));
    }
}
