/*
 * Tracks whether the app is in the foreground through one process-wide instance. Started and
 * stopped callbacks keep a count of visible activities, flip the background flag when the count
 * crosses zero, and tell the registered listeners. The latest started activity is kept until it
 * stops or is destroyed. The instance only sees events delivered after it is registered with the
 * Application.
 */
package com.syronix.arc.strategy.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ArcLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private Activity mCurrentActivity;

    /**
     * Each listener is added at most once, and add and remove lock this list.
     */
    private List<OnAppInBackgroundListener> mBackgroundListeners = new ArrayList<>();
    /**
     * Started callbacks minus stopped callbacks seen so far.
     */
    private int foregroundActivityCount;
    /**
     * Starts false, so the first started activity sends no foreground notice; only a real change
     * from background to foreground does.
     */
    private boolean isAppInBackground;

    /** 当应用进出后台时候回调 */
    public interface OnAppInBackgroundListener {
        /**
         * @param isInBackground true: 应用进入后台； false:应用回到前台
         */
        void onAppInBackground(boolean isInBackground);
    }

    private void notifyWhenBackground(boolean isInBackground) {
        for (OnAppInBackgroundListener listener : mBackgroundListeners) {
            listener.onAppInBackground(isInBackground);
        }
    }

    public void addOnAppInBackgroundListener(OnAppInBackgroundListener listener) {
        synchronized (mBackgroundListeners) {
            if (!mBackgroundListeners.contains(listener)) {
                mBackgroundListeners.add(listener);
            }
        }
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public String getCurrentActivityName() {
        if (mCurrentActivity != null) {
            return mCurrentActivity.getClass().getSimpleName();
        }

        return null;
    }

    private ArcLifecycleCallbacks() {}

    public static ArcLifecycleCallbacks getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Holder idiom: the single instance is built when getInstance first loads this class.
     */
    public static class Holder {
        static ArcLifecycleCallbacks INSTANCE = new ArcLifecycleCallbacks();

        private Holder() {}
    }

    public boolean isAppInBackground() {
        return isAppInBackground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        mCurrentActivity = activity;
        foregroundActivityCount++;

        // Example: A is stopped, so the count is 0, the app is in the background and listeners get
        // true. Then B starts, so the count is 1, the flag clears and listeners get false.
        if (foregroundActivityCount > 0 && isAppInBackground) {
            isAppInBackground = false;
            notifyWhenBackground(isAppInBackground);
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
        foregroundActivityCount--;

        // Example: A starts (1) and B starts (2); A stopping (1) gives no notice, and B stopping
        // (0) sets the flag and notifies true. The <= test also covers a count that goes below
        // zero.
        if (foregroundActivityCount <= 0 && !isAppInBackground) {
            isAppInBackground = true;
            notifyWhenBackground(isAppInBackground);
        }

        // Clears the reference only if the stopped activity is still the current one. A newer
        // activity that started before the old one stopped therefore stays current.
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    public void removeOnAppInBackgroundListener(OnAppInBackgroundListener listener) {
        synchronized (mBackgroundListeners) {
            mBackgroundListeners.remove(listener);
        }
    }
}
