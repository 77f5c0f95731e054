/*
 * Keeps a map from path key to AccController and implements the LinkBoostManager operations on it.
 * Key 0 holds a MobileMetric reporter and any other key a PhyNetworkReporter. disablePath lazily
 * inserts a controller, enablePath decodes a bitmask into keys 1 and 0, and resetPath records the
 * active link. addPath binds a path's network slot to the network whose IPv4 address matches a
 * given SOCKS host. One shared instance is reached through getInstance.
 */
package com.android.linkboost.multi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.text.TextUtils;

import com.android.linkboost.multi.log.MpAccLog;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MetricService implements LinkBoostManager {
    /**
     * A concurrent map, so lookups through getPath can run while other threads add or remove
     * paths.
     */
    public final ConcurrentHashMap<Integer, AccController> metrics = new ConcurrentHashMap<Integer, AccController>();

    public static MetricService instance;

    public int activeLink;

    public static MetricService getInstance() {
        if (instance == null) {
            instance = new MetricService();
        }
        return instance;
    }

    @Override
    public String getInterfaceName(int key) {
        // Converts the native summary bytes with the platform default charset, and returns null
        // when the core call fails.
        byte[] metricSummary = MetricNative.getMetricSummary(key);
        return metricSummary != null ? new String(metricSummary) : null;
    }

    @Override
    public void removePath(int key) {
        MpAccLog.i("MetricService", "deleteExtraMetric:" + key);
        AccController accController = metrics.get(key);
        if (accController != null) {
            accController.stop();
        }
        metrics.remove(key);
    }

    @Override
    public AccController getPath(int key) {
        return metrics.get(key);
    }

    @Override
    public ConcurrentHashMap<Integer, AccController> getPaths() {
        return metrics;
    }

    /**
     * Starts each stored controller that is not yet running and leaves running ones alone.
     */
    @Override
    public void init(Context context) {
        metrics.forEach((key, value) -> {
            if (!value.isRunning()) {
                value.start(context);
            }
        });
    }

    @Override
    public void release(Context context) {
        metrics.forEach((key, value) -> {
            if (!value.isRunning()) {
                value.init(context);
            }
        });
    }

    @Override
    public void addPath(Context context, int key, String socksHost, boolean mpOnly) {
        // Paths can be added only while a measurement is active.
        if (!MeasureTracker.measuring) {
            MpAccLog.e("MetricService", "The metric service is not started and events cannot be added.");
            return;
        }
        MpAccLog.i("MetricService", "addExtraMetric:" + key);
        // Ensures a controller exists for the key before it is configured.
        disablePath(key);
        AccController accController = metrics.get(key);

        if (accController != null) {
            accController.setDebugMode(true);
            accController.setRunning(mpOnly);
            NetworkMonitor2.getInstance(context).requestNetwork(key);
            BasicNetwork networkSlot = NetworkMonitor2.getInstance(context).getNetworkSlot(key);

            Network find = null;
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = connectivityManager.getAllNetworks();
            // Picks the first network whose IPv4 address equals socksHost. The link properties may
            // be null for a network that has gone away, which yields no address.
            for (Network network : networks) {
                LinkProperties lp = connectivityManager.getLinkProperties(network);
                List<LinkAddress> linkAddresses =
                        (lp == null) ? null : lp.getLinkAddresses();
                String linkLocalIpv4 = IpUtil.getIpv4FromLinkAddresses(linkAddresses);
                if (!TextUtils.isEmpty(linkLocalIpv4) && linkLocalIpv4.equals(socksHost)) {
                    find = network;
                    break;
                }
            }
            // The slot's network is replaced and the controller released only when both the slot
            // and a matching network exist. Otherwise the path stays registered but unbound.
            if (networkSlot != null && find != null) {
                networkSlot.setNetwork(find);
                accController.release();
            } else {
                MpAccLog.e("MetricService", "No corresponding network found");
            }
        }

    }

    /**
     * Adds a controller only when none exists for the key, so repeated calls keep the first one.
     * Key 0 gets a MobileMetric reporter and any other key a PhyNetworkReporter.
     */
    @Override
    public void disablePath(int linkWidth) {
        if (metrics.get(linkWidth) != null) return;
        metrics.put(linkWidth, linkWidth != 0 ?
                new NetworkPathAdapter(new PhyNetworkReporter(linkWidth)) :
                new NetworkPathAdapter(new MobileMetric(linkWidth)));
    }

    /**
     * Stops and removes each controller through removeMetric, then clears the map.
     */
    @Override
    public void startAll() {

        MpAccLog.i("MetricService", "cleanMetric");

        metrics.forEach((key, value) -> removeMetric(key));

        metrics.clear();

    }

    @Override
    public void enablePath(int range) {

        MpAccLog.i("MetricService", "setLinks:" + range);
        // Bit 2 selects the Wi-Fi path (1), bit 1 the mobile path (0)
        int i = 0;
        if ((range & 2) == 2) {
            disablePath(1);
            resetPath(1);
            i = 1;
        }
        if ((range & 1) == 1) {
            disablePath(0);
            if (i == 0) {
                resetPath(0);
            }
        }
    }

    public void removeMetric(int key) {

        AccController accController = metrics.get(key);
        if (accController == null) {
            return;
        }

        accController.stop();
        metrics.remove(key);
    }

    /**
     * Records the key as the active link and, when a controller exists for it, marks that
     * controller running.
     */
    @Override
    public void resetPath(int key) {
        activeLink = key;
        AccController metric = metrics.get(key);
        if (metric != null) {
            metric.setRunning(true);
        }
    }

}
