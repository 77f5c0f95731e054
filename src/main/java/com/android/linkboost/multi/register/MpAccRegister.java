package com.android.linkboost.multi.register;

import android.content.Context;
import android.text.TextUtils;

import com.android.linkboost.multi.MpAccErrorCode;
import com.android.linkboost.multi.log.MpAccLog;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registration state of the acceleration SDK: the app's keys and environment, and the gateway that a
 * (pre-)registration handed out (token, public address and port, detect address).
 * <p>
 * Stand-in for the vendor's registration protocol: the registration server and its signing are part of the
 * vendor's closed core and are not known here, so {@link #register} and {@link #activateDevice} never obtain a
 * gateway. {@link #register} answers an authentication failure, and acceleration only runs with a gateway set by
 * {@link #saveRegisterResult} (pre-registration) or with nodes configured by the app.
 */
public class MpAccRegister {
    private static final String TAG = "MpAccRegister";

    /** Value that {@link #register} returns on success. */
    public static final int successCode = 0;

    /** 0 when uuid and dataKey are both set (server mode), 1 otherwise. */
    public static volatile int mode = 1;
    public static volatile String uuid;
    public static volatile String dataKey;
    public static volatile int env;
    public static volatile long timeout = 10;
    public static volatile long connectRegisterTimeout;
    public static volatile int startForeground = 1;

    public static volatile boolean registered;
    /** Token of the registration, passed to the core. */
    public static volatile String accIp;
    public static volatile String publicIpAddr;
    public static volatile int port = -1;
    public static volatile String detectAddr;
    public static final ArrayList<String> detectIpList = new ArrayList<>();

    public static volatile boolean proxyEnabled;
    public static volatile String accProxyIp;
    public static volatile int pendingPort = -1;

    /** Latest detect server info per status, as the measure service reported it. */
    public static final Map<Integer, String> statusMessages = new ConcurrentHashMap<>();
    /** Detect information that goes into the summary report. */
    public static final Map<Integer, String> detectIpInfo = statusMessages;

    /** Registers the app's id and secret with the vendor service; no registration server is known here. */
    public static void activateDevice(String appId, String appSecret) {
        MpAccLog.w(TAG, "activateDevice: no registration server available, appId:" + appId);
    }

    /**
     * Registers this device for an acceleration of the given mode and stores the gateway it gets. Without the
     * vendor's registration server the result is always {@link MpAccErrorCode#ACC_AUTHENTICATION_FAILED}.
     */
    public static int register(Context context, int accMode) {
        if (TextUtils.isEmpty(uuid) || TextUtils.isEmpty(dataKey)) {
            MpAccLog.e(TAG, "register: uuid or dataKey is empty");
            return MpAccErrorCode.ACCOUNT_AUTHENTICATION_ERROR.getValue();
        }
        MpAccLog.e(TAG, "register: no registration server available, mode:" + accMode);
        return MpAccErrorCode.ACC_AUTHENTICATION_FAILED.getValue();
    }

    /** Keeps the result of a pre-registration so that the next start uses it without registering again. */
    public static synchronized void saveRegisterResult(String token, String ip, int gatewayPort, String detect) {
        accIp = token;
        publicIpAddr = ip;
        port = gatewayPort;
        detectAddr = detect;
        detectIpList.clear();
        if (!TextUtils.isEmpty(detect)) {
            for (String item : detect.split(",")) {
                String host = item.trim();
                int colon = host.lastIndexOf(':');
                if (colon > 0 && host.indexOf(':') == colon) {
                    host = host.substring(0, colon);
                }
                if (!host.isEmpty()) {
                    detectIpList.add(host);
                }
            }
        }
        registered = !TextUtils.isEmpty(token);
    }

    /** Forgets the registration, e.g. after the gateway refused the connection. */
    public static synchronized void reset() {
        registered = false;
        accIp = null;
        publicIpAddr = null;
        port = -1;
        detectAddr = null;
        detectIpList.clear();
    }
}
