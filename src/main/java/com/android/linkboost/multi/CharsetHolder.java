package com.android.linkboost.multi;

import android.content.Context;
import android.net.Network;

import com.android.linkboost.multi.log.MpAccLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Data monitor of NetworkMonitor2 (created through DataMonitorFactory): owns one path network per slot (0 mobile,
 * 1 Wi-Fi), requests and releases them, and tells its {@link NetworkStateListener} when a path or the mobile data
 * state changes.
 */
public class CharsetHolder {
    private static final String TAG = "DataMonitor";
    private static final long SYNC_WAIT_MS = 2000L;

    /** Changes that NetworkMonitor2 reacts to. */
    public interface NetworkStateListener {
        void onMobileDataAvailableChanged(boolean userEnable, boolean activated);

        void onNetworkChanged();
    }

    private final Context context;
    private final ConcurrentHashMap<Integer, BasicNetwork> networks = new ConcurrentHashMap<>();
    private volatile NetworkStateListener listener;

    private final NetworkStateMonitor.NetworkStateListener pathListener = new NetworkStateMonitor.NetworkStateListener() {
        @Override
        public void notifyNetworkChanged() {
            NetworkStateListener l = listener;
            if (l != null) {
                l.onNetworkChanged();
            }
        }

        @Override
        public void notifyNetworkChanged(boolean userEnable, boolean activated) {
            NetworkStateListener l = listener;
            if (l != null) {
                l.onMobileDataAvailableChanged(userEnable, activated);
            }
        }
    };

    public CharsetHolder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setNetworkStateListener(NetworkStateListener listener) {
        this.listener = listener;
    }

    private BasicNetwork create(int type) {
        BasicNetwork network;
        if (type == 0) {
            network = new MobileNetwork(context);
        } else if (type == 1) {
            network = new WifiNetwork(context);
        } else {
            return null;
        }
        network.setNetworkType(type);
        network.setStateListener(pathListener);
        return network;
    }

    /** Requests the network of a slot; a slot that is already requested is left as it is. */
    public synchronized void requestNetwork(int type) {
        BasicNetwork network = networks.get(type);
        if (network == null) {
            network = create(type);
            if (network == null) {
                MpAccLog.w(TAG, "requestNetwork: unsupported type " + type);
                return;
            }
            networks.put(type, network);
        }
        network.onReady();
    }

    /** Requests the network of a slot and waits a short while for it. */
    public Network requestNetworkSync(int type) {
        requestNetwork(type);
        BasicNetwork network = networks.get(type);
        long end = System.currentTimeMillis() + SYNC_WAIT_MS;
        while (network != null && network.getNetwork() == null && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return network != null ? network.getNetwork() : null;
    }

    /** Bit mask of the slots to hold (1 mobile, 2 Wi-Fi); the others are released. */
    public void requestMpNetwork(int links) {
        for (int type = 0; type <= 1; type++) {
            if ((links & (1 << type)) != 0) {
                requestNetwork(type);
            } else {
                releaseNetwork(type);
            }
        }
    }

    public synchronized void releaseNetwork(int type) {
        BasicNetwork network = networks.remove(type);
        if (network != null) {
            network.release();
        }
    }

    public BasicNetwork findNetwork(int type) {
        return networks.get(type);
    }

    public List<BasicNetwork> getNetworks() {
        return new ArrayList<>(networks.values());
    }

    /** Releases every path. */
    public synchronized void stop() {
        for (Integer type : new ArrayList<>(networks.keySet())) {
            releaseNetwork(type);
        }
        listener = null;
    }
}
