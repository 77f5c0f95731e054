/*
 * Wraps the shared SpeechRecognizer so that a hybrid web view and any registered AsrCallback
 * listeners receive its speech events. initAsr must run first. It stores weak references to the
 * activity and web view, releases and re-initializes the recognizer from JSON config, and installs
 * the event listener only when that succeeds. startAsr then obtains recording permission through
 * the activity before starting. stopAsr, cancelAsr and release end a session. The flags
 * isCancelled and hasCallback are written by start, cancel and the event handlers, and they decide
 * whether a result is delivered or turned into error 70904.
 */
package com.baidu.hbx

import android.annotation.SuppressLint
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.permission.api.IPermissionApplyService
import com.baidu.homework.permission.api.IPermissionCheckService
import com.baidu.media.AsrCallback
import com.baidu.media.AsrListener2
import com.baidu.media.AssetReader
import com.baidu.media.CoroutineDispatchers as CoroutineUtils
import com.baidu.media.LiveLog
import com.syronix.iot.tools.getApp
import com.syronix.widget.CacheHybridWebView
import com.dradenor.router.ServiceFactory
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.resume
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject

class AsrController {

    /**
     * The recognizer's event listener, installed by registerCallback. Most handlers launch a new
     * MainScope coroutine on the configured dispatcher before touching the web view or listeners.
     * Because callbacks is a CopyOnWriteArrayList, a listener that adds or removes listeners while
     * being notified does not break the loop.
     */
    inner class AsrEventListener : AsrListener2 {
        override fun onVadStart() {
            super.onVadStart()
            MainScope().launch(CoroutineUtils.dispatcherProvider) {
                callbacks.forEach {
                    it?.onVadStart()
                }
            }
        }

        override fun onVadEnd() {
            super.onVadEnd()
            MainScope().launch(CoroutineUtils.dispatcherProvider) {
                callbacks.forEach {
                    it?.onVadEnd()
                }
            }
        }

        override fun onRecordStart() {
            MainScope().launch(CoroutineUtils.dispatcherProvider) {
                LiveLog.info("iot_llm_AsrController", "Asr: onRecordStart")
                // If the web view was collected or release cleared the reference, the event still
                // reaches the callbacks.
                webViewRef?.get()?.let { webView ->
                    webView.sendEventToWebView("onAsrRecordStart")
                }
                callbacks.forEach {
                    it?.onRecordStart()
                }
            }
        }

        override fun onStop() {
            MainScope().launch(CoroutineUtils.dispatcherProvider) {
                LiveLog.info("iot_llm_AsrController", "Asr: onRecordEnd")
                webViewRef?.get()?.let { webView ->
                    webView.sendEventToWebView("onAsrRecordEnd")
                }
                callbacks.forEach {
                    it?.onRecordEnd()
                }
            }
        }

        override fun onRecordVolume(volume: Int) {
            MainScope().launch(CoroutineUtils.dispatcherProvider) {
                webViewRef?.get()?.let { webView ->
                    webView.sendEventToWebView(
                        "onAsrRecordVolume",
                        JSONObject().apply {
                            put("volume", volume)
                        }
                    )
                }
                callbacks.forEach {
                    it?.onRecordVolume(volume)
                }
            }
        }

        override fun onResult(asrContent: String, isFinal: Boolean, audioPath: String?) {
            MainScope().launch(CoroutineUtils.dispatcherProvider) {
                LiveLog.info("iot_llm_AsrController", "Asr: onAsrResult: isFinal, asrContent=$asrContent , isCancel$isCancelled")
                // Marks that this session produced an outcome, so onEnd will not report a missing
                // result.
                hasCallback = true
                // An empty final result becomes error 70904 instead of an onAsrResult event. For
                // example, isFinal=true with asrContent="" goes to onError and skips the web view
                // and listeners.
                if (!isCancelled && isFinal && 0 == asrContent.length) {
                    onError(70904, "User no speech")
                    return@launch
                }
                if (!isCancelled) {
                    webViewRef?.get()?.let { webView ->
                        val json = JSONObject().apply {
                            put("asrContent", asrContent)
                            put("isFinal", isFinal)
                        }
                        webView.sendEventToWebView("onAsrResult", json)
                    }
                    // Only a final result stops the recognizer and clears the cancel flag. Partial
                    // results with isFinal=false leave recognition running.
                    if (isFinal) {
                        stopAsr()
                        resetCancel()
                    }
                    callbacks.forEach {
                        it?.onAsrResult(asrContent, isFinal, audioPath)
                    }
                } else {
                    // 当前取消状态不需要触发 result 回调
                    resetCancel()
                    onError(70904, "User no speech")
                    LiveLog.info("iot_llm_AsrController", "Asr: onAsrResult: isFinal, asrContent=$asrContent , isCancel$isCancelled")
                }
            }
        }

        /**
         * Also called from onResult and onEnd with 70904. It clears cancellation, reports
         * onAsrError to the web view, stops the recognizer and then notifies listeners, in that
         * order.
         */
        override fun onError(errorCode: Int, errorMsg: String) {
            MainScope().launch(CoroutineUtils.dispatcherProvider) {
                LiveLog.info("iot_llm_AsrController", "Asr: onError: errorCode=$errorCode, errorMsg=$errorMsg cancelAsr=$isCancelled")
                hasCallback = true
                if (isCancelled) {
                    resetCancel()
                }
                webViewRef?.get()?.let { webView ->
                    webView.sendEventToWebView(
                        "onAsrError",
                        JSONObject().apply {
                            put("errorCode", errorCode)
                            put("errorMsg", errorMsg)
                        }
                    )
                }
                stopAsr()
                resetCancel()
                callbacks.forEach {
                    it?.onError(errorCode, errorMsg)
                }
            }
        }

        /**
         * Runs directly on the recognizer's calling thread, with no coroutine. If neither onResult
         * nor onError set hasCallback since startAsr, the session ended silently and is reported
         * as 70904. Setting the flag prevents a second report.
         */
        override fun onEnd() {
            super.onEnd()
            LiveLog.info("iot_llm_AsrController", "onEnd: called hasCallback:$hasCallback")
            if(!hasCallback) {
                onError(70904, "User no speech")
                hasCallback = true
            }
        }
    }

    /**
     * Called only from a successful initAsr. Each call hands the recognizer a new listener
     * instance.
     */
    private fun registerCallback() {
        SpeechRecognizer.setCallBack(AsrEventListener())
    }

    /**
     * 传入configJsonString为null时，默认读取“zyb_llm_asr_config.json”配置
     */
    suspend fun initAsr(activity: Activity?, webview: CacheHybridWebView? = null, configJsonString: String? = null): Triple<Boolean, Int, String> = suspendCancellableCoroutine { cont ->
        activityRef = WeakReference(activity)
        // Weak references keep the singleton controller from holding the activity or web view
        // alive after they are destroyed.
        webViewRef = WeakReference(webview)
        // 1. ASR 配置（JSON 格式）
        val asrConfig = configJsonString ?: AssetReader.readAssetText(activity, "zyb_llm_asr_config.json")
        // 2. 释放后重新初始化
        SpeechRecognizer.release()
        // The caller stays suspended until this callback fires. Releasing first means a repeated
        // initAsr replaces the earlier session. The Triple carries success, code and message as
        // reported by the recognizer.
        SpeechRecognizer.initWithJson(getApp().applicationContext, asrConfig) { success, code, msg ->
            LiveLog.info("iot_llm_AsrController", "initAsr: success=$success, code=$code, msg=$msg")
            if (!success) {
                cont.resume(Triple(false, code, msg))
            } else {
                registerCallback() // 只在初始化时注册
                cont.resume(Triple(true, code, msg))
            }
        }
    }

    /**
     * Wraps data as {"action_type":"iot_asrEvent","data":{...,"event":event}}. It adds the "event"
     * key to the passed object itself. A volume of 42 yields data
     * {"volume":42,"event":"onAsrRecordVolume"}. The default argument is a new object on each
     * call.
     */
    fun CacheHybridWebView.sendEventToWebView(event: String, data: JSONObject = JSONObject()) {
        val json = JSONObject().apply {
            put("action_type", "iot_asrEvent")
            data.put("event", event)
            put("data", data)
        }
        LiveLog.info("iot_llm_AsrController", "callNativeCallback-json:$json")
        callNativeCallback(json.toString())
    }

    private fun requestPermission(callback: (Boolean) -> Unit) {
        // If the activity is gone or is not a FragmentActivity, nothing is launched and the
        // callback receives false.
        val activity = activityRef?.get() as? FragmentActivity
        LiveLog.info("iot_llm_AsrController", "requestPermission $activity")
        if (activity == null) {
            callback.invoke(false)
            return
        }
        // Runs in the activity's lifecycleScope, so the check is tied to that activity's lifetime.
        activity?.lifecycleScope?.launch(CoroutineUtils.dispatcherProvider) {
            // The permission controller is bound to the activity and set to finish on denial
            // before any check or prompt.
            controller.bindFragmentActivity(activity)
            controller.setFinishOnDenied(true)

            val applyService = ServiceFactory.getService(IPermissionApplyService::class.java)
            if( applyService == null ) {
                LiveLog.info("iot_llm_AsrController", "权限申请失败：applyService")
                callback.invoke(false)
                return@launch
            }
            val perms = controller.permissions
            val checkService = ServiceFactory.getService(IPermissionCheckService::class.java)
            // When the check service reports every permission in controller.permissions as held,
            // true is returned without prompting. A missing check service falls through to the
            // apply service.
            if (checkService?.hasPermissions(*perms) == true) {
                LiveLog.info("iot_llm_AsrController", "权限申请成功")
                callback.invoke(true)
                return@launch
            }
            // The apply service prompts the user. On denial, the callback gets false first and the
            // rationale is shown afterwards.
            applyService.checkPermission(
                {
                    LiveLog.info("iot_llm_AsrController", "权限申请成功")
                    callback.invoke(true)
                },
                {
                    LiveLog.info("iot_llm_AsrController", "权限申请被拒绝")
                    callback.invoke(false)
                    controller.showRationale()
                },
                *perms
            )
        }
    }

    /**
     * Suspends until the permission outcome and returns it. false means the recognizer was not
     * started. On grant, both flags are reset before start() so that state from an earlier session
     * cannot affect this one.
     */
    suspend fun startAsr(): Boolean = suspendCancellableCoroutine { cont ->
        requestPermission { granted ->
            if (granted) {
                isCancelled = false
                hasCallback = false
                SpeechRecognizer.start()
                LiveLog.info("iot_llm_AsrController", "startAsr: called")
            }
            cont.resume(granted)
        }
    }

    private fun resetCancel() {
        isCancelled = false
        LiveLog.info("iot_llm_AsrController", "resetAsrCancel: called")
    }

    /**
     * Also called by the event handlers after a final result or an error.
     */
    fun stopAsr() {
        SpeechRecognizer.stop()
    }

    /**
     * The flag is set before stopping so that the result arriving afterwards is replaced by error
     * 70904 rather than delivered.
     */
    fun cancelAsr() {
        isCancelled = true
        stopAsr()
        LiveLog.info("iot_llm_AsrController", "cancelAsr: called")
    }

    /**
     * Drops the recognizer, the references and every listener. initAsr is needed again before the
     * next startAsr.
     */
    fun release() {
        SpeechRecognizer.release()
        activityRef = null
        callbacks.clear()
        webViewRef = null
    }

    /**
     * Entries may be null. addCallback skips anything already present by equals, so each listener,
     * and at most one null, appears once.
     */
    private var callbacks = CopyOnWriteArrayList<AsrCallback?>()
    fun removeCallback(asrCallback: AsrCallback?) {
        LiveLog.info("iot_llm_AsrController", "removeAsrCallback call")
        if (callbacks.contains(asrCallback)) {
            callbacks.remove(asrCallback)
        }
    }
    fun addCallback(asrCallback: AsrCallback?) {
        if (!callbacks.contains(asrCallback)) {
            callbacks.add(asrCallback)
        }
    }

    /**
     * The nested object is initialized on the first getInstance call, giving one controller shared
     * by all callers.
     */
    @SuppressLint("StaticFieldLeak")
    object InstanceHolder {
        val instance = AsrController()
    }

    companion object {
        fun getInstance(): AsrController = InstanceHolder.instance
    }

    /**
     * Set by cancelAsr and cleared by startAsr and resetCancel.
     */
    private var isCancelled = false
    /**
     * false from startAsr until a result or error arrives. It is read by onEnd.
     */
    private var hasCallback = false
    var activityRef: WeakReference<Activity>? = null
    var webViewRef: WeakReference<CacheHybridWebView?>? = null
    // 申请权限
    private val controllerLazy = lazy { com.baidu.media.AsrController() }
    private val controller by controllerLazy
}
