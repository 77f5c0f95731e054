package com.baidu.media;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Hub of the in-app debug tool that records web actions and signals (QA and debug builds turn it
 * on from the settings page). Pages report their resume and pause so the tool knows the page in
 * front (getCurrentActivity; null while none is resumed). While it is disabled, the queues that
 * feed it drop what they receive.
 */
public class ActionManager {
    private static final ActionManager INSTANCE = new ActionManager();

    private volatile boolean enabled;
    private WeakReference<Activity> currentActivity;

    private ActionManager() {
    }

    public static ActionManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void onActivityResume(Activity activity) {
        currentActivity = activity == null ? null : new WeakReference<Activity>(activity);
    }

    public void onActivityPause() {
        currentActivity = null;
    }

    /** The resumed page, or null. */
    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}
