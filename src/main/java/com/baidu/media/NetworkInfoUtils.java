/*
 * Reports the carrier name and a coarse network type as strings, caching both in static fields
 * shared across calls. getNetworkType2 returns wifi when isWifiConnected says so; otherwise it
 * buckets the telephony network code through getNetworkGeneration. getOperatorName reads the
 * carrier through PrivateApis. Failures turn into the string unknow instead of throwing, and that
 * value in operatorName also forces getNetworkType2 to recompute.
 */
package com.baidu.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.privacy.PrivateApis;

public class NetworkInfoUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Empty until the first read, then the carrier name, nosimcard or unknow; an empty or unknow
     * value makes getOperatorName read again.
     */
    public static String operatorName = "";
    /**
     * Once non-empty this value is reused, so a later switch between wifi and mobile is not seen
     * unless operatorName is unknow.
     */
    public static String networkType = "";

    /**
     *
     * @param context
     * @return 运营商名字，作为缓存，避免频繁读取
     */
    public static String getOperatorName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17358, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (!TextUtils.isEmpty(operatorName) && !operatorName.equals("unknow")) {
            return operatorName;
        } else {
            try {
                operatorName = PrivateApis.getOperatorName(context);
                if (TextUtils.isEmpty(operatorName)) {
                    // An empty answer from the carrier lookup is stored as nosimcard rather than
                    // left empty, which would force a reread on each call.
                    operatorName = "nosimcard";
                }
            } catch (Exception e) {
                // A failed read stores unknow, which the next call treats as a miss and retries.
                operatorName = "unknow";
            }

            return operatorName;
        }
    }

    /**
     *
     * @param context
     * @return 网络类型 2G/3G/4G/wifi/unknow，作为缓存，避免读取
     * return
     *              2G/3G/4G/wifi/unknow
     */
    public static String getNetworkType2(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17355, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Recomputes only on an empty cache or when the carrier read failed, and the second
            // check reads operatorName, not networkType. For example, a first call on wifi stores
            // wifi, and later calls keep returning wifi after a move to mobile data while
            // operatorName holds a real carrier.
            if (TextUtils.isEmpty(networkType) || operatorName.equals("unknow")) {
                if (isWifiConnected(context)) {
                    networkType = "wifi";
                } else {
                    networkType = getNetworkGeneration(context);
                }
            }

            return networkType;
        }
    }

    /**
     *
     * @param context
     * @return 网络类型 2G/3G/4G/unknow
     * NETWORK_TYPE_1xRTT:                      2G
     * NETWORK_TYPE_CDMA:                       2G
     * NETWORK_TYPE_EDGE:                       2.75G
     * NETWORK_TYPE_EHRPD:                      3G
     * NETWORK_TYPE_EVDO_0:                     3G
     * NETWORK_TYPE_EVDO_A:                     3G
     * NETWORK_TYPE_EVDO_B:                     3G
     * NETWORK_TYPE_GPRS:                       2.5G
     * NETWORK_TYPE_HSDPA:                      3G
     * NETWORK_TYPE_HSPA:                       3G
     * NETWORK_TYPE_HSPAP:                      3G
     * NETWORK_TYPE_HSUPA:                      3G
     * NETWORK_TYPE_LTE:                        4G
     * NETWORK_TYPE_UMTS:                       3G
     * NETWORK_TYPE_UNKNOWN:                    unknow
     */
    private static String getNetworkGeneration(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17354, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            try {
                // Without READ_PHONE_STATE the mobile generation is not queried and unknow is
                // returned.
                if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                    return "unknow";
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                    // Listed codes from getNetworkType collapse to 2G, 3G or 4G; codes outside 1
                    // to 15 yield unknow.
                    switch(telephonyManager.getNetworkType()) {
                        case 1:
                            return "2G";
                        case 2:
                            return "2G";
                        case 3:
                            return "3G";
                        case 4:
                            return "2G";
                        case 5:
                            return "3G";
                        case 6:
                            return "3G";
                        case 7:
                            return "2G";
                        case 8:
                            return "3G";
                        case 9:
                            return "3G";
                        case 10:
                            return "3G";
                        case 11:
                            return "2G";
                        case 12:
                            return "3G";
                        case 13:
                            return "4G";
                        case 14:
                            return "3G";
                        case 15:
                            return "3G";
                        default:
                            return "unknow";
                    }
                }
            } catch (Exception e) {
                return "unknow";
            }
        }
    }

    /**
     * Synchronized on the class, unlike the other methods, so the cached fields are not guarded by
     * this lock.
     */
    public  static synchronized boolean isWifiConnected(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17357, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager == null) {
                return false;
            } else {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info == null) {
                    return false;
                }

                int type = info.getType();
                // Only connection types 1 and 9 count, and only when connected; an active network
                // of those types that is not yet connected gives false.
                return (type == 1 || type == 9) && info.isConnected();
            }
        } catch (Exception e) {
            // Failures are reported through ExceptionReporter and treated as no wifi.
            ExceptionReporter.report(e);
            return false;
        }
    }
}
