/*
 * Reports the version code of the system app store on supported ROMs and returns 0 everywhere
 * else. The store package name is picked once, at class load, from the detected ROM type. Each
 * lookup asks the patch proxy first and only then queries the package manager.
 */
package com.baidu.media;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.baidu.homework.base.BaseAppManager;
import com.dradenor.homework.api.ApiReplaceRule;

/**
 * describe:应用商店信息获取
 */
public class MarketHelper {
    /**
     * Patch hook read by PatchProxy; when a patch supports a method, its result replaces the
     * method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 应用商店包名
    private static String marketPackage;
    
    static {
        switch (RomUtils.getRomType()) {
            case VIVO:
                marketPackage = "com.bbk.appstore";
                break;
            case OPPO:
                marketPackage = "com.oppo.market";
                break;
            default:
                // An empty name marks an unsupported ROM and makes getMarketVersionCode return 0
                // without a lookup.
                marketPackage = "";
                break;
        }
    }
    
    /**
     * 获取当前rom下应用商店的版本号
     * 获取失败，或属于不支持的 rom 返回 {@code 0}
     */
    public static int getMarketVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14660, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        try {
            String str = marketPackage;
            if (TextUtils.isEmpty(str)) {
                return 0;
            }
            return ApiReplaceRule.getPackageInfo(BaseAppManager.getApplication().getPackageManager(), str, PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (Throwable unused) {
            return 0;
        }
    }

}
