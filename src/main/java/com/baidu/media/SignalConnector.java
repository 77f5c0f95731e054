/*
 * Singleton that drives one live room's long connection through LcsManager. A caller binds room
 * info and a ResultCallback, and connect then starts the connection, installs a login listener and
 * registers with the base SignalListener. It also starts a main-thread watchdog that first runs
 * after 6 seconds and then every 5 seconds to check the app id and connection state. LcsManager
 * callbacks land here: messages and IDC changes go to the callback, and open and close events are
 * reported with course and lesson ids. release tears all of this down, including the watchdog.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.homework.imsdk.LcsConfig;
import com.baidu.homework.imsdk.LcsManager;
import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;

import java.util.List;

/**
 * Keeps the LCS signal connection of a live room.
 */
public final class SignalConnector extends SignalListener implements ConnectionListener2 {
    private static final String TAG = "Signal-Connector";
    private static final TaggedLogger logger = LiveLog2.LOGGER;
    /**
     * Taken from InstanceHolder when this class is initialised; getInstance returns it.
     */
    private static SignalConnector instance = InstanceHolder.instance;
    private ResultCallback listener;
    /**
     * The room in use. Open, close and the watchdog read its ids, so it must be set while they can
     * run.
     */
    private ConnectInfo currentRoom;
    /**
     * True from the end of initLcs until release, and also set by the login listener after a
     * reconnect.
     */
    public boolean started = false;
    /**
     * The room from the last bind call; it becomes currentRoom only on the next connect.
     */
    private ConnectInfo pendingRoom;
    /**
     * Main-looper handler, so the watchdog runs on the UI thread; release clears every callback on
     * it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Does nothing unless started. Otherwise it re-registers with LcsManager and restarts the
     * watchdog. Removing the runnable first leaves only one chain, so a second call resets the
     * 6000 ms delay instead of adding a parallel loop.
     */
    private void scheduleStateCheck() {
        if (checkInitialized()) {
            return;
        }
        LcsManager.getInstance().get(this);
        handler.removeCallbacks(checkStateRunnable);
        handler.postDelayed(checkStateRunnable, 6000L);
    }

    public static SignalConnector getInstance() {
        return instance;
    }

    /**
     * Has three outcomes. Connected with one of the two app ids checked here: log only. Connected
     * with any other id: log and call connectByRole, reporting an error event first when the id is
     * non-empty. Not connected: ask LcsManager to connectLcs.
     */
    private void checkLcsState() {

        String mSecondId = currentRoom.getSecondId();


        // Registers this again if LcsManager currently holds no notify listener.
        if (LcsManager.getInstance().notifyListener == null) {
            LcsManager.getInstance().get(this);
        }
        if (LcsManager.getInstance().isLcsConnected() && !TextUtils.isEmpty(LcsManager.getInstance().appId)
                && (LcsManager.getInstance().appId.equals("fudao") || TextUtils.equals(LcsManager.getInstance().appId, "zixi"))) {
            logger.e(TAG, "\u957f\u8fde\u63a5\u5f00\u59cb5\u79d2\u540e,\u68c0\u6d4b\u4e00\u4e2a\u957f\u8fde\u63a5,\u5df2\u7ecf\u8fde\u4e0a\u4e86:" + LcsManager.getInstance().isLcsConnected() + "   ,appid=" + LcsManager.getInstance().appId);
            return;
        }
        if (LcsManager.getInstance().isLcsConnected()) {
            logger.e(TAG, "MessageDispatcher checkLcsStateRunnable Connected");
            // An empty app id skips the error report but still reaches the connectByRole call
            // below.
            if (!TextUtils.isEmpty(LcsManager.getInstance().appId) && (!LcsManager.getInstance().appId.equals("fudao")) && (!isZixiAppId())) {
                logger.e(TAG, "\u76f4\u64ad\u5f00\u59cb6\u79d2\u540e,\u68c0\u6d4b\u4e00\u4e2a\u957f\u8fde\u63a5,\u5df2\u7ecf\u8fde\u4e0a\u4e86\u4f46appid\u4e0d\u662f\u76f4\u64ad/\u81ea\u4e60\u5ba4\u7684:    ,appid=" + LcsManager.getInstance().appId);
                StatEventGroup.report(new LogEvent("LIVE_LCS_APPID_ERROR", "LIVE_LCS_APPID_ERROR"), "course", currentRoom.courseId+"","lesson",currentRoom.lessonId+"");
            }
            logger.e(TAG, "\u957f\u8fde\u63a5\u5f00\u59cb5\u79d2\u540e,\u8fd8\u6ca1\u7ecf\u8fde\u4e0a,\u51c6\u5907\u91cd\u8fde:" + mSecondId + "\nisConnected=" + LcsManager.getInstance().isLcsConnected() + "   ,appid=" + LcsManager.getInstance().appId);
            ImStatsReporter.connectByRole(true, mSecondId);
        } else {
            logger.e(TAG, "MessageDispatcher checkLcsStateRunnable not Connected");


            LcsManager.getInstance().connectLcs("live_check_lcs_state");
        }
    }

    private boolean isZixiAppId() {
        return TextUtils.equals(LcsManager.getInstance().appId, "zixi");
    }

    /**
     * Reposts itself 5000 ms after each check. The loop ends only when release clears the handler.
     */
    private Runnable checkStateRunnable = new Runnable() {
        @Override
        public void run() {
            checkLcsState();
            handler.postDelayed(this, 5000);
        }
    };

    /**
     * Installs an event listener that only logs sign errors and readiness. It then starts the
     * connection with the current app id and the room's secondId and registers this for callbacks.
     * caller appears only in the log line.
     */
    private void startConnect(String caller) {
        String mSecondId = currentRoom.getSecondId();


        logger.e(TAG, "initialLcsService LcsManager.startConnect appId = [" + LcsManager.getInstance().getCurrentAppId() +
                        "], secondId = [" + mSecondId + "] from=[" + caller + "]");

        LcsManager.getInstance().setEventListener(new LcsManager.LcsEventListener() {
            @Override
            public void onSignError(String appId, LcsConfig config) {
                logger.e(TAG, "lcs Init onFail appId = [" + appId + "], config = [" + config + "]");

            }

            @Override
            public void onConnectReady(String appId, LcsConfig config) {
                logger.e(TAG, "lcs Init onSuccess appId = [" + appId + "], config = [" + config + "]");
            }
        });
        LcsManager.getInstance().startConnect(LcsManager.getInstance().getCurrentAppId(), mSecondId);
        LcsManager.getInstance().get(this);
    }

    private void initLcs() {
        LiveLog2.log(TAG, "startLcs");

        // When already started, it returns unless both rooms are set and their liveRoomId values
        // differ. A different room releases the old connection first.
        if (started) {

            if (currentRoom == null) {
                return;
            }
            if (pendingRoom == null) {
                return;
            }
            if (currentRoom.liveRoomId == pendingRoom.liveRoomId) {

                return;
            } else {
                LiveLog2.log(TAG, "\u6821\u9a8cliveRoomId\u4e0d\u4e00\u81f4\uff0c\u91ca\u653e\u65e7\u8fde\u63a5");
                // release clears listener, so the callback from bind is saved and restored around
                // it.
                ResultCallback newListener = listener;
                release();
                listener = newListener;

            }
        }
        // bind must have supplied a non-null room, because startConnect reads currentRoom's
        // secondId next.
        currentRoom = pendingRoom;





        // A configured non-empty app id overrides LcsManager's before connecting.
        if (LcsConfigHelper.getInstance().getLcsConfig() != null && !TextUtils.isEmpty(LcsConfigHelper.getInstance().getLcsConfig().appId)) {
            LcsManager.getInstance().appId = LcsConfigHelper.getInstance().getLcsConfig().appId;
        }
        startConnect("initialLcsService");
        AppContext2.getInstance().setLoginStatusListener(new AppContext2.LoginStatusListener() {
            @Override
            public void onLoginStatusChange(boolean isLogin) {
                boolean mIsRealDisconnect = LcsManager.getInstance().isRealDisconnect();

                logger.e(TAG, "MessageDispatcher.checkConnect setiOnLoginStatusChange isLogin=" + isLogin + " ismRealDisconnect=[" +
                        mIsRealDisconnect + "]");

                // Reconnects after login only when LcsManager reports a real disconnect.
                if (isLogin && mIsRealDisconnect) {
                    startConnect("onLoginStatusChange");

                    started = true;
                }
            }
        });




        // started must be true before scheduleStateCheck, which otherwise returns at once.
        started = true;
        scheduleStateCheck();

        super.register();


    }


    /**
     * Returns true when not started, and then logs up to ten stack frames of the call. A 25-frame
     * trace logs frames 0 to 9; a 4-frame trace logs all 4.
     */
    private boolean checkInitialized() {

        if (!started) {
            logger.e(TAG, "Attention: \u672a\u521d\u59cb\u5316\u8c03\u7528");

            StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
            if (stackTraceElements != null) {
                int length = 10;
                if (stackTraceElements.length <= 10) {
                    length = stackTraceElements.length;
                }
                for (int i = 0; i < length; i++) {
                    logger.e("", stackTraceElements[i] + "");
                }
            }
        }
        return !started;
    }

    public void addMessageListener(PlayerListener messageListener) {
        LcsManager.getInstance().setConnectListener(messageListener);

    }

    /**
     * Passes the flag to LcsManager.setNetworkEnabled.
     */
    public void setAutoReconnect(boolean enabled) {
        LcsManager.getInstance().setNetworkEnabled(enabled);
    }


    /**
     * Forwards the value to LcsManager.setMsgVersionId.
     */
    public void setPingInterval(long pingInterval) {
        LcsManager.getInstance().setMsgVersionId(pingInterval);
    }


    @Override
    public void onMessage(RustSignalType type, List messages) {
        // The base handling runs before the callback receives the message list.
        super.onMessage(type, messages);
        if (listener != null) {
            listener.onResult(messages);
        }
    }

    @Override
    public void onOpen() {
        logger.e(TAG, "Lcs callback: onOpen lessonId=[" + currentRoom.lessonId + "] appId=[" + LcsManager.getInstance().appId + "]");
        boolean zixiAppId = isZixiAppId();
        // When the app id is neither of the two checked ids, or is empty, the connection is
        // started again. The open event is reported in either case.
        if (!zixiAppId && (TextUtils.isEmpty(LcsManager.getInstance().appId) || !LcsManager.getInstance().appId.equals("fudao"))) {
            startConnect("onOpen");
        }
        StatEventGroup.report(new LogEvent("LIVE_LCS_OPEN", "LIVE_LCS_OPEN"), "course", currentRoom.courseId+"","lesson",currentRoom.lessonId+"");
    }

    @Override
    public void onClose() {
        logger.e(TAG, "Lcs callback: onClose");
        StatEventGroup.report(new LogEvent("LIVE_LCS_CLOSE", "LIVE_LCS_CLOSE"), "course", currentRoom.courseId+"","lesson",currentRoom.lessonId+"");
    }

    @Override
    public void onPong() {
        logger.e(TAG, "Lcs callback: onPong");
    }

    @Override
    public void onPing() {
        logger.e(TAG, "Lcs callback: onPing");
    }

    @Override
    public void onChangeIdc(String wsHost, int wsPort, String wssHost, int wssPort) {

        // Only the log gets the new hosts; the callback receives onStateChanged(true) without
        // them.
        logger.e(TAG, "Lcs callback: changeIdc wsHost=[" + wsHost + "] wsPort=[" + wsPort + "] wssHost=[" + wssHost + "] wssPort=[" + wssPort + "]");
        if (listener != null) {
            listener.onStateChanged(true);
        }
    }

    /** LcsManager's reconnect notice: the connection is being opened again. */
    @Override
    public void onReconnect() {
        onReconnecting();
    }

    @Override
    public void onReady() {
        logger.e(TAG, "Lcs callback: onReady");
    }

    /** LcsManager's IDC switch notice, handled as onChangeIdc. */
    @Override
    public void onConnectionParamsChanged(String wsHost, int wsPort, String wssHost, int wssPort) {
        onChangeIdc(wsHost, wsPort, wssHost, wssPort);
    }

    /**
     * Only stores the values; nothing connects until connect is called. The new callback takes
     * effect at once, even while an older room is running.
     */
    public SignalConnector bind(@NonNull ConnectInfo connectInfo, ResultCallback callback) {
        this.pendingRoom = connectInfo;
        this.listener = callback;
        return this;
    }

    private SignalConnector() {
    }

    public SignalConnector connect() {

        initLcs();
        return this;
    }


    /**
     * Clears room, started and callback, and drops every pending watchdog run. It then removes the
     * login listener, releases LcsManager and unregisters from the base. Because started is false
     * afterwards, a later bind and connect start from scratch.
     */
    public void release() {
        LiveLog2.log(TAG, "release()");
        currentRoom = null;
        started = false;
        listener = null;

        handler.removeCallbacksAndMessages(null);
        AppContext2.getInstance().setLoginStatusListener(null);
        LcsManager.getInstance().release();

        super.unregister();

    }

    /**
     * Reports LcsManager's state, which may reflect a connection from before bind.
     */
    public boolean isConnected() {
        return LcsManager.getInstance().isLcsConnected();

    }

    /**
     * Holds the single instance created by the private constructor.
     */
    public static class InstanceHolder {
        private static SignalConnector instance = new SignalConnector();
    }
}
