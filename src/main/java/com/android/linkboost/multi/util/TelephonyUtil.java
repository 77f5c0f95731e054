package com.android.linkboost.multi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.android.linkboost.multi.log.MpAccLog;

import java.util.List;

/**
 * SIM and mobile data state checks used to decide whether a cellular path can be used for acceleration.
 */
public class TelephonyUtil {
    private static final String TAG = "TelephonyUtil";

    private static TelephonyManager telephony(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** True when a SIM card is inserted and ready. */
    public static boolean isSimReady(Context context) {
        TelephonyManager tm = telephony(context);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /** The user's mobile data switch. */
    public static boolean isUserDataEnabled(Context context) {
        TelephonyManager tm = telephony(context);
        if (tm == null) {
            return false;
        }
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                return tm.isDataEnabled();
            }
            return tm.getDataState() != TelephonyManager.DATA_DISCONNECTED;
        } catch (SecurityException e) {
            MpAccLog.w(TAG, "isUserDataEnabled: " + e.getMessage());
            return false;
        }
    }

    /** Mobile data can be used: the SIM is ready and the data switch is on. */
    public static boolean isMobileDataEnabled(Context context) {
        return isSimReady(context) && isUserDataEnabled(context);
    }

    /** Mobile data is enabled and the system currently has a cellular network. */
    public static boolean isMobileDataAvailable(Context context) {
        return isMobileDataEnabled(context) && hasCellularNetwork(context);
    }

    /** A cellular path can be used for acceleration. */
    public static boolean isCellularAvailable(Context context) {
        return isMobileDataEnabled(context);
    }

    /** A second active SIM is present (dual-SIM devices), so a second cellular path can be used. */
    public static boolean isSecondCellularAvailable(Context context) {
        if (context == null || Build.VERSION.SDK_INT < 22) {
            return false;
        }
        try {
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (sm == null) {
                return false;
            }
            List<?> list = sm.getActiveSubscriptionInfoList();
            return list != null && list.size() > 1;
        } catch (SecurityException e) {
            MpAccLog.w(TAG, "isSecondCellularAvailable: " + e.getMessage());
            return false;
        }
    }

    private static boolean hasCellularNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true;
            }
        }
        return false;
    }
}
