/*
 * Entry point that wires the SDK's clients together. The constructor initializes crash reporting
 * and AccConfig2, then obtains the registration, VPN, measurement and summary clients, and each
 * instance method forwards to one of them. Static setters write logging options and registration
 * values into the shared state of MpAccLog and MpAccRegister, which later registration and metric
 * calls read.
 */
package com.android.linkboost.multi;

import android.content.Context;
import android.text.TextUtils;

import com.android.linkboost.multi.log.MpAccLog;
import com.android.linkboost.multi.register.MpAccRegister;

public class MpAccManager {
    public Context context;
    public PreRegisterClient registerManager;
    public AccVpnClient accManager;
    public MeasureClient measureManager;
    public SummaryInfoController eventManager;

    public MpAccManager(Context context) {
        this.context = context;
        MpAccLog.initCrashReport();
        AccConfig2.init(context);
        registerManager = new PreRegisterClient(context);
        accManager = AccVpnClient.getInstance(context);
        measureManager = MeasureClient.getInstance(context);
        eventManager = SummaryInfoController.getInstance(context);
    }

    /**
     * Wraps the event code and message in an AccReport.EventInfo and queues it with the summary
     * controller.
     */
    public void sendEvent(int event, String msg) {
        AccReport.EventInfo eventInfo = new AccReport.EventInfo();
        eventInfo.setEvent(event);
        eventInfo.setMsg(msg);
        eventManager.addSummaryItem(eventInfo);
    }

    public static void setLogConfig(int logLevel, boolean isEnabled) {
        MpAccLog.setLogEnable(isEnabled);
        MpAccLog.setLogLevel(logLevel);
    }

    public static void setRegisterId(long registerId) {
        MpAccRegister.connectRegisterTimeout = registerId;
    }

    public static void setRegisterKeys(String str, String str2) {
        MpAccRegister.uuid = str;
        MpAccRegister.dataKey = str2;
        // Mode is 1 when either key is empty and 0 when both are set; for example, a uuid with an
        // empty data key gives mode 1.
        MpAccRegister.mode = (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) ? 1 : 0;
    }

    public static void registerLogInfoCallback(LogInfoCallback callback) {
        MpAccLog.setLogInfoCallback(callback);
    }

    public void registerApp(String appId, String appSecret) {
        MpAccRegister.activateDevice(appId, appSecret);
    }

    public void registerAccCallback(AccCallback callback) {
        CallbackManager.registerAccCallback(callback);
    }

    public void unregisterAccCallback(AccCallback callback) {
        CallbackManager.unregisterAccCallback(callback);
    }

    public void registerMeasureCallback(MeasureCallback callback) {
        CallbackManager.registerMeasureCallback(callback);
    }

    public void unregisterMeasureCallback(MeasureCallback callback) {
        CallbackManager.unregisterMeasureCallback(callback);
    }

    public boolean stopAcc() {
        return accManager.stopVpn();
    }

    /**
     * Applying an acceleration config starts the VPN with that config, in the same way that
     * setMeasureConfig starts a measurement.
     */
    public void setAccConfig(AccConfig config) {
        accManager.startVpn(config);
    }

    public void setMeasureConfig(MeasureConfig config) {
        measureManager.startMeasure(config);
    }

    public void stopMeasure() {
        measureManager.stopMeasure();
    }

    public void register(boolean enable, int acc_type, RegisterCallback callback) {
        registerManager.preRegister(enable, acc_type, callback);
    }

    /**
     * switchAcc forwards to requestStreamSwitch, while checkAcc below forwards to a different
     * method, switchStream.
     */
    public boolean switchAcc(boolean enable, int type, int margin) {
        return accManager.requestStreamSwitch(enable, type, margin);
    }

    public boolean checkAcc(boolean enable, int type, int disableScene) {
        return accManager.switchStream(enable, type, disableScene);
    }
}
