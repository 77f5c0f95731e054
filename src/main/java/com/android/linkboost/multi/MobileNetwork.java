/*
 * Tracks the cellular network for multipath use. onReady files one cellular internet request with
 * ConnectivityManager, and the callbacks record the Network, its IPv4 address and its interface
 * name before notifying the state listener. getDefaultNetwork lets a caller block for up to five
 * seconds until onLinkPropertiesChanged wakes it through the shared lock. onLost clears the stored
 * network and IP and posts a down notification to the executor.
 */
package com.android.linkboost.multi;

import android.content.Context;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.linkboost.multi.log.MpAccLog;
import com.android.linkboost.multi.util.TelephonyUtil;

import java.util.ArrayList;

public class MobileNetwork extends BasicNetwork {

    /**
     * Monitor that getDefaultNetwork waits on and that onLinkPropertiesChanged signals to wake
     * waiters.
     */
    public final Object lock;

    public final Context context;

    public MobileNetwork(Context context) {
        super(context);
        this.context = context;
        lock = new Object();
    }

    private void notifyNetworkDown() {
        notifyStateChanged(getNetworkType(), false, null);
    }

    @Override
    public void updateLinkProperties(Network network, @NonNull LinkProperties linkProperties) {
        String newIp = IpUtil.getIpv4FromLinkAddresses(linkProperties.getLinkAddresses());
        setNetwork(network);
        // When the link addresses hold no IPv4 address, the source address from IpUtil is used
        // instead.
        if (TextUtils.isEmpty(newIp)) {
            MpAccLog.w("MobileNetwork", "invalid ip");
            newIp = IpUtil.getSrcIpv4();
        }
        setIp(newIp);
        setIfName(linkProperties.getInterfaceName());
    }

    @Override
    public void onReady() {
        // The available flag keeps repeated calls from filing duplicate requests. It is set even
        // when the request throws, so a failed request is not retried here.
        if (isAvailable()) {
            return;
        }

        MpAccLog.i("MobileNetwork", "requestNetwork");

        final NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        try {
            mConnectivityManager.requestNetwork(builder.build(), this);
        } catch (RuntimeException e) {
            // Throwable.toString appends ": message" when a message is set, so this comparison
            // matches only a TooManyRequestsException that has no message.
            if ("android.net.ConnectivityManager$TooManyRequestsException".equals(e.toString())) {
                if (DeviceUtils2.isHarmonyOs()) {
                    DetectAddrStore.reportAccFail(new ArrayList<String>(),
                            MpAccErrorCode.HARMONY_TOO_MANY_REQUESTS_EXCEPTION.getValue(), e.toString());
                }
            }
        }
        setAvailable(true);
    }

    @Override
    public Network getDefaultNetwork() {
        if (getNetwork() != null) {
            return getNetwork();
        }

        // Network is unavailable; trigger a requestNetwork and wait for callback (5s).
        synchronized (lock) {
            onReady();
            try {
                // A timed-out wait simply returns, so the result may still be null.
                lock.wait(5000);
                return getNetwork();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
        try {
            MpAccLog.i("MobileNetwork", "onLinkPropertiesChanged:" + network);
            // The old IP is read before the update so that handleAvailable can compare it with the
            // new one.
            String oldIp = getIp();
            updateLinkProperties(network, linkProperties);
            handleAvailable(oldIp, getIp(), getNetworkType());
            if (stateListener != null) {
                stateListener.notifyNetworkChanged(true, true);
            }
            synchronized (lock) {
                lock.notifyAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLost(@NonNull Network network) {
        try {
            boolean dataAvailable = TelephonyUtil.isMobileDataAvailable(context);
            MpAccLog.i("MobileNetwork", "onLost:" + getNetwork() + " mobileDataAvailable:" + dataAvailable + " mNetworkStateChangeListener:" + stateListener);

            setNetwork(null);
            setIp("");
            // The down notification runs on the executor rather than on the callback thread.
            executor.execute(() -> notifyNetworkDown());
            if (stateListener != null) {
                stateListener.notifyNetworkChanged(dataAvailable, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
