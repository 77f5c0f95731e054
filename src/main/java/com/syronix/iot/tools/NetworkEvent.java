/*
 * Tracks connectivity for three kinds of listener that share one broadcast receiver. Each register
 * or unregister call runs updateReceiver, which registers a CONNECTIVITY_ACTION receiver on the
 * application when the first listener arrives in any set and unregisters it when all three sets
 * are empty. On every broadcast the receiver reads the active network again and maps it to a
 * NetworkType through typeOf and mobileType. dispatch passes it on only when it differs from
 * sLastType. The query methods read the active network directly and work without any listener.
 */
package com.syronix.iot.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Network state of the device and connectivity change events. Listeners are told on the main thread
 * when the device gets connected (with the new network type) or loses its connection. One
 * connectivity receiver is registered while at least one listener is registered.
 */
public final class NetworkEvent {

    /** Kind of the active network. */
    public enum NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_5G,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        /**
         * Connected, but typeOf does not know the transport, or mobileType does not know the radio
         * subtype.
         */
        NETWORK_UNKNOWN,
        /**
         * No usable connection: no active network, or one that is not available or not connected.
         * dispatch turns this value into onDisconnected for every listener.
         */
        NETWORK_NO
    }

    /** Connection listener; the type may be null when it can't be determined. */
    public interface NetworkStatusListener {
        void onConnected(NetworkType type);

        void onDisconnected();
    }

    /** Connection listener used by the network module. */
    public interface Item2 {
        /**
         * Same two callbacks as NetworkStatusListener. dispatch calls the three sets in a fixed
         * order: status listeners, then these, then the changed listeners.
         */
        void onConnected(NetworkType networkType);

        void onDisconnected();
    }

    /** Connection listener used by page state views. */
    public interface OnStatusChangedListener {
        void onNetworkConnected(NetworkType networkType);

        void onDisconnected();
    }

    /**
     * dispatch iterates over a snapshot of each copy-on-write set, so a listener may unregister
     * itself inside its callback. Adding the same listener twice keeps one entry and gives one
     * call per change.
     */
    private static final Set<NetworkStatusListener> STATUS_LISTENERS = new CopyOnWriteArraySet<>();
    private static final Set<Item2> ITEM_LISTENERS = new CopyOnWriteArraySet<>();
    private static final Set<OnStatusChangedListener> CHANGED_LISTENERS = new CopyOnWriteArraySet<>();

    /**
     * Non-null exactly while registered with the application; only updateReceiver, under the class
     * lock, changes it.
     */
    private static BroadcastReceiver sReceiver;
    /** Last state told to listeners, so repeated broadcasts of the same state are not repeated. */
    private static NetworkType sLastType;

    private NetworkEvent() {
    }

    /**
     * A null listener is ignored. The first listener added to any of the three sets makes
     * updateReceiver register the receiver.
     */
    public static void registerListener(NetworkStatusListener listener) {
        if (listener != null) {
            STATUS_LISTENERS.add(listener);
            updateReceiver();
        }
    }

    /**
     * A null or absent listener is a no-op removal, but the receiver check still runs.
     */
    public static void unregisterListener(NetworkStatusListener listener) {
        STATUS_LISTENERS.remove(listener);
        updateReceiver();
    }

    public static void addListener(Item2 listener) {
        if (listener != null) {
            ITEM_LISTENERS.add(listener);
            updateReceiver();
        }
    }

    public static void removeListener(Item2 listener) {
        ITEM_LISTENERS.remove(listener);
        updateReceiver();
    }

    public static void registerNetworkStatusChangedListener(OnStatusChangedListener listener) {
        if (listener != null) {
            CHANGED_LISTENERS.add(listener);
            updateReceiver();
        }
    }

    public static void unregisterNetworkStatusChangedListener(OnStatusChangedListener listener) {
        CHANGED_LISTENERS.remove(listener);
        updateReceiver();
    }

    public static boolean isRegisteredNetworkStatusChangedListener(OnStatusChangedListener listener) {
        return listener != null && CHANGED_LISTENERS.contains(listener);
    }

    /** Whether a network is connected; only reads the connectivity state, so it is cheap enough for the main thread. */
    public static boolean isAvailableToMainThread(Context context) {
        // A null context, a missing service or a SecurityException all give null info here, so the
        // answer is false.
        NetworkInfo info = activeNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /** Whether the active network is connected. */
    public static boolean isConnected(Context context) {
        return isAvailableToMainThread(context);
    }

    /** Whether a network is available for use (connected or about to connect). */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        // Unlike isConnected, this is also true while the network is still connecting.
        return info != null && info.isAvailable() && info.isConnectedOrConnecting();
    }

    /** Type of the active network, {@link NetworkType#NETWORK_NO} when there is none. */
    public static NetworkType getNetworkType() {
        // Reads through the application object, so it throws IllegalStateException if AppContext
        // cannot find it yet.
        return typeOf(activeNetworkInfo(AppContext.getApp()));
    }

    /** Opens the system Wi-Fi settings. */
    public static void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Starting an activity from the application context, not an activity, needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getApp().startActivity(intent);
    }

    private static NetworkInfo activeNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // The application context keeps the system service lookup independent of any activity
        // passed in.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        // Reading the active network needs the network-state permission; without it the
        // SecurityException is treated as no network.
        try {
            return cm.getActiveNetworkInfo();
        } catch (SecurityException e) {
            return null;
        }
    }

    private static NetworkType typeOf(NetworkInfo info) {
        // A network reported but not both available and connected counts as NETWORK_NO, the same
        // as none.
        if (info == null || !info.isAvailable() || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        // For example, TYPE_MOBILE with subtype NETWORK_TYPE_LTE goes to mobileType and gives
        // NETWORK_4G.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return mobileType(info.getSubtype());
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    private static NetworkType mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GSM:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkType.NETWORK_3G;
            // IWLAN (calls and data over Wi-Fi) is grouped with LTE as 4G.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NETWORK_5G;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /** Registers the connectivity receiver while someone listens and drops it when nobody does. */
    private static synchronized void updateReceiver() {
        // Recomputed on every change from all three sets, so one receiver serves all of them.
        boolean needed = !STATUS_LISTENERS.isEmpty() || !ITEM_LISTENERS.isEmpty() || !CHANGED_LISTENERS.isEmpty();
        Context app = AppContext.getApp();
        if (needed && sReceiver == null) {
            // Seeded before registering. A broadcast that reports the state already current at
            // registration then matches sLastType and is not told as a change.
            sLastType = typeOf(activeNetworkInfo(app));
            sReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                        // The state is read from the system again rather than from the intent's
                        // extras.
                        dispatch(typeOf(activeNetworkInfo(context)));
                    }
                }
            };
            // Registered on the application so that it outlives any page. It must be unregistered
            // on that same object, which the branch below does.
            app.registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (!needed && sReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered.
                app.unregisterReceiver(sReceiver);
            } catch (IllegalArgumentException ignored) {
                // already unregistered
            }
            // Cleared even when unregistering failed, so the next listener registers a fresh
            // receiver.
            sReceiver = null;
        }
    }

    /** Runs on the main thread (receiver callback). */
    private static void dispatch(NetworkType type) {
        // Same-state broadcasts are dropped. A switch from WIFI straight to NETWORK_4G gives only
        // onConnected(NETWORK_4G), with no onDisconnected in between.
        if (type == sLastType) {
            return;
        }
        sLastType = type;
        // sLastType is updated before the listeners run, so a listener that reads network state
        // inside its callback sees the new value recorded.
        if (type == NetworkType.NETWORK_NO) {
            for (NetworkStatusListener l : STATUS_LISTENERS) {
                l.onDisconnected();
            }
            for (Item2 l : ITEM_LISTENERS) {
                l.onDisconnected();
            }
            for (OnStatusChangedListener l : CHANGED_LISTENERS) {
                l.onDisconnected();
            }
        } else {
            for (NetworkStatusListener l : STATUS_LISTENERS) {
                l.onConnected(type);
            }
            for (Item2 l : ITEM_LISTENERS) {
                l.onConnected(type);
            }
            for (OnStatusChangedListener l : CHANGED_LISTENERS) {
                l.onNetworkConnected(type);
            }
        }
    }
}
