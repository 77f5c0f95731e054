/*
 * Holds one shared voice-evaluation engine and ties it to the lifecycle of a host activity.
 * attachActivity has to run first: it records the activity, registers this object as a lifecycle
 * observer, builds the engine and wires in whatever callback is set at that moment. The start,
 * cancel, pause and stop calls then act on the engine only while checkReady sees a live activity
 * and a callback. When the host pauses, the engine is released, and if the host is finishing, the
 * shared state is cleared or handed to fragmentActivity.
 */
package com.syronix.iot.pad.h5

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.media.AppLog
import com.baidu.media.EngineParams
import com.baidu.media.EvaluateCallback2
import com.baidu.media.EvaluateStrategy
import com.baidu.media.HybridAppConfig
import com.baidu.media.VoiceEvaluateListener
import com.baidu.media.VoiceEvaluateProxy
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.utils.NetUtils
import com.syronix.iot.pad.config.EvaluateModeManager
import com.syronix.iot.tools.AppUtils
import com.syronix.iot.zphybrid.ZpWebActivity
import com.syronix.widget.CacheHybridWebView
import org.json.JSONObject

/**
 * The constructor is private, so callers reach the single object through instance.
 */
class VoiceEvaluateManager private constructor() : DefaultLifecycleObserver {
    interface AutoDestroyListener {
        fun onAutoDestroy()
    }

    private var evaluateEngine: VoiceEvaluateListener? = null
    private var evaluateCallback: EvaluateCallback2? = null
    private var fragmentActivity: FragmentActivity? = null
    private var activity: ComponentActivity? = null
    private var autoDestroyListener: AutoDestroyListener? = null

    /**
     * Both strategies go to createEvaluator together each time an activity is attached.
     */
    private val evaluateTypes = setOf(EvaluateStrategy.ZYB_AND_ZYB, EvaluateStrategy.ZYB_AND_IFLY)
    fun startEvaluate(
        from: String,
        volumeRefreshTimeMs: Int,
        scoreType: Int,
        refTextArray: Array<String>,
        isChinese: Boolean,
        intermediateResult: Boolean,
        shouldRunZybNativeEvaluator: Boolean,
        isEnableAEC: Boolean,
        isRecognition: Boolean,
        domain: String,
        provider: String
    ) {
        // When not ready, a release build returns quietly without calling onError.
        if (checkReady()) {
            if (!NetUtils.isNetworkConnected()) {
                // With no network the engine is not initialised and code 4002 is reported.
                evaluateCallback?.onError("4002", "NO_NET_CONNECT")
            } else {
                val params = EngineParams(
                    from, volumeRefreshTimeMs, scoreType, refTextArray,
                    isChinese, intermediateResult, shouldRunZybNativeEvaluator, isEnableAEC,
                    isRecognition, domain, provider
                )
                // A missing engine counts as a failed init2, so it also produces error 4003.
                val init = evaluateEngine?.init2(params) ?: false
                if (!init) {
                    evaluateCallback?.onError(
                        "4003",
                        "Engine creation has failed due to either incorrect parameters or insufficient permissions to access  audio_record."
                    )
                    return
                }
                // After a successful init2 the call ends with the engine paused.
                evaluateEngine?.pause()
            }
        }
    }

    fun cancelEvaluate() {
        if (checkReady()) {
            evaluateEngine?.cancel()
        }
    }

    fun pauseEvaluate() {
        if (checkReady()) {
            evaluateEngine?.reset()
        }
    }

    fun stopEvaluate() {
        if (checkReady()) {
            evaluateEngine?.stop()
        }
    }

    fun setEvaluateCallback(callBack: EvaluateCallback2?) {
        evaluateCallback = callBack
    }

    fun attachActivity(activity: ComponentActivity, listener: AutoDestroyListener) {
        if (this.activity != activity && this.activity != null) {
            autoDestroyListener?.onAutoDestroy()
        }
        this.activity = activity
        this.autoDestroyListener = listener
        val app = activity.application
        BaseAppManager(app, HybridAppConfig())
        // Removing before adding keeps a repeated attach to the same activity from registering the
        // observer twice.
        activity.lifecycle.removeObserver(this)
        activity.lifecycle.addObserver(this)
        // Any earlier engine is cancelled before it is replaced.
        evaluateEngine?.cancel()
        evaluateEngine = VoiceEvaluateProxy.createEvaluator(
            evaluateTypes,
            EvaluateModeManager.instance.getCurrentMode()
        )

        // The callback must be set before attaching, because a later setEvaluateCallback does not
        // reach the engine.
        evaluateEngine?.setCallback(evaluateCallback)
        evaluateEngine?.start()
        evaluateEngine?.resume()
        // onInitComplete fires even if createEvaluator returned null.
        evaluateCallback?.onInitComplete()
    }

    /**
     * Sends a JSON object with action_type and data keys to the page; with a null webView the
     * action is only logged.
     */
    private fun sendAction(webView: CacheHybridWebView?, actionType: String, data: JSONObject = JSONObject()) {
        val action = JSONObject()
        action.put("action_type", actionType)
        action.put("data", data)
        AppLog.info("ClassicalPoemAction", action.toString())
        webView?.callNativeCallback(action.toString())
    }

    // In debug builds an unusable state throws instead of being silently ignored
    private fun checkReady(): Boolean {
        // For a null activity, isFinishing == false evaluates to false, so a missing activity
        // counts as not ready.
        if (!(activity?.isFinishing == false && evaluateCallback != null)) {
            if (AppUtils.isDebugApp()) {
                if (activity == null) {
                    throw IllegalStateException("activity == null")
                } else if (activity!!.isFinishing) {
                    throw IllegalStateException("activity.isFinishing()")
                } else if (evaluateCallback == null) {
                    throw IllegalStateException("evaluateCallBack == null")
                }
            }
            return false
        } else {
            return true
        }
    }

    /**
     * Every pause releases the engine and reports onRecordStop; auto-destroy runs only when the
     * activity is finishing.
     */
    override fun onPause(lifecycle: LifecycleOwner) {
        evaluateEngine?.release()
        evaluateCallback?.onRecordStop()
        if (activity?.isFinishing == true) {
            lifecycle.autoDestroy()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {

    }

    private fun LifecycleOwner.autoDestroy() {
        if (fragmentActivity == null) {
            release()
        }
        fragmentActivity?.let {
            // A finishing or destroyed fragmentActivity is released; a live one becomes the
            // current activity and its page is told.
            if (it.isFinishing || it.isDestroyed) {
                release()
            } else {
                activity = it
                // This cast throws if fragmentActivity is not a ZpWebActivity.
                val webActivity = it as ZpWebActivity
                sendAction(webActivity.webView, "iot_onEvaluateAutoDestroy")
            }
        }
    }

    /**
     * Clearing the activity and callback makes checkReady fail until attachActivity and
     * setEvaluateCallback run again.
     */
    private fun LifecycleOwner.release() {
        evaluateEngine?.stop()
        activity = null
        autoDestroyListener = null
        evaluateCallback = null
        lifecycle.removeObserver(this@VoiceEvaluateManager)
    }

    companion object {
        /**
         * With NONE the lazy initialisation is not synchronised, so first access from two threads
         * at once could create two instances.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.NONE) { VoiceEvaluateManager() }

        val instance: VoiceEvaluateManager
            get() = instanceLazy.value
    }
}
