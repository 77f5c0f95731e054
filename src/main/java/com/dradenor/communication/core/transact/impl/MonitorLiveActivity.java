/*
 * Relays activity state from the calling process to the process serving the binder. Each
 * sendActivityToMain overload records the count and/or last activity name locally in
 * liveActivityCount and liveLastActivity, then sends them with transferServer. On the receiving
 * side, receiverFromClient copies whichever keys are present into foregroundCount and actName.
 * clearLive resets the sender fields. clearMain resets the receiver fields and normalExitTag,
 * which NormalExitLive sets.
 */
package com.dradenor.communication.core.transact.impl;

import android.os.Bundle;

import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.transact.BaseMethod;
import com.dradenor.communication.core.util.NlogProcessUtil;

public class MonitorLiveActivity extends BaseMethod {

    public static final String ACTIVITY_FOREGROUND_COUNT = "FOREGROUND_COUNT";
    public static final String ACTIVITY_FOREGROUND_NAME = "ACTIVITY_NAME";
    /**
     * Sender-side state, updated by the sendActivityToMain overloads before each send.
     */
    public static volatile String liveLastActivity = "";
    public static volatile int liveActivityCount;

    /**
     * Receiver-side state, written by receiverFromClient and reset by clearMain.
     */
    public static volatile int foregroundCount;
    public static volatile String actName = "";

    public static final String NORMAL_EXIT = "NORMAL_EXIT";
    /**
     * Set to "1" after NormalExitLive receives a true NORMAL_EXIT flag. It is "0" otherwise and
     * after clearMain.
     */
    public static volatile String normalExitTag = "0";

    public static void clearLive() {
        liveLastActivity = "";
        liveActivityCount = 0;
        YKPocess.L.e(TAG,"clearLive");
    }

    public static Bundle sendActivityToMain(int count, String actName) {
        final Bundle data = new Bundle();
        data.putInt(ACTIVITY_FOREGROUND_COUNT, count);
        liveActivityCount = count;
        // A null name is neither stored nor sent, so the receiver keeps its previous actName.
        if (actName != null) {
            liveLastActivity = actName;
            data.putString(ACTIVITY_FOREGROUND_NAME, actName);
        }
        YKPocess.L.e(TAG,"sendActivityToMain " + NlogProcessUtil.getProcessName() + " count:" + count + " actName:" + actName);
        return transferServer(MonitorLiveActivity.class, data);
    }

    public static Bundle sendActivityToMain(int count) {
        final Bundle data = new Bundle();
        data.putInt(ACTIVITY_FOREGROUND_COUNT, count);
        liveActivityCount = count;
        YKPocess.L.e(TAG,"sendActivityToMain count:" + NlogProcessUtil.getProcessName() + " count:" + count+ " liveLastActivity=" + liveLastActivity);
        return transferServer(MonitorLiveActivity.class, data);
    }

    /**
     * Only the name is sent, so the receiver leaves foregroundCount unchanged. A null act is
     * stored locally as null and sent as null, which the receiver ignores.
     */
    public static Bundle sendActivityToMain(String act) {
        final Bundle data = new Bundle();
        liveLastActivity = act;
        data.putString(ACTIVITY_FOREGROUND_NAME, act);
        YKPocess.L.e(TAG,"sendActivityToMain actName:" +  NlogProcessUtil.getProcessName() + " liveLastActivity:" + liveLastActivity + " actName:" + act+ " liveLastActivity=" + liveLastActivity);
        return transferServer(MonitorLiveActivity.class, data);
    }

    @Override
    public Bundle receiverFromClient(Bundle bundle) {
        if (bundle == null) {
            return new Bundle();
        }

        // -1 marks an absent count, as in a Bundle from sendActivityToMain(String). A genuine
        // count of -1 would be ignored too.
        int foreground = bundle.getInt(ACTIVITY_FOREGROUND_COUNT, -1);
        if (foreground != -1) {
            MonitorLiveActivity.foregroundCount = foreground;
        }

        String act = bundle.getString(ACTIVITY_FOREGROUND_NAME, null);
        if (act != null) {
            actName = act;
        }

        YKPocess.L.e(TAG,"receiverFromClient " + NlogProcessUtil.getProcessName() + " foregroundCount=" + MonitorLiveActivity.foregroundCount + " actName:" + actName);
        // Echoes the request Bundle back as the reply.
        return bundle;
    }

    public static void clearMain() {
        foregroundCount = 0;
        actName = "";
        normalExitTag = "0";
        YKPocess.L.e(TAG,"clearMain");
    }

    private static final String TAG = "MonitorLiveActivity";
}
