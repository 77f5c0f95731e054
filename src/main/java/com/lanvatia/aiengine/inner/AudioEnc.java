/*
 * Wraps one native audio encoder handle. audioEncStart creates the handle, starts it with the JSON
 * config and stores it only if both steps succeed. While no handle is stored, feed and stop only
 * log an error. audioEncDelete frees the handle and resets it to 0.
 */
package com.lanvatia.aiengine.inner;

import androidx.annotation.NonNull;

import com.lanvatia.AIEngine;

import org.json.JSONObject;

public class AudioEnc {
    public AudioEnc() {
    }

    /**
     * A value of 0 means no encoder. Every method checks for it before calling native code.
     */
    private volatile long mEnc = 0;

    public void audioEncDelete() {
        AILog.i("lanvatia", "AudioEnc.audioEncDelete(): invoke");
        if (0 == mEnc) {
            return;
        }

        AIEngine.aiengine_audioenc_delete(mEnc);
        mEnc = 0;
    }

    public void audioEncFeed(byte[] pcm, int pcmByteCount) {
        if (0 == mEnc) {
            AILog.e("lanvatia", "AudioEnc.audioEncFeed(): audioenc not start");
            return;
        }

        AIEngine.aiengine_audioenc_encode(mEnc, pcm, pcmByteCount);
    }

    public void audioEncStart(@NonNull JSONObject audioEncCfg, AudioEncCallback resultCb) throws ErrIdException {
        long enc = 0;
        int r = 0;

        AILog.i("lanvatia", "AudioEnc.createAudioEnc()");
        // Evaluating the method reference throws NullPointerException here if resultCb is null,
        // before any native call.
        enc = AIEngine.aiengine_audioenc_new("", resultCb::audioEncCallback);
        if (0 == enc) {
            AILog.e("lanvatia", "AudioEnc.audioEncStart(): aiengine_audioenc_new fail");
            throw ErrIdException.e(900018, "aiengine_audioenc_new fail");
        }

        String param = audioEncCfg.toString();
        r = AIEngine.aiengine_audioenc_start(enc, param);
        if (0 != r) {
            // If start fails, the new handle is freed and mEnc is left unchanged. Both failure
            // paths throw error id 900018.
            AIEngine.aiengine_audioenc_delete(enc);
            AILog.e("lanvatia", "AudioEnc.audioEncStart(): aiengine_audioenc_start fail, param " + param);
            throw ErrIdException.e(900018, "aiengine_audioenc_start fail");
        }

        mEnc = enc;
    }

    /**
     * Stopping keeps the handle, so audioEncDelete is still needed to free it.
     */
    public void audioEncStop() {
        if (0 == mEnc) {
            AILog.e("lanvatia", "AudioEnc.audioEncStop(): audioenc not start");
            return;
        }
        AIEngine.aiengine_audioenc_stop(mEnc);
    }
}
