/*
 * Offers a connectivity check and a listener on the default network. isNetworkConnected first asks
 * PatchProxy, then queries ConnectivityManager for the active network. registerCallback installs a
 * NetworkStateCallback. That callback logs when a network becomes available, and on loss it also
 * tells NetworkQualityMonitor to handle going offline.
 */
package com.baidu.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.syronix.iot.union.mod.logclient.LogFacade;

/**
 * 网络工具类
 */
public class NetworkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 检查网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 43525, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Returns false for a null context, a missing ConnectivityManager, no active network, or
        // an exception, which is reported first.
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);

                if (connectivityManager != null) {
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    // A network that exists but is still connecting counts as not connected.
                    return activeNetwork != null && activeNetwork.isConnected();
                }
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
        }
        return false;
    }

    /**
     * 网络连接监听器
     */
    private static NetworkStateCallback callback;

    /**
     * The context must be non-null, and registerDefaultNetworkCallback needs API level 24. Each
     * call registers one more callback with the system, and the static field keeps only the
     * newest.
     */
    public static void registerCallback(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        callback = new NetworkStateCallback();
        connectivityManager.registerDefaultNetworkCallback(callback);
    }

    /**
     * 网络连接回调
     */
    public static class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            LogFacade.logInfoTagged("NetworkQuality-M", "网络连接可用");
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            LogFacade.logInfoTagged("NetworkQuality-M", "网络连接不可用");
            // Only loss of the default network triggers offline handling; availability and
            // capability changes are just logged or passed to super.
            NetworkQualityMonitor.INSTANCE.handleOffline();
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
        }
    }
}
