package com.dradenor.approve;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.linkboost.multi.util.TelephonyUtil;

/**
 * Whether the one-key (carrier) login can run now: the carrier authenticates the number of the SIM
 * over its own data network, so it needs a ready SIM and a connected mobile data network as the
 * active one. Any other state (no SIM, Wi-Fi, no network) keeps the password and code login.
 */
public class CheckVerifyNet {

    public static boolean checkVerifyEnable(Context context) {
        if (!TelephonyUtil.isSimReady(context)) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return active != null && active.isConnected() && active.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
