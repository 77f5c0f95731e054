/*
 * Runs a foreground service whose lifecycle is coordinated through the shared static
 * ForegroundStatus.foregroundStatus: 0 idle, 1 start requested, 2 running. startService moves 0 to
 * 1, and only on API 26+. onCreate posts the notification and moves the state to 2; if the state
 * was still 0, the instance marks itself as an error and stops. onDestroy puts the state back to
 * 0. For an error instance, it also calls SystemUtil.killProcess when LiveProcessService is not
 * running.
 */
package com.dradenor.communication.core.noti;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.media.NotificationChannelFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.communication.core.ServiceUtil;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.client.LiveProcessService;
import com.dradenor.communication.core.util.SystemUtil;

public class LiveForegroundService extends Service {
    private static final String TAG = "LiveForegroundService";
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean isErrorState;

    /**
     * Registers a channel with importance 2 (IMPORTANCE_LOW) and with lights and vibration off,
     * then promotes the service with a minimal notification. onCreate calls this only on API 26+,
     * where startForegroundService requires startForeground to follow soon after.
     */
    @RequiresApi(api = 26)
    private void createNotificationChannel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NotificationManager manager = (NotificationManager) getSystemService("notification");
        NotificationChannel channel = NotificationChannelFactory.createChannel("channel_01", "notify", 2);
        channel.setDescription("");
        channel.enableLights(false);
        channel.enableVibration(false);
        manager.createNotificationChannel(channel);
        Notification notification = new Notification.Builder(this).setContentTitle("通知").setContentText("").setChannelId("channel_01").build();
        try {
            // If promotion throws, the service stops itself rather than keep running without a
            // foreground notification.
            startForeground(1, notification);
        } catch (Exception e) {
            YKPocess.L.e(TAG, "异常：" + Log.getStackTraceString(e));
            stopSelf();
        }
    }

    public static void startService() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Only state 0 may start the service; 1 and 2 mean a start is already pending or the
            // service is already running.
            if (ForegroundStatus.foregroundStatus != 0) {
                YKPocess.L.e(TAG, "状态不对 不开启前台服务 ");
                return;
            }
            Application application = BaseAppManager.getApplication();
            Intent intent = new Intent(application, LiveForegroundService.class);
            // Below API 26 nothing is started and the state stays 0. The state becomes 1 only
            // after startForegroundService returns, so a call that throws leaves it at 0 and a
            // later call can retry.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                application.startForegroundService(intent);
                ForegroundStatus.foregroundStatus = 1;
                YKPocess.L.e(TAG, " 正在开启前台服务 ");
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
            YKPocess.L.e(TAG, " startService error1 " + Log.getStackTraceString(e1));
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46434, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            YKPocess.L.e(TAG, " ForegroundStatus.foregroundStatus : " + ForegroundStatus.foregroundStatus);
            // A state still at 0 here means the service was created without going through
            // startService. It is flagged as an error and torn down right after promotion.
            this.isErrorState = ForegroundStatus.foregroundStatus == 0;
            ForegroundStatus.foregroundStatus = 2;
            YKPocess.L.e(TAG, " 前台服务已开启 ");
            if (this.isErrorState) {
                stopForeground(true);
                stopSelf();
            }
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        YKPocess.L.e(TAG, "销毁前台服务 isErrorState=" + this.isErrorState);
        // Resetting to 0 lets the next startService go ahead.
        ForegroundStatus.foregroundStatus = 0;
        if (this.isErrorState) {
            // For an error instance, the process-kill call runs only when LiveProcessService is
            // not running in this application.
            boolean inLive = ServiceUtil.isServiceRunning(BaseAppManager.getApplication(), LiveProcessService.class);
            YKPocess.L.e(TAG, "inLive=" + inLive);
            if (!inLive) {
                SystemUtil.killProcess();
            }
        }
    }
}
