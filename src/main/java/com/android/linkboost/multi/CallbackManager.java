/*
 * Holds the process-wide lists of acceleration and measurement listeners and fans each event out
 * to them. Every notify method posts one task per registered callback onto a shared cached thread
 * pool. Callbacks therefore run concurrently and in no fixed order, and a slow one holds up
 * neither the caller nor the others. Several notify methods also update the shared summary report
 * or switch the proxy plugin on or off after posting.
 */
package com.android.linkboost.multi;

import android.text.TextUtils;

import com.android.linkboost.multi.log.MpAccLog;
import com.android.linkboost.multi.register.MpAccRegister;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CallbackManager {

    /**
     * Copy-on-write lists let a notify loop iterate a snapshot while other threads register or
     * unregister. A callback removed during a loop may still get the event being dispatched.
     */
    public static final List<AccCallback> accCallbacks = new CopyOnWriteArrayList<>();
    public static final List<MeasureCallback> measureCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Cached pool: each event adds one task per callback, reusing idle threads or creating new
     * ones as needed.
     */
    public static final Executor executor = Executors.newCachedThreadPool();

    /**
     * Registering the same callback twice is ignored, judged by the callback's equals, so each
     * registered callback gets one task per event.
     */
    public static void registerAccCallback(AccCallback callback) {
        if (!accCallbacks.contains(callback)) {
            accCallbacks.add(callback);
        }
    }

    public static void unregisterAccCallback(AccCallback callback) {
        accCallbacks.remove(callback);
    }

    public static void registerMeasureCallback(MeasureCallback callback) {
        if (!measureCallbacks.contains(callback)) {
            measureCallbacks.add(callback);
        }
    }

    public static void unregisterMeasureCallback(MeasureCallback callback) {
        measureCallbacks.remove(callback);
    }

    public static void notifyAccDataUpdate(long rx, long tx, ArrayList<PathDetail> details) {
        MpAccLog.i("CallbackManager", "tRx:" + rx + " tTx:" + tx + " pathDetails:" + details);
        for (AccCallback callback : accCallbacks) {
            // rx, tx and the details list are captured by reference, so every callback receives
            // the same list instance.
            executor.execute(() -> callback.onAccDataUpdate(rx, tx, details));
        }
    }

    public static void notifyNetworkStateChanged(int networkType, boolean networkAvailable, String ip) {
        MpAccLog.i("CallbackManager", "notifyNetworkStateChanged type:" + networkType
                + " available:" + networkAvailable + " ip:" + ip);
        for (AccCallback callback : accCallbacks) {
            executor.execute(() -> callback.onNetworkStateChanged(networkType, networkAvailable, ip));
        }
    }

    public static void notifySummaryInfoUpdate(String json) {
        for (AccCallback callback : accCallbacks) {
            executor.execute(() -> callback.onSummaryInfoUpdate(json));
        }
    }

    public static void notifyRttChanged(int type, int rtt) {
        for (MeasureCallback callback : measureCallbacks) {
            executor.execute(() -> callback.onRttChanged(type, rtt));
        }
    }

    public static void notifyAccFail(ArrayList<String> ips, int failReason, String errorString) {
        for (AccCallback callback : accCallbacks) {
            // Callbacks receive only the ips and the reason; errorString goes into the summary
            // alone.
            executor.execute(() -> callback.onAccFail(ips, failReason));
        }

        SummaryInfoController instance = SummaryInfoController.getInstance();
        long currTime = System.currentTimeMillis();
        AccReport summaryInfo = instance.getSummaryInfo();
        summaryInfo.setAccFailReason(failReason);
        summaryInfo.setOccurrentTime(currTime);
        if (!TextUtils.isEmpty(errorString)) {
            summaryInfo.setAccFailDetails(errorString);
        }
        // With a connectId present the run counts as connected. For example, a start time of 1000
        // and a current time of 4000 give a connect time of 3000.
        if (!TextUtils.isEmpty(summaryInfo.getConnectId())) {
            summaryInfo.setAccSuccess(true);
            summaryInfo.setEndTime(currTime);
            summaryInfo.setConnectTime(currTime - summaryInfo.getStartTime());
        }
        // A VPN-disconnect reason reports the summary in every case. Any other reason reports only
        // when no connectId exists, after marking the run unsuccessful, so a connected run with
        // another reason is not reported here.
        if (failReason == MpAccErrorCode.VPN_SERVICE_DISCONNECTED.getValue()) {
            instance.reportSummaryInfo();
        } else {
            if (TextUtils.isEmpty(summaryInfo.getConnectId())) {
                summaryInfo.setAccSuccess(false);
                instance.reportSummaryInfo();
            }
        }
    }

    public static void notifyNoPolicy(int error) {
        MpAccLog.i("CallbackManager", "notifyNoPolicy");
        for (MeasureCallback callback : measureCallbacks) {
            executor.execute(() -> callback.onNoPolicy(error));
        }

        // The report service starts only when error is neither 2 nor 3 and the register mode is 0;
        // the message carries the uuid and the error code.
        if (error != 3 && error != 2 && MpAccRegister.mode == 0) {
            SummaryInfoController info = SummaryInfoController.getInstance();
            if (info != null) {
                info.startReportService("uuid:" + MpAccRegister.uuid
                        + " version:2.8.2 error:notifyNoPolicy:" + error);
            }
        }
    }

    public static void notifyDetectServerUpdate(int type, String server, int port) {
        MpAccLog.i("CallbackManager", "notifyDetectServerUpdate: type:"
                + type + " ip:" + server + " code:" + port);
        for (MeasureCallback callback : measureCallbacks) {
            executor.execute(() -> callback.onDetectServerUpdate(type, server, port));
        }
    }

    public static void notifyStartQos(int type) {
        MpAccLog.i("CallbackManager", "notifyStartQos:" + type);
        for (MeasureCallback callback : measureCallbacks) {
            executor.execute(() -> callback.onStartQos(type));
        }
    }

    public static void notifyStartMpAcc(int network) {
        MpAccLog.i("CallbackManager", "notifyStartMpAcc:" + network);
        for (MeasureCallback callback : measureCallbacks) {
            executor.execute(() -> callback.onStartMpAcc(network));
        }
    }

    public static void notifyStopMpAcc(int network, String what) {
        SummaryInfoController summary = SummaryInfoController.getInstance();
        MpAccLog.i("CallbackManager", "notifyStopMpAcc:" + network);
        for (MeasureCallback callback : measureCallbacks) {
            executor.execute(() -> callback.onStopMpAcc(network));
        }

        AccReport.EventInfo eventInfo = new AccReport.EventInfo();
        // Stop events are offset by 1000 from the network value, so network 2 is recorded as event
        // 1002.
        eventInfo.setEvent(network + 1000);
        eventInfo.setMsg("notifyStopMpAcc: " + what);
        summary.addSummaryItem(eventInfo);
    }

    public static void notifyAccSuccess(ArrayList<String> ips, String id, int mode) {
        for (AccCallback callback : accCallbacks) {
            executor.execute(() -> callback.onAccSuccess(ips, id, mode));
        }

        // Success always switches the proxy plugin on when a plugin is installed.
        AccProxyPlugin accProxyPlugin = AccPluginManager.getInstance().getAccProxyPlugin();
        if (accProxyPlugin != null) {
            accProxyPlugin.enableProxy(true);
        }
    }

    public static void notifyAccStateChanged(int accStatus, int errorNo) {
        MpAccLog.i("CallbackManager", "notifyAccStateChanged:" + accStatus
                + " code:" + errorNo);
        for (MeasureCallback callback : measureCallbacks) {
            executor.execute(() -> callback.onAccStateChanged(accStatus, errorNo));
        }

        AccProxyPlugin accProxyPlugin = AccPluginManager.getInstance().getAccProxyPlugin();
        if (accProxyPlugin != null) {
            // The proxy stays enabled only while accStatus is 1; any other status disables it.
            accProxyPlugin.enableProxy(accStatus == 1);
        }
    }

    public static void notifyAccException(int event, String msg) {
        MpAccLog.i("CallbackManager", "notifyAccException: " + event);
        SummaryInfoController summary = SummaryInfoController.getInstance();
        for (MeasureCallback callback : measureCallbacks) {
            executor.execute(() -> callback.onAccException(event));
        }

        // The exception is recorded as a summary event whose code also becomes the run's end
        // reason, and the proxy is then switched off.
        AccReport.EventInfo eventInfo = new AccReport.EventInfo();
        eventInfo.setEvent(event);
        eventInfo.setMsg("onAccException: " + msg);
        summary.addSummaryItem(eventInfo);
        summary.getSummaryInfo().setEndReason(event);
        AccProxyPlugin accProxyPlugin = AccPluginManager.getInstance().getAccProxyPlugin();
        if (accProxyPlugin != null) {
            accProxyPlugin.enableProxy(false);
        }
    }
}
