/*
 * Tracks whether the app as a whole is in the foreground by counting started activities, and tells
 * subscribed listeners only when that state flips. It receives events only once registered as the
 * application's lifecycle callbacks. Started and stopped callbacks drive a counter and a
 * background flag, and each change from background to foreground or back triggers one
 * notification. It also keeps a weak reference to a started activity, so callers can read it or
 * its simple class name without keeping it alive. One shared instance is reached through
 * getInstance.
 */
package com.dradenor.yike.lib.performance.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityLifecycleObserver implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak, so holding it never keeps a destroyed activity in memory; get() returns null after
     * clear or collection.
     */
    private WeakReference<Activity> mCurrentActivity;
    /**
     * Starts true, so the first activity start counts as a change to foreground and notifies
     * listeners with false.
     */
    private boolean isAppInBackground = true;
    /**
     * Holds each listener at most once, in the order added; add and remove lock on the list
     * itself.
     */
    private final List<OnAppInBackgroundListener> mBackgroundListeners = new ArrayList();
    /**
     * Starts at 0, so the first start raises it to 1.
     */
    private int foregroundActivityCount = 0;

    public interface OnAppInBackgroundListener {
        void onAppInBackground(boolean z);
    }

    /**
     * Holder idiom: INSTANCE is built the first time Holder is touched, which happens in
     * getInstance.
     */
    public static class Holder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static ActivityLifecycleObserver INSTANCE = new ActivityLifecycleObserver();

        private Holder() {
        }
    }

    public static ActivityLifecycleObserver getInstance() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60052, new Class[0], ActivityLifecycleObserver.class);
        // Returns the patched result if PatchProxy handled the call, otherwise the single shared
        // instance.
        return patch.isSupported ? (ActivityLifecycleObserver) patch.result : Holder.INSTANCE;
    }

    private ActivityLifecycleObserver() {
    }

    private void notifyWhenBackground(boolean isBackground) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isBackground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 60055, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            // Listeners run on the thread delivering the lifecycle callback, in the order they
            // were added.
            for (OnAppInBackgroundListener onAppInBackground : this.mBackgroundListeners) {
                onAppInBackground.onAppInBackground(isBackground);
            }
        }
    }

    public void addOnAppInBackgroundListener(OnAppInBackgroundListener onAppInBackgroundListener) {
        if (!PatchProxy.proxy(new Object[]{onAppInBackgroundListener}, this, changeQuickRedirect, false, 60053, new Class[]{OnAppInBackgroundListener.class}, Void.TYPE).isSupported) {
            synchronized (this.mBackgroundListeners) {
                // The contains check makes adding the same listener twice a no-op, so it is
                // notified once per change.
                if (!this.mBackgroundListeners.contains(onAppInBackgroundListener)) {
                    this.mBackgroundListeners.add(onAppInBackgroundListener);
                }
            }
        }
    }

    public Activity getCurrentActivity() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60047, new Class[0], Activity.class);
        // Null when nothing has been started yet, or when the tracked activity was destroyed or
        // collected.
        return patch.isSupported ? (Activity) patch.result : this.mCurrentActivity != null ? this.mCurrentActivity.get() : null;
    }

    public String getCurrentActivityName() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60048, new Class[0], String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        // The reference is cleared once the activity is destroyed
        Activity activity = this.mCurrentActivity != null ? this.mCurrentActivity.get() : null;
        return activity != null ? activity.getClass().getSimpleName() : null;
    }

    public boolean isAppInBackground() {
        return this.isAppInBackground;
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    public void onActivityDestroyed(Activity activity) {
        // Clears only if the destroyed activity is the tracked one; destroying any other activity
        // leaves the reference as is.
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 60051, new Class[]{Activity.class}, Void.TYPE).isSupported && this.mCurrentActivity != null && this.mCurrentActivity.get() == activity) {
            this.mCurrentActivity.clear();
        }
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 60049, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            // Replaces the tracked activity only when none is held or it was cleared, so with A
            // still alive, starting B keeps A as the current activity.
            if (this.mCurrentActivity == null || this.mCurrentActivity.get() == null) {
                this.mCurrentActivity = new WeakReference(activity);
            }
            this.foregroundActivityCount++;
            // Notifies only on the background-to-foreground edge: with two activities started, the
            // second start raises the count to 2 but finds the flag already false.
            if (this.foregroundActivityCount > 0 && this.isAppInBackground) {
                this.isAppInBackground = false;
                notifyWhenBackground(this.isAppInBackground);
            }
        }
    }

    public void onActivityStopped(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 60050, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            this.foregroundActivityCount--;
            // A stop arriving at count 0 would give -1; resetting to 0 means the next start yields
            // 1 and still counts as a return to foreground.
            if (this.foregroundActivityCount < 0) {
                this.foregroundActivityCount = 0;
            }
            // Going from 1 to 0 sets the flag and notifies true once; further stops at 0 find the
            // flag already set.
            if (this.foregroundActivityCount <= 0 && !this.isAppInBackground) {
                this.isAppInBackground = true;
                notifyWhenBackground(this.isAppInBackground);
            }
        }
    }

    public void removeOnAppInBackgroundListener(OnAppInBackgroundListener onAppInBackgroundListener) {
        if (!PatchProxy.proxy(new Object[]{onAppInBackgroundListener}, this, changeQuickRedirect, false, 60054, new Class[]{OnAppInBackgroundListener.class}, Void.TYPE).isSupported) {
            synchronized (this.mBackgroundListeners) {
                // Removing a listener that was never added changes nothing.
                this.mBackgroundListeners.remove(onAppInBackgroundListener);
            }
        }
    }
}
