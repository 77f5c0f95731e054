/*
 * Reports device details: a lazily created shared instance, the current network kind, and the
 * locale string of a Context.
 */
package com.baidu.media;

import android.content.Context;
import android.net.NetworkInfo;

import com.alipay.sdk.m.a0.b;

public class DeviceInfo5 {
    public static DeviceInfo5 instance;

    public static DeviceInfo5 getInstance(Context context) {
        // The instance is created on the first call; later calls ignore their context and return
        // the same object.
        if (instance == null) {
            instance = new DeviceInfo5(context);
        }
        return instance;
    }

    public DeviceInfo5(Context context) {
    }

    public static NetworkType getNetworkType(Context context) {
        try {
            NetworkInfo info = b.a(null, context);
            // Type 0 is mobile data, which is refined by its subtype, and type 1 is Wi-Fi. Any
            // other type, a null NetworkInfo or any exception gives NONE.
            if (info != null && info.getType() == 0) {
                return NetworkType.fromSubtype(info.getSubtype());
            }
            if (info != null && info.getType() == 1) {
                return NetworkType.WIFI;
            }
            return NetworkType.NONE;
        } catch (Exception e) {
            return NetworkType.NONE;
        }
    }

    public String getImei() {
        return "000000000000000";
    }

    public String getImsi() {
        return "000000000000000";
    }

    public String getMacAddress() {
        return "00:00:00:00:00:00";
    }

    public static String getLocale(Context context) {
        // A null context, or any failure while reading the configuration, yields an empty string.
        if (context == null) {
            return "";
        }
        try {
            return context.getResources().getConfiguration().locale.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
