/*
 * Keeps a map from each live activity to its latest lifecycle state, plus a list of those
 * activities in first-seen order, both fed by the callbacks that initialize registers. Each event
 * updates them, notifies the activity listeners, recomputes the application state and notifies its
 * listeners when it differs, and finally reports foreground or background when visibility flips.
 * Nothing is tracked before initialize; an activity created earlier enters the map only at its
 * next lifecycle event.
 */
package com.dradenor.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the lifecycle state of every activity of the process and derives the application state
 * from it. Activity states: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed.
 * Application states: 1 has running activities, 2 has only paused ones, 3 has only stopped ones,
 * 4 has no live activity. Listeners are called on the main thread (where lifecycle callbacks run).
 */
public final class ApplicationStatus {
    /**
     * Values stored per activity and passed to ActivityStateListener. DESTROYED is never stored,
     * because the activity's entry is removed instead.
     */
    public static final int CREATED = 1;
    public static final int STARTED = 2;
    public static final int RESUMED = 3;
    public static final int PAUSED = 4;
    public static final int STOPPED = 5;
    public static final int DESTROYED = 6;

    /**
     * Values of sApplicationState, which is recomputed after every activity event.
     */
    public static final int HAS_RUNNING_ACTIVITIES = 1;
    public static final int HAS_PAUSED_ACTIVITIES = 2;
    public static final int HAS_STOPPED_ACTIVITIES = 3;
    public static final int HAS_DESTROYED_ACTIVITIES = 4;

    /** Receives the state of each activity as it changes. */
    public interface ActivityStateListener {
        void onActivityStateChange(Activity activity, int newState);
    }

    /** Receives the derived application state when it changes. */
    public interface ApplicationStateListener {
        void onApplicationStateChange(int newState);
    }

    /** Told when the app goes from no visible activity to one (foreground) and back. */
    public interface ForeBackgroundSwitchCallback {
        void onEnterBackground();

        void onEnterForeground();
    }

    /**
     * Concurrent and copy-on-write collections let the public getters read these while lifecycle
     * callbacks update them.
     */
    private static final Map<Activity, Integer> sActivityStates = new ConcurrentHashMap<>();
    private static final List<Activity> sActivityOrder = new CopyOnWriteArrayList<>();
    private static final List<ActivityStateListener> sActivityListeners = new CopyOnWriteArrayList<>();
    private static final List<ApplicationStateListener> sApplicationListeners = new CopyOnWriteArrayList<>();
    private static final List<ForeBackgroundSwitchCallback> sSwitchCallbacks = new CopyOnWriteArrayList<>();

    private static volatile boolean sInitialized;
    private static volatile Activity sLastFocusedActivity;
    /**
     * Starts at 4, matching the empty map. The first created activity therefore yields 3 and
     * notifies the application listeners.
     */
    private static volatile int sApplicationState = HAS_DESTROYED_ACTIVITIES;
    /**
     * Last reported visibility. It starts false, so the first visible activity sends
     * onEnterForeground.
     */
    private static volatile boolean sForeground;

    private ApplicationStatus() {
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    /** Starts tracking; later calls do nothing. */
    public static synchronized void initialize(Application application) {
        // A null application returns without setting sInitialized, so a later call with a real
        // application still starts tracking.
        if (sInitialized || application == null) {
            return;
        }
        sInitialized = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                onStateChange(activity, CREATED);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                onStateChange(activity, STARTED);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                onStateChange(activity, RESUMED);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                onStateChange(activity, PAUSED);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                onStateChange(activity, STOPPED);
            }

            // Saving instance state changes nothing that is tracked.
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                onStateChange(activity, DESTROYED);
            }
        });
    }

    private static void onStateChange(Activity activity, int newState) {
        if (activity == null) {
            return;
        }
        // Visibility is sampled before the update, so the switch callbacks below fire only when
        // this very event changes it.
        boolean wasVisible = hasVisibleActivities();
        if (newState == DESTROYED) {
            sActivityStates.remove(activity);
            sActivityOrder.remove(activity);
            if (sLastFocusedActivity == activity) {
                sLastFocusedActivity = null;
            }
        } else {
            // An activity is appended on its first event only, which keeps the list free of
            // duplicates and in first-seen order.
            if (!sActivityStates.containsKey(activity)) {
                sActivityOrder.add(activity);
            }
            sActivityStates.put(activity, newState);
            // Only a resume sets the focused activity. Pausing keeps it until another activity
            // resumes or this one is destroyed.
            if (newState == RESUMED) {
                sLastFocusedActivity = activity;
            }
        }

        for (ActivityStateListener listener : sActivityListeners) {
            listener.onActivityStateChange(activity, newState);
        }

        // Application listeners run after the per-activity listeners, and only when the derived
        // state actually changes.
        int appState = computeApplicationState();
        if (appState != sApplicationState) {
            sApplicationState = appState;
            for (ApplicationStateListener listener : sApplicationListeners) {
                listener.onApplicationStateChange(appState);
            }
        }

        boolean visible = hasVisibleActivities();
        // Both tests must hold: this event changed visibility, and the new value differs from the
        // last report. An activity going from STARTED to STOPPED with no other visible one gives
        // visible false and wasVisible true; with sForeground true, onEnterBackground is sent.
        if (visible != wasVisible && visible != sForeground) {
            sForeground = visible;
            for (ForeBackgroundSwitchCallback callback : sSwitchCallbacks) {
                if (visible) {
                    callback.onEnterForeground();
                } else {
                    callback.onEnterBackground();
                }
            }
        }
    }

    /**
     * Priority runs as follows: any started or resumed activity returns 1 at once; otherwise any
     * paused one gives 2; otherwise any stopped or merely created one gives 3; an empty map gives
     * 4. States {PAUSED, STOPPED} give 2.
     */
    private static int computeApplicationState() {
        boolean hasPaused = false;
        boolean hasStopped = false;
        for (Integer state : sActivityStates.values()) {
            if (state == RESUMED || state == STARTED || state == CREATED) {
                // A CREATED activity does not return 1; it is counted like a stopped one.
                if (state != CREATED) {
                    return HAS_RUNNING_ACTIVITIES;
                }
                hasStopped = true;
            } else if (state == PAUSED) {
                hasPaused = true;
            } else if (state == STOPPED) {
                hasStopped = true;
            }
        }
        if (hasPaused) {
            return HAS_PAUSED_ACTIVITIES;
        }
        if (hasStopped) {
            return HAS_STOPPED_ACTIVITIES;
        }
        return HAS_DESTROYED_ACTIVITIES;
    }

    public static void registerStateListenerForAllActivities(ActivityStateListener listener) {
        if (listener != null && !sActivityListeners.contains(listener)) {
            sActivityListeners.add(listener);
        }
    }

    public static void registerApplicationStateListener(ApplicationStateListener listener) {
        if (listener != null && !sApplicationListeners.contains(listener)) {
            sApplicationListeners.add(listener);
        }
    }

    public static void registerFortBackgroundSwitchListener(ForeBackgroundSwitchCallback callback) {
        if (callback != null && !sSwitchCallbacks.contains(callback)) {
            sSwitchCallbacks.add(callback);
        }
    }

    /** The activity that was resumed last and is not destroyed, or null. */
    public static Activity getLastTrackedFocusedActivity() {
        return sLastFocusedActivity;
    }

    /** Live activities in creation order. */
    public static List<Activity> getRunningActivities() {
        // Returns a copy, so callers may keep or modify it without affecting tracking.
        return new ArrayList<>(sActivityOrder);
    }

    /** State of the activity, or 6 (destroyed) when it is not tracked. */
    public static int getStateForActivity(Activity activity) {
        // A null activity, like an untracked one, yields 6.
        Integer state = activity == null ? null : sActivityStates.get(activity);
        return state == null ? DESTROYED : state;
    }

    /** True while an activity is started, resumed or paused. */
    public static boolean hasVisibleActivities() {
        // PAUSED counts as visible, so moving from activity A to activity B reports no background.
        // A pauses, B is created, started and resumed, and only then does A stop, so some activity
        // stays visible throughout.
        for (Integer state : sActivityStates.values()) {
            if (state == STARTED || state == RESUMED || state == PAUSED) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEveryActivityDestroyed() {
        // Also true before initialize, since nothing is tracked then.
        return sActivityStates.isEmpty();
    }
}
