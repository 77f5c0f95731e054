/*
 * Public entry point of the SDK: a lazily created singleton that wraps an MpAccManager built on
 * the application context. Instance methods delegate to that manager, and most rethrow any
 * exception as MpAccSDKException. Static methods set process-wide configuration (log level,
 * timeout, keys, log callback) through MpAccManager statics and need no instance.
 */
package com.android.linkboost.multi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import com.android.linkboost.multi.exception.MpAccSDKException;

public class MpAccClient {
    private static volatile MpAccClient mpAccClient;

    private final MpAccManager mpAccService;

    private MpAccClient(Context context) {
        // The manager is built once, with the application context, inside the first getInstance
        // call. Later getInstance calls ignore their context.
        this.mpAccService = new MpAccManager(context.getApplicationContext());
    }

    public static MpAccClient getInstance(Context context) {
        if (mpAccClient == null) {
            synchronized (MpAccClient.class) {
                if (mpAccClient == null) {
                    mpAccClient = new MpAccClient(context);
                }
            }
        }
        return mpAccClient;
    }

    public void activateDevice(String accountId, String deviceId) {
        this.mpAccService.registerApp(accountId, deviceId);
    }

    public static void setLogInfoCallback(LogInfoCallback callback) {
        MpAccManager.registerLogInfoCallback(callback);
    }

    /**
     * getSdkVersion and getSoVersion return the same literal string.
     */
    public static String getSdkVersion() {
        return "2.8.2";
    }

    public static String getSoVersion() {
        return "2.8.2";
    }

    /**
     * The timeout is passed to MpAccManager.setRegisterId unchanged.
     */
    public static void setConnectTimeout(long timeout) {
        MpAccManager.setRegisterId(timeout);
    }

    /**
     * 设置日志信息配置等级
     */
    public static void setLogLevel(int logLevel, boolean isSaveToFile) {
        // Forwards the log level and the file-saving flag to MpAccManager.setLogConfig unchanged.
        MpAccManager.setLogConfig(logLevel, isSaveToFile);
    }

    public void setEventInfo(int eventId, String info) {
        this.mpAccService.sendEvent(eventId, info);
    }

    public static void setDataKey(String uuid, String dataKey) {
        MpAccManager.setRegisterKeys(uuid, dataKey);
    }

    public void startAcc(AccConfig accConfig) throws MpAccSDKException {
        try {
            // Any exception, including unchecked ones, is printed and rethrown as
            // MpAccSDKException built from the message only. The original exception is not
            // attached as a cause.
            this.mpAccService.setAccConfig(accConfig);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MpAccSDKException(e.getMessage());
        }
    }

    public boolean stopAcc() throws MpAccSDKException {
        try {
            return this.mpAccService.stopAcc();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MpAccSDKException(e.getMessage());
        }
    }

    public void register(boolean force, int destPort, RegisterCallback callback) {
        // Unlike the other calls, register, activateDevice, setEventInfo and the two update
        // methods pass exceptions through unwrapped.
        this.mpAccService.register(force, destPort, callback);
    }

    public void registerAccCallback(AccCallback callback) throws MpAccSDKException {
        try {
            this.mpAccService.registerAccCallback(callback);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MpAccSDKException(e.getMessage());
        }
    }

    public void startMeasure(MeasureConfig measureConfig) throws MpAccSDKException {
        try {
            this.mpAccService.setMeasureConfig(measureConfig);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MpAccSDKException(e.getMessage());
        }
    }

    public void stopMeasure() throws MpAccSDKException {
        try {
            this.mpAccService.stopMeasure();
        } catch (Exception e) {
            e.printStackTrace();
            throw new MpAccSDKException(e.getMessage());
        }
    }

    public void registerMeasureCallback(MeasureCallback callback)
            throws MpAccSDKException {
        try {
            this.mpAccService.registerMeasureCallback(callback);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MpAccSDKException(e.getMessage());
        }
    }

    public void unregisterMeasureCallback(MeasureCallback callback)
            throws MpAccSDKException {
        try {
            this.mpAccService.unregisterMeasureCallback(callback);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MpAccSDKException(e.getMessage());
        }
    }

    public void unregisterAccCallback(AccCallback callback) throws MpAccSDKException {
        try {
            this.mpAccService.unregisterAccCallback(callback);
        } catch (Exception e) {
            e.printStackTrace();
            throw new MpAccSDKException(e.getMessage());
        }
    }

    public boolean updateUDPDirect(boolean needTrigger, int accTicket, int state) {
        // updateUDPDirect maps to checkAcc and updateTCPDirect to switchAcc, with the same three
        // arguments in the same order.
        return this.mpAccService.checkAcc(needTrigger, accTicket, state);
    }

    public boolean updateTCPDirect(boolean isDirect, int accTicket, int state) {
        return this.mpAccService.switchAcc(isDirect, accTicket, state);
    }

    public static Intent prepare(Activity context) {
        // VpnService.prepare returns an Intent to launch for user consent, or null when this app
        // already has VPN permission.
        return VpnService.prepare(context);
    }
}
