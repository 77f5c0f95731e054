/*
 * Runs an acceleration VPN service from the app side and tracks its state. A lazily created
 * singleton stores an acceleration config and checks the required networks. On a worker thread it
 * then packs the config, registration statics and plugin data into one intent, which both starts
 * and binds the service. Once bound, a pending flag decides whether to register the binder
 * callback or to tear down, because stopVpn ran in between. The service reports success, failure,
 * VPN status, events and periodic per-path traffic through the inner stub. These reports update
 * the shared summary report, the stored path list and the status fields, and are forwarded to
 * CallbackManager and the optional AccCallback2.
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

import com.android.linkboost.multi.acc.service.MpAccVpnService;
import com.android.linkboost.multi.log.MpAccLog;
import com.android.linkboost.multi.register.MpAccRegister;
import com.android.linkboost.multi.util.TelephonyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class AccVpnClient {
    /**
     * Published by getInstance with double-checked locking; volatile so a thread that skips the
     * lock never sees a partly built client.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile AccVpnClient sInstance;
    /**
     * Optional listener; every call site checks it for null first.
     */
    public AccCallback2 callback;
    public final Context context;
    /**
     * One connection object per client, so bindService and unbindService always receive the same
     * instance.
     */
    public final VpnServiceConnection serviceConnection = new VpnServiceConnection();
    public final AccServiceCallback callbackStub = new AccServiceCallback();
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; while it is null,
     * switchStream and requestStreamSwitch return false.
     */
    public VpnServiceInterface vpnServiceInterface;
    /**
     * Cumulative per-type link statistics merged by onAccDataUpdate, holding at most 20 entries.
     */
    public final List<PathDetail> pathDetails;
    /**
     * Replaced on each startVpn call; restartAcc starts again with whatever value is here.
     */
    public AccConfig accConfig;
    /**
     * Keeps bindService and unbindService paired: binding happens only while false, unbinding only
     * while true.
     */
    public boolean serviceBound = false;
    /**
     * Time of the last status-1 report; it is written back into the summary when the VPN drops.
     */
    public long startTime;
    /**
     * Entries of the form host:port separated by ';'; only the host part becomes a route. stopVpn
     * clears it.
     */
    public String probeAddrs;
    /**
     * A comma-joined list of the configured node keys, or the registration address; onAccSuccess
     * overwrites it with the address the service actually used.
     */
    public String accNodeIp = "";
    public int accNodePort = -1;
    /**
     * When true, getVpnState reports udpAccStatus instead of vpnStatus.
     */
    public boolean vpnKeepAlive = false;
    /**
     * 0 or 1: startVpn sets 0 for UDP direct, switchStream sets 0 when switching to mobile, and
     * stopVpn resets it to 0.
     */
    public int udpAccStatus = 0;
    /**
     * Last status pushed by the service; 1 means connected, and onServiceDisconnected relies on
     * this.
     */
    public static int vpnStatus;
    public final SummaryInfoController accStatistics;   //加速报告
    public ArrayList<String> whiteList;   //报告需要
    public final Executor executor;
    /**
     * Raised by startVpn and cleared by stopVpn; onServiceConnected consumes it to tell whether
     * the start is still wanted.
     */
    public final AtomicBoolean accPending;
    /**
     * Defaults to 3 until startVpn or switchStream sets it.
     */
    public int accLinks = 3;
    /**
     * Set only in startVpn, and only to true.
     */
    public boolean pluginEnabled = false;

    /**
     * Returns the live list, which the binder callback mutates, not a snapshot.
     */
    public List<PathDetail> getPathDetails() {
        return pathDetails;
    }

    public int getUdpAccStatus() {
        return udpAccStatus;
    }

    public AccConfig getAccConfig() {
        return accConfig;
    }

    public String getAccNodeIp() {
        return accNodeIp;
    }

    public int getSocksPort() {
        return accConfig.getSocksPort();
    }

    public boolean isSocksEnable() {
        return accConfig.getSocksEnable();
    }

    public String getSocksUsername() {
        return accConfig.getSocksUsername();
    }

    public String getSocksPassword() {
        return accConfig.getSocksPassword();
    }

    public boolean isVpnKeepAlive() {
        return vpnKeepAlive;
    }

    public int getAccLinks() {
        return accLinks;
    }

    public void setCallback(AccCallback2 callback) {
        this.callback = callback;
    }

    public AccCallback2 getCallback() {
        return callback;
    }

    /**
     * After clearing, the next data update treats every path type as new, so totals and peaks
     * start again from that sample.
     */
    public void clearPathDetails() {
        pathDetails.clear();
    }

    /**
     * The executor is a cached pool, so each service start and failure handler runs on a pooled
     * thread instead of the caller's or the binder's thread.
     */
    public AccVpnClient(Context context) {
        this.context = context;
        accStatistics = SummaryInfoController.getInstance(context);
        pathDetails = new ArrayList<>();
        accConfig = new AccConfig();
        executor = Executors.newCachedThreadPool();
        accPending = new AtomicBoolean(false);
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static AccVpnClient getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AccVpnClient.class) {
                if (sInstance == null) {
                    sInstance = new AccVpnClient(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null until getInstance(Context) has run once.
     */
    public static AccVpnClient getInstance() {
        return sInstance;
    }

    /**
     * Raw service status, ignoring keep-alive.
     */
    public int getVpnStatus2() {
        return vpnStatus;
    }

    public int getVpnState() {
        MpAccLog.i("MpAccVpnClient", " mVpnKeepAlive:" + vpnKeepAlive + " mUdpAccStatus:" + udpAccStatus + " mVpnStatus:" + vpnStatus);
        if (vpnKeepAlive) {
            return udpAccStatus;
        } else {
            return vpnStatus;
        }
    }

    public boolean isPluginEnabled() {
        return pluginEnabled;
    }

    /**
     * Bitmask of requirements: bit 1 needs Wi-Fi, bit 2 needs cellular, bit 4 needs a second
     * cellular link, and every set bit must hold. For example, 3 needs both Wi-Fi and cellular,
     * while 0 always passes.
     */
    public final boolean checkNetworkConditions(int networkConditions) {
        if ((networkConditions & 1) == 1 && !DeviceUtils2.isWifiConnected(context)) {
            return false;
        }
        if ((networkConditions & 2) == 2 && !TelephonyUtil.isCellularAvailable(context)) {
            return false;
        }
        return ((networkConditions & 4) != 4 || TelephonyUtil.isSecondCellularAvailable(context));
    }

    public final void notifyAccStatusChange(int status, int code) {
        MpAccLog.i("MpAccVpnClient", "notifyAccStatusChange: " + status + "  code:" + code);
        // Broadcast listeners are notified before the single AccCallback2.
        CallbackManager.notifyAccStateChanged(status, code);
        if (callback != null) {
            callback.onAccStatus(status);
        }
    }

    /**
     * Validates the config and copies keep-alive, link count and socks settings into fields and
     * MpAccRegister. It derives the UDP status, checks the network mask and then hands the service
     * setup to the executor. Failures report through CallbackManager.notifyAccFail with an empty
     * list and return without starting anything.
     */
    public void startVpn(AccConfig accConfig) {
        MpAccLog.i("MpAccVpnClient", "startVpn sdk version:2.8.2");
        this.accConfig = accConfig;
        // Raised before any work, so a stopVpn that lands before the service connects clears it
        // and onServiceConnected cancels.
        accPending.getAndSet(true);
        Intent intent = new Intent(context, MpAccVpnService.class);
        if (accConfig == null) {
            CallbackManager.notifyAccFail(new ArrayList<>(), MpAccErrorCode.ACC_ILLEGAL_PARAMETER.getValue(), "Illegal acceleration parameter");
            return;
        }
        vpnKeepAlive = this.accConfig.getVpnKeepAlive();
        accLinks = accConfig.getAccLinks();
        if (null != callback) {
            callback.onAccStart();
        }
        boolean socksEnable = accConfig.getSocksEnable();
        int socksPort = accConfig.getSocksPort();
        // Socks settings are published to MpAccRegister here; pendingPort can still be replaced by
        // the proxy plugin in startVpnService.
        MpAccRegister.proxyEnabled = socksEnable;
        MpAccRegister.pendingPort = socksPort;
        // UDP direct maps to 0, otherwise 1.
        udpAccStatus = this.accConfig.getUDPDirect() ? 0 : 1;
        if (this.accConfig.getPluginClassNameList() != null && !this.accConfig.getPluginClassNameList().isEmpty()) {
            pluginEnabled = true;
        }
        //检测网络条件
        if (!checkNetworkConditions(this.accConfig.getNetworkConditions())) {
            CallbackManager.notifyAccFail(new ArrayList<>(), MpAccErrorCode.NOT_MEET_ACC_CONDITIONS.getValue(), "The current terminal network conditions do not meet the acceleration requirements.");
            return;
        }
        // The intent is created on the caller's thread but filled and sent on the executor thread.
        executor.execute(() -> startVpnService(accConfig, intent, socksEnable));
    }

    /**
     * Synchronized so concurrent starts on different pool threads do not interleave their writes
     * to accNodeIp, accNodePort and the registration statics.
     */
    private synchronized void startVpnService(AccConfig accConfig, Intent intent, boolean socksEnable) {
        try {
            LogPlugin l = AccPluginManager.getInstance().getLogPlugin();
            if (l != null) {
                int level = l.getLogLevel();
                // -1 from the log plugin means keep the current log level.
                if (level != -1) {
                    MpAccLog.setLogLevel(level);
                }
            }
            HashMap<String, Integer> ipMaps = accConfig.getRouteIps();
            HashMap<String, Integer> accNode = accConfig.getAccNodes();
            accNodeIp = "";
            // For nodes {a:443, b:8443}, accNodeIp becomes "a,b" in HashMap iteration order, and
            // accNodePort holds the port of the last key visited. With no nodes, it falls back to
            // the registration's public address and port.
            if (accNode != null && accNode.size() > 0) {
                for (String key : accNode.keySet()) {
                    if (!TextUtils.isEmpty(accNodeIp)) {
                        accNodeIp = accNodeIp + ",";
                    }
                    accNodeIp = accNodeIp + key;
                    accNodePort = accNode.get(key);
                }
            } else {
                accNodeIp = MpAccRegister.publicIpAddr;
                accNodePort = MpAccRegister.port;
            }
            //加入主包名
            whiteList = accConfig.getWhiteList();
            // An empty white list stays empty; the host package is added only alongside other
            // entries.
            if (!whiteList.isEmpty()) {
                whiteList.add(context.getPackageName());
            }
            //主动测速
            if (accConfig.getIpMode() == 1 || !ipMaps.isEmpty()) {
                ipMaps.put("10.0.0.2", 32);
                if (!TextUtils.isEmpty(probeAddrs)) {
                    try {
                        String[] providerList = probeAddrs.split(";");
                        for (String iplist : providerList) {
                            String[] ips = iplist.split(":");
                            ipMaps.put(ips[0], 32);
                        }
                    } catch (Exception e) {
                        MpAccLog.e("MpAccVpnClient", e.getMessage());
                        CallbackManager.notifyAccFail(accConfig.getWhiteList(), MpAccErrorCode.INVALID_SPEED_TEST_ADDRESS.getValue(), "Invalid speed test ip");
                        return;
                    }
                }
            }
            //集成动态sdk
            DynamicSoPlugin dynamicSoPlugin = AccPluginManager.getInstance().getDynamicSoPlugin();
            if (dynamicSoPlugin != null) {
                // Only the plugin's class name is passed to the service, not the plugin object.
                intent.putExtra("dynamic_so", dynamicSoPlugin.getClass().getName());
            }
            AccProxyPlugin accProxyPlugin = AccPluginManager.getInstance().getAccProxyPlugin();
            if (accProxyPlugin != null) {
                MpAccLog.i("MpAccVpnClient", "Get trtc access ip");
                String ips = accProxyPlugin.getServerIp();
                // The proxy plugin's socks port replaces pendingPort, which the socks_port extra
                // uses below; an empty IP or a port of -1 aborts the start.
                MpAccRegister.pendingPort = accProxyPlugin.getSocksPort();
                int ports = MpAccRegister.pendingPort;
                if (TextUtils.isEmpty(ips) || ports == -1) {
                    CallbackManager.notifyAccFail(accConfig.getWhiteList(), MpAccErrorCode.INVALID_ACC_PROXY_PLUGIN.getValue(), "Invalid acc proxy plugin");
                    return;
                }
                intent.putExtra("acc_proxy_plugin_ip", ips);
            }
            // Registration values such as uuid, data key, mode, env and timeout are read from
            // MpAccRegister statics as they are at this moment.
            intent.putExtra("acc_node_ip", accNodeIp)
                    .putExtra("acc_node_port", accNodePort)
                    .putExtra("uuid", MpAccRegister.uuid)
                    .putExtra("data_key", MpAccRegister.dataKey)
                    .putExtra("acc_mode", accConfig.getAccMode())
                    .putExtra("route_ip_list", ipMaps)
                    .putExtra("log_level", MpAccLog.logLevel)
                    .putExtra("interval", accConfig.getInterval())
                    .putExtra("ip_mode", accConfig.getIpMode())
                    .putExtra("log_enable", MpAccLog.logEnable)
                    .putExtra("tcp_direct", accConfig.getTCPDirect())
                    .putExtra("udp_direct", accConfig.getUDPDirect())
                    .putExtra("acc_links", accConfig.getAccLinks())
                    .putExtra("Priority", accConfig.getPriority())
                    .putExtra("SERVER_MODE", MpAccRegister.mode)
                    .putExtra("start_foreground", accConfig.isStartForeground())
                    .putExtra("dns", accConfig.getDns())
                    .putExtra("config_bundle", accConfig.getConfigBundle())
                    .putExtra("reg_env", MpAccRegister.env)
                    .putExtra("timeout", MpAccRegister.timeout)
                    .putStringArrayListExtra("acc_white_list", accConfig.getWhiteList())
                    .putStringArrayListExtra("acc_black_list", accConfig.getBlackList())
                    .putStringArrayListExtra("plugin_Class_Name", accConfig.getPluginClassNameList())
                    .putParcelableArrayListExtra("acc_rule", accConfig.getAccRule())
                    .putExtra("congestion_type", accConfig.getCongestionMode())
                    .putExtra("flowSecret_type", accConfig.getEncryption())
                    .putExtra("allow_bypass", accConfig.isAllowBypass())
                    .setAction("com.android.mpaccvpn");
            if (socksEnable) {
                // This is pendingPort, not the config's port, so a proxy plugin's port wins when
                // one is present.
                intent.putExtra("socks_port", MpAccRegister.pendingPort);
                intent.putExtra("socks_enable", true);
                intent.putExtra("socks_username", accConfig.getSocksUsername());
                intent.putExtra("socks_password", accConfig.getSocksPassword());
            }
            //存在预注册信息
            if (MpAccRegister.registered) {
                intent.putExtra("is_pre_register", true);
                // The pre-registration token is taken from MpAccRegister.accIp.
                intent.putExtra("TOKEN", MpAccRegister.accIp);
            }
            MpAccLog.i("MpAccVpnClient", "startVpn: startService");
            // The same intent is used to start and to bind. Binding happens once while
            // serviceBound is false, and a failed bind leaves it false, so the next start binds
            // again.
            context.startService(intent);
            if (!serviceBound) {
                serviceBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MpAccLog.e("MpAccVpnClient", e.getMessage());
            CallbackManager.notifyAccFail(new ArrayList<>(), MpAccErrorCode.SET_UP_VPN_SERVICE_FAILED.getValue(), e.getMessage());
        }
    }

    /**
     * Takes effect on the next startVpnService run; stopVpn clears it.
     */
    public void setProbeAddrs(String probeAddrs) {
        MpAccLog.i("MpAccVpnClient", "setProbeAddrs:" + probeAddrs);
        this.probeAddrs = probeAddrs;
    }

    /**
     * Passes network conditions 0, so the network check always passes and only a missing config or
     * service stops the switch.
     */
    public void switchStream(boolean useMobile) {
        if (accConfig == null) {
            return;
        }
        switchStream(useMobile, accConfig.getAccLinks(), 0);
    }

    /**
     * 切换加速通路，成功后更新UDP加速状态
     */
    public boolean switchStream(boolean useMobile, int accLinks, int networkConditions) {
        // The network check applies only when not switching to mobile. For example, useMobile
        // false with conditions 1 and no Wi-Fi returns false.
        if (!checkNetworkConditions(networkConditions) && !useMobile) {
            MpAccLog.e("MpAccVpnClient", "The current terminal network conditions do not meet the requirements for stream switching");
            return false;
        }
        // Stored before the remote call, so the link count changes even when the call fails or no
        // service is bound.
        this.accLinks = accLinks;
        if (vpnServiceInterface != null) {
            try {
                boolean result = vpnServiceInterface.deactivate(useMobile, accLinks);
                if (result) {
                    AccReport accReport = accStatistics.getSummaryInfo();
                    // Under keep-alive, switching to non-mobile while the status is 0 restarts the
                    // report period. Switching to mobile from status 1 closes the period and
                    // reports it: a start time of 1000 and an end time of 6000 give a connect time
                    // of 5000.
                    if (vpnKeepAlive && !useMobile && udpAccStatus == 0) {
                        accReport.setStartTime(System.currentTimeMillis());
                    }
                    int tmp = useMobile ? 0 : 1;
                    if (udpAccStatus != tmp && useMobile && vpnKeepAlive) {
                        accReport.setEndTime(System.currentTimeMillis());
                        accReport.setOccurrentTime(System.currentTimeMillis());
                        accReport.setAccSuccess(true);
                        accReport.setConnectTime(accReport.getEndTime() - accReport.getStartTime());
                        accStatistics.reportSummaryInfo();
                    }
                    // Mobile maps to 0 and non-mobile to 1; the status and callback update only
                    // when the service accepted the switch.
                    udpAccStatus = tmp;
                    if (null != callback) {
                        callback.onUdpStatus(udpAccStatus);
                    }
                }
                // Returns false on RemoteException or when no service is bound.
                return result;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Same gate as switchStream, but it calls activate and changes no local state.
     */
    public boolean requestStreamSwitch(boolean useMobile, int accLinks, int networkConditions) {
        if (!checkNetworkConditions(networkConditions) && !useMobile) {
            MpAccLog.e("MpAccVpnClient", "The current terminal network conditions do not meet the requirements for stream switching");
            return false;
        }
        if (vpnServiceInterface != null) {
            try {
                boolean result = vpnServiceInterface.activate(useMobile, accLinks);
                return result;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Clears the pending flag, UDP status and probe addresses even when nothing is bound.
     * Unbinding, stopping the service and onVpnStopped happen only while bound, and the log
     * plugin's config check runs in every case.
     */
    public boolean stopVpn() {
        accPending.getAndSet(false);
        boolean stopStatus = false;
        udpAccStatus = 0;
        probeAddrs = "";
        try {
            MpAccLog.i("MpAccVpnClient", "stopVpn");
            if (serviceBound) {
                // Cleared before unbinding, so a re-entrant call, such as the one from
                // onServiceConnected, does not unbind twice.
                serviceBound = false;
                context.unbindService(serviceConnection);
                stopStatus = context.stopService(new Intent(context, MpAccVpnService.class));
                if (null != callback) {
                    callback.onVpnStopped();
                }
            }
            if (AccPluginManager.getInstance().getLogPlugin() != null) {
                AccPluginManager.getInstance().getLogPlugin().checkConfig(1000L);
            }
        } catch (Exception e) {
            MpAccLog.e("MpAccVpnClient", "stopVpn: " + e);
            e.printStackTrace();
        }
        return stopStatus;
    }

    public class VpnServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The interface is stored before the pending check, so it is kept even when the start
            // is then cancelled.
            vpnServiceInterface = VpnServiceInterface.VpnServiceInterfaceStub.asInterface(service);
            MpAccLog.i("MpAccVpnClient", "onServiceConnected");
            //已被取消加速
            if (!accPending.getAndSet(false)) {
                MpAccLog.i("MpAccVpnClient", "Acceleration has been canceled");
                CallbackManager.notifyAccFail(new ArrayList<>(), MpAccErrorCode.ACC_HAS_CANCELLED.getValue(), "Acceleration has been canceled");
                stopVpn();
                return;
            }
            if (vpnServiceInterface == null) {
                MpAccLog.e("MpAccVpnClient", "onServiceConnected: vpnServiceInterface is null point");
                return;
            }
            try {
                // Without this registration, none of the AccServiceCallback reports would arrive.
                vpnServiceInterface.registerCallback(callbackStub);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            MpAccLog.i("MpAccVpnClient", "onServiceDisconnected");
            vpnServiceInterface = null;
            CallbackManager.notifyAccFail(whiteList, MpAccErrorCode.VPN_SERVICE_DISCONNECTED.getValue(), "");
            //vpn已启动，再上报断开状态
            if (vpnStatus == 1) {
                notifyAccStatusChange(0, MpAccErrorCode.VPN_SERVICE_DISCONNECTED.getValue());
            }
        }
    }

    /**
     * Binder stub that receives the service's reports; these methods run on binder threads and
     * write to the outer client's fields.
     */
    public class AccServiceCallback extends VpnServiceCallback.VpnServiceCallbackStub {
        /**
         * Counts automatic restarts after the gateway-limit error; at most one restart happens
         * before the failure is reported.
         */
        public int retryTimes = 0;

        @Override
        public void onAccSuccess(List<String> whiteList, String profileId,
                                 String accIp, int accPort) throws RemoteException {
            // The node address and port the service actually used replace the values derived in
            // startVpnService.
            accNodeIp = accIp;
            accNodePort = accPort;
            MpAccLog.i("MpAccVpnClient", "onAccSuccess");
            CallbackManager.notifyAccSuccess((ArrayList<String>) whiteList, getAccNodeIp(), accNodePort);
            AccReport accReport = accStatistics.getSummaryInfo();
            accReport.setConnectId(profileId);
        }

        @Override
        public void onAccFail(List<String> whiteList, int errorCode, String errorMsg) throws RemoteException {
            MpAccLog.i("MpAccVpnClient", "onAccFail:" + errorCode + " retryTimes:" + retryTimes);
            HashMap<String, Integer> accNode = accConfig.getAccNodes();
            if (MpAccRegister.mode == 0 && (accNode == null || accNode.isEmpty())) {
                //达到最大接入网关数
                if (errorCode == MpAccErrorCode.REACHED_MAXIMUM_NUMBER_GATEWAY_ACCESSES.getValue()) {
                    MpAccRegister.reset();
                    if (retryTimes < 1) {
                        retryTimes++;
                        MpAccLog.i("MpAccVpnClient", "Restart acceleration");
                        new Thread(() -> restartAcc()).start();
                        return;
                    }
                }
            }
            retryTimes = 0;
            CallbackManager.notifyAccFail((ArrayList<String>) whiteList, errorCode, errorMsg);
            // Cleanup runs on the executor, after listeners have been told about the failure.
            executor.execute(() -> handleAccFailure(errorCode));
        }

        /**
         * Core, auth, handshake, gateway-limit and reconnect errors delete MpAccFile.txt and reset
         * registration. Controller-close, tun-device and too-many-requests errors stop the VPN.
         */
        private void handleAccFailure(int errorCode) {
            if (errorCode == MpAccErrorCode.MULTI_PATH_CORE_FAILED.getValue()
                    || errorCode == MpAccErrorCode.MULTI_PATH_CORE_ACC_AUTH_FAILED.getValue()
                    || errorCode == MpAccErrorCode.MULTI_PATH_CORE_ACC_HANDSHAKE_TIMEOUT.getValue()
                    || errorCode == MpAccErrorCode.REACHED_MAXIMUM_NUMBER_GATEWAY_ACCESSES.getValue()
                    || errorCode == MpAccErrorCode.MULTI_PATH_CORE_ACC_RECONNECT_TIMEOUT.getValue()) {
                FileUtil.deleteFile(context, "MpAccFile.txt");
                MpAccRegister.reset();
            }
            if (errorCode == MpAccErrorCode.MULTI_PATH_CORE_ACC_CONTROLLER_CLOSE.getValue()
                    || errorCode == MpAccErrorCode.MULTI_PATH_TUN_DEV_FAILED.getValue()
                    || errorCode == MpAccErrorCode.HARMONY_TOO_MANY_REQUESTS_EXCEPTION.getValue()) {
                MpAccLog.i("MpAccVpnClient", "onAccFail:" + errorCode + "  stop vpn");
                stopVpn();
            }
        }

        /**
         * stopVpn clears probeAddrs, so the restarted VPN runs without probe routes; startVpn
         * raises the pending flag again.
         */
        private void restartAcc() {
            stopVpn();
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            startVpn(accConfig);
        }


        @Override
        public void onAccNodeSet(String ip) throws RemoteException {
            if (callback != null) {
                callback.onAccNodeSet(ip);
            }
        }


        @Override
        public void onNetworkStateChanged(int typeId, boolean enable, String ifName) throws RemoteException {
            CallbackManager.notifyNetworkStateChanged(typeId, enable, ifName);
            // Also recorded as a network-changed item in the summary report.
            accStatistics.addSummaryItem(NetworkEvent.EVENT_NETWORK_CHANGED.getValue(), "[Network Changed]Type:" + typeId + " enable:" + enable);
        }

        @Override
        public void onVpnStatusChanged(int status, int errorCode, String errorMsg) {
            try {
                AccReport accReport = accStatistics.getSummaryInfo();
                //vpn断连上报
                if (status == 0 && vpnStatus != status) {
                    long currentTime = System.currentTimeMillis();
                    long vpnConnectTime = currentTime - accReport.getStartTime();
                    accReport.setStartTime(startTime);
                    accReport.setEndTime(currentTime);
                    accReport.setConnectTime(vpnConnectTime);
                    accReport.setOccurrentTime(currentTime);
                    accReport.setAccSuccess(true);
                    // Integer.MAX_VALUE marks an unset reason, so the first end reason is kept.
                    if (accReport.getEndReason() == Integer.MAX_VALUE) {
                        accReport.setEndReason(errorCode);
                    }
                    // Error code 1 is treated as a normal end and reported, unless keep-alive is
                    // on with UDP status 0. Any other code only records failure details here.
                    if (errorCode == 1) {
                        //保活仅关流量除外
                        if (!vpnKeepAlive || udpAccStatus == 1) {
                            accStatistics.reportSummaryInfo();
                        }
                    } else {
                        accReport.setAccFailDetails("vpn service disconnected abnormally：" + errorMsg);
                    }
                }
                //vpn已连接
                if (status == 1) {
                    startTime = System.currentTimeMillis();
                    accReport.setStartTime(startTime);
                }
            } catch (Exception e) {
                MpAccLog.e("MpAccVpnClient", e.getMessage());
                e.printStackTrace();
            }
            vpnStatus = status;
            notifyAccStatusChange(status, errorCode);
        }

        @Override
        public void onLogInfoUpdate(String path, String status) throws RemoteException {
            MpAccLog.onLogInfoUpdate(path, status);
        }

        @Override
        public void onAccDataUpdate(long timestamp, long flowStatsPeriod, List<PathDetail> pathDetails) throws RemoteException {
            if (pathDetails == null) {
                return;
            }
            //流量汇总
            long totalRxBytes = 0;
            long totalTxBytes = 0;
            long totalTxPackets = 0;
            long allRTT = 0;
            AccReport accReport = accStatistics.getSummaryInfo();
            int tunRTT = 0;
            PathDetail tmpDetail = new PathDetail();
            tmpDetail.setLost(0);
            tmpDetail.setIfName("tun");
            tmpDetail.setType(2);
            for (PathDetail pathDetail : pathDetails) {
                totalRxBytes += pathDetail.getRxBytes();
                totalTxBytes += pathDetail.getTxBytes();
                totalTxPackets += pathDetail.getTxPackets();
                allRTT += pathDetail.getRTT() * pathDetail.getTxPackets();
                // Keeps the smallest RTT, with 0 meaning unset; RTTs of 30 and 20 give 20. In acc
                // mode 1 it is replaced below by a packet-weighted mean: 30 over 100 packets and
                // 20 over 300 give 9000/400 = 22.
                if (tunRTT == 0 || tunRTT > pathDetail.getRTT()) {
                    tunRTT = pathDetail.getRTT();
                }
                //计算累计流量值
                PathDetail tmp = AccVpnClient.this.pathDetails.stream().filter(item -> item.getType() == pathDetail.getType()).findAny().orElse(null);
                if (tmp == null) {
                    MpAccLog.i("MpAccVpnClient", "Add new link information：" + pathDetail.getType());
                    //禁止无效峰值上报
                    if (AccVpnClient.this.pathDetails.size() < 20) {
                        AccVpnClient.this.pathDetails.add(pathDetail);
                    }
                    pathDetail.setPeakRxBytes(pathDetail.getRxBytes());
                    pathDetail.setPeakTxBytes(pathDetail.getTxBytes());
                } else {
                    // Totals grow by the per-sample value times the configured interval; 1000 tx
                    // bytes with an interval of 2 add 2000.
                    tmp.setTotalTxBytes(tmp.getTotalTxBytes() + pathDetail.getTxBytes() * accConfig.getInterval());
                    tmp.setTotalRxBytes(tmp.getTotalRxBytes() + pathDetail.getRxBytes() * accConfig.getInterval());
                    tmp.setRTT(pathDetail.getRTT());
                    if (tmp.getPeakRxBytes() < pathDetail.getRxBytes()) {
                        tmp.setPeakRxBytes(pathDetail.getRxBytes());
                    }
                    if (tmp.getPeakTxBytes() < pathDetail.getTxBytes()) {
                        tmp.setPeakTxBytes(pathDetail.getTxBytes());
                    }
                    // The cumulative peaks and totals are copied back into the incoming sample so
                    // listeners see them.
                    pathDetail.setPeakRxBytes(tmp.getPeakRxBytes());
                    pathDetail.setPeakTxBytes(tmp.getPeakTxBytes());
                    pathDetail.setTotalTxBytes(tmp.getTotalTxBytes());
                    pathDetail.setTotalRxBytes(tmp.getTotalRxBytes());
                }
            }
            if (accConfig.getAccMode() == 1 && totalTxPackets != 0) {
                tunRTT = (int) (allRTT / totalTxPackets);
            }
            tmpDetail.setRTT(tunRTT);
            //更新最大值
            if (accReport.getMaxRx() < totalRxBytes) {
                accReport.setMaxRx(totalRxBytes);
            }
            if (accReport.getMaxTx() < totalTxBytes) {
                accReport.setMaxTx(totalTxBytes);
            }
            // The "tun" entry is appended to the incoming list, not to the stored one.
            pathDetails.add(tmpDetail);
            CallbackManager.notifyAccDataUpdate(timestamp, flowStatsPeriod, (ArrayList<PathDetail>) pathDetails);
        }

        @Override
        public void onAccEvent(int event, String msg) throws RemoteException {
            // Each event becomes one EventInfo item in the summary report.
            AccReport.EventInfo eventInfo = new AccReport.EventInfo();
            eventInfo.setMsg(msg);
            eventInfo.setEvent(event);
            accStatistics.addSummaryItem(eventInfo);
        }
    }

    /**
     * Optional listener set through setCallback; its calls arrive on whichever thread triggered
     * them, including binder and executor threads.
     */
    public interface AccCallback2 {
        void onAccStatus(int status);

        void onAccStart();

        void onUdpStatus(int udpAccStatus);

        void onAccNodeSet(String addr);

        void onVpnStopped();

        String getNodeAddress(int retryTimes);
    }
}
