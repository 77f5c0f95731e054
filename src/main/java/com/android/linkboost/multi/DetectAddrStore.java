package com.android.linkboost.multi;

import android.os.RemoteException;

import com.android.linkboost.multi.log.MpAccLog;

import java.util.ArrayList;
import java.util.List;

/**
 * VPN service side reports that do not come from the core's start status: path traffic statistics and path
 * failures, sent to the clients registered with {@link AccCallbackManager}.
 */
public class DetectAddrStore {
    private static final String TAG = "DetectAddrStore";

    /** Traffic of all paths in the last interval, with the totals received and sent. */
    public static void reportPathStats(long totalRx, long totalTx, ArrayList<PathDetail> details) {
        List<PathDetail> copy = new ArrayList<>(details);
        for (VpnServiceCallback callback : AccCallbackManager.callbacks) {
            try {
                callback.onAccDataUpdate(totalRx, totalTx, copy);
            } catch (RemoteException e) {
                MpAccLog.e(TAG, "reportPathStats: " + e.getMessage());
                AccCallbackManager.callbacks.remove(callback);
            }
        }
    }

    /** A path failed for the given apps with an MpAccErrorCode value. */
    public static void reportAccFail(ArrayList<String> apps, int errorCode, String errorMsg) {
        AccCallbackManager.notifyOnAccFailed(apps, errorCode, errorMsg);
    }
}
