package com.dradenor.yike.mvp.resourcedown.mix;

import android.content.Context;

import com.baidu.homework.common.utils.NetUtils;

/**
 * The connection state of the device for the room-entry guard's network check.
 */
public final class NetWorkUtils {

    private NetWorkUtils() {
    }

    /** CANT_CONNECT without a connected network, else WIFI or MOBILE. */
    public static NetConnectState getNetWorkState(Context context) {
        if (!NetUtils.isNetworkConnected()) {
            return NetConnectState.CANT_CONNECT;
        }
        return NetUtils.isWifiConnected() ? NetConnectState.WIFI : NetConnectState.MOBILE;
    }
}
