/*
 * Turns each raw cloud response into an EvaluateResponse tagged with its source and status,
 * decides whether it is final, and hands it to the callback through notifyResponseV2. WebSocket
 * evaluation delivers partial messages only in real-time mode or when status is non-zero. HTTP
 * evaluation is always final, and recognition is final unless it runs over WebSocket in real-time
 * mode. A final, successful response records timing, counts a success and resets the retry and
 * first-send counters. Any exception is reported and turned into error code 17.
 */
package com.dradenor.voice.v2.evaluate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.base.ExceptionReporter;
import com.dradenor.voice.v1.evaluate.news.EvaluateResponse;
import com.dradenor.voice.v1.evaluate.news.ZybOnlineEvaluator;
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback;
import com.dradenor.voice.v1.evaluate.upload.UploadResultData;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import org.json.JSONObject;

/**
 * Overrides only result handling and the reported error code; mRequestConfig, mReqRespStatus and
 * mRatioStat come from the superclass.
 */
public class ZybOnlineEvaluatorV2 extends ZybOnlineEvaluator {

    /**
     * Patch redirect hook read by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 评测结果返回了一个最终结果
     *
     * @param respRawMsg 源数据
     */
    @Override
    public void onResultData(UploadResultData respRawMsg, EvaluatorCallback callback) {
        // If a loaded patch handles this call, the method returns here and none of the logic below
        // runs.
        if (PatchProxy.proxy(new Object[]{respRawMsg, callback}, this,
                changeQuickRedirect, false, 58038, new Class[]{UploadResultData.class, EvaluatorCallback.class}, void.class).isSupported)
            return;
        try {
            JSONObject root = new JSONObject(respRawMsg.rawMsg);
            // A body without status counts as 0, so for a partial WebSocket message only real-time
            // mode can then trigger delivery.
            int status = root.optInt("status", 0);
            EvaluateResponse response = new EvaluateResponse();
            response.resultOrigin = respRawMsg.rawMsg;
            response.resultSource = "Zyb_Cloud";
            response.status = status;

            // Starts true so that HTTP evaluation and non-real-time recognition count as final;
            // only the WebSocket branches overwrite it from is_final.
            boolean isFinal = true;
            if (mRequestConfig.getOperationType() == 0) { // 评测
                if (mRequestConfig.zybRequestConfig.isUseWebSocket()) { // ws
                    // optInt yields 0 when is_final is absent, so such a message is treated as
                    // partial.
                    isFinal = root.optInt("is_final") == 1;
                    // A partial message with status 0 is dropped unless real-time mode is on; a
                    // non-zero status still reaches the callback mid-stream. For example, is_final
                    // 0, realTimeMode false and status 0 deliver nothing.
                    if (isFinal || mRequestConfig.realTimeMode || status != 0) {
                        response.isFinalV2 = isFinal;
                        notifyResponseV2(callback, response, respRawMsg.rawMsg);
                        setReqRespStatus(response, isFinal);
                    }
                } else { // http
                    response.isFinalV2 = true;
                    notifyResponseV2(callback, response, respRawMsg.rawMsg);
                    setReqRespStatus(response, true);
                }
            } else { // 语音识别
                response.isFinalV2 = true;
                // Recognition sets the status to 3 directly instead of going through
                // setReqRespStatus.
                mReqRespStatus = 3;
                if (mRequestConfig.zybRequestConfig.isUseWebSocket() && mRequestConfig.realTimeMode) {
                    isFinal = root.optInt("is_final") == 1;
                    response.isFinalV2 = isFinal;
                }
                notifyResponseV2(callback, response, respRawMsg.rawMsg);
            }
            // Runs for every message, including partial ones that were not delivered above.
            resultNlog(respRawMsg, isFinal, response);
            if (isFinal && VoiceUtils.isSuccessResponse(response.status)) {
                mRequestConfig.setReceiveResultTime(System.currentTimeMillis());
                LogUtils.printLog("voice_evaluate_result", mRequestConfig, "ZybOnlineEvaluator", System.currentTimeMillis());
                mRatioStat.onSuccess();

                StatistUtils.evaluateDurationStatis(mRequestConfig);
                // Cleared only after a final success, so the next request on this config starts
                // its retry count and send timing from zero.
                mRequestConfig.reqContext.retryCount = 0;
                mRequestConfig.firstSendDataTime = 0;
            }
        } catch (Exception e) {
            // Covers JSON parse errors and exceptions thrown by the callback; both become error
            // code 17 with the message prefixed by the base class name.
            ExceptionReporter.report(e);
            onErrorData(17,
                    "ZybOnlineEvaluator," + e.getMessage(), callback);
        }
    }


    /**
     * 处理返回结果
     *
     * @param callback 回调
     * @param response 评测结果
     * @param rawMsg   结果源数据
     */
    private void notifyResponseV2(EvaluatorCallback callback, EvaluateResponse response, String rawMsg) {
        // Patched calls return before failure counting and before the callback is invoked.
        if (PatchProxy.proxy(new Object[]{callback, response, rawMsg}, this,
                changeQuickRedirect, false, 58039, new Class[]{EvaluatorCallback.class, EvaluateResponse.class, String.class}, void.class).isSupported)
            return;
        // Counts failures here only for HTTP; this method never records WebSocket failures.
        if (!VoiceUtils.isSuccessResponse(response.status) && !mRequestConfig.zybRequestConfig.isUseWebSocket()) { // 仅http
            mRatioStat.onFailed(response.status, response.resultOrigin + "");
        }
        // Passes this evaluator as the source, so the callback can tell which evaluator produced
        // the response.
        callback.onResultV2(ZybOnlineEvaluatorV2.this, response, rawMsg);
    }

    @Override
    public int getReportErrorCode(int code) {
        // Shifts every base code by 10000; for example, 17 is reported as 10017.
        return 10000 + code;
    }

}
