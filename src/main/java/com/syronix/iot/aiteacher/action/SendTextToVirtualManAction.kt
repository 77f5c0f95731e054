/*
 * Handles a web page request to have the virtual man speak a piece of text, packing the request
 * fields into a TtsRequestModel and handing it to the hosting activity. onAction first checks that
 * the activity is still alive and that txt, replyId, seq and isFinal are present, answering with
 * an error code through the callback if not. Optional fields fall back to defaults. The send runs
 * in a coroutine on mainDispatcher, so onAction returns before the callback is called with the
 * outcome of sendText.
 */
package com.syronix.iot.aiteacher.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.Logger3
import com.baidu.media.SendTimeRecorder
import com.baidu.media.buildResult
import kotlinx.coroutines.launch
import com.baidu.media.mainDispatcher
import com.syronix.iot.aiteacher.virtualman.ui.BaseVirtualManWebViewActivity
import com.syronix.iot.pad.zpvirtualman.model.TtsRequestModel
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "iot_sendTextToVirtualManAction")
class SendTextToVirtualManAction : WebAction() {
    companion object {
        /**
         * Default subject value, used when params has no "subject" key.
         */
        private const val SUBJECT_MATH = 2
        /**
         * startOptimize arrives as an integer and only 1 counts as true; for example 0 or 2 both
         * give false.
         */
        private const val IS_TRUE = 1
        const val TAG = "iot_vm_iot_sendTextToVirtualManAction"
    }


    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        Logger3.log(TAG, params?.toString())
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            // All four keys must be present; if any is missing, nothing is sent and the page gets
            // 100002.
            if (params != null && params.has("txt")
                && params.has("replyId")
                && params.has("seq")
                && params.has("isFinal")) {
                val txt = params.getString("txt")
                val replyId = params.getString("replyId")
                val seq = params.getInt("seq")
                val isFinal = params.getBoolean("isFinal")
                val backgroundImgUrl = if (params.has("backgroundImgUrl")) {
                    params.getString("backgroundImgUrl")
                } else {
                    null
                }
                val roundFinal = if (params.has("roundFinal")) {
                    params.getBoolean("roundFinal")
                } else {
                    false
                }
                val subject = if (params.has("subject")) {
                    params.getInt("subject")
                } else {
                    SUBJECT_MATH
                }

                // The ttsParam value must be a JSON object, otherwise getJSONObject throws
                // JSONException; it is forwarded re-serialized as a string.
                val ttsParam: String? = if (params.has("ttsParam")) {
                    params.getJSONObject("ttsParam").toString()
                } else {
                    null
                }


                val startOptimize = if (params.has("startOptimize")) {
                    params.getInt("startOptimize") == IS_TRUE
                } else {
                    false
                }

                val model = TtsRequestModel(
                    txt,
                    replyId,
                    seq,
                    isFinal,
                    backgroundImgUrl,
                    roundFinal,
                    subject,
                    ttsParams = ttsParam,
                    startOptimize = startOptimize
                )
                // Because of this launch, the callback is called later from the coroutine, not
                // before onAction returns.
                mainDispatcher.launch {
                    // For example, "abc_0" records the time, while "abc_10" does not.
                    if (model.replyId.endsWith("_0")) {
                        // replyId 以 _0 结尾时记录发送时间
                        SendTimeRecorder.G0SentTime = System.currentTimeMillis()
                    }
                    // If the activity is not a BaseVirtualManWebViewActivity, this is null; only
                    // an exact true maps to 0, while false or null map to -402.
                    val sendTextResult =
                        (activity as? BaseVirtualManWebViewActivity)?.sendText(model)
                    returnCallback?.call(
                        buildResult(
                            null,
                            if (sendTextResult == true) 0 else -402
                        )
                    )
                }
            } else {
                returnCallback?.call(buildResult(null, 100002, "参数非法"))
            }
        } else {
            returnCallback?.call(buildResult(null, 100001, "activity已销毁"))
        }
    }
}
