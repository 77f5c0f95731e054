/*
 * Classifies the current connection and publishes the label to PerformanceParamCache.mNetWorkType
 * on a repeating handler cycle. getNetworkState first checks that the application context and
 * ConnectivityManager exist, then that an active network is available, then whether Wi-Fi is
 * connected or connecting. Last, it maps the TelephonyManager network type to a generation label.
 * Without a patch, the label is one of the NetModel.NetWorkType strings. startMonitor sends the
 * first message, monitorData refreshes the label and posts the next one after the collection
 * duration, and stopMonitor clears all pending messages.
 */
package com.dradenor.yike.lib.performance.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.lib.performance.PerformanceConstants;
import com.dradenor.yike.lib.performance.PerformanceParamCache;
import com.dradenor.yike.lib.performance.base.BaseMonitorCore;

public class NetMonitorCore extends BaseMonitorCore {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Owning collector, passed in by NetPerformanceCollect.
     */
    private NetPerformanceCollect mNetKit;

    public NetMonitorCore(NetPerformanceCollect netKit) {
        this.mNetKit = netKit;
    }

    /**
     * "unknown" means the application or a needed system service is missing, or the mobile type is
     * unlisted. "no_network" comes only from the active-network check.
     */
    private String getNetworkState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60129, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        Context application = BaseAppManager.getApplication();
        if (application == null) {
            return "unknown";
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService("connectivity");
        if (connectivityManager == null) {
            return "unknown";
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing or unavailable active network reports "no_network".
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) {
            return "no_network";
        }
        // type 1 is ConnectivityManager.TYPE_WIFI
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
        // Wi-Fi takes priority: a connected or connecting Wi-Fi network returns "wifi" before the
        // mobile type is looked at.
        if (networkInfo != null) {
            NetworkInfo.State state = networkInfo.getState();
            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                return "wifi";
            }
        }
        // Reached only when an active network is available and Wi-Fi is neither connected nor
        // connecting, so the mobile type decides the label.
        TelephonyManager telephonyManager = (TelephonyManager) application.getSystemService("phone");
        if (telephonyManager == null) {
            return "unknown";
        }
        // Each listed code maps to one generation label. Any other code, such as 0, gives
        // "unknown".
        switch (telephonyManager.getNetworkType()) {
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
            default:
                return "unknown";
        }
    }

    @Override // com.dradenor.yike.lib.performance.base.BaseMonitorCore
    public String getTag() {
        return "NetMonitorCore";
    }

    @Override // com.dradenor.yike.lib.performance.base.BaseMonitorCore
    public void monitorData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60130, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PerformanceParamCache.mNetWorkType = "no_network";
        PerformanceParamCache.mNetWorkType = getNetworkState();
        // A pooled Message carries the same code that startMonitor sends, so the refresh repeats
        // after each collection duration.
        Message obtain = Message.obtain();
        obtain.what = 4100;
        this.mBaseHandler.sendMessageDelayed(obtain, PerformanceConstants.DEFAULT_PERFORMACE_COLLECTION_DURATION);
    }

    void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopMonitor();
    }

    /**
     * Sends the first message immediately. NetPerformanceCollect calls this only when it is not
     * already running.
     */
    void startMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mBaseHandler.sendEmptyMessage(4100);
    }

    /**
     * Removes every callback and message on the base handler, so a refresh that is already queued
     * never fires.
     */
    void stopMonitor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mBaseHandler.removeCallbacksAndMessages(null);
    }
}
