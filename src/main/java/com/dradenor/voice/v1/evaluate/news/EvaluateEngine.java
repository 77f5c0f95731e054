/*
 * Runs one speech session by joining an optional audio recorder to a list of evaluators, feeding
 * recorded buffers to the evaluators and passing their ready, result, error and end events to one
 * callback taken from the request config. A session goes start, then (when not yet ready) each
 * evaluator gets a callback wrapped on the main-thread executor, and onReady starts the evaluator
 * and the recorder. Recorder events arrive on the main thread and feed the evaluators, and
 * evaluator results come back through onResult or onResultV2. The isReady flag, the state object,
 * the ratio stats and mRespResult are shared across these paths. When a reconnect engine is set,
 * the lifecycle calls go to it. In mix mode a cloud result cancels the type-1 evaluator, while a
 * native result is posted after a wait so that a cloud result can still replace it.
 */
package com.dradenor.voice.v1.evaluate.news;

import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.baidu.media.ExecutorPools;
import com.baidu.media.HandlerWrapper;
import com.baidu.media.IEvaluateEngine;
import com.baidu.media.TaskExecutor;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.Mp3FileRecorder;
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener;
import com.dradenor.voice.util.StepUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.RecognitionRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.EngineCallback;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluateCallback;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;
import com.dradenor.voice.v1.evaluate.news.inter.RecognitionCallback;
import com.dradenor.voice.v1.evaluate.news.inter.RecorderCallback;
import com.dradenor.voice.v1.evaluate.utils.LogUtil;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.SucRatioStat;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;
import com.dradenor.voice.v2.evaluate.ZybNativeEvaluator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 包含录音和评测逻辑的引擎
 * 录音则从buffer中读取并上传
 */
public class EvaluateEngine implements EvaluatorCallback, RecorderCallback, IEvaluateEngine {
    private static final String TAG = "EvaluateEngine";
    private final RequestConfig mRequestConfig;
    private final EvaluateRequestConfig mEvaluateRequestConfig;
    private final RecognitionRequestConfig mRecognitionRequestConfig;
    /**
     * Stays empty until install supplies a list; the list is kept by reference, not copied. Every
     * lifecycle method and every feed loop walks it in order.
     */
    private List<Evaluator> mEvaluatorList = new ArrayList<>();
    private final EngineCallback mEngineCallback;
    private final RecorderCallback mRecorderCallback;
    /**
     * Replaced by setIAudioRecorder, which also clears isReady. When it is null, start treats the
     * session as offline file mode and starts the evaluators at once.
     */
    private volatile IAudioRecorder mIAudioRecorder;
    /**
     * Set only by onReady. It is cleared by setIAudioRecorder, onEnd, both error paths of onError
     * and reportError. It gates feed, and it decides whether start runs the evaluators directly or
     * waits for onReady.
     */
    private volatile boolean isReady;
    /**
     * While one of two evaluators has already failed, the error is parked here and in
     * mOnlineErrMsg so that the final both-stopped report can prefer it. start resets both.
     */
    private int mOnlineErrCode = 0;
    private String mOnlineErrMsg = "";
    //设置重连引擎
    EvaluateEngine mReConnEvaluateEngine;
    //使用外部上传数据，实现重连时上传录音数据
    IAudioCallBack mInnerIAudioCallBack;
    /**
     * Invoked from onReconnect once a retry is allowed. Its boolean result is not read.
     */
    IOnReconnect mInnerIOnReconnect;
    /**
     * Generated once per engine and written into the request config by the constructor.
     */
    private final String mEngineUUID = Constant.getUUID();
    private final TaskExecutor uiExecutor = uiTaskExecutor(ExecutorPools.getDefaultSink());

    /**
     * The main-thread sink as a TaskExecutor: callbacks run at once when already on its Looper
     * thread, otherwise they are posted to it.
     */
    private static TaskExecutor uiTaskExecutor(final HandlerWrapper sink) {
        return new TaskExecutor() {
            @Override
            public void execute(Runnable runnable) {
                sink.execute(runnable);
            }

            @Override
            public boolean isIdle() {
                return sink.isOnLooperThread();
            }
        };
    }
    public final static String REQ_CONFIG = "RequestConfig";
    /**
     * Lifecycle flags: start, stop, cancel, destroy, failed and succeed. Destroy state makes stop,
     * cancel, feed, onError, onResult and reportError return early. Start state is required by
     * onReady and by volume forwarding.
     */
    private final EvaluateEngineState mEvaluateEngineState = new EvaluateEngineState();
    /**
     * Success-ratio statistics. They are shared when a caller passes them in, and otherwise
     * created per engine.
     */
    final SucRatioStat mRatioStat;
    /**
     * Holds the pending or delivered result string. start sets it to empty, a cloud result
     * overwrites it, and a native result is stored only while it is empty. postRespNative nulls it
     * after delivering it.
     */
    private String mRespResult;

    /**
     * Set through setRecorderStatus. When present, onRecordStop calls it instead of notifying the
     * recorder callback and stopping evaluators.
     */
    public interface IAudioCallBack {
        /**
         * 录音停止
         */
        void onStop();
    }

    public interface IOnReconnect {
        /**
         * 重连
         */
        boolean onReconnect();
    }

    /**
     * Passes a null stat so the two-argument constructor builds its own SucRatioStat.
     */
    public EvaluateEngine(RequestConfig requestConfig) {
        this(requestConfig, null);
    }

    /**
     * requestConfig must not be null, because setEngineUUID is called on it unconditionally. The
     * config subtype picks a single callback object that serves as both the engine callback and
     * the recorder callback. A config of any other type leaves both callbacks null, so every event
     * below is dropped silently.
     */
    EvaluateEngine(RequestConfig requestConfig, SucRatioStat ratioStat) {
        if (ratioStat == null) {
            ratioStat = new SucRatioStat("Zyb_Mix");
        }
        mRatioStat = ratioStat;
        StepUtils.getStepRecorder().step("25", "EvaluateEngine.constructor");
        requestConfig.setEngineUUID(mEngineUUID);
        mRequestConfig = requestConfig;
        ratioStat.setRequestConfig(requestConfig);
        if (requestConfig instanceof EvaluateRequestConfig) {
            mEvaluateRequestConfig = (EvaluateRequestConfig) requestConfig;
            mRecognitionRequestConfig = null;
            EvaluateCallback evaluateCallback = mEvaluateRequestConfig.evaluateCallback;
            mEngineCallback = evaluateCallback;
            mRecorderCallback = evaluateCallback;
            StepUtils.getStepRecorder().step("25.1", "EvaluateEngine.constructor");
        } else if (requestConfig instanceof RecognitionRequestConfig) {
            mEvaluateRequestConfig = null;
            mRecognitionRequestConfig = (RecognitionRequestConfig) requestConfig;
            RecognitionCallback recognitionCallback = mRecognitionRequestConfig.recognitionCallback;
            mEngineCallback = recognitionCallback;
            mRecorderCallback = recognitionCallback;
            StepUtils.getStepRecorder().step("25.2", "EvaluateEngine.constructor");
        } else {
            mEvaluateRequestConfig = null;
            mRecognitionRequestConfig = null;
            mEngineCallback = null;
            mRecorderCallback = null;
            StepUtils.getStepRecorder().step("25.3", "EvaluateEngine.constructor");
        }
    }

    /**
     * 中转引擎获取实际录音引擎
     */
    public void setIAudioRecorder(IAudioRecorder setIAudioRecorder) {
        // Clearing isReady means the next start installs wrapped callbacks and waits for onReady,
        // rather than starting evaluators on a stale readiness.
        isReady = false;
        mIAudioRecorder = setIAudioRecorder;
        StepUtils.getStepRecorder().step("26", "EvaluateEngine.setIAudioRecorder");
    }

    /**
     * 实现评测引擎的组装
     */
    void install(List<Evaluator> evaluators) {
        // A null list is ignored and the previous list is kept. The evaluator count given to the
        // stats follows the new list.
        if (evaluators != null) {
            mEvaluatorList = evaluators;
            mRatioStat.setEvaluatorNum(mEvaluatorList.size());
        }
    }

    /**
     * 重连时，设置真实的评测引擎
     */
    void setOnReconnectEvaluateEngine(EvaluateEngine engine) {
        mReConnEvaluateEngine = engine;
    }

    void setReconnect(IOnReconnect onReconnect) {
        mInnerIOnReconnect = onReconnect;
    }

    /**
     * 重连时，录音不启动，必须外部数据上传录音
     */
    void setRecorderStatus(IAudioCallBack audioCallBack) {
        mInnerIAudioCallBack = audioCallBack;
    }


    @Override
    public void start() throws IOException {
        // start resets the per-session error and result fields even when it delegates to the
        // reconnect engine. The stats and state start are only recorded on the non-delegating
        // path.
        StepUtils.getStepRecorder().step("27", "EvaluateEngine.start");
        if (mRequestConfig == null) {
            StepUtils.getStepRecorder().step("27.1", "EvaluateEngine.start");
            return;
        }
        String buf = LogUtils.stringFormat("%s,isReady = %s,EvaluatorList size = %d", TAG, isReady, mEvaluatorList.size());
        LogUtils.printLog("voice_engine_start", mRequestConfig, buf, System.currentTimeMillis());
        mOnlineErrCode = 0;
        mOnlineErrMsg = "";
        mRespResult = "";
        //重连要先设置客户端的录音策略
        if (mReConnEvaluateEngine != null) {
            mReConnEvaluateEngine.start();
            StepUtils.getStepRecorder().step("27.2", "EvaluateEngine.start");
            return;
        }
        mRatioStat.onStart();
        mEvaluateEngineState.onStart();
        //如果没有配置录音就是离线文件模式
        if (mIAudioRecorder != null) {
            // With no evaluators installed, the recorder starts right away and its data goes only
            // to the recorder callback.
            if (mEvaluatorList.size() == 0) {
                startIAudioRecorder();
            } else {
                // isReady is still true from an earlier onReady that nothing has cleared since, so
                // the evaluators are started directly and the recorder follows.
                if (isReady) {
                    for (Evaluator engine : mEvaluatorList) {
                        engine.start();
                    }
                    startIAudioRecorder();
                } else if (!isReady) {
                    for (Evaluator engine : mEvaluatorList) {
                        engine.setCallback(new EvaluatorCallbackOnExecutor(uiExecutor, this));
                    }
                }
            }
            // The status listener is registered in both branches, including when the recorder
            // start is left to onReady.
            setOnRecordStatusListener();
        } else {
            // Offline file mode: no recorder and no status listener, so only the evaluators are
            // started.
            for (Evaluator engine : mEvaluatorList) {
                engine.start();
            }
        }
        StepUtils.getStepRecorder().step("27.3", "EvaluateEngine.start");
    }

    @Override
    public void stop() {
        stop(true);
    }

    /**
     * needStatis is false on internal stops from onError, so a failed session is not also counted
     * as a stop. The state is marked stopped even when the call is delegated.
     */
    void stop(boolean needStatis) {
        if (mRequestConfig == null || mEvaluateEngineState.isDestroyState()) {
            StepUtils.getStepRecorder().step("30", "EvaluateEngine.stop");
            return;
        }
        LogUtils.printLog("voice_engine_stop", mRequestConfig, "EvaluateEngine", System.currentTimeMillis());
        mEvaluateEngineState.onStop();
        if (needStatis) {
            mRatioStat.onStop();
        }
        // The delegate stops without stats so the stop is counted once. While the recorder is
        // recording only the recorder is stopped, and evaluators stop later from onRecordStop;
        // otherwise they are stopped here. With a reconnect engine the live recorder (which goes
        // on recording for it) is stopped first, so the delegate's hand-over finds it stopped.
        if (mReConnEvaluateEngine != null) {
            StepUtils.getStepRecorder().step("30.1", "EvaluateEngine.stop");
            if (mIAudioRecorder != null && mIAudioRecorder.isRecording()) {
                mIAudioRecorder.stop();
            }
            mReConnEvaluateEngine.stop(false);
        } else if (mIAudioRecorder != null && mIAudioRecorder.isRecording()) {
            /** 话筒采集结束 */
            mIAudioRecorder.stop();
            StepUtils.getStepRecorder().step("30.2", "EvaluateEngine.stop");
        } else {
            for (Evaluator engine : mEvaluatorList) {
                engine.stop();
            }
            StepUtils.getStepRecorder().step("30.3", "EvaluateEngine.stop");
        }
    }

    @Override
    public void cancel() {
        // cancel is ignored after destroy. On the non-delegating path it cancels the recorder and
        // every evaluator, then drops any pending postRespNative so a waiting native result is
        // never delivered.
        if (mRequestConfig == null || mEvaluateEngineState.isDestroyState()) {
            StepUtils.getStepRecorder().step("31", "EvaluateEngine.cancel");
            return;
        }
        StepUtils.getStepRecorder().step("31.1", "EvaluateEngine.cancel");
        LogUtils.printLog("voice_engine_cancel", mRequestConfig, "EvaluateEngine", System.currentTimeMillis());
        mRatioStat.onCancel();
        mEvaluateEngineState.onCancel();
        if (mReConnEvaluateEngine != null) {
            mReConnEvaluateEngine.cancel();
            StepUtils.getStepRecorder().step("31.2", "EvaluateEngine.cancel");
        } else {
            if (mIAudioRecorder != null) {
                mIAudioRecorder.cancel();
                StepUtils.getStepRecorder().step("31.3", "EvaluateEngine.cancel");
            }
            for (Evaluator engine : mEvaluatorList) {
                engine.cancel();
            }
            StepUtils.getStepRecorder().step("31.4", "EvaluateEngine.cancel");
            TaskUtils.removePostedWork(postRespNative);
        }
    }

    @Override
    public void destroy() {
        // Unlike stop and cancel, destroy has no early return and runs again on repeat calls. The
        // recorder is stopped rather than cancelled before the evaluators are destroyed and the
        // pending native post is removed.
        StepUtils.getStepRecorder().step("32", "EvaluateEngine.destroy");
        LogUtils.printLog("voice_engine_destroy", mRequestConfig, "EvaluateEngine", System.currentTimeMillis());
        mRatioStat.onDestroy();
        mEvaluateEngineState.onDestroy();
        if (mReConnEvaluateEngine != null) {
            mReConnEvaluateEngine.destroy();
            StepUtils.getStepRecorder().step("32.1", "EvaluateEngine.destroy");
        } else {
            if (mIAudioRecorder != null) {
                mIAudioRecorder.stop();
                StepUtils.getStepRecorder().step("32.2", "EvaluateEngine.destroy");
            }
            for (Evaluator engine : mEvaluatorList) {
                engine.destroy();
            }
            StepUtils.getStepRecorder().step("32.3", "EvaluateEngine.destroy");
            TaskUtils.removePostedWork(postRespNative);
        }
    }

    /**
     * 录音状态的监听
     */
    private void setOnRecordStatusListener() {
        // Each recorder event goes through uiExecutor, so the engine handlers run on the main
        // Looper thread. Pause and resume events are ignored here.
        if (mIAudioRecorder == null) {
            StepUtils.getStepRecorder().step("29", "EvaluateEngine.setOnRecordStatusListener");
            return;
        }
        StepUtils.getStepRecorder().step("29.0", "EvaluateEngine.setOnRecordStatusListener");
        mIAudioRecorder.setOnRecordStatusListener(new RecordStatusListenerOnExecutor(uiExecutor, new OnRecordStatusListener() {
            @Override
            public void onStart(boolean status) {
                onRecordStart(status);
                StepUtils.getStepRecorder().putGlobalInfo("recordStartTime", System.currentTimeMillis() + "");
                StepUtils.getStepRecorder().step("29.1", "EvaluateEngine.setOnRecordStatusListener");
            }

            @Override
            public void onRecording(int offset, byte[] buffer) {
                onRecordData(offset, buffer);
                StepUtils.getStepRecorder().step("29.2", "EvaluateEngine.setOnRecordStatusListener");
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onStop() {
                StepUtils.getStepRecorder().putGlobalInfo("recordStopTime", System.currentTimeMillis() + "");
                StepUtils.getStepRecorder().step("29.5", "EvaluateEngine.setOnRecordStatusListener");
                EvaluateEngine.this.onRecordStop();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                StepUtils.getStepRecorder().putGlobalInfo("recordErrTime", System.currentTimeMillis() + "");
                StepUtils.getStepRecorder().step("29.6", "EvaluateEngine.setOnRecordStatusListener");
                EvaluateEngine.this.onRecordError(errCode, errMsg);
            }

            @Override
            public void onVolume(int volume) {
                // Volume is dropped when there is no request config. onRecordVolume also drops it
                // unless the engine is started.
                if (mRequestConfig == null) {
                    StepUtils.getStepRecorder().step("29.3", "EvaluateEngine.setOnRecordStatusListener");
                    return;
                }
                EvaluateEngine.this.onRecordVolume(volume);
            }
        }));
    }

    /**
     * 外部音源四声道数据提取，并输入
     */
    private void soundAudioFeed(byte[] data) {
        // The bytes are converted to shorts by VoiceUtils.bytes2Shorts and handed to the recorder
        // only while it is recording; otherwise the data is discarded.
        short[] shorts = VoiceUtils.bytes2Shorts(data);
        //播放四声道数据
        if (mIAudioRecorder != null && mIAudioRecorder.isRecording()) {
            mIAudioRecorder.soundFeedWithCustomAudio(shorts,
                    shorts.length);
        }
    }

    @Override
    public void feed(int offset, byte[] buffer, int length) {
        // External data is ignored until onReady has set isReady, and it is also ignored after
        // destroy.
        if (mRequestConfig == null || !isReady || mEvaluateEngineState.isDestroyState()) {
            StepUtils.getStepRecorder().step("35", "EvaluateEngine.feed");
            return;
        }

        for (Evaluator engine : mEvaluatorList) {
            // For offset 0, a ZybNativeEvaluator receives the buffer directly. Each other
            // evaluator in the list instead triggers one soundAudioFeed of the same buffer into
            // the recorder.
            if (offset == 0) {
                if (engine instanceof ZybNativeEvaluator) {
                    engine.feed(offset, buffer, length);
                } else {
                    soundAudioFeed(buffer);
                }
            } else {
                engine.feed(offset, buffer, length);
            }
        }
    }

    @MainThread
    @Override
    public void onReady(Evaluator evaluator) {
        // Late ready events are ignored, for example after stop, cancel or failure.
        if (mRequestConfig == null || evaluator == null || !mEvaluateEngineState.isStartState()) {
            StepUtils.getStepRecorder().step("40", "EvaluateEngine.onReady");
            return;
        }
        StepUtils.getStepRecorder().step("40.1", "EvaluateEngine.onReady");
        String buf = LogUtils.stringFormat("%s,isReady = %s", TAG, isReady);
        LogUtils.printLog("voice_engine_ready", mRequestConfig, buf, System.currentTimeMillis());
        try {
            StepUtils.getStepRecorder().step("40.2", "EvaluateEngine.onReady");
            if (!mEvaluateEngineState.isStartState()) {
                StepUtils.getStepRecorder().step("40.5", "EvaluateEngine.onReady");
                return;
            }
            // Every evaluator that reports ready is started, but only the first such report starts
            // the recorder and notifies onReady, because isReady is set afterwards. With two
            // evaluators, the first call starts A, the recorder and the callback; the second
            // starts B only.
            evaluator.start();
            if (!isReady) {
                startIAudioRecorder();
                if (mEngineCallback != null) {
                    mEngineCallback.onReady();
                }
            }
            isReady = true;
            StepUtils.getStepRecorder().step("40.3", "EvaluateEngine.onReady");
        } catch (Throwable e) {
            ExceptionReporter.report(e);
            StepUtils.getStepRecorder().step("40.4", "EvaluateEngine.onReady");
        }
    }

    /**
     * Does nothing when already recording. A start failure is reported with code 19 through
     * reportError, which clears isReady and notifies the engine callback.
     */
    private void startIAudioRecorder() {
        if (mIAudioRecorder != null) {
            if (!mIAudioRecorder.isRecording()) {
                try {
                    StepUtils.getStepRecorder().step("28", "EvaluateEngine.startIAudioRecorder");
                    mIAudioRecorder.start();
                    StepUtils.getStepRecorder().step("28.1", "EvaluateEngine.startIAudioRecorder");
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                    reportError(VoiceUtils.isZybNativeMode(mRequestConfig), 19,
                            "EvaluateEngine,AudioRecorder start error:" + e.getMessage());
                    StepUtils.getStepRecorder().step("28.2", "EvaluateEngine.startIAudioRecorder");
                }
            }
        }
    }

    @MainThread
    @Override
    public void onEnd(Evaluator evaluator, int errCode) {
        // errCode is not used. Clearing isReady makes the next start wait for onReady again.
        if (mRequestConfig == null) {
            StepUtils.getStepRecorder().step("47", "EvaluateEngine.onEnd");
            return;
        }

        LogUtils.printLog("voice_engine_end", mRequestConfig, "EvaluateEngine", System.currentTimeMillis());
        isReady = false;
        if (mEngineCallback != null) {
            mEngineCallback.onEnd();
            StepUtils.getStepRecorder().step("47.1", "EvaluateEngine.onEnd");
        }
    }

    /**
     * The code is converted once, and the converted value is used in the stats and log text. The
     * failure is sent either to the native exception stats or to the general exception stats. Any
     * exception while reporting is passed to ExceptionReporter and swallowed, so the error path
     * that called this keeps running.
     */
    private void errorStatis(boolean isZybNative, int errCode, String buf) {
        try {
            errCode = VoiceUtils.convertErrorCode(mRequestConfig, errCode);
            String errMsg = LogUtils.stringFormat("%s,errCode = %d,errMsg = %s", TAG, errCode, buf);
            mRatioStat.onFailed(errCode, errMsg);
            mEvaluateEngineState.onFailed();
            if (isZybNative) {
                StatistUtils.nativeExceptionStatis(mRequestConfig, "errCode = " + errCode + ",errMsg = " + buf);
            } else {
                StatistUtils.onExceptionStatis(mRequestConfig, "errCode = " + errCode + ",errMsg = " + buf, errMsg);
            }
            LogUtil.printError("voice_engine_error", mRequestConfig, errMsg);
        } catch (Exception e) {
            ExceptionReporter.report(e);
        }
    }

    /**
     * 在线模式出现连接失败且重连机会还有时，重连
     */
    private boolean onReconnect() {
        // A reconnect needs a recorder and no PCM switch. The upload must be either
        // record-complete or still recording, and the retry budget must not be used up. The
        // counter rises before the handler check, so it is spent even when no handler is set.
        // Example: maxRetryCount 2 allows two true returns (0→1 and 1→2); a third attempt finds 2
        // and returns false.
        if (mRequestConfig == null || mIAudioRecorder == null) {
            StepUtils.getStepRecorder().step("42", "EvaluateEngine.onReconnect");
            return false;
        }
        if (mRequestConfig.recordConfig.isSwitchPcm()) {
            StepUtils.getStepRecorder().step("42.0");
            return false;
        }
        StepUtils.getStepRecorder().step("42.1", "EvaluateEngine.onReconnect");
        if ((mRequestConfig.isRecordCompleteUpload() || mIAudioRecorder.isRecording()) && mRequestConfig.reqContext.retryCount < mRequestConfig.reqContext.maxRetryCount) {
            StepUtils.getStepRecorder().step("42.2", "EvaluateEngine.onReconnect");
            mRequestConfig.reqContext.retryCount++;
            if (mInnerIOnReconnect != null) {
                mInnerIOnReconnect.onReconnect();
                if (mEngineCallback != null) {
                    mEngineCallback.onReconnect();
                }
                StepUtils.getStepRecorder().step("42.3", "EvaluateEngine.onReconnect");
                return true;
            }
        }
        StepUtils.getStepRecorder().step("42.4", "EvaluateEngine.onReconnect");
        return false;
    }

    @MainThread
    @Override
    public void onError(Evaluator evaluator, int errCode, String errMsg) {
        // Errors after destroy are dropped. Every path below ends with the engine stopped, except
        // reconnect and the path that stops only one of the two evaluators.
        if (mRequestConfig == null || mEvaluateEngineState.isDestroyState()) {
            StepUtils.getStepRecorder().step("41", "EvaluateEngine.onError");
            return;
        }
        try {
            // These two codes stop the engine quietly: no stats and no error callback.
            if (errCode == 195 || errCode == 5) {
                stop(false);
                StepUtils.getStepRecorder().step("41.1", "EvaluateEngine.onError");
                return;
            }
            final Evaluator nativeEvaluator = getEvaluator(1);
            final Evaluator onlineEvaluator = getEvaluator(0);
            // When both types are present, the engine reports only once both evaluators read
            // EVALUATOR_STATUS 4. Until then only the failing evaluator is stopped.
            if (onlineEvaluator != null && nativeEvaluator != null) {
                StepUtils.getStepRecorder().step("41.2", "EvaluateEngine.onError");
                boolean isNativeStop = nativeEvaluator.getValue(Evaluator.Type.EVALUATOR_STATUS) == 4;
                boolean isOnlineStop = onlineEvaluator.getValue(Evaluator.Type.EVALUATOR_STATUS) == 4;
                if (isNativeStop && isOnlineStop) {
                    stop(false);
                    // The parked error is preferred. If mOnlineErrCode is 0, the current code is
                    // used, and an empty parked message falls back to errMsg.
                    int reportErrCode = mOnlineErrCode != 0 ? mOnlineErrCode : errCode;
                    String reportErrMsg = TextUtils.isEmpty(mOnlineErrMsg) ? errMsg : mOnlineErrMsg;
                    errorStatis(false, reportErrCode, "onError() :" + reportErrMsg);
                    StatistUtils.nativeExceptionStatis(mRequestConfig, "errCode = " + VoiceUtils.convertErrorCode(mRequestConfig, errCode) + ",errMsg = " + errMsg);
                    if (mEngineCallback != null) {
                        mEngineCallback.onError(VoiceUtils.convertErrorCode(mRequestConfig, reportErrCode), reportErrMsg);
                    }
                    //结束同时重置评测定时
                    mRequestConfig.firstSendDataTime = 0;
                    isReady = false;
                    StepUtils.getStepRecorder().step("41.3", "EvaluateEngine.onError");
                } else {
                    StepUtils.getStepRecorder().step("41.4", "EvaluateEngine.onError");
                    evaluator.stop();
                    // When the type-0 evaluator already reads status 4, the current code and
                    // message are parked for the both-stopped report.
                    if (isOnlineStop) {
                        mOnlineErrCode = errCode;
                        mOnlineErrMsg = errMsg;
                    }
                }
            } else {
                // With at most one type present, a connect error from a setup that has a type-0
                // evaluator first tries a reconnect. If that succeeds, nothing is stopped or
                // reported.
                if (onlineEvaluator != null && ZybOnlineEvaluator.isConnectError(errCode)) {
                    StepUtils.getStepRecorder().step("41.5", "EvaluateEngine.onError");
                    if (onReconnect()) {
                        StepUtils.getStepRecorder().step("41.6", "EvaluateEngine.onError");
                        //重连就不向外通知
                        return;
                    }
                    // No reconnect happened, so the retry budget is reset for the next session
                    // before the error is reported.
                    mRequestConfig.reqContext.retryCount = 0;
                }
                stop(false);
                // Native stats are chosen whenever a type-1 evaluator is installed, whichever
                // evaluator raised the error.
                errorStatis(nativeEvaluator != null, errCode, "onError() :" + errMsg);
                if (mEngineCallback != null) {
                    mEngineCallback.onError(VoiceUtils.convertErrorCode(mRequestConfig, errCode), errMsg);
                }
                isReady = false;
                mRequestConfig.firstSendDataTime = 0;
                StepUtils.getStepRecorder().step("41.7", "EvaluateEngine.onError");
            }
        } catch (Throwable e) {
            ExceptionReporter.report(e);
            StepUtils.getStepRecorder().step("41.8", "EvaluateEngine.onError");
        }
    }

    @MainThread
    @Override
    public void onRecordError(int errCode, String errMsg) {
        if (mRequestConfig == null) {
            StepUtils.getStepRecorder().step("39", "EvaluateEngine.onRecordError");
            return;
        }
        if (mRecorderCallback != null) {
            mRecorderCallback.onRecordError(VoiceUtils.convertErrorCode(mRequestConfig, errCode), errMsg);
            StepUtils.getStepRecorder().step("39.1", "EvaluateEngine.onRecordError");
        }
    }

    @MainThread
    @Override
    public void onRecordData(final int length, final byte[] buffer) {
        for (Evaluator engine : mEvaluatorList) {
            if (engine instanceof ZybNativeEvaluator) {
                if (length == 0) {//录音文件读取结束
                    engine.feed(length, buffer, buffer.length);
                }
            } else {
                engine.feed(length, buffer, buffer.length);
            }
        }
        if (mRecorderCallback != null) {
            mRecorderCallback.onRecordData(length, buffer);
        }
    }

    @MainThread
    @Override
    public void onRecordStart(boolean started) {
        StepUtils.getStepRecorder().step("33", "EvaluateEngine.onRecordStart");
        if (mRecorderCallback != null) {
            mRecorderCallback.onRecordStart(started);
            StepUtils.getStepRecorder().step("33.1", "EvaluateEngine.onRecordStart");
        }
    }

    @MainThread
    @Override
    public void onRecordStop() {
        // stop() stops only a recording recorder and leaves the evaluators to this handler. When
        // the recorder reports that it is no longer recording, the evaluators are stopped here.
        if (mRequestConfig == null || mIAudioRecorder == null) {
            StepUtils.getStepRecorder().step("38", "EvaluateEngine.onRecordStop");
            return;
        }
        //重连时由外部去控制上传是否结束,避免录音重新启动过快，结束上传,上传的是重新的录音数据
        if (mInnerIAudioCallBack != null) {
            mInnerIAudioCallBack.onStop();
            StepUtils.getStepRecorder().step("38.1", "EvaluateEngine.onRecordStop");
        } else {
            if (mRecorderCallback != null) {
                mRecorderCallback.onRecordStop();
                StepUtils.getStepRecorder().step("38.2", "EvaluateEngine.onRecordStop");
            }
            //录音被强行停止,录音插件已被释放,录音文件正常结束,本地文件录音不会走这里，仅仅为真实录音被强行停止
            if (!mIAudioRecorder.isRecording()) {
                for (Evaluator engine : mEvaluatorList) {
                    engine.stop();
                }
                StepUtils.getStepRecorder().step("38.3", "EvaluateEngine.onRecordStop");
            }
        }
    }

    @MainThread
    @Override
    public void onRecordVolume(int volume) {
        // Volume is forwarded only while the engine state is start, so levels arriving after stop
        // or failure are dropped.
        if (mRecorderCallback == null || !isStarted()) {
            return;
        }
        mRecorderCallback.onRecordVolume(volume);
    }

    @MainThread
    @Override
    public void onResult(Evaluator evaluator, EvaluateResponse response) {
        // Only Zyb_Cloud responses are handled. A success counts in the stats only when it is
        // final, but every success is forwarded. A failure is suppressed in WebSocket mode and
        // otherwise recorded and reported as an error.
        if (mRequestConfig == null || mEvaluateEngineState.isDestroyState()) {
            StepUtils.getStepRecorder().step("44", "EvaluateEngine.onResult");
            return;
        }
        try {
            //反馈非离线引擎的数据
            if (!"Zyb_Cloud".equals(response.resultSource)) {
                return;
            }
            StepUtils.getStepRecorder().step("44.1", "EvaluateEngine.onResult");
            if (VoiceUtils.isSuccessResponse(response.status)) {
                StepUtils.getStepRecorder().step("44.2", "EvaluateEngine.onResult");
                if (response.result.isFinal || response.is_final == 1) {
                    mRatioStat.onSuccess();
                    mRatioStat.onSuccessCallback();
                    StepUtils.getStepRecorder().step("44.3", "EvaluateEngine.onResult");
                }
                if (mEngineCallback != null) {
                    mEngineCallback.onResult(response);
                    StepUtils.getStepRecorder().step("44.4", "EvaluateEngine.onResult");
                }
            } else {
                StepUtils.getStepRecorder().step("44.5", "EvaluateEngine.onResult");
                if (mRequestConfig.zybRequestConfig.isUseWebSocket()) {
                    return;
                }
                errorStatis(false, response.status, "onResult() :" + response.resultOrigin);
                if (mEngineCallback != null) {
                    mEngineCallback.onError(VoiceUtils.convertErrorCode(mRequestConfig, response.status), response.resultOrigin);
                }
                StepUtils.getStepRecorder().step("44.6", "EvaluateEngine.onResult");
            }
        } catch (Throwable e) {
            ExceptionReporter.report(e);
            reportError(false, 18, "EvaluateEngine,onResult:" + e.getMessage());
            StepUtils.getStepRecorder().step("44.7", "EvaluateEngine.onResult");
        }
    }

    @MainThread
    @Override
    public void onConnected(Evaluator e) {
        // Only an Mp3FileRecorder reacts: a connected evaluator triggers reading the local file. A
        // failure is reported with code 19, like a recorder start failure.
        if (mIAudioRecorder != null && (mIAudioRecorder instanceof Mp3FileRecorder)) {
            try {
                ((Mp3FileRecorder) mIAudioRecorder).startReadLocalFile();
            } catch (Exception e1) {
                ExceptionReporter.report(e1);
                reportError(VoiceUtils.isZybNativeMode(mRequestConfig), 19,
                        "EvaluateEngine,Mp3FileRecorder start error:" + e1.getMessage());
            }
        }
    }

    public boolean isStarted() {
        return mEvaluateEngineState.isStartState();
    }

    @MainThread
    @Override
    public void onResultV2(Evaluator evaluator, EvaluateResponse response, String respResult) {
        if (mRequestConfig == null || mEvaluateEngineState.isDestroyState()) {
            StepUtils.getStepRecorder().step("45", "EvaluateEngine.onResultV2");
            return;
        }

        try {
            // A non-final response outside online mode is passed on only when it comes from a
            // ZybNativeEvaluator, and it is otherwise dropped. A final response, or any response
            // in online mode, goes on to the source checks.
            if (!(response.isFinalV2 || (VoiceUtils.isZybOnlineMode(mRequestConfig)))) {
                if (evaluator instanceof ZybNativeEvaluator) {
                    //混合模式离线返回结果自己处理
                    if (mEngineCallback != null) {
                        mEngineCallback.onResultV2(respResult);
                    }
                }
                StepUtils.getStepRecorder().step("45.1", "EvaluateEngine.onResultV2");
                return;
            }
            //反馈非离线引擎的数据
            if ("Zyb_Cloud".equals(response.resultSource)) {
                StepUtils.getStepRecorder().step("45.2", "EvaluateEngine.onResultV2");
                if (VoiceUtils.isSuccessResponse(response.status)) {
                    StepUtils.getStepRecorder().step("45.3", "EvaluateEngine.onResultV2");
                    if (response.isFinalV2) {
                        TaskUtils.removePostedWork(postRespNative);
                        mEvaluateEngineState.onSucceed();
                        mRatioStat.onSuccess();
                        mRatioStat.onSuccessCallback();
                    }

                    // Storing the cloud result makes a later native result return early at the
                    // empty check below.
                    mRespResult = respResult;
                    if (mEngineCallback != null) {
                        //先反馈在线评测结果
                        mEngineCallback.onResultV2(respResult);
                    }
                    StatistUtils.engineControlStatis(mRequestConfig, false);
                    StepUtils.getStepRecorder().step("45.4", "EvaluateEngine.onResultV2");
                } else {
                    StepUtils.getStepRecorder().step("45.5", "EvaluateEngine.onResultV2");
                    if (!mRequestConfig.zybRequestConfig.isUseWebSocket()) {
                        errorStatis(false, response.status, "onResult() :" + response.resultOrigin);
                        if (mEngineCallback != null) {
                            mEngineCallback.onError(VoiceUtils.convertErrorCode(mRequestConfig, response.status), response.resultOrigin);
                        }
                        StepUtils.getStepRecorder().step("45.6", "EvaluateEngine.onResultV2");
                    }
                }

                // In mix mode any cloud response, success or failure, cancels the type-1
                // evaluator.
                if (VoiceUtils.isZybMixMode(mRequestConfig)) {
                    StepUtils.getStepRecorder().step("45.7", "EvaluateEngine.onResultV2");
                    Evaluator e = getEvaluator(1);
                    if (e != null) {
                        //在线评测请求返回后,则取消离线评测
                        e.cancel();
                        StepUtils.getStepRecorder().step("45.8", "EvaluateEngine.onResultV2");
                    }
                }
            } else if ("Zyb_Native".equals(response.resultSource)) {
                if (!TextUtils.isEmpty(mRespResult)) {
                    StepUtils.getStepRecorder().step("45.9", "EvaluateEngine.onResultV2");
                    return;
                }
                mRespResult = respResult;
                mRatioStat.onSuccess();
                mEvaluateEngineState.onSucceed();
                if (VoiceUtils.isZybMixMode(mRequestConfig)) {
                    //短暂等待在线返回
                    TaskUtils.postOnMain(postRespNative, mRequestConfig.zybRequestConfig.nativeResultWaitTime);
                } else {
                    TaskUtils.postOnMain(postRespNative, 0);
                }
                StepUtils.getStepRecorder().step("45.10", "EvaluateEngine.onResultV2");
            }

        } catch (Throwable e) {
            ExceptionReporter.report(e);
            reportError(false, 18, "EvaluateEngine,onResult:" + e.getMessage());
            StepUtils.getStepRecorder().step("45.11", "EvaluateEngine.onResultV2");
        }
    }

    @Override
    public void pause() {
        // Only the recorder is paused; the evaluators and the engine state are unchanged. resume
        // mirrors this.
        if (mIAudioRecorder != null) {
            mIAudioRecorder.pause();
            StepUtils.getStepRecorder().step("48", "EvaluateEngine.pause");
        }
    }

    public void resume() {
        if (mIAudioRecorder != null) {
            mIAudioRecorder.resume();
            StepUtils.getStepRecorder().step("49", "EvaluateEngine.resume");
        }
    }

    /**
     * Returns the first evaluator whose EVALUATOR_TYPE equals type, or null when none match.
     * Callers use 1 and 0.
     */
    public Evaluator getEvaluator(int type) {
        for (Evaluator evaluator : mEvaluatorList) {
            if (type == evaluator.getValue(Evaluator.Type.EVALUATOR_TYPE)) {
                StepUtils.getStepRecorder().step("46", "EvaluateEngine.getEvaluator");
                return evaluator;
            }
        }
        StepUtils.getStepRecorder().step("46.1", "EvaluateEngine.getEvaluator");
        return null;
    }

    public IAudioRecorder getIAudioRecorder() {
        return mIAudioRecorder;
    }

    /**
     * Nothing happens after destroy. isReady is always cleared, but stats and the callback happen
     * only when an engine callback exists, so without one the error leaves no record.
     */
    private void reportError(final boolean isZybNative, final int errCode, final String errMsg) {
        if (mRequestConfig == null || mEvaluateEngineState.isDestroyState()) {
            StepUtils.getStepRecorder().step("43", "EvaluateEngine.reportError");
            //已经释放返回错误
            return;
        }
        VoiceUtils.checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    StepUtils.getStepRecorder().step("43.1", "EvaluateEngine.reportError");
                    isReady = false;
                    if (mEngineCallback != null) {
                        errorStatis(isZybNative, errCode, "local onError() :" + errMsg);
                        mEngineCallback.onError(VoiceUtils.convertErrorCode(mRequestConfig, errCode), errMsg);
                    }
                    StepUtils.getStepRecorder().step("43.2", "EvaluateEngine.reportError");
                } catch (Throwable e) {
                    ExceptionReporter.report(e);
                    StepUtils.getStepRecorder().step("43.3", "EvaluateEngine.reportError");
                }
            }
        });
    }

    /**
     * Delivers the stored native result. It needs a callback, a non-empty result and a type-1
     * evaluator. It sets that evaluator's status to 3, nulls mRespResult so it is delivered once,
     * and in mix mode cancels the type-0 evaluator. cancel, destroy and a final cloud result
     * remove it before it runs.
     */
    Worker postRespNative = new Worker() {
        @Override
        public void work() {
            try {
                StepUtils.getStepRecorder().step("50", "EvaluateEngine.Worker.work");
                Evaluator evaluator = getEvaluator(1);
                if (mEngineCallback != null && !TextUtils.isEmpty(mRespResult) && evaluator != null) {
                    StepUtils.getStepRecorder().step("50.1", "EvaluateEngine.Worker.work");
                    mEngineCallback.onResultV2(mRespResult);
                    mRatioStat.onSuccessCallback();
                    evaluator.setValue(Evaluator.Type.EVALUATOR_STATUS, 3);
                    mRespResult = null;
                    StatistUtils.engineControlStatis(mRequestConfig, true);
                    if (VoiceUtils.isZybMixMode(mRequestConfig)) {
                        StepUtils.getStepRecorder().step("50.2", "EvaluateEngine.Worker.work");
                        Evaluator onlineEvaluator = getEvaluator(0);
                        if (onlineEvaluator != null) {
                            onlineEvaluator.cancel();
                            StepUtils.getStepRecorder().step("50.3", "EvaluateEngine.Worker.work");
                        }
                    }
                }
            } catch (Throwable e) {
                ExceptionReporter.report(e);
                reportError(true, 18, "EvaluateEngine," + e.getMessage());
                StepUtils.getStepRecorder().step("50.4", "EvaluateEngine.Worker.work");
            }
        }
    };

}
