/*
 * Bridges a native accelerator object, identified by a long handle, to the MpAccClient multipath
 * acceleration SDK. start stores the options, rejects devices below Android N and unsupported app
 * architectures, and registers a dynamic .so plugin. startInternal then gets the client, sets
 * keys, logging and timeout, and starts measurement before acceleration; stop undoes both in
 * reverse order. Every SDK, plugin and measurement callback is turned into a small Gson JSON
 * string and passed to the native OnAccCallback with an AccCallbackType code and the handle.
 * accOptions and mpAccClient are the shared state, so start must succeed before startInternal
 * runs.
 */
package com.dradenor.zms.accelerate;

import android.os.Build;

import com.android.linkboost.multi.AccCallback;
import com.android.linkboost.multi.AccConfig;
import com.android.linkboost.multi.AccPluginManager;
import com.android.linkboost.multi.AdditionalOptions;
import com.android.linkboost.multi.DynamicSoPlugin;
import com.android.linkboost.multi.LogInfoCallback;
import com.android.linkboost.multi.MeasureCallback;
import com.android.linkboost.multi.MeasureConfig;
import com.android.linkboost.multi.MpAccClient;
import com.android.linkboost.multi.PathDetail;
import com.android.linkboost.multi.exception.MpAccSDKException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.dynamicso.TXDynamicSoPlugin;
import com.dradenor.zms.constants.AccCallbackType;
import com.dradenor.zms.constants.AccOptions;
import com.dradenor.zms.utils.ContextUtils;
import com.dradenor.zms.utils.DeviceUtils;
import com.dradenor.zms.utils.ZmsUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class Accelerator {
    /**
     * Passed to AccConfig.setCongestionMode in startACC; the SDK gives the value its meaning.
     */
    private static final int BBR_MODE = 2;
    /**
     * Passed to AccConfig.setPingInterval in startACC; onAccDataUpdate writes its own literal 1 as
     * "interval" rather than reading this constant.
     */
    private static final int PING_INTERVAL = 1;

    /**
     * Each guarded method first calls PatchProxy.proxy with its arguments, their types, a
     * per-method constant and the return type. If the result reports isSupported, the method
     * returns at once, with proxy.result for boolean methods, and its own body does not run. The
     * anonymous classes below declare their own field of this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created lazily in startInternal and kept for later starts. startMeasure, startACC, stopACC
     * and stopMeasure dereference it without a null check; stop and updateUDPDirect check it
     * first.
     */
    private MpAccClient mpAccClient = null;

    /**
     * Set by start only after the SDK version check passes. startInternal, startMeasure and
     * startACC read it without a null check, so calling them first throws NullPointerException.
     */
    private AccOptions accOptions;

    /**
     * Handle passed back unchanged on every OnAccCallback call, so all events from this instance
     * reach the same native object.
     */
    private final long nativeAccelerator;

    /**
     * Forwards SDK acceleration events to native code. Each override keeps only some of its
     * arguments as JSON properties. For example, onAccSuccess with dstPort 443 sends
     * ON_ACC_SUCCESS with {"ip":dstIp,"port":443}.
     */
    AccCallback accCallback = new AccCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAccDataUpdate(long tRx, long tTx, ArrayList<PathDetail> pathDetailS) {
            if (PatchProxy.proxy(new Object[]{tRx, tTx, pathDetailS}, this, changeQuickRedirect, false, 81984, new Class[]{long.class, long.class, ArrayList.class}, Void.TYPE).isSupported)
                return;
            ZmsUtils.printLog("ACC: onAccDataUpdate tRx:" + tRx + " tTx:" + tTx + " pathDetailS:" + pathDetailS);
            // pathDetailS is first serialized by Gson into a string and then stored as a string
            // property, so native code must parse "pathDetails" a second time. For example, tRx
            // 100 and tTx 50 give {"tRx":100,"tTx":50,"interval":1,"pathDetails":"[...]"}.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("tRx", tRx);
            jsonObject.addProperty("tTx", tTx);
            jsonObject.addProperty("interval", 1);
            jsonObject.addProperty("pathDetails", new Gson().toJson(pathDetailS));
            String jsonStr = jsonObject.toString();
            OnAccCallback(AccCallbackType.ON_ACC_DATA_UPDATE.getType(),jsonStr,nativeAccelerator);

        }

        @Override
        public void onAccFail(ArrayList<String> failIpS, int errorCode) {
            if (PatchProxy.proxy(new Object[]{failIpS, new Integer(errorCode)}, this, changeQuickRedirect, false, 81988, new Class[]{ArrayList.class, Integer.TYPE}, Void.TYPE).isSupported)
                return;

            // Only errorCode is sent and failIpS is never read, so startACC can call this with a
            // null list.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("errorCode", errorCode);
            String jsonStr = jsonObject.toString();
            OnAccCallback(AccCallbackType.ON_ACC_FAIL.getType(),jsonStr,nativeAccelerator);

        }

        @Override
        public void onAccSuccess(ArrayList<String> succIpS, String dstIp, int dstPort) {
            if (PatchProxy.proxy(new Object[]{succIpS, dstIp, new Integer(dstPort)}, this, changeQuickRedirect, false, 81986, new Class[]{ArrayList.class, String.class, Integer.TYPE}, Void.TYPE).isSupported)
                return;

            // succIpS is dropped; only the destination address and port are sent.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("ip", dstIp);
            jsonObject.addProperty("port", dstPort);
            String jsonStr = jsonObject.toString();
            OnAccCallback(AccCallbackType.ON_ACC_SUCCESS.getType(),jsonStr,nativeAccelerator);
        }

        @Override
        public void onNetworkStateChanged(int netId, boolean ctsMark, String physicalNetworkDns) {

            if (PatchProxy.proxy(new Object[]{new Integer(netId), new Byte(ctsMark ? (byte) 1 : (byte) 0), physicalNetworkDns}, this, changeQuickRedirect, false, 81987, new Class[]{Integer.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported)
                return;

            // The keys differ from the parameter names: netId goes out as "type", ctsMark as
            // "available" with 1 or 0, and physicalNetworkDns as "ip".
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("type", netId);
            jsonObject.addProperty("available", ctsMark ? 1 : 0);
            jsonObject.addProperty("ip", physicalNetworkDns);
            String jsonStr = jsonObject.toString();
            OnAccCallback(AccCallbackType.ON_NETWORK_STATE_CHANGED.getType(),jsonStr,nativeAccelerator);
        }

        @Override
        public void onSummaryInfoUpdate(String s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 81985, new Class[]{String.class}, Void.TYPE).isSupported)
                return;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("summaryInfo", s);
            String jsonStr = jsonObject.toString();
            OnAccCallback(AccCallbackType.ON_SUMMARY_INFO_UPDATE.getType(),jsonStr,nativeAccelerator);
        }
    };

    /**
     * Forwards measurement events to native code. The same JSON key means different things across
     * events: "code" carries a result in the start and stop events but the id in onNoPolicy, and
     * "type" carries the id in onRttChanged.
     */
    MeasureCallback measureCallback = new MeasureCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAccException(int id) {
            if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 81993, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
                return;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("errorCode", id);
            String jsonStr = jsonObject.toString();
            OnAccCallback(AccCallbackType.ON_ACC_EXCEPTION.getType(),jsonStr,nativeAccelerator);

        }

        @Override
        public void onAccStateChanged(int id, int errCode) {
            if (PatchProxy.proxy(new Object[]{new Integer(id), new Integer(errCode)}, this, changeQuickRedirect, false, 81995, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
                return;
            JsonObject jsonObject = new JsonObject();
            // The state id goes out as "state" and the error code as "code".
            jsonObject.addProperty("state", id);
            jsonObject.addProperty("code", errCode);
            String jsonStr = jsonObject.toString();
            OnAccCallback(AccCallbackType.ON_ACC_STATE_CHANGED.getType(),jsonStr,nativeAccelerator);
        }

        @Override
        public void onDetectServerUpdate(int i, String ip, int port) {
            if (PatchProxy.proxy(new Object[]{new Integer(i), ip, new Integer(port)}, this, changeQuickRedirect, false, 81996, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported)
                return;

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("type", i);
            jsonObject.addProperty("ip", ip);
            jsonObject.addProperty("port", port);
            String jsonStr = jsonObject.toString();
            OnAccCallback(AccCallbackType.ON_DETECT_SERVER_UPDATE.getType(),jsonStr,nativeAccelerator);
        }

        @Override
        public void onNoPolicy(int id) {
            if (PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 81992, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
                return;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("code", id);
            String jsonStr = jsonObject.toString();
            OnAccCallback(AccCallbackType.ON_NO_POLICY.getType(),jsonStr,nativeAccelerator);
        }

        @Override
        public void onRttChanged(int id, int rtt) {
            if (PatchProxy.proxy(new Object[]{new Integer(id), new Integer(rtt)}, this, changeQuickRedirect, false, 81994, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
                return;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("type", id);
            jsonObject.addProperty("rtt", rtt);
            String jsonStr = jsonObject.toString();
            OnAccCallback(AccCallbackType.ON_RTT_CHANGED.getType(),jsonStr,nativeAccelerator);

        }

        @Override
        public void onStartMpAcc(int code) {
            if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 81989, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
                return;
            // onStartMpAcc, onStartQos and onStopMpAcc send the same {"code":n} body and differ
            // only in the AccCallbackType value.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("code", code);
            String jsonStr = jsonObject.toString();
            OnAccCallback(AccCallbackType.ON_START_MPACC.getType(),jsonStr,nativeAccelerator);

        }

        @Override
        public void onStartQos(int code) {
            if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 81991, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
                return;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("code", code);
            String jsonStr = jsonObject.toString();
            OnAccCallback(AccCallbackType.ON_START_QOS.getType(),jsonStr,nativeAccelerator);
        }

        @Override
        public void onStopMpAcc(int code) {
            if (PatchProxy.proxy(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, 81990, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
                return;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("code", code);
            String jsonStr = jsonObject.toString();
            OnAccCallback(AccCallbackType.ON_STOP_MPACC.getType(),jsonStr,nativeAccelerator);
        }
    };

    /**
     * Only stores the handle. No SDK work happens until start and startInternal are called.
     */
    public Accelerator(long nativeAccelerator) {
        this.nativeAccelerator = nativeAccelerator;
    }

    /**
     * Implemented natively. Calling it before a native implementation is registered throws
     * UnsatisfiedLinkError, and every callback in this class goes through it.
     */
    private native void OnAccCallback(int accCallbackType, String jsonStr, long nativeAccelerator);


    private boolean start(AccOptions accOptions) {
        ChangeQuickRedirect changeQuickRedirect = Accelerator.changeQuickRedirect;
        Class[] clsArr = new Class[]{AccOptions.class};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{accOptions}, this, changeQuickRedirect, false, 81975, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        ZmsUtils.printLog("ACC: start internal");
        // On devices below API 24 the failure is reported to native code as ON_ACC_FAIL with
        // errorCode -9999, the same code startACC uses, and accOptions is left unset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            ZmsUtils.printLog("ACC: startMeasureAndACC Build.VERSION.SDK_INT too low!");

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("errorCode", -9999);
            String jsonStr = jsonObject.toString();
            OnAccCallback(AccCallbackType.ON_ACC_FAIL.getType(),jsonStr,nativeAccelerator);
            return false;
        }
        this.accOptions = accOptions;

        ZmsUtils.printLog(accOptions.toString());

        TXDynamicSoPlugin dynamicSoPlugin = new TXDynamicSoPlugin(ContextUtils.getApplicationContext());

        String appArch = DeviceUtils.getCurrentAppArchitecture();
        ZmsUtils.printLog("ACC: App arch:" + appArch);
        // "arm64" does not end with "arm", so the two branches never overlap. "arm" selects
        // armeabi-v7a; "arm64" keeps the plugin's default arch. Anything else, such as "x86",
        // returns false without notifying native code, even though accOptions is already stored.
        if (appArch.endsWith("arm")) {
            dynamicSoPlugin.setCpuArch("armeabi-v7a");
        } else if (!appArch.endsWith("arm64")) {
            ZmsUtils.printLog("ACC: Load DynamicSo App arch error, arch:" + appArch);
            return false;
        }
        ZmsUtils.printLog("ACC: Load DynamicSo start");
        // The load result reaches native code only through this listener as ON_LOAD_DYNAMIC_SO,
        // code 0 on success and -1 on failure; the failure text is only logged. The true returned
        // below means the plugin was set up, not that the library loaded.
        dynamicSoPlugin.init(new DynamicSoPlugin.LoadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void success() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81997, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ZmsUtils.printLog("ACC: DynamicSo success");
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("code", 0);
                String jsonStr = jsonObject.toString();
                OnAccCallback(AccCallbackType.ON_LOAD_DYNAMIC_SO.getType(),jsonStr,nativeAccelerator);
            }

            @Override
            public void failure(String error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 81998, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ZmsUtils.printLog("ACC: DynamicSo failure:" + error);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("code", -1);
                String jsonStr = jsonObject.toString();
                OnAccCallback(AccCallbackType.ON_LOAD_DYNAMIC_SO.getType(),jsonStr,nativeAccelerator);
            }
        });
        // The plugin is handed to the shared AccPluginManager singleton after init, so the SDK can
        // use it.
        AccPluginManager.getInstance().setDynamicSoPlugin(dynamicSoPlugin);
        ZmsUtils.printLog("ACC: start internal end");
        return true;
    }

    private void startACC() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81980, new Class[0], Void.TYPE).isSupported)
            return;
        ZmsUtils.printLog("ACC: startACC");

        AccConfig accConfig = new AccConfig();
        // Priority 1 installs the fixed map {1→0, 0→0x40}. Any other priority leaves the SDK
        // default.
        if (accOptions.priority == 1) {
            HashMap<Integer, Integer> accPriorityMap = new HashMap<>();
            accPriorityMap.put(1, 0);
            accPriorityMap.put(0, 0x40);
            accConfig.setPriority(accPriorityMap);
        }

        // Most settings are fixed here. Only MaxRttThreshold comes from the options, from
        // faultDetectionRtt.
        accConfig.setPingInterval(PING_INTERVAL)
                .setEnableSocks(true)
                .setSocksPort(18080)
                .setEncryption(false)
                .setInt("MaxRttThreshold", accOptions.faultDetectionRtt)
                .setUDPDirect(true)
                .setCongestionMode(BBR_MODE)
                .setVpnKeepAlive(true)
                .setNetworkConditions(2)
                .setAccLinks(2);
        // accMode 1 and 2 pass through; any other value, including 0, becomes mode 3. maxDelayTime
        // is reused under a different key: MaxRttDisableAggregation in mode 1, MaxDelayUntilfailed
        // in mode 3, and it is unused in mode 2.
        if (accOptions.accMode == 1) {
            accConfig.setAccMode(1)
                    .setInt("JitterDelay", accOptions.accJitter)
                    .setInt("PathIdleTimeout", accOptions.idleTimeout)
                    .setInt("MaxRttDisableAggregation", accOptions.maxDelayTime);
        } else if (accOptions.accMode == 2) {
            accConfig.setAccMode(2);
        } else {
            accConfig.setAccMode(3)
                    .setInt("MaxDelayUntilfailed", accOptions.maxDelayTime);
        }

        // The callback is registered before startAcc so events raised during start reach
        // accCallback. If registration throws, startAcc is skipped. The exception is printed and
        // reported to native code as ON_ACC_FAIL with errorCode -9999.
        try {
            mpAccClient.registerAccCallback(accCallback);
            mpAccClient.startAcc(accConfig);
        } catch (MpAccSDKException e) {
            e.printStackTrace();
            // onAccFail is called directly, so the error goes through the same JSON path as an SDK
            // failure, with a null IP list.
            accCallback.onAccFail(null, -9999);
        }

        ZmsUtils.printLog("ACC: startACC end");
    }


    /**
     * Must follow a successful start, because it reads accOptions at once. Calling it again reuses
     * the existing client but re-registers the log callback and starts measurement and
     * acceleration again.
     */
    private void startInternal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81976, new Class[0], Void.TYPE).isSupported)
            return;
        ZmsUtils.printLog("ACC: startMeasureAndACC internal");
        if (mpAccClient == null) {
            mpAccClient = MpAccClient.getInstance(ContextUtils.getApplicationContext());
        }
        // The device id and data key are set on the class before any start call uses the client.
        MpAccClient.setDataKey(accOptions.deviceId, accOptions.dataKey);


        // Log level 4 with the flag set. SDK log lines are re-logged through ZmsUtils with an
        // "MPACC:" prefix and the two strings joined by a comma.
        MpAccClient.setLogLevel(4, true);
        MpAccClient.setLogInfoCallback(new LogInfoCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLogInfoUpdate(String s, String s1) {
                if (PatchProxy.proxy(new Object[]{s, s1}, this, changeQuickRedirect, false, 81999, new Class[]{String.class, String.class}, Void.TYPE).isSupported)
                    return;
                ZmsUtils.printLog("MPACC:" + s + "," + s1);
            }
        });

        MpAccClient.setConnectTimeout(10L);

        // Measurement starts before acceleration. Each step catches its own MpAccSDKException, so
        // a measurement failure does not stop startACC from running.
        startMeasure();
        startACC();

        ZmsUtils.printLog("ACC: startMeasureAndACC internal end");
    }

    private void startMeasure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81978, new Class[0], Void.TYPE).isSupported)
            return;
        ZmsUtils.printLog("ACC: startMeasure");
        int mode;
        // Same mapping as in startACC, so the measurement mode always matches the acceleration
        // mode. For example, accMode 0 gives mode 3 in both.
        if (accOptions.accMode == 1) {
            mode = 1;
        } else if (accOptions.accMode == 2) {
            mode = 2;
        } else {
            mode = 3;
        }

        MeasureConfig measureConfig = new MeasureConfig();
        measureConfig.setRTT(accOptions.rtt)
                .setLoss(accOptions.loss)
                .setTime(accOptions.time)
                .setQuickTime(accOptions.quickTime)
                .setQuickRtt(accOptions.quickRtt)
                .setPingTimeout(accOptions.pingTimeout)
                .setDelayRemindTime(accOptions.delayRemind)
                .setMode(mode)
                .setInterval(1000);
        // The slave loss detect flag is applied only in mode 3. It is on only when
        // disableSlaveLossDetect equals exactly 1.
        if (mode == 3) {
            measureConfig.setDisableSlaveLossDetect(accOptions.disableSlaveLossDetect == 1);
        }

        // escapeLossCount is wrapped in a PacketLossEscape and attached to the measure config
        // through AdditionalOptions.
        AdditionalOptions additionalOptions = new AdditionalOptions();
        AdditionalOptions.PacketLossEscape packetLossEscape = new AdditionalOptions.PacketLossEscape();
        packetLossEscape.setPacketLossCount(accOptions.escapeLossCount);
        additionalOptions.setPacketLossEscape(packetLossEscape);
        measureConfig.setAdditionalOptions(additionalOptions);
        // As in startACC, a registration failure skips startMeasure; here the error is only
        // printed.
        try {
            mpAccClient.registerMeasureCallback(measureCallback);
            mpAccClient.startMeasure(measureConfig);
        } catch (MpAccSDKException e) {
            e.printStackTrace();
        }

        ZmsUtils.printLog("ACC: startMeasure end");
    }

    /**
     * Before startInternal has created a client, this only logs and returns. Acceleration stops
     * before measurement, the reverse of the start order.
     */
    private void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81977, new Class[0], Void.TYPE).isSupported)
            return;
        ZmsUtils.printLog("ACC: stopMeasureAndACC internal");
        if (mpAccClient == null) {
            ZmsUtils.printLog("ACC: stopMeasureAndACC mpAccClient is null");
            return;
        }
        stopACC();
        stopMeasure();
        ZmsUtils.printLog("ACC: stopMeasureAndACC internal end");
    }

    private void stopACC() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81981, new Class[0], Void.TYPE).isSupported)
            return;
        ZmsUtils.printLog("ACC: stopACC");
        // The callback is unregistered before stopAcc. If unregistering throws, stopAcc is skipped
        // and the exception is only printed.
        try {
            mpAccClient.unregisterAccCallback(accCallback);
            mpAccClient.stopAcc();
        } catch (MpAccSDKException e) {
            e.printStackTrace();
        }

        ZmsUtils.printLog("ACC: stopACC end");
    }

    private void stopMeasure() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81979, new Class[0], Void.TYPE).isSupported)
            return;
        ZmsUtils.printLog("ACC: stopMeasure");
        // Same order as stopACC: unregister, then stop. Both are skipped after the first
        // exception.
        try {
            mpAccClient.unregisterMeasureCallback(measureCallback);
            mpAccClient.stopMeasure();
        } catch (MpAccSDKException e) {
            e.printStackTrace();
        }

        ZmsUtils.printLog("ACC: stopMeasure end");
    }

    /**
     * Returns the SDK result, or false when no client exists yet. The 3 and 5 arguments are passed
     * unchanged to the SDK.
     */
    private boolean updateUDPDirect(boolean enable) {
        ChangeQuickRedirect changeQuickRedirect = Accelerator.changeQuickRedirect;
        Class[] clsArr = new Class[]{Boolean.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 81982, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (mpAccClient != null) {
            return mpAccClient.updateUDPDirect(enable, 3, 5);
        }
        return false;
    }

}
