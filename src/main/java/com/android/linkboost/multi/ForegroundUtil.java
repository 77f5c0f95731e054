/*
 * Promotes a Service to the foreground with a persistent notification, unless the registration
 * setting MpAccRegister.startForeground is 0. On Android O and later it first creates a
 * high-importance notification channel and ties the notification to it. On Q and later it also
 * declares the connected-device foreground service type. Any exception is logged and swallowed, so
 * a failed promotion leaves the service running in the background.
 */
package com.android.linkboost.multi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.util.Log;

import com.android.linkboost.multi.log.MpAccLog;
import com.android.linkboost.multi.register.MpAccRegister;
import com.baidu.media.NotificationChannelFactory;
import com.baidu.media.NotificationChannelSupport;

public class ForegroundUtil {

    public static void startForeground(Service context, String channelId, String notifyDesc) {
        try {
            if (MpAccRegister.startForeground == 0) {
                Log.i("ForegroundUtil", "startForeground: No need to start:" + notifyDesc);
                return;
            }
            MpAccLog.i("ForegroundUtil", "startForeground:" + channelId);
            Notification.Builder builder = new Notification.Builder(context);
            // Notification channels exist only from API 26, so earlier versions build the
            // notification without a channel ID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannelSupport.prepare();
                NotificationChannel c =
                        NotificationChannelFactory.createChannel(
                                channelId, notifyDesc, NotificationManager.IMPORTANCE_HIGH);
                c.setShowBadge(true);
                c.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(c);
                builder.setChannelId(channelId);
            }
            Notification notification = builder.getNotification();
            // FLAG_NO_CLEAR keeps the user from dismissing the notification with clear-all.
            notification.flags |= Notification.FLAG_NO_CLEAR;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The notification ID is fixed at 1, so repeated calls replace the same
                // notification.
                context.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE);
            } else {
                context.startForeground(1, notification);
            }
            MpAccLog.i("ForegroundUtil", "startForeground suc");
        } catch (Exception exception) {
            exception.printStackTrace();
            MpAccLog.e("ForegroundUtil", exception.getMessage());
        }
    }
}
