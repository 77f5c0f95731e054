/*
 * Device identification helpers. getDeviceToken asks the MIUI analytics content provider for a
 * validation token, but only when OsTypeUtil reports MIUI; every other system gets an empty
 * string.
 */
package com.dradenor.imp.home.util;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class DeviceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    //获取deviceToken信息
    public static String getDeviceToken(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 52024, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        OsTypeUtil.OsType os = OsTypeUtil.getOsType();
        // On MIUI the result is null rather than empty whenever the lookup fails, so callers can
        // receive either null or an empty string.
        if (OsTypeUtil.OsType.MIUI.equals(os)) {
            String token = null;
            ContentProviderClient mClient = null;
            ContentResolver mContentResolver = context.getContentResolver();
            Uri mUri = Uri.parse("content://com.miui.analytics.server.AnalyticsProvider");
            Bundle mBundle;
            // Any failure in the chain (no provider client, no bundle, a missing key, bad JSON, or
            // no token field) is caught by the Throwable catch and leaves token null.
            try {
                mClient = mContentResolver.acquireContentProviderClient(mUri);
                mBundle = mClient.call("getDeviceValidationToken", "", new Bundle());
                String metaData = mBundle.getString("device_token_json");
                JSONObject tokenJson = new JSONObject(metaData);
                token = tokenJson.getString("token");
            } catch (Throwable e) {
            } finally {
                // The client is released in finally, so the provider connection is freed whether
                // or not the call succeeded.
                if (mClient != null) {
                    mClient.release();
                }
            }
            return token;
        }
        return "";
    }

    public static String getLocalIpAddress() {
        return "";
    }
}
