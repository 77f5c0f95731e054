/*
 * Reports whether the device has a network by asking the platform connectivity service for its
 * active network; unless a PatchProxy hook supplies the answer first, any failure to reach the
 * service counts as available.
 */
package com.baidu.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NetworkUtils3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isNetworkAvailable(Context context) {
        // When PatchProxy reports isSupported, its boxed result replaces the whole body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14670, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // True only when an active network exists and is connected or connecting; no
                // active network gives false.
                return (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) ? false : true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the manager is null or an exception was thrown, so both cases report the
        // network as available.
        return true;
    }
}
