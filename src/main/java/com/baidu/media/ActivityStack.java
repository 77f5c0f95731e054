package com.baidu.media;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Activity lifecycle callbacks that keep the process-wide stack of live activities (oldest first)
 * and the foreground state. Subclasses override the callbacks and call super. The shared state is
 * updated idempotently, so several registered instances keep it consistent. All callbacks run on
 * the main thread.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    /** Live activities, from the first created to the last; the top one is last. */
    public static final List<Activity> mActivityList = new CopyOnWriteArrayList<>();

    /** Activities between onStarted and onStopped; the app is in the foreground while non-empty. */
    private static final Set<Activity> startedActivities = Collections.synchronizedSet(new HashSet<Activity>());

    private static final List<AppForegroundListener> foregroundListeners = new CopyOnWriteArrayList<>();

    /** A copy of the live activities, oldest first. */
    public static List<Activity> getActivityList() {
        return new ArrayList<>(mActivityList);
    }

    /** The most recently created live activity, or null when there is none. */
    public static Activity getTopActivity() {
        List<Activity> list = getActivityList();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static boolean isAppInForeground() {
        return !startedActivities.isEmpty();
    }

    public static void registerAppForegroundListener(AppForegroundListener listener) {
        if (listener != null && !foregroundListeners.contains(listener)) {
            foregroundListeners.add(listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean wasBackground = startedActivities.isEmpty();
        if (startedActivities.add(activity) && wasBackground) {
            for (AppForegroundListener listener : foregroundListeners) {
                listener.onAppForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities.remove(activity) && startedActivities.isEmpty()) {
            for (AppForegroundListener listener : foregroundListeners) {
                listener.onAppBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityList.remove(activity);
        startedActivities.remove(activity);
    }
}
