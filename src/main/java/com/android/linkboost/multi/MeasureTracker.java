/*
 * Drives network quality measurement on the main thread. startMeasure pushes thresholds into
 * MetricNative, starts the native metric service and a network listener, and network callbacks
 * then post delayed messages that handleMessage turns into switching the active tracker in
 * TrackerSelector to mode 1, 2 or 3. AccNotifyHandler receives events back from the native service
 * and forwards them to AccEventNotifier. The static measuring flag guards the three messages that
 * start a tracker, and stopMeasure clears it before removing the listener, dropping queued
 * messages and stopping the native service. The acceleration status read through AccStatusManager
 * decides in each callback whether to post a tracker switch or a delayed reminder.
 */
package com.android.linkboost.multi;

import MultipathMobileCore.AccNotifyService;
import MultipathMobileCore.BestProbeAddrEvent;
import MultipathMobileCore.DisableAccEvent;
import MultipathMobileCore.EnableAccEvent;
import MultipathMobileCore.MetricOutput;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.linkboost.multi.log.MpAccLog;
import com.android.linkboost.multi.register.MpAccRegister;
import com.baidu.media.AccSession;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

/**
 * MeasureTracker 是一个用于跟踪和管理网络测量状态的类。它继承自 Handler，用于在不同类型的网络状态发生变化时处理消息。
 * 它提供了启动和停止测量的方法，并监听网络状态的变化，根据不同的状态切换相应的测量策略。
 */
public class MeasureTracker extends Handler {

    // 日志标签
    private static final String TAG = "MeasureTracker";

    // 消息类型
    private static final int MOBILE_NETWORK_ACTION = 1;
    private static final int WIFI_NETWORK_ACTION = 2;
    private static final int MP_NETWORK_ACTION = 3;
    private static final int ACC_OPEN_NETWORK_ACTION = 4;
    private static final int SINGLE_NETWORK_ACTION = 6;

    // 测量状态标志
    public static boolean measuring = false;
    // 延迟提醒时间，默认为 10 秒
    public static long delayRemindTime = 10_000;

    // 上下文对象
    public final Context context;
    // 网络监听器
    public final MeasureNetworkListener listener;
    // 探测策略对象
    public final TrackerSelector detectStrategy;
    // 网络监控对象
    public final NetworkMonitor2 networkMonitor;
    // 加速状态管理器
    public final AccStatusManager accStatus;
    // 测量配置对象
    public MeasureConfig config;

    // 静态方法，获取延迟提醒时间
    public static long getDelayRemindTime() {
        // Static, so the value set by the most recent startMeasure is shared by every instance; it
        // stays at 10 000 ms until a config replaces it.
        return delayRemindTime;
    }

    // 静态方法，获取探测策略对象
    public static TrackerSelector getDetectStrategy(MeasureTracker mpAccMeasure) {
        return mpAccMeasure.detectStrategy;
    }

    // 静态方法，获取加速状态
    public static int getAccStatus(MeasureTracker mpAccMeasure) {
        return mpAccMeasure.getAccStatus();
    }

    // 静态方法，清除待处理的消息
    public static void clearPendingMessages(MeasureTracker mpAccMeasure) {
        // The listener calls this before posting, so only the newest action stays queued; it drops
        // all five message codes, including a pending single-network reminder.
        mpAccMeasure.removeAllMessages();
    }

    /**
     * 处理 UDP 加速状态的变化。
     *
     * @param accStatus 加速状态
     */
    public void handleUdpStatusChanged(int accStatus) {
        MpAccLog.i(TAG, "handleUdpStatusChanged: " + accStatus);
        // The metric event uses the status held by AccStatusManager, not the int argument, which
        // shadows the accStatus field inside this method.
        MetricNative.sendMetricAccEvent(config.getMode(), getAccStatus() == 1);
        // The accelerated tracker is chosen only when the argument is 1 and the manager is in UDP
        // mode; removeAccMessages first drops pending mobile, Wi-Fi and multipath switches so none
        // of them can replace it afterwards. Otherwise the monitor rechecks the network and its
        // callbacks post the next action.
        if (accStatus == 1 && this.accStatus.isUdpMode()) {
            removeAccMessages();
            sendEmptyMessage(ACC_OPEN_NETWORK_ACTION);
        } else {
            networkMonitor.checkNetwork();
        }
    }

    /**
     * 构造函数，初始化上下文和各个组件。
     *
     * @param context 上下文对象
     */
    public MeasureTracker(Context context) {
        // Bound to the main looper, so handleMessage and every posted action run on the UI thread
        // whichever thread calls startMeasure or fires a listener callback.
        super(Looper.getMainLooper());
        this.context = context;
        listener = new MeasureNetworkListener();
        detectStrategy = new TrackerSelector();
        // The monitor and status manager are shared singletons; this tracker only adds and removes
        // its own listener on the monitor.
        networkMonitor = NetworkMonitor2.getInstance(context);
        accStatus = AccStatusManager.getInstance();
    }

    /**
     * 移除所有待处理的消息。
     */
    public final void removeAllMessages() {
        // Removal takes no object filter, so any queued action of these five codes is dropped,
        // delayed ones included.
        if (hasMessages(MP_NETWORK_ACTION)) {
            removeMessages(MP_NETWORK_ACTION);
        }
        if (hasMessages(ACC_OPEN_NETWORK_ACTION)) {
            removeMessages(ACC_OPEN_NETWORK_ACTION);
        }
        if (hasMessages(WIFI_NETWORK_ACTION)) {
            removeMessages(WIFI_NETWORK_ACTION);
        }
        if (hasMessages(MOBILE_NETWORK_ACTION)) {
            removeMessages(MOBILE_NETWORK_ACTION);
        }
        if (hasMessages(SINGLE_NETWORK_ACTION)) {
            removeMessages(SINGLE_NETWORK_ACTION);
        }
    }

    /**
     * 移除与加速状态相关的消息。
     */
    public final void removeAccMessages() {
        // ACC_OPEN_NETWORK_ACTION and SINGLE_NETWORK_ACTION stay queued, so a pending accelerated
        // switch or reminder survives while the non-accelerated switches are cancelled.
        if (hasMessages(MP_NETWORK_ACTION)) {
            removeMessages(MP_NETWORK_ACTION);
        }
        if (hasMessages(WIFI_NETWORK_ACTION)) {
            removeMessages(WIFI_NETWORK_ACTION);
        }
        if (hasMessages(MOBILE_NETWORK_ACTION)) {
            removeMessages(MOBILE_NETWORK_ACTION);
        }
    }

    /**
     * 开始测量，初始化各种参数并启动网络监听。
     *
     * @param config 测量配置对象
     */
    public void startMeasure(MeasureConfig config) {
        MpAccLog.i(TAG, "startMeasure: " + config);
        this.config = config;
        // Sets the static delay that the listener uses when posting SINGLE_NETWORK_ACTION.
        delayRemindTime = config.getDelayRemindTime();
        String addr = config.getAddr();
        // With no probe address, registration mode 1 reports INVALID_SPEED_TEST_ADDRESS and
        // returns before measuring is set, so nothing is started; any other mode carries on
        // without adding probe addresses.
        if (!TextUtils.isEmpty(addr)) {
            MetricNative.addProbeAddrs(addr);
        } else if (MpAccRegister.mode == 1) {
            AccEventNotifier.notifyAccFailed(MpAccErrorCode.INVALID_SPEED_TEST_ADDRESS.getValue());
            return;
        }
        measuring = true;
        // applyMeasureParams reads this.config, so the assignment above has to come first; it also
        // runs before startMetricService, so the thresholds are set by the time the service
        // starts.
        applyMeasureParams();
        networkMonitor.startNetworkListener(false);
        // The listener is registered before requestNetwork, so callbacks caused by that request
        // reach MeasureNetworkListener.
        networkMonitor.addListener(this.listener);
        networkMonitor.requestNetwork(1);
        // Mode 2 is the mode MP_NETWORK_ACTION also selects; it is set as the starting choice
        // before any network callback arrives.
        detectStrategy.setMode(2);
        MetricNative.startMetricService(new AccNotifyHandler(), config.getMode());
        new MetricNative().init();

        // When acceleration is already on, the session starts and the matching status handler is
        // called with 1; on both paths that queues ACC_OPEN_NETWORK_ACTION, because the status
        // read there is 1, so the accelerated tracker starts right away.
        if (getAccStatus() == 1) {
            AccSession.getInstance().setAccParams(this.accStatus.getAccParams());
            AccSession.getInstance().start(this.context);
            if (this.accStatus.isUdpMode()) {
                handleUdpStatusChanged(1);
            } else {
                handleVpnStatusChanged(1);
            }
        }
    }

    /**
     * 应用测量参数。
     */
    public final void applyMeasureParams() {
        AdditionalOptions options = config.getAdditionalOptions();
        boolean useAdditionalOptions = false;
        // Builds two configurations: one for config.getMode(), with defaults from AccConfig2 that
        // AdditionalOptions may override, and one for mode 100 that has its own check settings.
        MetricConfig metricConfig = new MetricConfig();
        MetricConfig.EnableAccConfig enableAccConfig = new MetricConfig.EnableAccConfig();
        MetricConfig.DisableAccConfig disableAccConfig = new MetricConfig.DisableAccConfig();
        MetricConfig.CheckConfig checkConfig = new MetricConfig.CheckConfig();
        MetricConfig.ProbeConfig probeConfig = new MetricConfig.ProbeConfig();

        enableAccConfig.setJitterRtt(config.getJitter());
        enableAccConfig.setAvgRtt(config.getRTT());
        enableAccConfig.setLossRate((float) config.getLoss());
        enableAccConfig.setQuicRtt(config.getQuickRtt());
        // Only the exact value 1 disables QUIC window detection; any other value leaves it on.
        enableAccConfig.setDisableQuicWndDetect(config.getDisableQuickDetect() == 1);

        checkConfig.setQuicDetectTime(config.getQuickTime());
        checkConfig.setPrimaryDetectTime(AccConfig2.getPrimaryDetectTime());
        checkConfig.setSecondaryDetectTime(AccConfig2.getSecondaryDetectTime());
        checkConfig.setMaxDetectRtt(AccConfig2.getMaxDetectRtt());
        checkConfig.setDetectTimeout(config.getPingTimeout());
        // The minimum sample count of 10 and the IQR alpha of 0.75 are fixed here and are not read
        // from config.
        checkConfig.setMinDetectCount(10L);
        checkConfig.setIqrAlpha(0.75f);

        disableAccConfig.setLossCount(AccConfig2.getLossCount());
        disableAccConfig.setAvgRtt(AccConfig2.getDisableAccAvgRtt());
        disableAccConfig.setMaxRttCount(AccConfig2.getMaxRttCount());
        // A percentage becomes a multiplier: a threshold of 20 gives 1 + 20 / 100f = 1.2. The f
        // suffix forces float division, so 5 yields 1.05 rather than 1.
        disableAccConfig.setToleranceRate(1 + AccConfig2.getRttDiffThreshold() / 100f);
        disableAccConfig.setMinAvgRtt(AccConfig2.getAccBenchmarkRtt());

        probeConfig.setFastProbeInterval(100L);
        probeConfig.setNormalProbeInterval(config.getInterval());
        probeConfig.setMinTimeForSelectProbePoint(1500L);

        // Each option that is present replaces the matching AccConfig2 default and turns on its
        // detector flag, while an absent option leaves that flag as MetricConfig sets it. A
        // non-null options object sets useAdditionalOptions even if all four of its parts are
        // null.
        if (options != null) {
            AdditionalOptions.PacketLossEscape packetLossEscape = options.getPacketLossEscape();
            AdditionalOptions.RttExceptionEscape rttExceptionEscape = options.getRttExceptionEscape();
            AdditionalOptions.MaxRttEscape maxRttEscape = options.getMaxRttEscape();
            AdditionalOptions.StopAccRemind stopAccRemind = options.getStopAccRemind();

            if (packetLossEscape != null) {
                disableAccConfig.setLossCount(packetLossEscape.getPacketLossCount());
                disableAccConfig.setEnableLossDetect(true);
            }

            if (maxRttEscape != null) {
                checkConfig.setMaxDetectRtt(maxRttEscape.getRttThreshold());
                disableAccConfig.setMaxRttCount(maxRttEscape.getMaxRttCount());
                disableAccConfig.setEnableMaxRttDetect(true);
            }

            if (rttExceptionEscape != null) {
                checkConfig.setPrimaryDetectTime(rttExceptionEscape.getDetectWindowTime());
                disableAccConfig.setToleranceRate(1 + rttExceptionEscape.getRttDiffThreshold() / 100f);
                disableAccConfig.setMinAvgRtt(rttExceptionEscape.getAccBenchmarkRtt());
                disableAccConfig.setEnablePrimaryDetect(true);
            }

            if (stopAccRemind != null) {
                checkConfig.setSecondaryDetectTime(stopAccRemind.getDetectWindowTime());
                disableAccConfig.setSecondaryToleranceRate(1 + stopAccRemind.getRttDiffRate() / 100f);
                disableAccConfig.setSecondaryJitterRate(1 + stopAccRemind.getJitterRate() / 100f);
                disableAccConfig.setEnableSecondaryDetect(true);
            }
            useAdditionalOptions = true;
        }
        // The setting is inverted: a value of 1 turns slave loss detection off, and any other
        // value, 0 included, turns it on.
        disableAccConfig.setEnableSlaveLossDetect(config.getDisableSlaveLossDetect() != 1);
        metricConfig.setEnableAccConfig(enableAccConfig);
        metricConfig.setCheckConfig(checkConfig);
        metricConfig.setDisableAccConfig(disableAccConfig);
        metricConfig.setProbeConfig(probeConfig);
        MetricNative.setMetricConfig(config.getMode(), metricConfig, useAdditionalOptions);

        // The mode-100 config shares the same enable, disable and probe objects as the first one,
        // so option overrides made above apply to both. Only its check config is separate: the
        // primary detect time comes from config.getTime(), and none of the option overrides are
        // applied to it.
        MetricConfig metricConfig2 = new MetricConfig();
        MetricConfig.CheckConfig checkConfig2 = new MetricConfig.CheckConfig();
        checkConfig2.setQuicDetectTime(config.getQuickTime());
        checkConfig2.setPrimaryDetectTime(config.getTime());
        checkConfig2.setSecondaryDetectTime(AccConfig2.getSecondaryDetectTime());
        checkConfig2.setMaxDetectRtt(AccConfig2.getMaxDetectRtt());
        checkConfig2.setDetectTimeout(config.getPingTimeout());
        checkConfig2.setMinDetectCount(10L);
        checkConfig2.setIqrAlpha(0.75f);
        metricConfig2.setEnableAccConfig(enableAccConfig);
        metricConfig2.setCheckConfig(checkConfig2);
        metricConfig2.setDisableAccConfig(disableAccConfig);
        metricConfig2.setProbeConfig(probeConfig);
        // When config.getMode() is itself 100, the same mode is set twice, with this call second.
        MetricNative.setMetricConfig(100L, metricConfig2, useAdditionalOptions);
    }

    /**
     * 处理 VPN 状态的变化。
     *
     * @param vpnStatus VPN 状态
     */
    public void handleVpnStatusChanged(int vpnStatus) {
        // Unlike the UDP handler, this one only logs its argument; the decision uses the manager's
        // status alone, so an accelerated state queues ACC_OPEN_NETWORK_ACTION whatever value is
        // passed.
        MpAccLog.i(TAG, "handleVpnStatusChanged vpnStatus: " + vpnStatus + " accStatus:" + getAccStatus());
        MetricNative.sendMetricAccEvent(config.getMode(), getAccStatus() == 1);
        if (getAccStatus() == 1) {
            removeAccMessages();
            sendEmptyMessage(ACC_OPEN_NETWORK_ACTION);
        } else {
            networkMonitor.checkNetwork();
        }
    }

    /**
     * 停止测量，移除所有待处理的消息。
     */
    public void stopMeasure() {
        // With measuring cleared, mobile, multipath and accelerated actions that still arrive
        // return without starting a tracker.
        measuring = false;
        if (networkMonitor != null) {
            // The listener is removed before the queue is cleared, so a callback cannot post a
            // fresh action after removeAllMessages runs.
            networkMonitor.removeListener(listener);
            networkMonitor.stopNetworkListener();
        }
        removeAllMessages();
        detectStrategy.stopCurrentTest();
        MetricNative.stopMetricServiceAsync();
        // Also ends the shared AccSession and resets AccEventNotifier, whether or not startMeasure
        // got as far as starting them.
        AccSession.getInstance().end();
        AccEventNotifier.reset();
    }

    /**
     * 获取加速状态。
     *
     * @return 加速状态
     */
    public final int getAccStatus() {
        return accStatus.getAccStatus();
    }

    /**
     * 处理消息。
     *
     * @param msg 消息对象
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MOBILE_NETWORK_ACTION:
                MpAccLog.i(TAG, "handleMessage: MOBILE_NETWORK_ACTION");
                // Mode 1 is started only when the current tracker is not a running MobileTracker,
                // so repeated mobile actions do not restart an active mobile test.
                if (!(detectStrategy.getCurrentTracker() instanceof MobileTracker) || !detectStrategy.getCurrentTracker().isRunning()) {
                    if (measuring) {
                        detectStrategy.stopCurrentTest();
                        detectStrategy.setMode(1);
                        detectStrategy.startCurrentTest();
                    }
                }
                break;
            case WIFI_NETWORK_ACTION:
                MpAccLog.i(TAG, "handleMessage: WIFI_NETWORK_ACTION");
                // Stops the current test and reports failure code 2, whether or not measuring is
                // set.
                detectStrategy.stopCurrentTest();
                AccEventNotifier.notifyAccFailed(2);
                break;
            case ACC_OPEN_NETWORK_ACTION:
                MpAccLog.i(TAG, "handleMessage: ACC_OPEN_NETWORK_ACTION");
                // Returns early when measuring is off or an AccTracker is already running, so
                // duplicate messages do not restart it; otherwise the tracker switches to mode 3.
                if (!measuring) {
                    return;
                }
                if ((detectStrategy.getCurrentTracker() instanceof AccTracker) && detectStrategy.getCurrentTracker().isRunning()) {
                    return;
                }
                detectStrategy.stopCurrentTest();
                detectStrategy.setMode(3);
                detectStrategy.startCurrentTest();
                break;
            case MP_NETWORK_ACTION:
                MpAccLog.i(TAG, "handleMessage: MP_NETWORK_ACTION");
                // Mode 2 is restarted unless a WifiTracker is already running, so this multipath
                // action runs the Wi-Fi tracker.
                if (!(detectStrategy.getCurrentTracker() instanceof WifiTracker) || !detectStrategy.getCurrentTracker().isRunning()) {
                    if (measuring) {
                        detectStrategy.stopCurrentTest();
                        detectStrategy.setMode(2);
                        detectStrategy.startCurrentTest();
                    }
                }
                break;
            case SINGLE_NETWORK_ACTION:
                MpAccLog.i(TAG, "handleMessage: SINGLE_NETWORK_ACTION");
                // This delayed reminder takes effect only if, when it runs, acceleration is still
                // on and the manager reports that multiple networks are not available; it then
                // suggests disabling with code 1.
                if (getAccStatus() != 1 || accStatus.isMultiNetworkAvailable()) {
                    return;
                }
                AccEventNotifier.notifyDisableAccSuggested(1, "SIGNAL_NETWORK_CARD");
                break;
        }
    }


    /**
     * 网络监听器内部类，用于处理网络状态的变化。
     */
    public class MeasureNetworkListener implements NetworkMonitor2.NetworkListener {

        /**
         * When accelerated, it posts one reminder after the configured delay and does not post
         * again while one is pending, so repeated callbacks cannot push it back. For example, with
         * the default 10 000 ms, a second call 3 s later leaves the first reminder due at 10 s.
         * When not accelerated, it clears the queue and posts a mobile switch after 100 ms.
         */
        @Override
        public void onStarted() {
            MpAccLog.i(TAG, "onMobileNetworkAvailable");
            if (getAccStatus() == 1) {
                if (hasMessages(SINGLE_NETWORK_ACTION))
                    return;
                sendEmptyMessageDelayed(SINGLE_NETWORK_ACTION, getDelayRemindTime());
            } else {
                clearPendingMessages(MeasureTracker.this);
                sendEmptyMessageDelayed(MOBILE_NETWORK_ACTION, 100);
            }
        }

        /**
         * Uses the same reminder rule as onStarted; when not accelerated it posts
         * WIFI_NETWORK_ACTION, which stops the current test and reports failure.
         */
        @Override
        public void onLost() {
            MpAccLog.i(TAG, "onWifiNetworkAvailable");
            if (getAccStatus() == 1) {
                if (hasMessages(SINGLE_NETWORK_ACTION))
                    return;
                sendEmptyMessageDelayed(SINGLE_NETWORK_ACTION, getDelayRemindTime());
            } else {
                clearPendingMessages(MeasureTracker.this);
                sendEmptyMessageDelayed(WIFI_NETWORK_ACTION, 100);
            }
        }

        /**
         * Cancels every queued action and stops the tracker at once, with no delay. It then
         * suggests disabling with code 3 when accelerated, or reports failure 3 otherwise.
         */
        @Override
        public void onAvailable() {
            MpAccLog.i(TAG, "onNetworkUnavailable");
            clearPendingMessages(MeasureTracker.this);
            getDetectStrategy(MeasureTracker.this).stopCurrentTest();
            if (getAccStatus(MeasureTracker.this) == 1)
                AccEventNotifier.notifyDisableAccSuggested(3, "onNetworkUnavailable");
            else
                AccEventNotifier.notifyAccFailed(3);
        }

        /**
         * Clears pending actions, reminder included, then after 100 ms switches to the accelerated
         * tracker if acceleration is on, or to mode 2 otherwise.
         */
        @Override
        public void onStopped() {
            MpAccLog.i(TAG, "onMpNetworkAvailable");
            clearPendingMessages(MeasureTracker.this);
            if (getAccStatus(MeasureTracker.this) == 1)
                sendEmptyMessageDelayed(ACC_OPEN_NETWORK_ACTION, 100);
            else
                sendEmptyMessageDelayed(MP_NETWORK_ACTION, 100);
        }
    }

    /**
     * 加速通知处理器类，实现了 AccNotifyService 接口。
     */
    public static class AccNotifyHandler implements AccNotifyService {

        @Override
        public void notifyBestProbeAddr(BestProbeAddrEvent probeEvent) {
            try {
                MpAccLog.i(TAG, "notifyBestProbeAddr:" + probeEvent);
                String ip = probeEvent.getProbeAddr().split(":")[0];
                int port = Integer.parseInt(probeEvent.getProbeAddr().split(":")[1]);
                int alg = 2;
                // The metric object selects the algorithm; if it is null or does not parse as an
                // integer, 2 is used.
                try {
                    alg = Integer.parseInt(probeEvent.getMetricObject());
                } catch (NumberFormatException e) {
                    // Ignore the error and use the default value.
                }

                AccEventNotifier.notifyBestProbeAddr(alg, ip, port);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void notifyDisableAcc(DisableAccEvent disableEvent) {
            MpAccLog.i(TAG, "notifyDisableAcc: " + disableEvent);
            // Mandatory events force disabling through notifyDisableAcc, while the others only
            // suggest it; the long code is narrowed to int.
            if (disableEvent.getMandatory()) {
                AccEventNotifier.notifyDisableAcc((int) disableEvent.getCode(), disableEvent.getReason());
            } else AccEventNotifier.notifyDisableAccSuggested((int) disableEvent.getCode(), disableEvent.getReason());
        }

        @Override
        public void notifyEnableAcc(EnableAccEvent enableEvent) {
            MpAccLog.i(TAG, "notifyEnableAcc: " + enableEvent);
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, MetricEvents>>() {
                }.getType();
                // The JSON maps an interface index to MetricEvents. If any entry has network type
                // 0 and is master, only notifyEnableAccOnMaster fires; otherwise notifyEnableAcc
                // fires once. A null string makes fromJson return null, and the
                // NullPointerException that follows is logged with no notification sent.
                Map<String, MetricEvents> metricEvents = gson.fromJson(enableEvent.getMetricEvents(), type);
                for (String ifIndex : (Set<String>) metricEvents.keySet()) {
                    if (metricEvents.get(ifIndex).getNetworkType() == 0 && metricEvents.get(ifIndex).isMaster()) {
                        AccEventNotifier.notifyEnableAccOnMaster((int) enableEvent.getCode());
                        return;
                    }
                }
                AccEventNotifier.notifyEnableAcc((int) enableEvent.getCode());
            } catch (Exception e) {
                e.printStackTrace();
                MpAccLog.e(TAG, e.getMessage());
            }
        }

        @Override
        public void notifyMetricOutput(MetricOutput metricOutput) {
            MpAccLog.i(TAG, "notifyMetricOutput: " + metricOutput);
            // Narrows the interface type and the RTT from long to int before forwarding them.
            AccEventNotifier.notifyMetricOutput((int) metricOutput.getIfType(), (int) metricOutput.getRtt());
        }

        @Override
        public void notifyStatus(long code, String reason) {
            MpAccLog.e(TAG, "notifyStatus:" + code + " msg:" + reason);
            // Only code -1 goes further, forwarded as failure code -1; every other status is only
            // logged at error level.
            if (code == -1L)
                AccEventNotifier.notifyAccFailed((int) code);
        }
    }
}
