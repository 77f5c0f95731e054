/*
 * Singleton front end to a speech recognition SDK. The constructor initialises the SDK once and
 * creates one shared EvaluateCallback. Each start call rebuilds a RecognitionRequestConfig,
 * destroys any previous engine, creates a new engine from that config and starts it. The callback
 * passes SDK events to the current VoiceRecognitionCallback listener and sets streamReady on
 * onReady, which gates feedAudio. stop, cancel and release act on the current engine when there is
 * one. Each VoiceRecognizer2 method other than the constructor first calls PatchProxy.proxy and
 * returns early when it reports the call as supported.
 */
package com.baidu.media;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.evaluatedemo.VoiceUrls;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RecognitionRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

public class VoiceRecognizer2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared logger, also used by LogThrottle for its throttled output.
     */
    private static final TaggedLogger log = new TaggedLogger("newRecog", true);
    /**
     * volatile so the double-checked read in getInstance sees a fully built instance.
     */
    private static volatile VoiceRecognizer2 instance;
    private EvaluateEngine engine;
    /**
     * Field initialisers run before the constructor body, so the factory is resolved before init()
     * runs.
     */
    EngineFactory engineFactory = ServiceFactory.getService(EngineFactory.class);
    private RecognitionRequestConfig requestConfig;
    private EvaluateCallback callback;
    private VoiceRecognitionCallback listener;
    /**
     * Cleared by prepareConfig for each new engine and set by EvaluateCallback.onReady; volatile
     * so feedAudio sees that write from whichever thread calls it.
     */
    private volatile boolean streamReady = false;
    /**
     * Passed as the request source ("from") by startRecognition.
     */
    private String appId = "YOUR_APP_ID";

    private VoiceRecognizer2() {
        init();
    }

    public static VoiceRecognizer2 getInstance() {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // singleton.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15325, new Class[0], VoiceRecognizer2.class);
        if (proxy.isSupported) {
            return (VoiceRecognizer2) proxy.result;
        }
        // The first check skips locking once the instance exists; the second, inside the lock,
        // keeps two racing threads from each building one.
        if (instance == null) {
            synchronized (VoiceTestManager.class) {
                if (instance == null) {
                    instance = new VoiceRecognizer2();
                }
            }
        }
        return instance;
    }

    private void createEngine() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any exception here is only logged. Because prepareConfig has already cleared engine,
            // a failure leaves it null, and the start methods then skip engine.start().
            VoiceUrls.INSTANCE.setUrls(requestConfig);
            this.engine = this.engineFactory.createEvaluateEngine(requestConfig);
        } catch (Exception e) {
            log.e("createEngine", "创建引擎报错， e: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void prepareConfig(String from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, 15330, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The field is cleared after destroy(), so a failed createEngine() leaves it null.
        if (engine != null) {
            engine.destroy();
            engine = null;
        }
        // Any audio fed before the new engine reports onReady is dropped.
        streamReady = false;
        //参数配置（重要）
        requestConfig = new RecognitionRequestConfig(AppContext2.getApplication());
        requestConfig.setFrom(from);//来源
        requestConfig.setOperationType(1);//语音识别的类型
        requestConfig.setScoreType(2);//问题类型，评分
        requestConfig.setRefText("112233");
        requestConfig.setLogEnable(true);//打印日志
        requestConfig.zybRequestConfig.setUseWebSocket(false);
        requestConfig.runZybEvaluator = true;
        requestConfig.zybRequestConfig.setUid(String.valueOf(LiveCommonHelper.getInstance().getUid3()));
        requestConfig.zybRequestConfig.setCuid(LiveCommonHelper.getCuid3());
        requestConfig.zybRequestConfig.setBosBucket("speech-bucket");
        // Every engine reports to the same EvaluateCallback. This field is set in init(), which
        // the constructor runs before any start call.
        requestConfig.recognitionCallback = callback;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        /**
         * SDK 初始化操作，整个流程只需要进行一次
         */
        GlobalConfig config = new GlobalConfig(AppContext2.getApplication());
        config.cuid = LiveCommonHelper.getCuid3();
        EvaluateManager.getInstance().init(config);
        // Created once here; prepareConfig copies this reference into each new config.
        callback = new EvaluateCallback();
    }

    public void cancel() {
        // Does nothing when no engine exists, and leaves engine and streamReady as they are.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15332, new Class[0], Void.TYPE).isSupported && engine != null) {
            //取消识别
            engine.cancel();
            log.e("cancel", "");
        }
    }

    /**
     * Source type 1 selects STREAM_DATA, where audio arrives through feedAudio; any other value
     * selects RECORDER.
     */
    public void startRecognition(int sourceType, VoiceRecognitionCallback listener) {
        if (PatchProxy.proxy(new Object[]{new Integer(sourceType), listener}, this, changeQuickRedirect, false, 15327, new Class[]{Integer.TYPE, VoiceRecognitionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        prepareConfig(appId);
        if (sourceType == 1) {
            requestConfig.recordConfig.setSourceTpe(Constant.SourceTypeEnum.STREAM_DATA);
        } else {
            //recorder
            requestConfig.recordConfig.setSourceTpe(Constant.SourceTypeEnum.RECORDER);
        }
        // The listener is replaced before the new engine is created and started, so that engine's
        // events reach this listener.
        this.listener = listener;
        //创建一个引擎
        createEngine();
        if (engine != null) {
            // An IOException from start is only logged; the listener gets no error for it.
            try {
                //开始进行语音识别
                engine.start();
                log.e("startRecognise", "");
            } catch (IOException e) {
                log.e("startRecognise", "识别错误， e: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as startRecognition, but the source name and source type come from the request.
     */
    public void startFromRequest(VoiceRecognitionRequest request, VoiceRecognitionCallback listener) {
        if (PatchProxy.proxy(new Object[]{request, listener}, this, changeQuickRedirect, false, 15328, new Class[]{VoiceRecognitionRequest.class, VoiceRecognitionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        prepareConfig(request.getFrom());
        if (request.getSourceType() == 1) {
            requestConfig.recordConfig.setSourceTpe(Constant.SourceTypeEnum.STREAM_DATA);
        } else {
            //recorder
            requestConfig.recordConfig.setSourceTpe(Constant.SourceTypeEnum.RECORDER);
        }
        this.listener = listener;
        //创建一个引擎
        createEngine();
        if (engine != null) {
            try {
                //开始进行语音识别
                engine.start();
                log.e("startRecognise", "start 开始识别");
            } catch (IOException e) {
                log.e("startRecognise", "识别错误， e: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Destroys the current engine if one exists; the engine field is not cleared here.
     */
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15333, new Class[0], Void.TYPE).isSupported) {
            if (engine != null) {
                engine.destroy();
                log.e("destroy", "释放Engine");
            }
        }
    }

    /**
     * 向引擎输送流式音频数据，引擎就绪前只打印日志
     *
     * @param type   数据类型
     * @param data   音频数据
     * @param length 数据长度
     */
    public void feedAudio(int type, byte[] data, int length) {
        // Returns without logging when no engine exists. The length argument goes to the engine,
        // while the log shows data.length.
        if (PatchProxy.proxy(new Object[]{type, data, length}, this, changeQuickRedirect, false, 15334, new Class[]{Integer.TYPE, byte[].class, Integer.TYPE}, Void.TYPE).isSupported || engine == null) {
            return;
        }
        // onReady回调之后才发送流式数据
        if (streamReady) {
            // Before onReady the data is not buffered; the other branch only logs and drops it.
            engine.feed(type, data, length);
            log.e("feed3Stream", "" + data.length);
        } else {
            log.e("feed3Stream", "还没准备好接收流");
        }
    }

    /**
     * Stops the current engine, then notifies the listener.
     */
    public void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15331, new Class[0], Void.TYPE).isSupported) {
            if (engine != null) {
                log.e("stop", "结束识别");
                //停止语音识别
                engine.stop();
            }
            // listener.onStop runs only when a listener and config exist and the config uses
            // STREAM_DATA; in recorder mode this method notifies no listener.
            if (listener == null || requestConfig == null || requestConfig.recordConfig.getSourceTpe() != Constant.SourceTypeEnum.STREAM_DATA) {
                return;
            }
            listener.onStop();
        }
    }

    /**
     * Inner (non-static) class, so it writes the outer streamReady and reads the current listener;
     * one instance serves every engine.
     */
    public class EvaluateCallback implements RecognitionCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private EvaluateCallback() {
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback
        public void onReady() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15340, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // 引擎就绪，可以开始发送流数据
            streamReady = true;
            log.e("onReady", "");
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback
        public void onReconnect() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15341, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            log.e("onReconnect", "");
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback
        public void onEnd() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15344, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            log.e("onEnd", "");
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback
        public void onResult(EvaluateResponse response) throws JSONException {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15343, new Class[]{EvaluateResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            log.e("onResult", String.valueOf(response));
            // A null response or empty resultOrigin is reported to the listener as error 50000 and
            // no result is passed on.
            if (response == null || TextUtils.isEmpty(response.resultOrigin)) {
                log.e("onResult", "回调数据有问题");
                if (listener != null) {
                    listener.onError(50000, "回调为空");
                }
                return;
            }
            if (listener != null) {
                listener.onResult(response.resultOrigin);
            }
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback
        public void onResultV2(String s) {
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback
        public void onError(int code, String msg) {
            if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 15342, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Code 0 is only logged and never forwarded. Any code is also only logged when there
            // is no listener.
            if (listener == null || code == 0) {
                log.e("onError", "code: " + code);
                return;
            }
            listener.onError(code, msg);
            log.e("onError", "code: " + code + ", msg: " + msg);
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback
        public void onRecordData(int type, byte[] data) {
            if (PatchProxy.proxy(new Object[]{new Integer(type), data}, this, changeQuickRedirect, false, 15336, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
                return;
            }
            // Recorded data is never forwarded: null is logged, and otherwise only its length is
            // logged, at most every 300 ms.
            if (data == null) {
                log.e("onRecordData", "空数据");
                return;
            }
            // 限频打印
            LogThrottle.throttledLog("onRecordData", "data.length: " + data.length, 300);
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback
        public void onRecordVolume(int volume) {
            if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, changeQuickRedirect, false, 15337, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // 限频打印
            LogThrottle.throttledLog("onRecordVolume", "volume: " + volume, 300);
            // Only the log is throttled; the listener receives every volume value.
            if (listener != null) {
                listener.onUpdateVolume(volume);
            }
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback
        public void onRecordStart(boolean b) {
            if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15335, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            log.e("onRecordStart", "");
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback
        public void onRecordError(int code, String msg) {
            if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 15339, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Follows the same rule as onError: code 0 or no listener means log only.
            if (listener == null || code == 0) {
                log.e("onError", "code: " + code);
                return;
            }
            log.e("onRecordError", "code: " + code + ", msg: " + msg);
            listener.onError(code, msg);
        }

        @Override // com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback
        public void onRecordStop() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15338, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            log.e("onRecordStop", "");
        }
    }

    /**
     * Limits how often a message is logged per id, keeping the last log time for each id in a
     * concurrent map.
     */
    public static class LogThrottle {
        public static ChangeQuickRedirect changeQuickRedirect;
        static ConcurrentHashMap<String, Long> lastLogTimes = new ConcurrentHashMap<>();

        public static void throttledLog(@NonNull String id, String msg, int interval) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id, msg, new Integer(interval)}, null, changeQuickRedirect, true, 15345, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
            // Seeding a new id with 0 lets its first message through, since the current time minus
            // 0 is at least the interval.
            if (lastLogTimes.get(id) == null) {
                lastLogTimes.put(id, 0L);
            }
            /**
             * 间隔为正时不能小于50ms，不大于0时每次都打印
             */
            if (interval < 50 && interval > 0) {
                interval = 50;
            } else if (interval <= 0) {
                VoiceRecognizer2.log.e(id, msg);
                return;
            }
            // With interval 300 and a last log at 1000 ms, a call at 1200 is skipped; a call at
            // 1300 logs and stores the new time.
            if (System.currentTimeMillis() - lastLogTimes.get(id).longValue() >= interval) {
                VoiceRecognizer2.log.e(id, msg);
                lastLogTimes.put(id, Long.valueOf(System.currentTimeMillis()));
            }
        }
    }
}
