/*
 * Reads a device validation token from a system analytics content provider, only on devices
 * detected as MIUI; other devices get an empty string.
 */
package com.dradenor.imp.util;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;

public class IMPDeviceUtils {
    public static String getDeviceToken(Context context) {
        String token = null;
        // 目前只在小米设备上提供
        if(OsTypeUtil.OsType.MIUI.equals(OsTypeUtil.getOsType())) {
            ContentResolver contentResolver = context.getContentResolver();
            ContentProviderClient contentProviderClient = null;
            try {
                String deviceToken;
                contentProviderClient = contentResolver.acquireContentProviderClient(Uri.parse("content://com.miui.analytics.server.AnalyticsProvider"));
                // If no client is available, acquire returns null and this call throws, which the
                // catch turns into a null token.
                Bundle bundle = contentProviderClient.call("getDeviceValidationToken", "", new Bundle());
                deviceToken = bundle.getString("device_token_json");
                // The bundle's device_token_json value is itself JSON; only its token field is
                // returned.
                JSONObject jsonObject = new JSONObject(deviceToken);
                token = jsonObject.getString("token");
            } catch (Throwable th) {
                token = null;
            } finally {
                // Releases the client on every path once it was acquired.
                if (contentProviderClient != null) {
                    contentProviderClient.release();
                }
            }
            return token;
        }

        return "";
    }

    /** 始终返回空字符串 */
    public static String getLocalIpAddress() {
        return "";
    }
}
