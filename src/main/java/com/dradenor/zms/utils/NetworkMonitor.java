/*
 * Logs every change the system reports for the device's default network through the native logger
 * in ZmsUtils. getInstance builds one shared monitor from the application context. Its constructor
 * prepares a single callback whose handlers log the network's transport type, the current Wi-Fi
 * signal strength and supplicant state, and any changed capabilities or link properties.
 * Monitoring starts with startNetworkMonitoring and ends with stopNetworkMonitoring. Both consult
 * the isNetworkCallbackRegistered flag, so the callback is registered at most once at a time.
 */
package com.dradenor.zms.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetworkMonitor {
    private static final String TAG = "NetworkMonitor";
    private static NetworkMonitor instance;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * True only between a successful registration and a successful unregistration, and checked by
     * both start and stop.
     */
    private boolean isNetworkCallbackRegistered = false;


    private NetworkMonitor(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The callback is given the application context, so the long-lived registration does not
        // keep a reference to the caller's context.
        initNetworkCallback(context.getApplicationContext());
    }

    /**
     * Checks Wi-Fi before cellular, so a network reporting both transports yields "WIFI", and a
     * network with no capabilities yields an empty string. The label joined with the network's
     * text is also stored through DeviceStatusUtils.setNetworkInfo. Any exception is printed, and
     * whatever label was found so far is returned.
     */
    private String displayNetworkType(Network network) {
        String type = "";
        try {
            NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(network);
            if (caps != null) {
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    type = "WIFI";
                } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    type = "Cellular";
                } else {
                    type = "Other";
                }
            }
            DeviceStatusUtils.setNetworkInfo(type + network.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * 获取连接wifi下的信号强度和连接状态
     */
    private String getCurrentWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int rssi = wifiInfo.getRssi();
        SupplicantState wifiState = wifiInfo.getSupplicantState();

        // Produces text such as "wifi_rssi:-60, wifi_state:COMPLETED", with RSSI in dBm as
        // WifiInfo reports it. It is queried on each network-carrying callback, even when the
        // default network is cellular.
        return "wifi_rssi" + ":" + rssi + ", wifi_state" + ":" + wifiState;
    }

    /**
     * The first caller's application context is kept. Contexts passed on later calls are ignored.
     */
    public static synchronized NetworkMonitor getInstance(Context context) {
        // Only the first call constructs the monitor, and the synchronized method ensures that
        // concurrent first calls cannot build two.
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    private void initNetworkCallback(final Context context) {
        // Each handler calls the superclass first and then logs. onUnavailable receives no
        // Network, so it logs only the event name.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                ZmsUtils.printLog("NetworkMonitor onAvailable, type:" + displayNetworkType(network) + ", net:" +
                        network.toString() + ", " + getCurrentWifiInfo(context));
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network,networkCapabilities);
                ZmsUtils.printLog("NetworkMonitor onCapabilitiesChanged, type:" + displayNetworkType(network)
                        + ", net:" + network.toString() + ", " + getCurrentWifiInfo(context) +
                        ", #Capabilities#:" + networkCapabilities.toString());
            }

            @Override
            public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                super.onLinkPropertiesChanged(network,linkProperties);
                ZmsUtils.printLog("NetworkMonitor onLinkPropertiesChanged, type:" + displayNetworkType(network)
                        + ", net:" + network.toString() + ", " + getCurrentWifiInfo(context) +
                        ", #Properties#:" + linkProperties.toString());
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                ZmsUtils.printLog("NetworkMonitor onUnavailable");
            }

            @Override
            public void onLosing(Network network, int maxMsToLive) {
                super.onLosing(network, maxMsToLive);
                ZmsUtils.printLog("NetworkMonitor onLosing, type:" + displayNetworkType(network) + ", maxMsToLive:" +
                        maxMsToLive + ", net:" + network.toString() + ", " + getCurrentWifiInfo(context));
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                ZmsUtils.printLog("NetworkMonitor onLost, type:" + displayNetworkType(network)
                        + ", net:" + network.toString() + ", " + getCurrentWifiInfo(context));
            }
        };
    }

    public void startNetworkMonitoring() {
        if (!isNetworkCallbackRegistered) {
            // Both fields are set in the constructor, and this check returns without registering
            // if the system service lookup yielded null.
            if (connectivityManager == null || networkCallback == null) {
                ZmsUtils.printLog("NetworkMonitorconnectivityManager or networkCallback is null");
                return;
            }

            try {
                // Follows the system default network, so events arrive for whichever network the
                // device is currently using. The flag is set only after this call succeeds, so a
                // failed attempt can be retried by calling again.
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
                isNetworkCallbackRegistered = true;
            } catch (Exception e) {
                ZmsUtils.printLog("NetworkMonitorFailed to register network callback" + e);
            }
        }
    }

    public void stopNetworkMonitoring() {
        try {
            // ConnectivityManager throws when unregistering a callback that is not registered, so
            // the flag is checked first. Clearing it afterwards lets startNetworkMonitoring
            // register again.
            if (connectivityManager != null && networkCallback != null && isNetworkCallbackRegistered) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
                isNetworkCallbackRegistered = false;
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
