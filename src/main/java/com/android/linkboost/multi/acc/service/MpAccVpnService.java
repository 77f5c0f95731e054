/*
 * Runs an Android VPN service that starts a multipath acceleration core through GoCoreBridge and
 * sends chosen apps or address ranges into it, either through a TUN interface or through a local
 * SOCKS listener. onStartCommand allows one start at a time through the starting flag. It
 * initializes the core, installs the core callbacks and copies registration settings into
 * MpAccRegister, then passes the intent to handleStartIntent, which fills the builder's app lists
 * and runs establishVpn on the executor. The core reports its outcome later through the status
 * callback, which sets accReady, vpnActive and errorCode and notifies clients through
 * AccCallbackManager. Bound clients use ServiceBinder to register callbacks and switch direct
 * modes, and onUnbind with a matching action stops the core and releases everything.
 */
package com.android.linkboost.multi.acc.service;

import MultipathMobileCore.DebugProfile;
import MultipathMobileCore.Profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.linkboost.multi.AccCallbackManager;
import com.android.linkboost.multi.AccConfig2;
import com.android.linkboost.multi.BasicNetwork;
import com.android.linkboost.multi.DataUtil;
import com.android.linkboost.multi.DeviceUtils2;
import com.android.linkboost.multi.FileUtil;
import com.android.linkboost.multi.ForegroundUtil;
import com.android.linkboost.multi.GoCoreBridge;
import com.android.linkboost.multi.IfacePriority;
import com.android.linkboost.multi.MpAccErrorCode;
import com.android.linkboost.multi.MpNetworkPlugin;
import com.android.linkboost.multi.NetworkMonitor2;
import com.android.linkboost.multi.PluginLoader;
import com.android.linkboost.multi.PluginLoader2;
import com.android.linkboost.multi.TrafficTracker;
import com.android.linkboost.multi.VpnServiceCallback;
import com.android.linkboost.multi.VpnServiceInterface;
import com.android.linkboost.multi.log.MpAccLog;
import com.android.linkboost.multi.register.MpAccRegister;
import com.android.linkboost.multi.util.TelephonyUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MpAccVpnService extends VpnService {
    private static final String TAG = "MpAccVpnService";
    public GoCoreBridge core;
    /**
     * Passed to addDnsServer when the TUN interface is built. It is static, so a "dns" extra in
     * one start intent replaces it for every later start in the same process.
     */
    public static String DNS_SERVER = "119.29.29.29";
    public NetworkMonitor2 linkManager;
    public TrafficTracker tracker;
    /**
     * True only after the core's status callback reports id 0. registerCallback and onStartCommand
     * read it to decide what to report or whether to skip a start.
     */
    public boolean vpnActive;
    public boolean socksEnabled;
    /**
     * Set once a final outcome is known, whether success or failure, so registerCallback replays
     * an outcome only after this is true.
     */
    public boolean accReady = false;
    /**
     * Node endpoint chosen in establishVpn from the intent, or from MpAccRegister when the intent
     * gives no address. It is reported to clients together with a success.
     */
    public String remoteAddress;
    public int remotePort;
    /**
     * Set by onRevoke so that onUnbind can report STATE_REVOKED instead of STATE_UNBOUND.
     */
    public boolean revoked = false;
    /**
     * Created anew on each start that names plugin classes, and null until then; the binder and
     * onUnbind check for null before iterating.
     */
    public ArrayList<MpNetworkPlugin> networkPlugins;

    /**
     * -1 until an outcome exists; the status callback stores the core's id here, and 0 means
     * success. onUnbind stops the multipath core only when this is 0.
     */
    public int errorCode = -1;
    public String statusText = "";


    /**
     * Passed as the second argument of AccCallbackManager.notifyState, from the success paths and
     * from onUnbind.
     */
    public static class StateCodes {
        public static int STATE_NONE = 0;
        public static int STATE_CONNECTED = 1;
        public static int STATE_UNBOUND = 2;
        public static int STATE_REVOKED = 3;
    }

    // 用来确保只启动一次
    public final AtomicBoolean starting = new AtomicBoolean(false);

    /**
     * Cached pool so that establishVpn, which can block for up to 2000 ms waiting for a network,
     * and stopCore both run off the thread that calls the service.
     */
    public final Executor executor = Executors.newCachedThreadPool();

    public final ServiceBinder binder = new ServiceBinder();

    /**
     * Descriptor returned by builder.establish. Its fd goes to startTun, and onUnbind closes it
     * and sets it back to null.
     */
    public ParcelFileDescriptor vpnInterface = null;

    /**
     * Filled from the white list in handleStartIntent and passed with every success or failure
     * notification. It stays empty for black-list or route-only setups, which the empty-config
     * check in establishVpn takes into account.
     */
    public final ArrayList<String> acceleratedApps = new ArrayList<>();

    public ArrayList<String> pluginClassNames = new ArrayList<>();
    /**
     * Monitor that establishVpn waits on for the plugin network, and that onNetworkStateChange
     * notifies for network types above 100.
     */
    public final Object pluginLock = new Object();

    /**
     * Must run before establishVpn starts the core, so that socket protection requests and the
     * final status reach this service. It also starts the network listener whose state changes
     * wake the waits in establishVpn.
     */
    public final void registerCoreCallbacks() {
        linkManager.startNetworkListener(true);
        GoCoreBridge.setCoreCallback(new GoCoreBridge.CoreCallback() {
            @Override
            public boolean fileDescriptorCallback(int fd) {
                MpAccLog.i(TAG, "fileDescriptorCallback:" + fd);
                // The core asks for each of its own sockets to be protected so that their traffic
                // leaves through the real network instead of looping back into this VPN; the
                // result of protect is passed back to the core.
                return protect(fd);
            }

            @Override
            public boolean status(long id, String remotetDnsIps) {
                // accReady is set before the branch so that a client registering from now on gets
                // this same outcome replayed by registerCallback.
                accReady = true;
                errorCode = (int) id;
                statusText = remotetDnsIps;
                MpAccLog.i(TAG, "status: " + errorCode);
                // Any nonzero id counts as failure: starting is reset so that a new start intent
                // is accepted again.
                if (errorCode != 0) {
                    vpnActive = false;
                    starting.set(false);
                    AccCallbackManager.notifyOnAccFailed(acceleratedApps, errorCode, statusText);
                } else {
                    vpnActive = true;
                    // The virtual address is read from the core at this moment and sent along with
                    // the endpoint stored by establishVpn.
                    String virtualIp = GoCoreBridge.getVirtualIp();
                    MpAccLog.i(TAG, "[status]notifyOnAccSuccess:" + virtualIp);
                    AccCallbackManager.notifyOnAccSuccess(acceleratedApps, virtualIp, remoteAddress, remotePort);
                    AccCallbackManager.notifyState(1, StateCodes.STATE_NONE, "");
                }


                return false;
            }
        });

        // Forwards network state changes to onNetworkStateChange, which wakes the bounded waits in
        // establishVpn.
        GoCoreBridge.setNetworkStateListener((type, activated) -> onNetworkStateChange(type, activated));
    }

    /**
     * Stops whichever front end the last start used, chosen by socksEnabled. closeResources runs
     * it on the executor.
     */
    private void stopCore() {
        if (socksEnabled) {
            GoCoreBridge.stopSocks();
        } else {
            GoCoreBridge.stopTun();
        }
        MpAccLog.i(TAG, "closeResources success");
    }

    public class ServiceBinder extends VpnServiceInterface.VpnServiceInterfaceStub {
        @Override
        public void registerCallback(VpnServiceCallback callback) throws RemoteException {
            AccCallbackManager.registerCallback(callback);
            MpAccLog.i(TAG, "registerCallback");
            if (callback != null) {
                if (accReady) {
                    if (vpnActive) {
                        MpAccLog.i(TAG, "[registerCallback]notifyOnAccSuccess");
                        String virtualIp = GoCoreBridge.getVirtualIp();
                        AccCallbackManager.notifyOnAccSuccess(acceleratedApps, virtualIp, remoteAddress, remotePort);
                        AccCallbackManager.notifyState(1, StateCodes.STATE_NONE, "");
                    } else {
                        AccCallbackManager.notifyOnAccFailed(acceleratedApps, errorCode, statusText);
                    }
                }
            }
        }

        @Override
        public void unregisterCallback(VpnServiceCallback callback) throws RemoteException {
            AccCallbackManager.unregisterCallback(callback);
        }

        @Override
        public boolean activate(boolean isTCPDirect, int currentNetwork) throws RemoteException { // wire code 4: TCP direct switch
            // When TCP direct is switched off, the given link set is requested from linkManager
            // before the core is updated. The method returns the core's own result.
            MpAccLog.i(TAG, "updateTCPDirect direct:" + isTCPDirect + " links:" + currentNetwork);
            if (!isTCPDirect) {
                linkManager.requestMpNetwork(currentNetwork);
            }
            return GoCoreBridge.updateTcpDirect(isTCPDirect);
        }

        @Override
        public boolean deactivate(boolean isUDPDirect, int currentNetwork) throws RemoteException { // wire code 3: UDP direct switch
            // Works like activate for UDP. In addition, every loaded plugin requests its network
            // when direct mode is turned off and releases it when direct mode is turned on.
            MpAccLog.i(TAG, "updateUDPDirect direct:" + isUDPDirect + " links:" + currentNetwork);
            if (!isUDPDirect) {
                linkManager.requestMpNetwork(currentNetwork);
            }

            if (networkPlugins != null) {
                for (MpNetworkPlugin plugin : networkPlugins) {
                    if (!isUDPDirect) {
                        plugin.requestNetwork();
                    } else {
                        plugin.releaseNetwork();
                    }
                }
            }
            return GoCoreBridge.updateUdpDirect(isUDPDirect);
        }
    }

    /**
     * Called from onCreate. The core instance created here is used later by onStartCommand
     * (core.init) and by establishVpn (setTrafficAttributionUid).
     */
    public final void initComponents() {
        AccConfig2.init(this);
        tracker = new TrafficTracker();
        linkManager = NetworkMonitor2.getInstance(this);
        core = new GoCoreBridge();
        MpAccLog.setLogInfoCallback(AccCallbackManager::onLogInfo);
    }

    public final void releaseLinks() {
        NetworkMonitor2.getInstance(this).stopNetworkListener();
        GoCoreBridge.releaseResources();
    }

    /**
     * Resets starting so that a later start intent is accepted, and clears the registered
     * callbacks. Any exception is only printed.
     */
    public final void closeResources() {
        MpAccLog.i(TAG, "closeResources");
        try {
            releaseLinks();
            starting.set(false);

            AccCallbackManager.callbacks.clear();
            stopForeground(true);
            // stopCore runs on the executor, so this method returns without waiting for the front
            // end to stop.
            executor.execute(this::stopCore);
            GoCoreBridge.reset();

        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 0 is the mobile slot and wakes waits on the service's own monitor. Types above 100 are
     * plugin slots and wake pluginLock; for example, type 101 with activated true matches the
     * getNetworkSlot(101) check in establishVpn. Deactivations and other types only log or do
     * nothing.
     */
    private void onNetworkStateChange(int type, boolean activated) {
        if (type == 0) {
            MpAccLog.i(TAG, "onMobileNetworkStateChange activated:" + activated);
            if (activated) {
                synchronized (this) {
                    this.notifyAll();
                }
            }
        } else if (type > 100) {
            MpAccLog.i(TAG, "onPluginNetworkStateChange type:" + type + " activated:" + activated);
            if (activated) {
                synchronized (pluginLock) {
                    pluginLock.notifyAll();
                }
            }
        }
    }


    /**
     * Runs on the executor. It registers when needed, adds routes for TUN mode, builds the
     * Profile, loads plugins, may wait briefly for a network, then starts the core and its front
     * end. Each failure path stores errorCode, notifies failure and resets starting so that a new
     * start can be made.
     */
    private void establishVpn(int mServiceMode, boolean isPreRegister, int mode, Intent intent, int ipMode, AtomicInteger routeCounter,
                              VpnService.Builder builder, HashMap routeIpList, StringBuffer routeIps, AtomicInteger appCounter,
                              String publicIpAddr, int port, int mAccMode, Bundle bundle, boolean tcpDirect, boolean udpDirect,
                              int congestionType, boolean allowBypass, boolean flowSecretType, HashMap priority, Gson gson,
                              ArrayList accRules, String dns, int intervalTime, String username, String password) {
        try {
            // Service mode 0 needs a token. It comes either from a fresh registration, which is
            // called with the raw acc_mode rather than the mapped one, or from the TOKEN extra
            // when pre-registered. The token is set on the profile further down.
            if (mServiceMode == 0) {
                if (!isPreRegister) {
                    int reason = MpAccRegister.register(this, mode);
                    if (reason != MpAccRegister.successCode) {
                        errorCode = reason;
                        AccCallbackManager.notifyOnAccFailed(acceleratedApps, errorCode, "registration failed");
                        accReady = true;
                        starting.set(false);
                        return;
                    }
                } else {
                    MpAccLog.i(TAG, "Pre-registration is used and no more registration is required");
                    MpAccRegister.accIp = intent.getStringExtra("TOKEN");
                }

            }

            // Routes are only added for TUN mode; SOCKS mode skips this whole block.
            if (!socksEnabled) {
                if (ipMode == 1) {
                    try {
                        String ip = FileUtil.readEncryptedFile(this, "IPLib.txt");
                        String[] list = ip.split("\n");
                        for (String address : list) {
                            String ip0 = address.split("/")[0];
                            int prefixLength = Integer.parseInt(address.split("/")[1]);
                            routeCounter.getAndIncrement();
                            builder.addRoute(ip0, prefixLength);
                        }
                        MpAccLog.i(TAG, "establishVpn: addRoute ip lib success");
                    } catch (Exception e) {
                        MpAccLog.e(TAG, "establishVpn:" + e);
                        e.printStackTrace();
                    }
                    // Entries in route_ip_list are added on top of the file's routes. An entry
                    // with an empty address or a prefix of -1 is skipped.
                    if (routeIpList != null && routeIpList.size() > 0) {
                        routeIpList.forEach((k, v) -> {
                            //ip 是 k,掩码是 v
                            if (!TextUtils.isEmpty((String) k) && ((int) v != -1)) {
                                MpAccLog.i(TAG, "establishVpn: addRoute address:" + k + " prefix:" + v);
                                routeCounter.getAndIncrement();
                                builder.addRoute((String) k, (int) v);
                            }
                        });
                    }
                } else if (routeIpList != null && routeIpList.size() > 0) {
                    routeIpList.forEach((k, v) -> {
                        //ip 是 k,掩码是 v
                        if (!TextUtils.isEmpty((String) k) && ((int) v != -1)) {
                            MpAccLog.i(TAG, "establishVpn: addRoute address:" + k + " prefix:" + v);
                            routeIps.append("routeIp:" + k + " ");
                            routeCounter.getAndIncrement();
                            builder.addRoute((String) k, (int) v);
                        }

                        // 设置检测IP
                        for (String detectIp : MpAccRegister.detectIpList) {
                            MpAccLog.i(TAG, "establishVpn: addRoute address:" + detectIp + " prefix:" + 32);
                            builder.addRoute(detectIp, 32);
                        }
                    });
                    MpAccLog.i(TAG, "establishVpn: addRoute address success");
                } else {
                    MpAccLog.i(TAG, "establishVpn: add default ip route");
                    routeCounter.getAndIncrement();
                    builder.addRoute("0.0.0.0", 0);
                }


                // Fails when nothing would be sent into the tunnel: no white-listed app added, no
                // black-listed app, and no route. For example, a route list where every prefix is
                // -1 gives routeCounter 0, so with no apps this reports INVALID_PACKAGE_NAME.
                if (acceleratedApps.size() == 0 && appCounter.get() == 0 && routeCounter.get() == 0) {
                    errorCode = MpAccErrorCode.INVALID_PACKAGE_NAME.getValue();
                    AccCallbackManager.notifyOnAccFailed(acceleratedApps, errorCode, "establishVpn:invalid acceleration address:" + routeIps);
                    vpnActive = false;
                    accReady = true;
                    starting.set(false);
                    MpAccLog.e(TAG, "establishVpn:invalid acceleration address");
                    return;
                }
            }


            // Defaults to 3. The link count is requested right away, and bit 0 is tested later;
            // for example, 3 & 1 = 1 allows the cellular wait.
            int linkCount = intent.getIntExtra("acc_links", 3);
            linkManager.requestMpNetwork(linkCount);
            Profile profile = new Profile();
            DebugProfile debugProfile = new DebugProfile();

            remoteAddress = publicIpAddr;
            remotePort = port;
            // The intent's endpoint wins; when its address is empty, both address and port come
            // from MpAccRegister. The profile gets them only when the address is non-empty and the
            // port is not -1.
            if (TextUtils.isEmpty(publicIpAddr)) {
                remoteAddress = MpAccRegister.publicIpAddr;
                remotePort = MpAccRegister.port;
            }
            String accIp = MpAccRegister.accIp;

            if (!TextUtils.isEmpty(remoteAddress) && remotePort != -1) {
                profile.setRemoteAddr(remoteAddress);
                profile.setPort(remotePort);
            }

            if (mAccMode != -1) {
                // mAccMode is the value mapped in handleStartIntent; -1 leaves the profile's mode
                // unset.
                profile.setMode(mAccMode);
            }

            boolean disableMultiPathHandshake = false;
            boolean disablePreActivationPluginNetwork = false;
            // The two flags are read first. Known keys are then copied into the profile, and five
            // of them are removed before the remaining bundle is serialized as the debug profile's
            // extended config.
            if (bundle != null) {
                disableMultiPathHandshake = bundle.getBoolean("key_disable_multi_path_handshake");
                disablePreActivationPluginNetwork = bundle.getBoolean("key_disable_pre_activation_plugin_network");

                for (String key : bundle.keySet()) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    if (key.equals("server_domain")) {
                        profile.setServerName(bundle.getString(key));
                    }
                    if (key.equals("allow_Private")) {
                        profile.setAllowPrivate(bundle.getBoolean(key));
                    }

                    if (key.equals("key_id")) {
                        profile.setKeyID(bundle.getString(key));
                    }
                    if (key.equals("cipher_text")) {
                        profile.setCipherText(bundle.getString(key));
                    }
                    if (key.equals("signature")) {
                        profile.setSignature(bundle.getString(key));
                    }
                    if (key.equals("key_traffic_attribution_uid")) {
                        core.setTrafficAttributionUid(bundle.getInt(key));
                    }
                }

                bundle.remove("server_domain");
                bundle.remove("allow_Private");
                bundle.remove("key_id");
                bundle.remove("cipher_text");
                bundle.remove("signature");

                debugProfile.setExtendConfig(DataUtil.bundleToJson(bundle));
            }


            // The token is used only in service mode 0, the same mode that registered above.
            if (mServiceMode == 0) {
                if (!TextUtils.isEmpty(accIp)) {
                    profile.setToken(accIp);
                }

            }


            profile.setTcpDirect(tcpDirect);
            profile.setUdpDirect(udpDirect);
            profile.setServiceMode(mServiceMode);
            if (congestionType != -1) {
                profile.setCongestionMode(congestionType);
            }
            if (allowBypass) {
                MpAccLog.i(TAG, "establishVpn: allowBypass");
                // allowBypass on the builder lets apps choose not to use this VPN.
                builder.allowBypass();
            }
            // flowSecretType defaults to true, which gives encryption mode 0; false gives 1.
            profile.setEncryptionMode(flowSecretType ? 0 : 1);
            // Each entry becomes an IfacePriority keyed by interface number; for example, {1=2} is
            // serialized by Gson as a map from 1 to an object with priority 2.
            if (priority != null && priority.size() > 0) {
                HashMap<Integer, IfacePriority> map = new HashMap<>();
                priority.forEach((k, v) -> {
                    IfacePriority config = new IfacePriority();
                    config.setPriority((int) v);
                    map.put((int) k, config);
                });
                String priorityJson = gson.toJson(map);
                MpAccLog.i(TAG, "priorityJson:" + priorityJson);
                profile.setAggregatedIfaces(priorityJson);
            }

            if (accRules != null && accRules.size() > 0) {
                MpAccLog.i(TAG, "add accRules:" + accRules);
                GoCoreBridge.setAccRules(accRules);
            }

            if (!TextUtils.isEmpty(dns)) {
                MpAccLog.i(TAG, "setDns:" + dns);
                DNS_SERVER = dns;
            }

            TrafficTracker trafficTracker = tracker;
            if (trafficTracker != null) {
                trafficTracker.setInterval(intervalTime);
            }

            // Each class name is turned into a plugin. At the first one that cannot be created,
            // the plugins already created release their networks, the list is cleared and
            // INVALID_REFLECT_OBJECT is reported. Unless pre-activation is disabled, each plugin
            // requests its network at once so that it can come up during the wait below.
            if (pluginClassNames != null && !pluginClassNames.isEmpty()) {
                networkPlugins = new ArrayList<>();
                for (String name : pluginClassNames) {
                    MpNetworkPlugin mpNetworkPlugin = PluginLoader2.createMpNetworkPlugin(name, this);

                    if (mpNetworkPlugin == null) {
                        errorCode = MpAccErrorCode.INVALID_REFLECT_OBJECT.getValue();
                        for (MpNetworkPlugin plugin : networkPlugins) {
                            plugin.releaseNetwork();
                        }
                        networkPlugins.clear();
                        AccCallbackManager.notifyOnAccFailed(acceleratedApps, errorCode,"Invalid reflection object");
                        accReady = true;
                        starting.set(false);
                        return;
                    }
                    networkPlugins.add(mpNetworkPlugin);
                    if (!disablePreActivationPluginNetwork) {
                        mpNetworkPlugin.requestNetwork();
                    }
                }
            }

            boolean isEnableMultiPathHandshake = true;
            // The handshake is always enabled here; disableMultiPathHandshake only decides whether
            // the waits below happen.
            profile.setEnableMultipathHandshake(isEnableMultiPathHandshake);


            // Slots 0 and 101 are the same numbers that onNetworkStateChange treats as mobile and
            // plugin types.
            BasicNetwork mobileNetwork = linkManager.getNetworkSlot(0);
            BasicNetwork pluginNetwork = linkManager.getNetworkSlot(101);

            MpAccLog.i(TAG, "disableMultiPathHandshake:" + disableMultiPathHandshake);
            // A single bounded wait of up to 2000 ms, ended early when onNetworkStateChange sends
            // notifyAll. With plugins it waits for the plugin slot. Without them it waits for
            // cellular only when bit 0 of the link count is set, the SIM is ready, mobile data is
            // enabled and no mobile network is present yet.
            if (pluginClassNames != null && !pluginClassNames.isEmpty()) {
                if ((pluginNetwork == null || pluginNetwork.getNetwork() == null) && !disableMultiPathHandshake) {
                    MpAccLog.i(TAG, "Wait 2000 ms for plugin network activation");
                    synchronized (pluginLock) {
                        pluginLock.wait(2000);
                    }
                }
            } else {
                if ((linkCount & 1) == 1 && TelephonyUtil.isSimReady(this)
                        && TelephonyUtil.isMobileDataEnabled(this)
                        && (mobileNetwork == null || mobileNetwork.getNetwork() == null) && !disableMultiPathHandshake
                ) {
                    MpAccLog.i(TAG, "Wait 2000 ms for cellular activation");
                    synchronized (MpAccVpnService.this) {
                        this.wait(2000);
                    }
                }
            }

            // In SOCKS mode the core listens on loopback at socks_port taken from the start
            // intent, which defaults to -1.
            if (GoCoreBridge.startMultipathCore(profile, debugProfile)) {
                MpAccLog.i(TAG, "startMultipathCore success");
                if (socksEnabled) {
                    GoCoreBridge.startSocks("127.0.0.1:" + MpAccRegister.pendingPort, username, password);
                } else {
                    String appName = DeviceUtils2.getAppLabel(this);
                    builder.setSession(appName).addAddress("10.0.0.1", 30).addDnsServer(DNS_SERVER).setMtu(1500);

                    MpAccLog.i(TAG, "establish: " + builder);
                    // 建立 VPN
                    vpnInterface = builder.establish();
                    if (vpnInterface != null) {
                        MpAccLog.i(TAG, "initVpnService: " + vpnInterface);
                        GoCoreBridge.startTun(vpnInterface.getFd(), 1500, "10.0.0.1/30");
                        // Returns without setting accReady, because the core's status callback
                        // sets it and reports success or failure.
                        return;
                    } else {
                        MpAccLog.e(TAG, "establishVpn: vpnInterface is null");
                        errorCode = MpAccErrorCode.VPN_INTERFACE_NULL_POINT.getValue();
                        AccCallbackManager.notifyOnAccFailed(acceleratedApps, errorCode, "establishVpn: vpnInterface is null");
                        vpnActive = false;
                        starting.set(false);
                    }
                }

                // Reached in SOCKS mode and after a null interface; in TUN success the method
                // returned earlier.
                accReady = true;
            } else {
                errorCode = MpAccErrorCode.ESTABLISH_VPN_EXCEPTION.getValue();
                AccCallbackManager.notifyOnAccFailed(acceleratedApps, errorCode, "startMultipathCore failed");
                vpnActive = false;
                accReady = true;
                starting.set(false);
            }
        } catch (Exception e) {
            MpAccLog.e(TAG, e.getMessage());
            errorCode = MpAccErrorCode.ESTABLISH_VPN_EXCEPTION.getValue();
            AccCallbackManager.notifyOnAccFailed(acceleratedApps, errorCode, e.getMessage());
            starting.set(false);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        try {
            MpAccLog.i(TAG, "onBind:" + intent.getAction());
            // Only this action gets the binder; other actions, or an exception while reading the
            // intent, return null.
            if (Objects.equals(intent.getAction(), "com.android.mpaccvpn")) {
                return binder;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MpAccLog.i(TAG, "onCreate");
        // Components must exist before onStartCommand, which calls core.init and uses linkManager.
        initComponents();
    }

    @Override
    public void onDestroy() {
        MpAccLog.i(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onRevoke() {
        MpAccLog.i(TAG, "onRevoke: ");
        // Recorded before super so that a following onUnbind reports STATE_REVOKED.
        revoked = true;
        super.onRevoke();
    }

    /**
     * Reads all extras on the calling thread and applies the app lists to the builder. The white
     * list wins over the black list, since a builder cannot mix allowed and disallowed apps. A
     * package that is not installed is logged and skipped, and a skipped white-listed package is
     * not added to acceleratedApps.
     */
    public final void handleStartIntent(Intent intent) {
        ArrayList<String> blackApps = null;
        ArrayList<String> whiteApps = null;

        VpnService.Builder builder = new VpnService.Builder();
        StringBuffer routeIps = new StringBuffer();


        try {
            blackApps = intent.getStringArrayListExtra("acc_black_list");
            whiteApps = intent.getStringArrayListExtra("acc_white_list");
        } catch (Exception e) {
            MpAccLog.e(TAG, e.getMessage());
        }

        // AtomicInteger is used because these counters are changed inside lambdas, where local
        // variables must be effectively final.
        AtomicInteger appCounter = new AtomicInteger();
        AtomicInteger routeCounter = new AtomicInteger();

        String publicIpAddr = intent.getStringExtra("acc_node_ip");
        int port = intent.getIntExtra("acc_node_port", -1);
        int accMode = intent.getIntExtra("acc_mode", -1);
        int intervalTime = intent.getIntExtra("interval", 1);

        int ipMode = intent.getIntExtra("ip_mode", 0); //IP 模式
        int mServiceMode = intent.getIntExtra("SERVER_MODE", 0);
        boolean logEnable = intent.getBooleanExtra("log_enable", true);
        boolean tcpDirect = intent.getBooleanExtra("tcp_direct", false);
        boolean udpDirect = intent.getBooleanExtra("udp_direct", false);
        boolean flowSecretType = intent.getBooleanExtra("flowSecret_type", true);
        boolean allowBypass = intent.getBooleanExtra("allow_bypass", false);
        boolean isPreRegister = intent.getBooleanExtra("is_pre_register", false);
        // Defaults to 0, so the profile gets a congestion mode unless the intent explicitly passes
        // -1.
        int congestionType = intent.getIntExtra("congestion_type", 0); //拥塞控制算法
        ArrayList accRules = intent.getParcelableArrayListExtra("acc_rule");
        // Becomes null when the extra is absent; establishVpn checks for null before creating
        // plugins.
        pluginClassNames = intent.getStringArrayListExtra("plugin_Class_Name");
        socksEnabled = intent.getBooleanExtra("socks_enable", false);
        String username = intent.getStringExtra("socks_username");
        String password = intent.getStringExtra("socks_password");

        String dns = intent.getStringExtra("dns");


        MpAccLog.setLogEnable(logEnable);
        // Unchecked casts: keys and values are cast again one by one where they are used in
        // establishVpn.
        HashMap routeIpList = (HashMap<String, Integer>) intent.getSerializableExtra("route_ip_list");
        HashMap priority = (HashMap<Integer, Integer>) intent.getSerializableExtra("Priority");
        Bundle bundle = intent.getBundleExtra("config_bundle");

        if (whiteApps != null && whiteApps.size() > 0) {
            for (String whiteApp : whiteApps) {
                try {
                    routeIps.append("whiteApp:" + whiteApp + " ");
                    builder.addAllowedApplication(whiteApp);
                    acceleratedApps.add(whiteApp);
                    MpAccLog.i(TAG, "establishVpn addAllowedApplication:" + whiteApp);
                } catch (PackageManager.NameNotFoundException e) {
                    MpAccLog.e(TAG, "establishVpn: " + e);
                }
            }
        } else if (blackApps != null && blackApps.size() > 0) {
            for (String blackApp : blackApps) {
                try {
                    routeIps.append("blackApp:" + blackApp + " ");
                    builder.addDisallowedApplication(blackApp);
                    appCounter.getAndIncrement();
                } catch (PackageManager.NameNotFoundException e) {
                    MpAccLog.e(TAG, "establishVpn: " + e);
                }
            }
        }

        // Maps 2 to 6, 1 to 10 and 3 to 8; any other value, including the default -1, is kept as
        // is. The raw value is still used for registration.
        int mode = accMode;
        if (accMode == 2) {
            mode = 6;
        }
        if (accMode == 1) {
            mode = 10;
        }
        if (accMode == 3) {
            mode = 8;
        }


        int mAccMode = mode;
        Gson gson = new Gson();
        // Handed to the executor so that onStartCommand returns quickly. The builder and counters
        // are not touched again on this thread.
        executor.execute(() -> {
            establishVpn(mServiceMode, isPreRegister, accMode, intent, ipMode,
                    routeCounter, builder, routeIpList, routeIps, appCounter,
                    publicIpAddr, port, mAccMode, bundle, tcpDirect, udpDirect,
                    congestionType, allowBypass, flowSecretType, priority, gson, accRules, dns, intervalTime, username, password);
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MpAccLog.i(TAG, "onStartCommand");
        // compareAndSet lets only one start proceed. starting stays true after a successful
        // hand-off until a failure path or closeResources resets it.
        if (starting.compareAndSet(false, true)) {
            if (vpnActive) {
                MpAccLog.w(TAG, "onStartCommand: vpn has established");
            } else {
                try {
                    // 加载动态SO
                    String dynamicSoPath = intent.getStringExtra("dynamic_so");
                    // The dynamic library at the path given in the intent is loaded before
                    // core.init runs.
                    PluginLoader.loadDynamicSoPlugin(this, dynamicSoPath);
                    core.init();

                    int level = intent.getIntExtra("log_level", Log.INFO);
                    MpAccLog.setLogLevel(level);
                    MpAccLog.initLogService();

                    // 注册回调
                    registerCoreCallbacks();
                    // Copied into static MpAccRegister fields before handleStartIntent;
                    // establishVpn reads pendingPort from here when SOCKS mode is on.
                    MpAccRegister.startForeground = intent.getIntExtra("start_foreground", 1);
                    MpAccRegister.env = intent.getIntExtra("reg_env", 0);
                    MpAccRegister.timeout = intent.getLongExtra("timeout", 10);
                    MpAccRegister.uuid = intent.getStringExtra("uuid");
                    MpAccRegister.dataKey = intent.getStringExtra("data_key");
                    MpAccRegister.accProxyIp = intent.getStringExtra("acc_proxy_plugin_ip");
                    MpAccRegister.pendingPort = intent.getIntExtra("socks_port", -1);


                    // 处理启动 vpn 的 intent
                    handleStartIntent(intent);
                    // 启动前台服务
                    ForegroundUtil.startForeground(this, "com.tencent.vpn", "mpacc");
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCode = MpAccErrorCode.ESTABLISH_VPN_EXCEPTION.getValue();
                    AccCallbackManager.notifyOnAccFailed(acceleratedApps, errorCode, e.getMessage());
                    starting.set(false);
                }
            }
        } else {
            MpAccLog.w(TAG, "onStartCommand: vpn has established");
        }
        // START_NOT_STICKY: the system does not restart the service with a null intent after
        // killing it.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        try {
            MpAccLog.i(TAG, "onUnbind:" + intent.getAction());
            // The service's own action gives STATE_CONNECTED; otherwise revoked decides. For
            // example, an unbind with android.net.VpnService after a revoke gives STATE_REVOKED
            // and then the full teardown below.
            int codeState = intent.getAction().equals("com.android.mpaccvpn") ? StateCodes.STATE_CONNECTED : (revoked ? StateCodes.STATE_REVOKED : StateCodes.STATE_UNBOUND);
            AccCallbackManager.notifyState(0, codeState, intent.getAction());
            if (networkPlugins != null) {
                for (MpNetworkPlugin plugin : networkPlugins) {
                    plugin.releaseNetwork();
                }
                networkPlugins.clear();
            }
            if (intent.getAction().equals("com.android.mpaccvpn") || intent.getAction().equals("android.net.VpnService")) {
                // 关闭 core
                if (errorCode == 0) {
                    GoCoreBridge.stopMultipathCore();
                }

                // 关闭 vpn fd
                if (vpnInterface != null) {
                    vpnInterface.close();
                    vpnInterface = null;
                    MpAccLog.i(TAG, "close vpnInterface fd success");
                }

                // 关闭资源
                closeResources();
                // 服务自销毁
                stopSelf();
                // Releasing the callback manager runs last, after closeResources has already
                // cleared its callback list.
                AccCallbackManager.release();
            }

        } catch (
                Exception e) {
            e.printStackTrace();
        }
        return super.onUnbind(intent);
    }

}
