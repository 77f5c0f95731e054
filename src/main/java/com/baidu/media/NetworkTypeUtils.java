/*
 * Turns the active connection into a small integer code and a carrier name into a numeric code.
 * getNetworkType returns 0 without an active network and 1 for network type 1. For type 0 it
 * returns a value from 2 to 4, chosen by subtype and roaming, and for any other type it returns 0.
 * getOperatorCode matches three fixed names exactly and returns 0 for anything else, null
 * included.
 */
package com.baidu.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetworkTypeUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getNetworkType(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1275, new Class[]{Context.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        ConnectivityManager mCm = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo mNi = mCm.getActiveNetworkInfo();
        if (mNi == null) {
            return 0;
        }
        int networkType = mNi.getType();
        switch (networkType) {
            case 0:
                // Subtype 13 when not roaming gives 4. Subtype 3 or 8, or 5 when not roaming,
                // gives 3. Every other case gives 2, including 13 or 5 while roaming.
                int subtype = mNi.getSubtype();
                TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
                if (subtype == 13 && !tm.isNetworkRoaming()) {
                    networkType = 4;
                } else if (subtype == 3 || subtype == 8 || (subtype == 5 && !tm.isNetworkRoaming())) {
                    networkType = 3;
                } else {
                    // roaming is queried here but does not change the result
                    if (subtype != 1) {
                        if (subtype != 2 && subtype == 4 && !tm.isNetworkRoaming()) {
                        }
                    }
                    networkType = 2;
                }
                return networkType;
            case 1:
                return 1;
            default:
                return 0;
        }
    }

    public static int getOperatorCode(String networkOperatorName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{networkOperatorName}, null, changeQuickRedirect, true, 1276, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // equals is called on the literal, so a null name falls through to 0 instead of throwing.
        if ("中国移动".equals(networkOperatorName)) {
            return 7012;
        }
        if ("中国联通".equals(networkOperatorName)) {
            return 70121;
        }
        if ("中国电信".equals(networkOperatorName)) {
            return 70123;
        }
        return 0;
    }
}
