package com.android.linkboost.multi.metric.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.linkboost.multi.AccEventNotifier;
import com.android.linkboost.multi.MeasureConfig;
import com.android.linkboost.multi.MeasureTracker;
import com.android.linkboost.multi.MetricCallback;
import com.android.linkboost.multi.MetricService;
import com.android.linkboost.multi.MetricService2;
import com.android.linkboost.multi.PluginLoader;
import com.android.linkboost.multi.log.MpAccLog;
import com.android.linkboost.multi.register.MpAccRegister;

/**
 * Service of the network quality measurement (started and bound by MeasureClient with the MeasureConfig and the
 * registration settings as extras). It runs the MeasureTracker, hands the client's {@link MetricCallback} to
 * AccEventNotifier, and serves the client's calls: VPN and UDP acceleration status changes and the extra path
 * metrics kept by MetricService.
 */
public class MeasureService extends Service {
    private static final String TAG = "MeasureService";

    private MeasureTracker tracker;
    private volatile String accNode;

    private final MetricService2.Stub binder = new MetricService2.Stub() {
        @Override
        public void registerCallback(MetricCallback callback) {
            AccEventNotifier.setCallback(callback);
        }

        @Override
        public void unregisterCallback(MetricCallback callback) {
            MetricCallback current = AccEventNotifier.getCallback();
            if (current != null && callback != null && current.asBinder() == callback.asBinder()) {
                AccEventNotifier.setCallback(null);
            }
        }

        /** The client's acceleration (VPN) status changed. */
        @Override
        public void startMetric(int vpnStatus) {
            if (tracker != null) {
                tracker.handleVpnStatusChanged(vpnStatus);
            }
        }

        /** The client's UDP acceleration status changed (keep-alive VPN). */
        @Override
        public void setMetricMode(int udpAccStatus) {
            if (tracker != null) {
                tracker.handleUdpStatusChanged(udpAccStatus);
            }
        }

        /** The client started an acceleration: the extra path metrics that are not running start. */
        @Override
        public void flush() {
            MetricService.getInstance().startAll();
        }

        /** The client's VPN stopped: every extra path metric is reset. */
        @Override
        public void reset() {
            for (Integer key : MetricService.getInstance().getPaths().keySet()) {
                MetricService.getInstance().resetPath(key);
            }
        }

        /** The client's acceleration node (gateway address) was set. */
        @Override
        public void removeTag(String nodeAddr) {
            MpAccLog.i(TAG, "acc node set:" + nodeAddr);
            accNode = nodeAddr;
        }

        /** Adds an extra path metric of the given type towards an address. */
        @Override
        public void reportMetric(int type, String destAddr, boolean isMaster) {
            MetricService.getInstance().addPath(MeasureService.this, type, destAddr, isMaster);
        }

        @Override
        public void stopMetric(int type) {
            MetricService.getInstance().removePath(type);
        }

        /** Node address for the client's summary report: the acceleration node, else the best probe address. */
        @Override
        public String getMetric(int retryTimes) {
            String node = accNode;
            return node != null ? node : AccEventNotifier.getBestProbeAddr();
        }
    };

    private void applyExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        MpAccLog.setLogEnable(intent.getBooleanExtra("log_enable", true));
        MpAccLog.setLogLevel(intent.getIntExtra("log_level", Log.INFO));
        MpAccRegister.uuid = intent.getStringExtra("uuid");
        MpAccRegister.dataKey = intent.getStringExtra("data_key");
        MpAccRegister.mode = intent.getIntExtra("SERVER_MODE", MpAccRegister.mode);
        MpAccRegister.timeout = intent.getLongExtra("timeout", 10);
        MpAccRegister.env = intent.getIntExtra("reg_env", 0);
        String dynamicSo = intent.getStringExtra("dynamic_so");
        if (dynamicSo != null) {
            PluginLoader.loadDynamicSoPlugin(this, dynamicSo);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MpAccLog.i(TAG, "onStartCommand");
        applyExtras(intent);
        MeasureConfig config = intent == null ? null : (MeasureConfig) intent.getSerializableExtra("measureConfig");
        if (config != null) {
            if (tracker == null) {
                tracker = new MeasureTracker(this);
            }
            if (!MeasureTracker.measuring) {
                tracker.startMeasure(config);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (tracker != null) {
            tracker.stopMeasure();
        }
        AccEventNotifier.setCallback(null);
        super.onDestroy();
    }
}
