/*
 * Checks runtime permissions of the calling app; each named helper passes one Manifest permission
 * to hasPermission.
 */
package com.baidu.rtc.base.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static boolean hasNetworkStatePermission(Context context){
        return hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /**
     * True only when ContextCompat reports PERMISSION_GRANTED for the given name; any other
     * result, such as a denied permission, gives false.
     */
    public static boolean hasPermission( Context context, final String name){
        final int result = ContextCompat.checkSelfPermission(context, name);
        return (result == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean hasWifiStatePermission(Context context){
        return hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
    }

    public static boolean hasRecordAudioPermission(Context context) {
        return hasPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean hasCameraPermission(Context context) {
        return hasPermission(context, Manifest.permission.CAMERA);
    }
}
