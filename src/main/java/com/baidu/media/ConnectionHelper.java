/*
 * Keeps one WebSocket link to the messaging server alive and falls back to HTTP polling while that
 * link is down. prepareConnectionReady is the single gate for connection attempts: it refuses
 * attempts that are deliberate, already healthy, too frequent or overlapping, chooses the wss or
 * ws URL and opens the socket on a background thread, which then schedules repeating checks on a
 * main-looper Handler. Public entry points such as onOpenConnect, onPong, onTextMessage and
 * onCloseConnect update shared state (connectState, timestamps, counters), and those timers read
 * it to decide when to ping, reconnect, poll or pull the server config again. Incoming text from
 * the socket or from polling is throttled, parsed and dispatched on the main thread. closeConnect
 * sets realDisconnect, which blocks reconnection until openConnect runs again.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.homework.imsdk.LcsCfgResetService;
import com.baidu.homework.imsdk.LcsConfig;
import com.baidu.homework.imsdk.LcsManager;
import com.baidu.homework.imsdk.PullMessageModel;
import com.baidu.homework.imsdk.common.net.model.BaseNetModel;
import com.google.gson.Gson;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketState;

import java.net.URI;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;

/**
 * Obtained through getInstance. Its fields are shared between the main-looper handler below and
 * the background connect thread that prepareConnectionReady starts.
 */
public class ConnectionHelper {

    /**
     * Labels indexed by connectState, whose values the class uses as 0 initial, 1 connecting, 2
     * connected, 3 disconnecting and 4 closed. buildStatus indexes this array directly, so
     * connectState must stay within 0 to 4.
     */
    private static final String[] stateNames = new String[]{"初始化", "连接中...", "已连接", "断开中...", "已断开"};

    // 上次使用短连接拉取的时间
    private static long lastPullTime = 0;
    /**
     * Shared parser that the short-link callback uses only to check whether a polled body carries
     * an errstr.
     */
    private static final Gson gson = new Gson();
    private static TaggedLogger logger = new TaggedLogger("lib_lcssdk", true);

    /**
     * Receiver for application traffic. onMessage runs on the main thread through handler message
     * 6 once for each parsed message, and onError gets a short user-facing tip when sendText
     * cannot send.
     */
    public interface LcsCallback {
        void onMessage(PullMessageModel message);

        void onError(String tips);
    }

    // 重连时间间隔
    private int reconnectInterval = 30 * 1000;
    // ping 消息间隔时间
    private int pingIntervalMs = 180 * 1000;
    // wss 长连接地址
    private String primaryUrl;
    // ws 长连接地址
    private String backupUrl;
    // 短连接的url带的参数,太长，复用
    private String secSignParams = "";
    // 长连接出现异常的短轮询间隔
    private int scsInterval = (5 * 60) * 1000;
    // 是否需要多条idc,用于做多idc的策略
    private boolean useIdcStrategy = false;
    // 多长时间没收到数据就需要重连
    private int aliveTimeout = 35 * 1000;
    // 检查ping是否过时的时间间隔
    private int checkAliveDelay = 1 * 1000;
    // 检查网络连接的时间
    private int netCheckDelay = 1 * 1000;
    // 检查网络状态的时间间隔
    private int netStateDelay = 1000;
    // 当前的状态，对应 stateNames 的下标
    private int connectState = 0;
    /**
     * Per-attempt traffic counters, both zeroed when prepareConnectionReady starts a connection.
     * requestCount grows with each ping and text sent, and responseCount grows with each pong,
     * text and binary frame; onPong treats a responseCount above 1 as proof that the new
     * connection works.
     */
    private long requestCount = 0;
    private long responseCount = 0;
    // 连接超时时间
    private int connectTimeout = 10 * 1000;
    // 上次live时间
    private long lastAliveTime = 0;
    // 上次pong时间
    private long lastPongTime;
    // 首次连接异常的时间
    private long connectErrorTime = 0;
    // 上次连接时间
    private long lastConnectTime = 0;
    // 和长连接对接的socket
    private WebSocket mSocket;
    // 长连接连接的回调事件，这里是长连接连接状态的回调
    private ConnectCallback connectCallback;
    // 上次连接成功时是否使用wss 长连接
    private boolean lastSchemeWss = false;
    /**
     * Attempts since the last confirmed success. prepareConnectionReady increments it, onPong
     * clears it, and shouldUseWss alternates schemes by its parity once it exceeds 1.
     */
    private int reconnectCount = 0;
    private long pullMinInterval = 0;
    // 上次发送ping的时间
    private long lastPingSentTime = 0;
    // 上次rtt ping发送的时间
    private long lastRttPingTime = 0;

    // 长连接是否建立连接成功
    private boolean connectWebSocketSuccess = true;
    // 长连接的事件监听
    private WebSocketEventListener handshake = new WebSocketEventListener();

    //长连接的服务器的Url
    private String socketUrl;
    //最近的ping值
    private int lastPongDelay = 0;
    //是否主动与服务器断开连接
    private boolean realDisconnect = false;
    // 多idc策略下，切换idc前的连接尝试上限
    private int idcConnectLimit = 0;

    // 首次连接异常后，允许自动重连的时长
    private long connectIntervalThreshold = 0;
    // 当前切换idc的连接尝试次数
    private int curIdcConnectTimes = 0;

    // 老师id
    private String teacherId;

    private String lcsToken;
    /**
     * Static timestamps of the last accepted danmaku and chat message, used by onTextMessage to
     * throttle both kinds across socket and polled input.
     */
    private static long lastDanmakuTime = 0;
    private static long lastChatMsgTime = 0;

    /**
     * Main-looper handler that drives every timer by message code: -1 ordered-mode ping, 1
     * heartbeat, 2 connect, 3 disconnect, 4 liveness, 6 dispatch, 7 polling, 77 ordered polling, 8
     * ping staleness, 9 closed-state check, 10 config pull, -3333 pong timeout. Each repeating
     * case removes its own pending messages before re-posting, so at most one stays queued, and a
     * case that leaves by break ends its chain until something posts it again.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Exceptions are caught below and only printed, so a case that throws before its
            // re-post step stops repeating.
            try {
                switch (msg.what) {
                    // Ordered-mode ping timer, started by scheduleChecks only while the ordered
                    // channel runs. No ping goes out while connecting (1) or disconnecting (3),
                    // but the timer keeps running.
                    case -1:
                        // 定时发送ping
                        if (realDisconnect) {
                            break;
                        }

                        if (connectState != 3 && connectState != 1 && mSocket != null) {
                            shouldSendPing();
                        }

                        handler.removeMessages(msg.what);
                        LcsConfig cfg = ImStatsReporter.getConfig();
                        // The period comes from the reporter's config and has a floor of one
                        // second: a notePingInterval of 500 gives 1000 ms, and 5000 gives 5000 ms.
                        long time = cfg.notePingInterval > 1000L ? cfg.notePingInterval : 1000L;
                        handler.sendEmptyMessageDelayed(
                                msg.what, time);
                        break;
                    // Connect request, subject to the same guards in prepareConnectionReady as
                    // every other reconnect.
                    case 2:
                        AppLogger.logError("handleMessage msg = [MSG_CONNECT]");
                        prepareConnectionReady("connect");
                        break;
                    // Fallback polling loop. scheduleChecks posts it first, then it repeats every
                    // scsInterval (five minutes by default) until realDisconnect is set.
                    case 7:
                        // 长连接异常时的短连接轮询
                        AppLogger.debug("handleMessage msg = [MSG_SCS_LOOPER] ,mRealDisconnect=" + realDisconnect + ",mScsInterval=" + scsInterval
                                + ",mLastAliveTime=" + lastAliveTime + " mState=[" + connectState + "] connectWebSocketSuccess[" + connectWebSocketSuccess + "]");
                        if (realDisconnect) {
                            break;
                        }
                        // When the socket is not closed and the last connect thread did not fail,
                        // nothing is pulled. The flag is cleared, but the loop still re-posts
                        // below, so polling resumes as soon as the link drops.
                        if (connectState != 4 && connectWebSocketSuccess) {
                            hasScsLooper = false;
                        } else {
                            AppLogger.logError("长连接连接失败，使用短连接拉取");
                            lastPullTime = System.currentTimeMillis();
                            if (LcsManager.getInstance().lcsConfig != null) {
                                // An empty scsUrl in the config falls back to the config's default
                                // short-link URL.
                                String scsUrl = !TextUtils.isEmpty(LcsManager.getInstance().lcsConfig.scsUrl)
                                        ? LcsManager.getInstance().lcsConfig.scsUrl
                                        : LcsManager.getInstance().lcsConfig.getDefaultScsUrl();
                                if (!TextUtils.isEmpty(scsUrl)) {
                                    // The query carries the latest message version id as
                                    // cur_ver_id, and the response arrives in shortLinkCallback.
                                    requestShortLink(scsUrl,
                                            LcsManager.getInstance().lcsConfig.connSign,
                                            LcsManager.getInstance().lcsConfig.appId,
                                            LcsManager.getInstance().refreshLastMsgVersionId(),
                                            getShortLinkCallback());
                                } else {
                                    AppLogger.logError("LcsConfig file 为空,不能开始短连接了");
                                }
                            } else {
                                AppLogger.logError("LcsConfig file 为空,不能开始短连接了");
                            }
                            // Polling also triggers reconnection: at once if the last connect
                            // thread failed, otherwise only if the socket exists, is not open and
                            // is neither connecting nor closing. The three-second and
                            // still-connecting guards of prepareConnectionReady still apply.
                            if (!connectWebSocketSuccess) {
                                prepareConnectionReady("scslooper by connect websocket fail");
                            } else if (mSocket != null && !mSocket.isOpen()
                                    && mSocket.getState() != WebSocketState.CONNECTING
                                    && mSocket.getState() != WebSocketState.CLOSING) {
                                prepareConnectionReady("scslooper");
                            }
                            hasScsLooper = true;
                        }
                        handler.removeMessages(7);
                        handler.sendEmptyMessageDelayed(7, scsInterval);
                        break;
                    // Ordered-mode polling. When the ordered channel is not running, the case
                    // breaks without re-posting, so the chain ends until scheduleChecks posts it
                    // again.
                    case 77:
                        // 有序长链接模式下的短链接拉取
                        if (!OrderedMessageChannel.getInstance().isRunning()) {
                            LcsLogger.logScsDebug("有序长链接未开启，短链接不执行");
                            break;
                        }
                        LcsLogger.logScsDebug("handleMessage msg = [MSG_SCS_LOOPER_V2] ,mRealDisconnect=" + realDisconnect + ",ScsNoteInterval=" + TimeoutConfig2.getInstance().getMaxDelay() + " mState=["
                                + connectState + "] connectWebSocketSuccess[" + connectWebSocketSuccess + "]");
                        //短链接拉取模式,监测到通道关闭时使用拉取
                        if (!realDisconnect) {
                            // Pulls only while the socket is closed or the connect thread failed;
                            // otherwise it only re-posts after TimeoutConfig2's maximum delay.
                            // With realDisconnect set it does neither, which ends the chain.
                            if (connectState == 4 || !connectWebSocketSuccess) {
                                LcsConfig lcsConfig = LcsManager.getInstance().lcsConfig;
                                LcsLogger.logScsDebug("[MSG_SCS_LOOPER_V2] 长连接连接失败，使用短连接拉取");
                                if (lcsConfig != null && !TextUtils.isEmpty(lcsConfig.getNoteUrl())) {

                                    // The server clock in milliseconds is sent as signal_id, and
                                    // the body goes to pullCallback.
                                    requestShortLinkV2(lcsConfig.getNoteUrl(),
                                            lcsConfig.connSign,
                                            lcsConfig.appId,
                                            LcsManager.getInstance().getServerTimeMillis(),
                                            pullCallback);
                                } else {
                                    LcsLogger.logScsInfo("LcsConfig file 为空,不能开始短连接了");
                                }
                            }
                            handler.removeMessages(77);
                            handler.sendEmptyMessageDelayed(77,
                                    TimeoutConfig2.getInstance().getMaxDelay());
                        }
                        break;
                    // Runs disconnect2 on the main thread for disconnectAsync and leaves
                    // realDisconnect unchanged.
                    case 3:
                        AppLogger.logError("handleMessage msg = [MSG_DISCONNECT]");
                        disconnect2("MSG_DISCONNECT");
                        break;
                    // Regular heartbeat every reconnectInterval (30 s by default). shouldSendPing
                    // decides whether a ping actually goes out and may start a reconnect.
                    case 1:
                        // 常规的ping心跳
                        if (realDisconnect) {
                            break;
                        }
                        if (connectState != 3 && connectState != 1 && mSocket != null) {
                            shouldSendPing();
                        }

                        handler.removeMessages(1);
                        handler.sendEmptyMessageDelayed(1, reconnectInterval);

                        break;
                    // Dispatches a model posted by onTextMessage. With no callback registered it
                    // calls updateNotifyCallBack once and checks again; if there is still none,
                    // the message is logged and dropped.
                    case 6:
                        // 分发收到的消息
                        if (notifyCallback == null) {
                            LcsManager.getInstance().updateNotifyCallBack();
                        }
                        if (notifyCallback != null) {
                            notifyCallback.onMessage((PullMessageModel) msg.obj);
                        } else {
                            AppLogger.logError("ConnectionHelper.handleMessage msg = [NotifyCallBacks == null]");
                        }
                        break;
                    // Liveness check every netStateDelay (one second). If nothing arrived within
                    // aliveTimeout (35 s by default), it asks prepareConnectionReady to reconnect,
                    // and that method's three-second guard keeps it from starting a connection on
                    // every tick.
                    case 4:
                        // 检查网络状态
                        if (realDisconnect) {
                            break;
                        }
                        if (!isAliveWithinTimeout2()) {
                            prepareConnectionReady("checkNetState");
                        }
                        handler.removeMessages(4);
                        handler.sendEmptyMessageDelayed(4, netStateDelay);
                        break;
                    // Closed-state check every netCheckDelay, first posted from onStateChanged on
                    // CLOSED. It retries the connection for as long as connectState stays 4.
                    case 9:
                        // 检查网络连接状态
                        if (realDisconnect) {
                            break;
                        }
                        if (connectState == 4) {
                            prepareConnectionReady("checkNetConnectState");
                        }

                        handler.removeMessages(9);
                        handler.sendEmptyMessageDelayed(9, netCheckDelay);
                        break;
                    // Ping staleness check every checkAliveDelay. When isPingAlive fails, the
                    // pending heartbeat is replaced by an immediate one.
                    case 8:
                        // 检查ping是否过时
                        if (realDisconnect) {
                            break;
                        }
                        if (!isPingAlive()) {
                            handler.removeMessages(1);
                            handler.sendEmptyMessage(1);
                        }
                        handler.removeMessages(8);
                        handler.sendEmptyMessageDelayed(8, checkAliveDelay);
                        break;

                    // Pong timeout check every second. It has no realDisconnect guard:
                    // checkPongTimeout returns early outside ordered mode, and closeConnect
                    // removes all queued messages.
                    case -3333:
                        // 检查pong是否超时
                        checkPongTimeout();
                        handler.removeMessages(-3333);
                        handler.sendEmptyMessageDelayed(-3333, 1000);
                        break;
                    // Periodic config pull, only for version-7 configs with a positive
                    // atsTimerInterval and a non-empty atsAddr. If any of these fails, or the
                    // config is null, the chain ends without re-posting; otherwise it pulls with
                    // command 2 and repeats after atsTimerInterval.
                    case 10:
                        // 定期拉取lcs配置
                        if (realDisconnect) {
                            break;
                        }

                        if (LcsManager.getInstance().lcsConfig != null) {
                            boolean isLcsV7 = LcsManager.getInstance().lcsConfig.lcsVersion == 7;
                            boolean atsTimerIntervalValid = LcsManager.getInstance().lcsConfig.atsTimerInterval > 0;
                            boolean atsAddrEmpty = TextUtils.isEmpty(LcsManager.getInstance().lcsConfig.atsAddr);
                            AppLogger.logError("轮询 MSG_PULL_LCS_CONFIG isLcsV7=" + isLcsV7 + ",atsTimerIntervalValid=" + atsTimerIntervalValid + " ,atsAddrValid=" + !atsAddrEmpty);

                            if (!isLcsV7 || !atsTimerIntervalValid || atsAddrEmpty) {
                                break;
                            }

                            postPullLcsConfig(2);

                            handler.removeMessages(10);
                            handler.sendEmptyMessageDelayed(10, LcsManager.getInstance().lcsConfig.atsTimerInterval);

                        } else {
                            AppLogger.logError("轮询 MSG_PULL_LCS_CONFIG mLcsConfig = null");
                        }

                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private String cuid = "";
    private long lastCloseTime = 0;

    private long lastAtsPullTime = 0;

    /**
     * 获取单例实例。
     */
    public static ConnectionHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 静态内部类，JVM保证线程安全且只初始化一次 SingletonHolder.INSTANCE 时，才会加载该内部类。
     */
    public static class SingletonHolder {
        private static final ConnectionHelper INSTANCE = new ConnectionHelper();
    }

    private ConnectionHelper() {
    }

    /**
     * 短链接请求回调
     */
    private static ResultCallback6<String> shortLinkCallback = new ResultCallback6<String>() {
        @Override
        public void callback(String data) {
            //响应处理
            handleShortLinkResult(data);
        }

        // Parses the polled body only to read errstr. When parsing succeeds and errstr is empty,
        // the raw body goes to onTextMessage with source 1001; a parse failure leaves model null,
        // so the body is reported as an HTTP error event with reason empty.
        private void handleShortLinkResult(String data) {

            BaseNetModel model = null;
            try {
                model = gson.fromJson(data, BaseNetModel.class);
            } catch (Exception e) {
                e.printStackTrace();
                logger.e("ConnectionHelper.syncCallBack", "parse data exception:\n" + e.getMessage());
            }
            if (model != null && TextUtils.isEmpty(model.errstr)) {
                try {
                    ConnectionHelper.getInstance().onTextMessage(data, 1001);
                } catch (Exception e) {
                    e.printStackTrace();
                    ImStatsReporter.logEvent("IM_MESSAGE_HTTP_ERROR", "data", data, "error", e.getMessage());
                }
            } else {
                ImStatsReporter.logEvent("IM_MESSAGE_HTTP_ERROR", "data", data, "error", "empty");
            }
        }
    };

    /**
     * 有序长链接模式下，长连接不可用时用短链接拉取消息的回调。
     */
    private static ResultCallback6<String> pullCallback = new ResultCallback6<String>() {
        @Override
        public void callback(String data) {
            handlePullResult(data);
        }

        /**
         * 处理短链接拉取的结果
         */
        private void handlePullResult(String data) {
            // Unlike the short-link callback, this forwards any non-empty body without checking
            // errstr. Failures in onTextMessage are reported, not rethrown.
            if (!TextUtils.isEmpty(data)) {
                try {
                    ConnectionHelper.getInstance().onTextMessage(data, 1001);
                } catch (Exception e) {
                    e.printStackTrace();
                    ImStatsReporter.logEvent("IM_MESSAGE_HTTP_ERROR", "data", data, "error", e.getMessage());
                }
            } else {
                AppLogger.debugWithTag("LCS-Ordered", "[新]短链接获取的数据为空");
                ImStatsReporter.logEvent("IM_MESSAGE_HTTP_ERROR", "data", data, "error", "empty");
            }
        }
    };


    /**
     * 拼接短链接请求url并发起请求
     */
    private void requestShortLink(String baseUrl, String secSign, String product, long lastMsgVersionId, ResultCallback6 callback) {
        // Values are inserted as given: baseUrl B, secSign S, product P and id 42 give
        // B?secsign=S&product=P&cur_ver_id=42. The URL and the callback are then handed to
        // ImStatsReporter.navigate.
        String url = String.format("%s?secsign=%s&product=%s&cur_ver_id=%d", baseUrl, secSign, product, lastMsgVersionId);
        LcsLogger.logScsDebug("[MSG_SCS_LOOPER_V1] 短链接拉取 URL= " + url);
        ImStatsReporter.navigate(callback, url);
    }

    /**
     * 拼接有序长链接模式下的短链接请求url并发起请求
     */
    private void requestShortLinkV2(String baseUrl, String secSign, String product, long lastMsgVersionId, ResultCallback6 callback) {
        // Same layout as requestShortLink, but the id travels as signal_id.
        String url = String.format("%s?secsign=%s&product=%s&signal_id=%d", baseUrl, secSign, product, lastMsgVersionId);
        // The connect listener is told about the pull first. Any exception it throws is only
        // printed, so the request still goes out.
        try {
            if (LcsManager.getInstance().connectListener != null) {
                LcsManager.getInstance().connectListener.onSendPullMessageAction(lastMsgVersionId, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LcsLogger.logScsDebug("[MSG_SCS_LOOPER_V2] 短链接拉取 URL= " + url);
        ImStatsReporter.navigate(callback, url);
    }


    /**
     * 判断是否发送ping信号（已适配新模式与旧模式）
     *
     * @return 是否发送 ping
     */
    private boolean shouldSendPing() {
        long now = System.currentTimeMillis();
        // t is the time since the last ping, narrowed to int for sendPing's log.
        int t = (int) (now - lastPingSentTime);

        // In ordered mode with a positive notePingInterval, a ping is sent unconditionally, with
        // no reconnect check and no interval test; only the -1 timer spaces these calls.
        if (OrderedMessageChannel.getInstance().isRunning()) {

            LcsConfig lcsConfig = LcsManager.getInstance().lcsConfig;
            if (lcsConfig != null && lcsConfig.notePingInterval > 0) {
                AppLogger.debug("有序长连接模式-新配置新ping模式...");
                sendPing(t);
                return true;
            } else {
                AppLogger.debug("有序长连接模式-未配置新ping模式...");
            }
        }

        //不设置新的ping模块，用老版本的ping模块
        long rtos = (now - lastRttPingTime);

        // prepareConnectionReady returns true both for a healthy link and when it has just
        // launched a new connect thread. Only a refused attempt stops the ping here.
        if (!prepareConnectionReady("sendping")) {
            return false; // can't send ping
        }

        // Example with defaults: a reconnectInterval of 30000 and a pingIntervalMs of 180000 skip
        // the ping only while the last ping is under 15 s old and the last RTT ping is under 180 s
        // old. Otherwise the ping is sent if a socket exists.
        if (t < (reconnectInterval / 2) && rtos < pingIntervalMs) {
            return false;
        }

        if (mSocket != null) {
            sendPing(t);
            return true;
        }

        return false;
    }

    /**
     * 拉取lcs配置
     *
     * @param n 拉取的命令号
     */
    private void postPullLcsConfig(int n) {
        // Fields of lcsConfig are read directly, so both callers check it for null first. Command
        // 2 comes from the periodic timer and 3 from close handling, and the result goes to
        // lcsConfigCallback.
        ImStatsReporter.postPullConfig(LcsManager.getInstance().lcsConfig.atsAddr,
                n,
                LcsManager.getInstance().lcsConfig.appId,
                LcsManager.getInstance().lcsConfig.lcsVersion,
                LcsManager.getInstance().lcsConfig.connSign,
                pullArgA,
                pullArgB,
                lcsConfigCallback);
    }

    /**
     * 发送ping
     *
     * @param t 距上次发送ping的时间
     */
    private void sendPing(int t) {
        if (mSocket != null) {
            // The payload is the last measured round trip in milliseconds, as text. Both ping
            // timestamps get the same send time, which isPingAlive and onPong's delay measurement
            // read.
            requestCount++;
            mSocket.sendPing(String.valueOf(lastPongDelay));
            lastRttPingTime = lastPingSentTime = System.currentTimeMillis();
            AppLogger.logError("send a ping.  times =" + t + " mSendPingTime = [" + lastPingSentTime + "] mrttSendPingTime = [" + lastRttPingTime + "] mLastPingPongTime = [" + lastPongDelay + "]");
            if (connectCallback != null) {
                connectCallback.onPingSent();
            }
        }
    }


    /**
     * Queues message 3 so the socket is closed on the main thread. realDisconnect is not set, so
     * the timers may reconnect afterwards.
     */
    public void disconnectAsync() {
        handler.sendEmptyMessage(3);
    }

    /**
     * Milliseconds without received data after which checkConnected drops the socket and the
     * message-4 check reconnects.
     */
    public void setAliveTimeout(int timeout) {
        aliveTimeout = timeout;
    }

    /**
     * When true, prepareConnectionReady counts attempts and switches IDC once they exceed
     * idcConnectLimit.
     */
    public void setUseIdcStrategy(boolean useIdcStrategy) {
        this.useIdcStrategy = useIdcStrategy;
    }

    /**
     * Starts a fresh session. It clears realDisconnect, zeroes lastConnectTime so the three-second
     * guard cannot refuse this call, clears the error window and sets teacherId to -1, which keeps
     * identity headers off the socket. The return value says whether the first attempt was
     * launched or the link was already up.
     */
    public boolean openConnect(String url, ConnectCallback callback) {
        AppLogger.logError("ConnectionHelper.openConnect socketUrl = [" + url + "], callback = [" + callback + "]");
        this.connectCallback = callback;
        this.teacherId = "-1";
        this.realDisconnect = false;
        lastConnectTime = 0;
        resetConnectErrorTime();
        primaryUrl = url;
        return prepareConnectionReady("openconnect");
    }

    /**
     * ws URL, used whenever shouldUseWss returns false.
     */
    public void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    public long getLastConnectTime() {
        return lastConnectTime;
    }

    /**
     * Only CLOSED is handled. Like onCloseConnect, it marks state 4 and notifies the connect
     * callback; a deliberate close tears down timers and the notify callback, and any other close
     * reconnects through prepareFromOnClose. It also restarts the message-9 check, which exits at
     * once when realDisconnect is set.
     */
    public void onStateChanged(WebSocketState state) {
        AppLogger.logError("onStateChanged state=[" + state + "]");
        switch (state) {
            case CLOSED:
                connectState = 4;
                if (connectCallback != null) {
                    connectCallback.onClose();
                }
                if (realDisconnect) {
                    handler.removeMessages(4);
                    handler.removeMessages(8);
                    handler.removeMessages(1);
                    handler.removeMessages(2);
                    notifyCallback = null;
                    AppLogger.logError("ConnectionHelper.onCloseConnect call = null");
                }
                buildStatus("onStateChanged close");
                if (!realDisconnect) {
                    prepareFromOnClose("onStateChanged onclose");
                }

                handler.removeMessages(9);
                handler.sendEmptyMessageDelayed(9, netCheckDelay);
                break;
            default:
                break;
        }
    }

    /**
     * Limits reconnects after repeated closes. The first close after the error time was cleared
     * stamps connectErrorTime and reconnects; later closes reconnect only within
     * connectIntervalThreshold of that stamp, and a threshold of zero or less never stops them.
     * Example: with a threshold of 60000 and a first close at T, a close at T+45 s reconnects and
     * one at T+70 s does not.
     */
    private void prepareFromOnClose(String from) {
        AppLogger.logError("prepareFromOnClose fromClose = [" + from + "], mConnectErrorTime=[" + connectErrorTime + "], confinterval=[" + connectIntervalThreshold + "]");

        if (connectErrorTime <= 0) {
            connectErrorTime = System.currentTimeMillis();

            prepareConnectionReady(from);
        } else {

            lastCloseTime = System.currentTimeMillis();

            AppLogger.logError("prepareFromOnClose duration=[" + (lastCloseTime - connectErrorTime) + "]");
            if (connectIntervalThreshold <= 0 || lastCloseTime - connectErrorTime <= connectIntervalThreshold) {
                prepareConnectionReady(from);
            }
        }

        // For version-7 configs with an atsAddr, each close also pulls the config with command 3,
        // at most once per atsMinInterval. Example with 10000: closes at 0 s and 4 s pull once,
        // and a close at 12 s pulls again.
        if (LcsManager.getInstance().lcsConfig != null) {
            if (LcsManager.getInstance().lcsConfig.lcsVersion == 7) {
                if (!TextUtils.isEmpty(LcsManager.getInstance().lcsConfig.atsAddr)) {
                    long curTime = System.currentTimeMillis();
                    if (curTime - lastAtsPullTime >= LcsManager.getInstance().lcsConfig.atsMinInterval) {
                        AppLogger.debug("prepareFromOnClose onDisconnected 时间差= [" + (curTime - lastAtsPullTime) +
                                " atsMinInterval:" + LcsManager.getInstance().lcsConfig.atsMinInterval + "], 长连接断开了，拉取lcs配置 postPullLcsConfig cmdno = 3");
                        lastAtsPullTime = curTime;
                        postPullLcsConfig(3);
                    }
                }
            }
        }

    }


    /**
     * Handles a pulled config by comparing its wss host, port and IDC tag with the live socketUrl.
     * Nothing happens when the new host is empty, the port is 0 or no socket URL exists yet. Any
     * difference stores and applies the config, restarts the connection and refreshes the reset
     * service's timers.
     */
    private static ResultCallback6<LcsConfig> lcsConfigCallback = new ResultCallback6<LcsConfig>() {
        @Override
        public void callback(LcsConfig data) {
            handleLcsConfig(data);
        }

        private void handleLcsConfig(LcsConfig data) {

            String remoteHost = data.wssHost;
            int remotePort = data.wssPort;
            String localUrl = ConnectionHelper.getInstance().socketUrl;

            if (!TextUtils.isEmpty(remoteHost) && remotePort != 0 && !TextUtils.isEmpty(localUrl)) {
                URI uri = URI.create(localUrl);
                String localHost = UrlHelper2.extractHost(uri);
                // URI.getPort returns -1 when socketUrl has no explicit port, so a non-zero
                // remotePort then always counts as a change.
                int localPort = uri.getPort();
                String curNodeId = LcsManager.getInstance().getCurrentIdcTag();
                String remoteNodeId = LcsManager.getInstance().getIdcTag(data);

                if (!remoteHost.equals(localHost) || remotePort != localPort || !TextUtils.equals(curNodeId, remoteNodeId)) {
                    LcsLogger.logLcsWarn("拉取lcs新配置host与port有更新，断开重连：new host = " + remoteHost + ",new port = " + remotePort + ", old mSocketUrl = " + localUrl);
                    //保存更新
                    LcsManager.getInstance().lcsConfig = data;
                    //调整
                    LcsManager.getInstance().applyConfig(data);


                    ConnectionHelper.getInstance().disconnect2("pull_lcs_config");
                    // This reconnect passes through prepareConnectionReady's guards. It is refused
                    // if the last attempt was under three seconds ago or the socket is still
                    // connecting, and the periodic checks retry later.
                    ConnectionHelper.getInstance().connectLcs("pull_lcs_config");

                    // The reset service is looked up once and cached in a static field; a null
                    // result is looked up again next time.
                    if (lcsResetService == null) {
                        lcsResetService = ServiceLocator3.getInstance().getService(LcsCfgResetService.class);
                    }

                    if (lcsResetService != null) {
                        lcsResetService.updateTimers(data, pullArgA, pullArgC, pullArgB);
                    }
                }
            }

        }
    };

    private static LcsCfgResetService lcsResetService = null;

    /**
     * Moves only lastPingSentTime and leaves lastRttPingTime alone. This shifts isPingAlive's and
     * shouldSendPing's interval tests and onPong's measured delay.
     */
    public void setSendPingTime(long lastSendPingTime) {
        lastPingSentTime = lastSendPingTime;
    }

    /**
     * Picks the scheme for the next attempt. With reconnectCount 0 or 1 it reuses the scheme of
     * the last confirmed success, and above 1 it alternates: with lastSchemeWss false, count 2
     * gives wss, 3 gives ws and 4 gives wss, and with true the pattern flips. lastSchemeWss starts
     * false, so an attempt at count 1 before any confirmed success uses backupUrl.
     */
    private boolean shouldUseWss() {
        boolean wss = lastSchemeWss;
        if (reconnectCount > 1) {
            // 多次重连时在 wss 与 ws 之间交替尝试
            wss = (reconnectCount % 2 == 0) != lastSchemeWss;
        }
        return wss;
    }

    /**
     * Maps a round trip to a quality level: negative is UNKNOWN, 0–8 ms EXCELLENT, 9–50 GOOD,
     * 51–99 MODERATE, 100–999 POOR, and 1000 or more VERY_POOR. Example: 75 ms gives MODERATE.
     */
    private NetworkQuality qualityOf(long delayMs) {
        NetworkQuality quality = NetworkQuality.UNKNOWN;
        if (delayMs < 0) {
            // 确实拿不到
        } else if (delayMs <= 8) {
            quality = NetworkQuality.EXCELLENT;
        } else if (delayMs <= 50) {
            quality = NetworkQuality.GOOD;
        } else if (delayMs < 100) {
            quality = NetworkQuality.MODERATE;
        } else if (delayMs < 1000) {
            quality = NetworkQuality.POOR;
        } else {
            quality = NetworkQuality.VERY_POOR;
        }
        return quality;
    }


    /**
     * Polling period of message 7 in milliseconds. scheduleChecks starts that loop only when the
     * value exceeds 1000.
     */
    public void setScsInterval(int interval) {
        scsInterval = interval;
    }

    /**
     * Gate for every connection attempt. It returns true when the link is healthy or a new connect
     * thread was launched, and false when the attempt is refused. Checks run in this order:
     * deliberate disconnect, health, connected state without a closed socket, three-second
     * spacing, a socket still connecting, then the optional IDC switch.
     */
    private boolean prepareConnectionReady(String from) {
        if (realDisconnect) {
            connectState = 4;
            AppLogger.logError("prepareConnectionReady.mRealDisconnect=true    from=" + from);
            ImStatsReporter.logEvent("YK_N325_26_1", "msg", "failRealDisconnect", "from", from);
            return false;
        }

        // checkConnected may itself disconnect a timed-out or stale socket before reporting false.
        if (checkConnected()) return true;
        long now = System.currentTimeMillis();
        AppLogger.logError("prepareConnectionReady.from=" + from + " 间隔：[" + (now - lastConnectTime) + "] useIdcStrategy=[" + useIdcStrategy + "] mCurIdcConnectTimes=[" + curIdcConnectTimes + "]");

        // State 2 with a failed health check proceeds only if the socket exists and is already
        // closed. A missing socket or one still open is refused.
        if (connectState == 2) {
            if (mSocket == null || mSocket.isOpen()) {
                ImStatsReporter.logEvent("YK_N325_26_1", "msg", "failNoReason", "from", from);
                return false;
            }
        }

        // Every attempt except the one from openConnect is reported as a reconnect event.
        if (!TextUtils.equals(from, "openconnect")) {
            ImStatsReporter.logEvent("LCS_RE_CONNECT_AFTER_CLOSED", "from", from, "appId", LcsManager.getInstance().appId, "secondId", LcsManager.getInstance().secondId);
        }

        try {
            // Attempts closer than three seconds apart are refused, and Math.abs also refuses a
            // clock that moved back by less than that. Example: an attempt 1200 ms after the last
            // is refused, one 3500 ms after is allowed.
            if (Math.abs(now - lastConnectTime) < 3000) {
                AppLogger.logError("prepareConnection connection is Too often  stop connect ,time= " + (now - lastConnectTime));
                ImStatsReporter.logEvent("YK_N325_26_1", "msg", "failTooOften", "from", from);
                return false;
            }
            // A socket still in its handshake blocks a second attempt.
            if (mSocket != null && mSocket.getState() == WebSocketState.CONNECTING) {
                AppLogger.logError("prepareConnection connection is connecting  stop connect" + "from=" + from);
                ImStatsReporter.logEvent("YK_N325_26_1", "msg", "failStoppedConnect", "from", from);
                return false;
            }

            // Each attempt is counted. Once the count exceeds idcConnectLimit, the IDC changes
            // before this attempt and switchIdc resets the count to 0. Example with a limit of 2:
            // attempts 1 and 2 use the current IDC and attempt 3 switches; with the default limit
            // of 0, every attempt switches.
            if (useIdcStrategy) {
                AppLogger.logError("prepareConnection use mulit-idc strategy");
                curIdcConnectTimes++;
                if (curIdcConnectTimes > idcConnectLimit) {
                    AppLogger.logError("prepareConnection mCurIdcConnectTimes > mIdcConnectTimes mCurIdcConnectTimes=[" + curIdcConnectTimes + "] 切换idc");
                    switchIdc();
                }
            }

            // Fresh counters and a ten-second connect timeout for the new attempt; the incremented
            // reconnectCount feeds the scheme choice.
            requestCount = 0;
            responseCount = 0;
            reconnectCount++;
            connectTimeout = 10 * 1000;


            shouldUseWss();

            // The previous connection's heartbeat, liveness and staleness timers stop here, and
            // onOpenConnect restarts them.
            handler.removeMessages(1);
            handler.removeMessages(4);
            handler.removeMessages(8);

            // State, timestamp and success flag are set before the thread starts, so callers
            // arriving in the meantime see state 1 and hit the waiting and spacing guards.
            connectState = 1;
            lastConnectTime = now;
            connectWebSocketSuccess = true;

            // The blocking connect runs on its own thread, which records a failure in
            // connectWebSocketSuccess.
            new Thread() {
                @Override
                public void run() {
                    try {
                        connectWebSocketSuccess = true;
                        AppLogger.logError("ConnectionHelper.run connectThread start:"
                                + getId() + getName() + "    mRealDisconnect=" + realDisconnect);

                        // An old socket that is still open is disconnected first, which moves
                        // connectState from 1 to 3.
                        if (mSocket != null && mSocket.isOpen()) {
                            AppLogger.logError("ConnectionHelper.run connectThread disconnect()");
                            disconnect2("prepare");
                        }

                        WebSocketFactory factory = new WebSocketFactory();

                        boolean isWss = shouldUseWss();
                        if (isWss) {
                            // setup wss
                            try {
                                // For wss, a TLS context with the platform's default key and trust
                                // managers is installed. If that fails, the factory keeps its own
                                // default and the attempt continues.
                                SSLContext sslContext = SSLContext.getInstance("TLS");
                                sslContext.init(null, null, new SecureRandom());
                                factory.setSSLContext(sslContext);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        String connectUrl;

                        // wss uses primaryUrl and ws uses backupUrl. socketUrl records the choice
                        // for onPong's scheme check and the config comparison.
                        if (shouldUseWss()) {
                            connectUrl = primaryUrl;
                        } else {
                            connectUrl = backupUrl;
                        }
                        socketUrl = connectUrl;
                        AppLogger.logError(String.format("[Monitor]prepareConnection connecting: %s ,userid=%s ,teacherid=%s ,cuid=%s", connectUrl, ImStatsReporter.getUserId(), teacherId, cuid));

                        // Example: after setSecSignParams("S", "x=1") and a last version id of 42,
                        // the query is "secsign=S&x=1&cur_ver_id=42". If setSecSignParams was
                        // never called, the query starts with "&".
                        // It joins the URL's own query, if any.
                        String query = String.format("%s&cur_ver_id=%d", secSignParams, LcsManager.getInstance().refreshLastMsgVersionId());
                        // connectTimeout, ten seconds here, bounds the socket's connect; a null
                        // chosen URL is passed on as null.
                        mSocket = factory.createSocket(connectUrl == null ? null : connectUrl + (connectUrl.indexOf('?') < 0 ? "?" : "&") + query, connectTimeout);
                        // 一对一的情况下带上身份信息
                        if (!TextUtils.isEmpty(teacherId) && !"-1".equals(teacherId)) {
                            // Identity headers go only on sessions whose teacherId is set and is
                            // not -1, and openConnect sets it to -1.
                            mSocket.addHeader("cuid", cuid);
                            mSocket.addHeader("userid", "" + ImStatsReporter.getUserId());
                            mSocket.addHeader("teacherid", teacherId);
                            mSocket.addHeader("sig_proto_version", "1.1");
                            mSocket.addHeader("compress", "0");
                        }
                        // The shared listener is attached before the handshake starts.
                        mSocket.addListener(handshake);
                        AppLogger.logError("ConnectionHelper.run start connect");
                        try {
                            if (LcsManager.getInstance().connectListener != null) {
                                LcsManager.getInstance().connectListener.onStartConnectAction();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A closeConnect during setup aborts here, leaving the new socket created
                        // but never connected.
                        if (realDisconnect) {
                            return;
                        }
                        // connect blocks this thread until the handshake finishes, and it throws
                        // on failure.
                        mSocket.connect();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed attempt clears connectWebSocketSuccess. That makes the 7 and 77
                        // loops poll over HTTP and makes message 7 retry the connection at once.
                        connectWebSocketSuccess = false;
                        AppLogger.logError("给的长连接地址有问题:WebSocketException，connect fail :" + e.toString());
                    } catch (Throwable e) {
                        e.printStackTrace();
                        connectWebSocketSuccess = false;
                        AppLogger.logErrorThrowable("给的长连接地址有问题:Throwable，connect fail :", e);
                    } finally {
                        AppLogger.logError("ConnectionHelper.run connectThread end=" + getId() + getName() + "  hasScsLooper=" + hasScsLooper);
                        // Runs after success or failure, so the periodic loops are in place even
                        // when the first connect fails. It posts to the main-looper handler from
                        // this thread.
                        scheduleChecks();
                    }
                }
            }.start();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (mSocket != null && mSocket.isOpen()) {
                AppLogger.logError(String.format("prepareConnection websocket is connected but return %s ", e.getMessage()));
                connectState = 2;
                connectWebSocketSuccess = true;
                ImStatsReporter.logEvent("YK_N325_26_1", "msg", "successWithException", "from", from);
                return true;
            } else {
                AppLogger.logError("prepareConnection websocket connection failed " + e.getMessage());
                connectState = 0;
            }
        }
        ImStatsReporter.logEvent("YK_N325_26_1", "msg", "failNoReason", "from", from);
        return false;
    }


    /**
     * Closes the current socket without touching realDisconnect or the timers. The state becomes 3
     * while an open socket finishes closing, and 4 when the socket was not open or is missing.
     */
    private void disconnect2(String reason) {
        AppLogger.logError("disconnect from [" + reason + "]");
        try {
            if (mSocket != null) {
                if (mSocket.isOpen()) {
                    connectState = 3;
                } else {
                    connectState = 4;
                }
                AppLogger.logError("[Monitor]prepareDisconnect from [" + reason + "]");
                mSocket.disconnect();
            } else {
                connectState = 4;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports true only for state 2 with an open socket that received data within aliveTimeout. In
     * states 1 and 3 it waits up to connectTimeout from lastConnectTime: after connecting at T, a
     * check at T+4 s returns false, while one at T+11 s resets the state to 0, disconnects and
     * goes on to the socket checks.
     */
    private boolean checkConnected() {
        long now = System.currentTimeMillis();
        if (connectState == 1
                || connectState == 3) {
            if (now - lastConnectTime > connectTimeout) {
                AppLogger.logError("connect timeout; next reconnect");
                connectState = 0;
                disconnect2("checkConnected timeout");
            } else {
                AppLogger.logError("prepareConnection mState == " + connectState + " return false and wait");
                return false;
            }
        }

        if (mSocket != null) {
            if (mSocket.isOpen() || connectState == 2) {
                long live = now - lastAliveTime;
                // Example with an aliveTimeout of 35000: data last seen 40 s ago disconnects and
                // returns false, so prepareConnectionReady goes on to a new attempt.
                if (live > aliveTimeout) {
                    AppLogger.logError("prepareConnection not active; disconnect;");
                    AppLogger.logError("resion  ,mLastAliveTime" + lastAliveTime + ",now - mLastAliveTime > " + aliveTimeout / 1000 + "s" + !(live > aliveTimeout ? false : true));
                    disconnect2("checkConnected not alive");
                    return false;
                } else if (connectState == 2 && mSocket.isOpen()) {
                    return true;
                } else if (connectState == 2 && !mSocket.isOpen()) {
                    AppLogger.logError("prepareConnection connection is unexpected closed ");
                    connectState = 4;
                }

            }
        }
        return false;
    }

    /**
     * Moves the config to its next IDC, takes both URLs from it, restarts the attempt count,
     * updates the version key and tells the notify listener the new hosts and ports. lcsConfig
     * must be non-null here.
     */
    private void switchIdc() {
        LcsManager.getInstance().lcsConfig.switchIdc();
        primaryUrl = LcsManager.getInstance().lcsConfig.getWssUrl();
        backupUrl = LcsManager.getInstance().lcsConfig.getWsUrl();
        curIdcConnectTimes = 0;
        LcsManager.getInstance().updateVersionKey(lcsToken);


        if (LcsManager.getInstance().notifyListener != null) {
            LcsConfig config = LcsManager.getInstance().lcsConfig;
            LcsManager.getInstance().notifyListener.onConnectionParamsChanged(
                    config.wsHost,
                    config.wsPort,
                    config.wssHost,
                    config.wssPort);
        }

    }

    private void resetConnectErrorTime() {
        AppLogger.logError("prepareConnectionReady.resetConnectErrorTime");
        connectErrorTime = 0;
    }

    /**
     * Public entry to prepareConnectionReady, used after config changes and pong timeouts.
     */
    public boolean connectLcs(String from) {
        AppLogger.logError("prepareConnectionReady.connectLcs from=" + from);
        return prepareConnectionReady(from);
    }

    /**
     * Besides answering, checkConnected may disconnect a timed-out or stale socket.
     */
    public boolean isConnected() {
        if (realDisconnect) {
            connectState = 4;
            AppLogger.logError("isConnected.mRealDisconnect=true");
            return false;
        }

        return checkConnected();
    }

    /**
     * Checks state only, with no liveness test; mSocket is dereferenced only when connectState is
     * 2.
     */
    public boolean isSocketConnected() {
        return connectState == 2 && mSocket.isOpen();
    }

    public boolean hasScsLoopScheduled() {
        return handler != null && handler.hasMessages(7);
    }

    private boolean hasScsLooper = false;


    // 连接线程结束后，安排短连接轮询、ping 检查与配置拉取
    private void scheduleChecks() {

        // Each loop starts only when none of its messages is queued, and its first run comes after
        // one second. The message-7 loop also needs scsInterval above 1000.
        if (scsInterval > 1000 && !handler.hasMessages(7)) {
            handler.removeMessages(7);
            handler.sendEmptyMessageDelayed(7,
                    1000);
            hasScsLooper = true;
        }

        // The ordered-mode loops 77, -1 and -3333 start only while the ordered channel runs. The
        // config loop 10 is always queued and decides for itself whether to continue.
        if (!OrderedMessageChannel.getInstance().isRunning()) {
            LcsLogger.logScsDebug("有序长链接未开启，短链接不执行");
        } else {
            LcsLogger.logScsDebug("有序长链接开启，短链接执行");
            if (!handler.hasMessages(77)) {
                handler.sendEmptyMessageDelayed(77,
                        1000);
            }

            // 定时发送ping
            if (!handler.hasMessages(-1)) {
                handler.sendEmptyMessageDelayed(-1,
                        1000);
            }

            // 检查ping超时
            if (!handler.hasMessages(-3333)) {
                handler.sendEmptyMessageDelayed(-3333,
                        1000);
            }
        }

        // 拉取lcs配置
        if (!handler.hasMessages(10)) {
            handler.sendEmptyMessageDelayed(10,
                    1000);
        }
    }

    /**
     * Deliberate close. realDisconnect is set first, so prepareConnectionReady and the guarded
     * timer cases refuse to reconnect. Then the socket is closed, all queued messages are removed,
     * undelivered dispatches included, and the socket reference is dropped; only openConnect
     * clears realDisconnect again.
     */
    public void closeConnect() {
        AppLogger.logError("ConnectionHelper.closeConnect ");
        try {
            realDisconnect = true;
            notifyCallback = null;
            AppLogger.logError("ConnectionHelper.closeConnect call = null");
            hasScsLooper = false;
            disconnect2("closeConnect");
            handler.removeCallbacksAndMessages(null);
            mSocket = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onPong() {
        // A pong counts as proof of life: it stamps lastPongTime, clears the error window,
        // refreshes lastAliveTime and counts a response.
        lastPongTime = System.currentTimeMillis();
        resetConnectErrorTime();
        lastAliveTime = System.currentTimeMillis();
        responseCount++;
        // The first pong of a new attempt makes responseCount 1, which does not confirm the
        // connection. A pong that brings the count to 2 or more does: reconnectCount resets and
        // the scheme of socketUrl is remembered for shouldUseWss.
        if (responseCount > 1 && reconnectCount > 0) {
            reconnectCount = 0;
            lastSchemeWss = socketUrl.startsWith("wss://");
            AppLogger.logError("receive a pong conntect ok  ,mLastSchemeWss=" +
                    lastSchemeWss);
        } else {
            AppLogger.logError("receive a pong");
        }

        //最近的ping延迟
        if (connectCallback != null) {
            connectCallback.onPong();
            // The round trip is measured from lastPingSentTime, and only while a connect callback
            // exists. Example: a ping at 1000 ms and a pong at 1075 ms give 75, which is reported
            // as MODERATE and sent as the next ping's payload.
            lastPongDelay = (int) (System.currentTimeMillis() - lastPingSentTime);
            connectCallback.onQuality(
                    qualityOf(lastPongDelay), lastPongDelay);
        }
    }

    public void setSecSignParams(String prefix, String... params) {
        // An empty prefix leaves the previous value in place. Params are appended after & as
        // given, without encoding.
        if (TextUtils.isEmpty(prefix)) return;
        final StringBuilder sb = new StringBuilder();
        sb.append("secsign=").append(prefix);
        if (params != null && params.length > 0) {
            for (int i = 0; i < params.length; i++) {
                sb.append("&").append(params[i]);
            }
        }
        secSignParams = sb.toString();
    }

    /**
     * Builds and logs one line with the state label, milliseconds since the last data, both
     * counters and the attempt count, followed by the prefix after a tab.
     */
    private String buildStatus(String prefix) {
        StringBuilder sb = new StringBuilder();

        sb.reverse().
                append("状态:").append(stateNames[connectState]).
                append(" 最新的接收时间:").
                append(System.currentTimeMillis() - lastAliveTime).
                append(" 请求:").
                append(requestCount).
                append(" 响应:").
                append(responseCount).
                append(" 重连:").
                append(reconnectCount);

        if (!TextUtils.isEmpty(prefix)) {
            sb.append("\t").append(prefix);
        }
        AppLogger.logError(sb.toString());
        return sb.toString();
    }

    /**
     * The ping is fresh only while the last ping is under reconnectInterval old and the last RTT
     * ping is under pingIntervalMs old. Example with defaults: a ping sent 31 s ago is stale, so
     * message 8 fires the heartbeat at once.
     */
    private boolean isPingAlive() {
        long now = System.currentTimeMillis();
        long t = (now - lastPingSentTime);
        long rtos = (now - lastRttPingTime);

        if (t < reconnectInterval && rtos < pingIntervalMs) {
            return true; // ping 没过时
        }

        return false;
    }

    /**
     * Returns false once aliveTimeout or more has passed without data, so with the default exactly
     * 35000 ms already counts as timed out. checkConnected uses a strict comparison instead.
     */
    private boolean isAliveWithinTimeout2() {
        long live = System.currentTimeMillis() - lastAliveTime;
        if (live >= aliveTimeout) {
            AppLogger.logError(String.format("超过%s ms，还没收到数据，需要重连,现在已经%s ms", aliveTimeout, live));
            return false;
        }
        return true;
    }

    /**
     * Works only in ordered mode, and only when the config sets both notePingInterval and
     * notePongTimeout above zero. A lastPongTime of 0, as after resetPongState, starts the clock
     * now instead of timing out at once.
     */
    private void checkPongTimeout() {
        if (!OrderedMessageChannel.getInstance().isRunning()) {
            return;
        }

        LcsConfig lcsConfig = LcsManager.getInstance().lcsConfig;
        if (lcsConfig != null && lcsConfig.notePingInterval > 0 && lcsConfig.notePongTimeout > 0) {
            long localTime = lastPongTime;
            long curTime = System.currentTimeMillis();
            if (localTime == 0) {
                lastPongTime = curTime;
                localTime = curTime;
            }
            // The limit itself comes from the reporter's config and has a floor of one second.
            long pongTimeout = ImStatsReporter.getConfig().notePongTimeout;

            if (pongTimeout <= 1000L) {
                pongTimeout = 1000L;
            }


            // Example with a 5000 ms limit: no pong for 6 s stamps lastPongTime to now, then
            // disconnects and reconnects, so the next check waits a full limit again.
            if (curTime - localTime >= pongTimeout) {
                lastPongTime = curTime;
                String from = "pong间隔超时重连, diff= " + (curTime - localTime);
                disconnect2(from);
                connectLcs(from);
            }
        }
    }

    /**
     * Static arguments stored by setPullArgs. A and B go with every config pull, and all three go
     * to the reset service's timers.
     */
    private static long pullArgB = 0L;
    private static long pullArgA = 0L;
    private static long pullArgC = 0L;
    private boolean pongWaiting = false;

    private static ResultCallback6<String> getShortLinkCallback() {
        return shortLinkCallback;
    }


    /**
     * Called when the socket opens: marks state 2, clears the error window, counts the link as
     * alive now and restarts the heartbeat, liveness and staleness timers. Zeroing
     * lastPingSentTime makes isPingAlive fail on its first run after checkAliveDelay, so the
     * heartbeat fires at once.
     */
    public void onOpenConnect() {

        connectState = 2;
        connectWebSocketSuccess = true;
        resetConnectErrorTime();

        lastAliveTime = System.currentTimeMillis();

        AppLogger.logError("prepareConnection lib --> STATE_CONNECTED   mConnectCallback=" + connectCallback + " ; mConnection=[" + mSocket + "]");
        handler.removeMessages(1);
        lastPingSentTime = 0;//resend new ping as soon as possible
        handler.sendEmptyMessageDelayed(1, reconnectInterval);
        //检查网络状态
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, netStateDelay);
        //检查ping是否过时，决定是否需要立即发送ping
        handler.removeMessages(8);
        handler.sendEmptyMessageDelayed(8, checkAliveDelay);


        if (connectCallback != null) {
            connectCallback.onOpen();
        }

        buildStatus("onOpenConnect");
    }

    /**
     * 处理收到的文本消息
     *
     * @param message 消息内容
     * @param ret     1000 表示长连接消息，1001 表示短链接拉取的消息
     */
    public void onTextMessage(String message, int ret) {
        // Empty input is ignored. Source 1000 is the socket and refreshes lastAliveTime; source
        // 1001 is HTTP polling and does not, so polled data alone never satisfies the liveness
        // checks. Both sources count as responses.
        if (TextUtils.isEmpty(message)) return;

        if (ret == 1000) {
            lastAliveTime = System.currentTimeMillis();
        }
        responseCount++;

        long smallTime = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        // The patterns match the escaped form inside a nested JSON string. A danmaku is dropped if
        // it comes under 1000 ms after the last accepted one: accepted at 0, dropped at 600,
        // accepted at 1200.
        if (message.contains("\\\"sig_no\\\":31045")) {
            // 弹幕消息限流
            String logType = "弹幕";

            long ss = now - lastDanmakuTime;
            if (ss < 1000) {
                AppLogger.logError("ConnectionHelper.onText  ss= " + ss + "], " + logType + "，不符合时间间隔，丢弃  use=" + (System.currentTimeMillis() - smallTime) + "  ,msg = [" + message);
                return;
            } else {
                lastDanmakuTime = now;
            }
        }
        // Chat messages follow the same rule with 300 ms. A message matching both patterns must
        // pass both checks, and an accepted danmaku check still updates its timestamp even if the
        // chat check then drops the message.
        if (message.contains("\\\"sig_no\\\":33001")) {
            // 聊天消息限流
            String logType = "聊天";

            long ss = now - lastChatMsgTime;
            if (ss < 300) {
                AppLogger.logError("ConnectionHelper.onText  ss= " + ss + "], " + logType + "，不符合时间间隔，丢弃  use=" + (System.currentTimeMillis() - smallTime) + "  ,msg = [" + message);
                return;
            } else {
                lastChatMsgTime = now;
            }
        }
        // The second argument is true for socket messages and false for polled ones.
        PullMessageModel model = PullMessageModel.parseJsonToModel(message, (1001 != ret));

        // The parsed model reaches notifyCallback through message 6 on the main thread.
        Message msg = handler.obtainMessage();
        msg.what = 6;
        msg.obj = model;
        handler.sendMessage(msg);
    }

    /**
     * Socket close: marks state 4 and notifies the connect callback. A deliberate close also stops
     * the heartbeat, liveness, staleness and connect timers and drops notifyCallback; any other
     * close reconnects through prepareFromOnClose.
     */
    public void onCloseConnect(int code, String reason, boolean remote, String from) {
        AppLogger.logError("onCloseConnect code = [" + code + "], reason = [" + reason + "], remote = [" + remote + "] from=[" + from + "]");

        connectState = 4;
        if (connectCallback != null) {
            connectCallback.onClose();
        }
        if (realDisconnect) {
            handler.removeMessages(4);
            handler.removeMessages(8);
            handler.removeMessages(1);
            handler.removeMessages(2);
            notifyCallback = null;
            AppLogger.logError("ConnectionHelper.onCloseConnect call = null");
        }
        buildStatus("onCloseConnect");
        if (realDisconnect) {
            return;
        }
        prepareFromOnClose("onclose");


    }

    /**
     * Binary frames only count toward liveness and responses; they are not parsed or dispatched.
     */
    public void onBinaryMessage(byte[] rawPayload) {
        resetConnectErrorTime();
        lastAliveTime = System.currentTimeMillis();
        responseCount++;
        AppLogger.logError("ConnectionHelper.onBin rawPayload = [" + rawPayload + "]");
    }

    public void setCuid(String cuid) {
        // Null or empty becomes an empty string, which is sent as a header only on identity
        // sessions.
        this.cuid = TextUtils.isEmpty(cuid) ? "" : cuid;
    }

    /**
     * Empty text fails with a parameter error. Otherwise the connection must pass
     * prepareConnectionReady, and a refusal reports a network error; true means the text was
     * handed to the socket, not that it was delivered.
     */
    public boolean sendText(String msg, final LcsCallback callback) {
        if (!TextUtils.isEmpty(msg)) {
            if (!prepareConnectionReady("sendtext")) {
                AppLogger.logError(String.format("Send text[%s] request fail -- NO GOOD CONNECTION 1", msg));
                if (callback != null) {
                    callback.onError("网络异常");
                }
                return false;
            }
            if (mSocket != null) {
                requestCount++;
                mSocket.sendText(msg);
                return true;
            }
        } else if (callback != null) {
            callback.onError("参数错误");
        }
        return false;
    }

    public boolean isRealDisconnect() {
        return realDisconnect;
    }


    /**
     * 设置拉取lcs新配置所用的参数
     */
    public void setPullArgs(long a, long b, long c) {
        pullArgB = b;
        pullArgA = a;
        pullArgC = c;
    }

    private LcsCallback notifyCallback = null;

    /**
     * Receives every dispatched message. Deliberate closes reset it to null.
     */
    public void setLcsNotifyCallBack(LcsCallback callback) {
        AppLogger.logError("ConnectionHelper.setLcsNotifyCallBack call = [" + callback + "]");
        this.notifyCallback = callback;
    }

    /**
     * A lastPongTime of 0 makes checkPongTimeout restart its clock instead of firing.
     */
    public void resetPongState() {
        pongWaiting = false;
        lastPongTime = 0;
    }

    /**
     * 设置 wss 长连接地址
     */
    public void setPrimaryUrl(String primaryUrl) {
        // wss URL, used whenever shouldUseWss returns true; switchIdc overwrites it.
        this.primaryUrl = primaryUrl;
    }

    /**
     * 设置重连间隔
     *
     * @param interval 重连间隔，毫秒数
     */
    public void setReconnectInterval(int interval) {
        // Sets the heartbeat period of message 1 and the ping staleness limits: isPingAlive uses
        // the full value and shouldSendPing uses half of it.
        this.reconnectInterval = interval;
    }

    /**
     * Window after the first close in which close-triggered reconnects continue; zero or less
     * means no limit.
     */
    public void setConnectIntervalThreshold(long intervalInMillis) {
        this.connectIntervalThreshold = intervalInMillis;
    }

    /**
     * Attempts allowed per IDC before switchIdc runs; 0 switches on every attempt.
     */
    public void setIdcConnectLimit(final int limit) {
        this.idcConnectLimit = limit;
    }

}
