/*
 * Wraps one VoiceEvaluator speech-evaluation engine in a lazily created singleton that also
 * observes the host activity's lifecycle. Callers attach an activity, which registers the observer
 * and builds a fresh engine. They then set an EvaluateListener and call startEvaluate, while the
 * stop and cancel methods forward to the engine. Each of these public engine calls first passes
 * isReady, which needs a non-finishing activity and a non-null callback. When a finishing activity
 * pauses, the manager either notifies the hybrid web page or releases the engine, clears its
 * references and unregisters itself.
 */
package com.syronix.iot.pad.speakrecognition.voice

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.media.AppLog
import com.baidu.media.EvaluateListener
import com.baidu.media.HybridAppConfig
import com.baidu.media.VoiceEvaluator
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.utils.NetUtils
import com.syronix.iot.tools.AppUtils
import com.syronix.iot.zphybrid.ZpWebActivity
import com.syronix.widget.CacheHybridWebView
import org.json.JSONObject

class VoiceEvaluateManager private constructor() : DefaultLifecycleObserver {
    private var engine: VoiceEvaluator? = null
    private var evaluateCallBack: EvaluateListener? = null
    private var activity: ComponentActivity? = null
    private var autoDestroyListener: AutoDestroyListener? = null
    private var fragmentActivity: FragmentActivity? = null

    /**
     * 页面销毁时候的回调.
     */
    interface AutoDestroyListener {

        /**
         * 自动销毁时候回调.
         */
        fun onAutoDestroy()

    }

    companion object {
        /**
         * LazyThreadSafetyMode.NONE skips locking, so the first creation of the instance is not
         * synchronized between threads.
         */
        private val lazyInstance: Lazy<VoiceEvaluateManager> =
            lazy(LazyThreadSafetyMode.NONE, ::VoiceEvaluateManager)
        val instance: VoiceEvaluateManager by lazyInstance
    }


    fun startEvaluate(
        from: String = "iot-pad-learningplan", //非必传
        volumeRefreshTimeMs: Int = 300,
        scoreType: Int, // 评测类型
        refTextArray: Array<String>,
        isChinese: Boolean = false,
        intermediateResult: Boolean = false,
        shouldRunZybNativeEvaluator: Boolean = true,
        isEnableAEC: Boolean = false,
        isRecognition: Boolean = false
    ) {
        // When not ready it returns silently, with no error reported to any listener.
        if (!isReady()) return
        if (!NetUtils.isNetworkConnected()) {
            evaluateCallBack?.onError(4002, "NO_NET_CONNECT")
            return
        }
        // The result is a nullable Boolean: null when no engine exists, so that case also fails
        // the check below and is reported as 4003.
        val startEvaluation = engine?.startEvaluation(
            from,
            volumeRefreshTimeMs,
            scoreType,
            refTextArray,
            isChinese,
            intermediateResult,
            shouldRunZybNativeEvaluator,
            isEnableAEC,
            isRecognition
        )
        if (startEvaluation != true) {
            evaluateCallBack?.onError(
                4003,
                "Engine creation has failed due to either incorrect parameters or insufficient permissions to access  audio_record."
            )
            return
        }
        engine?.start()
    }


    /**
     * Every pause pauses the engine and reports the recording as stopped; only a finishing
     * activity goes on to teardown.
     */
    override fun onPause(lifecycle: LifecycleOwner) {
        engine?.pause()
        evaluateCallBack?.onRecordStop()
        if (activity?.isFinishing == true) {
            this.handleActivityFinishing(lifecycle)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {
    }


    override fun onDestroy(owner: LifecycleOwner) {

    }


    /**
     * 释放资源.
     */
    private fun release(owner: LifecycleOwner) {
        engine?.release()
        activity = null
        autoDestroyListener = null
        evaluateCallBack = null
        owner.lifecycle.removeObserver(this)
    }

    /**
     * ## H5通知页面自动销毁.
     */
    private fun handleActivityFinishing(owner: LifecycleOwner) {

        // With no fragment activity it releases here, and the next line then returns.
        if (fragmentActivity == null) {
            this.release(owner)
        }

        val activity = this.fragmentActivity ?: return
        // A live activity is stored again and the page is told to shut down by a message;
        // otherwise resources are released directly.
        if (!activity.isFinishing && !activity.isDestroyed) {
            this.activity = activity
            // The cast assumes a ZpWebActivity and throws ClassCastException for any other
            // activity type.
            val cacheHybridWebView = (activity as ZpWebActivity).hybridWebView

            this.sendAction(cacheHybridWebView, "iot_onEvaluateAutoDestroy")
        } else {
            this.release(owner)
        }

    }

    /**
     * ## 发送H5通信.
     */
    private fun sendAction(
        webView: CacheHybridWebView,
        actionType: String,
        data: JSONObject = JSONObject()
    ) {
        // Builds {"action_type": actionType, "data": data}; data defaults to an empty JSON object.
        val callBackMsg = JSONObject().apply {
            this.put("action_type", actionType)
            this.put("data", data)
        }
        AppLog.info("ClassicalPoemAction", callBackMsg.toString())
        webView.callNativeCallback(callBackMsg.toString())
    }

    fun attach(activity: ComponentActivity, listener: AutoDestroyListener) {
        // Switching to a different activity first fires the previous listener's onAutoDestroy;
        // re-attaching the same activity does not.
        if (this.activity != activity) {
            if (this.activity != null) {
                autoDestroyListener?.onAutoDestroy()
            }
        }
        this.activity = activity
        autoDestroyListener = listener
        BaseAppManager(
            activity.application,
            HybridAppConfig(),
        )
        // Removing before adding keeps a single observer registration when attach is repeated on
        // one activity.
        activity.lifecycle.removeObserver(this@VoiceEvaluateManager)
        activity.lifecycle.addObserver(this@VoiceEvaluateManager)
        // Any previous engine is released before it is replaced, and the new one gets no callback
        // here, so setEvaluateCallBack must follow attach.
        engine?.release()
        engine = VoiceEvaluator(activity.applicationContext)
        engine?.initEngine()
    }

    fun stop() {
        if (!isReady()) return
        engine?.release()
    }

    /**
     * stopEvaluate forwards to the engine's cancel, while cancelEvaluate below forwards to its
     * stop.
     */
    fun stopEvaluate() {
        if (!isReady()) return
        engine?.cancel();
    }

    fun setEvaluateCallBack(callBack: EvaluateListener?) {
        evaluateCallBack = callBack
        engine?.setCallback(callBack)
    }

    fun cancelEvaluate() {
        if (!isReady()) return
        engine?.stop();
    }

    /**
     * 页面和回调都可用时返回 true；调试包下打印不可用的原因.
     */
    private fun isReady(): Boolean {
        // The try around return true never throws; only the debug branch below throws on purpose,
        // to print which condition failed.
        if (this.activity != null && !this.activity!!.isFinishing && evaluateCallBack != null) {
            try {
                return true
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        } else if (AppUtils.isDebugApp()) {
            try {
                if (this.activity == null) {
                    throw Exception("activity == null")
                } else if (this.activity!!.isFinishing) {
                    throw Exception("activity.isFinishing()")
                } else if (this.evaluateCallBack == null) {
                    throw Exception("evaluateCallBack == null")
                } else {
                    return false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        } else {
            return false
        }
    }

}
