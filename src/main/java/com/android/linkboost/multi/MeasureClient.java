/*
 * Binds the app to the separately running MeasureService and relays calls both ways across the
 * binder. startMeasure puts the registration state and config into an intent, starts the service
 * and binds it. onServiceConnected then stores the MetricService2 proxy and registers
 * MeasureCallbackStub, which the service uses to push results to CallbackManager and to query
 * AccVpnClient state. ServiceCallbacks is installed on AccVpnClient so VPN events become remote
 * calls on that proxy. remoteService, measuring and bound are shared between these paths, and any
 * remote call made before connection or after stopMeasure is silently dropped.
 */
package com.android.linkboost.multi;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.linkboost.multi.log.MpAccLog;
import com.android.linkboost.multi.metric.core.MeasureService;
import com.android.linkboost.multi.register.MpAccRegister;

public class MeasureClient {
    /**
     * Process-wide singleton created lazily with double-checked locking. The volatile modifier
     * keeps other threads from seeing a half-built instance.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static volatile MeasureClient instance;
    public final Context context;
    public final MeasureServiceCallback measureCallback;
    public final AccVpnClient.AccCallback2 callbacks;
    /**
     * bound is true only after bindService returned true. stopMeasure reads it to unbind once, and
     * startMeasure reads it to avoid binding twice.
     */
    public boolean bound;
    /**
     * The same intent is used to start, bind and stop the service. While it is still null,
     * stopMeasure skips both unbinding and stopping.
     */
    public Intent serviceIntent;
    /**
     * remoteService is null until onServiceConnected, and null again after a disconnect or
     * stopMeasure. Each caller checks it before use.
     */
    public volatile MetricService2 remoteService;
    public final AccVpnClient networkManager;
    /**
     * measuring tells a deliberate stop apart from losing the service. onServiceDisconnected reads
     * it to choose between cleanup and reporting the loss.
     */
    public boolean measuring = false;
    public final MeasureServiceConnection serviceConnection;

    public MeasureClient(Context context) {
        this.context = context;
        // The inner helpers are created as this.new because they reach back into this client's
        // fields.
        this.serviceConnection = this.new MeasureServiceConnection();
        this.measureCallback = this.new MeasureCallbackStub();
        this.networkManager = AccVpnClient.getInstance(context);
        this.callbacks = this.new ServiceCallbacks();
    }

    public class MeasureServiceConnection implements ServiceConnection {
        public void onServiceConnected(ComponentName className, IBinder service) {
            MpAccLog.i("MeasureClient", "onServiceConnected");
            // asInterface returns null for a null binder. In that case the proxy stays null and no
            // callback is registered.
            MeasureClient.this.remoteService = MetricService2.Stub.asInterface(service);
            if (MeasureClient.this.remoteService != null) {
                try {
                    // Until this registration succeeds, the service has no way to call back into
                    // MeasureCallbackStub.
                    MeasureClient.this.remoteService.registerCallback(MeasureClient.this.measureCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        public void onServiceDisconnected(ComponentName arg0) {
            try {
                // If measuring is already false, the disconnect is treated as a cancellation and
                // goes through the full stopMeasure cleanup. Otherwise the callback is
                // unregistered, the proxy dropped and state 5 reported.
                if (!MeasureClient.this.measuring) {
                    MpAccLog.i("MeasureClient", "Speed test has been cancelled");
                    MeasureClient.this.stopMeasure();
                    return;
                }
                MpAccLog.i("MeasureClient", "onServiceDisconnected");
                if (MeasureClient.this.remoteService != null) {
                    MeasureClient.this.remoteService.unregisterCallback(MeasureClient.this.measureCallback);
                }
                MeasureClient.this.remoteService = null;
                CallbackManager.notifyNoPolicy(5);
            } catch (RemoteException e) {
                e.printStackTrace();
                MeasureClient.this.remoteService = null;
                CallbackManager.notifyNoPolicy(5);
            }
        }
    }

    public class ServiceCallbacks implements AccVpnClient.AccCallback2 {
        @Override
        public void onAccStart() { // remote flush
            // The volatile field is copied into a local first. A concurrent stopMeasure that nulls
            // it between the check and the call then cannot cause a NullPointerException. The
            // other relay methods follow the same pattern.
            MetricService2 service = MeasureClient.this.remoteService;
            if (service != null) {
                try {
                    service.flush();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onVpnStopped() { // remote reset
            MetricService2 service = MeasureClient.this.remoteService;
            if (service != null) {
                try {
                    service.reset();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onAccNodeSet(String data) { // remote removeTag
            MetricService2 service = MeasureClient.this.remoteService;
            if (service != null) {
                try {
                    service.removeTag(data);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public String getNodeAddress(int index) { // remote getMetric
            // Returns the empty string when the service is not connected or the remote call fails,
            // never null from this side.
            String data = "";
            MetricService2 service = MeasureClient.this.remoteService;
            if (service != null) {
                try {
                    data = service.getMetric(index);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return data;
        }

        @Override
        public void onAccStatus(int data) { // remote startMetric
            MetricService2 service = MeasureClient.this.remoteService;
            if (service != null) {
                try {
                    service.startMetric(data);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onUdpStatus(int metricMode) { // remote setMetricMode
            MetricService2 service = MeasureClient.this.remoteService;
            if (service != null) {
                try {
                    service.setMetricMode(metricMode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public class MeasureCallbackStub extends MeasureServiceCallback.Stub {
        @Override
        public void onRttChanged(int avgRtt, int maxRtt) throws RemoteException {
            CallbackManager.notifyRttChanged(avgRtt, maxRtt);
        }

        @Override
        public void onAccException(int status, String reason) throws RemoteException {
            // Listeners are notified first. Then the VPN either switches stream, if keep-alive is
            // on, or stops. Last, measurement is torn down, which also unbinds and stops the
            // service.
            CallbackManager.notifyAccException(status, reason);
            // The no-argument getInstance is used here and may return null, which is why it is
            // checked.
            AccVpnClient networkManager = AccVpnClient.getInstance();
            if (networkManager != null) {
                if (networkManager.isVpnKeepAlive()) {
                    networkManager.switchStream(true);
                } else {
                    networkManager.stopVpn();
                }
            }
            MeasureClient.getInstance(MeasureClient.this.context).stopMeasure();
        }

        @Override
        public boolean isVpnKeepAlive() throws RemoteException {
            return MeasureClient.this.networkManager.isVpnKeepAlive();
        }

        @Override
        public void onStopMpAcc(int status, String ipInfo) throws RemoteException {
            CallbackManager.notifyStopMpAcc(status, ipInfo);
        }

        @Override
        public boolean isPluginEnabled() throws RemoteException {
            return MeasureClient.this.networkManager.isPluginEnabled();
        }

        @Override
        public String getSocksUsername() throws RemoteException {
            return MeasureClient.this.networkManager.getSocksUsername();
        }

        @Override
        public int getVpnStatus2() throws RemoteException {
            return MeasureClient.this.networkManager.getVpnStatus2();
        }

        @Override
        public boolean isSocksEnable() throws RemoteException {
            return MeasureClient.this.networkManager.isSocksEnable();
        }

        @Override
        public String getSocksPassword() throws RemoteException {
            return MeasureClient.this.networkManager.getSocksPassword();
        }

        @Override
        public int getUdpAccStatus() throws RemoteException {
            return MeasureClient.this.networkManager.getUdpAccStatus();
        }

        @Override
        public int getSocksPort() throws RemoteException {
            return MeasureClient.this.networkManager.getSocksPort();
        }

        @Override
        public void onStartMpAcc(int isBlackApp) throws RemoteException {
            CallbackManager.notifyStartMpAcc(isBlackApp);
        }

        @Override
        public void onStartQos(int netType) throws RemoteException {
            CallbackManager.notifyStartQos(netType);
        }

        @Override
        public int getVpnState() throws RemoteException {
            return MeasureClient.this.networkManager.getVpnState();
        }

        @Override
        public int getAccLinks() throws RemoteException {
            return MeasureClient.this.networkManager.getAccLinks();
        }

        @Override
        public void onDetectServerUpdate(int status, String info, int pathTime) throws RemoteException {
            CallbackManager.notifyDetectServerUpdate(status, info, pathTime);
            // The latest info for each status code is kept in the shared map. stopMeasure clears
            // it.
            MpAccRegister.statusMessages.put(status, info);
        }

        @Override
        public void onLogInfoUpdate(String key, String value) throws RemoteException {
            MpAccLog.onLogInfoUpdate(key, value);
        }

        @Override
        public void onNoPolicy(int state) throws RemoteException {
            CallbackManager.notifyNoPolicy(state);
        }
    }

    public static MeasureClient getInstance(Context context) {
        if (instance == null) {
            synchronized (MeasureClient.class) {
                if (instance == null) {
                    instance = new MeasureClient(context);
                }
            }
        }
        return instance;
    }

    public void startMeasure(MeasureConfig measureConfig) {
        MpAccLog.i("MeasureClient", "startMeasure:" + measureConfig);
        // measuring is set and the relay callback installed before the config is checked. Any
        // later stopMeasure resets both.
        this.measuring = true;
        this.serviceIntent = new Intent(this.context, MeasureService.class);
        this.networkManager.setCallback(this.callbacks);
        try {
            if (measureConfig == null) {
                // A null config reports ACC_ILLEGAL_PARAMETER (-17) and returns before any intent
                // extras are set or the service is started.
                CallbackManager.notifyNoPolicy(MpAccErrorCode.ACC_ILLEGAL_PARAMETER.getValue());
                return;
            }
            String destAddr = measureConfig.getAddr();
            if (!TextUtils.isEmpty(destAddr)) {
                this.networkManager.setProbeAddrs(destAddr);
            }
            DynamicSoPlugin soLoader = AccPluginManager.getInstance().getDynamicSoPlugin();
            if (soLoader != null) {
                // Only the plugin's class name goes into the intent, the same form
                // PluginLoader.loadDynamicSoPlugin accepts.
                this.serviceIntent.putExtra("dynamic_so", soLoader.getClass().getName());
            }
            this.serviceIntent.putExtra("measureConfig", measureConfig)
                    .putExtra("uuid", MpAccRegister.uuid)
                    .putExtra("data_key", MpAccRegister.dataKey)
                    .putExtra("SERVER_MODE", MpAccRegister.mode)
                    .putExtra("log_enable", MpAccLog.logEnable)
                    .putExtra("timeout", MpAccRegister.timeout)
                    .putExtra("reg_env", MpAccRegister.env)
                    .putExtra("log_level", MpAccLog.logLevel)
                    .setAction("com.android.network.measure");
            if (MpAccRegister.registered) {
                this.serviceIntent.putExtra("is_pre_register", true);
                // When pre-registered, the config address is replaced with
                // MpAccRegister.detectAddr. The probe address set earlier from the original
                // address is left as it was.
                measureConfig.setAddr(MpAccRegister.detectAddr);
            }
            // The service is started as well as bound, so its lifetime does not end with the
            // binding. stopMeasure therefore calls both unbindService and stopService.
            this.context.startService(this.serviceIntent);
            if (!this.bound) {
                this.bound = this.context.bindService(this.serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            // Any exception while building the intent, starting or binding is logged and reported
            // as SET_UP_MEASURE_SERVICE_FAILED (-19).
            MpAccLog.e("MeasureClient", e.getMessage());
            CallbackManager.notifyNoPolicy(MpAccErrorCode.SET_UP_MEASURE_SERVICE_FAILED.getValue());
        }
    }

    /**
     * Tears measurement down. The status map is cleared and the relay callback detached even if
     * the service was never started.
     */
    public void stopMeasure() {
        this.measuring = false;
        MpAccRegister.statusMessages.clear();
        if (this.context != null && this.serviceIntent != null) {
            MpAccLog.i("MeasureClient", "stopMeasure");
            if (this.bound) {
                this.bound = false;
                this.context.unbindService(this.serviceConnection);
            }
            this.context.stopService(this.serviceIntent);
        }
        this.networkManager.setCallback(null);
        this.remoteService = null;
    }

    public void deleteExtraMetric(int metricType) {
        MpAccLog.i("MeasureClient", "deleteExtraMetric type:" + metricType);
        // Does nothing when no service is connected, so a call before onServiceConnected is lost
        // rather than queued. addExtraMetric behaves the same way.
        if (this.remoteService != null) {
            try {
                this.remoteService.stopMetric(metricType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void addExtraMetric(int metricType, String destAddr, boolean tls) {
        MpAccLog.i("MeasureClient", "addExtraMetric type:" + metricType + " ip:" + destAddr + " isMaster:" + tls);
        if (this.remoteService != null) {
            try {
                this.remoteService.reportMetric(metricType, destAddr, tls);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
