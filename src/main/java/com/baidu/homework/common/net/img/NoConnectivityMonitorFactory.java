/*
 * Gives Glide a ConnectivityMonitorFactory whose monitors do nothing, so the listener passed to
 * build is never called and no connectivity changes reach Glide through them.
 * needDisableNetMonitor says whether this factory should be used; without a proxied result it
 * returns false. isHuawei checks the device brand string for either of two brand names.
 */
package com.baidu.homework.common.net.img;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NoConnectivityMonitorFactory implements ConnectivityMonitorFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lowercases Build.BRAND and returns true when it contains "huawei" or "honor". For example,
     * "HONOR" becomes "honor" and matches, while a null brand returns false.
     */
    private static boolean isHuawei() {
        boolean isHuawei = false;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6725, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        String brand = Build.BRAND;
        if (brand != null) {
            String lowerCase = brand.toLowerCase();
            if (!lowerCase.contains("huawei") && !lowerCase.contains("honor")) {
                return false;
            }
            isHuawei = true;
        }
        return isHuawei;
    }

    @NonNull
    @Override
    public ConnectivityMonitor build(@NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, listener}, this, changeQuickRedirect, false, 6726, new Class[]{Context.class, ConnectivityMonitor.ConnectivityListener.class}, ConnectivityMonitor.class);
        // A monitor that ignores lifecycle events, so no connectivity changes are tracked
        return proxyResult.isSupported ? (ConnectivityMonitor) proxyResult.result : new ConnectivityMonitor() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDestroy() {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
            }
        };
    }

    public static boolean needDisableNetMonitor() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6724, new Class[0], Boolean.TYPE);
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : false;
    }
}
