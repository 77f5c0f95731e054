/*
 * Keeps a static list of client callbacks and fans each notification out to it: every notify
 * method hands dispatch a lambda that makes one binder call per client. A RemoteException drops
 * that client, while any other runtime error is only logged, so one failing client does not stop
 * delivery to the rest.
 */
package com.android.linkboost.multi;

import android.os.RemoteException;

import com.android.linkboost.multi.log.MpAccLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Service side of the VPN callbacks: keeps the clients' {@link VpnServiceCallback} binders and sends them the
 * acceleration result, VPN state and log information. A client whose process died is dropped.
 */
public class AccCallbackManager {
    private static final String TAG = "AccCallbackManager";

    /**
     * Copy-on-write so that dispatch can remove a dead client while iterating, and registration
     * and dispatch need no lock.
     */
    public static final List<VpnServiceCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * One binder call to a single client, so that all notifications share the error handling in
     * dispatch.
     */
    private interface Call {
        void run(VpnServiceCallback callback) throws RemoteException;
    }

    public static void registerCallback(VpnServiceCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static void unregisterCallback(VpnServiceCallback callback) {
        if (callback == null) {
            return;
        }
        for (VpnServiceCallback item : callbacks) {
            // Matching on asBinder() also removes a different wrapper object around the same
            // binder.
            if (item == callback || item.asBinder() == callback.asBinder()) {
                callbacks.remove(item);
            }
        }
    }

    private static void dispatch(String what, Call call) {
        for (VpnServiceCallback callback : callbacks) {
            try {
                call.run(callback);
            } catch (RemoteException e) {
                MpAccLog.e(TAG, what + ": " + e.getMessage());
                // The loop's iterator works on a snapshot, so this removal does not disturb it and
                // the remaining clients still get the call.
                callbacks.remove(callback);
            } catch (RuntimeException e) {
                MpAccLog.e(TAG, what + ": " + e);
            }
        }
    }

    public static void notifyOnAccSuccess(ArrayList<String> apps, String profileId, String accIp, int accPort) {
        MpAccLog.i(TAG, "notifyOnAccSuccess accIp:" + accIp + " port:" + accPort);
        dispatch("notifyOnAccSuccess", callback -> callback.onAccSuccess(apps, profileId, accIp, accPort));
    }

    public static void notifyOnAccFailed(ArrayList<String> apps, int errorCode, String errorMsg) {
        MpAccLog.i(TAG, "notifyOnAccFailed:" + errorCode + " " + errorMsg);
        dispatch("notifyOnAccFailed", callback -> callback.onAccFail(apps, errorCode, errorMsg));
    }

    /** VPN status (1 up, 0 down) with a MpAccVpnService.StateCodes reason. */
    public static void notifyState(int status, int code, String msg) {
        dispatch("notifyState", callback -> callback.onVpnStatusChanged(status, code, msg));
    }

    /** Log information of the service, sent on to the client's MpAccLog. */
    public static void onLogInfo(String key, String value) {
        dispatch("onLogInfo", callback -> callback.onLogInfoUpdate(key, value));
    }

    /**
     * Drops every client, so later notifications reach no one until a callback registers again.
     */
    public static void release() {
        callbacks.clear();
    }
}
