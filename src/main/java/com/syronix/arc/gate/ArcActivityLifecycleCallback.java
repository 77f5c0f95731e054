/*
 * Asks Arc to push local logs to the cloud from two activity lifecycle events. Every resume
 * requests a "gvh" upload check. A stop requests a "room" upload only for one activity per
 * process: one whose canonical name ends with RecordProcessActivity in a process named with
 * ":live", or IndexActivity in any other process. In the other process this also needs background
 * upload on and LiveProcessActiveTask reporting no live connection. Errors go to the "room" log
 * instead of escaping the callback.
 */
package com.syronix.arc.gate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ArcActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String TAG = "ArcActivityLifecycleCallback";
    private static final String LIVE_PROCESS_ACTIVITY_NAME = "RecordProcessActivity";
    private final String INDEX_ACTIVITY_NAME = "com.baidu.homework.activity.index.IndexActivity";

    public ArcActivityLifecycleCallback() {
    }

    /**
     * 所有Activity恢复时都会走到这里, 判断是否需要上传本地日志.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        // When PatchProxy reports the call as supported, the redirected code handles it and the
        // body below is skipped; onActivityStopped uses the same guard.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 22353, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try{
            //判断是否需要进行上传操作
            Arc.logWannaToCloudWithType("gvh");
        }catch (Throwable e){
            // Catching Throwable keeps a failed check out of the activity's resume; the message is
            // logged at level 4.
            Arc.writeLogWithType("room", 4, TAG, e.getMessage(), "", "", "");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    /**
     * 主进程 Stop IndexActivity 时触发上传
     * 直播进程 Stop RecordProcessActivity 时触发上传
     */
    @Override
    public void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 22354, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The process name is read on every stop, so one callback class behaves differently in
            // the main process and in the live process.
            boolean isLiveProcess = ProcessUtils.getCurrentProcessName(BaseAppManager.getApplication()).contains(":live");
            if (isLiveProcess) {
                String className = activity.getClass().getCanonicalName();
                if (className.endsWith(LIVE_PROCESS_ACTIVITY_NAME)) {   //直播进程
                    Arc.logWannaToCloudWithType("room");
                }
            } else {
                //发送扁线日志
                if (Arc.isBackgroudUpload() && !LiveProcessActiveTask.getInstance().isLiveProcessActive()
                        && activity.getClass().getCanonicalName().equals(INDEX_ACTIVITY_NAME)) {
                    Arc.logWannaToCloudWithType("room");
                }
            }
        } catch (Throwable e) {
            // getCanonicalName returns null for anonymous or local classes; the exception from
            // endsWith or equals then lands here and is logged.
            Arc.writeLogWithType("room", 4, TAG, e.getMessage(), "", "", "");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
