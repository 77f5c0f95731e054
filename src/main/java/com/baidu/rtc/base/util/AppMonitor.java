/*
 * Keeps one process-wide listener on activity lifecycle events and turns them into foreground and
 * background notifications for registered callbacks. The instance registers itself with the
 * Application when created; each activity pause reports STATE_BACKGROUND and each resume
 * STATE_FOREGROUND to all callbacks. Adding a callback immediately pushes the current state
 * computed by Utils2.isAppForeground. release undoes the registration and drops the singleton, so
 * a later getInstance builds a fresh one.
 */
package com.baidu.rtc.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppMonitor implements Application.ActivityLifecycleCallbacks {
    public interface Callback {
        void callback(int state);
    }

    public final static int STATE_BACKGROUND = 0;
    public final static int STATE_FOREGROUND = 1;

    /**
     * Copy-on-write list: notifyCallbacks iterates a snapshot, so a callback may add or remove
     * callbacks during a notification without a ConcurrentModificationException.
     */
    private List<Callback> callbacks;
    private volatile static AppMonitor instance = null;

    /**
     * Double-checked locking on the volatile field creates the instance once; the context is only
     * used on that first call, to reach the Application.
     */
    public static AppMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (AppMonitor.class) {
                if (instance == null) {
                    instance = new AppMonitor(context);
                }
            }
        }

        return instance;
    }

    public AppMonitor addCallback(Context context, Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }

        // Every registered callback, not only the new one, receives the current state; a callback
        // already present is not added twice but is still notified.
        notifyCallbacks(Utils2.isAppForeground(context) ? STATE_FOREGROUND : STATE_BACKGROUND);
        return this;
    }

    public AppMonitor removeCallback(Callback callback) {
        if (!callbacks.contains(callback)) {
            return this;
        }

        callbacks.remove(callback);

        return this;
    }

    void notifyCallbacks(int status) {
        for (Callback callback : callbacks) {
            callback.callback(status);
        }
    }

    private AppMonitor(Context context) {
        callbacks = new CopyOnWriteArrayList<>();
        registerCallbacks(context);
    }

    private void registerCallbacks(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
        notifyCallbacks(STATE_BACKGROUND);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        notifyCallbacks(STATE_FOREGROUND);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    /**
     * With a null context nothing is changed and false is returned.
     */
    public boolean release(Context context) {
        if (context == null) {
            return false;
        }
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this);
        callbacks.clear();
        instance = null;
        return true;
    }
}
