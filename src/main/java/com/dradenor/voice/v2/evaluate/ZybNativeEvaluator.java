/*
 * Adapts ZybNative to the Evaluator interface. applyConfig creates a fresh ZybNative per request,
 * and setCallback installs a listener that turns ZybNative callbacks into EvaluatorCallback calls,
 * then starts engine init. start, feed, stop, cancel and destroy forward to ZybNative. Results
 * arrive as JSON strings whose status and is_final fields decide whether they go out as results or
 * errors. mReqRespStatus tracks the request (1 configured, 2 start requested, 3 result delivered,
 * 4 error), is read with the last error through getValue, and can be overwritten through setValue.
 */
package com.dradenor.voice.v2.evaluate;

import androidx.annotation.NonNull;

import com.dradenor.base.ExceptionReporter;
import com.dradenor.log.SLog;
import com.dradenor.voice.audio_model.ModelResRoot;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.voice.v1.evaluate.news.EvaluatorInnerObj;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;
import com.dradenor.voice.v1.evaluate.utils.ExtraDotUtils;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.SucRatioStat;

import org.json.JSONObject;

/**
 * 自研Native评测调用类
 */
public class ZybNativeEvaluator implements Evaluator {

    // 自研Native评测相关 Start
    private static final String TAG = "ZybNativeEvaluator";
    /**
     * Replaced by each applyConfig and null before the first one. In that case setCallback and
     * start return, and the other forwarding methods do nothing.
     */
    private ZybNative mZybNative;
    private RequestConfig mReqConfig;
    private int mReqRespStatus;
    private int errorCode;
    private String errorMsg = "";
    /**
     * Blocks a second start until stop, cancel or destroy clears it. It is kept apart from
     * ZybNative's own isStarted flag.
     */
    private volatile boolean isStarted;

    @NonNull
    private final ModelResRoot mModelResRoot;

    private final SucRatioStat mRatioStat = new SucRatioStat("Zyb_Native");//本地成功率统计

    public ZybNativeEvaluator(@NonNull final ModelResRoot modelResRoot) {
        this.mModelResRoot = modelResRoot;
    }

    @Override
    public void applyConfig(final GlobalConfig mGlobalConfig,
                            final RequestConfig requestConfig) {
        // The new ZybNative has no listener or engine until setCallback runs, so applyConfig must
        // come first.
        mReqConfig = requestConfig;
        mZybNative = new ZybNative();
        mReqRespStatus = 1;

        mRatioStat.setRequestConfig(mReqConfig);
        ExtraDotUtils.onStatistic(requestConfig, String.format("8_1 (%s)" , "applyConfig"));
    }

    /**
     * 注册自研Native评测结果回调方法，并在内部执行Native评测的预初始化
     * before call start() method
     */
    @Override
    public void setCallback(final EvaluatorCallback evaluatorCallback) {
        // Without applyConfig first, the listener is not registered and init never starts.
        if (null == mReqConfig || null == mZybNative) {
            ExtraDotUtils.onStatistic(String.format("8_2 (%b, %b)" , mReqConfig == null, mZybNative == null));
            return;
        }
        ExtraDotUtils.onStatistic(String.format("8_3 (%b, %b)" , mReqConfig != null, mZybNative != null));
        mZybNative.setResultCallBack(new ZybNative.ResultCallBack() {
            @Override
            public void onReady() {
                evaluatorCallback.onReady(ZybNativeEvaluator.this);
            }

            @Override
            public void onResult(final String resultOrigin) {
                SLog.i(TAG, "onResult");
                try {
                    // A result that is not valid JSON is reported only to ExceptionReporter and
                    // statistics, with no caller callback. A missing status counts as 0, and
                    // is_final counts as final only when it equals 1.
                    JSONObject jsonObject = new JSONObject(resultOrigin);
                    int status = jsonObject.optInt("status", 0);
                    boolean isFinal = jsonObject.optInt("is_final") == 1 ? true : false;
                    EvaluateResponse evaluateResponse = new EvaluateResponse();
                    evaluateResponse.resultOrigin = resultOrigin;
                    evaluateResponse.status = status;
                    evaluateResponse.resultSource = "Zyb_Native";
                    if (status == 0) {
                        // 最终结果或实时模式下回调结果
                        if (isFinal || mReqConfig.realTimeMode) {
                            evaluateResponse.isFinalV2 = isFinal;
                            evaluatorCallback.onResultV2(ZybNativeEvaluator.this, evaluateResponse, resultOrigin);
                            mReqRespStatus = 3;
                        }
                    } else {
                        // 如果是错误的status 一律上报
                        mReqRespStatus = 4;
                        // Any non-zero status, final or not, becomes an error carrying the engine
                        // status as its code. For example, status 5 with is_final 1 gives
                        // "NativeError: Status is 5, isFinal is true".
                        errorCode = status;
                        errorMsg = LogUtils.stringFormat("NativeError: Status is %d, isFinal is %s", status, isFinal);
                        mRatioStat.onFailed(errorCode, errorMsg);
                        evaluatorCallback.onError(ZybNativeEvaluator.this, errorCode, errorMsg);
                    }
                    // Success is counted once per final status-0 result, after the result
                    // callback.
                    if (isFinal && status == 0) {
                        LogUtils.printLog("voice_evaluate_result", mReqConfig, "ZybNativeEvaluator", System.currentTimeMillis());
                        mRatioStat.onSuccess();
                    }
                } catch (Exception e) {
                    ExceptionReporter.report(e);
                    ExtraDotUtils.onStatistic(String.format("8_4 exception = %s" , e.getMessage()));
                }
            }

            @Override
            public void onError(final int errCode, final String errMsg) {
                // Errors from ZybNative reach the caller with their own code but are recorded in
                // statistics with the offset, so init failure 21 is recorded as 10021.
                mReqRespStatus = 4;

                errorCode = errCode;
                errorMsg = errMsg;
                mRatioStat.onFailed(errCode + 10000, errMsg);//上报时错误码加10000
                evaluatorCallback.onError(ZybNativeEvaluator.this, errCode, errMsg);
            }
        });
        // Init is requested last so the listener is in place before onReady or onError can fire.
        mReqRespStatus = 1;
        mZybNative.initNative(mReqConfig, mModelResRoot);// init before call start() method

    }

    /**
     * 在录音开始时调用
     */
    @Override
    public void start() {
        if (isStarted || null == mReqConfig || null == mZybNative) {
            ExtraDotUtils.onStatistic(String.format("8_5 (%b, %b, %b)" , isStarted, mReqConfig == null, mZybNative == null));
            return;
        }
        LogUtils.printLog("voice_evaluate_start", mReqConfig, "ZybNativeEvaluator", System.currentTimeMillis());
        mRatioStat.onStart();
        // Clearing the error fields makes getValue report only this session's error.
        errorCode = 0;
        errorMsg = "";
        isStarted = true;
        // This only queues the engine start on ZybNative's executor; it returns quietly when a
        // failed init has dropped the engine.
        mZybNative.start();
        mReqRespStatus = 2;
        SLog.i(TAG, "start");
    }

    /**
     * 发送录音数据至native客户端，可多次调用
     * 必须在start函数调用后调用
     */
    @Override
    public void feed(int type, byte[] data, int length) {
        // type is ignored, and data is forwarded even without start; ZybNative drops it until its
        // own start task has succeeded.
        ExtraDotUtils.onStatistic(String.format("8_6 (%b)", mZybNative != null));
        if (null != mZybNative) {
            mZybNative.feed(data, length);
        }

    }

    /**
     * 结束录音，由native客户端回传最终评测结果
     * 必须在start函数调用后调用
     */
    @Override
    public void stop() {
        if (null != mZybNative) {
            LogUtils.printLog("voice_evaluate_stop", mReqConfig, "ZybNativeEvaluator", System.currentTimeMillis());
            // Cleared at once, so start may be called again while the final result is still
            // pending.
            isStarted = false;
            mZybNative.stop();
        }
    }

    /**
     * 取消评测，不再产生评测结果
     */
    @Override
    public void cancel() {
        // Cancellation is counted in statistics even when no ZybNative exists.
        mRatioStat.onCancel();
        if (null != mZybNative) {
            LogUtils.printLog("voice_evaluate_cancel", mReqConfig, "ZybNativeEvaluator", System.currentTimeMillis());
            isStarted = false;
            mZybNative.cancel();
        }
    }

    /**
     * 回收释放录音评测相关的资源
     */
    @Override
    public void destroy() {
        mRatioStat.onDestroy();
        if (null != mZybNative) {
            LogUtils.printLog("voice_evaluate_destroy", mReqConfig, "ZybNativeEvaluator", System.currentTimeMillis());
            isStarted = false;
            mZybNative.destroy();
        }
    }

    /**
     * 获取指定的配置状态，通用接口
     */
    @Override
    public int getValue(final Evaluator.Type tag, final Object... vals) {
        // EVALUATOR_TYPE reports 1. EVALUATOR_STATUS returns mReqRespStatus and, when the first
        // extra argument is an EvaluatorInnerObj, copies the last error code and message into it.
        // Any other tag yields 0.
        if (tag == Evaluator.Type.EVALUATOR_TYPE) {
            return 1;
        } else if (tag == Evaluator.Type.EVALUATOR_STATUS) {
            if (null != vals && vals.length > 0 && vals[0] instanceof EvaluatorInnerObj) {
                EvaluatorInnerObj evaluatorInnerObj = (EvaluatorInnerObj)vals[0];
                evaluatorInnerObj.errorCode = errorCode;
                evaluatorInnerObj.errorMsg = errorMsg;
            }
            return mReqRespStatus;
        }
        return 0;
    }

    /**
     * 设置tag指定的属性
     */
    @Override
    public int setValue(final Evaluator.Type tag, Object value) {
        // Only an Integer value for EVALUATOR_STATUS is applied; other tags or value types are
        // ignored, and the return is 0 either way.
        if (tag == Evaluator.Type.EVALUATOR_STATUS && value instanceof Integer) {
            mReqRespStatus = (Integer)value;
        }
        return 0;
    }
}
