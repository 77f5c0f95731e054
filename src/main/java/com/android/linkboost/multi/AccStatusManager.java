package com.android.linkboost.multi;

import android.os.RemoteException;

import com.android.linkboost.multi.log.MpAccLog;

/**
 * Measure service side view of the acceleration state: asks the client's {@link MetricCallback} (registered with
 * AccEventNotifier) about the VPN status and socks settings, and the NetworkMonitor2 about the available paths.
 * Without a client every query answers "not accelerating".
 */
public class AccStatusManager {
    private static final String TAG = "AccStatusManager";
    private static volatile AccStatusManager instance;

    private volatile AccController accController;

    public static AccStatusManager getInstance() {
        if (instance == null) {
            synchronized (AccStatusManager.class) {
                if (instance == null) {
                    instance = new AccStatusManager();
                }
            }
        }
        return instance;
    }

    private interface Query<T> {
        T run(MetricCallback callback) throws RemoteException;
    }

    private static <T> T ask(String what, Query<T> query, T fallback) {
        MetricCallback callback = AccEventNotifier.getCallback();
        if (callback == null) {
            return fallback;
        }
        try {
            return query.run(callback);
        } catch (RemoteException | RuntimeException e) {
            MpAccLog.e(TAG, what + ": " + e);
            return fallback;
        }
    }

    /** The path controller of the running acceleration, or null. */
    public AccController getAccController() {
        return accController;
    }

    public void setAccController(AccController controller) {
        this.accController = controller;
    }

    /** Status last delivered to the client's VPN callback (1 up). */
    public int getStatus() {
        return ask("getStatus", MetricCallback::getVpnStatus2, 0);
    }

    /** 1 while traffic is accelerated (the UDP flag with keep-alive, else the VPN status). */
    public int getAccStatus() {
        return ask("getAccStatus", MetricCallback::getVpnState, 0);
    }

    /** With keep-alive the VPN stays up and only UDP acceleration is switched. */
    public boolean isUdpMode() {
        return ask("isUdpMode", MetricCallback::isVpnKeepAlive, false);
    }

    /** Summary of the acceleration for the metric report. */
    public String getAccParams() {
        return "accStatus=" + getAccStatus() + ",udpMode=" + isUdpMode()
                + ",accLinks=" + ask("getAccLinks", MetricCallback::getAccLinks, 0)
                + ",socks=" + isSocksEnabled();
    }

    /** Both the mobile (slot 0) and the Wi-Fi (slot 1) path have a network. */
    public boolean isMultiNetworkAvailable() {
        NetworkMonitor2 monitor = NetworkMonitor2.peekInstance();
        if (monitor == null) {
            return false;
        }
        BasicNetwork mobile = monitor.getNetworkSlot(0);
        BasicNetwork wifi = monitor.getNetworkSlot(1);
        return mobile != null && mobile.getNetwork() != null && wifi != null && wifi.getNetwork() != null;
    }

    public boolean isSocksEnabled() {
        return ask("isSocksEnabled", MetricCallback::isSocksEnable, false);
    }

    public String getSocksUsername() {
        return ask("getSocksUsername", MetricCallback::getSocksUsername, null);
    }

    public String getSocksPassword() {
        return ask("getSocksPassword", MetricCallback::getSocksPassword, null);
    }

    public int getSocksPort() {
        return ask("getSocksPort", MetricCallback::getSocksPort, -1);
    }
}
