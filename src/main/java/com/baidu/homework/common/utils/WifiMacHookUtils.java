/*
 * Makes getConnectionInfo calls on the application's WifiManager service return a WifiInfo whose
 * MAC address is empty. hookMacAddress uses reflection to read WifiManager's private mService
 * field and replaces it with a dynamic proxy over IWifiManager. The proxy's handler wraps the
 * original service object. It answers calls named getConnectionInfo with a WifiInfo it builds once
 * and keeps in the static cacheWifiInfo, and forwards every other call. If any reflection step
 * fails, the exception is only printed, and mService is replaced only when the final set succeeds.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class WifiMacHookUtils {
    private static final String TAG = "HookUtils";
    /**
     * Shared by all handler calls. It is set only after the MAC field was cleared, so a failed
     * build is tried again on the next call.
     */
    private static WifiInfo cacheWifiInfo;
    public static ChangeQuickRedirect changeQuickRedirect;

    /* Answers the hooked method with a cached WifiInfo whose MAC address is empty; forwards all other calls. */
    public static class InvocationHandler implements java.lang.reflect.InvocationHandler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The original service object, captured before mService is overwritten; every call not
         * intercepted is forwarded to it.
         */
        private final Object real;
        private final String methodName;

        @Override // java.lang.reflect.InvocationHandler
        public Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{obj, method, objArr}, this, changeQuickRedirect, false, 9931, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // Matching is by name only, so every overload with this name is intercepted whatever
            // its arguments.
            if (this.methodName.equals(method.getName())) {
                if (WifiMacHookUtils.cacheWifiInfo != null) {
                    return WifiMacHookUtils.cacheWifiInfo;
                }
                WifiInfo wifiInfo = null;
                try {
                    // If newInstance fails, null is returned. If only the field step fails, an
                    // uncached WifiInfo with its default MAC is returned.
                    wifiInfo = WifiInfo.class.newInstance();
                    Field declaredField = WifiInfo.class.getDeclaredField("mMacAddress");
                    declaredField.setAccessible(true);
                    declaredField.set(wifiInfo, "");
                    WifiMacHookUtils.cacheWifiInfo = wifiInfo;
                    return wifiInfo;
                } catch (Exception e) {
                    Log.e(WifiMacHookUtils.TAG, "e=" + e.getMessage());
                    return wifiInfo;
                }
            }
            try {
                return method.invoke(this.real, objArr);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so callers see the exception the real service
                // threw.
                throw e.getTargetException();
            }
        }

        public InvocationHandler(String str, Object obj) {
            this.real = obj;
            this.methodName = str;
        }
    }

    /* Replaces WifiManager's internal service with a proxy that intercepts getConnectionInfo. */
    public static void hookMacAddress(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9930, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // IWifiManager is loaded by name, and the proxy is defined in that interface's class
            // loader.
            Class<?> cls = Class.forName("android.net.wifi.IWifiManager");
            Field declaredField = WifiManager.class.getDeclaredField("mService");
            declaredField.setAccessible(true);
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            // The current mService value is read as the forwarding target inside the same
            // statement that overwrites it.
            declaredField.set(wifiManager, Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, new InvocationHandler("getConnectionInfo", declaredField.get(wifiManager))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
