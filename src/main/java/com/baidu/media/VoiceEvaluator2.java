/*
 * Wraps a speech evaluation engine. prepareEngine initializes the SDK once, builds a real-time
 * WebSocket RecognitionRequestConfig, and creates the engine through an EngineFactory obtained
 * from ServiceFactory. The config's RecognitionCallback forwards record start, stop, errors,
 * results and volume to the IVoiceRecogCallBack set by setCallback, and ignores the other events.
 * Both configs are built from the context set by setContext. start rebuilds the engine on every
 * call and then starts it, while stopEngine, cancelRecognition and release act on the current
 * engine.
 */
package com.baidu.media;

import android.content.Context;

import com.dradenor.parent.activity.voice.control.IVoiceRecogCallBack;
import com.dradenor.router.ServiceFactory;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RecognitionRequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback;

import org.json.JSONException;

public class VoiceEvaluator2 {
    private EvaluateEngine engine;
    private Context context;
    private RecognitionRequestConfig requestConfig;
    private EngineFactory engineFactory = ServiceFactory.getService(EngineFactory.class);
    private IVoiceRecogCallBack callback;
    /**
     * Set to true only after the SDK init call returns, so an init that throws leaves it false and
     * the next prepareEngine retries.
     */
    private boolean initialized = false;

    /**
     * 按比例换算为百分比，并限制在 0~100 之间
     */
    private int percent(int contentIndex, int contentLength) {
        // Integer division truncates; for example, percent(1500, 2000) is 75, and a contentLength
        // of 0 throws ArithmeticException.
        int per = contentIndex * 100 / contentLength;
        if (per > 100) {
            per = 100;
        } else if (per < 0) {
            per = 0;
        }
        return per;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Exceptions from preparing or starting are printed and swallowed, so callers get no error
     * signal; the engine stays null if creation failed.
     */
    public void start() {
        try {
            prepareEngine();
            if (null != engine) {
                engine.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSdk() {
        initialized = false;
        GlobalConfig globalConfig = new GlobalConfig(context);
        globalConfig.cuid = EmptyValues.INSTANCE.getName();
        EvaluateManager.getInstance().init(globalConfig);
        initialized = true;
    }

    /**
     * Any previous engine is destroyed before a new one is built. The uid and cuid are read from
     * EmptyValues.INSTANCE on every call.
     */
    public void prepareEngine() {
        if (!initialized) {
            initSdk();
        }
        if (engine != null) {
            engine.destroy();
            engine = null;
        }
        requestConfig = new RecognitionRequestConfig(context);
        requestConfig.setFrom("math-android");
        requestConfig.setOperationType(1);
        requestConfig.setRefText("audioNum");
        requestConfig.zybRequestConfig.setSendParamsOnQuery(true);
        requestConfig.zybRequestConfig.setRecognitionUrl("wss://voice.example/audioNum/ws/speech");
        requestConfig.zybRequestConfig.setUseWebSocket(true);
        requestConfig.zybRequestConfig.setUid(EmptyValues.INSTANCE.getDescription());
        requestConfig.zybRequestConfig.setCuid(EmptyValues.INSTANCE.getName());
        requestConfig.runZybEvaluator = true;
        requestConfig.setRealTimeMode(true);
        // Each handler reads the callback field when its event arrives, so a listener set or
        // cleared later still takes effect.
        requestConfig.recognitionCallback = new RecognitionCallback() {

            @Override
            public void onReady() {
            }

            @Override
            public void onRecordStart(boolean isRealtime) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onRecordData(int isLast, byte[] data) {

            }

            @Override
            public void onRecordStop() {
                if (callback != null) {
                    callback.onStop();
                }
            }

            @Override
            public void onReconnect() {

            }

            @Override
            public void onEnd() {

            }

            @Override
            public void onError(int code, String exception) throws JSONException {
                if (callback != null) {
                    callback.onError(code, exception);
                }
            }

            @Override
            public void onResultV2(String result) {
            }

            @Override
            public void onResult(EvaluateResponse response) {
                if (callback != null) {
                    callback.onResult(response.resultOrigin, false, null);
                }
            }

            @Override
            public void onRecordVolume(int vol) {
                if (callback != null) {
                    // Volume is scaled against 2000; for example, 500 reports 25, and anything at
                    // or above 2000 reports 100.
                    callback.onRecording(percent(vol, 2000));
                }
            }

            @Override
            public void onRecordError(int reason, String subCode) {

            }
        };
        // A failed creation is printed and leaves engine null, so start, stopEngine,
        // cancelRecognition and release then skip the engine calls.
        try {
            engine = engineFactory.createEvaluateEngine(requestConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        // The engine is stopped and destroyed before the references are dropped. Once callback is cleared, later
        // events are ignored.
        stopEngine();
        if (engine != null) {
            // Unlike stop and cancel, destroy is not wrapped in a try, so an exception from it
            // reaches the caller and the fields below are not cleared.
            engine.destroy();
        }
        engine = null;
        callback = null;
    }


    public void setCallback(IVoiceRecogCallBack callback) {
        this.callback = callback;
    }

    /**
     * Exceptions are printed and swallowed, and the engine reference is kept.
     */
    public void stopEngine() {
        try {
            if (engine != null) {
                engine.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelRecognition() {
        try {
            if (engine != null) {
                engine.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
