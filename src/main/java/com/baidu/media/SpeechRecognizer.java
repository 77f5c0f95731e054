/*
 * Wraps a native offline speech model and recognizer in a call sequence: initModel loads the model
 * once, startRecognizer opens a session, feedAudio decodes audio and returns partial results,
 * stopAndGetResult or stopRecognizer close the session, and releaseAll frees everything. Replies
 * are hand-built JSON strings with a status code, the session id and an is_final flag. Volatile
 * flags coordinate feeding and shutdown across threads: busy marks a feed in progress, finishing
 * and destroyed make feeds return early, and the closing methods poll busy every 50 ms before
 * releasing native objects.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.nativeso.Model;
import com.syronix.nativeso.Recognizer;

import org.json.JSONObject;

public class SpeechRecognizer {
    /**
     * Each public method passes its arguments to PatchProxy with this field and, when the result
     * reports isSupported, returns that result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Model model = null;
    private int modelType = -1;
    private Recognizer recognizer = null;
    private String sessionId = "";
    /**
     * initModel overwrites this default of 300 s; feedAudio multiplies it by 1000 to compare it
     * with elapsed milliseconds.
     */
    private int recordTimeoutSec = 5 * 60;  // 录音最大时长
    /**
     * Set only by startRecognizer, so the timeout counts from the start of the session, not from
     * the latest chunk.
     */
    private long lastAudioTime = 0; // 开始识别的时间戳，毫秒
    private String lastSenList = ""; // 记录上次识别的整句列表
    /**
     * Held by feedAudio around one decode; the closing methods wait for it to clear before
     * touching the recognizer.
     */
    private volatile boolean busy = false;
    /**
     * Makes the status-5 timeout reply go out only once per session.
     */
    private volatile boolean timedOut = false;
    private volatile boolean finishing = false;
    private volatile boolean destroyed = false;

    /**
     * 初始化引擎<br>
     * 输入参数:<br>
     * params = {<br>
     * "dir": models path,<br>
     * "model_type": 5 for offline model,<br>
     * "record_timeout": int value, in seconds<br>
     * }<br>
     *
     * @param params 输入参数
     * @return 创建模型返回0，类型不支持返回1，模型已存在返回10
     */
    public int initModel(JSONObject params) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this,
                changeQuickRedirect, false, 41558, new Class[]{JSONObject.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // model_type and record_timeout are stored before the type is checked, so they change even
        // when the call returns 1 or 10.
        String dir = params.getString("dir");
        modelType = params.getInt("model_type");
        recordTimeoutSec = params.getInt("record_timeout");
        String modelFile = "";
        // Only type 5 selects a model file; 2, 3 and any other value return 1.
        if (modelType == 2) {
            return 1;
        } else if (modelType == 5) {
            modelFile = "zh_cn_model_offline.ini";
        } else if (modelType == 3) {
            return 1;
        } else {
            return 1;
        }
        // With a model already loaded, a type-5 call returns 10 until releaseAll clears it. dir is
        // joined without a separator, so "/data/models/" gives
        // "/data/models/zh_cn_model_offline.ini".
        if (model == null) {
            model = new Model(dir + modelFile, modelType);
        } else {
            return 10;
        }

        return 0;
    }


    /**
     * 开始识别引擎<br>
     * 输入参数:<br>
     * params = {<br>
     * "sample_rate": 采样率,<br>
     * "params": "sdk params, "<br>
     * "session_id": "id string"<br>
     * }<br>
     *
     * @param params 输入参数
     * @return 正常返回0
     */
    public int startRecognizer(JSONObject params) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this,
                changeQuickRedirect, false, 41559, new Class[]{JSONObject.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (model == null) {
            return 10;
        }
        lastAudioTime = System.currentTimeMillis();
        float sample_rate = (float) params.getDouble("sample_rate");
        String rec_params = params.getString("params");
        sessionId = params.getString("session_id");
        // Type 2 passes mode 2, type 5 passes mode 1, and type 3 uses the constructor without SDK
        // params.
        if (modelType == 2) {
            recognizer = new Recognizer(model, rec_params, sample_rate, 2);
        } else if (modelType == 5) {
            recognizer = new Recognizer(model, rec_params, sample_rate, 1);
        } else if (modelType == 3) {
            recognizer = new Recognizer(model, sample_rate);
        } else {
            return 1;
        }

        if (recognizer == null) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 结束识别引擎<br>
     *
     * @return 正常返回0
     */
    public int stopRecognizer() throws InterruptedException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 41562, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (recognizer == null) {
            return 10;
        }
        // A stop or release already in progress owns the teardown, so this call returns 0 without
        // waiting.
        if (destroyed || finishing) {
            return 0;
        }
        // Raising finishing first turns away new feeds; the first pause gives a feed that already
        // passed that check time to set busy before the loop polls it.
        finishing = true;
        Thread.sleep(50);
        while (busy) {
            Thread.sleep(50);
        }
        if (recognizer != null) {
            recognizer.release();
            recognizer = null;
        }
        finishing = false;
        timedOut = false;
        return 0;
    }

    /**
     * 输入音频数据，语音识别，并返回临时结果<br>
     *
     * @param sample  输入音频数据
     * @param arrSize 使用的数据长度，超过数组长度时取数组长度
     * @return 返回的临时识别结果
     */
    public String feedAudio(byte[] sample, int arrSize) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sample, new Integer(arrSize)}, this, changeQuickRedirect, false, 41560, new Class[]{byte[].class, Integer.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // No session gives status 10; a feed already holding busy gives status 1, and this chunk
        // is dropped.
        if (recognizer == null) {
            String retJson = "{\n"
                    + "   \"status\": 10,\n"
                    + "   \"id\": \"" + sessionId + "\",\n"
                    + "   \"result\": {},\n"
                    + "   \"is_final\": 0\n"
                    + "}";
            return retJson;
        } else {
            if (busy) {
                String retJson = "{\n"
                        + "   \"status\": 1,\n"
                        + "   \"id\": \"" + sessionId + "\",\n"
                        + "   \"result\": {},\n"
                        + "   \"is_final\": 0\n"
                        + "}";
                return retJson;
            }
        }

        if (finishing || destroyed) {
            return "";
        }

        // With the default 300 s, the first call after 300000 ms gets status 5; later calls return
        // an empty string until a stop resets timedOut.
        if (lastAudioTime > 0 && System.currentTimeMillis() - lastAudioTime >= recordTimeoutSec * 1000) {
            if (timedOut) {
                return "";
            }
            timedOut = true;
            String retJson = "{\n"
                    + "   \"status\": 5,\n"
                    + "   \"id\": \"" + sessionId + "\",\n"
                    + "   \"result\": {},\n"
                    + "   \"is_final\": 0\n"
                    + "}";
            return retJson;
        }

        // The check above is only a fast path; rechecking and setting busy under the lock admits
        // one feed at a time, and the finally block always clears it.
        synchronized (this) {
            if (busy) {
                return "{\n"
                        + "   \"status\": 1,\n"
                        + "   \"id\": \"" + sessionId + "\",\n"
                        + "   \"result\": {},\n"
                        + "   \"is_final\": 0\n"
                        + "}";
            }
            busy = true;
        }
        try {
        // For example, arrSize 4096 with a 3200-byte array feeds 3200 bytes.
        if (arrSize > sample.length) {
            arrSize = sample.length;
        }
        recognizer.acceptWaveform(sample, arrSize);
        String retJson = recognizer.getPartialResult();

        String ret = "";
        // ret stays empty unless the recognizer reports a senList different from the previous one,
        // so an unchanged sentence list returns an empty string; a missing senList key throws
        // JSONException after finally clears busy.
        if (!retJson.equals("")) {
            JSONObject jsonRet = new JSONObject(retJson);
            String senList = jsonRet.getString("senList");
            if (!senList.equals(lastSenList)) {
                lastSenList = senList;

                // A second partial-result read is embedded as raw JSON, or as {} when it is empty.
                final String partialResult = recognizer.getPartialResult();
                if (partialResult.equals("")) {
                    ret = "{\n"
                            + "   \"status\": 0,\n"
                            + "   \"id\": \"" + sessionId + "\",\n"
                            + "   \"result\": {},\n"
                            + "   \"is_final\": 0\n"
                            + "}";
                } else {

                    ret = "{\n"
                            + "   \"status\": 0,\n"
                            + "   \"id\": \"" + sessionId + "\",\n"
                            + "   \"result\":" + partialResult + ",\n"
                            + "   \"is_final\": 0\n"
                            + "}";
                }
            }
        }
            return ret;
        } finally {
            busy = false;
        }
    }

    /**
     * 停止并返回识别结果<br>
     *
     * @return 返回的最终识别结果
     */
    public String stopAndGetResult() throws InterruptedException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 41561, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (recognizer == null) {
            String retJson = "{\n"
                    + "   \"status\": 10,\n"
                    + "   \"online_audio_url\": \"\",\n"
                    + "   \"result\": {},\n"
                    + "   \"msg\": \"OK\",\n"
                    + "   \"id\": \"" + sessionId + "\",\n"
                    + "   \"is_final\": 1\n"
                    + "}";
            return retJson;
        }
        if (destroyed || finishing) {
            return "";
        }

        // Same handoff as stopRecognizer: turn away new feeds, then poll busy every 50 ms before
        // reading the final result.
        finishing = true;
        Thread.sleep(50);
        while (busy) {
            Thread.sleep(50);
        }
        String ret = "";
        if (recognizer != null) {
            final String finalResult = recognizer.getFinalResult();
            if (finalResult.equals("")) {
                ret = "{\n"
                        + "   \"status\": 0,\n"
                        + "   \"online_audio_url\": \"\",\n"
                        + "   \"result\":{},\n"
                        + "   \"msg\": \"OK\",\n"
                        + "   \"id\": \"" + sessionId + "\",\n"
                        + "   \"is_final\": 1\n"
                        + "}";
            } else {
                ret = "{\n"
                        + "   \"status\": 0,\n"
                        + "   \"online_audio_url\": \"\",\n"
                        + "   \"result\":" + finalResult + ",\n"
                        + "   \"msg\": \"OK\",\n"
                        + "   \"id\": \"" + sessionId + "\",\n"
                        + "   \"is_final\": 1\n"
                        + "}";
            }
            // Releasing here ends the session; a new one needs another startRecognizer.
            recognizer.release();
            recognizer = null;
        }
        finishing = false;
        timedOut = false;

        return ret;
    }

    /**
     * 释放所有引擎及其模型<br>
     *
     * @return 正常返回0
     */
    public int releaseAll() throws InterruptedException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41563, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (destroyed) {
            return 0;
        }
        destroyed = true;
        Thread.sleep(50);
        while (busy) {
            Thread.sleep(50);
        }
        // Waiting on finishing as well lets a concurrent stop complete its own release first.
        while (finishing) {
            Thread.sleep(50);
        }
        if (recognizer != null) {
            recognizer.release();
            recognizer = null;
        }
        if (model != null) {
            model.release();
            model = null;
            modelType = -1;
        }

        // Lowering destroyed, together with the modelType reset above, lets initModel run again on
        // the same instance.
        destroyed = false;
        timedOut = false;
        return 0;
    }

}
