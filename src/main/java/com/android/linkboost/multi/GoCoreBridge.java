package com.android.linkboost.multi;

import MultipathMobileCore.DebugProfile;
import MultipathMobileCore.Profile;

import com.android.linkboost.multi.log.MpAccLog;

import java.util.ArrayList;

/**
 * Bridge of the VPN service to the multipath core (the vendor's native Go library): start and stop of the core,
 * its tun or socks front end, direct switches, link state and summary reports, and the callbacks of the core
 * (socket protection, start status, network state).
 * <p>
 * Plain stand-in: the native core is not part of this build, so {@link #startMultipathCore} reports
 * {@link MpAccErrorCode#MULTI_PATH_CORE_FAILED} through the core callback and answers false; the other calls only
 * keep the state that the service reads back.
 */
public class GoCoreBridge {
    private static final String TAG = "GoCoreBridge";

    /** Callbacks of the core to the VPN service. */
    public interface CoreCallback {
        /** Protects a socket of the core from the VPN; returns whether it was protected. */
        boolean fileDescriptorCallback(int fd);

        /** Start status of the core: 0 on success, else an error code with its text. */
        boolean status(long id, String remoteDnsIps);
    }

    /** A path of the given type was activated or deactivated by the core. */
    public interface NetworkStateListener {
        void onNetworkStateChanged(int type, boolean activated);
    }

    private static volatile CoreCallback coreCallback;
    private static volatile NetworkStateListener networkStateListener;
    private static volatile boolean coreRunning;
    private static volatile String virtualIp = "";
    private static volatile boolean tcpDirect;
    private static volatile boolean udpDirect;
    private static final ArrayList<Object> accRules = new ArrayList<>();

    private int trafficAttributionUid = -1;

    public void init() {
        MpAccLog.i(TAG, "init: multipath core not available");
    }

    public void setTrafficAttributionUid(int uid) {
        trafficAttributionUid = uid;
    }

    public static void setCoreCallback(CoreCallback callback) {
        coreCallback = callback;
    }

    public static void setNetworkStateListener(NetworkStateListener listener) {
        networkStateListener = listener;
    }

    public static String getVirtualIp() {
        return virtualIp;
    }

    public static synchronized void setAccRules(ArrayList<?> rules) {
        accRules.clear();
        if (rules != null) {
            accRules.addAll(rules);
        }
    }

    public static boolean startMultipathCore(Profile profile, DebugProfile debugProfile) {
        MpAccLog.e(TAG, "startMultipathCore: multipath core not available, " + profile);
        coreRunning = false;
        CoreCallback callback = coreCallback;
        if (callback != null) {
            callback.status(MpAccErrorCode.MULTI_PATH_CORE_FAILED.getValue(), "multipath core not available");
        }
        return false;
    }

    public static void stopMultipathCore() {
        coreRunning = false;
        virtualIp = "";
    }

    public static void startSocks(String listenAddr, String username, String password) {
        MpAccLog.i(TAG, "startSocks: " + listenAddr + " running:" + coreRunning);
    }

    public static void stopSocks() {
        MpAccLog.i(TAG, "stopSocks");
    }

    public static void startTun(int fd, int mtu, String cidr) {
        MpAccLog.i(TAG, "startTun fd:" + fd + " mtu:" + mtu + " cidr:" + cidr + " running:" + coreRunning);
    }

    public static void stopTun() {
        MpAccLog.i(TAG, "stopTun");
    }

    public static boolean updateTcpDirect(boolean direct) {
        tcpDirect = direct;
        return coreRunning;
    }

    public static boolean updateUdpDirect(boolean direct) {
        udpDirect = direct;
        return coreRunning;
    }

    /** A path changed; the core is told so that it can use or drop the path. */
    public static void reportStateChanged(int type, boolean available, String ip, String ifName) {
        MpAccLog.i(TAG, "reportStateChanged type:" + type + " available:" + available + " ifName:" + ifName);
        updateLinkState(type, available, ip, ifName);
    }

    public static void updateLinkState(int type, boolean available, String ip, String ifName) {
        NetworkStateListener listener = networkStateListener;
        if (listener != null && coreRunning) {
            listener.onNetworkStateChanged(type, available);
        }
    }

    public static void reportSummary(String summary) {
        MpAccLog.i(TAG, "reportSummary: core not available, summary dropped");
    }

    public static void reset() {
        coreRunning = false;
        virtualIp = "";
        tcpDirect = false;
        udpDirect = false;
        synchronized (GoCoreBridge.class) {
            accRules.clear();
        }
    }

    public static void releaseResources() {
        reset();
        coreCallback = null;
        networkStateListener = null;
    }
}
