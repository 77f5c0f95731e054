/*
 * Tells the serving process that the caller exited normally. sendExitToMain sends a true
 * NORMAL_EXIT flag, and receiverFromClient turns it into "1" or "0" in
 * MonitorLiveActivity.normalExitTag. MonitorLiveActivity.clearMain resets the tag to "0".
 */
package com.dradenor.communication.core.transact.impl;

import android.os.Bundle;

import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.transact.BaseMethod;
import com.dradenor.communication.core.util.NlogProcessUtil;

public class NormalExitLive extends BaseMethod {

    private static final String TAG = "NormalExitLive";

    public static Bundle sendExitToMain() {
        final Bundle data = new Bundle();
        data.putBoolean(MonitorLiveActivity.NORMAL_EXIT, true);
        YKPocess.L.e(TAG,"sendActivityToMain " + NlogProcessUtil.getProcessName());
        return transferServer(NormalExitLive.class, data);
    }

    @Override
    public Bundle receiverFromClient(Bundle bundle) {
        if (bundle == null) {
            return new Bundle();
        }

        // getBoolean defaults to false, so a Bundle without the flag sets the tag to "0".
        MonitorLiveActivity.normalExitTag = (bundle.getBoolean(MonitorLiveActivity.NORMAL_EXIT) ? "1" : "0");

        YKPocess.L.e(TAG,"receiverFromClient " + NlogProcessUtil.getProcessName() + " MonitorLiveActivity.normalExitTag=" + MonitorLiveActivity.normalExitTag);
        // Echoes the request Bundle back as the reply.
        return bundle;
    }
}
