/*
 * Reports the device's current connection type as a NETWORK monitor. getReport calls
 * getNetworkState, which checks in turn for an application context, a ConnectivityManager, an
 * available active network, a connected or connecting network of type 1 and finally the
 * TelephonyManager network type. The resulting string is written into one reused model. The
 * returned strings are the values named in the NetWorkType annotation. The lifecycle hooks are
 * empty, so reports work without launch.
 */
package com.dradenor.yike.apm.monitor.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.apm.monitor.ZYBLiveAPMMonitorType;
import com.dradenor.yike.apm.monitor.base.ZYBLiveAPMBaseEye;
import com.dradenor.yike.apm.monitor.model.ZYBLiveAPMEyeOfNetModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ZYBLiveAPMEyeOfNet extends ZYBLiveAPMBaseEye {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ZYBLiveAPMEyeOfNetModel mZYBLiveAPMEyeOfNetModel;

    public ZYBLiveAPMEyeOfNet() {
        this.mZYBLiveAPMEyeOfNetModel = new ZYBLiveAPMEyeOfNetModel();
    }

    @Override
    public String getTag() {
        return "ZYBLiveAPMEyeOfNet";
    }

    @Override
    public ZYBLiveAPMMonitorType getType() {
        return ZYBLiveAPMMonitorType.NETWORK;
    }

    @Override
    public void prepareForLaunch() {

    }

    @Override
    public void launch() {

    }

    @Override
    public void stop() {

    }

    /**
     * Returns "wifi", a mobile generation ("2g" to "5g"), "no_network" or "unknown". "unknown" is
     * returned when the context or a system service is missing, "no_network" when an available
     * active network is.
     */
    private String getNetworkState() {
        // When PatchProxy reports isSupported, its result replaces the method body; getReport is
        // guarded the same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58680, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            Context context = BaseAppManager.getApplication();
            if (context == null) {
                return "unknown";
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
                if (connectivityManager == null) {
                    return "unknown";
                } else {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    // Without an available active network the result is "no_network".
                    if (networkInfo != null && networkInfo.isAvailable()) {
                        // The active network is replaced by the network of type 1. Only its
                        // CONNECTED or CONNECTING state yields "wifi"; any other state, or a null
                        // result, falls through to the mobile check.
                        networkInfo = connectivityManager.getNetworkInfo(1);
                        if (networkInfo != null) {
                            NetworkInfo.State state = networkInfo.getState();
                            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                                return "wifi";
                            }
                        }

                        // Reached whenever an active network is available but the type-1 check did
                        // not return, so an active network of another kind is still labelled by
                        // whatever the telephony type reports.
                        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
                        if (telephonyManager == null) {
                            return "unknown";
                        } else {
                            int networkType = telephonyManager.getNetworkType();
                            // The cases are TelephonyManager network-type codes grouped by
                            // generation. Any code not listed, including 0 and 18, reports
                            // "unknown".
                            switch(networkType) {
                                // For example, code 13 returns "4g" and code 3 returns "3g"; the
                                // fall-through cases share one return per generation.
                                case 1:
                                case 2:
                                case 4:
                                case 7:
                                case 11:
                                case 16:
                                    return "2g";
                                case 3:
                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                case 10:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    return "3g";
                                case 13:
                                case 19:
                                    return "4g";
                                case 20:
                                    return "5g";
                                case 18:
                                default:
                                    return "unknown";
                            }
                        }
                    } else {
                        return "no_network";
                    }
                }
            }
        }
    }

    @Override
    public ZYBLiveAPMEyeOfNetModel getReport() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58681, new Class[0], ZYBLiveAPMEyeOfNetModel.class);
        if (result.isSupported) {
            return (ZYBLiveAPMEyeOfNetModel) result.result;
        } else {
            // The string is recomputed on each call and overwrites the field of the shared model,
            // so a caller holding an earlier report sees the new value.
            this.mZYBLiveAPMEyeOfNetModel.netType = this.getNetworkState();
            return this.mZYBLiveAPMEyeOfNetModel;
        }
    }

    /**
     * Source-only retention keeps the annotation out of class files. Its constants mirror the
     * literals getNetworkState returns, so a new result string belongs in both places.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetWorkType {
        String NO_NETWORK = "no_network";

        String UNKNOWN = "unknown";

        String WIFI = "wifi";

        String MOBILE_5G = "5g";

        String MOBILE_4G = "4g";

        String MOBILE_3G = "3g";

        String MOBILE_2G = "2g";
    }
}
