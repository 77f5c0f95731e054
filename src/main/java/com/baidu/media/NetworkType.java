/*
 * Names the kinds of active network. fromSubtype groups the TelephonyManager mobile subtypes by
 * generation and only ever yields a MOBILE_ value or UNKNOWN, never NONE or WIFI.
 */
package com.baidu.media;

import android.telephony.TelephonyManager;

/**
 * Kind of the active network: none, Wi-Fi, or a mobile generation derived from the mobile subtype
 * (see {@link #fromSubtype}).
 */
public enum NetworkType {
    NONE,
    WIFI,
    MOBILE_2G,
    MOBILE_3G,
    MOBILE_4G,
    MOBILE_5G,
    UNKNOWN;

    /** Maps a mobile network subtype (TelephonyManager.NETWORK_TYPE_*) to its generation. */
    public static NetworkType fromSubtype(int subtype) {
        switch (subtype) {
            // Each group falls through to its single return; for example, EDGE reaches MOBILE_2G.
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return MOBILE_2G;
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
                return MOBILE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, carrier data over Wi-Fi, is counted as 4G together with LTE.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return MOBILE_5G;
            // Any subtype not listed, such as NETWORK_TYPE_UNKNOWN (0), maps to UNKNOWN rather
            // than to a guessed generation.
            default:
                return UNKNOWN;
        }
    }
}
