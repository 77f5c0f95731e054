/*
 * Gathers the SDK's shared constants and small data holders. These are integer error, warning and
 * state codes reported to the app; IntDef annotation groups that let lint check int arguments
 * against their allowed values; enums; and public-field classes used as room configuration, login
 * options, user, stream and encoded-frame records. Apart from constructors that fill fields and
 * one enum value lookup, nothing here has behaviour. Changing a number changes what every sender
 * and receiver of that code sees.
 */
package com.baidu.rtc.model;

import android.content.Context;
import android.opengl.EGLContext;

import androidx.annotation.IntDef;

import com.baidu.rtc.RTCAudioSamples;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigInteger;
import java.nio.ByteBuffer;

/**
 * 实时语音 RTCConstants 常量说明类
 */
public class Constants {
    /** 没有错误 */
    public static final int NO_ERROR = 0;


    /** 服务器发送的信令消息语法错误。 */
    public static final int RTC_ROOM_SERVER_SIGNAL_ERROR = 403;

    /** 请求连接房间被拒绝*/
    public static final int RTC_ROOM_USERID_ALREADY_EXIST_ERROR = 410;

    /** 请求连接房间信息为空   */
    public static final int ERR_LOGIN_ROOM_PARAMS= 500;
    /** channel发生 IO 异常  */
    public static final int ERR_CHANNEL_IO_EXCEPTION = 501;
    /** channel 丢弃*/
    public static final int ERR_CHANNEL_DISCARD_BY_REMOTE = 502;
    /** 麦克风错误  */
    public static final int ERR_AUDIO_DEVICE_RECORD = 503;
    /** 设置预览窗口失败  */
    public static final int ERR_SET_EXTERNAL_SURFACE = 505;
    /** 信令重连超过最大次数  */
    public static final int ERR_RECONNECT_OVER_MAX_COUNT = 506;
    /** 内部错误  */
    public static final int ERR_INTERNAL = 507;
    /** 下载.so文件错误  */
    public static final int ERR_SO_LATER_DOWNLOADING_FAIL = 508;
    /** 会话描述错误  */
    public static final int ERR_MEDIA_SESSION_DESCRIPTION = 509;
    /** 视频推流失败  */
    public static final int ERR_PUBLISH_VIDEO_FAILED = 510;
    /** 语音推流失败  */
    public static final int ERR_PUBLISH_AUDIO_FAILED = 511;
    /** 摄像头没有授权  */
    public static final int ERR_CAMERA_NOT_AUTHORIZED = 512;
    /** 麦克风没有授权  */
    public static final int ERR_MIC_NOT_AUTHORIZED = 513;
    /** 参数错误 */
    public static final int ERR_INVALID_PARAMS = 504;


    /**
     * 警告码：媒体流已关闭。
     */
    public static final int WARNING_MEDIA_CLOSED = 700;



//重复订阅
    public static final int RTC_ROOM_EVENTS_REPEAT_SUBSCRIBE_ERROR = 456;
//取消订阅参数异常
    public static final int RTC_ROOM_EVENTS_UNSUBSCRIBE_PARAMS_INCORRECT_ERROR = 458;
//取消订阅对端用户不存在
    public static final int RTC_ROOM_EVENTS_UNSUBSCRIBE_USER_NOT_EXISTS_ERROR = 457;
//取消订阅未订阅的用户
    public static final int RTC_ROOM_EVENTS_UNSUBSCRIBE_USER_NOT_SUBSCRIBED_ERROR = 459;
//publishRoom超过推流用户上限
    public static final int RTC_ROOM_EVENTS_EXCEED_PUBLISHERS_LIMIT_ERROR = 450;
//SubscribeRoom超过订阅用户上限
    public static final int RTC_ROOM_EVENTS_EXCEED_SUBSCRIBERS_LIMIT_ERROR = 449;
//SubscribeRoom对端用户不存在
    public static final int RTC_ROOM_EVENTS_SUBSCRIBER_USER_NOT_EXISTS_ERROR = 454;
//SubscribeRoom用户参数不正确
    public static final int RTC_ROOM_EVENTS_SUBSCRIBER_PARAMS_INCORRECT_ERROR = 455;
//UnpublishRoom用户不存在
    public static final int RTC_ROOM_EVENTS_UNPUBLISH_USER_NOT_EXISTS_ERROR = 461;
//订阅对端用户状态错误
    public static final int RTC_ROOM_EVENTS_SUBSCRIBER_USER_STATE_ERROR = 460;
//publishRoom重复推流
    public static final int RTC_ROOM_EVENTS_PUBLISHER_REPEAT_PUBLISH_ERROR = 453;
//publishRoom用户不存在
    public static final int RTC_ROOM_EVENTS_PUBLISHER_USER_NOT_EXISTS_ERROR = 452;
//publishRoom用户参数不正确
    public static final int RTC_ROOM_EVENTS_PUBLISHER_PARAMS_INCORRECT_ERROR = 451;



    //警告码 2xxx
    public static final int RTC_STATE_STREAM_SLOW_LINK_LEVEL0 = 2100;

    /**
     * The slow-link levels run without gaps from 2100, so level N is 2100 + N (LEVEL3 is 2103).
     * Any arithmetic over these codes depends on them staying contiguous.
     */
    public static final int RTC_STATE_STREAM_SLOW_LINK_LEVEL1 = 2101;

    public static final int RTC_STATE_STREAM_SLOW_LINK_LEVEL2 = 2102;

    public static final int RTC_STATE_STREAM_SLOW_LINK_LEVEL3 = 2103;

    public static final int RTC_STATE_STREAM_SLOW_LINK_LEVEL4 = 2104;

    public static final int RTC_STATE_STREAM_SLOW_LINK_LEVEL5 = 2105;

    public static final int RTC_STATE_STREAM_SLOW_LINK_LEVEL6 = 2106;

    public static final int RTC_STATE_STREAM_SLOW_LINK_LEVEL7 = 2107;

    public static final int RTC_STATE_STREAM_SLOW_LINK_LEVEL8 = 2108;

    /**
     * LEVEL9 (2109) is the highest slow-link level named here.
     */
    public static final int RTC_STATE_STREAM_SLOW_LINK_LEVEL9 = 2109;


    /**
     * RTMP publisher results start at 1, so 0 matches none of them.
     */
    public static final int LIVE_RTMP_PUBLISHER_STATE_SUCCESS = 1;
    public static final int LIVE_RTMP_PUBLISHER_STATE_FAIL = 2;
    public static final int LIVE_RTMP_PUBLISHER_STATE_INTERRUPTED = 3;

    /**
     * One int carries both the operation and its outcome: 1 and 2 are start success and failure,
     * and 3 and 4 are stop success and failure.
     */
    public static final int START_MEDIA_RELAY_SUCCESS = 1;
    public static final int START_MEDIA_RELAY_FAIL = 2;
    public static final int STOP_MEDIA_RELAY_SUCCESS = 3;
    public static final int STOP_MEDIA_RELAY_FAIL = 4;

    /**
     * 媒体出流状态
     */
    public static final int SEND_MEDIA_OK_STATE = 1;
    /**
     * These outgoing-media states reuse the values 1 to 3 that other groups here also use. Which
     * group a value belongs to comes from the callback that reports it, not from the number.
     */
    public static final int SEND_MEDIA_FAIL_STATE = 2;
    public static final int SEND_MEDIA_SUSPEND_STATE = 3;

    /**
     * 屏幕共享状态
     */
    public static final int SCREEN_SHARE_START_STATE = 1;
    /**
     * Screen-share lifecycle steps are positive and failures are negative, so a test for value < 0
     * catches both the create failure (-1) and the set failure (-2).
     */
    public static final int SCREEN_SHARE_STOP_STATE = 2;
    public static final int SCREEN_SHARE_SUSPEND_STATE = 3;
    public static final int SCREEN_SHARE_CREATE_FAIL_STATE = -1;
    public static final int SCREEN_SHARE_SET_FAIL_STATE = -2;

    /**
     * 警告码 6xx
     */
    public static final int WARNING_SUBSCRIBE_FAILED = 600;
    /**
     * The 6xx warnings sit between the 4xx and 5xx error codes and WARNING_MEDIA_CLOSED at 700, so
     * a range check can tell warnings from errors.
     */
    public static final int WARNING_PUBLISH_VIDEO_FAILED = 601;
    public static final int WARNING_PUBLISH_AUDIO_FAILED = 602;
    public static final int WARNING_REPEAT_SUBSCRIBE = 603;
    public static final int WARNING_UNSUBSCRIBE_FAILED = 604;

    /**
     * ChannelIO异常错误码
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ChannelIOError.KEEP_ALIVE_TIMEOUT, ChannelIOError.ACK_TIMEOUT,
            ChannelIOError.FAILURE_SOCKET_TIMEOUT, ChannelIOError.FAILURE_NUMBER_FORMAT_EXCEPTION,
            ChannelIOError.FAILURE_NULL_POINTER_EXCEPTION, ChannelIOError.FAILURE_SSL_EXCEPTION,
            ChannelIOError.FAILURE_SOCKET_EXCEPTION, ChannelIOError.FAILURE_NETWORK_ERROR_EXCEPTION,
            ChannelIOError.FAILURE_DNS_RESOLVE_EXCEPTION, ChannelIOError.FAILURE_IO_EXCEPTION,
            ChannelIOError.FAILURE_UNKNOWN_EXCEPTION})
    public @interface ChannelIOError {
        // The SOURCE retention drops the annotation after compilation, leaving only these implicit
        // static final ints. Values 1 and 2 are timeouts, and 10 to 18 name exception kinds. The
        // values have a gap, so a range check must cover both blocks.
        int KEEP_ALIVE_TIMEOUT = 1; //保活超时错误码
        int ACK_TIMEOUT = 2;
        int FAILURE_SOCKET_TIMEOUT = 10; //请求超时
        int FAILURE_NUMBER_FORMAT_EXCEPTION = 11; //请求转换异常
        int FAILURE_NULL_POINTER_EXCEPTION = 12; //请求为null
        int FAILURE_SSL_EXCEPTION = 13; //SSL异常
        int FAILURE_SOCKET_EXCEPTION = 14; //Socket异常
        int FAILURE_NETWORK_ERROR_EXCEPTION = 15; //网络异常
        int FAILURE_DNS_RESOLVE_EXCEPTION = 16; //域名解析异常
        int FAILURE_IO_EXCEPTION = 17; //IO异常
        int FAILURE_UNKNOWN_EXCEPTION = 18; //未知访问异常
    }

    /**
     * 网络下行受限状态
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NetWorkDownState.DEMOTE_NONE, NetWorkDownState.DEMOTE_AUDIO, NetWorkDownState.DEMOTE_SRC_VIDEO})
    public @interface NetWorkDownState {
        // 0 returns to the unrestricted state, while 1 and 2 name which kind of stream is demoted.
        int DEMOTE_NONE = 0; //还原状态
        int DEMOTE_AUDIO = 1; //降级音频流
        int DEMOTE_SRC_VIDEO = 2; //降级原始分辨率及以上的视频流
    }


    /**
     * 信令层状态
     */
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    /**
     * Signalling states start at 1, so a value of 0 matches none of them.
     */
    public static final int CONNECTION_STATE_CONNECTING = 2;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_STATE_RECONNECTING = 4;

    /**
     * Change reasons start at 0, unlike the states above. A reason and a state with the same
     * number mean different things.
     */
    public static final int CONNECTION_CHANGED_ACK_TIMEOUT = 0; //ACK超时
    public static final int CONNECTION_CHANGED_ICE_BREAK = 1; //ICE断开
    public static final int CONNECTION_CHANGED_ICE_FAIL = 2; //ICE失败
    public static final int CONNECTION_CHANGED_CHANNEL_BREAK = 3; //MediaChannel断开
    public static final int CONNECTION_CHANGED_BY_NETWORK = 4; //网络状态变化，切换网络
    public static final int CONNECTION_CHANGED_BY_USER_ALREADY_EXIST = 5; //用户已存在（踢线）
    public static final int CONNECTION_CHANGED_BY_HANGUP = 6; //挂断
    public static final int CONNECTION_CHANGED_ROOM_DISBAND = 7; //房间解散
    public static final int CONNECTION_CHANGED_USER_KICKED = 8; //用户被踢



    /**
     * 应用角色
     */
    @IntDef({RoleType.RoleAnchor, RoleType.RoleAudience})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoleType {
        /**
         * 主播
         */
        int RoleAnchor = 1;
        /**
         * 观众
         */
        int RoleAudience = 2;
    }


    /**
     * 订阅模式
     */
    @IntDef({SubscribeMode.MANUAL_MODE, SubscribeMode.AUTO_MODE, SubscribeMode.MEETING_MODE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SubscribeMode {
        /**
         * 手动订阅
         */
        int MANUAL_MODE = 2;
        /**
         * 自动订阅
         */
        int AUTO_MODE = 1;
        // MEETING_MODE is a third accepted value. MANUAL_MODE is 2 and AUTO_MODE is 1, so the
        // numbers do not follow declaration order.
        int MEETING_MODE = 3;
    }

    /**
     * BaiduRtcRoom构造参数
     */
    public static class BaiduRtcRoomConfig {
        /**
         * Fields the constructor does not set keep Java defaults: shareContext and cpuType are
         * null, and isEnableSoLaterLoad is false, until the caller assigns them.
         */
        public Context context;
        public EGLContext shareContext;
        public String appId;
        public String tokenStr;
        public boolean isEnableSoLaterLoad;
        public boolean initialAudioManager;
        public String cpuType;

        /**
         * Stores the three required values and turns initialAudioManager on. Assign false
         * afterwards to change that.
         */
        public BaiduRtcRoomConfig(Context context, String appId, String tokenStr) {
            this.context = context;
            this.appId = appId;
            this.tokenStr = tokenStr;
            initialAudioManager = true;
        }
    }


    public enum RoomMode {
        BDRTC_ROOM_NORMAL(0),    // 普通房间
        BDRTC_ROOM_BIG_ROOM(1),  // 大房间
        ;

        RoomMode(int i) {
        }
    }

    /**
     * Both fields start as empty strings rather than null, so reading them before assignment
     * yields "".
     */
    public static class RoomInfo {
        public String mediaServerURL = "";
        public String roomID = "";
    }

    /**
     * With its defaults, a fresh LoginOptions describes a compulsive login in the anchor role.
     */
    public static class LoginOptions {
        // 抢占登陆
        public boolean isCompulsive = true;
        // 身份标识
        public int roleType = RoleType.RoleAnchor;

        /**
         * tokenStr has no default and stays null until set.
         */
        public String tokenStr;
    }

    /**
     * 用户房间信息定义
     */
    public static class RtcRoomUserInfo {
        /**
         * A plain record with no constructor: numbers start at 0 and strings at null. The user id
         * is a long here, unlike the BigInteger uid in RtcStream.
         */
        public long userId;
        public String userName;
        public String ssrc;
        public String attribute;
        public int nearVol;
        public int mixerVol;
        public float horiAngle;
        public float vertAngle;
        public float distance;
    }

    /**
     * 音量信息定义
     */
    public static class RtcRoomAudioLevel {
        /**
         * With these defaults, an unfilled entry reads as user 0 at volume 0 with an empty
         * nickname.
         */
        public long userId = 0;
        public int volumeLevel = 0;
        public String nicName = "";
    }

    /**
     * 视频维度信息
     */
    public static class VideoDimension {
        /**
         * Width, height and rotation are stored as given, with no range checks here.
         */
        public int videoWidth;
        public int videoHeight;
        public int videoRotation;
    }

    /**
     * 媒体类型
     */
    @IntDef({MediaType.MEDIA_AUDIO_TYPE, MediaType.MEDIA_VIDEO_TYPE, MediaType.MEDIA_NULL_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaType {
        /**
         * 纯音频类型
         */
        int MEDIA_AUDIO_TYPE = 2;
        /**
         * 纯视频类型
         */
        int MEDIA_VIDEO_TYPE = 1;
        /**
         * 未知类型
         */
        int MEDIA_NULL_TYPE = 0;
    }

    /**
     * The values are INIT 1, DISCONNECTED 2, CONNECTED 3, so comparing them with < or > does not
     * match the declared order.
     */
    @IntDef({MediaState.INIT_STATE, MediaState.MEDIA_CONNECTED_STATE, MediaState.MEDIA_DISCONNECTED_STATE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaState {
        /**
         * 初始状态
         */
        int INIT_STATE = 1;
        /**
         * 连接成功
         */
        int MEDIA_CONNECTED_STATE = 3;
        /**
         * 断开连接
         */
        int MEDIA_DISCONNECTED_STATE = 2;
    }

    /**
     * The BigInteger uid can hold ids beyond the long range. type and desc are stored without
     * checks.
     */
    public static class RtcStream {
        public BigInteger uid;
        public int type;
        public String desc;
    }


    /**
     * These constants have no explicit numbers, so ordinal() follows declaration order from
     * Unknown (0) to Detecting (7). Reordering them changes any stored ordinal.
     */
    public enum RtcNetworkQuality {
        RtcNetworkQualityUnknown,
        RtcNetworkQualityExcellent,
        RtcNetworkQualityGood,
        RtcNetworkQualityPoor,
        RtcNetworkQualityBad,
        RtcNetworkQualityVBad,
        RtcNetworkQualityDown,
        RtcNetworkQualityDetecting
    }

    /**
     * Holds two id arrays sized by the constructor; each slot starts at 0 until filled.
     */
    public static class UserList {
        public long[] publishers;
        public long[] listeners;

        /**
         * A count of zero or less gives null rather than an empty array, so readers must
         * null-check. For example, UserList(3, 0) gives publishers of length 3 holding zeros, and
         * listeners == null.
         */
        public UserList(int publisherCount, int listenerCount) {
            if (publisherCount > 0) {
                publishers = new long[publisherCount];
            } else {
                publishers = null;
            }

            if (listenerCount > 0) {
                listeners = new long[listenerCount];
            } else {
                listeners = null;
            }
        }
    }

    /**
     * Describes one encoded video frame. Every field is final and set once in the constructor, and
     * the buffer reference is stored exactly as passed.
     */
    public static class RtcEncodedImage {
        /**
         * Enum describing the different kinds of encoded frame.
         */
        public static enum FrameType {
            /**
             * Each frame type carries a fixed index (0, 3 or 4), kept in nativeIndex.
             */
            EmptyFrame(0),
            VideoFrameKey(3),
            VideoFrameDelta(4);

            private final int nativeIndex;

            private FrameType(int nativeIndex) {
                this.nativeIndex = nativeIndex;
            }
        }

        public final ByteBuffer buffer;
        public final int encodedWidth;
        public final int encodedHeight;
        public final long captureTimeNs;
        public final FrameType frameType;
        public final int trackId;

        /**
         * Shorter form for frames without a track; it delegates with trackId -1.
         */
        public RtcEncodedImage(ByteBuffer buffer, int encodedWidth, int encodedHeight, long captureTimeNs,
                               FrameType frameType) {
            this(buffer, encodedWidth, encodedHeight, captureTimeNs, frameType, -1);
        }

        public RtcEncodedImage(ByteBuffer buffer, int encodedWidth, int encodedHeight, long captureTimeNs,
                               FrameType frameType, int trackId) {
            this.buffer = buffer;
            this.encodedWidth = encodedWidth;
            this.encodedHeight = encodedHeight;
            this.captureTimeNs = captureTimeNs;
            this.frameType = frameType;
            this.trackId = trackId;
        }
    }

    public enum RtcVideoFormat {
        RTC_VIDEO_FORMAT_YUV420,        // YUV420格式
        RTC_VIDEO_FORMAT_RGBA           // RGBA格式
    }

    /**
     * Observer with four callbacks, each handed one RTCAudioSamples: recorded, played back, mixed,
     * and recorded after processing, as the method names state.
     */
    public interface IAudioFrameObserve {

        void onRecordAudioFrame(RTCAudioSamples audioFrame);

        void onPlaybackAudioFrame(RTCAudioSamples audioFrame);

        void onMixedAudioFrame(RTCAudioSamples audioFrame);

        void onRecordProcessedAudioFrame(RTCAudioSamples audioFrame);

    }

    public enum RtcLiveTransferMode {
        RTC_LIVE_TRANSFER_MODE_ROOM_TRANSMISSION, //房间外转推模式 云端转推
        RTC_LIVE_TRANSFER_MODE_ANCHOR_TRASNSMISSION //主播转推模式 各主播转推自己

    }

    /**
     * Each source type carries an int: 0 for raw frames, 1 for encoded frames.
     */
    public enum ExternalVideoSourceType {
        VIDEO_FRAME(0),
        ENCODED_VIDEO_FRAME(1);
        private int value;

        ExternalVideoSourceType(int value) {
            this.value = value;
        }

        /**
         * Static lookup that returns the int carried by the given constant; for example,
         * ENCODED_VIDEO_FRAME gives 1. A null argument throws NullPointerException.
         */
        public static int getValue(ExternalVideoSourceType rtcVideoFormat) {
            return rtcVideoFormat.value;
        }
    }

}
