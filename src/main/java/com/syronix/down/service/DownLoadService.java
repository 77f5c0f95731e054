/*
 * Runs an Android service that, while alive, listens for connectivity broadcasts and passes them
 * to the shared DownloadManager4 instance. It also starts that manager's download service when it
 * is started with its own action string. The static start and stop methods are the entry points:
 * start sends an explicit intent carrying the action that onStartCommand checks, and stop stops
 * the service. The static running flag records which of the two was called last. onCreate
 * registers the network receiver and onDestroy unregisters it. Every method except onBind first
 * offers its call to the Robust PatchProxy hook and returns early if a patch handles it.
 */
package com.syronix.down.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.baidu.media.DownloadManager4;
import com.baidu.media.TaskDownloadService;
import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.down.control.receiver.NetworkChangeReceiver;

public class DownLoadService extends Service {
    /**
     * Robust patch hook: when a patch covers a method, PatchProxy.proxy reports isSupported and
     * the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so a write by start or stop is seen on other threads; it only decides whether start
     * logs its banner.
     */
    private static volatile boolean running;

    /**
     * Can be called repeatedly, because startService on a running service just delivers another
     * onStartCommand, so the manager's service start runs again each time.
     */
    public static void start() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!running) {
                TaskDownloadService.logger.e("ERLog_down_service", "\n---------------------  预缓存: 开启service ------------------------ ");
            }
            Intent intent = new Intent(BaseAppManager.getApplication(), (Class<?>) DownLoadService.class);
            // onStartCommand starts the download manager's service only when the intent carries
            // this exact action, so the two strings must match.
            intent.setAction("com.syronix.down.service.DownLoadService");
            BaseAppManager.getApplication().startService(intent);
            // Set only after startService returns; if it throws, the catch leaves the flag
            // unchanged.
            running = true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * stopService needs only the component, not the action; onDestroy then unregisters the network
     * receiver.
     */
    public static void stop() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            TaskDownloadService.logger.e("ERLog_down_service", "------------- 下载服务关闭 -------------");
            BaseAppManager.getApplication().stopService(new Intent(BaseAppManager.getApplication(), (Class<?>) DownLoadService.class));
            // Cleared so that a later start logs its banner again.
            running = false;
        } catch (RuntimeException throwable) {
            throwable.printStackTrace();
        } catch (Throwable throwable2) {
            throwable2.printStackTrace();
        }
    }

    @Nullable
    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Listener that reacts to connectivity changes through the DownloadManager4 singleton, taking
     * a different branch depending on whether the new connection is Wi-Fi.
     */
    private NetworkChangeReceiver networkReceiver = new NetworkChangeReceiver(new NetworkChangeReceiver.NetworkStateListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.syronix.down.control.receiver.NetworkChangeReceiver.NetworkStateListener
        public void onDisconnected() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25661, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            DownloadManager4.getInstance().startAll();
            TaskDownloadService.logger.e("ERLog_down_service", "预缓存: 网络断开，停止下载");
        }

        @Override // com.syronix.down.control.receiver.NetworkChangeReceiver.NetworkStateListener
        public void onConnectionChanged(boolean isWifiConnected) {
            if (PatchProxy.proxy(new Object[]{new Byte(isWifiConnected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25662, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A non-Wi-Fi connection takes this branch and returns before the Wi-Fi log and call
            // below.
            if (!isWifiConnected) {
                DownloadManager4.getInstance().startAll();
                TaskDownloadService.logger.e("ERLog_down_service", "预缓存: 不是wifi，停止下载");
                return;
            }
            TaskDownloadService.logger.e("ERLog_down_service", "预缓存: 是wifi，恢复下载");
            DownloadManager4.getInstance().pauseAll();
        }
    });

    @Override // android.app.Service
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        // Registered at runtime, so broadcasts reach the receiver only between onCreate and
        // onDestroy.
        IntentFilter connectionIntentFilter = new IntentFilter();
        connectionIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // 4: receiver is not exported
        ContextCompat.registerReceiver(this, this.networkReceiver, connectionIntentFilter, 4);
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Arguments are boxed for the patch hook; if a patch handles the call, its Integer result
        // is returned as the start mode.
        Object[] objArr = {intent, new Integer(flags), new Integer(startId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        PatchProxyResult result = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 25659, new Class[]{Intent.class, cls, cls}, cls);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A null intent, such as one from a system restart, or a different action skips starting
        // the manager's service but still falls through to the default return value from super.
        if (intent != null && "com.syronix.down.service.DownLoadService".equals(intent.getAction())) {
            TaskDownloadService.logger.e("ERLog_down_service", "预缓存: service开启了...");
            DownloadManager4.getInstance().getService().start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override // android.app.Service
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(this.networkReceiver);
        TaskDownloadService.logger.e("ERLog_down_service", "\n --------------------- 预缓存: 关闭service ---------------------");
        super.onDestroy();
    }
}
