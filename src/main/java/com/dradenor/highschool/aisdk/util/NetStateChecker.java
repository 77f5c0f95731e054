/*
 * Static network helpers that sample download traffic, detect a proxy, and classify the active
 * network into NetWorkType codes. getNetSpeed keeps a single static baseline of received bytes and
 * uptime, and each call returns the difference since the previous call. Because of that, every
 * caller advances the same baseline and reads only the traffic since whichever call came last.
 * getNetworkType checks Wi-Fi first and only then asks TelephonyManager for the cellular
 * generation, which needs READ_PHONE_STATE.
 */
package com.dradenor.highschool.aisdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.baidu.homework.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.highschool.aisdk.data.NetWorkInfoBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 网络相关信息的校验；比如当前的网络类型，网络流量等
 */
public class NetStateChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Baseline shared by all callers: the first getNetSpeed call measures from the byte count and
     * time at class load, and every call moves the baseline forward.
     */
    private static long lastTotalRxBytes = TrafficStats.getTotalRxBytes();
    /**
     * uptimeMillis does not advance during deep sleep, so the intervals measure only time the
     * device was awake.
     */
    private static long lastTimeStamp = SystemClock.uptimeMillis();

    /**
     * 1.WIFI网络
     * 2.2G移动网络
     * 3.3G移动网络
     * 4.4G移动网络
     * 5.5G移动网络
     * 0.无网络
     * -1.未知
     * -2.异常
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetWorkType {
        int WIFI = 1;
        int MOBILE_2G = 2;
        int MOBILE_3G = 3;
        int MOBILE_4G = 4;
        int MOBILE_5G = 5;
        int NO_NETWORK = 0;
        int UNKNOWN = -1;
        int ERROR = -2;
    }


    /**
     * 网络的速度信息
     *
     * @return 距上次调用以来的下载流量及时间间隔
     */
    public static NetWorkInfoBean getNetSpeed(int uid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(uid)}, null, changeQuickRedirect, true, 51368, new Class[]{Integer.TYPE}, NetWorkInfoBean.class);
        if (proxyResult.isSupported) {
            return (NetWorkInfoBean) proxyResult.result;
        }
        final NetWorkInfoBean bean = new NetWorkInfoBean();

        final long totalRxBytes = getTotalRxBytes(uid);
        final long nowTimeStamp = SystemClock.uptimeMillis();
        // Where TrafficStats reports -1 for unsupported counters, both readings are -1 and the
        // difference is 0.
        bean.totalRxBytes = totalRxBytes - lastTotalRxBytes;
        // Clamped to at least 1 ms, so a rate computed as bytes divided by interval cannot divide
        // by zero when two calls land in the same millisecond.
        bean.timeInterval = Math.max(nowTimeStamp - lastTimeStamp, 1);

        // 暂存数据，更新
        lastTimeStamp = nowTimeStamp;
        // The baseline moves only after the sample is built, so the next call measures from this
        // moment.
        lastTotalRxBytes = totalRxBytes;

        return bean;
    }

    /**
     * 获取当前流量；
     *
     * @return 设备总的下载字节数
     */
    public static long getTotalRxBytes(int uid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(uid)}, null, changeQuickRedirect, true, 51369, new Class[]{Integer.TYPE}, Long.TYPE);
        if (proxyResult.isSupported) {
            return ((Long) proxyResult.result).longValue();
        }
        // 获取指定uid的流量数值
        long value = TrafficStats.getUidRxBytes(uid);
        int state = value >= -1 ? value == -1 ? 0 : 1 : -1;
        // The returned figure is the device-wide total received since boot, across all apps.
        return TrafficStats.getTotalRxBytes();
    }

    /**
     * 检测代理状态
     */
    public static boolean isWifiProxy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51367, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // True whenever NetUtils.getProxy returns any non-null value.
        if (NetUtils.getProxy() != null) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前App的网络类型
     */
    public static int getNetworkType(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 51366, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // 0 (NO_NETWORK) is the result for a null Context, a missing ConnectivityManager, no
        // active or available network, and a missing TelephonyManager.
        int netType = 0;
        if (context == null) {
            return netType;
        }
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return netType;
        }
        NetworkInfo info = connMgr.getActiveNetworkInfo();

        if (info != null && info.isAvailable()) {

            // Wi-Fi is judged by its own NetworkInfo, and CONNECTING counts as well. So WIFI is
            // returned whenever Wi-Fi is up or coming up, even if another network is the active
            // one.
            NetworkInfo net = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (net != null) {
                NetworkInfo.State state = net.getState();
                if (state != null) {
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        netType = NetWorkType.WIFI;
                        return netType;
                    }
                }
            }

            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telMgr == null) {
                return netType;
            }
            // Without READ_PHONE_STATE the telephony type is not queried, and the result is
            // UNKNOWN (-1).
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                switch (telMgr.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = NetWorkType.MOBILE_2G;
                        break;

                    /**
                     *{@link NetWorkType#MOBILE_3G}
                     */
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        netType = NetWorkType.MOBILE_3G;
                        break;

                    /**
                     *{@link NetWorkType#MOBILE_4G}
                     */
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case 19: // LTE_CA，未公开的常量
                        netType = NetWorkType.MOBILE_4G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        netType = NetWorkType.MOBILE_5G;
                        break;

                    // Any type not listed above, including NETWORK_TYPE_UNKNOWN, maps to UNKNOWN.
                    default:
                        netType = NetWorkType.UNKNOWN;
                        break;
                }
            } else {
                netType = NetWorkType.UNKNOWN;
            }
        }
        return netType;
    }
}
