/*
 * Holds one room session's timing, identity and error state, and turns it into log reports and
 * event-handler callbacks. resetTimers sets the start point, and the stage timestamps are read as
 * offsets from it by reportEngineStatistics and notifyLoginSuccess. setRoomInfo and setLocalUserId
 * store the ids that the report methods stamp into JSON payloads and use to split remote
 * statistics. The room-event report is dropped while roomId is still 0, so setRoomInfo has to come
 * first. handleError records lastErrorType and logoutSource holds the logout cause, and
 * shouldReconnect reads both, together with destroyed, to decide whether a reconnect may go ahead.
 */
package com.baidu.rtc.model.data;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.IntRange;

import com.baidu.rtc.IRtcEventHandler;
import com.baidu.rtc.RtcParameterSettings;
import com.baidu.rtc.base.util.ContextHolder2;
import com.baidu.rtc.base.util.Utils2;
import com.baidu.rtc.config.Constraints;
import com.baidu.rtc.logreport.HUDStatistics;
import com.baidu.rtc.logreport.LogReportConfig;
import com.baidu.rtc.logreport.QualityReporter;
import com.baidu.rtc.logreport.ReportUserIds;
import com.baidu.rtc.logreport.RtcLogReport;
import com.baidu.rtc.model.Constants;
import com.baidu.rtc.model.SignalChannelModel;
import com.baidu.rtc.ndk.NdkQTransport;
import com.quavito.Logging;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * model 类，统计相关信息
 */
public class SDKStatistics {

    public static final int INVALID_VALUE = -1;

    /**
     * Timing limits in milliseconds.
     */
    public static final int CONNECT_TIMEOUT_MS = 5000;
    public static final int RECONNECT_INTERVAL_MS = 5000;
    public static final int MAX_LOG_COUNT = 50;

    /**
     * Report types passed to RtcLogReport.report; reportDeviceInfo uses DEVICE and reportRoomEvent
     * uses ROOM_EVENT.
     */
    public static final int REPORT_TYPE_DEVICE = 0;
    public static final int REPORT_TYPE_ROOM_EVENT = 1;
    public static final int REPORT_TYPE_STATE = 2;

    public static final int LONG_TIMEOUT_MS = 60 * 1000;
    public static final int SHORT_TIMEOUT_MS = 5 * 1000;
    public boolean isPrepared;
    public static final int RETRY_INTERVAL_MS = 2000;
    public static final int TIMEOUT_MS = 5000;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ReconnectState {
        int IDLE = 0;
        int PREPARE = 1;
        int START = 2;
        int PENDING = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LogoutSource {
        int RECONNECT = 0;
        int USER_INVOKE = 1;
        int UN_KNOW = 10;
    }

    public LogReportConfig logReportConfig;

    /**
     * Returned as text by describeUseInfo, which handles a null value.
     */
    public UserInfo2 useInfo;
    public boolean reconnectEnabled = true;
    public boolean reconnecting = false;

    public long startTime = 0;
    public long sdkTime = 0;
    public long setupTime = 0;
    public long endTime = 0;
    public long userJoinedTime = 0;
    public long joinTime = 0;
    public long websocketOpenedTime = 0;
    public long subscribeTime = 0;
    public long remoteDescTime = 0;
    public long localDescTime = 0;
    public long loginTime = 0;
    public long resetTime = 0;

    public int errorCount = 0;
    public int reportCount = 0;
    /**
     * Starts as UN_KNOW; shouldReconnect refuses to reconnect only when this is USER_INVOKE.
     */
    public int logoutSource = LogoutSource.UN_KNOW;

    /**
     * Only the low 64 bits of these ids are compared and forwarded, through longValue.
     */
    public BigInteger focusUserId = BigInteger.ZERO;
    public BigInteger localUserId = BigInteger.ZERO;
    /**
     * Set by notifyError and handleError; the values 7 and 8 block reconnecting in
     * shouldReconnect.
     */
    public int lastErrorType = 0;
    public int lastErrorCode = INVALID_VALUE;
    public int reconnectState = 0;
    public int reconnectCount = 0;

    public SignalChannelModel.RateWindow sendRateWindow = new SignalChannelModel.RateWindow(30, 10);
    public SignalChannelModel.RateWindow receiveRateWindow = new SignalChannelModel.RateWindow(30, 10);

    /**
     * Stays 0 until setRoomInfo; reportRoomEvent drops events while it is 0, and other reports
     * then leave the roomId key out.
     */
    public long roomId = 0;
    public boolean enabled = true;
    /**
     * When true, the login, first-frame and room-event reports and shouldReconnect all return
     * early.
     */
    public boolean destroyed = false;

    /**
     * Maps a delay to one of ten bucket codes from rising upper bounds, where each bound is
     * exclusive, so 10 falls in the second bucket. For example, 30 fails the checks for 10, 15 and
     * 25 and passes the check for 40, giving 2103. Any value of 250 or more, and any negative
     * value, returns the last or the first code.
     */
    public static int getDelayCode(int delay) {
        if (delay < 10) {
            return 2100;
        }
        if (delay < 15) {
            return 2101;
        }
        if (delay < 25) {
            return 2102;
        }
        if (delay < 40) {
            return 2103;
        }
        if (delay < 60) {
            return 2104;
        }
        if (delay < 90) {
            return 2105;
        }
        if (delay < 120) {
            return 2106;
        }
        if (delay < 180) {
            return 2107;
        }
        if (delay < 250) {
            return 2108;
        }
        return 2109;
    }

    /**
     * resetTime and startTime share one clock reading. Zeroing the stage stamps makes any stage
     * not reached again show up as a negative offset of minus startTime in reportEngineStatistics.
     */
    public void resetTimers() {
        startTime = System.currentTimeMillis();
        sdkTime = 0;
        setupTime = 0;
        endTime = 0;
        userJoinedTime = 0;
        joinTime = 0;
        websocketOpenedTime = 0;
        subscribeTime = 0;
        remoteDescTime = 0;
        localDescTime = 0;
        loginTime = 0;
        resetTime = startTime;
    }

    /**
     * The keys "code" and "msg" are what the error callbacks receive in the bundle.
     */
    public static Bundle createErrorBundle(int code, String message) {
        Bundle bdl = new Bundle();
        bdl.putInt("code", code);
        bdl.putString("msg", message);
        return bdl;
    }

    /**
     * For type 500 the callback message is replaced for codes 400, 401 and 403, but the bundle
     * still carries the caller's original message. Other types get no bundle. rtcEventHandler must
     * be non-null.
     */
    public void notifyError(int type, int code, String errorMessage, IRtcEventHandler rtcEventHandler) {
        lastErrorType = type;
        if (type == 500) {
            String msg = errorMessage;
            if (code == 400) {
                msg = "invalid params!";
            } else if (code == 401) {
                msg = "invalid token!";
            } else if (code == 403) {
                msg = "APP maybe no money!";
            }
            rtcEventHandler.onError(type, msg, createErrorBundle(code, errorMessage));
        } else {
            rtcEventHandler.onError(type, errorMessage, null);
        }
    }

    /**
     * Unlike notifyError, this tolerates a null handler and adds room_id to the bundle. It records
     * lastErrorType even when no handler is given.
     */
    public void handleError(int type, int code, String errorMessage, IRtcEventHandler rtcEventHandler) {
        if (rtcEventHandler != null) {
            Bundle bundle = createErrorBundle(code, errorMessage);
            bundle.putLong("room_id", roomId);
            rtcEventHandler.onError(type, errorMessage, bundle);
        }
        // 502 carries room disband (3001 -> 7) and user kicked (3000 -> 8)
        if (type == 502) {
            if (code == 3001) {
                lastErrorType = 7;
            } else if (code == 3000) {
                lastErrorType = 8;
            } else {
                lastErrorType = type;
            }
        } else {
            lastErrorType = type;
        }
        Logging.d("brtc_BaiduRtcRoomImp", "onError type:" + type + ",code:" + code + ", msg:" + errorMessage + ",lastError:" + lastErrorType);
    }

    /**
     * The message nests as message.sli.loginEvent.type, with feedId fixed at 0. If a JSON put
     * fails, the error is logged and the partly built payload is still sent.
     */
    public void reportLoginEvent(String loginEvent, SChannelData.ChannelConfig useInfo, RtcRoomImp roomImp) {
        if (destroyed) return;
        JSONObject payload = new JSONObject();
        try {

            JSONObject state = new JSONObject();
            JSONObject msgInfo = new JSONObject();
            state.put("feedId", 0);
            JSONObject loginEvtJson = new JSONObject();
            loginEvtJson.put("type", loginEvent);
            state.put("loginEvent", loginEvtJson);
            msgInfo.put("sli", state);

            payload.put("env", roomImp.env);
            payload.put("appId", useInfo.appId);
            // Only a positive roomId is included here, while the other reports include any nonzero
            // value.
            if (roomId > 0) payload.put("roomId", roomId);
            payload.put("timestamp", System.currentTimeMillis());
            payload.put("userId", useInfo.userId);
            payload.put("message", msgInfo);
            payload.put("version", "v1");
        } catch (JSONException ex) {
            Logging.e("brtc_Statistics", "Caught error on reportDeviceInfo: " + ex);
        }
        RtcLogReport.getInstance().report(payload.toString(), 3);
    }

    /**
     * Reports the login delay as milliseconds since setupTime, narrowed to int, so setupTime must
     * already be stamped for this run. The stamp is stored only after the callback returns.
     */
    public void notifyLoginSuccess(long roomId, long joinId, IRtcEventHandler rtcEventHandler) {
        long loginTime = System.currentTimeMillis();
        rtcEventHandler.onLoginSuccess(roomId, joinId, (int) (loginTime - setupTime));
        this.loginTime = loginTime;
    }

    /**
     * feedId carries the remote user's id and ffDelay.duration carries the delay. A quality event
     * is raised only when roomImp.firstFrameReport is on and the delay is strictly above 3000, so
     * 3000 is not raised and 3001 is.
     */
    public void reportFirstFrameDelay(long userId, long monitorDelay, SChannelData.ChannelConfig useInfo, RtcRoomImp roomImp) {
        if (destroyed) return;

        JSONObject payload = new JSONObject();
        try {

            JSONObject state = new JSONObject();
            JSONObject msgInfo = new JSONObject();
            JSONObject loginEvtJson = new JSONObject();
            state.put("feedId", userId);
            loginEvtJson.put("duration", monitorDelay);
            state.put("ffDelay", loginEvtJson);
            msgInfo.put("sli", state);

            payload.put("env", roomImp.env);
            payload.put("appId", useInfo.appId);
            if (roomId != 0) payload.put("roomId", roomId);
            payload.put("timestamp", System.currentTimeMillis());
            payload.put("userId", useInfo.userId);
            payload.put("version", "v1");
            payload.put("message", msgInfo);
        } catch (JSONException ex) {
            Logging.e("brtc_Statistics", "Caught error on reportDeviceInfo: " + ex);
        }

        RtcLogReport.getInstance().report(payload.toString(), 3);
        if (roomImp.firstFrameReport && monitorDelay > 3000) {
            QualityReporter.getInstance().report(QualityReporter.QualityEvent.BAD_FIRST_FRAME_TIME, monitorDelay, localUserId, BigInteger.valueOf(userId));
        }
    }

    /**
     * Each render step gets its stage timestamp minus startTime, and the final step uses the
     * current time. With a null hudStatistics nothing is sent; otherwise rtcEventHandler must be
     * non-null.
     */
    public void reportEngineStatistics(HUDStatistics hudStatistics, IRtcEventHandler rtcEventHandler) {

        if (hudStatistics != null) {
            hudStatistics.setDeltaStateMs(HUDStatistics.RtcRenderStep.RTC_RENDER_STEP_SDK.ordinal(), 0, sdkTime - startTime);
            hudStatistics.setDeltaStateMs(HUDStatistics.RtcRenderStep.RTC_RENDER_STEP_SETUPD.ordinal(), 0, setupTime - startTime);
            hudStatistics.setDeltaStateMs(HUDStatistics.RtcRenderStep.RTC_RENDER_STEP_WEBSOCKET_OPENED.ordinal(), 0, websocketOpenedTime - startTime);
            hudStatistics.setDeltaStateMs(HUDStatistics.RtcRenderStep.RTC_RENDER_STEP_USER_JOINED.ordinal(), 0, userJoinedTime - startTime);
            hudStatistics.setDeltaStateMs(HUDStatistics.RtcRenderStep.RTC_RENDER_STEP_SUBSCRIBE.ordinal(), 0, subscribeTime - startTime);
            hudStatistics.setDeltaStateMs(HUDStatistics.RtcRenderStep.RTC_RENDER_STEP_SET_REMOTE_DESCRIPTION.ordinal(), 0, remoteDescTime - startTime);
            hudStatistics.setDeltaStateMs(HUDStatistics.RtcRenderStep.RTC_RENDER_STEP_SET_LOCAL_DESCRIPTION.ordinal(), 0, localDescTime - startTime);
            hudStatistics.setDeltaStateMs(HUDStatistics.RtcRenderStep.RTC_RENDER_STEP_RWEBRTCUP.ordinal(), 0, System.currentTimeMillis() - startTime);

            rtcEventHandler.onEngineStatisticsInfo(true, Arrays.asList(hudStatistics));
        }
    }

    /**
     * The timestamp is the session startTime rather than the send time. The client and server IPs
     * are added only when they are non-empty. Nothing is sent when either the config or the
     * statistics object is null.
     */
    public void reportDeviceInfo(SChannelData.ChannelConfig useInfo, HUDStatistics hudStatistics, RtcRoomImp roomImp) {
        if (useInfo == null || hudStatistics == null) return;

        JSONObject payload = new JSONObject();
        try {

            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("sdkVersion", Constraints.sdkVersion());
            deviceInfo.put("networkType", RtcLogReport.getNetworkType(ContextHolder2.getInstance().get()));
            deviceInfo.put("device", RtcLogReport.getDeviceModel());
            deviceInfo.put("soc", Utils2.getBoardPlatform());
            deviceInfo.put("osVer", Build.VERSION.RELEASE);
            if (!TextUtils.isEmpty(hudStatistics.mClientIp)) {
                deviceInfo.put("clientIp", hudStatistics.mClientIp);
            }
            if (!TextUtils.isEmpty(hudStatistics.mRemoteIp)) {
                deviceInfo.put("serverIp", hudStatistics.mRemoteIp);
            }

            JSONObject message = new JSONObject();
            message.put("deviceInfo", deviceInfo);

            payload.put("env", roomImp.env);
            payload.put("appId", useInfo.appId);
            if (roomId != 0) payload.put("roomId", roomId);
            payload.put("timestamp", startTime);
            payload.put("userId", useInfo.userId);
            payload.put("message", message);
        } catch (JSONException ex) {
            Logging.e("brtc_Statistics", "Caught error on reportDeviceInfo: " + ex);
        }

        RtcLogReport.getInstance().report(payload.toString(), SDKStatistics.REPORT_TYPE_DEVICE);
    }

    public  void reportRoomEvent(String event, SChannelData.ChannelConfig useInfo, RtcRoomImp roomImp) {
        // The event goes on if either roomImp.reportEnterSuccess or roomImp.roomEventEnabled is
        // true, and is skipped only when both are false.
        if (!roomImp.reportEnterSuccess && !roomImp.roomEventEnabled) return;
        if(destroyed) return;

        if (roomId == 0) {
            Logging.d("brtc_Statistics", "reportRoomEventInfo drop, event:" + event);
            return;
        }

        JSONObject payload = new JSONObject();
        try {
            JSONObject roomEvent = new JSONObject();
            roomEvent.put("userName", useInfo.userName);
            roomEvent.put("eventDescription", event);

            JSONObject message = new JSONObject();
            message.put("roomEvent", roomEvent);

            payload.put("env", roomImp.env);
            payload.put("appId", useInfo.appId);
            payload.put("roomId", roomId);
            payload.put("timestamp", System.currentTimeMillis());
            payload.put("userId", useInfo.userId);
            payload.put("message", message);
        } catch (JSONException ex) {
            Logging.e("brtc_Statistics", "Caught error on reportRoomEventInfo: " + ex);
        }

        RtcLogReport.getInstance().report(payload.toString(), SDKStatistics.REPORT_TYPE_ROOM_EVENT);
    }

    /**
     * userId must be non-null; it is also pushed to ReportUserIds as a long.
     */
    public void setLocalUserId(BigInteger userId) {
        localUserId = userId;
        ReportUserIds.setLocalUserId(userId.longValue());
    }

    /**
     * The focus user id goes to both ReportUserIds and QualityReporter, and the roomId stored here
     * unlocks reportRoomEvent.
     */
    public void setRoomInfo(BigInteger userId, long roomId) {
        focusUserId = userId;
        this.roomId = roomId;
        ReportUserIds.setFocusUserId(userId.longValue());
        QualityReporter.getInstance().setUserId(userId.longValue());
    }

    /**
     * The local user is skipped. Each entry matching the focus user gets its own callback with
     * true. All other entries go into one callback with false, which is still made when that list
     * is empty. Ids are compared as longs.
     */
    public void notifyRemoteStatistics(ConcurrentHashMap<BigInteger, HUDStatistics> hudStatisticsMap, IRtcEventHandler rtcEventHandler) {
        ArrayList<HUDStatistics> remoteStatusList = new ArrayList<>();
        for (Map.Entry<BigInteger, HUDStatistics> statisticsEntry : hudStatisticsMap.entrySet()) {
            if (hudStatisticsMap.containsKey(statisticsEntry.getKey()) && statisticsEntry.getKey().longValue() != localUserId.longValue()) {
                if (statisticsEntry.getKey().longValue() == focusUserId.longValue()) {
                    rtcEventHandler.onEngineStatisticsInfo(true, Arrays.asList(statisticsEntry.getValue()));
                } else {
                    remoteStatusList.add(statisticsEntry.getValue());
                }
            }
        }
        rtcEventHandler.onEngineStatisticsInfo(false, remoteStatusList);
    }

    /**
     * Checks run in a fixed order: destroyed, user logout, room disband (7), user kicked (8). The
     * first one that matches logs its reason and returns false.
     */
    public boolean shouldReconnect() {
        if (destroyed) {
            Logging.d("brtc_BaiduRtcRoomImp", "reConnectInternal recv Destroy!");
            return false;
        }
        if (logoutSource == LogoutSource.USER_INVOKE) {
            Logging.d("brtc_BaiduRtcRoomImp", "reConnectInternal recv user logout!");
            return false;
        }
        if (lastErrorType == 7) {
            Logging.d("brtc_BaiduRtcRoomImp", "reConnectInternal recv room disband!");
            return false;
        }
        if (lastErrorType == 8) {
            Logging.d("brtc_BaiduRtcRoomImp", "reConnectInternal recv user kicked !");
            return false;
        }
        return true;
    }

    /**
     * 检查是否不支持视频 jpeg/h263
     */
    public static boolean isUnsupportedVideoCodec(RtcParameterSettings params) {
        return TextUtils.equals(params.VideoCodec, "jpeg") ||
                TextUtils.equals(params.VideoCodec, "h263");
    }

    /**
     * 检查参数
     *
     * @return true:合法
     */
    public static boolean checkParams(SChannelData.ChannelConfig channelInfo, RtcParameterSettings protocalInfo, IRtcEventHandler rtcEventHandler) {
        if (rtcEventHandler == null)
            throw new RuntimeException("rtcEventHandler is NULL.  setBaiduRtcEventHandler() !");
        String error = null;
        if (channelInfo.userId == 0) {
            error = "Param Error userId cann't be zero";
        } else if (TextUtils.isEmpty(channelInfo.appId)) {
            error = "Param appid is empty";
        } else if (TextUtils.isEmpty(channelInfo.token)) {
            error = "Param token is empty";
        } else if (TextUtils.isEmpty(channelInfo.roomName)) {
            error = "Param roomName is empty";
        } else if (protocalInfo.signalChannelMode == RtcParameterSettings.RtcSignalChannelMode.RTC_SIGNAL_CHANNEL_MODE_QUIC && !NdkQTransport.isEnable()) {
            error = "RTC_SIGNAL_CHANNEL_MODE_QUIC, but sdk not quic module! ";
        } else if (protocalInfo.signalChannelMode == RtcParameterSettings.RtcSignalChannelMode.RTC_SIGNAL_CHANNEL_MODE_UDP && !protocalInfo.enablePruneSignal) {
            error = "RTC_SIGNAL_CHANNEL_MODE_KCP, but params.enablePruneSignal = false";
        }

        if (error != null) {
            rtcEventHandler.onError(500, error, null);
            return false;
        }
        return true;
    }

    //过滤掉调用setAudioLevelEnable(false)之后的所有audiolevel
    public static Constants.RtcRoomAudioLevel[] buildAudioLevels(ConcurrentHashMap<BigInteger, RtcRoomImp.RoomInfo> users) {
        int audioLevelsCount = 0;
        for (BigInteger key : users.keySet()) {
            RtcRoomImp.RoomInfo info = users.get(key);
            if (info != null && info.audioOnly && info.index != SDKStatistics.INVALID_VALUE) {
                audioLevelsCount++;
            }
        }

        Constants.RtcRoomAudioLevel[] audioLevels = new Constants.RtcRoomAudioLevel[audioLevelsCount];
        int i = 0;
        for (BigInteger key : users.keySet()) {
            RtcRoomImp.RoomInfo info = users.get(key);
            if (info != null && info.index != SDKStatistics.INVALID_VALUE && info.audioOnly) {
                if (i >= audioLevelsCount) {
                    break;
                }
                Constants.RtcRoomAudioLevel audioLevel = new Constants.RtcRoomAudioLevel();
                audioLevels[i] = audioLevel;
                audioLevel.userId = info.userId;
                audioLevel.volumeLevel = info.index;
                audioLevel.nicName = info.nickName;
                i++;
            }
        }
        return audioLevels;
    }

    public String describeUseInfo() {
        return useInfo != null ? useInfo.toString() : " useInfo is null. ";
    }

    @IntRange(from = 0, to = 2)
    public @interface STATE_VIDEO_CAPTURER {
    }

}
