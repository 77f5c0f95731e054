/*
 * Sends virtual-man audio, action, stop, network and question-button events to a web view and to
 * registered AudioEventListener objects. Each notify method packs its arguments into a JSONObject
 * under an event name and calls dispatchEvent. dispatchEvent launches on the Main dispatcher in
 * the given scope and returns without waiting. That coroutine first wraps the event for the web
 * view's callNativeCallback, then calls each listener's matching method with fields read back from
 * the same JSON. The web view is held weakly, so a collected view only yields a log line, and
 * listeners still get the event.
 */
package com.baidu.media

import com.syronix.widget.CacheHybridWebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class VirtualManEventDispatcher(
    private val scope: CoroutineScope,
    private val webviewRef: WeakReference<CacheHybridWebView>?
) {
    /**
     * Copy-on-write, so forEach walks a snapshot and a listener may add or remove listeners during
     * delivery without breaking the loop.
     */
    private val callbacks = CopyOnWriteArrayList<AudioEventListener>()

    /**
     * The default is a fresh empty object on each call, so payload-less events still send a data
     * object to the web view.
     */
    private fun dispatchEvent(event: String, data: JSONObject = JSONObject()) {
        scope.launch(Dispatchers.Main) {
            // The web page is notified first, then every registered callback
            sendToWebView(event, data)
            callbacks.forEach { callback ->
                try {
                    // opt getters give an empty string, 0 or false for a missing key instead of
                    // throwing. The isEventLoss flag from notifyAudioStart and notifyAudioEnd
                    // reaches only the web view, because listeners get just the requestId.
                    when (event) {
                        "onVirtualManAudioStart" -> callback.onAudioStart(
                            data.optString(
                                "requestId"
                            )
                        )

                        "onVirtualManAudioPlaying" -> callback.onAudioPlaying(
                            data.optString(
                                "requestId"
                            ), data.optLong("updateTime")
                        )

                        "onVirtualManAudioEnd" -> callback.onAudioEnd(data.optString("requestId"))
                        "onVirtualManAudioError" -> callback.onAudioError(
                            data.optInt("errorCode"), data.optString("errorMsg")
                        )

                        "onVirtualManAudioTimeout" -> callback.onAudioTimeout(
                            data.optString("requestId"), data.optBoolean("isNetworkError")
                        )

                        "onVirtualManActionStart" -> callback.onActionStart()
                        "onVirtualManActionEnd" -> callback.onActionEnd()
                        "onVirtualManError" -> callback.onVirtualManError(
                            data.optInt("errorCode"),
                            data.optString("errorMsg"),
                            data.optBoolean("isNetworkError")
                        )

                        "onVirtualManStopSuccess" -> callback.onVirtualManStopSuccess()
                        "onVirtualManStopFailed" -> callback.onVirtualManStopFailed(
                            data.optInt("errorCode"), data.optString("errorMsg")
                        )
                        "onVirtualManStopClick" -> callback.onVirtualManStopClick()
                        "onNetworkQualityChange" -> callback.onNetworkQualityChanged(
                            data.optString("networkQuality")
                        )
                        "onNetworkBad" -> callback.onNetworkBad(data.optString("strategy").let { strategyStr ->
                            try {
                                // notifyNetworkBad stores the constant's name, so valueOf normally
                                // finds it again. On a mismatch, return@forEach skips only this
                                // listener's turn. The name is the same for all listeners, so none
                                // of them gets onNetworkBad.
                                VirtualManType.valueOf(strategyStr)
                            } catch (e: Exception) {
                                null
                            }
                        } ?: return@forEach)
                        "onCircleQuestionClick" -> callback.onCircleQuestionButtonClick()
                    }
                } catch (e: Exception) {
                    // A throwing listener is logged, and the remaining listeners still run.
                    Logger3.error("iot_vm_VirtualManEventDispatcher", "Error dispatching event to callback", e)
                }
            }
        }
    }

    private fun sendToWebView(event: String, data: JSONObject) {
        webviewRef?.get()?.let {
            val bytes = JSONObject()
            bytes.put("action_type", "iot_virtualManEvent")
            // This mutates the caller's data object, so the listeners that run next read the same
            // object with the extra event key.
            data.put("event", event)
            bytes.put("data", data)
            Logger3.info("iot_vm_VirtualManEventDispatcher", "callNativeCallback-json:${bytes}")
            it.callNativeCallback(bytes.toString())
        } ?: run {
            // With no live web view, the event is only logged here, and the listeners are still
            // called afterwards.
            Logger3.info("iot_vm_VirtualManEventDispatcher", "webview is null, callNativeCallback-event:$event")
        }
    }

    fun notifyActionStart() = dispatchEvent("onVirtualManActionStart")

    fun notifyActionEnd() = dispatchEvent("onVirtualManActionEnd")

    fun notifyAudioStart(reqId: String, isEventLoss: Boolean) =
        dispatchEvent("onVirtualManAudioStart", JSONObject().apply {
            put("requestId", reqId)
            put("isEventLoss", isEventLoss)
        })

    fun notifyAudioEnd(reqId: String, isEventLoss: Boolean) =
        dispatchEvent("onVirtualManAudioEnd", JSONObject().apply {
            put("requestId", reqId)
            put("isEventLoss", isEventLoss)
        })

    fun notifyError(errorCode: Int, errorMsg: String, isNetworkError: Boolean) =
        dispatchEvent("onVirtualManError", JSONObject().apply {
            put("errorCode", errorCode)
            put("errorMsg", errorMsg)
            put("isNetworkError", isNetworkError)
        })

    fun notifyAudioPlaying(reqId: String, updateTime: Long) =
        dispatchEvent("onVirtualManAudioPlaying", JSONObject().apply {
            put("requestId", reqId)
            put("updateTime", updateTime)
        })

    fun notifyAudioTimeout(reqId: String, isNetworkError: Boolean) =
        dispatchEvent("onVirtualManAudioTimeout", JSONObject().apply {
            put("requestId", reqId)
            put("isNetworkError", isNetworkError)
        })

    fun notifyAudioError(errorCode: Int, errorMsg: String) =
        dispatchEvent("onVirtualManAudioError", JSONObject().apply {
            put("errorCode", errorCode)
            put("errorMsg", errorMsg)
        })

    fun notifyStopClick() = dispatchEvent("onVirtualManStopClick")

    fun notifyStopSuccess() = dispatchEvent("onVirtualManStopSuccess")

    fun notifyStopFailed(errorCode: Int, errorMsg: String) =
        dispatchEvent("onVirtualManStopFailed", JSONObject().apply {
            put("errorCode", errorCode)
            put("errorMsg", errorMsg)
        })

    fun notifyNetworkQuality(qualityType: String) =
        dispatchEvent("onNetworkQualityChange", JSONObject().apply {
            put("networkQuality", qualityType)
        })

    fun notifyCircleQuestionClick() {
        dispatchEvent("onCircleQuestionClick")
    }

    fun notifyNetworkBad(strategy: VirtualManType) =
        dispatchEvent("onNetworkBad", JSONObject().apply {
            put("strategy", strategy.name)
        })

    /**
     * A listener already in the list is not added again, so it is called once per event.
     */
    fun addCallback(callback: AudioEventListener) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun removeCallback(callback: AudioEventListener) {
        callbacks.remove(callback)
    }

    /**
     * Events whose listener loop has not started yet will then reach no listeners, though the web
     * view still receives them.
     */
    fun clearCallbacks() {
        callbacks.clear()
    }

    companion object
}
