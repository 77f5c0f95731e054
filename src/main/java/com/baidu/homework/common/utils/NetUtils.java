package com.baidu.homework.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;

/**
 * Connectivity queries on the application context: connected or not, Wi-Fi or mobile, the mobile
 * generation (getMobileNetworkClass: 0 none/unknown, 1 wifi, 2 2G, 3 3G, 4 4G, 5 5G), the SIM
 * operator id and the system HTTP proxy.
 */
public class NetUtils {
    public static final int NETWORK_CLASS_UNKNOWN = 0;
    public static final int NETWORK_CLASS_WIFI = 1;
    public static final int NETWORK_CLASS_2G = 2;
    public static final int NETWORK_CLASS_3G = 3;
    public static final int NETWORK_CLASS_4G = 4;
    public static final int NETWORK_CLASS_5G = 5;

    private static NetworkInfo activeNetworkInfo() {
        Context context = BaseAppManager.getApplication();
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            // Some ROMs throw here when the service is not ready.
            return null;
        }
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Same answer as isNetworkConnected, serialised for callers checking from request threads. */
    public static synchronized boolean isNetworkConnectedLocked() {
        return isNetworkConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 0 none or unknown, 1 wifi, 2 2G, 3 3G, 4 4G, 5 5G. */
    public static int getMobileNetworkClass() {
        NetworkInfo info = activeNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_CLASS_UNKNOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_CLASS_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_CLASS_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_CLASS_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_CLASS_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_CLASS_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_CLASS_5G;
            default:
                return NETWORK_CLASS_UNKNOWN;
        }
    }

    /** Readable description of the current network, e.g. "wifi", "4G" or "none". */
    public static String getNetTypeInfo(Context context) {
        switch (getMobileNetworkClass()) {
            case NETWORK_CLASS_WIFI:
                return "wifi";
            case NETWORK_CLASS_2G:
                return "2G";
            case NETWORK_CLASS_3G:
                return "3G";
            case NETWORK_CLASS_4G:
                return "4G";
            case NETWORK_CLASS_5G:
                return "5G";
            default:
                return isNetworkConnected() ? "unknown" : "none";
        }
    }

    /** MCC+MNC of the SIM operator (e.g. "46000"), or "" when there is none. */
    public static String getOperatorId() {
        Context context = BaseAppManager.getApplication();
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm == null ? null : tm.getSimOperator();
            return operator == null ? "" : operator;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** "host:port" of the system HTTP proxy, or null when none is set. */
    public static String getProxy() {
        String host = System.getProperty("http.proxyHost");
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        String port = System.getProperty("http.proxyPort");
        return TextUtils.isEmpty(port) ? host : host + ":" + port;
    }
}
