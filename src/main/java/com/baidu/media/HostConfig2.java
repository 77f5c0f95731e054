/*
 * Holds the app's server environment: the CURRENT entry of HostEnvironment has a mutable host that
 * is saved in live preferences and restored by the static initializer. getScheme picks http or
 * https from the HTTPS preference, getBaseHost and resolveUrl prefix relative paths with the
 * current host, isOnlineHost and isShipTestHost classify that host, and getShipCode maps known
 * test hosts to a short code. Every public method except getHostManager first asks PatchProxy
 * whether a patched implementation handles the call, and returns that result if so.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.net.core.HWNetwork;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib.LibPreference;

public class HostConfig2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single NetConfigImpl instance, returned by getHostManager and registered by
     * registerHostManager.
     */
    private static final NetConfigImpl hostManager = new NetConfigImpl();
    public static final String performanceLogUrl;

    static {
        // A saved host overrides CURRENT before performanceLogUrl is built; if reading it fails,
        // the error is printed and the built-in host is kept.
        try {
            String host = LivePreferenceUtils.getString(LiveCommonPreference.KEY_CONFIG_SET);
            if (!TextUtils.isEmpty(host)) {
                HostEnvironment.CURRENT.host = host;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built once at class load, so later setHost calls do not change it.
        performanceLogUrl = "https://" + HostSwitcher.INSTANCE.resolveHost("owl-log.liveclass.example") + "/log/performance/uba/na";
    }

    /**
     * Each entry pairs an HTTP base host with a websocket address; seven of the eight take their
     * scheme prefix from the HTTPS preference once, when the enum loads.
     */
    public enum HostEnvironment {
        ONLINE(getScheme() + "jx.liveclass.example", "ws://lcs.liveclass.example:8801"),
        CURRENT(getScheme() + "jx.liveclass.example", "ws://lcs.liveclass.example:8801"),
        QATEST26("http://qatest26.shiptest.example", "ws://qalcs26.liveclass-cc.example:8803"),
        MIX1_SHIP(getScheme() + "www-" + "jxship" + "-e.shiptest.example", "ws://jx-jxship-e.shiptest-cc.example:8803"),
        MIX2_SHIP(getScheme() + "www-rh2-e.shiptest-cc.example", "ws://jx-jxship-e.shiptest-cc.example:8803"),
        MIX3_SHIP(getScheme() + "www-" + "cglbp" + "-e.shiptest.example", "ws://jx-jxship-e.shiptest.example:8803"),
        MIX4_SHIP(getScheme() + "www-" + "rh4" + "-e.shiptest-cc.example", "ws://jx-jxship-e.shiptest.example:8803"),
        MIX5_SHIP(getScheme() + "www-" + "jx-rh5" + "-e.shiptest-cc.example", "ws://jx-jxship-e.shiptest.example:8803");

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Not final: setHost and the static initializer overwrite CURRENT's host at runtime.
         */
        public String host;
        public String socket;

        HostEnvironment(String host, String socket) {
            this.host = host;
            this.socket = socket;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5193, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // CURRENT prints in brackets, as [CURRENT], to set it apart from the fixed entries.
            if (this == CURRENT) {
                return "[" + name() + "]";
            }
            return name();
        }
    }

    public static String getRouteMappingFilePath() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5187, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The base is scheme plus the resolved sanxia host; the query carries the app id, the OS
        // type and, when tips are enabled, a tips flag.
        boolean z = PreferenceUtils.getBoolean(LibPreference.HTTPS);
        String resolveHost = HostSwitcher.INSTANCE.resolveHost("sanxia.liveclass.example");
        StringBuilder sb = new StringBuilder();
        sb.append(z ? "https://" : "http://");
        sb.append(resolveHost);
        String sb2 = sb.toString();
        StringBuilder sb3 = new StringBuilder();
        sb3.append("?appId=APP_ID_PLACEHOLDER&osType=android");
        sb3.append(HWNetwork.isEnableTips() ? "&__tips__=1" : "");
        String sb4 = sb3.toString();
        String string = LivePreferenceUtils.getString(LiveCommonPreference.KEY_SHIP_HOST_IDENTIFIER);
        if (isShipTestHost() && !TextUtils.isEmpty(string)) {
            String[] split = getBaseHost().split("-");
            String str = split[split.length - 1];
            sb2 = (z ? "https://" : "http://") + "sanxia-" + string + "-" + str;
        }
        String str2 = sb2 + "/sanxiav2/module/list" + sb4;
        Log.e("sanXia", "三峡:" + str2);
        return str2;
    }

    public static String getShipCode(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5186, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Matches the full host string, scheme included, so a host written with the other scheme
        // does not match; unknown hosts give an empty string.
        if (HostEnvironment.MIX1_SHIP.host.equals(str)) {
            return "jxship";
        }
        if (HostEnvironment.MIX2_SHIP.host.equals(str)) {
            return "rh2";
        }
        if (HostEnvironment.MIX3_SHIP.host.equals(str)) {
            return "cglbp";
        }
        if (HostEnvironment.MIX4_SHIP.host.equals(str)) {
            return "rh4";
        }
        return HostEnvironment.MIX5_SHIP.host.equals(str) ? "jx-rh5" : "";
    }

    public static void setHost(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5183, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Memory and preferences are updated together, so the choice is restored by the static
        // initializer on the next load.
        HostEnvironment.CURRENT.host = str;
        LivePreferenceUtils.putString(LiveCommonPreference.KEY_CONFIG_SET, str);
    }

    public static boolean isShipTestHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5189, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        HostEnvironment hostEnvironment = HostEnvironment.CURRENT;
        // Substring test on CURRENT's host, so any host containing one of these ship-test domains
        // counts, whatever its scheme or prefix.
        return hostEnvironment.host.contains(".shiptest.example") || hostEnvironment.host.contains(".shiptest-cc.example") || hostEnvironment.host.contains("-ykw.shiptest.example") || hostEnvironment.host.contains("-yk.shiptest.example");
    }

    public static String getBaseHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5182, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return PreferenceUtils.getBoolean(LibPreference.HTTPS) ? HostEnvironment.CURRENT.host.replace("http://", "https://") : HostEnvironment.CURRENT.host;
    }

    public static boolean isOnlineHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5188, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // ONLINE and CURRENT start with the same host value, so this stays true until another host
        // is set or restored.
        return HostEnvironment.CURRENT.host.equals(HostEnvironment.ONLINE.host);
    }

    public static RequestEnvironment getHostManager() {
        return hostManager;
    }

    public static void registerHostManager() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ServiceFacade.setService(hostManager);
    }

    public static String resolveUrl(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5185, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (str.startsWith("http") || str.startsWith("zyb://")) {
            return str;
        }
        // Only the online branch applies getBaseHost's https upgrade; other environments use
        // CURRENT's host as stored.
        if (isOnlineHost()) {
            String baseHost = getBaseHost();
            String str2 = baseHost + str;
            if (str2.contains("/askhelp/article/?qid=")) {
                return str2.replaceFirst("https", "http");
            }
            return str2;
        }
        return HostEnvironment.CURRENT.host + str;
    }

    public static String getScheme() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5190, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return PreferenceUtils.getBoolean(LibPreference.HTTPS) ? "https://" : "http://";
    }
}
