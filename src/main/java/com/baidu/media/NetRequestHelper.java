/*
 * Static hooks around a network request that ignore the request passed in. The no-Wi-Fi check
 * always allows proceeding, the dialog factory returns a new dialog, and the start and finish
 * callbacks do nothing.
 */
package com.baidu.media;

import com.dradenor.yike.mvp.plugin.net.input.NetRequest;
import com.dradenor.yike.mvp.plugin.net.ui.NoWifiDialog;

public final class NetRequestHelper {

    public static NoWifiDialog createNoWifiDialog(NetRequest netRequest) {
        return new NoWifiDialog();
    }

    public static boolean canProceedWithoutWifi(NetRequest netRequest) {
        return true;
    }

    public static void onRequestFinish(NetRequest netRequest) {
    }

    public static void onRequestStart(NetRequest netRequest) {
    }
}
