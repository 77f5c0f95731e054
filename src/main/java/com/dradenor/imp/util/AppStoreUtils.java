/*
 * Reports the installed version code of the device's vendor app store, chosen once by OS type when
 * the class loads; 0 means no known store or no result.
 */
package com.dradenor.imp.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.dradenor.homework.api.ApiReplaceRule;

public class AppStoreUtils {
    private static String OsMarketPkg = "";
    static {
         // Only OPPO and VIVO get a store package; every other type keeps the empty string, so
         // getStoreVersion skips the lookup.
         switch (OsTypeUtil.getOsType()) {
         case OPPO:
             OsMarketPkg = "com.oppo.market";
             break;

         case VIVO:
             OsMarketPkg = "com.bbk.appstore";
             break;

         case SAMSUNG:
         case LENOVO:
         case MEIZU:
         case OTHER:
         default:
             OsMarketPkg = "";
             break;
         }
    }

    public static int getStoreVersion() {
        int versionCode = 0;
        try {
            if (!TextUtils.isEmpty(OsMarketPkg)) {
                // A missing package, a null result or any other throwable is swallowed, leaving 0.
                PackageInfo pkginfo = ApiReplaceRule.getPackageInfo(BaseAppManager.getApplication().getPackageManager(),
                OsMarketPkg, PackageManager.GET_CONFIGURATIONS);
                versionCode = pkginfo.versionCode;
            }
        } catch (Throwable e) {
        }
        return versionCode;
    }
}
