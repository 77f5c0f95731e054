package com.baidu.rtc.ndk;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

/**
 * Java side of the native engine. nativeHandle is 0 until init() and again after destroy().
 */
public class NdkPhoenix {
    private static final String LOG_TAG = "NdkPhoenix";

    private NativeCallback callback;
    private String appId;
    private boolean debug = false;
    private long nativeHandle = 0;

    // Default video codec payload type.
    private int videoPayloadType = 100;
    /**
     * These defaults equal the UNKNOWN_* values below; each parse call overwrites both fields.
     */
    private int audioPayloadType = 111;

    // Default debug mode.
    private static final boolean DEFAULT_DEBUG = true;
    // Reserved payload types.
    private static final int JPEG_PAYLOAD_TYPE = 26;
    /**
     * 0, 8, 9 and 26 are the static RTP payload types of these codecs. 96, 98, 100, 102 and 111
     * fall in the dynamic range 96–127.
     */
    private static final int PCMU_PAYLOAD_TYPE = 0;
    private static final int PCMA_PAYLOAD_TYPE = 8;
    private static final int G722_PAYLOAD_TYPE = 9;
    private static final int AMR_WB_PAYLOAD_TYPE = 98;
    private static final int H263_PAYLOAD_TYPE = 102;
    private static final int H265_PAYLOAD_TYPE = 96;
    private static final int UNKNOWN_VIDEO_PAYLOAD_TYPE = 100;
    private static final int UNKNOWN_AUDIO_PAYLOAD_TYPE = 111;

    // Native interface callback event definition.
    public interface NativeCallback {
        // Receive NDK message.
        void onMessage(String data);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface NativeMessageType {
        // Null message type.
        int NULL_TYPE = 0;
        // Server broad message type.
        int ON_SERVER_BROAD_CAST_EVENT = 1;
        // Client broad message type.
        int ON_CLIENT_BROAD_CAST_EVENT = 2;
    }

    public NdkPhoenix() {
        // No callback until setCallback() or the other constructor supplies one; init() passes
        // whatever is set at that moment.
        callback = null;
    }

    public NdkPhoenix(NativeCallback cb) {
        callback = cb;
    }

    /**
     * The api is used to enable or disable native log.
     */
    public static void enableNativeLogging(boolean enable) {
        nativeEnableLogging(enable);
    }

    public static void postNativeLogging(String category, String file, String fun, String log) {
        // The device model is sent along with every posted log entry.
        nativePostLogging(category, file, fun, log, Build.MODEL);
    }

    /**
     * Destroy the native rtc engine.
     */
    public synchronized void destroy() {
        // Repeated calls are no-ops once the handle is cleared.
        if (nativeHandle == 0) {
            return;
        }
        nativeDestroy(nativeHandle);
        nativeHandle = 0;
    }

    /**
     * Initialize the native rtc engine with appId and debug mode.
     *
     * @param appId RTC avt appId.
     * @param debug If debug mode is enabled.
     * @return Success or fail.
     */
    public synchronized boolean init(String appId, boolean debug) {
        // Native code receives the callback held at this point; a later setCallback() only changes
        // the Java field. Returns false when nativeInit gives back a zero handle.
        nativeHandle = nativeInit(callback, appId, debug);
        this.appId = appId;
        this.debug = debug;
        return nativeHandle != 0;
    }

    /**
     * Generate answer sdp for publisher.
     *
     * @param offerSdp The  publisher offer sdp.
     * @param sessionId The session id(version).
     * @param serverIp The rtc server connect server ip address.
     * @param iceUfrag The ice ufrag.
     * @param icePassword The ice password.
     * @param dtlsFingerPrint The dtls finger print.
     * @param sendAudio send audio or not.
     * @param sendVideo send video or not.
     * @param data data.
     * @return The publish answer sdp.
     */
    public String mockPublisherAnswerSdp(String offerSdp, int sessionId, String serverIp,
                                         String iceUfrag, String icePassword, String dtlsFingerPrint, boolean sendAudio, boolean sendVideo, boolean data) {
        // Not synchronized; nativeHandle is passed as it is, including 0 before init() or after
        // destroy().
        return nativeMockPublisherAnswerSdp(nativeHandle, offerSdp, sessionId, serverIp, iceUfrag,
                icePassword, dtlsFingerPrint, sendAudio, sendVideo, data);
    }

    /**
     * Generate subscribe answer sdp while subscriber join rtc.
     *
     * @param offerSdp The subscriber offer sdp.
     * @param sessionId The session(version) id.
     * @param serverIp The rtc server connect ip address.
     * @param iceUfrag The ice ufrag.
     * @param icePassword The ice password.
     * @param dtlsFingerPrint Dtls finger print.
     * @param packetTime Audio packet time.
     * @param sendAudio The subscriber send audio or not.
     * @param sendVideo The subscriber send video or not.
     * @param data the subscriber send data or not.
     */
    public String mockSubscriberAnswerSdp(String offerSdp, int sessionId, String serverIp,
                                          String iceUfrag, String icePassword, String dtlsFingerPrint, int packetTime,
                                          boolean sendAudio, boolean sendVideo, boolean data) {
        return nativeMockSubscriberAnswerSdp(nativeHandle, offerSdp, sessionId, serverIp, iceUfrag,
                icePassword, dtlsFingerPrint, packetTime, sendAudio, sendVideo, data);
    }

    /**
     * Generate offer sdp while subscribe other publisher.
     *
     * @param offerSdp The original publisher offer sdp.
     * @param sessionId The session(version) id.
     * @param serverIp The rtc server connect ip address.
     * @param iceUfrag The ice ufrag.
     * @param icePassword The ice password.
     * @param dtlsFingerPrint Dtls finger print.
     * @param audioOutputIds The other publisher audio id.
     * @param videoOutputIds The other publisher video id.
     * @param shareIds The other publisher share id.
     */
    public String mockSubscriberOfferSdp(String offerSdp, int sessionId, String serverIp, String iceUfrag,
                                         String icePassword, String dtlsFingerPrint, int[] audioOutputIds, int[] videoOutputIds, int[] shareIds) {
        return nativeMockSubscriberOfferSdp(nativeHandle, offerSdp, sessionId, serverIp, iceUfrag,
                icePassword, dtlsFingerPrint, audioOutputIds, videoOutputIds, shareIds);
    }

    /**
     * Parse the publisher offer sdp.
     *
     * @param offerSdp The original publisher offer sdp.
     * @param videoCodec The video codec.
     * @param audioCode The audio codec.
     */
    public String parsePublisherOfferSdp(String offerSdp, String videoCodec, String audioCode) {
        // Recomputed from the names on every call and stored, so the latest parse decides both
        // fields. Example: "H265" with "opus" gives 96 and 111; an empty video codec gives -1.
        videoPayloadType = getVideoPayloadType(videoCodec);
        audioPayloadType = getAudioPayloadType(audioCode);
        return nativeParsePublisherOfferSdp(nativeHandle, offerSdp, videoCodec, audioCode,
                videoPayloadType, audioPayloadType);
    }

    /**
     * Parsing offer SDP and answer SDP and rewrite them.
     *
     * @param sdpFrom The offer SDP or answer SDP will be parsed.
     * @param videoCodec The video codec.
     * @param audioCode The audio codec.
     */
    public String parseSubscriberOfferAnswerSdp(String sdpFrom, String videoCodec, String audioCode) {
        // Same mapping as parsePublisherOfferSdp; this call also overwrites the stored payload
        // types.
        videoPayloadType = getVideoPayloadType(videoCodec);
        audioPayloadType = getAudioPayloadType(audioCode);
        return nativeParseSubscriberOfferAnswerSdp(nativeHandle, sdpFrom, videoCodec, audioCode,
                videoPayloadType, audioPayloadType);
    }

    /**
     * Static, so no engine handle is needed.
     */
    public static long getAudioEnergy(ByteBuffer pcm, int sampleSize) {
        return nativeGetAudioEnergy(pcm, sampleSize);
    }

    public static String getDeviceInfo(Context context) {
        return nativeGetDeviceId(context);
    }

    public void setCallback(NativeCallback cb) {
        callback = cb;
    }

    @Keep
    private void onNativeMessage(int type, String data) {
        log("onNativeMessage type:" + type + ", json:" + data);
    }

    static void log(String msg) {
        Log.i(LOG_TAG, msg);
    }

    private int getVideoPayloadType(String codec) {
        // A null or empty name gives -1, distinct from the 100 used for unrecognised names.
        if (TextUtils.isEmpty(codec)) {
            return -1;
        }
        // Config advertise video codec parameters.
        if ("h265".compareToIgnoreCase(codec) == 0) {
            return H265_PAYLOAD_TYPE;
        } else if ("h263".compareToIgnoreCase(codec) == 0) {
            return H263_PAYLOAD_TYPE;
        } else if ("jpeg".compareToIgnoreCase(codec) == 0) {
            return JPEG_PAYLOAD_TYPE;
        } else {
            return UNKNOWN_VIDEO_PAYLOAD_TYPE;
        }
    }

    private int getAudioPayloadType(String codec) {
        // A null or empty name gives -1, distinct from the 111 used for unrecognised names.
        if (TextUtils.isEmpty(codec)) {
            return -1;
        }
        // Config advertise audio codec parameters.
        if ("pcma".compareToIgnoreCase(codec) == 0) {
            return PCMA_PAYLOAD_TYPE;
        } else if ("pcmu".compareToIgnoreCase(codec) == 0) {
            return PCMU_PAYLOAD_TYPE;
        } else if ("amr-wb".compareToIgnoreCase(codec) == 0) {
            return AMR_WB_PAYLOAD_TYPE;
        } else if ("g722".compareToIgnoreCase(codec) == 0) {
            return G722_PAYLOAD_TYPE;
        } else {
            return UNKNOWN_AUDIO_PAYLOAD_TYPE;
        }
    }

    private native long nativeInit(NativeCallback cb, String appId, boolean debug);

    private static native void nativeEnableLogging(boolean enable);

    private static native void nativePostLogging(String category, String file,
                                                 String fun, String log, String models);

    private native int nativeDestroy(long hnd);

    private native String nativeMockPublisherAnswerSdp(long hnd, String offerSdp, int sessionId,
                                                       String serverIp, String iceUfrag, String icePassword, String dtlsFingerPrint,
                                                       boolean sendAudio, boolean sendVideo, boolean data);

    private native String nativeMockSubscriberAnswerSdp(long hnd, String offerSdp, int sessionId,
                                                        String serverIp, String iceUfrag, String icePassword, String dtlsFingerPrint,
                                                        int packetTime, boolean sendAudio, boolean sendVideo, boolean data);

    private native String nativeMockSubscriberOfferSdp(long hnd, String offerSdp, int sessionId,
                                                       String serverIp, String iceUfrag, String icePassword, String dtlsFingerPrint,
                                                       int[] audioOutputIds, int[] videoOutputIds, int[] shareIds);

    private native String nativeParsePublisherOfferSdp(long hnd, String offerSdp,
                                                       String videoCodec, String audioCode, int videoPayloadType, int audioPayloadType);

    private native String nativeParseSubscriberOfferAnswerSdp(long hnd,
                                                              String sdpFrom, String videoCodec, String audioCode, int videoPayloadType,
                                                              int audioPayloadType);

    private static native int nativeGetAudioEnergy(ByteBuffer pcm, int sampleSize);

    private static native String nativeGetDeviceId(Context context);
}
