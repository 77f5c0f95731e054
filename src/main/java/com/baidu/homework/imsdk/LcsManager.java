/*
 * Manages one long-lived connection per process. startConnect closes any earlier session and loads
 * a config, but only for the "fudao" or "zixi" app ids. connect then pushes timeouts, URLs, sign
 * params, pull arguments and a message filter into ConnectionHelper before opening the secure URL.
 * Connection callbacks drive a main-thread Handler: onOpen reloads the stored last message version
 * id and starts a one-second polling task that requests a pull after a quiet loop interval, while
 * onClose stops that task and delays the listener's onClose by three seconds. The last version id
 * is stored per user under a key built from "LastVersionId", the app id, the uid and the current
 * IDC tag.
 */
package com.baidu.homework.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.media.AppLogger;
import com.baidu.media.ConnectCallback;
import com.baidu.media.ConnectionHelper;
import com.baidu.media.ConnectionListener2;
import com.baidu.media.ImStatsReporter;
import com.baidu.media.LiveKvUtils;
import com.baidu.media.Listener;
import com.baidu.media.NetworkQuality;
import com.baidu.media.OrderedMessageChannel;
import com.baidu.media.PacketHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LcsManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String appId = "";
    /**
     * Main-looper handler shared by the polling task and the deferred close message.
     * removeCallbacksAndMessages(null), called from resetLoop, closeConnect and onClose, cancels
     * both the loop and any pending 1001 message at once.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            // When the PatchProxy result is supported, its result replaces the method and the body
            // below is skipped; most methods here begin with this same check.
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 11557, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // 1001 is posted by the connection onClose callback with a 3000 ms delay and removed
            // by onOpen, so the listener sees onClose only when no reopen happened within that
            // window.
            if (message.what == 1001) {
                ConnectionListener2 listener = LcsManager.this.notifyListener;
                if (listener != null) {
                    listener.onClose();
                }
            }
        }
    };
    /**
     * Config of the current session: startConnect sets it and closeConnect nulls it. It is read by
     * the IDC tag helpers, transferOldVersionId and getLoopIntervalMs.
     */
    public LcsConfig lcsConfig;
    /**
     * Receives onConnectOpen and onConnectClose from the connection callbacks; release sets it to
     * null.
     */
    public Listener connectListener;
    private LcsEventListener mEventListener = null;
    /**
     * Per-user storage key for the last version id, built by connect only when the sign is valid.
     * closeConnect empties it, and while it is empty getLastVersionId returns 0.
     */
    private String mLastVersionKey = "";
    private long mLastVersionValue = 0;
    private String lastVersionIdKey = "";
    /**
     * Starts true and is cleared by the first transferOldVersionId call; closeConnect leaves it
     * alone, so the migration runs at most once for this single instance.
     */
    private boolean mIsOldVersion = true;
    int connectState = 0;
    /**
     * Handlers keyed by app id. Hashtable synchronizes each get and put; addDealMessageReceived
     * fills it and closeConnect empties it.
     */
    private Hashtable<String, PacketHandler> messageHandlers = new Hashtable<>();
    public ConnectionListener2 notifyListener;
    public String secondId = "";
    /**
     * Default pull interval. getLoopIntervalMs overwrites it with a positive ackSyncInterval, and
     * that value then stays even after the config is cleared.
     */
    private int loopIntervalMs = 60000;
    /**
     * Tick period of the polling task: it checks once per this many ms, so a due pull is sent
     * within about one tick of the interval elapsing.
     */
    private int loopDelayMs = 1000;
    /**
     * Time of the last recorded activity. resetLoop sets it on open and setLastActiveTime sets it
     * from outside; the polling task measures idleness from it.
     */
    private long lastActiveTime = 0;
    // Pulls messages when nothing arrived for a loop interval, then reschedules itself.
    private Runnable loopTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11558, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // While disconnected no pull is sent, but the task still reschedules, so polling picks
            // up again by itself once isLcsConnected turns true.
            if (LcsManager.this.isLcsConnected()) {
                // Example: with ackSyncInterval 0 the interval is 60000 ms, so a lastActiveTime
                // 61000 ms ago triggers a pull. The task never moves lastActiveTime itself, so it
                // pulls on every tick until setLastActiveTime or resetLoop moves it.
                if (System.currentTimeMillis() - LcsManager.this.lastActiveTime >= LcsManager.this.getLoopIntervalMs()) {
                    PullMessageModel.sendPullMessage(LcsManager.this.lastMsgVersionId, LcsManager.this.appId, "loop");
                }
            } else {
                AppLogger.logError("LcsManager.run 拉取消息发送失败,因没现在没有连上长连接;");
            }
            // Rescheduling is unconditional; only removeCallbacksAndMessages(null) on the handler
            // stops this loop.
            LcsManager.this.handler.postDelayed(this, LcsManager.this.loopDelayMs);
        }
    };

    /**
     * Callbacks from connect. onConnectReady fires when the sign is still valid, before
     * openConnect is called; onSignError fires when the sign has expired.
     */
    public interface LcsEventListener {
        void onSignError(String str, LcsConfig lcsConfig);

        void onConnectReady(String str, LcsConfig lcsConfig);
    }

    /**
     * Holder idiom: the JVM initializes this class, and so builds the single LcsManager, on the
     * first getInstance call, and the class-initialization lock ensures only one instance is made.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final LcsManager instance = new LcsManager();
    }

    public static class MessageHandlerFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Every non-empty key, "fudao" or any other, yields LcsOldReceiver.getInstance(). Only an
         * empty or null key gives null, and addDealMessageReceived then registers nothing.
         */
        public static PacketHandler createMessageHandler(String str) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 11559, new Class[]{String.class}, PacketHandler.class);
            if (result.isSupported) {
                return (PacketHandler) result.result;
            }
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            if (str.equals("fudao")) {
                return LcsOldReceiver.getInstance();
            }
            return LcsOldReceiver.getInstance();
        }
    }

    public static LcsManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11509, new Class[0], LcsManager.class);
        if (result.isSupported) {
            return (LcsManager) result.result;
        }
        return InstanceHolder.instance;
    }

    private LcsManager() {
    }

    /**
     * Connects through ConnectionHelper only when hasLcsConfigData is set. startConnect clears
     * that flag first, and connect sets it once a non-null config arrives, even if the sign then
     * proves expired.
     */
    public boolean connectLcs(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 11527, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        AppLogger.logError("LcsManager.connectLcs from=[" + str + "] hasLcsConfigData=[" + this.hasLcsConfigData + "]");
        if (!this.hasLcsConfigData) {
            return false;
        }
        return ConnectionHelper.getInstance().connectLcs(str);
    }

    /**
     * Restarts the session from scratch. str must be non-null, because the equals call runs
     * outside the try. Returns false when no usable config exists, the sign has expired,
     * openConnect fails, or any exception is thrown while loading or connecting.
     */
    public boolean startConnect(String str, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 11515, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        OrderedMessageChannel.getInstance().start();
        this.hasLcsConfigData = false;
        boolean equals = str.equals(this.appId);
        ImStatsReporter.logEvent("LCS_START_CONNECT", "appId", str, "secondId", str2);
        AppLogger.logError("LcsManager.startConnect appId = [" + str + "], mAppId=[" + this.appId + "] secondId = [" + str2 + "] appIdEquals=[" + equals + "] mLcsConfig=" + this.lcsConfig);
        // closeConnect resets appId to an empty string. The next lines restore it when the same
        // app is reconnected; a different app id is stored later by connect.
        closeConnect("before start connect");
        if (equals) {
            this.appId = str;
        }
        try {
            this.lcsConfig = getLcsConfig(str);
            AppLogger.logError("LcsManager.startConnect mLcsConfig = [" + this.lcsConfig + "]");
            return connect(str, str2, this.lcsConfig);
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Only "fudao" and "zixi" get a config. An empty or other id gives null, as do a config with
     * imUser off or an empty wsHost, or an exception while loading; connect then returns false.
     */
    private LcsConfig getLcsConfig(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 11516, new Class[]{String.class}, LcsConfig.class);
        if (result.isSupported) {
            return (LcsConfig) result.result;
        }
        AppLogger.logError("LcsManager.getLcsConfig appId = [" + str + "]");
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (!str.equals("fudao") && !str.equals("zixi")) {
            return null;
        }
        try {
            LcsConfig loadLcsConfig = loadLcsConfig();
            AppLogger.logError("LcsManager.getLcsConfig config = [" + loadLcsConfig + "]");
            if (loadLcsConfig == null || !loadLcsConfig.imUser || TextUtils.isEmpty(loadLcsConfig.wsHost)) {
                return null;
            }
            return loadLcsConfig;
        } catch (Exception e) {
            AppLogger.logError("LcsManager.getLcsConfig exception：\n" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True once connect has received a non-null config during the current startConnect; it gates
     * connectLcs.
     */
    private boolean hasLcsConfigData = false;

    /**
     * Synchronized on the instance, so two connect calls cannot interleave their ConnectionHelper
     * setup. An empty app id returns false. The same app id while connected returns true without
     * reconfiguring. appId is stored before the null-config check, so a failed lookup still
     * records the requested id.
     */
    private synchronized boolean connect(String str, String str2, LcsConfig config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2, config}, this, changeQuickRedirect, false, 11518, new Class[]{String.class, String.class, LcsConfig.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean z = false;
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        AppLogger.logError("LcsManager.connect appId = [" + str + "], mAppId = [" + this.appId + "], secondId = [" + str2 + "], cfg = [" + config + "]");
        if (this.appId.equals(str) && isLcsConnected()) {
            return true;
        }
        this.appId = str;
        if (config == null) {
            return false;
        }
        this.hasLcsConfigData = true;
        AppLogger.logError("LcsManager.connect 数据准备完成,开始连接getApproximateServerTimeMillis() = [" + DateFormat.getInstance().format(new Date(ImStatsReporter.getSignAvailableTime())) + "], cfg.expireTime = [" + DateFormat.getInstance().format(new Date(config.signAvailableTime)) + "], 合法吗 = [" + (ImStatsReporter.getSignAvailableTime() < config.signAvailableTime) + "]");
        ImStatsReporter.logEvent("YK_N325_24_1");
        // The sign counts as valid only while the reported time is strictly below
        // config.signAvailableTime. For example 1000 against 2000 connects, while equal values
        // take the sign-error path below.
        if (ImStatsReporter.getSignAvailableTime() < config.signAvailableTime) {
            z = true;
        }
        if (z) {
            // Passes the lcsConfig field rather than the config argument; startConnect assigns
            // that field just before calling, so both refer to the same object there.
            if (this.mEventListener != null) {
                this.mEventListener.onConnectReady(str, this.lcsConfig);
            }
            // Key example: app "fudao", uid 42 and current IDC tag "t1" give
            // "LastVersionIdfudao42t1". Without an IDC list in the config, the tag part is empty.
            StringBuilder sb = new StringBuilder();
            sb.append("LastVersionId");
            sb.append(str);
            sb.append(ImStatsReporter.getUid());
            sb.append(getCurrentIdcTag());
            this.mLastVersionKey = sb.toString();
            // The plain ws URL is registered as the backup; the secure URL is the one passed to
            // openConnect below.
            ConnectionHelper.getInstance().setBackupUrl(config.getWsUrl());
            try {
                // A Throwable from fetching or setting the cuid is only printed, so connection
                // setup goes on without it.
                ConnectionHelper.getInstance().setCuid(ImStatsReporter.getCuid());
            } catch (Throwable th) {
                th.printStackTrace();
            }
            // Runs after the lcsConfig field is set, because the tagged key it writes uses that
            // config's idcIdx.
            transferOldVersionId(this.mIsOldVersion, str);
            // These setters forward to ConnectionHelper: load sets the IDC strategy, pingInterval
            // the reconnect interval (3000 below 1000 ms), netCheckInterval the alive timeout
            // (8000 below 1000 ms), failTimes the IDC connect limit, and getConfInterval the
            // connect-interval threshold.
            setPushEnabled(config.load);
            setConnectTimeout(config.pingInterval);
            setHeartbeatTimeout(config.netCheckInterval);
            setReadTimeout(config.failTimes);
            setKeepAliveTimeout(config.getConfInterval);
            // Pull arguments come from the secondId JSON. secondId is stored before load so that
            // updateNotifyCallBack can later rebuild the same receiver.
            setLessonInfo(str2);
            this.secondId = str2;
            load(str, str2);
            // The sign params use this.appId, which already equals str at this point.
            ConnectionHelper.getInstance().setSecSignParams(config.connSign, "product=" + this.appId);
            ConnectionHelper.getInstance().setScsInterval(config.scsInterval);
            // Registers a handler for this app id before the socket is opened.
            addDealMessageReceived(str);
            // If openConnect returns false, the failure is logged, reported with code 0 and desc
            // connectFail, and connect returns false.
            if (!ConnectionHelper.getInstance().openConnect(config.getWssUrl(), new ConnectCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReconnect() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11555, new Class[0], Void.TYPE).isSupported) {
                        ConnectionListener2 listener = LcsManager.this.notifyListener;
                        if (listener != null) {
                            listener.onReconnect();
                        }
                    }
                }

                @Override
                public void onReady() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11554, new Class[0], Void.TYPE).isSupported) {
                        ConnectionListener2 listener = LcsManager.this.notifyListener;
                        if (listener != null) {
                            listener.onReady();
                        }
                    }
                }

                @Override
                public void onConnectQuality(NetworkQuality networkQuality, long j) {
                    if (!PatchProxy.proxy(new Object[]{networkQuality, new Long(j)}, this, changeQuickRedirect, false, 11556, new Class[]{NetworkQuality.class, Long.TYPE}, Void.TYPE).isSupported) {
                        AppLogger.logError("LcsManager.onConnectQuality quality = [" + networkQuality + "], time = [" + j + "]");
                    }
                }

                @Override
                public void onOpen() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11552, new Class[0], Void.TYPE).isSupported) {
                        ImStatsReporter.logEvent("YK_N325_25_1", "code", "1");
                        ImStatsReporter.logEvent("LCS_CONNECT_SUCCESS", "appId", str, "secondId", str2);
                        // Records now as the last receive time and cancels a deferred close
                        // notification from a recent onClose. It then reloads lastMsgVersionId
                        // before resetLoop restarts polling, because the loop's pulls send that
                        // id.
                        LcsNewReceiver.lastReceiveTime.set(System.currentTimeMillis());
                        LcsManager.this.handler.removeMessages(1001);
                        LcsManager.this.refreshLastMsgVersionId();
                        LcsManager.this.resetLoop();
                        ((OrderedMessageChannel) OrderedMessageChannel.getInstance()).onLongLinkConnected();
                        ConnectionListener2 listener = LcsManager.this.notifyListener;
                        if (listener != null) {
                            listener.onOpen();
                        }
                        // Exceptions from the connect listener are printed and do not stop the
                        // rest of the callback.
                        try {
                            ConnectionHelper.getInstance().getLastConnectTime();
                            // getInstance() returns this same singleton, so this reads its own
                            // connectListener.
                            if (getInstance().connectListener != null) {
                                getInstance().connectListener.onConnectOpen();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onClose() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11553, new Class[0], Void.TYPE).isSupported) {
                        AppLogger.logError("LcsManager.onClose 断了重连  mAppId=" + LcsManager.this.appId + " , secondId=" + str2 + " , this.mSecondId=" + LcsManager.this.secondId + " , mLcsConfig=" + LcsManager.this.lcsConfig);
                        // Clearing all handler work stops the polling task and any earlier pending
                        // close. The 1001 message posted 3000 ms later notifies notifyListener
                        // unless onOpen removes it first. Polling resumes only through resetLoop
                        // on the next onOpen.
                        if (LcsManager.this.handler != null) {
                            LcsManager.this.handler.removeCallbacksAndMessages(null);
                            LcsManager.this.handler.sendEmptyMessageDelayed(1001, 3000);
                        }
                        try {
                            if (getInstance().connectListener != null) {
                                getInstance().connectListener.onConnectClose();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            })) {
                ImStatsReporter.logEvent("YK_N325_25_1", "code", "0", "desc", "connectFail");
                AppLogger.logError("连接lcs失败");
                return false;
            }
            AppLogger.logError("开始连接lcs");
            return true;
        }
        // Expired sign: reported with code 0 and desc signError, and onSignError tells the caller.
        // hasLcsConfigData stays true, so connectLcs is still allowed.
        ImStatsReporter.logEvent("YK_N325_25_1", "code", "0", "desc", "signError");
        AppLogger.logError("连接lcs失败sign过期");
        if (this.mEventListener != null) {
            this.mEventListener.onSignError(str, this.lcsConfig);
        }
        return false;
    }

    /**
     * Builds the app-specific filter from secondId and installs a new LcsNewReceiver with it;
     * called by connect and updateNotifyCallBack.
     */
    private void load(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 11524, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String buildFilter = buildFilter(str, str2);
        AppLogger.logError("LcsManager.setLcsNotifyCallBack appId = [" + str + "], filter = [" + buildFilter + "], secondId = [" + str2 + "]");
        ConnectionHelper.getInstance().setLcsNotifyCallBack(LcsNewReceiver.createReceiver(str, buildFilter));
    }

    /**
     * Also drops any pending 1001 message and restarts the activity clock, so the first pull comes
     * a full loop interval after open.
     */
    private void resetLoop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11538, new Class[0], Void.TYPE).isSupported) {
            this.handler.removeCallbacksAndMessages(null);
            this.lastActiveTime = System.currentTimeMillis();
            this.handler.postDelayed(this.loopTask, (long) this.loopDelayMs);
        }
    }

    /**
     * Copies the value stored under the legacy key (no IDC tag) to the key tagged with
     * defaultIdcIndex, or index 0 without a config, unless that key already holds a value at
     * least as large. The flag is cleared first so a failure cannot
     * repeat the move.
     */
    private void transferOldVersionId(boolean z, String str) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0), str}, this, changeQuickRedirect, false, 11519, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        AppLogger.logError("LcsManager.transferOldVersionId transfer = [" + z + "], appId = [" + str + "]");
        if (z) {
            this.mIsOldVersion = false;
            long readLastVersionId = readLastVersionId("LastVersionId" + str + ImStatsReporter.getUid());
            StringBuilder sb = new StringBuilder();
            sb.append("LastVersionId");
            sb.append(str);
            sb.append(ImStatsReporter.getUid());
            LcsConfig lcsConfig2 = this.lcsConfig;
            int i = 0;
            if (lcsConfig2 != null) {
                i = lcsConfig2.idcIdx;
            }
            // The tag is chosen by idcIdx. An out-of-range index falls back to the first entry,
            // and no config gives "". mLastVersionKey uses currentIdcIndex instead, so the two
            // keys can differ.
            sb.append(getIdcTagAt(i));
            String newKey = sb.toString();
            // Strict comparison: a legacy value of 0, or one equal to the tagged value, writes
            // nothing. The legacy key itself stays in storage.
            if (readLastVersionId > readLastVersionId(newKey)) {
                saveLastVersionId(newKey, readLastVersionId);
            }
        }
    }

    /**
     * An empty key returns 0 without reading storage.
     */
    private long readLastVersionId(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 11529, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        } else if (TextUtils.isEmpty(str)) {
            return 0;
        } else {
            return LiveKvUtils.getLongForUser(str);
        }
    }

    /**
     * Writes only for a logged-in user and a positive id, so 0 or negative ids never overwrite a
     * stored value.
     */
    void saveLastVersionId(String str, long j) {
        if (PatchProxy.proxy(new Object[]{str, new Long(j)}, this, changeQuickRedirect, false, 11530, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ImStatsReporter.isLogin()) {
            if (j > 0) {
                if (!TextUtils.isEmpty(j + "")) {
                    LiveKvUtils.putLongForUser(str, j);
                }
            }
        }
    }

    private void setKeepAliveTimeout(long j) {
        if (!PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 11542, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            ConnectionHelper.getInstance().setConnectIntervalThreshold(j);
        }
    }

    private void setReadTimeout(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11541, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ConnectionHelper.getInstance().setIdcConnectLimit(i);
    }

    /**
     * Values under 1000 ms, including 0 or negative ones, become 8000; for example 500 gives 8000
     * and 15000 stays 15000.
     */
    private void setHeartbeatTimeout(int i) {
        int i2;
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11546, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i < 1000) {
            i2 = 8000;
        } else {
            i2 = i;
        }
        ConnectionHelper.getInstance().setAliveTimeout(i2);
    }

    /**
     * Values under 1000 ms become 3000; for example 0 gives 3000 and 5000 stays 5000.
     */
    private void setConnectTimeout(int i) {
        int i2;
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11540, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i < 1000) {
            i2 = 3000;
        } else {
            i2 = i;
        }
        ConnectionHelper.getInstance().setReconnectInterval(i2);
    }

    /**
     * Re-applies a config to ConnectionHelper without opening a connection, and a null config is
     * ignored. Unlike connect it also sets the primary URL. It does not store the argument in
     * lcsConfig, so the rebuilt version key uses the IDC tag of the config already in that field.
     */
    public void applyConfig(LcsConfig lcsConfig2) {
        if (!PatchProxy.proxy(new Object[]{lcsConfig2}, this, changeQuickRedirect, false, 11539, new Class[]{LcsConfig.class}, Void.TYPE).isSupported && lcsConfig2 != null) {
            ConnectionHelper.getInstance().setBackupUrl(lcsConfig2.getWsUrl());
            ConnectionHelper.getInstance().setPrimaryUrl(lcsConfig2.getWssUrl());
            ConnectionHelper.getInstance().setUseIdcStrategy(lcsConfig2.load);
            setConnectTimeout(lcsConfig2.pingInterval);
            setHeartbeatTimeout(lcsConfig2.netCheckInterval);
            ConnectionHelper.getInstance().setIdcConnectLimit(lcsConfig2.failTimes);
            ConnectionHelper.getInstance().setConnectIntervalThreshold(lcsConfig2.getConfInterval);
            ConnectionHelper.getInstance().setScsInterval(lcsConfig2.scsInterval);
            ConnectionHelper.getInstance().setSecSignParams(lcsConfig2.connSign, "product=" + this.appId);
            this.mLastVersionKey = "LastVersionId" + this.appId + ImStatsReporter.getUid() + getCurrentIdcTag();
        }
    }

    /**
     * For "fudao", returns secondId's lessonid as a decimal string, e.g. {"lessonid":123} gives
     * "123". For "dayi" it returns the serviceid string. "zixi" and other ids give "", as do a
     * missing key, an empty secondId or malformed JSON. str must be non-null.
     */
    private String buildFilter(String str, String str2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 11526, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (str.equals("fudao")) {
            if (!TextUtils.isEmpty(str2)) {
                try {
                    JSONObject jSONObject = new JSONObject(str2);
                    if (jSONObject.has("lessonid")) {
                        return jSONObject.getInt("lessonid") + "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return "";
        } else if (str.equals("zixi")) {
            return "";
        } else {
            if (str.equals("dayi")) {
                if (!TextUtils.isEmpty(str2)) {
                    try {
                        JSONObject jSONObject2 = new JSONObject(str2);
                        if (jSONObject2.has("serviceid")) {
                            return jSONObject2.getString("serviceid");
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                return "";
            }
            return "";
        }
    }

    /**
     * Moving this value forward postpones the polling task's next pull by a full loop interval.
     */
    public void setLastActiveTime(long j) {
        this.lastActiveTime = j;
    }

    /**
     * Side effect: a positive ackSyncInterval overwrites loopIntervalMs. Otherwise the last stored
     * value, 60000 by default, is returned.
     */
    public int getLoopIntervalMs() {
        LcsConfig lcsConfig2 = this.lcsConfig;
        if (lcsConfig2 != null && lcsConfig2.ackSyncInterval > 0) {
            this.loopIntervalMs = lcsConfig2.ackSyncInterval;
        }
        return this.loopIntervalMs;
    }

    private LcsConfig loadLcsConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11517, new Class[0], LcsConfig.class);
        if (result.isSupported) {
            return (LcsConfig) result.result;
        }
        return ImStatsReporter.getConfig();
    }

    /**
     * Falls back to "fudao" whenever appId is empty, for example after closeConnect.
     */
    public String getCurrentAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11510, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(getInstance().appId)) {
            return "fudao";
        } else {
            return getInstance().appId;
        }
    }

    /**
     * Removing handler work also drops a pending deferred close, so the listener gets no onClose
     * for this teardown. lastMsgVersionId, hasLcsConfigData, notifyListener and mIsOldVersion are kept.
     */
    public void closeConnect(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 11535, new Class[]{String.class}, Void.TYPE).isSupported) {
            AppLogger.logError("LcsManager.closeConnect" + str);
            // Clearing handler work first stops the polling task before the config and key it
            // relies on are reset.
            this.handler.removeCallbacksAndMessages(null);
            this.lcsConfig = null;
            this.appId = "";
            this.mLastVersionKey = "";
            this.mLastVersionValue = 0;
            this.connectState = 0;
            AppLogger.logError("LcsManager.closeConnect.lastMsgVersionId= " + this.lastMsgVersionId);
            // Emptying the handlers lets the next connect's addDealMessageReceived create them
            // again.
            this.messageHandlers.clear();
            ConnectionHelper.getInstance().closeConnect();
        }
    }

    /**
     * True while the socket is connected, or while ConnectionHelper has an SCS loop scheduled.
     */
    public boolean isConnectedOrConnecting() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11537, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (ConnectionHelper.getInstance().isConnected() || ConnectionHelper.getInstance().hasScsLoopScheduled()) {
            return true;
        }
        return false;
    }

    /**
     * Delegates to OrderedMessageChannel.setActive; no ConnectionHelper state is changed here.
     */
    public void setNetworkEnabled(boolean z) {
        if (!PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 11513, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            OrderedMessageChannel.getInstance().setActive(z);
        }
    }

    public boolean isRealDisconnect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11512, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean isRealDisconnect = ConnectionHelper.getInstance().isRealDisconnect();
        AppLogger.logError("LcsManager.ismRealDisconnect isRealDisconnect = [" + isRealDisconnect + "]");
        return isRealDisconnect;
    }

    /**
     * A null config or empty IDC list gives "". A currentIdcIndex outside the list falls back to
     * the first entry, e.g. index 3 with two entries gives entry 0's tag.
     */
    public String getIdcTag(LcsConfig lcsConfig2) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lcsConfig2}, this, changeQuickRedirect, false, 11521, new Class[]{LcsConfig.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (lcsConfig2 == null) {
            return "";
        } else {
            List<LcsConfig.IdcListItem> list = lcsConfig2.idcList;
            if (list == null || list.size() == 0) {
                return "";
            }
            AppLogger.logError("LcsManager.getIdcTag.curIdcIndex=[" + lcsConfig2.currentIdcIndex + "]");
            if (lcsConfig2.currentIdcIndex < 0 || lcsConfig2.currentIdcIndex >= list.size()) {
                return list.get(0).idcTag;
            }
            return list.get(lcsConfig2.currentIdcIndex).idcTag;
        }
    }

    /**
     * Same selection as getIdcTag applied to the lcsConfig field, so it returns "" after
     * closeConnect.
     */
    public String getCurrentIdcTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11520, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (this.lcsConfig == null) {
            return "";
        } else {
            List<LcsConfig.IdcListItem> list = this.lcsConfig.idcList;
            if (list == null || list.size() == 0) {
                return "";
            }
            AppLogger.logError("LcsManager.getIdcTag.curIdcIndex=[" + this.lcsConfig.currentIdcIndex + "]");
            if (this.lcsConfig.currentIdcIndex < 0 || this.lcsConfig.currentIdcIndex >= list.size()) {
                return list.get(0).idcTag;
            }
            return list.get(this.lcsConfig.currentIdcIndex).idcTag;
        }
    }

    /**
     * Reports ConnectionHelper's socket-level state, whereas isLcsConnected uses
     * ConnectionHelper.isConnected.
     */
    public boolean isLcsEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11534, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return ConnectionHelper.getInstance().isSocketConnected();
    }

    public boolean isLcsConnected() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11536, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return ConnectionHelper.getInstance().isConnected();
    }

    /**
     * Returns the ordered message channel's position, not a value computed from the local clock.
     */
    public long getServerTimeMillis() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11533, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return OrderedMessageChannel.getInstance().getPosition();
    }

    public void setEventListener(LcsEventListener lcsEventListener) {
        this.mEventListener = lcsEventListener;
    }

    /**
     * Writes under the current mLastVersionKey, only for a logged-in user and a positive id. The
     * start time is taken before the write and passed to recordVersionSave.
     */
    void saveLastVersionIdToDb(long j) {
        if (PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 11531, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        AppLogger.logError("LcsManager.saveLastVersionIdToDb lastVersonId = [" + j + "]");
        if (ImStatsReporter.isLogin() && j > 0) {
            LiveKvUtils.putLongForUser(this.mLastVersionKey, j);
            recordVersionSave(currentTimeMillis, String.format("saveLastVersionIdToDb versionIdValue = [%s = %s]", this.mLastVersionKey, Long.valueOf(j)));
        }
    }

    public void recordVersionSave(long j, String str) {
    }

    /**
     * Reinstalls the receiver from the stored appId and secondId, so it reflects whatever connect
     * last saved.
     */
    public void updateNotifyCallBack() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11523, new Class[0], Void.TYPE).isSupported) {
            AppLogger.logError("LcsManager.updateLcsNotifyCallBack msg = [NotifyCallBacks == null]");
            load(this.appId, this.secondId);
        }
    }

    /**
     * Same key formula as connect, using the given app id and the current IDC tag.
     * getLastVersionId reads storage again once the key changes.
     */
    public void updateVersionKey(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 11545, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.mLastVersionKey = "LastVersionId" + str + ImStatsReporter.getUid() + getCurrentIdcTag();
        }
    }

    /**
     * Reads lessonid, liveRoomId and courseid as longs, each 0 when absent; e.g. {"lessonid":7}
     * passes (7, 0, 0). Empty input or malformed JSON leaves the pull arguments unchanged.
     */
    public void setLessonInfo(String str) {
        long j;
        long j2;
        long j3;
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 11544, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.has("lessonid")) {
                    j = jSONObject.getLong("lessonid");
                } else {
                    j = 0;
                }
                if (jSONObject.has("liveRoomId")) {
                    j2 = jSONObject.getLong("liveRoomId");
                } else {
                    j2 = 0;
                }
                if (jSONObject.has("courseid")) {
                    j3 = jSONObject.getLong("courseid");
                } else {
                    j3 = 0;
                }
                ConnectionHelper.getInstance().setPullArgs(j, j2, j3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Last version id, loaded on open and sent by the polling pulls; closeConnect keeps it.
     */
    long lastMsgVersionId = 0;
    private int[] retryIntervals = {6000, 8000, 10000, 13000};

    /**
     * Called from onOpen, so the pull loop starts from the stored value for the current key.
     */
    public long refreshLastMsgVersionId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11532, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        this.lastMsgVersionId = getLastVersionId();
        AppLogger.logError("LcsManager.onOpen.lastMsgVersionId= " + this.lastMsgVersionId);
        return this.lastMsgVersionId;
    }

    /**
     * Seeks the ordered channel only; lastMsgVersionId and stored values are not touched.
     */
    public void setMsgVersionId(long j) {
        if (!PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 11514, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            OrderedMessageChannel.getInstance().seek(j);
        }
    }

    /**
     * Returns 0 when logged out or before connect has built the key. Otherwise it reads per-user
     * storage when mLastVersionValue is 0 or the key differs from lastVersionIdKey, recording the
     * new key; in all other cases it returns mLastVersionValue.
     */
    private long getLastVersionId() {
        long j;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11528, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        } else if (!ImStatsReporter.isLogin()) {
            return 0;
        } else {
            if (TextUtils.isEmpty(this.mLastVersionKey)) {
                AppLogger.logError("LcsManager.getLastVersionId lastVersionKey=null");
                return 0;
            }
            if (this.mLastVersionValue == 0 || !this.lastVersionIdKey.equals(this.mLastVersionKey)) {
                this.lastVersionIdKey = this.mLastVersionKey;
                j = LiveKvUtils.getLongForUser(this.lastVersionIdKey);
            } else {
                j = this.mLastVersionValue;
            }
            return j;
        }
    }

    /**
     * Null for an empty key or one with no registered handler.
     */
    public final PacketHandler getMessageHandler(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 11548, new Class[]{String.class}, PacketHandler.class);
        if (result.isSupported) {
            return (PacketHandler) result.result;
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            if (this.messageHandlers.containsKey(str)) {
                return this.messageHandlers.get(str);
            }
            return null;
        }
    }

    /**
     * Like getIdcTag, but with an explicit index: out-of-range indexes fall back to entry 0, and
     * no config or no list gives "".
     */
    private String getIdcTagAt(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 11522, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (this.lcsConfig == null) {
            return "";
        } else {
            List<LcsConfig.IdcListItem> list = this.lcsConfig.idcList;
            if (list != null) {
                if (list.size() != 0) {
                    if (i < 0 || i >= list.size()) {
                        return list.get(0).idcTag;
                    }
                    return list.get(i).idcTag;
                }
            }
            return "";
        }
    }

    /**
     * Registers at most one handler per key: an existing entry is kept, and keys the factory maps
     * to null are skipped.
     */
    public final void addDealMessageReceived(String str) {
        PacketHandler createMessageHandler;
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 11549, new Class[]{String.class}, Void.TYPE).isSupported) {
            AppLogger.logError("LiveBaseActivity.addDealMessageReceived key = [" + str + "]");
            if (!TextUtils.isEmpty(str) && getMessageHandler(str) == null && (createMessageHandler = MessageHandlerFactory.createMessageHandler(str)) != null) {
                this.messageHandlers.put(str, createMessageHandler);
            }
        }
    }

    /**
     * Forwards to setUseIdcStrategy; connect passes config.load here.
     */
    public void setPushEnabled(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 11543, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ConnectionHelper.getInstance().setUseIdcStrategy(z);
    }

    /**
     * notifyListener is cleared before closing, so a 1001 message posted by a late onClose finds
     * no listener. The event listener, message channel and connect listener are released only
     * after the connection is closed.
     */
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11550, new Class[0], Void.TYPE).isSupported) {
            getInstance().get((ConnectionListener2) null);
            getInstance().closeConnect("close lcs");
            getInstance().setEventListener((LcsEventListener) null);
            OrderedMessageChannel.getInstance().release();
            this.connectListener = null;
            ConnectionHelper.getInstance().resetPongState();
        }
    }

    /**
     * Sets notifyListener, which receives onOpen, onReady, onReconnect and the deferred onClose;
     * passing null detaches it.
     */
    public void get(ConnectionListener2 connectionListener2) {
        if (!PatchProxy.proxy(new Object[]{connectionListener2}, this, changeQuickRedirect, false, 11511, new Class[]{ConnectionListener2.class}, Void.TYPE).isSupported) {
            AppLogger.logError("LcsManager.setNotifyListener mListener = [" + connectionListener2 + "]");
            this.notifyListener = connectionListener2;
        }
    }

    public void setConnectListener(Listener listener) {
        this.connectListener = listener;
    }
}
