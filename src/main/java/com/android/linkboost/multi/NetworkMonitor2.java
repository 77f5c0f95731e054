/*
 * Tracks the device's network links through a CharsetHolder and tells registered NetworkListener
 * objects how mobile data and Wi-Fi stand. One shared instance comes from getInstance(Context).
 * startNetworkListener attaches a telephony listener, a SIM-state receiver, a screen-on receiver
 * and a CharsetHolder state listener. Data-state changes update the shared flags mobileDataActive
 * and userDataEnabled and then call checkNetwork, which picks one notification. requestMpNetwork
 * stores a link bitmask whose lowest bit makes screen-on and data-disconnect events request
 * network 0 again. stopNetworkListener removes the registrations.
 */
package com.android.linkboost.multi;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.linkboost.multi.log.MpAccLog;
import com.android.linkboost.multi.util.TelephonyUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkMonitor2 {
    private static final String TAG = "NetworkMonitor";
    /**
     * Created lazily by getInstance(Context); volatile so the double-checked creation publishes a
     * fully built object to other threads.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static volatile NetworkMonitor2 instance = null;
    /**
     * Static, so every instance shares one list; the copy-on-write list lets notify loops run
     * while listeners are added or removed.
     */
    public static final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();
    public final ConnectivityManager connectivityManager;
    public final Context context;
    public final CharsetHolder dataMonitor;
    /**
     * Whether mobile data counts as on for checkNetwork. The telephony listener, the CharsetHolder
     * listener and the SIM receiver write it, and stopNetworkListener clears it.
     */
    public boolean mobileDataActive = false;
    public PhoneStateMonitor phoneListener;
    public final PowerManager powerManager;
    /**
     * Bitmask saved by requestMpNetwork. Bit value 1 decides whether screen-on and data-disconnect
     * events re-request network 0: links 3 has it set, and links 2 does not.
     */
    public int requestedLinks;
    public final ScreenReceiver screenReceiver;
    public boolean simReceiverRegistered = false;
    public SimStateReceiver simReceiver;
    /**
     * Copied from startNetworkListener's argument; while it is true, checkNetwork returns without
     * notifying anyone.
     */
    public boolean started;
    public TelephonyManager telephonyManager;
    public boolean userDataEnabled = false;
    /**
     * Keeps the screen receiver from being registered twice or unregistered when it is not
     * registered.
     */
    public boolean receiverRegistered;

    public class ScreenReceiver extends BroadcastReceiver {
        public ScreenReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            MpAccLog.i(NetworkMonitor2.TAG, "ScreenBroadcastReceiver:" + action);
            // Screen-on re-requests the mobile link (type 0) only when bit 1 of requestedLinks is
            // set; other actions are only logged.
            if ("android.intent.action.SCREEN_ON".equals(action) && (NetworkMonitor2.this.requestedLinks & 1) == 1) {
                NetworkMonitor2.this.requestNetwork(0);
            }
        }
    }

    /**
     * When these are called from checkNetwork, they run on the caller's thread while holding this
     * monitor's lock.
     */
    public interface NetworkListener {
        void onAvailable();

        void onLost();

        void onStarted();

        void onStopped();
    }

    /**
     * Compares str with each slot's getIp value and returns that slot's network type; empty input
     * or no match gives -1.
     */
    public int findNetworkIdByName(String str) {
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        for (BasicNetwork next : this.dataMonitor.getNetworks()) {
            if (next != null && next.getIp() != null && next.getIp().equals(str)) {
                return next.getNetworkType();
            }
        }
        return -1;
    }

    /**
     * Adds a listener only if an equal one is not already in the shared list.
     */
    public void addListener(NetworkListener networkListener) {
        List<NetworkListener> list = listeners;
        if (!list.contains(networkListener)) {
            list.add(networkListener);
        }
    }

    public BasicNetwork getNetworkSlot(int i) {
        return this.dataMonitor.findNetwork(i);
    }

    /**
     * Returns the first connected network in the order ethernet (9), Wi-Fi (1), mobile (0), then
     * the system default, or null when none is connected. For example, with no ethernet slot and
     * Wi-Fi connected, the Wi-Fi Network is returned even if the system default is mobile.
     */
    public Network getActiveNetwork() {
        BasicNetwork wifi = this.dataMonitor.findNetwork(1);
        BasicNetwork mobile = this.dataMonitor.findNetwork(0);
        BasicNetwork ethernet = this.dataMonitor.findNetwork(9);
        if (ethernet != null && ethernet.getNetwork() != null && isNetworkConnected(ethernet.getNetwork())) {
            MpAccLog.i(TAG, "getActiveNetwork:eth");
            return ethernet.getNetwork();
        } else if (wifi != null && wifi.getNetwork() != null && isNetworkConnected(wifi.getNetwork())) {
            MpAccLog.i(TAG, "getActiveNetwork:Wifi");
            return wifi.getNetwork();
        } else if (mobile != null && mobile.getNetwork() != null && isNetworkConnected(mobile.getNetwork())) {
            MpAccLog.i(TAG, "getActiveNetwork:Mobile");
            return mobile.getNetwork();
        } else if (!isNetworkConnected(this.connectivityManager.getActiveNetwork())) {
            return null;
        } else {
            MpAccLog.i(TAG, "getActiveNetwork:Default");
            return this.connectivityManager.getActiveNetwork();
        }
    }

    public Network requestNetworkSync(int i) {
        MpAccLog.d(TAG, "syncRequestNetwork:" + i);
        return this.dataMonitor.requestNetworkSync(i);
    }

    /**
     * Returns null until getInstance(Context) has run.
     */
    public static NetworkMonitor2 getInstance() {
        return instance;
    }

    /** The instance if one was created, without creating it. */
    public static NetworkMonitor2 peekInstance() {
        return instance;
    }

    /**
     * Interface name of slot i, or an empty string when no slot exists for i.
     */
    public String getNetworkName(int i) {
        BasicNetwork network = this.dataMonitor.findNetwork(i);
        return network != null ? network.getIfName() : "";
    }

    public void removeListener(NetworkListener networkListener) {
        listeners.remove(networkListener);
    }

    public void requestMpNetwork(int links) {
        MpAccLog.i(TAG, "requestMpNetwork links:" + links);
        // Stored before the request so that later screen-on and disconnect handling sees the new
        // mask.
        this.requestedLinks = links;
        this.dataMonitor.requestMpNetwork(links);
    }

    /**
     * Any exception from the release is logged here and not rethrown to the caller.
     */
    public void releaseNetwork(int i) {
        try {
            MpAccLog.i(TAG, "releaseNetwork:" + i);
            this.dataMonitor.releaseNetwork(i);
        } catch (Exception e) {
            e.printStackTrace();
            MpAccLog.e(TAG, e.getMessage());
        }
    }

    public void requestNetwork(int i) {
        MpAccLog.d(TAG, "requestNetwork:" + i);
        this.dataMonitor.requestNetwork(i);
    }

    public class PhoneStateMonitor extends PhoneStateListener {
        /**
         * Counts the data-disconnect events handled while bit 1 is set; it is used only in the log
         * line.
         */
        public int retryCount;

        public PhoneStateMonitor() {
        }

        /**
         * mobileDataActive needs both the user setting z and TelephonyUtil's availability check,
         * so z true with availability false leaves it false.
         */
        @Override
        public void onUserMobileDataStateChanged(boolean z) {
            boolean b = TelephonyUtil.isMobileDataAvailable(NetworkMonitor2.this.context);
            MpAccLog.i(NetworkMonitor2.TAG, "onUserMobileDataStateChanged: " + z + " isMobileDataAvailable:" + b);
            super.onUserMobileDataStateChanged(z);
            NetworkMonitor2.this.userDataEnabled = z;
            NetworkMonitor2.this.mobileDataActive = z && b;
            NetworkMonitor2.this.checkNetwork();
        }

        @Override
        public void onDataConnectionStateChanged(int i) {
            MpAccLog.i(NetworkMonitor2.TAG, "onDataConnectionStateChanged state: " + i);
            super.onDataConnectionStateChanged(i);
            // On state 0 with bit 1 set, this reports link 0 down to GoCoreBridge, releases
            // network 0, and requests it again only while the screen is on. With the screen off,
            // the ScreenReceiver's re-request on screen-on takes over.
            if (i == 0 && (NetworkMonitor2.this.requestedLinks & 1) == 1) {
                GoCoreBridge.updateLinkState(0, false, null, null);
                NetworkMonitor2.this.dataMonitor.releaseNetwork(0);
                boolean isScreenOn = NetworkMonitor2.this.powerManager.isScreenOn();
                MpAccLog.i(NetworkMonitor2.TAG, "isScreenOn:" + isScreenOn + " retryTimes:" + this.retryCount++);
                if (isScreenOn) {
                    NetworkMonitor2.this.dataMonitor.requestNetwork(0);
                }
            }
        }
    }

    public boolean isStarted() {
        return this.started;
    }

    public static NetworkMonitor2 getInstance(Context context2) {
        // The outer unsynchronized check keeps later calls cheap, and the inner check inside the
        // lock stops two threads from both constructing. Only the application context is kept in
        // the static instance.
        if (instance == null) {
            synchronized (NetworkMonitor2.class) {
                if (instance == null) {
                    instance = new NetworkMonitor2(context2.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void notifyStarted() {
        for (NetworkListener listener : listeners) {
            listener.onStarted();
        }
    }

    public void notifyStopped() {
        for (NetworkListener listener : listeners) {
            listener.onStopped();
        }
    }

    /**
     * The first telephony manager is replaced by one created for the default data subscription, so
     * phone-state callbacks follow that subscription.
     */
    public NetworkMonitor2(Context context2) {
        this.context = context2;
        TelephonyManager telephonyManager2 = (TelephonyManager) context2.getSystemService("phone");
        this.telephonyManager = telephonyManager2;
        this.connectivityManager = (ConnectivityManager) context2.getSystemService("connectivity");
        this.dataMonitor = new CharsetHolder(context2);
        int defaultDataSubscriptionId = SubscriptionManager.getDefaultDataSubscriptionId();
        this.telephonyManager = this.telephonyManager.createForSubscriptionId(defaultDataSubscriptionId);
        this.powerManager = (PowerManager) context2.getSystemService("power");
        this.screenReceiver = new ScreenReceiver();
    }

    /**
     * z becomes started. Calling this again does not register the screen or SIM receiver a second
     * time and reuses the phone listener object, but listen is called again and a new
     * CharsetHolder listener replaces the old one.
     */
    public void startNetworkListener(boolean z) {
        this.started = z;
        this.userDataEnabled = TelephonyUtil.isUserDataEnabled(this.context);
        MpAccLog.i(TAG, "startNetworkListener isStartMpAcc:" + z + " mUserDataEnable:" + this.userDataEnabled);
        // The phone-state listener is attached only on API 28 or later with a telephony manager;
        // otherwise data changes arrive only through the CharsetHolder listener and the SIM
        // receiver.
        if (this.telephonyManager != null && Build.VERSION.SDK_INT >= 28) {
            if (this.phoneListener == null) {
                this.phoneListener = new PhoneStateMonitor();
            }
            this.telephonyManager.listen(this.phoneListener, 524352);
        }
        this.dataMonitor.setNetworkStateListener(new CharsetHolder.NetworkStateListener() {
            @Override
            public void onMobileDataAvailableChanged(boolean z, boolean z2) {
                MpAccLog.i(NetworkMonitor2.TAG, "onMobileDataAvailableChanged userEnable:" + z + " activated:" + z2);
                // Only the first flag is stored; activated (z2) is logged but not kept.
                NetworkMonitor2.this.mobileDataActive = z;
                NetworkMonitor2.this.checkNetwork();
            }

            @Override
            public void onNetworkChanged() {
                NetworkMonitor2.this.checkNetwork();
            }
        });
        setSimListening(true);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        if (!this.receiverRegistered) {
            this.context.registerReceiver(this.screenReceiver, intentFilter);
            this.receiverRegistered = true;
        }
    }

    /**
     * listen with 0 detaches the phone listener, then CharsetHolder stops, mobileDataActive is
     * cleared and both receivers are unregistered if registered. An exception at any step is
     * logged and the remaining steps are skipped.
     */
    public void stopNetworkListener() {
        try {
            PhoneStateMonitor phoneStateMonitor = this.phoneListener;
            if (phoneStateMonitor != null) {
                this.telephonyManager.listen(phoneStateMonitor, 0);
            }
            this.dataMonitor.stop();
            this.mobileDataActive = false;
            setSimListening(false);
            if (this.receiverRegistered) {
                this.context.unregisterReceiver(this.screenReceiver);
                this.receiverRegistered = false;
            }
        } catch (Exception e) {
            MpAccLog.e(TAG, e.getMessage());
        }
    }

    public class SimStateReceiver extends BroadcastReceiver {
        public SimStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.SIM_STATE_CHANGED".equals(intent.getAction())) {
                // Only SIM state 5 lets mobileDataActive follow userDataEnabled; any other state
                // sets it to false before checkNetwork runs.
                int simState = ((TelephonyManager) context.getSystemService("phone")).getSimState();
                MpAccLog.i(NetworkMonitor2.TAG, "ACTION_SIM_STATE_CHANGED STATE:" + simState);
                NetworkMonitor2 networkMonitor2 = NetworkMonitor2.this;
                boolean z = false;
                if (simState == 5) {
                    z = networkMonitor2.userDataEnabled;
                }
                networkMonitor2.mobileDataActive = z;
                NetworkMonitor2.this.checkNetwork();
            }
        }
    }

    // Notifies listeners depending on whether mobile data is active and a Wi-Fi network is present.
    public synchronized void checkNetwork() {
        // While started is true, no listener is notified.
        if (this.started) {
            return;
        }
        MpAccLog.i(TAG, "checkNetwork");
        // Wi-Fi counts as present when its slot exists and holds a Network. The four tests cover
        // each pairing of mobileDataActive and Wi-Fi presence once, so for fixed values one notify
        // runs. Active with Wi-Fi gives onStopped, active without gives onStarted, inactive with
        // gives onLost, and inactive without gives onAvailable.
        BasicNetwork wifi = this.dataMonitor.findNetwork(1);
        if (this.mobileDataActive && wifi != null && wifi.getNetwork() != null) {
            notifyStopped();
        }
        if (this.mobileDataActive && (wifi == null || wifi.getNetwork() == null)) {
            notifyStarted();
        }
        if (!this.mobileDataActive && wifi != null && wifi.getNetwork() != null) {
            notifyLost();
        }
        if (!this.mobileDataActive && (wifi == null || wifi.getNetwork() == null)) {
            notifyAvailable();
        }
    }

    /**
     * true creates the SIM receiver on first use and registers it once; false unregisters it only
     * if it is registered, so repeated calls in either direction have no further effect.
     */
    public void setSimListening(boolean z) {
        if (z) {
            if (this.simReceiver == null) {
                this.simReceiver = new SimStateReceiver();
            }
            IntentFilter intentFilter = new IntentFilter("android.intent.action.SIM_STATE_CHANGED");
            if (!this.simReceiverRegistered) {
                this.simReceiverRegistered = true;
                this.context.registerReceiver(this.simReceiver, intentFilter);
                return;
            }
            return;
        }
        SimStateReceiver simStateReceiver = this.simReceiver;
        if (simStateReceiver != null && this.simReceiverRegistered) {
            this.simReceiverRegistered = false;
            this.context.unregisterReceiver(simStateReceiver);
        }
    }

    public void notifyAvailable() {
        for (NetworkListener listener : listeners) {
            listener.onAvailable();
        }
    }

    public void notifyLost() {
        for (NetworkListener listener : listeners) {
            listener.onLost();
        }
    }

    /**
     * A network counts as connected when ConnectivityManager reports NetworkInfo in the CONNECTED
     * state with a type other than 17. A null network, missing info or any exception gives false.
     */
    public final boolean isNetworkConnected(Network network) {
        if (network == null) {
            return false;
        }
        try {
            NetworkInfo networkInfo = this.connectivityManager.getNetworkInfo(network);
            if (networkInfo == null) {
                return false;
            }
            if (networkInfo.getType() == 17 || !NetworkInfo.State.CONNECTED.equals(networkInfo.getState())) {
                return false;
            }
            return true;
        } catch (Exception e) {
            MpAccLog.e(TAG, e.getMessage());
            e.printStackTrace();
            return false;
        }
    }
}
