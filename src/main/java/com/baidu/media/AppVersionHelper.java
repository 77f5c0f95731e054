/*
 * Reads version data from the package manager: a static lookup of the versionCode of a store
 * package chosen by ROM type, and an instance lookup of the app's own versionName. Both go through
 * ApiReplaceRule.getPackageInfo. The static lookup first lets a Robust patch answer through
 * PatchProxy.
 */
package com.baidu.media;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.homework.api.ApiReplaceRule;

public class AppVersionHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String targetPackage = "";

    static {
        // Only OPPO sets a package; VIVO and every other ROM leave it empty, which makes
        // getTargetVersionCode return 0.
        switch (RomUtils.getRomType()) {
            case OPPO:
                targetPackage = "com.oppo.market";
                break;
            case VIVO:
            default:
                targetPackage = "";
                break;
        }
    }

    public static int getTargetVersionCode() {
        // If a patch handles this method, its Integer result is returned and the lookup below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1166, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int version = 0;
        try {
            String pkg = targetPackage;
            if (!TextUtils.isEmpty(pkg)) {
                version = ApiReplaceRule.getPackageInfo(BaseAppManager.getApplication().getPackageManager(), pkg, PackageManager.GET_CONFIGURATIONS).versionCode;
            }
        } catch (Throwable e) {
        }
        return version;
    }


    public static AppVersionHelper instance = new AppVersionHelper();

    public static AppVersionHelper getInstance() {
        return instance;
    }

    public String getVersionName(Context context) {
        try {
        PackageInfo packageInfo = ApiReplaceRule.getPackageInfo(context.getPackageManager(), context.getPackageName(), PackageManager.GET_INSTRUMENTATION);
            return packageInfo.versionName;
        } catch (Exception e) {
            return "0.0.0";
        }
    }
}
