// Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves: without the SDK no share can be
// sent, so every share request ends in onError; whether QQ is installed is asked of the package manager.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** Entry point of the QQ open SDK: one instance per app id. */
public class Tencent {
    /** Error code reported for requests this stand-in cannot send. */
    public static final int ERROR_SDK_UNAVAILABLE = -6;

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static Tencent instance;
    private static boolean permissionGranted;

    private final String appId;
    private final Context context;
    private final String authority;

    private Tencent(String appId, Context context, String authority) {
        this.appId = appId;
        this.context = context;
        this.authority = authority;
    }

    public static synchronized Tencent createInstance(String appId, Context context, String authority) {
        if (instance == null || !appIdEquals(instance.appId, appId)) {
            instance = new Tencent(appId, context == null ? null : context.getApplicationContext(), authority);
        }
        return instance;
    }

    private static boolean appIdEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Records the user's consent to the SDK's privacy terms. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /** Hands a QQ result to the listener; with no SDK there is never a QQ result to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public String getAppId() {
        return appId;
    }

    /** True when the QQ app is installed on the device. */
    public boolean isQQInstalled(Context context) {
        Context ctx = context != null ? context : this.context;
        if (ctx == null) {
            return false;
        }
        try {
            ctx.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        failUnavailable(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        failUnavailable(listener);
    }

    private void failUnavailable(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_SDK_UNAVAILABLE, "QQ open SDK not available",
                    permissionGranted ? null : "privacy consent not given"));
        }
    }
}
