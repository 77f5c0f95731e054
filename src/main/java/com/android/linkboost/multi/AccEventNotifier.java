package com.android.linkboost.multi;

import android.os.RemoteException;

import com.android.linkboost.multi.log.MpAccLog;

/**
 * Measure service side: sends the decisions of the metric core to the client that registered its
 * {@link MetricCallback} (start suggestions, mandatory and suggested stops, best probe address, RTT, failures).
 */
public class AccEventNotifier {
    private static final String TAG = "AccEventNotifier";

    private static volatile MetricCallback callback;
    private static volatile int lastEnableCode = Integer.MIN_VALUE;
    private static volatile String bestProbeAddr;

    private interface Call {
        void run(MetricCallback callback) throws RemoteException;
    }

    public static void setCallback(MetricCallback metricCallback) {
        callback = metricCallback;
    }

    public static MetricCallback getCallback() {
        return callback;
    }

    private static void send(String what, Call call) {
        MetricCallback target = callback;
        if (target == null) {
            MpAccLog.w(TAG, what + ": no client callback");
            return;
        }
        try {
            call.run(target);
        } catch (RemoteException | RuntimeException e) {
            MpAccLog.e(TAG, what + ": " + e);
        }
    }

    /** Acceleration is advised on all paths. */
    public static void notifyEnableAcc(int code) {
        lastEnableCode = code;
        send("notifyEnableAcc", c -> c.onStartMpAcc(code));
    }

    /** Acceleration (QoS) is advised on the master (mobile) network. */
    public static void notifyEnableAccOnMaster(int code) {
        lastEnableCode = code;
        send("notifyEnableAccOnMaster", c -> c.onStartQos(code));
    }

    /** Acceleration must stop. */
    public static void notifyDisableAcc(int code, String reason) {
        send("notifyDisableAcc", c -> c.onAccException(code, reason));
    }

    /** Acceleration no longer helps; the app may stop it. */
    public static void notifyDisableAccSuggested(int code, String reason) {
        send("notifyDisableAccSuggested", c -> c.onStopMpAcc(code, reason));
    }

    /** "ip:port" of the best probe address of the current measurement, or null. */
    public static String getBestProbeAddr() {
        return bestProbeAddr;
    }

    public static void notifyBestProbeAddr(int alg, String ip, int port) {
        bestProbeAddr = ip + ":" + port;
        send("notifyBestProbeAddr", c -> c.onDetectServerUpdate(alg, ip, port));
    }

    public static void notifyMetricOutput(int ifType, int rtt) {
        send("notifyMetricOutput", c -> c.onRttChanged(ifType, rtt));
    }

    /** The measurement cannot go on (no probe address, no network, core failure). */
    public static void notifyAccFailed(int code) {
        send("notifyAccFailed", c -> c.onNoPolicy(code));
    }

    /** Forgets the state of the last measurement. */
    public static void reset() {
        lastEnableCode = Integer.MIN_VALUE;
        bestProbeAddr = null;
    }
}
