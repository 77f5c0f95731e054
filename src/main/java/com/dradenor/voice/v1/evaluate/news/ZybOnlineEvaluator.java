/*
 * Runs one cloud speech evaluation session through an UploadTask. applyConfig stores the configs
 * and builds the task. setCallback wires the task's events to an EvaluatorCallback and starts the
 * task thread, then start, feed and stop post connect, audio and end messages to it. Each server
 * reply reaches onResultData, which parses it, passes it to the callback through notifyResponse,
 * and maps it onto mReqRespStatus, which getValue reports. Errors go to onErrorData, which first
 * tries onReconnect for connection-class codes. A SucRatioStat records start, success, failure,
 * cancel and destroy, and most methods first ask PatchProxy whether another implementation takes
 * the call.
 */
package com.dradenor.voice.v1.evaluate.news;

import android.os.Handler;
import android.os.Message;

import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.common.utils.NetUtils;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.util.StepUtils;
import com.dradenor.voice.v1.evaluate.model_net.ConverterUtils;
import com.dradenor.voice.v1.evaluate.model_net.EvaluateResult;
import com.dradenor.voice.v1.evaluate.model_net.Hypotheses;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;
import com.dradenor.voice.v1.evaluate.upload.IUploadResultCallBack;
import com.dradenor.voice.v1.evaluate.upload.UploadResultData;
import com.dradenor.voice.v1.evaluate.upload.UploadTask;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.SucRatioStat;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import org.json.JSONObject;

public class ZybOnlineEvaluator implements Evaluator {
    protected static final String TAG = "ZybOnlineEvaluator";
    /**
     * Handed to each PatchProxy.proxy guard in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected GlobalConfig mGlobalConfig;
    protected RequestConfig mRequestConfig;
    /**
     * applyConfig creates this task, and setCallback replaces it whenever the current one has
     * quit, so setCallback relies on applyConfig having run first.
     */
    protected UploadTask mUploadTask;
    protected Gson mGson;
    protected EvaluatorCallback mEvaluatorCallback;
    /* 1 = idle, 2 = requesting / partial result, 3 = final result, 4 = error */
    protected volatile int mReqRespStatus;

    /**
     * Set by start and cleared by stop, cancel and destroy. It blocks a second start during a
     * session, and it lets onReconnect retry even when the recording upload is not marked
     * complete.
     */
    protected volatile boolean isStart;

    /*内部状态*/
    protected int errorCode;
    /**
     * errorCode and errorMsg keep the last error that onErrorData passed on. start clears them,
     * and getValue copies them into an EvaluatorInnerObj.
     */
    protected String errorMsg = "";

    /**
     * Success-ratio counter tagged with the same source name that onResultData writes into
     * resultSource.
     */
    protected final SucRatioStat mRatioStat = new SucRatioStat("Zyb_Cloud");

    public ZybOnlineEvaluator() {
        // Building Gson here lets setCallback's mGson null check pass once applyConfig has set the
        // config.
        mGson = GsonBuilderFactory.createBuilder();
    }

    @Override
    public int setValue(Type type, Object object) {
        // Ignores both arguments and always reports 0.
        return 0;
    }

    @Override
    public void applyConfig(GlobalConfig globalConfig, RequestConfig requestConfig) {
        // If PatchProxy reports the call as supported, the body is skipped. The same guard opens
        // most methods below.
        if (PatchProxy.proxy(new Object[]{globalConfig, requestConfig}, this, changeQuickRedirect, false, 57822, new Class[]{GlobalConfig.class, RequestConfig.class}, Void.TYPE).isSupported) {
            return;
        }

        this.mGlobalConfig = globalConfig;
        this.mRequestConfig = requestConfig;
        this.mUploadTask = new UploadTask(this.mRequestConfig);
        // Status 1 marks a freshly configured, idle evaluator.
        this.mReqRespStatus = 1;

        mRatioStat.setRequestConfig(requestConfig);
    }

    @Override
    public void setCallback(final EvaluatorCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 57823, new Class[]{EvaluatorCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Until applyConfig has set mRequestConfig, no listener is attached and the callback is
        // not stored.
        if (mRequestConfig == null || mGson == null) {
            return;
        }
        // A task that has quit is not reused; a new one is built from the same config before the
        // listener is attached.
        if (mUploadTask.isQuit()) {
            mUploadTask = new UploadTask(this.mRequestConfig);
        }
        mReqRespStatus = 1;
        mEvaluatorCallback = callback;

        // The listener forwards open, ready, data, error and end events. It ignores closing,
        // closed, send-data and connecting.
        mUploadTask.setDataCallback(new IUploadResultCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onOpen() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57840, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                callback.onConnected(ZybOnlineEvaluator.this);
            }

            @Override
            public void onClosing(int i, String s) {

            }

            @Override
            public void onClosed(int i, String s) {

            }

            @Override
            public void onSendData() {

            }

            @Override
            public void onReady(int retCode, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(retCode), msg}, this, changeQuickRedirect, false, 57836, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onReady(ZybOnlineEvaluator.this);
            }

            @Override
            public void onConnecting() {

            }

            @Override
            public void onReceiveData(UploadResultData data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 57837, new Class[]{UploadResultData.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Results and errors pass through this evaluator rather than straight to the
                // callback, so status, statistics and retries are updated first.
                ZybOnlineEvaluator.this.onResultData(data, callback);
            }

            @Override
            public void onError(int errorType, String errorReason) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorType), errorReason}, this, changeQuickRedirect, false, 57838, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                ZybOnlineEvaluator.this.onErrorData(errorType, errorReason, callback);
            }

            @Override
            public void onEnd(int errorType, String errorReason) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorType), errorReason}, this, changeQuickRedirect, false, 57839, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                callback.onEnd(ZybOnlineEvaluator.this, errorType);
            }
        });

        // The thread is started only once. A later setCallback on a live task just swaps the
        // listener.
        if (!mUploadTask.isAlive()) {
            mUploadTask.start();
        }
    }

    /**
     * 评测结果数据
     */
    public void onResultData(UploadResultData data, EvaluatorCallback callback) {
        if (PatchProxy.proxy(new Object[]{data, callback}, this, changeQuickRedirect, false, 57825, new Class[]{UploadResultData.class, EvaluatorCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // StepUtils labels such as 11.1 or 11.6 record which branch a result took.
            StepUtils.getStepRecorder().step("11", "ZybOnlineEvaluator.onResultData");
            EvaluateResponse response = new EvaluateResponse();
            response.resultOrigin = data.rawMsg;
            response.resultSource = "Zyb_Cloud";
            // isFinal starts as true, so any operation type other than 0 counts as final unless
            // the websocket real-time check below finds a result whose final flag is false.
            boolean isFinal = true;

            // Operation type 0 parses the reply into typed models; any other type is read as plain
            // JSON.
            if (mRequestConfig.getOperationType() == 0) {
                StepUtils.getStepRecorder().step("11.1", "ZybOnlineEvaluator.onResultData");

                if (mRequestConfig.zybRequestConfig.isUseWebSocket()) {

                    StepUtils.getStepRecorder().step("11.5");

                    EvaluateResult evaluateResult = mGson.fromJson(data.rawMsg, EvaluateResult.class);
                    // Throws if the reply has no result object; the catch below turns that into
                    // error 17.
                    isFinal = evaluateResult.getResult().isFinalX();

                    // intermediate results are only delivered in real-time mode or when they carry an error
                    if (isFinal || mRequestConfig.realTimeMode || evaluateResult.getStatus() != 0) {
                        ConverterUtils.covert(mGson, evaluateResult, response);
                        notifyResponse(callback, response);
                        setReqRespStatus(response, isFinal);
                    }

                } else {
                    StepUtils.getStepRecorder().step("11.6");

                    // Without websocket, a single Hypotheses reply is expected and is always
                    // treated as final.
                    Hypotheses hypotheses = mGson.fromJson(data.rawMsg, Hypotheses.class);
                    response.status = hypotheses.getStatus();
                    response.result.isFinal = true;
                    isFinal = true;
                    ConverterUtils.addHypotheses(response, hypotheses);
                    notifyResponse(callback, response);
                    setReqRespStatus(response, isFinal);
                }
            } else {
                StepUtils.getStepRecorder().step("11.2", "ZybOnlineEvaluator.onResultData");

                // Only status and is_final are copied into the response here, and the status is
                // set to 3 right after notifying, whatever the status value is.
                JSONObject jsonObject = new JSONObject(data.rawMsg);

                response.status = jsonObject.optInt("status", 0);
                response.is_final = jsonObject.optInt("is_final", 0);
                notifyResponse(callback, response);
                mReqRespStatus = 3;
                // For example, {"status":0,"result":{"final":false}} in websocket real-time mode
                // gives isFinal false, so only stream statistics are recorded for it.
                if (mRequestConfig.zybRequestConfig.isUseWebSocket() && mRequestConfig.realTimeMode) {
                    JSONObject resultObject = jsonObject.optJSONObject("result");
                    if (null != resultObject) {
                        isFinal = resultObject.optBoolean("final");
                    }
                }
            }

            // This runs for every parsed reply, including intermediate websocket results that were
            // not delivered to the callback.
            resultNlog(data, isFinal, response);

            // Timing, the success count and the retry reset happen only for a final successful
            // result, so intermediate results leave the retry budget untouched.
            if (isFinal && VoiceUtils.isSuccessResponse(response.status)) {
                mRequestConfig.setReceiveResultTime(System.currentTimeMillis());
                LogUtils.printLog("voice_evaluate_result", mRequestConfig, TAG, System.currentTimeMillis());

                mRatioStat.onSuccess();
                StatistUtils.evaluateDurationStatis(mRequestConfig);

                // 结束录音的时候上报统计重置重试状态
                mRequestConfig.reqContext.retryCount = 0;
                mRequestConfig.firstSendDataTime = 0;
                StepUtils.getStepRecorder().step("11.3", "ZybOnlineEvaluator.onResultData");
            }
        } catch (Exception e) {
            // Any parse or field failure is reported and becomes error 17 with the raw message
            // attached. Since 17 is not a connect error, it ends in status 4 and callback.onError.
            ExceptionReporter.report(e);
            onErrorData(17, TAG + "," + e.getMessage() + ",data.rawMsg=" + data.rawMsg, callback);
            StepUtils.getStepRecorder().step("11.4", "ZybOnlineEvaluator.onResultData");
        }
    }

    /**
     * 上报结果nlog统计
     */
    public void resultNlog(UploadResultData data, boolean isFinal, EvaluateResponse response) {
        // Returns early when applyConfig has not run or no data was given.
        if (PatchProxy.proxy(new Object[]{data, new Byte(isFinal ? (byte) 1 : (byte) 0), response}, this, changeQuickRedirect, false, 57835, new Class[]{UploadResultData.class, Boolean.TYPE, EvaluateResponse.class}, Void.TYPE).isSupported || mRequestConfig == null || data == null) {
            return;
        }

        // A final successful reply records engine-end statistics, and an intermediate reply
        // records stream statistics. A final failed reply records nothing here.
        if (isFinal) {
            if (VoiceUtils.isSuccessResponse(response.status)) {
                StatistUtils.engineEndStatis(mRequestConfig, data.rawMsg);
            }
        } else {
            StatistUtils.onStreamResultStatis(mRequestConfig, data.rawMsg);
        }
    }

    /**
     * 评测错误信息
     */
    public void onErrorData(int errorType, String errorReason, EvaluatorCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorType), errorReason, callback}, this, changeQuickRedirect, false, 57824, new Class[]{Integer.TYPE, String.class, EvaluatorCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        StepUtils.getStepRecorder().step("10", "ZybOnlineEvaluator.onErrorData");
        // For a connect-class code with a retry scheduled, no error status is set, no failure is
        // counted and the callback is not told.
        if (isConnectError(errorType) && onReconnect()) {
            StepUtils.getStepRecorder().step("10.1", "ZybOnlineEvaluator.onErrorData");
            return;
        }
        mReqRespStatus = 4;
        this.errorCode = errorType;
        this.errorMsg = errorReason;

        // getReportErrorCode lets a subclass map the code used for statistics only; the callback
        // still receives the original errorType.
        mRatioStat.onFailed(getReportErrorCode(errorType), errorReason);

        callback.onError(this, errorType, errorReason);
        StepUtils.getStepRecorder().step("10.2", "ZybOnlineEvaluator.onErrorData");
    }

    /**
     * Returns the code unchanged; onErrorData uses it only for the failure statistic.
     */
    public int getReportErrorCode(int errorCode) {
        return errorCode;
    }

    /**
     * 判断是否发生连接错误
     */
    public static boolean isConnectError(int errorId) {
        // Plain membership test over a fixed set of codes; for example, 12 matches and 17 does
        // not.
        return errorId == 100 || errorId == 101 || errorId == 105 || errorId == 106 || errorId == 107 || errorId == 108 || errorId == 12 || errorId == 13 || errorId == 16;
    }

    /**
     * 评测失败后重连,结果失败后重试
     */
    public boolean onReconnect() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57833, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        // Without config or task, no retry can be sent.
        if (mRequestConfig == null || mUploadTask == null) {
            StepUtils.getStepRecorder().step("18", "ZybOnlineEvaluator.onReconnect");
            return false;
        }

        // Counts as ready if the whole recording was uploaded or the session is still started.
        boolean isRecordComplete = mRequestConfig.isRecordCompleteUpload() || isStart;
        // A retry needs all four conditions: a network connection, a ready recording, retryCount
        // below maxRetryCount, and isMemoryCacheVoice set. For example, retryCount 1 with
        // maxRetryCount 3 retries, and retryCount becomes 2.
        boolean hasRetry = NetUtils.isNetworkConnected() && isRecordComplete && mRequestConfig.reqContext.retryCount < mRequestConfig.reqContext.maxRetryCount && mRequestConfig.isMemoryCacheVoice;

        if (hasRetry) {
            // Incrementing before sending lets repeated failures use up the budget. Only a final
            // successful result in onResultData resets it to 0.
            mRequestConfig.reqContext.retryCount++;
            mUploadTask.sendRetryUploadMsg();
            StepUtils.getStepRecorder().step("18.1", "ZybOnlineEvaluator.onReconnect");
            return true;
        }
        return false;
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57827, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        StepUtils.getStepRecorder().step("12", "ZybOnlineEvaluator.start");

        // start does nothing when a session is already running or applyConfig has not run.
        if (!isStart && mUploadTask != null && mRequestConfig != null) {
            mRequestConfig.setStartEvalRecTime(System.currentTimeMillis());
            mRequestConfig.sendDataSize = 0;
            mRequestConfig.errorInfoMap.clear();

            String info = LogUtils.stringFormat("%s,UploadTask.isQuit = %s", TAG, mUploadTask.isQuit());
            LogUtils.printLog("voice_evaluate_start", mRequestConfig, info, System.currentTimeMillis());

            isStart = true;
            errorCode = 0;
            errorMsg = "";
            // Status 2 is set before the connect request, so getValue shows the request as in
            // progress right away.
            mReqRespStatus = 2;

            // If the task has quit, setCallback rebuilds and starts it, and this call returns
            // without sending a connect message or counting a start.
            if (mUploadTask.isQuit()) {
                setCallback(mEvaluatorCallback);
                StepUtils.getStepRecorder().step("12.2", "ZybOnlineEvaluator.start");
                return;
            }

            // Only the first attempt counts as a start, so retries do not inflate the start count.
            if (mRequestConfig.reqContext.retryCount == 0) {
                mRatioStat.onStart();
            }

            mUploadTask.sendConnectMsg();

            StepUtils.getStepRecorder().step("12.3", "ZybOnlineEvaluator.start");
        } else {
            StepUtils.getStepRecorder().step("12.1", "ZybOnlineEvaluator.start");
        }
    }

    @Override
    public void feed(int type, byte[] wavData, int wavDataSize) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), wavData, new Integer(wavDataSize)}, this, changeQuickRedirect, false, 57828, new Class[]{Integer.TYPE, byte[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Audio is dropped silently when there is no task, its handler is not ready, or the task
        // has quit.
        if (mUploadTask == null) {
            StepUtils.getStepRecorder().step("13", "ZybOnlineEvaluator.feed");
            return;
        }

        Handler handler = mUploadTask.getHandler();
        if (handler == null) {
            StepUtils.getStepRecorder().step("13.2", "ZybOnlineEvaluator.feed");
            return;
        }
        if (mUploadTask.isQuit()) {
            StepUtils.getStepRecorder().step("13.3", "ZybOnlineEvaluator.feed");
            return;
        }
        // Only the byte array goes into message 1; type and wavDataSize are not passed on. Posting
        // to the Handler moves the work onto that handler's looper thread.
        Message message = handler.obtainMessage(1);
        message.obj = wavData;
        handler.sendMessage(message);
    }

    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57829, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mRequestConfig == null || mUploadTask == null) {
            StepUtils.getStepRecorder().step("14", "ZybOnlineEvaluator.stop");
            return;
        }

        LogUtils.printLog("voice_evaluate_stop", mRequestConfig, TAG, System.currentTimeMillis());

        // Clearing isStart before the end message allows the next start call to proceed.
        isStart = false;
        mUploadTask.sendEndMsg();
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57830, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mUploadTask == null) {
            StepUtils.getStepRecorder().step("15", "ZybOnlineEvaluator.cancel");
            return;
        }
        isStart = false;
        // Cancel is counted in the statistics before the task is cancelled.
        mRatioStat.onCancel();

        LogUtils.printLog("voice_evaluate_cancel", mRequestConfig, TAG, System.currentTimeMillis());
        mUploadTask.cancel();
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mUploadTask == null) {
            StepUtils.getStepRecorder().step("16", "ZybOnlineEvaluator.destroy");
            return;
        }
        isStart = false;
        // Destroy is counted in the statistics before the task releases its voice data.
        mRatioStat.onDestroy();

        LogUtils.printLog("voice_evaluate_destroy", mRequestConfig, TAG, System.currentTimeMillis());
        mUploadTask.destroyVoice();
    }

    @Override
    public int getValue(Type type, Object... object) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type, object}, this, changeQuickRedirect, false, 57832, new Class[]{Type.class, Object[].class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }

        // The evaluator type is always reported as 0.
        if (type == Type.EVALUATOR_TYPE) {
            StepUtils.getStepRecorder().step("17", "ZybOnlineEvaluator.getValue");
            return 0;
        }

        if (type == Type.EVALUATOR_STATUS) {
            // The error details are filled in only when the first extra argument is an
            // EvaluatorInnerObj. After an unretried error 12, for example, the call returns 4 and
            // obj.errorCode is 12.
            if (null != object && object.length > 0 && object[0] instanceof EvaluatorInnerObj) {
                EvaluatorInnerObj obj = (EvaluatorInnerObj) object[0];
                obj.errorCode = this.errorCode;
                obj.errorMsg = this.errorMsg;
            }
            StepUtils.getStepRecorder().step("17.1", "ZybOnlineEvaluator.getValue");
            return mReqRespStatus;
        }

        return 0;
    }

    public void setReqRespStatus(EvaluateResponse response, boolean isFinal) {
        if (PatchProxy.proxy(new Object[]{response, new Byte(isFinal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57834, new Class[]{EvaluateResponse.class, Boolean.TYPE}, Void.TYPE).isSupported || response == null) {
            return;
        }
        // A successful non-final reply gives 2 and a successful final reply gives 3. A failed
        // status gives 4 whether or not it is final.
        if (VoiceUtils.isSuccessResponse(response.status)) {
            if (isFinal) {
                mReqRespStatus = 3;
            } else {
                mReqRespStatus = 2;
            }
        } else {
            mReqRespStatus = 4;
        }
    }

    private void notifyResponse(EvaluatorCallback cb, EvaluateResponse evaluateResponse) {
        if (PatchProxy.proxy(new Object[]{cb, evaluateResponse}, this, changeQuickRedirect, false, 57826, new Class[]{EvaluatorCallback.class, EvaluateResponse.class}, Void.TYPE).isSupported) {
            return;
        }

        // A failed reply is counted as a failure here only when websocket is not in use.
        if (!VoiceUtils.isSuccessResponse(evaluateResponse.status) && !mRequestConfig.zybRequestConfig.isUseWebSocket()) {
            mRatioStat.onFailed(evaluateResponse.status, evaluateResponse.resultOrigin + "");
        }

        // The callback receives every response passed in, successful or not.
        cb.onResult(this, evaluateResponse);
    }
}
