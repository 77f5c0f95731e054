// Stand-in for the Lanvatia speech-evaluation SDK's native bridge (libaiengine's JNI class com.lanvatia.AIEngine), which no registry serves.
package com.lanvatia;

import android.content.Context;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Bridge to the native evaluation engine (engine, audio encoder, VAD), with no native library: an engine that hears
 * nothing. It creates its engine, encoders and VADs (each "new" call hands out a fresh non-zero handle) and takes the
 * calls on them (start, feed, stop, cancel, encode, the VAD's feed and reset: 0, done) without reporting a result, an
 * encoded frame or a speech segment, as nothing is heard; settings are taken (0). What needs the native library's own
 * data (its version, modules, serial number, MAC address, the device id, the cloud's authorisation) is not available
 * (-1), and the last error is reported with code 0 ("no detail") and a text saying why. The sound intensity is
 * computed as the engine does.
 */
public class AIEngine {
    public static final int AIENGINE_MESSAGE_TYPE_JSON = 1;
    public static final int AIENGINE_MESSAGE_TYPE_BIN = 2;

    public static final int AIENGINE_OPT_GET_VERSION = 1;
    public static final int AIENGINE_OPT_GET_MODULES = 2;
    public static final int AIENGINE_OPT_GET_SERIAL_NUMBER = 3;
    public static final int AIENGINE_OPT_GET_MAC_ADDR = 4;
    public static final int AIENGINE_OPT_SET_GLOBAL_CFG = 5;
    public static final int AIENGINE_OPT_SET_VERSION_WRAP = 6;

    private static final int FAIL = -1;
    private static final int OK = 0;
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final String UNAVAILABLE = "native evaluation engine not available";

    /** Receives the engine's messages for a session: JSON text or binary data. */
    public interface aiengine_callback {
        int run(byte[] tokenId, int msgType, byte[] msgData, int msgDataSize);
    }

    /** Receives the audio encoder's output. */
    public interface aiengine_audioenc_callback {
        void run(byte[] bufRaw, int offsetRaw, byte[] bufHeader, int lenHeader);
    }

    /** Receives the speech the VAD has kept. */
    public interface aiengine_vad_callback {
        void run(byte[] buf, int len);
    }

    public static long aiengine_new(String cfg, Context context) {
        return HANDLES.incrementAndGet();
    }

    public static int aiengine_delete(long engine) {
        return OK;
    }

    public static int aiengine_start(long engine, String cfg, byte[] tokenId, aiengine_callback callback, Object userData) {
        return OK;
    }

    public static int aiengine_feed(long engine, byte[] data, int size) {
        return OK;
    }

    public static int aiengine_stop(long engine) {
        return OK;
    }

    public static int aiengine_cancel(long engine) {
        return OK;
    }

    public static int aiengine_opt(long engine, int opt, byte[] data, int size) {
        return opt == AIENGINE_OPT_SET_GLOBAL_CFG || opt == AIENGINE_OPT_SET_VERSION_WRAP ? OK : FAIL;
    }

    public static int aiengine_get_device_id(byte[] buf, Context context) {
        return FAIL;
    }

    public static int aiengine_get_last_error_code() {
        return 0;
    }

    public static String aiengine_get_last_error_text() {
        return UNAVAILABLE;
    }

    public static long aiengine_audioenc_new(String cfg, aiengine_audioenc_callback callback) {
        return HANDLES.incrementAndGet();
    }

    public static int aiengine_audioenc_start(long enc, String param) {
        return OK;
    }

    public static int aiengine_audioenc_encode(long enc, byte[] pcm, int size) {
        return OK;
    }

    public static int aiengine_audioenc_stop(long enc) {
        return OK;
    }

    public static int aiengine_audioenc_delete(long enc) {
        return OK;
    }

    /** 1 when the library has a VAD. */
    public static int aiengine_use_vad() {
        return 1;
    }

    public static long aiengine_vad_new(String cfg) {
        return HANDLES.incrementAndGet();
    }

    public static int aiengine_vad_start(long vad, String cfg) {
        return OK;
    }

    public static int aiengine_vad_feed(long vad, byte[] data, int size) {
        return OK;
    }

    public static int aiengine_vad_spit(long vad, aiengine_vad_callback callback) {
        return OK;
    }

    public static int aiengine_vad_is_strip(long vad) {
        return 0;
    }

    public static int aiengine_vad_stop(long vad) {
        return OK;
    }

    public static int aiengine_vad_reset(long vad) {
        return OK;
    }

    public static int aiengine_vad_delete(long vad) {
        return OK;
    }

    /**
     * Loudness of 16-bit little-endian PCM in decibels above one sample step (20 * log10(rms)), 0 for
     * silence or no data.
     */
    public static float aiengine_sound_intensity(byte[] pcm, int size) {
        int n = Math.min(size, pcm == null ? 0 : pcm.length) / 2;
        if (n <= 0) {
            return 0f;
        }
        double sum = 0;
        for (int i = 0; i < n; i++) {
            short sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += (double) sample * sample;
        }
        double rms = Math.sqrt(sum / n);
        return rms < 1 ? 0f : (float) (20 * Math.log10(rms));
    }
}
