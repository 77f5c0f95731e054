/*
 * Reports the current network as a text label and tells whether a proxy is set. Each public method
 * first passes the call to PatchProxy and returns its result when it reports the call as handled.
 */
package com.baidu.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetworkUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns "无网络" when there is no application, no ConnectivityManager, no TelephonyManager, or
     * no available active network.
     */
    public static String getNetworkType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12452, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Context application = BaseAppManager.getApplication();
        if (application == null) {
            return "无网络";
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService("connectivity");
        if (connectivityManager == null) {
            return "无网络";
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            // Wi-Fi connected or still connecting wins over the active network, so "WIFI" can be
            // returned while the active network is mobile.
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(1);
            if (wifiNetworkInfo != null) {
                NetworkInfo.State state = wifiNetworkInfo.getState();
                if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                    return "WIFI";
                }
            }
            TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService("phone");
            if (telephonyManager == null) {
                return "无网络";
            }
            // TelephonyManager network type codes are grouped into generation labels; any code not
            // listed gives "未知网络".
            switch (telephonyManager.getNetworkType()) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return "2G";
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                case 17:
                    return "3G";
                case 13:
                case 19:
                    return "4G";
                case 20:
                    return "5G";
                default:
                    return "未知网络";
            }
        }
        return "无网络";
    }

    public static boolean isUsingProxy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12453, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            // The proxied result is unboxed from Boolean; otherwise any proxy returned by
            // NetUtils.getProxy means true.
            return (Boolean) result.result;
        }
        return NetUtils.getProxy() != null;
    }
}
