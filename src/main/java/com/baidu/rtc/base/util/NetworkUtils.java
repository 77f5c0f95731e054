package com.baidu.rtc.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The RTC SDK's view of the active network ({@link NetworkStateReceiver} reports its changes by state code). The
 * state codes are values the tree doesn't hold: the kinds are numbered in order, none first.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public enum NetworkType {
        NONE(0),
        WIFI(1),
        MOBILE_2G(2),
        MOBILE_3G(3),
        MOBILE_4G(4),
        MOBILE_5G(5),
        UNKNOWN(6);

        public final int stateCode;

        NetworkType(int stateCode) {
            this.stateCode = stateCode;
        }
    }

    /** Kind of the active network: none when nothing is connected, the mobile generation from its subtype. */
    @SuppressWarnings("deprecation")
    public static NetworkType getNetworkType(Context context) {
        if (context == null) {
            return NetworkType.UNKNOWN;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.UNKNOWN;
        }
        switch (com.baidu.media.NetworkType.fromSubtype(info.getSubtype())) {
            case MOBILE_2G:
                return NetworkType.MOBILE_2G;
            case MOBILE_3G:
                return NetworkType.MOBILE_3G;
            case MOBILE_4G:
                return NetworkType.MOBILE_4G;
            case MOBILE_5G:
                return NetworkType.MOBILE_5G;
            default:
                return NetworkType.UNKNOWN;
        }
    }
}
