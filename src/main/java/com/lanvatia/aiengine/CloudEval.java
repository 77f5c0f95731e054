/*
 * Runs one cloud speech evaluation. start checks the engine config and start parameters, fills in
 * the app signature, sdk info and token id, then authorizes through a native option call on a
 * background thread while PCM passed through the VAD is buffered. When authorization succeeds, a
 * websocket session opens and the buffered chunks are drained one per executor task, through the
 * audio encoder when compression applies; later VAD output then goes straight to the session.
 * Session replies, VAD state and sound intensity become EvalResult values that are handed to the
 * user callback on the executor. Calls must run start, feed, stop in that order; END is terminal
 * and turns every entry point into a no-op.
 */
package com.lanvatia.aiengine;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvatia.AIEngine;
import com.lanvatia.aiengine.inner.AILog;
import com.lanvatia.aiengine.inner.AudioEnc;
import com.lanvatia.aiengine.inner.CommonSdk;
import com.lanvatia.aiengine.inner.ErrIdException;
import com.lanvatia.aiengine.inner.FUN;
import com.lanvatia.aiengine.inner.SHA256;
import com.lanvatia.aiengine.inner.TokenUtil;
import com.lanvatia.aiengine.inner.Vad;
import com.lanvatia.aiengine.inner.VadCallback;
import com.lanvatia.aiengine.inner.VadContext;
import com.lanvatia.aiengine.tun.EvalSessionResult;
import com.lanvatia.aiengine.tun.WebsocketEvalSession;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudEval {
    /**
     * AUTH and EVAL_SEND_BUFFER make VAD output go to the buffer, EVAL streams it directly, and
     * END stops all further work.
     */
    public enum WorkState {
        NONE, AUTH, EVAL_SEND_BUFFER, EVAL, END,
    }

    @FunctionalInterface
    public interface AuthCallback {
        void run(@NonNull AuthResult result);
    }

    @FunctionalInterface
    public interface CloudEvalCallback {
        void run(@NonNull EvalResult result);
    }

    /**
     * A failed result's message becomes the text of error 60015 in onAuthResult.
     */
    public static class AuthResult {
        public boolean ok;
        @NonNull public String message;

        public AuthResult(boolean ok, @NonNull String message) {
            this.ok = ok;
            this.message = message;
        }
    }

    /**
     * doCallback reads this once; while it is null, results are dropped.
     */
    @Nullable private CloudEvalCallback callback = null;
    @NonNull private final ExecutorService executor;
    @NonNull private final JSONObject engineCfg;
    @NonNull private final CommonSdk commonSdk;
    @NonNull private final Vad vad;
    @NonNull private final VadContext vadCtx;

    /**
     * Stamped on every EvalResult and written into request.tokenId, so results can be matched to
     * the request.
     */
    @NonNull public final String tokenId;

    private WorkState workState = WorkState.NONE;
    /**
     * These flags guard call order separately from workState, because stop may arrive while auth
     * is still pending.
     */
    private boolean isStarted = false;
    private boolean isStopped = false;

    /**
     * These three fields are set only by start, after every check passes; onAuthResult depends on
     * them being non-null.
     */
    @Nullable private JSONObject cloudCfg = null;
    @Nullable private JSONObject startParam = null;
    @Nullable private JSONObject originAudio = null;

    private boolean needAudioCompress = false;
    @Nullable private AudioEnc audioEnc = null;
    /**
     * FIFO of copied PCM chunks collected while auth is pending or the backlog is still draining.
     */
    @NonNull private final ArrayList<byte[]> bufferedData = new ArrayList<>();
    @Nullable private WebsocketEvalSession evalSession = null;

    /**
     * Each instance generates its own tokenId.
     */
    public CloudEval(@NonNull ExecutorService executor, @NonNull Engine engine) {
        this.executor = executor;
        engineCfg = engine.cfgJson();
        commonSdk = engine.innerEgn();
        vad = engine.innerVad();
        vadCtx = new VadContext();
        tokenId = TokenUtil.generateTokenId();
    }

    /**
     * doAuth blocks on native code, so it runs on a new thread; start wraps the callback so
     * onAuthResult itself runs on the executor.
     */
    private static void asyncAuth(@NonNull CommonSdk commonSdk, @NonNull JSONObject startParam, @NonNull AuthCallback callback) {
        new Thread(() -> {
            AuthResult result = doAuth(commonSdk, startParam);
            callback.run(result);
        }).start();
    }

    /**
     * Puts any header bytes first, then the payload. For example, lenHeader 4 and offsetRaw 100
     * give a 104-byte array with the header at 0-3 and the payload at 4-103. Nothing is sent when
     * both lengths are zero, and evalSession is read into a local because doEnd may null it.
     */
    private void audioEncCallback(byte[] bufRaw, int offsetRaw, byte[] bufHeader, int lenHeader) {
        if (offsetRaw > 0 || lenHeader > 0) {
            byte[] bufFinal = new byte[lenHeader + offsetRaw];
            if (bufHeader != null && bufHeader.length > 0 && lenHeader > 0) {
                System.arraycopy(bufHeader, 0, bufFinal, 0, lenHeader);
            }
            if (bufRaw != null && bufRaw.length > 0 && offsetRaw > 0) {
                System.arraycopy(bufRaw, 0, bufFinal, lenHeader, offsetRaw);
            }
            WebsocketEvalSession session = evalSession;
            if (session != null) {
                session.feed(bufFinal);
            }
        }
    }

    /**
     * The request string has three '|' fields and the first is always empty. For example,
     * coreProvideType "cloud" and coreType "x" give "|cloud|x".
     */
    @NonNull private static AuthResult doAuth(@NonNull CommonSdk commonSdk, @NonNull JSONObject startParam) {
        String coreProvideType = startParam.optString("coreProvideType");
        JSONObject request = startParam.optJSONObject("request");
        String coreType = (request != null) ? request.optString("coreType", "") : "";
        String authCfg = String.format("%s|%s|%s", "", coreProvideType, coreType);

        byte[] origBufCfg = authCfg.getBytes(StandardCharsets.UTF_8);
        // Arrays.copyOf pads with zero bytes, so the native call gets a terminated string plus
        // room to write its reply into the same buffer.
        byte[] bufCfg = Arrays.copyOf(origBufCfg, origBufCfg.length + 512); // 多加点 0x00, 防止内存溢出
        bufCfg[origBufCfg.length] = 0x00;

        AILog.i("lanvatia", "aiengine_opt() auth input: " + authCfg);
        int res = AIEngine.aiengine_opt(commonSdk.cEngine(), -999, bufCfg, bufCfg.length);
        // The native return value is the reply length; zero or a negative value means failure.
        if (res <= 0) {
            AILog.e("lanvatia", "aiengine_opt() auth fail: ret = " + res);
            return new AuthResult(false, "auth fail: aiengine_opt() ret = " + res);
        }
        String output = FUN.bytesToUTF8String(bufCfg, res);
        // Only the first '|' field is checked, and it must trim to "0"; for any other value the
        // whole reply is reported.
        String errStr = output.split("\\|")[0];
        if (!"0".equals(errStr.trim())) {
            AILog.e("lanvatia", "aiengine_opt() auth fail: output = " + output);
            return new AuthResult(false, "auth fail: " + output);
        }
        return new AuthResult(true, "");
    }

    /**
     * Posting to the executor makes the user callback run as an executor task, not inline in the
     * caller.
     */
    private void doCallback(@NonNull EvalResult result) {
        CloudEvalCallback cb = callback;
        if (cb != null) {
            executor.execute(() -> cb.run(result));
        }
    }

    /**
     * Resets the VAD, frees the encoder, closes the session, then marks END. A second call returns
     * at once, so releasing twice is avoided.
     */
    private void doEnd() {
        if (workState == WorkState.END) return;

        vad.vadReset(vadCtx);

        if (audioEnc != null) {
            audioEnc.audioEncDelete();
            audioEnc = null;
        }
        if (evalSession != null) {
            evalSession.close();
            evalSession = null;
        }

        workState = WorkState.END;
    }

    /**
     * Because doEnd sets END, a later call returns early, so at most one terminal result is
     * delivered.
     */
    private void endWithCallback(@NonNull EvalResult result) {
        if (workState == WorkState.END) return;
        doEnd();
        doCallback(result);
    }

    /**
     * sig is the SHA-256 of appKey + millisecond timestamp + secretKey, and the same timestamp
     * string is sent. userId is copied only when the caller's app object had one.
     */
    @NonNull private static JSONObject makeApp(@NonNull String appKey, @NonNull String secretKey, @Nullable Object userId) throws JSONException {
        String timestamp = String.valueOf(System.currentTimeMillis());
        JSONObject jsonApp = new JSONObject();
        jsonApp.put("applicationId", appKey);
        jsonApp.put("alg", "sha256");
        jsonApp.put("sig", SHA256.encrypt(appKey + timestamp + secretKey, "UTF-8"));
        jsonApp.put("timestamp", timestamp);
        if (userId != null) {
            jsonApp.put("userId", userId);
        }
        return jsonApp;
    }

    /**
     * A binary reply always ends the evaluation. The data is copied, and null or empty data
     * becomes an empty array.
     */
    @NonNull private EvalResult makeBinResult(@Nullable byte[] data) {
        int len = (data != null) ? data.length : 0;
        EvalResult result = new EvalResult();
        result.setTokenId(tokenId);
        result.setIsLast(true);
        result.setType(EvalResult.Type.BIN);
        result.setText(null);
        result.setData((data == null || len <= 0) ? new byte[0] : Arrays.copyOf(data, len));
        result.setRecFilePath(null);
        return result;
    }

    @NonNull private EvalResult makeErrorResult(int errId, @NonNull String error) {
        EvalResult result = new EvalResult();
        result.setTokenId(tokenId);
        result.setType(EvalResult.Type.ERROR);
        result.setIsLast(true);
        result.setTextAsError(errId, error);
        return result;
    }

    /**
     * A non-zero errId gives a final ERROR result. A missing eof counts as final, and eof 0 is not
     * final unless forceLast is set. For example, {"eof":0} is an intermediate RESULT, while {} is
     * a final RESULT.
     */
    @NonNull private EvalResult makeJsonResult(@NonNull JSONObject jsonResult, boolean forceLast) {
        EvalResult result = new EvalResult();
        result.setTokenId(tokenId);
        result.setType(EvalResult.Type.UNKNOWN);
        result.setIsLast(false);
        result.setText(null);
        result.setData(null);
        result.setRecFilePath(null);

        String text = jsonResult.toString();
        result.setText(text);

        if (jsonResult.optInt("errId", 0) != 0) { // error
            result.setIsLast(true);
            result.setType(EvalResult.Type.ERROR);
            return result;
        }

        int eof = jsonResult.has("eof") ? jsonResult.optInt("eof", 0) : 1;
        result.setIsLast(eof != 0);

        if (forceLast) {
            result.setIsLast(true);
        }

        result.setType(EvalResult.Type.RESULT);
        return result;
    }

    /**
     * The version is formatted as eight hex digits; for example, 66058 becomes "0x0001020A". arch
     * is the first supported ABI, or empty when the list is empty.
     */
    @NonNull private static JSONObject makeSdk() throws JSONException {
        JSONObject sdk = new JSONObject();
        sdk.put("version", String.format("0x%08X", SdkInfo.singleton().commonSdkVersionNumber));
        sdk.put("source", "1");
        sdk.put("protocol", "1");
        sdk.put("os", "android");
        sdk.put("os_version", FUN.getOsVersion());
        String[] SUPPORTED_ABIS = Build.SUPPORTED_ABIS;
        String arch = (SUPPORTED_ABIS.length > 0) ? SUPPORTED_ABIS[0] : "";
        sdk.put("arch", arch);
        sdk.put("product", Build.MODEL);
        sdk.put("version_wrap", SdkInfo.singleton().version + "-tun");
        return sdk;
    }

    /**
     * A failed auth ends the evaluation with 60015. Otherwise the state becomes EVAL_SEND_BUFFER,
     * so new VAD output keeps queuing behind the backlog instead of jumping ahead of it.
     */
    private void onAuthResult(@NonNull CloudEval.AuthResult result) {
        if (workState == WorkState.END) return;

        if (!result.ok) {
            endWithCallback(makeErrorResult(60015, result.message));
            return;
        } // auth ok

        workState = WorkState.EVAL_SEND_BUFFER;

        // cloudCfg is non-null here because start stores it before launching auth.
        String server = cloudCfg.optString("server", "");
        int connectTimeout = cloudCfg.optInt("connectTimeout", 20);
        int serverTimeout = cloudCfg.optInt("serverTimeout", 60);

        server = server.trim();
        if (server.isEmpty()) {
            server = "wss://cloud.lanvatia.com";
        }
        // Non-positive timeouts fall back to the same defaults as missing ones.
        if (connectTimeout <= 0) {
            connectTimeout = 20;
        }
        if (serverTimeout <= 0) {
            serverTimeout = 60;
        }

        evalSession = new WebsocketEvalSession(executor, server.trim(), connectTimeout, serverTimeout);
        // Session results are moved onto the executor, so they are handled in the same task queue
        // as the rest of this class.
        evalSession.setResultCallback(recv -> executor.execute(() -> onEvalSessionResult(recv)));
        evalSession.start(startParam);

        // The encoder starts after the session, so its callback always has a session to feed. An
        // encoder failure ends the evaluation with the encoder's own error id.
        if (needAudioCompress) {
            try {
                audioEnc = new AudioEnc();
                audioEnc.audioEncStart(originAudio,
                        (bufRaw, offsetRaw, bufHeader, lenHeader) -> audioEncCallback(bufRaw, offsetRaw, bufHeader, lenHeader));
            } catch (ErrIdException e) {
                AILog.e("lanvatia", "audioEncStart() fail: " + e.getMessage());
                endWithCallback(makeErrorResult(e.errId, e.error));
                return;
            }
        }

        // Starts draining the audio that was buffered during auth.
        sendBufferedData();
    }

    /**
     * An ERROR with JSON is reported as a forced-final JSON result, and it keeps the server text.
     * A JSON reply ends the evaluation only when it is final. BIN always ends it, and an unknown
     * type ends it with 900001.
     */
    private void onEvalSessionResult(@NonNull EvalSessionResult recv) {
        if (workState == WorkState.END) return;

        if (recv.type == EvalSessionResult.Type.ERROR) {
            int errId = recv.errId;
            String error = recv.error;
            if (recv.json == null) {
                endWithCallback(makeErrorResult(errId, error));
                return;
            }
            endWithCallback(makeJsonResult(recv.json, true));
        } else if (recv.type == EvalSessionResult.Type.JSON) {
            // The session's eof forces the result to be final, and the JSON's own eof field can
            // also make it final.
            EvalResult result = makeJsonResult(recv.json, recv.eof != 0);
            if (result.isLast()) {
                endWithCallback(result);
                return;
            }
            doCallback(result);
        } else if (recv.type == EvalSessionResult.Type.BIN) {
            endWithCallback(makeBinResult(recv.data));
        } else {
            AILog.e("lanvatia", "CloudEval: invalid type of received EvalSessionResult: " + recv.type);
            endWithCallback(makeErrorResult(900001, "CloudEval: invalid type of received EvalSessionResult"));
        }
    }

    /**
     * Locale.ROOT keeps the decimal point as '.', so 0.5 becomes {"sound_intensity": 0.500000} in
     * every locale.
     */
    private void onSoundIntensity(float intensity) {
        EvalResult result = new EvalResult();
        result.setTokenId(tokenId);
        result.setIsLast(false);
        result.setType(EvalResult.Type.SOUND_INTENSITY);
        result.setText(String.format(Locale.ROOT, "{\"sound_intensity\": %f}", intensity));
        doCallback(result);
    }

    /**
     * Chunks are copied because pcm may be reused by the caller. In NONE or END, output is
     * dropped.
     */
    private void onVadResult(byte[] pcm, int len) {
        if (pcm == null || len <= 0) return;

        if (workState == WorkState.AUTH || workState == WorkState.EVAL_SEND_BUFFER) {
            bufferedData.add(Arrays.copyOf(pcm, len));
            return;
        }

        if (workState == WorkState.EVAL) {
            if (audioEnc != null) {
                audioEnc.audioEncFeed(pcm, len);
            } else {
                evalSession.feed(Arrays.copyOf(pcm, len));
            }
        }
    }

    private void onVadStateAndSoundIntensity(int vadState, float intensity) {
        EvalResult result = new EvalResult();
        result.setTokenId(tokenId);
        result.setIsLast(false);
        result.setType(EvalResult.Type.VAD);
        result.setText(String.format(Locale.ROOT, "{\"vad_status\": %d, \"sound_intensity\": %f}",
                vadState, intensity));
        doCallback(result);
    }

    /**
     * Sends one chunk per call and re-posts itself, so other queued tasks run in between. Chunks
     * that arrive during the drain join the tail and keep their order. Once the buffer is empty, a
     * stop that came earlier is applied here, because stop() skips the encoder and session outside
     * EVAL.
     */
    private void sendBufferedData() {
        if (workState == WorkState.END) return;

        if (!bufferedData.isEmpty()) {
            byte[] data = bufferedData.remove(0);
            if (data != null) {
                if (audioEnc != null) {
                    audioEnc.audioEncFeed(data, data.length);
                } else {
                    evalSession.feed(data);
                }
            }
            executor.execute(() -> sendBufferedData());
            return;
        }

        if (isStopped) {
            if (audioEnc != null) {
                audioEnc.audioEncStop();
            }
            evalSession.stop();
        }
        // From here on, onVadResult streams directly.
        workState = WorkState.EVAL;
    }

    /**
     * Ends without a callback. From NONE it only marks END, because nothing has started yet.
     */
    public void close() {
        AILog.i("lanvatia", "CloudEval.close(): invoke");
        if (workState == WorkState.END) {
            return;
        }
        if (workState == WorkState.NONE) {
            workState = WorkState.END;
            return;
        }
        doEnd();
    }

    /**
     * Order errors use 60011 and end the evaluation. The PCM goes to the VAD, and its output
     * returns through onVadResult.
     */
    public void feed(@NonNull byte[] bufPcm16k, int len) {
        AILog.i("lanvatia", "CloudEval.feed(): invoke");
        if (workState == WorkState.END) return;

        if (!isStarted) {
            endWithCallback(makeErrorResult(60011, "don't feed before start"));
            return;
        }

        if (isStopped) {
            endWithCallback(makeErrorResult(60011, "don't feed after stop"));
            return;
        }

        // Only the array length is checked here; len is passed unchanged to the VAD.
        if (bufPcm16k.length == 0) return;

        vad.vadFeed(bufPcm16k, len, vadCtx);
    }

    public void setCallback(@NonNull CloudEvalCallback callback) {
        this.callback = callback;
    }

    /**
     * Checks run in a fixed order, and the first failure ends the evaluation with its own code,
     * such as 60013 for no cloud config or 60003 for missing audio.
     */
    public void start(@NonNull JSONObject startParam) {
        AILog.i("lanvatia", "CloudEval.start(): invoke");
        if (workState == WorkState.END) return;

        if (isStopped) {
            endWithCallback(makeErrorResult(60011, "don't call start after stop"));
            return;
        }
        if (isStarted) {
            endWithCallback(makeErrorResult(60011, "don't call start twice"));
            return;
        }
        isStarted = true;

        JSONObject cloud = engineCfg.optJSONObject("cloud");
        // A missing enable flag counts as enabled; only an explicit 0 disables the cloud.
        if (cloud == null || cloud.optInt("enable", 1) == 0) {
            endWithCallback(makeErrorResult(60013, "no cloud configure"));
            return;
        }

        String appKey = engineCfg.optString("appKey", "");
        if (appKey.isEmpty()) {
            endWithCallback(makeErrorResult(900016, "create-param no 'appKey'"));
            return;
        }

        JSONObject app = startParam.optJSONObject("app");
        // A caller app with a non-empty sig is used as-is. Otherwise it is rebuilt from secretKey,
        // keeping the caller's userId.
        if (app == null || app.optString("sig", "").isEmpty()) {
            String secretKey = engineCfg.optString("secretKey", "");
            if (secretKey.isEmpty()) {
                endWithCallback(makeErrorResult(60023, "param no 'app' or no 'app.sig'"));
                return;
            }
            try {
                Object userId = (app != null) ? app.opt("userId") : null;
                startParam.put("app", makeApp(appKey, secretKey, userId));
            } catch (JSONException e) {
                endWithCallback(makeErrorResult(900015, "json exception in CloudEval.start()"));
                return;
            }
        }

        JSONObject audio = startParam.optJSONObject("audio");
        if (audio == null) {
            endWithCallback(makeErrorResult(60003, "param no 'audio'"));
            return;
        }

        String audioType = audio.optString("audioType", "");
        if (audioType.isEmpty()) {
            endWithCallback(makeErrorResult(60003, "param no 'audio.audioType'"));
            return;
        }

        int channel = audio.optInt("channel", 0);
        // Only mono audio is accepted, with 1- or 2-byte samples. The sample rate is checked only
        // for wav, and must be 8000 or 16000.
        if (channel != 1) {
            endWithCallback(makeErrorResult(60005, "param no 'audio.channel' or 'audio.channel' error"));
            return;
        }

        int sampleBytes = audio.optInt("sampleBytes", 0);
        if (sampleBytes != 1 && sampleBytes != 2) {
            endWithCallback(makeErrorResult(60006, "param no 'audio.sampleBytes' or 'audio.sampleBytes' error"));
            return;
        }

        if ("wav".equals(audioType)) {
            int sampleRate = audio.optInt("sampleRate", 0);
            if (sampleRate != 8000 && sampleRate != 16000) {
                endWithCallback(makeErrorResult(60004, "param no 'audio.sampleRate' or 'audio.sampleRate' error"));
                return;
            }
        }

        // compress defaults to "speex", so wav is compressed unless compress is "raw", and any
        // other audio type is never compressed. For example, wav with no compress field gives
        // true, and wav with "raw" gives false.
        boolean audioCompress = "wav".equals(audioType) && !"raw".equals(audio.optString("compress", "speex"));

        JSONObject vadStartParam = new JSONObject(); // 准备给 VAD 用的 param

        try {
            vadStartParam.put("soundIntensityEnable", startParam.opt("soundIntensityEnable"));

            vadStartParam.put("vad", startParam.opt("vad")); // null 或 Object 都没关系
            vadStartParam.put("audio", audio); // 先给 VAD 用 wav，压缩工作交给 AUDIO_ENC 去做

            if (audioCompress) {
                // The copy through toString lets the VAD keep the original audio object while the
                // cloud parameters announce ogg.
                JSONObject cloudAudio = new JSONObject(audio.toString());
                cloudAudio.put("audioType", "ogg");
                startParam.put("audio", cloudAudio); // 发给云的 param 需要改一下，AUDIO_ENC 采用的就是ogg格式
            }

            JSONObject request = startParam.optJSONObject("request");
            if (request != null) {
                request.put("tokenId", tokenId);
            }

            startParam.put("sdk", makeSdk());
        } catch (JSONException e) {
            endWithCallback(makeErrorResult(900015, "json exception in CloudEval.start()"));
            return;
        }

        // State is stored only after every check has passed, and AUTH makes VAD output buffer
        // until auth finishes.
        this.cloudCfg = cloud;
        this.startParam = startParam;
        this.originAudio = audio;
        this.needAudioCompress = audioCompress;
        this.workState = WorkState.AUTH;

        // Auth starts before the VAD callback is wired, so any VAD output produced while auth is
        // pending lands in bufferedData.
        asyncAuth(commonSdk, startParam, auth -> executor.execute(() -> onAuthResult(auth)));

        vadCtx.setCallback(new VadCallback() {
            @Override public void onVadStateAndSoundIntensity(int vadState, float intensity) { CloudEval.this.onVadStateAndSoundIntensity(vadState, intensity); }
            @Override public void onVadResult(byte[] pcm, int len) { CloudEval.this.onVadResult(pcm, len); }
            @Override public void onSoundIntensity(float intensity) { CloudEval.this.onSoundIntensity(intensity); }
        });
        vad.vadStart(vadStartParam, vadCtx);
    }

    /**
     * stop stops the VAD first, which may let it deliver final output. The encoder and session are
     * stopped here only in EVAL; otherwise sendBufferedData stops them after the backlog drains.
     */
    public void stop() {
        AILog.i("lanvatia", "CloudEval.stop(): invoke");
        if (workState == WorkState.END) return;

        if (!isStarted) {
            endWithCallback(makeErrorResult(60011, "don't stop before start"));
            return;
        }
        if (isStopped) {
            endWithCallback(makeErrorResult(60011, "don't stop twice"));
            return;
        }
        isStopped = true;

        vad.vadStop(vadCtx);

        if (workState == WorkState.EVAL) {
            if (audioEnc != null) {
                audioEnc.audioEncStop();
            }
            evalSession.stop();
        }
    }

}
