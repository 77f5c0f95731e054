/*
 * Data types for the signaling link: a security-mode name lookup, per-session SDP and crypto
 * descriptions, constant sets for room state and leave reasons, and a ChannelConfig of connection
 * defaults. The classes only hold values; callers fill and read the public fields directly.
 */
package com.baidu.rtc.model.data;

import com.baidu.rtc.RtcParameterSettings;
import com.baidu.rtc.model.Constants;
import org.webrtc.SessionDescription;
import com.dradenor.privacy.PrivateApisAsmAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 信令链路相关参数
 */
public class SChannelData {

    public static final long DEFAULT_CHANNEL_ID = 0xBAD0BAD0L;

    /**
     * Maps 0, 1 and 2 to their names; any other value, such as -1 or 3, falls back to "dtls", the
     * same as 0.
     */
    public static String getSecurityModeName(int mode) {
        if (0 == mode) {
            return "dtls";
        } else if (1 == mode) {
            return "sdes";
        } else if (2 == mode) {
            return "none";
        }
        return "dtls";
    }

    /**
     * Pairs a suite number with a key string; each side's list of these sits beside its SDP in
     * ChannelDescription.
     */
    public static class CryptoParam {
        public int suiteId;
        public String key;
    }

    /**
     * The crypto lists start empty rather than null, so callers can add to them without a check;
     * the SDP fields start null.
     */
    public static class ChannelDescription {
        public String sessionId;
        public String roomId;
        public SessionDescription localSdp;
        public ArrayList<CryptoParam> localCryptos = new ArrayList<>();
        public SessionDescription remoteSdp;
        public ArrayList<CryptoParam> remoteCryptos = new ArrayList<>();
    }

    /**
     * Sequential values rather than bits, so unlike PeerClientState flags they cannot be combined
     * with |.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RoomState {
        int NULL_STATE = 0;
        int CONNECTED = 1;
        int JOIN_ROOM = 2;
        int JOIN_SUCCESS = 3;
        int JOIN_FAIL = 4;
        int LEAVE = 5;
        int CLOSED = 6;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LeavingSource {
        int PUBLISHER_LEAVE = 0;
        int UN_SCRIBE_ACTION = 1;
        int UN_PUBLISHED_ACTION = 2;
    }

    /**
     * Every field has a default, so a new instance is usable after setting only what a caller
     * needs; transferMode and liveTransferMode start with the same value.
     */
    public static class ChannelConfig {
        public String clientType = "Android-rtc";

        public String token = "";
        public String videoCodec = "h264";
        public String audioCodec = "opus";

        public String roomName = "";
        public String userName = "";

        public int logLevel = 1;

        public String extra = "";

        public String secret = "";
        public String region = "";
        public String cdn = "";
        public String signalUrl = "";

        public Constants.RtcLiveTransferMode transferMode = Constants.RtcLiveTransferMode.RTC_LIVE_TRANSFER_MODE_ANCHOR_TRASNSMISSION;
        public boolean useQuic = false;
        public boolean useKcp = false;
        public String backupUrl = "";
        public String proxyUrl = "";
        public Constants.RtcLiveTransferMode liveTransferMode = Constants.RtcLiveTransferMode.RTC_LIVE_TRANSFER_MODE_ANCHOR_TRASNSMISSION;
        public boolean enableSei = false;

        public boolean enableAudio = false;
        public boolean enableVideo = true;
        public boolean enableReconnect = true;
        public boolean enableStats = false;
        public boolean enableDtx = false;
        public boolean enableNack = true;
        public boolean enableFec = true;
        public boolean enableRed = true;

        /**
         * Volatile so a value written by one thread is seen by the others.
         */
        public volatile int sequence =0;

        public int threadCount = 3;
        public boolean enableCache = true;
        public int priority = 0;
        public Constants.RoomMode roomMode =Constants.RoomMode.BDRTC_ROOM_NORMAL;// 房间模式
        public int flags = 0;
        public long channelId = DEFAULT_CHANNEL_ID;
        /**
         * Computed once per instance. hashCode can be negative, so the remainder lies between
         * -99999 and 99999 and the result between 78557896 and 78757894; a hash of 1234567 gives
         * 34567 + 78657895 = 78692462.
         */
        public long clientId =
                PrivateApisAsmAdapter.getSN1().hashCode()
                        % 100000 + 78657895;// 客户端ID
        public int connectTimeoutMs = 10000;
        public int reconnectTimeoutMs = 10000;
        public int heartbeatTimeoutMs = 10000;
        public int bufferSize = 32000;
        public int retryIntervalMs = 5000;
        public String serverAddress = "";
        public String secretKey = "";
        public String nickname = "";
        public String deviceId = "";
        public String deviceModel = "";
        public boolean enableEncrypt = false;
        public boolean enableTls = true;
        public boolean enableRetransmit = true;
        public boolean enableMultipath = false;
        public int retryCount = 2;
        public int pingInterval = 3;
        public boolean enableBatch = false;
        public boolean enableDebug =  false;
        public boolean enableMetrics = true;
        public RtcParameterSettings.RtcSignalChannelMode signalMode =
                RtcParameterSettings.RtcSignalChannelMode.RTC_SIGNAL_CHANNEL_MODE_TCP;
        public boolean enableProxy = false;

    }
}
