/*
 * Builds broadcast PendingIntents that report a notification's dismissal, each tagged with a
 * notification type. Each received dismissal is logged as a statistics event carrying that type.
 * createDismissIntent produces the intent and onReceive consumes it, and both use the same extra
 * key, so changing one key breaks the link.
 */
package com.baidu.homework.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NotificationDismissReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static PendingIntent createDismissIntent(Context context, int notificationType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, notificationType}, null, changeQuickRedirect,
                true, 15976, new Class[]{Context.class, int.class}, PendingIntent.class);
        if (result.isSupported) {
            return (PendingIntent) result.result;
        }
        Intent intent = new Intent(context, NotificationDismissReceiver.class);
        intent.setAction("com.syronix.airclass.action.NOTIFICATION_DISMISS");
        intent.putExtra("com.baidu.homework.param.NOTIFICATION_DISMISS_NOTIFICATION_TYPE", notificationType);
        // Using the type as the request code gives each type its own PendingIntent.
        // FLAG_UPDATE_CURRENT then rewrites the extras of an existing intent with the same type,
        // and FLAG_IMMUTABLE stops the sending side from changing them.
        return PendingIntent.getBroadcast(context, notificationType, intent, PendingIntent.FLAG_UPDATE_CURRENT
                | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 15975,
                new Class[]{Context.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // A missing extra logs "-1", and a notification of type 3 logs "3".
        StatisticsBase.onNlogStatEvent("NOTIFICATION_DISMISS", String.valueOf(intent.getIntExtra(
                "com.baidu.homework.param.NOTIFICATION_DISMISS_NOTIFICATION_TYPE", -1)));
    }
}
