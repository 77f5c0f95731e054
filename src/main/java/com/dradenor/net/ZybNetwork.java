package com.dradenor.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import com.dradenor.privacy.ContextHolder;
import com.dradenor.privacy.PrivateApis;

/**
 * Network facts shared by the request layer. The operator id (SIM MCC+MNC, "0" when unknown) is
 * cached; while the app is in the foreground ("monitor mode") a connectivity callback drops the
 * cached value whenever the network changes, so the next read sees the current one.
 */
public final class ZybNetwork {
    private static final ZybNetwork INSTANCE = new ZybNetwork();

    private volatile String mOperatorId;
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    private ZybNetwork() {
    }

    public static ZybNetwork getInstance() {
        return INSTANCE;
    }

    public String getOperatorId() {
        String operatorId = mOperatorId;
        if (operatorId == null) {
            Context context = ContextHolder.getContext();
            if (context == null) {
                return "0";
            }
            operatorId = PrivateApis.getOperatorId(context, "0");
            mOperatorId = operatorId;
        }
        return operatorId;
    }

    /** Starts watching connectivity changes (app came to the foreground). */
    public synchronized void enterMonitorMode() {
        if (mNetworkCallback != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        Context context = ContextHolder.getContext();
        if (context == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return;
        }
        ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                mOperatorId = null;
            }

            @Override
            public void onLost(Network network) {
                mOperatorId = null;
            }
        };
        try {
            cm.registerDefaultNetworkCallback(callback);
            mNetworkCallback = callback;
        } catch (RuntimeException e) {
            // missing ACCESS_NETWORK_STATE or too many callbacks: stay without monitoring
        }
    }

    /** Stops watching connectivity changes (app went to the background). */
    public synchronized void exitMonitorMode() {
        if (mNetworkCallback == null) {
            return;
        }
        Context context = ContextHolder.getContext();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            try {
                cm.unregisterNetworkCallback(mNetworkCallback);
            } catch (RuntimeException ignored) {
                // already unregistered
            }
        }
        mNetworkCallback = null;
    }
}
