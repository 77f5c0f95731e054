package com.syronix.down.control.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity-change receiver of the pre-cache download service: on each
 * CONNECTIVITY_CHANGE broadcast it tells its listener whether the network is gone, or whether the
 * active network is Wi-Fi.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /** Told about each connectivity change. */
    public interface NetworkStateListener {
        /** No network is connected any more. */
        void onDisconnected();

        /** A network is connected; isWifiConnected says whether it is Wi-Fi. */
        void onConnectionChanged(boolean isWifiConnected);
    }

    private final NetworkStateListener listener;

    public NetworkChangeReceiver(NetworkStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null || intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
        if (active == null || !active.isConnected()) {
            listener.onDisconnected();
            return;
        }
        listener.onConnectionChanged(active.getType() == ConnectivityManager.TYPE_WIFI);
    }
}
