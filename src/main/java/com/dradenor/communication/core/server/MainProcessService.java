/*
 * Runs the main-process service that the live process binds to, and that binds back to the live
 * process. The live process calls the static bindService and unbindService, marked @LiveProcess.
 * The resulting onCreate stamps startConnectTime and calls LiveProcessService.bindService, and
 * onBind hands out this instance's LiveServiceStub. The shared static connection rebinds when the
 * remote binder dies, and isBind stops unbindService from acting when nothing was bound. onDestroy
 * stops the page monitor.
 */
package com.dradenor.communication.core.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.arc.gate.Arc;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.client.LiveProcessService;
import com.dradenor.communication.core.connect.LiveServiceConnection;
import com.dradenor.communication.core.connect.LiveServiceStub;
import com.dradenor.communication.core.server.page.LiveServerPageMonitor;
import com.dradenor.communication.core.transact.annotation.LiveProcess;
import com.dradenor.communication.core.transact.annotation.MainProcess;
import com.dradenor.communication.core.util.NlogProcessUtil;

public class MainProcessService extends Service {
    private static final String TAG = "YKProcess_main_service";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written and read by the static bind and unbind pair; volatile so a change made on one thread
     * is seen on the others.
     */
    private static volatile boolean isBind;
    /**
     * Stamped in onCreate and read by ProcessPerformance.mainProcessDoTime to log the connect
     * cost.
     */
    private static long startConnectTime;
    /**
     * A single static instance, because unbindService must receive the same ServiceConnection
     * object that bindService registered.
     */
    private static LiveServiceConnection connection = new LiveServiceConnection() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void absBinderDied() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46443, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Rebinds as soon as the bound binder dies, so the link comes back without any caller
            // asking for it.
            MainProcessService.bindService();
        }
    };
    private LiveServiceStub stub = new LiveServiceStub();

    @MainProcess
    public static long getStartConnectTime() {
        return startConnectTime;
    }

    @LiveProcess
    public static void bindService() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before the bind call, so it stays true even when binding fails.
        isBind = true;
        YKPocess.L.e(TAG, " bindService 当前进程：" + NlogProcessUtil.getProcessName());
        Intent intent = new Intent(BaseAppManager.getApplication(), MainProcessService.class);
        intent.setPackage("com.dradenor.communication");
        // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not already
        // running. setPackage keeps the intent inside this application package.
        BaseAppManager.getApplication().bindService(intent, connection, 1);
    }

    @LiveProcess
    public static void unbindService() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isBind) {
            YKPocess.L.e(TAG, " unbindService, but not bind ");
            return;
        }
        try {
            Arc.writeLogWithType("room", 2, TAG, "unbindService()", "", "", "");
            Intent intent = new Intent(BaseAppManager.getApplication(), MainProcessService.class);
            intent.setPackage("com.dradenor.communication");
            // The connection's death link is dropped before unbinding. An exception from either
            // call is logged, and isBind is still cleared afterwards.
            connection.unLinkToDeath();
            BaseAppManager.getApplication().unbindService(connection);
        } catch (Throwable throwable) {
            Arc.writeLogWithType("room", 4, TAG, " unbindService throwable = " + throwable.getMessage(), "", "", "");
        }
        isBind = false;
    }

    @Override
    @MainProcess
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        YKPocess.L.e(TAG, " onCreate ");
        // Timing starts when the main-process service is created, just before it binds back to the
        // live process.
        startConnectTime = System.currentTimeMillis();
        LiveProcessService.bindService();
    }

    @Override
    @MainProcess
    public IBinder onBind(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 46440, new Class[]{Intent.class}, IBinder.class);
        if (proxy.isSupported) {
            return (IBinder) proxy.result;
        }
        YKPocess.L.e(TAG, " onBind ");
        // Every client receives this instance's stub.
        return this.stub;
    }

    @Override
    @MainProcess
    public boolean onUnbind(Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 46441, new Class[]{Intent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        YKPocess.L.e(TAG, " onUnbind ");
        // Service.onUnbind returns false, so onRebind is not requested for later clients.
        return super.onUnbind(intent);
    }

    @Override
    @MainProcess
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        LiveServerPageMonitor.stopMonitor();
        YKPocess.L.e(TAG, " onDestroy ");
    }
}
