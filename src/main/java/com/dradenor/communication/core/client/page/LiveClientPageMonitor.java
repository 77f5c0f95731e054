/*
 * Logs activity destruction in whichever process calls startMonitor, by registering one shared
 * instance as the application's activity lifecycle listener. startMonitor first unregisters that
 * instance, so repeated starts never leave it registered twice, and stopMonitor removes it. Both
 * are synchronized on the class, so start and stop calls from different threads don't interleave.
 * Only onActivityDestroyed does any work; the other callbacks are empty.
 */
package com.dradenor.communication.core.client.page;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.communication.core.YKPocess;

public class LiveClientPageMonitor implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "YKProcess_live_page ";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single instance, so the unregister in stopMonitor removes exactly the object that
     * startMonitor registered.
     */
    private static LiveClientPageMonitor mPageMonitor = new LiveClientPageMonitor();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized void startMonitor(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 46401, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing the callback first keeps a second start from adding a duplicate registration,
        // which would log every destruction twice.
        stopMonitor();
        BaseAppManager.getApplication().registerActivityLifecycleCallbacks(mPageMonitor);
    }

    public static synchronized void stopMonitor() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseAppManager.getApplication().unregisterActivityLifecycleCallbacks(mPageMonitor);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 46403, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logs only the activity's simple class name, for example "LiveLoadingActivity".
        YKPocess.logger.error(TAG, "onActivityDestroyed：" + activity.getClass().getSimpleName());
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }
}
