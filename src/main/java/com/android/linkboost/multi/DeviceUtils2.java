/*
 * Static helpers that read device facts: whether the OS reports the Harmony brand and which
 * version it has, system properties read by reflection, the app's display label, and whether Wi-Fi
 * is connected. The reflective and package lookups catch their own failures and fall back to a
 * default value instead of throwing.
 */
package com.android.linkboost.multi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.dradenor.homework.api.ApiReplaceRule;

public class DeviceUtils2 {

    /**
     * 是否为鸿蒙系统
     */
    public static boolean isHarmonyOs() {
        // If the class or method is absent, or the call fails, the Throwable is caught and the
        // result is false.
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            // The Class object is passed as the receiver, which Method.invoke ignores when the
            // target method is static.
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            if (osBrand == null) {
                return false;
            }
            return "harmony".equalsIgnoreCase(osBrand.toString());
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * 鸿蒙的版本号
     */
    public static String getHarmonyVersion() {
        // Non-Harmony devices get an empty string, and getSystemProperty maps a null or empty
        // property to the empty default, so the result is never null.
        if (!isHarmonyOs()) {
            return "";
        }
        String harmonyVersion = getSystemProperty("hw_sc.build.platform.version", "");

        return harmonyVersion;
    }

    public static String getSystemProperty(String propertyName, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            // SystemProperties is a hidden platform class, so it is reached by reflection; a null
            // or empty result falls back to defaultValue, and so does any exception.
            value = (String) clz.getDeclaredMethod("get", String.class).
                    invoke(clz, propertyName);
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String getAppLabel(Context context){
        String label = "";
        try {
            PackageManager PackageManager = context.getPackageManager();
            // If the package lookup fails, or labelRes is 0 so getString throws, the exception is
            // printed and the empty label is returned.
            PackageInfo packageInfo = ApiReplaceRule.getPackageInfo(PackageManager,
                    context.getPackageName(), 0);
            int resId = packageInfo.applicationInfo.labelRes;
            label= context.getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return label;
    }

    public static boolean isWifiConnected(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network type is queried; a null NetworkInfo counts as not connected.
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info == null ? false : info.isConnected();
    }


}
