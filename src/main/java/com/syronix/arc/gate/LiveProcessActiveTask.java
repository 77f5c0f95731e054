/*
 * Keeps one flag for whether the live process is connected, flipped by the IServerConnect
 * callbacks: serviceConnect sets it, while serviceDisconnect and onBinderDied clear it. All
 * callers share one instance from getInstance. The lifecycle callback's stop handler reads the
 * flag through isLiveProcessActive to hold back main-process uploads.
 */
package com.syronix.arc.gate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.communication.core.connect.listener.IServerConnect;

/**
 * 监测直播进程的存活状态
 */
public class LiveProcessActiveTask implements IServerConnect {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final String TAG = "LiveProcessActiveTask";

    /**
     * 直播进程是否存活
     */
    private boolean isActivie = false;

    public static LiveProcessActiveTask getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 22355, new Class[]{}, LiveProcessActiveTask.class);
        if (result.isSupported) {
            return (LiveProcessActiveTask) result.result;
        }
        return LiveProcessActiveTaskHolder.INSTANCE;
    }

    public boolean isLiveProcessActive() {
        return isActivie;
    }


    @Override
    public void onBinderDied() {
        isActivie = false;
    }

    @Override
    public void serviceConnect() {
        isActivie = true;
    }

    @Override
    public void serviceDisconnect() {
        isActivie = false;
    }

    private LiveProcessActiveTask() {
    }

    /**
     * The JVM creates INSTANCE once, when getInstance first initializes this holder class, so
     * construction waits for the first lookup.
     */
    public static class LiveProcessActiveTaskHolder {
        private static LiveProcessActiveTask INSTANCE = new LiveProcessActiveTask();

        private LiveProcessActiveTaskHolder() {
        }
    }

}
