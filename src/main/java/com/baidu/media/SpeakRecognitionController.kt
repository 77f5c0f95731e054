/*
 * Keeps one lazily created shared controller that owns a voice recognizer and forwards start,
 * stop, cancel and release to it. The recognizer is built on the first start and reused, so the
 * context and listener of later starts are ignored. release drops both the recognizer and the
 * shared instance, so the next getInstance returns a new controller. Every method first offers the
 * call to PatchProxy, which can take it over.
 */
package com.baidu.media

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SpeakRecognitionController {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /** 单例 */
        private var instance: SpeakRecognitionController? = null

        fun getInstance(): SpeakRecognitionController? {
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32411, arrayOf(), SpeakRecognitionController::class.java)
            if (proxy.isSupported) return proxy.result as SpeakRecognitionController?
            if (instance == null) {
                instance = SpeakRecognitionController()
            }
            return instance
        }
    }

    private var recognizer: VoiceActivityDetector? = null

    fun start(context: Context?, listener: AsrListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, listener), this, changeQuickRedirect, false, 32407, arrayOf(Context::class.java, AsrListener::class.java), Void.TYPE).isSupported) return

        if (recognizer == null) {
            // On this first start, a null context or listener throws NullPointerException.
            recognizer = VoiceRecognizer(context!!, listener!!)
        }
        recognizer?.start(0)
        AppLog.infoTagOnly("SpeakRecognitionController", "VOICE_SDK_START")
    }

    fun stop() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32408, arrayOf(), Void.TYPE).isSupported) return
        // Does nothing before the first start or after release, because recognizer is then null.
        recognizer?.stop()
    }

    fun cancel() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32409, arrayOf(), Void.TYPE).isSupported) return
        recognizer?.cancel()
    }

    fun release() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 32410, arrayOf(), Void.TYPE).isSupported) return
        recognizer?.release()
        recognizer = null
        instance = null
    }
}
