/*
 * Keeps one ActivityLifecycleCallbacks instance registered with the Application and logs the class
 * name of each destroyed Activity; the other callbacks do nothing. startMonitor and stopMonitor
 * are synchronized static methods that register and unregister that single instance.
 * MainProcessService.onDestroy calls stopMonitor.
 */
package com.dradenor.communication.core.server.page;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.communication.core.YKPocess;

public class LiveServerPageMonitor implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "YKProcess_main_page ";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One eager instance, so registering and unregistering always pass the same object, which the
     * Application needs in order to find and remove it.
     */
    private static LiveServerPageMonitor mPageMonitor = new LiveServerPageMonitor();
    private static volatile boolean isInitLiveProcess = false;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 46446, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        YKPocess.L.e(TAG, "onActivityDestroyed：" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    public static synchronized void startMonitor() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isInitLiveProcess = true;
        // Unregistering first means repeated startMonitor calls leave the callback registered only
        // once, instead of delivering each event several times.
        stopMonitor();
        BaseAppManager.getApplication().registerActivityLifecycleCallbacks(mPageMonitor);
    }

    public static synchronized void stopMonitor() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isInitLiveProcess = false;
        // Unregistering an instance that is not registered has no effect, so stopMonitor can run
        // whether or not a start happened.
        BaseAppManager.getApplication().unregisterActivityLifecycleCallbacks(mPageMonitor);
    }
}
