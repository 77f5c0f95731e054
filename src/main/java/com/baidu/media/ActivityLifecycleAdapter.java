package com.baidu.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks that do nothing, so a listener overrides only the events it needs
 * (and release(), to drop what it holds when it is unregistered).
 */
public class ActivityLifecycleAdapter implements ReleasableLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void release() {
    }
}
