/*
 * Turns connectivity and Wi-Fi broadcasts into a callback carrying the previous and new network
 * state codes. The last seen type is kept per receiver, starting at NONE. The callback fires only
 * when NetworkUtils reports a type different from the stored one.
 */
package com.baidu.rtc.base.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.rtc.base.log.Logger;
import com.baidu.rtc.base.util.NetworkUtils.NetworkType;

public class NetworkStateReceiver extends BroadcastReceiver {
    private final static String TAG = "brtc_network";

    private NetworkType currentState = NetworkType.NONE;
    private NetworkCallback callback;
    public interface NetworkCallback {
        void onNetworkStateChanged(int pre_state, int current_state);
    }

    public NetworkStateReceiver(NetworkCallback callback) {
        this.callback = callback;
    }

    private int getStateCode(NetworkType type) {
        return type.stateCode;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())
                && !"android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())
                && !"android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
            return;
        }

        NetworkType state = NetworkUtils.getNetworkType(context);
        // Once a type other than NONE is stored, an UNKNOWN reading is dropped without touching
        // the stored state; while still at NONE, UNKNOWN counts as a change.
        if (currentState != NetworkType.NONE && state == NetworkType.UNKNOWN) {
            // 目前收到很多通知，状态是未知。ignore。
            return;
        }
        Logger.d(TAG, "networkChange notify, current:" + currentState + ", new:" + state);
        // 变化时
        if (currentState != state) {
            int current_state = getStateCode(state);
            if (null != callback) {
                callback.onNetworkStateChanged(getStateCode(currentState), current_state);
            }

        }
        // Updated even when no callback is set, so a later change is reported against the latest
        // type.
        currentState = state;
    }
}
