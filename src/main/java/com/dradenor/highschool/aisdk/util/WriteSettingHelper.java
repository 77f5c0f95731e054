/*
 * Handles the grant that lets this app change system settings. canWrite asks the platform whether
 * the grant is held, and openPage opens the system screen for this package with
 * REQUEST_CODE_WRITE_SETTINGS. The Activity then passes the same request code back into
 * onActivityResult, which checks the grant again. Each method first hands its arguments to
 * PatchProxy and, when that result is supported, returns it instead of running its own body.
 */
package com.dradenor.highschool.aisdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WriteSettingHelper {
    public static final int REQUEST_CODE_WRITE_SETTINGS = 10001;
    public static ChangeQuickRedirect changeQuickRedirect;

    // 检查是否认证
    public static boolean canWrite(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 51376, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return Settings.System.canWrite(context);
    }

    // 结果处理，0未授权 1已授权
    public static int onActivityResult(Activity activity, int requestCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Integer(requestCode)}, null, changeQuickRedirect, true, 51377, new Class[]{Activity.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A result for any other request code reads as 0, even when the grant is already held.
        if (requestCode != REQUEST_CODE_WRITE_SETTINGS) {
            return 0;
        }
        // The settings screen's own result code is not used; the grant is read from the system
        // again.
        return canWrite(activity) ? 1 : 0;
    }

    // 设置允许修改系统设置的页面
    public static void openPage(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 51375, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The package: URI opens the settings screen at this app's own entry.
        Uri parse = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", parse);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS);
    }
}
