/*
 * Tracks the Wi-Fi network. onReady files one Wi-Fi internet request with ConnectivityManager, and
 * link changes are recorded by BasicNetwork and then reported to the state listener. onLost clears
 * the stored network and IP, posts a down notification to the executor and informs the listener.
 */
package com.android.linkboost.multi;

import android.content.Context;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;

import com.android.linkboost.multi.log.MpAccLog;

public class WifiNetwork extends BasicNetwork {

    public WifiNetwork(Context context) {
        super(context);
    }

    private void notifyNetworkDown() {
        notifyStateChanged(getNetworkType(), false, null);
    }

    @Override
    public void onReady() {
        // The available flag keeps repeated calls from filing duplicate requests.
        if (isAvailable()) {
            return;
        }
        MpAccLog.i("WifiNetwork", "requestNetwork");
        final NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Unlike in MobileNetwork, exceptions from requestNetwork here reach the caller.
        mConnectivityManager.requestNetwork(builder.build(), this);
        setAvailable(true);
    }

    @Override
    public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProplinkPropertiesChangeserties) {
        MpAccLog.i("WifiNetwork", "onLinkPropertiesChanged:" + network);
        super.onLinkPropertiesChanged(network, linkProplinkPropertiesChangeserties);
        if (stateListener != null) {
            stateListener.notifyNetworkChanged();
        }
    }

    @Override
    public void onLost(@NonNull Network network) {
        try {
            MpAccLog.i("WifiNetwork", "onLost:" + getNetwork());
            setNetwork(null);
            setIp("");
            executor.execute(() -> notifyNetworkDown());
            if (stateListener != null) {
                stateListener.notifyNetworkChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
