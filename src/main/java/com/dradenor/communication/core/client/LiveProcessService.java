/*
 * Runs the live process as an Android Service and manages the main process's link to it. Static
 * methods marked for the main process start the service on one background thread, bind to it
 * through a shared connection, and unbind or stop it. The isBind flag keeps unbinding from running
 * when no bind was made. When the service is created in the live process, it resets live activity
 * tracking, starts page monitoring, preloads classes, records timings and binds back to the
 * main-process service. On destroy it undoes those steps and then ends its own process.
 */
package com.dradenor.communication.core.client;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.communication.core.ServiceUtil;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.client.page.LiveClientPageMonitor;
import com.dradenor.communication.core.client.page.LiveProcessAdvanceInit;
import com.dradenor.communication.core.connect.LiveProcessConnectionHandler;
import com.dradenor.communication.core.connect.LiveServiceConnection;
import com.dradenor.communication.core.connect.LiveServiceStub;
import com.dradenor.communication.core.connect.listener.ServerConnectObserver;
import com.dradenor.communication.core.server.MainProcessService;
import com.dradenor.communication.core.transact.annotation.LiveProcess;
import com.dradenor.communication.core.transact.annotation.MainProcess;
import com.dradenor.communication.core.transact.impl.MonitorLiveActivity;
import com.dradenor.communication.core.util.NlogProcessUtil;
import com.dradenor.communication.core.util.SystemUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lifecycle callbacks run in the live process, while the static helpers are called from the main
 * process to control it.
 */
public class LiveProcessService extends Service {
    private static final String ACTION_WEBPRELOAD = "LiveBackgroundService";
    private static final String TAG = "YKProcess_live_service";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single thread runs startService requests one at a time, in the order they were submitted,
     * away from the caller's thread.
     */
    private static final ExecutorService mService = Executors.newSingleThreadExecutor();
    /**
     * Set in onCreate just before binding to the main process, so it marks when the connection
     * attempt began.
     */
    public static long startConnectTime = 0;
    public static long processInitSuccessTime = 0;
    /**
     * Volatile because bind and unbind may be called from different threads; it tells
     * unbindService whether a bind was requested.
     */
    private static volatile boolean isBind = false;
    /**
     * Kept static and shared so that unbindService passes the same ServiceConnection object that
     * bindService registered, which Context.unbindService requires.
     */
    private static LiveServiceConnection connection = new LiveServiceConnection() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.dradenor.communication.core.connect.LiveServiceConnection
        public void absBinderDied() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46397, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Binds again when the remote binder dies, so the main process reconnects once the
            // live service is running again.
            LiveProcessService.bindService();
            NlogProcessUtil.stat("YK_MAIN_MONITOR_LIVE_BINDER_DIE");
        }

        @Override // com.dradenor.communication.core.connect.LiveServiceConnection, android.content.ServiceConnection
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            if (PatchProxy.proxy(new Object[]{componentName, iBinder}, this, changeQuickRedirect, false, 46398, new Class[]{ComponentName.class, IBinder.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onServiceConnected(componentName, iBinder);
            NlogProcessUtil.stat("YK_MAIN_MONITOR_LIVE_CONNECTED");
        }

        @Override // com.dradenor.communication.core.connect.LiveServiceConnection, android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName componentName) {
            if (PatchProxy.proxy(new Object[]{componentName}, this, changeQuickRedirect, false, 46399, new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onServiceDisconnected(componentName);
            NlogProcessUtil.stat("YK_MAIN_MONITOR_LIVE_DIS");
        }
    };
    /**
     * The same stub instance is returned to every client that binds.
     */
    private LiveServiceStub stub = new LiveServiceStub();
    /**
     * Unregistered from ServerConnectObserver in onDestroy.
     */
    private final LiveProcessConnectionHandler connectionHandler = new LiveProcessConnectionHandler();

    @MainProcess
    public static void bindService() {
        // When a Robust patch reports the call as supported, the patched code has already run and
        // the original body is skipped.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before the bind call, so a later unbindService will attempt the unbind even if this
        // bind does not succeed.
        isBind = true;
        YKPocess.logger.error(TAG, " bindService 当前进程：" + NlogProcessUtil.getProcessName());
        Intent intent = new Intent(BaseAppManager.getApplication(), LiveProcessService.class);
        intent.setPackage("com.dradenor.communication");
        // With flags 0 the bind does not create the service; the connection is made only once the
        // service is running, for example after startService.
        BaseAppManager.getApplication().bindService(intent, connection, 0);
    }

    @MainProcess
    public static void startService() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The start request is queued on the executor, so this method returns at once.
        mService.submit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46400, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    Context application = BaseAppManager.getApplication();
                    Intent intent = new Intent(application, LiveProcessService.class);
                    intent.setAction(LiveProcessService.ACTION_WEBPRELOAD);
                    // Any failure here is caught and logged below.
                    application.startService(intent);
                    YKPocess.logger.error(LiveProcessService.TAG, " startService isLiveProcess " + YKPocess.isLiveProcess() + " thread" + Thread.currentThread());
                } catch (Throwable th) {
                    th.printStackTrace();
                    YKPocess.logger.error(LiveProcessService.TAG, " startService error1 " + Log.getStackTraceString(th));
                }
            }
        });
    }

    @MainProcess
    public static void stopService() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            NlogProcessUtil.stat("YK_MAIN_MONITOR_LIVE_BREAK");
            YKPocess.logger.error(TAG, " stopService ");
            // Drops this process's binding before the service is stopped.
            unbindService();
            // If the service is running, stopping it leads to onDestroy, which kills the live
            // process. Otherwise, if this code is itself running in the live process, that process
            // is killed directly.
            if (ServiceUtil.isServiceRunning(BaseAppManager.getApplication(), LiveProcessService.class)) {
                Intent intent = new Intent(BaseAppManager.getApplication(), LiveProcessService.class);
                BaseAppManager.getApplication().stopService(intent);
            } else if (YKPocess.isLiveProcess()) {
                YKPocess.logger.error(TAG, "System.exit");
                SystemUtil.killProcess();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            YKPocess.logger.error(TAG, " stopService error1 " + Log.getStackTraceString(e));
        } catch (Throwable th) {
            th.printStackTrace();
            YKPocess.logger.error(TAG, " stopService error2 " + Log.getStackTraceString(th));
        }
    }

    @MainProcess
    public static void unbindService() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calling Context.unbindService for a connection that is not bound throws
        // IllegalArgumentException, so the call is skipped when no bind was made.
        if (!isBind) {
            YKPocess.logger.error(TAG, " unbindService , but not bind");
            return;
        }
        try {
            YKPocess.logger.error(TAG, " unbindService ");
            Intent intent = new Intent(BaseAppManager.getApplication(), LiveProcessService.class);
            intent.setPackage("com.dradenor.communication");
            connection.unLinkToDeath();
            BaseAppManager.getApplication().unbindService(connection);
        } catch (Exception e) {
            YKPocess.logger.error(TAG, " unbindService  error " + Log.getStackTraceString(e));
        }
        // Cleared even when the unbind threw, so a repeat call is skipped rather than retried.
        isBind = false;
    }

    @Override // android.app.Service
    @LiveProcess
    public IBinder onBind(Intent intent) {
        // For methods that return a value, a supported patch supplies the binder that is returned
        // in place of the stub.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 46395, new Class[]{Intent.class}, IBinder.class);
        if (result.isSupported) {
            return (IBinder) result.result;
        }
        YKPocess.logger.error(TAG, " onBind ");
        return this.stub;
    }

    @Override // android.app.Service
    @LiveProcess
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        YKPocess.logger.error(TAG, " onCreate and live process init success ");
        // Clears the live tracking before any monitoring or preloading starts.
        MonitorLiveActivity.clearLive();
        // The two timestamps bracket page monitoring and class preloading. For example, 1000 here
        // and 1030 at startConnectTime means those steps took 30 ms.
        processInitSuccessTime = System.currentTimeMillis();
        LiveClientPageMonitor.startMonitor(this);
        LiveProcessAdvanceInit.init();
        startConnectTime = System.currentTimeMillis();
        // Binds from the live process back to the main-process service, the reverse of the main
        // process's bindService.
        MainProcessService.bindService();
    }

    @Override // android.app.Service
    @LiveProcess
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        YKPocess.logger.error(TAG, " onDestroy 开始解绑 当前进程：" + NlogProcessUtil.getProcessName());
        // Cleanup runs in reverse order: unbind from the main process, stop page monitoring,
        // unregister the handler, and only then kill the process so every step has finished.
        MainProcessService.unbindService();
        LiveClientPageMonitor.stopMonitor();
        ServerConnectObserver.getInstance().unregister(this.connectionHandler);
        YKPocess.logger.error(TAG, "onDestroy service exit process");
        SystemUtil.killProcess();
    }

    @Override // android.app.Service
    @LiveProcess
    public int onStartCommand(Intent intent, int i, int i2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 46394, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        YKPocess.logger.error(TAG, " onStartCommand ");
        // Returns the platform default from Service, which is START_STICKY for apps targeting
        // modern SDK levels.
        return super.onStartCommand(intent, i, i2);
    }
}
