// Stand-in for the China Mobile login SDK (com.cmic.sso.sdk), which no registry serves: only the network
// type query, computed from the device's own network and SIM state.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

/** Entry point of the operator login SDK. */
public class AuthnHelper {
    private static volatile AuthnHelper instance;

    private final Context context;

    private AuthnHelper(Context context) {
        this.context = context;
    }

    public static AuthnHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthnHelper.class) {
                if (instance == null) {
                    instance = new AuthnHelper(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * The device's connection: "networktype" is "1" for mobile data only, "2" for Wi-Fi only, "3" for both
     * ("0" and no operator when neither is connected); "operatortype" is the SIM's operator, "1" China
     * Mobile, "2" China Unicom, "3" China Telecom, "0" other or unknown.
     */
    public JSONObject getNetworkType(Context ctx) {
        Context c = ctx != null ? ctx.getApplicationContext() : context;
        JSONObject result = new JSONObject();
        boolean cellular = false;
        boolean wifi = false;
        ConnectivityManager cm = c == null ? null : (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            try {
                for (Network network : cm.getAllNetworks()) {
                    NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                    if (caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        continue;
                    }
                    cellular |= caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                    wifi |= caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                }
            } catch (SecurityException ignored) {
                // no network-state permission: reported as no network
            }
        }
        String networkType = cellular && wifi ? "3" : cellular ? "1" : wifi ? "2" : "0";
        try {
            result.put("networktype", networkType);
            if (!"0".equals(networkType)) {
                result.put("operatortype", operatorType(c));
            }
        } catch (JSONException ignored) {
            // keys and values are plain strings
        }
        return result;
    }

    private static String operatorType(Context c) {
        TelephonyManager tm = c == null ? null : (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return "0";
        }
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "1";
            case "46001": case "46006": case "46009":
                return "2";
            case "46003": case "46005": case "46011":
                return "3";
            default:
                return "0";
        }
    }
}
