/*
 * Static facade that reads app settings from an AppMatrixService found through ServiceProvider.
 * Each getter first offers the call to Robust's PatchProxy, and a supported proxy result replaces
 * the body. Otherwise the getter asks the lazily fetched service, or returns a fixed fallback when
 * none is available. The fallbacks are true for booleans, an empty string for strings and 1 for
 * ints. Callers need no set-up order, because the first getter call triggers the lookup.
 */
package com.baidu.media;

import com.baidu.homework.matrix.AppMatrixService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;

public class AppMatrixFacade {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazily filled by getService; it stays null while the lookup fails, so each later call tries
     * again.
     */
    private static AppMatrixService service;

    public static boolean isScoreShopCanJump() {
        // Every method here starts with the same guard: when PatchProxy reports the call as
        // supported, its boxed result is returned unchanged and the code below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14657, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // getService is called twice. A null from the first call selects the fallback true instead
        // of throwing.
        return getService() != null ? getService().getScoreShopCanJump() : true;
    }

    public static String getExportRootHost2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14658, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // With no service this returns an empty string rather than null, so callers can use the
        // result without a null check.
        return getService() != null ? getService().getExportRootHost() : "";
    }

    public static String getOnepassAppId2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14655, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getService() != null ? getService().getOnepassAppId() : "";
    }

    public static int getIpType2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14656, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // The int getters fall back to 1, not 0, when no service is available.
        return getService() != null ? getService().getIpType() : 1;
    }

    public static boolean isUseUnionLogin2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14652, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return getService() != null ? getService().isUseUnionLogin() : true;
    }

    public static boolean isAdaptPad2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14654, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return getService() != null ? getService().isAdaptPad() : true;
    }

    public static String getWxAppId2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14649, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getService() != null ? getService().getWxAppId() : "";
    }

    public static String getWxAppIdDebug2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14650, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getService() != null ? getService().getWxAppIdDebug() : "";
    }

    public static String getWxAppletId2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14651, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getService() != null ? getService().getWxAppletId() : "";
    }

    public static String getAppId3() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14646, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getService() != null ? getService().getAppId() : "";
    }

    public static String getAppName2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14647, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getService() != null ? getService().getAppName() : "";
    }

    public static String getPlatform2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14648, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getService() != null ? getService().getPlatform() : "";
    }

    public static int getAdvertParamA2() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14653, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        return getService() != null ? getService().getAdvertParamA() : 1;
    }

    /**
     * Returns the cached service, or fetches it on first use. Any exception from the lookup is
     * swallowed and leaves the field null.
     */
    private static AppMatrixService getService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14659, new Class[0], AppMatrixService.class);
        if (proxy.isSupported) {
            return (AppMatrixService) proxy.result;
        }

        // Runs the lookup only while nothing is cached, so one successful fetch serves every later
        // getter.
        if (service == null) {
            try {
                service = ServiceProvider.get(AppMatrixService.class);
            } catch (Exception e) {
            }
        }
        return service;
    }
}
