package com.syronix.iot.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.baidu.media.ActivityStack;

/**
 * Activity helpers for the pad modules: the current (top) activity, read from the process-wide
 * {@link ActivityStack}, and starting activities from an activity, any context or no context at all.
 * A start that finds no matching activity is logged and ignored.
 */
public final class ActivityUtils {

    private static final String TAG = "ActivityUtils";

    private ActivityUtils() {
    }

    /** The most recently created activity that is still alive, or null. */
    public static Activity getTopActivity() {
        Activity activity = ActivityStack.getTopActivity();
        return activity != null && !activity.isFinishing() ? activity : null;
    }

    /** Same as {@link #getTopActivity()}: the activity the user currently sees. */
    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    public static void startActivity(Activity activity, Intent intent) {
        startActivityFromActivity(activity, intent, null);
    }

    public static void startActivityFromActivity(Activity activity, Intent intent, Bundle options) {
        if (activity == null || activity.isFinishing()) {
            startActivityWithoutContext(intent);
            return;
        }
        start(activity, intent, options);
    }

    /** Starts from the given context; a context that is not an activity starts the intent in a new task. */
    public static void startActivityFromContext(Context context, Intent intent, Bundle options) {
        Activity activity = findActivity(context);
        if (activity != null) {
            startActivityFromActivity(activity, intent, options);
            return;
        }
        if (context == null) {
            startActivityWithoutContext(intent);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, intent, options);
    }

    /** Starts from the top activity, or from the application in a new task when there is none. */
    public static void startActivityWithoutContext(Intent intent) {
        Activity top = getTopActivity();
        if (top != null) {
            start(top, intent, null);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(AppContext.getApp(), intent, null);
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private static void start(Context context, Intent intent, Bundle options) {
        if (intent == null) {
            return;
        }
        try {
            context.startActivity(intent, options);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "cannot start " + intent, e);
        }
    }
}
