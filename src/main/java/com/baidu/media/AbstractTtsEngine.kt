/*
 * Abstract base for TtsGenerator engines that holds an attached Uploader, a running byte total and
 * a public stopped flag. Callers grow the total with addBytes, read it with getTotalBytes and
 * clear it with resetBytes. The base synthesize only prepares shared storage.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Base TTS engine that keeps a byte counter, a stop flag and the attached [Uploader].
 */
public abstract class AbstractTtsEngine : TtsGenerator {

    private var calculator: Uploader? = null
    private var totalBytes = 0L
    var stopped = false

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun setCalculator(calculator: Uploader?) {
        this.calculator = calculator
    }

    override fun synthesize(
        text: String,
        language: Int,
        voice: String,
        extras: Map<String, Any?>,
        listener: TtsGenerator.TtsListener
    ) {
        // A loaded Robust patch replaces this body. Otherwise shared storage is initialized when
        // an application is held, and the listener is never called here.
        if (!PatchProxy.proxy(arrayOf<Any?>(text, language, voice, extras, listener), this, changeQuickRedirect, false, 38474, arrayOf<Class<*>>(String::class.java, java.lang.Integer.TYPE, String::class.java, Map::class.java, TtsGenerator.TtsListener::class.java), Void.TYPE).isSupported) {
            val application = AppContextHolder.application
            if (application != null) {
                ShareStorageFacade.initialize(application)
            }
        }
    }

    fun getTotalBytes(): Long {
        return totalBytes
    }

    fun getCalculator(): Uploader? {
        return calculator
    }

    /**
     * There is no bounds check, so a negative delta lowers the total.
     */
    fun addBytes(delta: Long) {
        totalBytes += delta
    }

    fun resetBytes() {
        totalBytes = 0L
    }
}
