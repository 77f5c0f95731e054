/*
 * Reports whether the app can show notifications. A null context gives false; otherwise the system
 * notification setting decides, and on API 33 and later the POST_NOTIFICATIONS runtime permission
 * must also be granted. A patch through PatchProxy.proxy can supply the answer first.
 */
package com.baidu.media;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

// 通知权限检查工具类
public final class NotificationChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 检查通知权限是否开启
     */
    public static boolean isNotificationEnabled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14803,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context == null) {
            return false;
        }
        // Android 13+ (API 33) 需要运行时权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Both checks must pass: if the permission is granted but notifications are turned off
            // in settings, the result is false.
            return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                    == android.content.pm.PackageManager.PERMISSION_GRANTED &&
                    NotificationManagerCompat.from(context).areNotificationsEnabled();
        } else {
            // Android 12 及以下只需要检查系统设置
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

}
