/*
 * Follows one Android network through ConnectivityManager callbacks and keeps its handle, IPv4
 * address and interface name in public fields. A link-property change stores the new values, then
 * compares the old and new address. It posts a plain up, or a down followed by an up. A loss
 * clears the handle and address and posts a down. Each notification goes through
 * notifyStateChanged, which forwards to the native bridge while the monitor is started. During
 * measurement it also stops and releases the acceleration path for that type when that network
 * comes up.
 */
package com.android.linkboost.multi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.linkboost.multi.log.MpAccLog;
import com.baidu.media.LinkBoostHolder;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Tracks one network's address and interface name. Listener notifications run in turn on a single
 * background thread, so separate notifications, such as a down from onLost and an up from a later
 * property change, reach listeners in the order they were posted.
 */
public class BasicNetwork extends ConnectivityManager.NetworkCallback {
    public ConnectivityManager mConnectivityManager;
    public int networkType;
    public String ip;
    public String ifName;
    /**
     * Only reset and setAvailable change this flag, and release does nothing while it is false.
     */
    public boolean available;
    public android.net.Network network;
    public NetworkStateMonitor.NetworkStateListener stateListener;
    /**
     * Each instance has its own single-thread executor, so events of this network stay in posting
     * order, but events of different networks may interleave.
     */
    public final Executor executor = Executors.newSingleThreadExecutor();

    public BasicNetwork(Context context) {
        mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getIp() {
        return ip;
    }

    public android.net.Network getNetwork() {
        return network;
    }
    public String getIfName() {
        return ifName;
    }

    /**
     * Stores the handle, the IPv4 address picked from the link addresses and the interface name.
     * If the picked address is empty or null, handleAvailable then drops the event.
     */
    public void updateLinkProperties(Network network, LinkProperties linkProperties) {
        String ipv4Address = IpUtil.getIpv4FromLinkAddresses(linkProperties.getLinkAddresses());
        setNetwork(network);
        setIp(ipv4Address);
        setIfName(linkProperties.getInterfaceName());
    }

    public void setStateListener(NetworkStateMonitor.NetworkStateListener stateListener) {
        MpAccLog.i("BasicNetwork",
                "setNetworkStateChangeListener type:" + getNetworkType() + " Listener:" + stateListener);
        this.stateListener = stateListener;
    }

    /**
     * With addresses A and B: old empty and new A posts a plain up; old A and new B posts a down
     * then an up; old A and new A posts a plain up again. An empty new address posts nothing.
     */
    public void handleAvailable(String oldIp, String ip, int networkType) {
        if (TextUtils.isEmpty(ip)) {
            MpAccLog.e("BasicNetwork", "Invalid ip address");
            return;
        }

        // A changed address is reported as the network going down and coming back
        if (!TextUtils.isEmpty(oldIp) && (TextUtils.isEmpty(oldIp) || !ip.equals(oldIp))) {
            MpAccLog.i("BasicNetwork", "onAvailable type:"
                    + networkType + " newIp:" + ip + " lastIp:" + oldIp);
            // The lambda captures the parameters, not the fields, so a later change to ip does not
            // alter this event.
            executor.execute(() -> notifyNetworkRestart(networkType, ip));
        } else {
            MpAccLog.i("BasicNetwork", "onAvailable type:" + networkType + " ip:" + ip);
            executor.execute(() -> notifyAvailable(networkType, ip));
        }
    }

    private void notifyAvailable(int networkType, String ip) {
        notifyStateChanged(networkType, true, ip);
    }

    /**
     * Both calls run in one task, so the down and the up are reported back to back with nothing
     * between them.
     */
    private void notifyNetworkRestart(int networkType, String ip) {
        notifyStateChanged(networkType, false, null);
        notifyStateChanged(networkType, true, ip);
    }

    @Override
    public void onLinkPropertiesChanged(@NonNull Network network, @NonNull LinkProperties linkProperties) {
        MpAccLog.i("BasicNetwork",
                "onLinkPropertiesChanged type:" + getNetworkType() + " network:" + network);
        super.onLinkPropertiesChanged(network, linkProperties);
        // The old address must be read before updateLinkProperties overwrites the field; otherwise
        // every change would look unchanged and never post a restart.
        String oldIp = getIp();
        updateLinkProperties(network, linkProperties);
        handleAvailable(oldIp, getIp(), getNetworkType());
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        try {
            MpAccLog.i("BasicNetwork", "onLost:" + getNetwork());
            // The lost network argument is ignored, and the stored handle is logged and cleared
            // instead. Emptying ip makes the next property change post a plain up rather than a
            // restart. ifName is kept, so the down report still carries the last interface name.
            setNetwork(null);
            setIp("");
            // networkType is read when the task runs, not when it is posted.
            executor.execute(() -> notifyNetworkDown());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isAvailable() {
        return available;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    /**
     * Unregisters this callback and clears the handle, address and flag; ifName and networkType
     * survive reset.
     */
    public void release() {
        if (isAvailable()) {
            MpAccLog.i("BasicNetwork", "releaseNetwork:" + getNetworkType());
            mConnectivityManager.unregisterNetworkCallback(this);
            reset();
        }
    }

    public void onReady() {

    }

    public Network getDefaultNetwork() {
        return null;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIfName(String ifName) {
        this.ifName = ifName;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    private void notifyNetworkDown() {
        notifyStateChanged(getNetworkType(), false, null);
    }

    /**
     * The interface name comes from the field at call time, not from the caller. When acceleration
     * status is 1 and a measurement is active, an up event stops and releases the path for that
     * type; down events only reach the bridge.
     */
    public void notifyStateChanged(int type, boolean available, String ip) {
        if (NetworkMonitor2.peekInstance().isStarted()) {
            GoCoreBridge.reportStateChanged(type, available, ip, getIfName());
        }

        if (AccStatusManager.getInstance().getAccController() != null &&
                AccStatusManager.getInstance().getAccStatus() == 1) {
            AccController path = LinkBoostHolder.getLinkBoostManager().getPath(type);
            if (path != null && available && MeasureTracker.measuring) {
                path.stop();
                path.release();
            }
        }
    }

    public void reset() {
        this.available = false;
        this.ip = "";
        this.network = null;
    }
}
