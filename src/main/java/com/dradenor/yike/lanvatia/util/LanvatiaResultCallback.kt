/*
 * Sends speech-assessment events back to the caller, either straight through a ReturnCallback or
 * as a JavaScript NATIVE_CALLBACK call in a web view. onSuccess, onStop and onError each post to
 * the Handler, build a JSON payload tagged with an event name, and hand it to callNative with
 * CorrectStartRecordAction's action type. A null returnCallback makes all three do nothing.
 * cocosCallType, fixed at construction, picks the route.
 */
package com.dradenor.yike.lanvatia.util

import android.os.Handler
import com.syronix.widget.CacheHybridWebView
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.yike.ai.teaching.AITeachingUtil
import com.dradenor.yike.ai.teaching.action.CorrectStartRecordAction
import org.json.JSONObject

class LanvatiaResultCallback(
    private val handler: Handler,
    private val cocosCallType: Boolean,
    private val returnCallback: HybridWebView.ReturnCallback?
) {

    companion object {
        @JvmStatic
        fun callNative(
            returnCallback: HybridWebView.ReturnCallback,
            actionType: String,
            data: JSONObject,
            cocosCallType: Boolean = false
        ) {
            when {
                // In the cocos route the payload is passed as is, without the action_type wrapper.
                cocosCallType -> returnCallback.call(data)
                else -> {
                    val webview = returnCallback.webview as CacheHybridWebView
                    try {
                        val json = JSONObject()
                        json.put("action_type", actionType)
                        json.put("data", data)
                        AITeachingUtil.L.e(AITeachingUtil.TAG, "callNative = $json")
                        // The wrapper {"action_type": ..., "data": ...} is inlined as a JS object
                        // literal. The NATIVE_CALLBACK&& guard skips the call when the page has
                        // not defined the function.
                        webview.evaluateJavascript("NATIVE_CALLBACK&&NATIVE_CALLBACK($json);void(0);", null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun onSuccess(res: JSONObject) {
        // Delivery runs on the handler's looper thread rather than on the calling thread.
        handler.post {
            kotlin.run {
                // res is changed in place: the caller's object gains, or has overwritten, its
                // "event" key.
                res.put("event", "assessmentResult")
                returnCallback?.let {
                    callNative(
                        returnCallback,
                        CorrectStartRecordAction.ACTION_TYPE,
                        res,
                        cocosCallType = cocosCallType
                    )
                }
            }
        }
    }

    fun onStop() {
        handler.post {
            kotlin.run {
                val data = JSONObject()
                // A stop carries only the event name, with no result data.
                data.put("event", "vadAssessmentStop")
                returnCallback?.let {
                    callNative(
                        returnCallback,
                        CorrectStartRecordAction.ACTION_TYPE,
                        data,
                        cocosCallType = cocosCallType
                    )
                }
            }
        }
    }

    fun onError(msg: String) {
        handler.post {
            kotlin.run {
                val data = JSONObject()
                // Errors reuse the "assessmentResult" event and differ from a success only by the
                // "error" field, for example {"event":"assessmentResult","error":"timeout"}.
                data.put("event", "assessmentResult")
                data.put("error", msg)
                returnCallback?.let {
                    callNative(
                        returnCallback,
                        CorrectStartRecordAction.ACTION_TYPE,
                        data,
                        cocosCallType = cocosCallType
                    )
                }
            }
        }
    }
}
