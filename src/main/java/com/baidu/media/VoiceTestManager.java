/*
 * Runs speech-pronunciation evaluation through one shared engine and passes its results to a
 * single Callback3 listener. Each session begins in start, connect or startStreamTest. The entry
 * point destroys any previous engine, builds a fresh EvaluateRequestConfig in prepareRequest,
 * adjusts it for live recording, an audio file or pushed stream data, then creates and starts the
 * engine. The engine reports back through EvaluateCallbackImpl, which updates the shared status
 * and engineReady fields and forwards scores, volume and end codes to the listener. feedStream
 * only reaches the engine after onReady has fired, and LogThrottle limits how often high-frequency
 * callbacks are logged.
 */
package com.baidu.media;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.gson.GsonUtils;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.evaluatedemo.VoiceUrls;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.model_net.Hypotheses;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A process-wide singleton. Every session overwrites the same engine, requestConfig and listener,
 * so starting a new session replaces the old one instead of running beside it.
 */
public class VoiceTestManager implements StreamController{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final TaggedLogger logger = new TaggedLogger("newVoice", true);

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object to another thread.
     */
    private static volatile VoiceTestManager instance;
    private EvaluateCallbackImpl evaluateCallback;
    /**
     * Factory used by createEngine. It is looked up once when the singleton is built and reused
     * for every session.
     */
    EngineFactory service = ServiceFactory.getService(EngineFactory.class);
    private EvaluateEngine engine;//评测引擎
    private EvaluateRequestConfig requestConfig;//评测配置
    private Callback3 listener;

    /**
     * 1 means an engine was started and no final result, error or cancel has arrived yet. 0 covers
     * every other state. Entry points read it to decide whether to report a cancel of the previous
     * session.
     */
    private int status = 0;//评测状态
    /**
     * true only when startStreamTest chose STREAM_DATA. It decides whether setListener calls
     * onStop3Stream and which start event is reported.
     */
    private boolean streamMode = false;
    /**
     * Cleared when each session is prepared and set by the onReady callback. feedStream drops data
     * until it is true.
     */
    private boolean engineReady = false;

    /**
     * Private so that instances only come from getInstance. Global evaluation setup runs exactly
     * once, together with the singleton.
     */
    private VoiceTestManager() {
        initEngine();
    }

    /**
     * When a patch registered in changeQuickRedirect supports this call, its result is returned
     * instead. Every method here opens with the same guard.
     */
    public static VoiceTestManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15299, new Class[0], VoiceTestManager.class);
        if (result.isSupported) {
            return (VoiceTestManager) result.result;
        }
        // The first check avoids locking once the instance exists. The second, inside the lock,
        // stops two racing threads from both constructing it.
        if (instance == null) {
            synchronized (VoiceTestManager.class) {
                if (instance == null) {
                    instance = new VoiceTestManager();
                }
            }
        }
        return instance;
    }

    /**
     * Initialises the evaluation manager with the application context and device cuid, and creates
     * the one callback object that every later request config shares.
     */
    private void initEngine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GlobalConfig globalConfig = new GlobalConfig(LiveCommonHelper.getApplication());
        globalConfig.cuid = LiveCommonHelper.getCuid3();
        EvaluateManager.getInstance().init(globalConfig);
        evaluateCallback = new EvaluateCallbackImpl();
    }

    /**
     * Creates the engine from the current requestConfig, so prepareRequest must run first. On
     * failure the exception is logged and reported, and engine stays null, which makes the callers
     * skip engine.start.
     */
    private void createEngine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            engine = service.createEvaluateEngine(requestConfig);
        }catch (Exception e) {
            logger.e("createEngine","创建引擎报错， e: "+e.getMessage());
            StatLogger.report(LiveStatEvents.evalEngineCreateFail, "msg", e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Parameters used here: str is the reference text, i the score-type code, str2 a JSON object
     * of extra parameters, str5 the key point, str6 the source tag and callback3 the new listener.
     * str3 and str4 are not read. The method only builds the config; callers still set the source
     * type and transport before createEngine.
     */
    private void prepareRequest(String str, int i, String str2, String str3, String str4, String str5, String str6, Callback3 callback3) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(i), str2, str3, str4, str5, str6, callback3}, this, changeQuickRedirect, false, 15305, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, Callback3.class}, Void.TYPE).isSupported) {
            return;
        }
        // The previous session's engine is destroyed before its config is replaced, so only one
        // engine exists at a time.
        if (this.engine != null) {
            this.engine.destroy();
            this.engine = null;
        }
        // Reset so that data fed for the new session waits for this engine's own onReady.
        this.engineReady = false;
        requestConfig = new EvaluateRequestConfig(LiveCommonHelper.getApplication());
        this.requestConfig.setOperationType(0);
        this.requestConfig.setEvaluateRecord(true);
        // An empty or null source tag falls back to the fixed default.
        if (TextUtils.isEmpty(str6)) {
            this.requestConfig.setFrom("bbyy");
        } else {
            this.requestConfig.setFrom(str6);
        }
        this.requestConfig.setRefText(str);
        // Codes 1 to 3 map to the same score type. Codes 4, 5 and 14 also carry the key point, and
        // 14 and 11 share the handling of 5 and 6. Any other code, for example 7, leaves the score
        // type at the config's default.
        switch (i) {
            case 1:
                this.requestConfig.setScoreType(1);
                break;
            case 2:
                this.requestConfig.setScoreType(2);
                break;
            case 3:
                this.requestConfig.setScoreType(3);
                break;
            case 4:
                this.requestConfig.setKeyPoint(str5);
                this.requestConfig.setScoreType(4);
                break;
            case 5:
            case 14:
                this.requestConfig.setKeyPoint(str5);
                this.requestConfig.setScoreType(5);
                break;
            case 6:
            case 11:
                this.requestConfig.setScoreType(6);
                break;
            default:
                break;
        }
        // Always reset to false here. start and startStreamTest set the real language flag after
        // this call returns.
        this.requestConfig.isChinese = false;
        this.requestConfig.runZybEvaluator = true;
        this.requestConfig.zybRequestConfig.setUid(String.valueOf(LiveCommonHelper.getInstance().getUid3()));
        // A null map (invalid JSON or an object with no keys) leaves the extra parameters at their
        // default.
        Map<String, Object> parseExtraParams = parseExtraParams(str2);
        if (parseExtraParams != null) {
            this.requestConfig.zybRequestConfig.setExtraParams(parseExtraParams);
        }
        this.requestConfig.zybRequestConfig.setCuid(LiveCommonHelper.getCuid3());
        this.requestConfig.zybRequestConfig.setBosBucket("zyb-speech");
        this.requestConfig.zybRequestConfig.setBosDir("flipped-classin");
        this.requestConfig.setLogEnable(LiveCommonHelper.isQaOrDebug2());
        this.requestConfig.evaluateConfig.setSyllable(1);
        this.requestConfig.evaluateConfig.setPhdet(1);
        // Every session gets the same callback instance. It reads the listener field when each
        // event arrives, so events from a destroyed engine still go to the newest listener.
        this.requestConfig.evaluateCallback = this.evaluateCallback;
        // The listener is stored last, so a later setListener call replaces it only while a
        // non-null listener is already present.
        this.listener = callback3;
    }

    private void setStatus(int i) {
        this.status = i;
    }

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * Converts a JSON object string into a key-to-value map, keeping nested values as JSON
     * objects. For example {"a":1} gives {a=1}, {} gives null, and a parse failure returns null.
     */
    private Map<String, Object> parseExtraParams(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 15306, new Class[]{String.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> hashMap = null;
        try {
            JSONObject jSONObject = new JSONObject(str);
            Iterator<String> keys = jSONObject.keys();
            // The map is created only when at least one key exists, so an empty object yields null
            // rather than an empty map.
            if (keys != null && keys.hasNext()) {
                hashMap = new HashMap<>();
            }
            while (keys.hasNext()) {
                String next = keys.next();
                hashMap.put(next, jSONObject.get(next));
            }
            return hashMap;
        } catch (JSONException e) {
            e.printStackTrace();
            return hashMap;
        }
    }

    /**
     * Starts a recorder-based evaluation. str7 is passed to prepareRequest as the extra-parameter
     * JSON and str6 as the source tag. str2 is not passed on. z selects Chinese and z2 the
     * WebSocket transport.
     */
    @Override
    public void start(String str, int i, String str2, String str3, String str4, String str5, String str6, boolean z, boolean z2, String str7, Callback3 callback3) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(i), str2, str3, str4, str5, str6, new Byte(z ? (byte) 1 : 0), new Byte(z2 ? (byte) 1 : 0), str7, callback3}, this, changeQuickRedirect, false, 15301, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, String.class, Callback3.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starting over a running session counts as cancelling it. The old engine itself is
        // destroyed inside prepareRequest.
        if (getStatus() == 1 && engine != null) {
            StatLogger.report(LiveStatEvents.evalCancel);
        }
        setStatus(0);
        prepareRequest(str, i, str7, str3, str4, str5, str6, callback3);
        // Must come after prepareRequest, which sets isChinese back to false.
        this.requestConfig.isChinese = z;
        this.requestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.RECORDER;
        this.streamMode = false;
        this.requestConfig.zybRequestConfig.setUseWebSocket(z2);
        this.requestConfig.setRealTimeMode(false);
        this.requestConfig.setRecordCompleteUpload(false);
        VoiceUrls.INSTANCE.setUrls(this.requestConfig);
        // Created only after the source type, transport and URLs are set, because the engine is
        // built from the finished config.
        createEngine();
        if (this.engine != null) {
            try {
                this.engine.start();
                // status becomes 1 only when start did not throw. A failed create or start leaves
                // it at 0.
                setStatus(1);
                Log.e("zyb_na_newVoice", "startVoiceTest, 录音评测，text: " + str + ", type: " + i + ", config: " + this.requestConfig);
            } catch (Exception e) {
                logger.e("startVoiceTest", "评测错误， e: " + e.getMessage());
                StatLogger.report(LiveStatEvents.evalEngineStartFail, "msg", e.getMessage());
                e.printStackTrace();
            }
        }
        // Reported even when engine creation or start failed.
        StatLogger.report(LiveStatEvents.localRecordEvalStart);
    }


    /**
     * Receives engine events for every session and turns them into status changes and listener
     * calls. Inner class, so it writes the outer status, engineReady and listener directly.
     */
    public class EvaluateCallbackImpl implements EvaluateCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        private EvaluateCallbackImpl() {

        }

        @Override
        public void  onReady() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15319, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Unblocks feedStream for the current engine.
            engineReady = true;
            logger.e("onReady","");
            if (listener != null) {
                listener.onBegin();
            }
        }

        @Override
        public void  onReconnect() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15320, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            logger.e("onReconnect","");
        }

        @Override
        public void  onResult(EvaluateResponse evaluateResponse) {
            if (PatchProxy.proxy(new Object[]{evaluateResponse}, this, changeQuickRedirect, false, 15322, new Class[]{EvaluateResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            logger.e("onResult",String.valueOf(evaluateResponse));
            // A final result marks the session finished before its content is checked, so even
            // malformed final results reset status.
            if (evaluateResponse != null && evaluateResponse.result != null && evaluateResponse.result.isFinal) {
                setStatus(0);
            }
            // Any missing layer (null response, null result, empty hypotheses list or null first
            // entry) ends the session with code 50000 instead of a score.
            if (evaluateResponse == null || evaluateResponse.result == null || evaluateResponse.result.hypotheses == null || evaluateResponse.result.hypotheses.size() <= 0 || evaluateResponse.result.hypotheses.get(0).hypotheses == null) {
                logger.e("onResult", "回调数据有问题" + evaluateResponse);
                setStatus(0);
                if (listener != null) {
                    listener.onEnd(50000);
                }
                StatLogger.report(LiveStatEvents.evalCallbackContentProblem, "result", evaluateResponse != null ? evaluateResponse.resultOrigin : "null");
                return;
            }
            // Only the first hypotheses entry is used. Any others are ignored.
            Hypotheses hypotheses = evaluateResponse.result.hypotheses.get(0).hypotheses;
            if (evaluateResponse.result.isFinal) {
                logger.e("onResult",String.valueOf("分数为："+(hypotheses!=null?hypotheses.getScore():0)));
                setStatus(0);
                StatLogger.report(LiveStatEvents.evalCallbackFinalResult);
            }
            if (listener != null) {
                // The word list is serialised with Gson and passed in two argument positions,
                // followed by the raw result text and the full response.
                listener.onResult(hypotheses.getScore(), hypotheses.getAudio_url(), GsonUtils.toJson(hypotheses.getWordList()), hypotheses.getBos_id(), GsonUtils.toJson(hypotheses.getWordList()), evaluateResponse.resultOrigin, evaluateResponse);
            }
        }


        @Override
        public void  onError(int i, String str) {
            if (PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 15321, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Code 0 neither resets status nor ends the listener's session. It is only logged.
            if (i != 0) {
                setStatus(0);
            }
            if (listener != null && i != 0) {
                logger.e("onError","code: "+i+", msg: "+str);
                StatLogger.report(LiveStatEvents.evalUnknownError, "errCode", ""+i, "errMsg", str);
                listener.onEnd(i);
            } else {
                logger.e("onError","code: "+i);
            }
        }

        @Override
        public void  onRecordData(int i, byte[] bArr) {
            if (PatchProxy.proxy(new Object[]{new Integer(i), bArr}, this, changeQuickRedirect, false, 15315, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
                return;
            }
            // Null chunks are logged and otherwise ignored. Non-null chunks are only logged, at
            // most once every 300 ms.
            if (bArr == null) {
                logger.e("onRecordData","空数据");
                return;
            }
            LogThrottle.logThrottled("onRecordData","data.length: "+bArr.length, 300);

        }

        @Override
        public void  onRecordError(int i, String str) {
            if (PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 15318, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            logger.e("onRecordError","code: "+i+", msg: "+str);
            if (listener != null) {
                // Recording failures always reach the listener as end code 1, whatever the
                // engine's error code was. status is left unchanged.
                listener.onEnd(1);
            }
            StatLogger.report(LiveStatEvents.evalRecordFail, "errCode", ""+i, "errMsg", str);
        }

        @Override
        public void  onRecordStart(boolean z) {
            if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 15314, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            logger.e("onRecordStart","");
        }


        @Override
        public void  onRecordStop() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15317, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            logger.e("onRecordStop","");
        }

        @Override
        public void  onRecordVolume(int i) {
            if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 15316, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Volume is logged at most every 300 ms, but every value is forwarded to the listener.
            LogThrottle.logThrottled("onRecordVolume","volume: "+i, 300);
            if (listener != null) {
                listener.onUpdateVolume(i);
            }
        }


        /**
         * Left empty, so V2 results are dropped.
         */
        @Override
        public void  onResultV2(String str) {
        }


        @Override
        public void  onEnd() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15323, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            logger.e("onEnd","");
            if (listener != null) {
                // A normal end is reported to the listener as code 0.
                listener.onEnd(0);
            }
        }
    }


    /**
     * Rate-limits log lines per tag. The static map holds each tag's last log time in milliseconds
     * and is shared across threads.
     */
    public static class LogThrottle {
        public static ChangeQuickRedirect changeQuickRedirect;
        static ConcurrentHashMap<String,Long> map = new ConcurrentHashMap<>();

        public static void logThrottled(@NonNull String str, String str2, int ms) {
            if (PatchProxy.proxy(new Object[]{str, str2, new Integer(ms)}, null, changeQuickRedirect, true, 15324, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A new tag starts at time 0, so its first call always logs.
            if (map.get(str) == null) {
                map.put(str, 0L);
            }
            // Intervals from 1 to 49 ms are raised to 50. Zero or negative intervals log every
            // call and skip the timestamp update.
            if (ms < 50 && ms > 0) {
                ms = 50;
            }else if (ms <= 0) {
                logger.e(str, str2);
                return;
            }

            // Example with ms 300: a call at t=1000 after one at t=800 sees a gap of 200, so it is
            // dropped and the stored time stays 800. A call at t=1100 sees a gap of 300, so it
            // logs and stores 1100.
            if (System.currentTimeMillis() - map.get(str)>=ms) {
                logger.e(str,str2);
                map.put(str,System.currentTimeMillis());
            }
        }


    }

    @Override
    public String getSessionId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15308, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (requestConfig != null && requestConfig.recordConfig != null) {
            String path = requestConfig.recordConfig.getRecordFile().getPath();
            logger.e("getLastVoicePath","path: "+path);
            return path;
        }
        return null;
    }

    @Override
    public void setListener(Callback3 callback3) {
        if (PatchProxy.proxy(new Object[]{callback3}, this, changeQuickRedirect, false, 15307, new Class[]{Callback3.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.listener != null && callback3 != null) {
            this.listener = callback3;
        }
        // stop finishes the session normally, unlike cancel in the stop method. Results and end
        // callbacks can still follow.
        if (this.engine != null) {
            logger.e("stopVoiceTest","结束评测");
            this.engine.stop();
            StatLogger.report(LiveStatEvents.evalStop);
        }
        // In stream mode the listener is also told that the third-party stream should stop, so the
        // caller ends its feed.
        if (this.listener != null && this.requestConfig != null && this.streamMode) {
            listener.onStop3Stream();
        }
    }

    @Override
    public int getMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15309, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (requestConfig == null || requestConfig.recordConfig == null || requestConfig.recordConfig.getRecordFile() == null) {
            logger.e("getLastVoiceDuration","获取失败");
            return -1;
        }
        String path = requestConfig.recordConfig.getRecordFile().getPath();
        MediaPlayer create = new MediaPlayer();
        try {
            create.setDataSource(path);
            create.prepare();
            int duration = create.getDuration();
            logger.e("getLastVoiceDuration","duration: "+duration);
           return duration;
        } catch (IOException e2) {
            e2.printStackTrace();
            logger.e("getLastVoiceDuration","获取失败");
            return -1;
        } finally {
            // Runs on every path, including the early return after a successful prepare, so the
            // player never outlives the call.
            create.release();
        }
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.engine != null) {
            this.engine.cancel();
            if (getStatus() == 1) {
                StatLogger.report(LiveStatEvents.evalCancel);
            }
            logger.e("cancelTest","取消评测");
        }
        // Reset even when no engine exists, so status is always 0 afterwards.
        setStatus(0);
    }

    @Override
    public void connect(String str, int i, String str2, String str3, String str4, String str5, String str6, String str7, String str8, Callback3 callback3) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(i), str2, str3, str4, str5, str6, str7, str8, callback3}, this, changeQuickRedirect, false, 15303, new Class[]{String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, String.class, Callback3.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getStatus() == 1 && this.engine != null) {
            StatLogger.report(LiveStatEvents.evalCancel);
        }
        setStatus(0);
        prepareRequest(str, i, str8, str3, str4, str5, str7, callback3);
        // File input replaces the recorder, and this session never uses WebSocket or real-time
        // mode.
        this.requestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.FILE_DATA;
        this.streamMode = false;
        // The path is used as given. getSessionId and getMode later read this same file back.
        this.requestConfig.recordConfig.setRecordFile(new File(str6));
        this.requestConfig.zybRequestConfig.setUseWebSocket(false);
        this.requestConfig.setRealTimeMode(false);
        VoiceUrls.INSTANCE.setUrls(this.requestConfig);
        createEngine();
        if (this.engine != null) {
            try {
                this.engine.start();
                setStatus(1);
                logger.e("againVoiceForPCM","重新评测开始，，text: "+str+", type: "+i);
            } catch (IOException e) {
                logger.e("againVoiceForPCM","评测错误， e: "+e.getMessage());
                StatLogger.report(LiveStatEvents.evalEngineStartFail, "msg", e.getMessage());
                e.printStackTrace();
            }
        }
        StatLogger.report(LiveStatEvents.evalLocalPcmStart);
    }

    /**
     * Returns the live config object of the latest session, or null before any session.
     */
    public EvaluateRequestConfig getRequestConfig() {
        return this.requestConfig;
    }


    /**
     * Starts a real-time WebSocket evaluation. z chooses pushed stream data over the recorder, z2
     * selects Chinese, and str7 is the access key string. The third and fourth prepareRequest
     * arguments are passed as empty strings.
     */
    public void startStreamTest(boolean z, String str, int i, String str2, String str3, String str4, String str5, String str6, String str7, boolean z2, Callback3 callback3) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0), str, new Integer(i), str2, str3, str4, str5, str6, str7, new Byte(z2 ? (byte) 1 : 0), callback3}, this, changeQuickRedirect, false, 15302, new Class[]{Boolean.TYPE, String.class, Integer.TYPE, String.class, String.class, String.class, String.class, String.class, String.class, Boolean.TYPE, Callback3.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getStatus() == 1 && this.engine != null) {
            StatLogger.report(LiveStatEvents.evalCancel);
        }
        setStatus(0);
        prepareRequest(str, i, str2, "", "", str5, str6, callback3);
        this.requestConfig.isChinese = z2;
        // In stream mode audio arrives only through feedStream. Otherwise the recorder captures
        // it.
        if (z) {
            this.requestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.STREAM_DATA;
            this.streamMode = true;
        } else {
            this.requestConfig.recordConfig.sourceTpe = Constant.SourceTypeEnum.RECORDER;
            this.streamMode = false;
        }
        this.requestConfig.zybRequestConfig.setUseWebSocket(true);
        this.requestConfig.zybRequestConfig.setAkString(str7);
        // Syllable output was already set to 1 in prepareRequest, so this repeats the same value.
        this.requestConfig.evaluateConfig.setSyllable(1);
        this.requestConfig.setRealTimeMode(true);
        this.requestConfig.setRecordCompleteUpload(false);
        VoiceUrls.INSTANCE.setUrls(this.requestConfig);
        createEngine();
        if (this.engine != null) {
            try {
                this.engine.start();
                setStatus(1);
                Log.e("zyb_na_newVoice", "startVoiceTest, 录音评测，text: " + str + ", type: " + i + ", config: " + this.requestConfig);
            } catch (IOException e) {
                logger.e("startVoiceTest", "评测错误， e: " + e.getMessage());
                StatLogger.report(LiveStatEvents.evalEngineStartFail, "msg", e.getMessage());
                e.printStackTrace();
            }
        }
        // The start event depends on the chosen source, and like the other entry points it is
        // reported even if the engine failed to start.
        if (this.streamMode) {
            StatLogger.report(LiveStatEvents.wsEvalThirdStreamStart);
        } else {
            StatLogger.report(LiveStatEvents.wsEvalRecorderStart);
        }
    }

    /**
     * Pushes one chunk of audio to the current engine. i and len are passed through unchanged.
     * With no engine the chunk is silently dropped.
     */
    public void feedStream(int i, byte[] data, int len) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), data, new Integer(len)}, this, changeQuickRedirect, false, 15312, new Class[]{Integer.TYPE, byte[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.engine != null) {
            // Until onReady arrives the chunk is discarded, not queued. The warning is logged at
            // most once per second.
            if (this.engineReady) {
                this.engine.feed(i, data, len);

            } else {
                LogThrottle.logThrottled("feed3Stream","还未准备好接收三方流",1000);
            }
        }
    }
}
