/*
 * Bridges Java and the native MultipathMobileCore metric service. Static helpers start and stop
 * the service, push configuration, events and probe addresses, and fetch summaries. An instance
 * registered through init answers the core's socket callbacks. In those callbacks bindNetwork
 * looks up the path through the link-boost manager and NetworkMonitor2, then binds the native
 * socket to that path's Android Network.
 */
package com.android.linkboost.multi;

import MultipathMobileCore.AccNotifyService;
import MultipathMobileCore.AndroidNetworkService;
import MultipathMobileCore.MetricAccEvent;
import MultipathMobileCore.MetricPhyEvent;
import MultipathMobileCore.MultipathMobileCore;

import android.net.Network;
import android.os.ParcelFileDescriptor;

import com.android.linkboost.multi.log.MpAccLog;
import com.android.linkboost.multi.register.MpAccRegister;
import com.baidu.media.LinkBoostHolder;
import com.google.gson.Gson;

import java.io.FileDescriptor;

public class MetricNative implements AndroidNetworkService {

    /**
     * Runs the native stop on a new thread, so the caller returns at once.
     */
    public static void stopMetricServiceAsync() {
        new Thread(() -> MultipathMobileCore.stopMpMetricService()).start();
    }

    public void init() {
        MultipathMobileCore.initNetworkService(this);
    }

    public static void sendMetricAccEvent(int mode, boolean status) {
        MetricAccEvent accEvent = new MetricAccEvent();
        accEvent.setStatus(status);
        accEvent.setNetworkType(2L);
        accEvent.setMode(mode);
        AccStatusManager accStatusManager = AccStatusManager.getInstance();
        if (accStatusManager.isSocksEnabled()) {
            accEvent.setEnableSocksProxy(true);
            accEvent.setSocksUser(accStatusManager.getSocksUsername());
            accEvent.setSocksPass(accStatusManager.getSocksPassword());
            accEvent.setSocksProxyServer("127.0.0.1:" + accStatusManager.getSocksPort());
        }

        MultipathMobileCore.sendMpMetricAccEvent(accEvent);
    }

    public static void startMetricService(AccNotifyService notifyService, long flags) {
        new Thread(() -> {
            // Reads MpAccRegister.dataKey when the thread runs, so it uses whatever
            // setRegisterKeys stored by then.
            MultipathMobileCore.startMpMetricService(notifyService, flags, MpAccRegister.dataKey);
        }).start();
    }

    /**
     * Serializes the config to JSON with a default Gson. Serialization and native errors are only
     * printed, never thrown.
     */
    public static void setMetricConfig(long flags, MetricConfig metricConfig, boolean invokeLater) {
        try {
            MpAccLog.i("MetricNative", "setMetricConfig:" + metricConfig);
            String configStr = new Gson().toJson(metricConfig);
            MultipathMobileCore.setMetricConfig(flags, configStr, invokeLater);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendMetricPhyEvent(MetricPhyEvent phyEvent) {
        MpAccLog.i("MetricNative", "sendMpMetricPhyEvent:" + phyEvent);
        MultipathMobileCore.sendMpMetricPhyEvent(phyEvent);
    }

    public static void addProbeAddrs(String str) {
        MpAccLog.i("MetricNative", "addProbeAddrs:"+str);
        MultipathMobileCore.addProbeAddrs(str);
    }

    /**
     * Returns null when the native call throws, and MetricService.getInterfaceName turns that null
     * into a null name.
     */
    public static byte[] getMetricSummary(int networkType) {
        try {
            return MultipathMobileCore.getMpMetricSummary(networkType);
        } catch (Exception ex) {
            MpAccLog.w("MetricNative", ex.getMessage());
        }
        return null;
    }

    /**
     * Returns false for every descriptor, because this class performs no socket protection.
     */
    @Override
    public boolean protect(long fd) {
        return false;
    }

    /**
     * Here fd is the path key and netID is the socket descriptor, matching the log line below.
     * When the status is 0 and the path's controller exists but is not running, the method returns
     * true without binding anything.
     */
    @Override
    public boolean bindNetwork(long netID, long fd) {
        try {
            AccController metric = LinkBoostHolder.getLinkBoostManager().getPath((int) fd);
            if (AccStatusManager.getInstance().getStatus() == 0 &&
                    metric != null && !metric.isRunning()) {
                return true;
            }

            MpAccLog.d("MetricNative", "bindNetwork type:" + fd + " fd:" + netID);
            Network activeNetwork;
            // -1 selects no specific path, so the active network is used
            if (fd != -1L) {
                BasicNetwork networkSlot = NetworkMonitor2.peekInstance().getNetworkSlot((int) fd);
                activeNetwork = networkSlot.getNetwork();
            } else {
                activeNetwork = NetworkMonitor2.peekInstance().getActiveNetwork();
            }
            if (activeNetwork == null) {
                MpAccLog.e("MetricNative", "bindNetwork: network is null");
                return false;
            }
            // ParcelFileDescriptor.fromFd duplicates the descriptor, so closing it at the end of
            // the block closes only the copy. The binding applies to the underlying socket, whose
            // original descriptor stays open.
            try (ParcelFileDescriptor parcelFd = ParcelFileDescriptor.fromFd((int) netID)) {
                FileDescriptor fileDescriptor = parcelFd.getFileDescriptor();
                activeNetwork.bindSocket(fileDescriptor);
            }
            return true;

        } catch (Exception e) {
            MpAccLog.e("MetricNative", "bindNetwork: " + e);
            e.printStackTrace();
            return false;
        }
    }
}
