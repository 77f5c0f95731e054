/*
 * Turns speech-recognition callbacks into tracking events. onVadEnd stores the current time in
 * SlotStore.asrStartTime and logs a start event. A final onAsrResult reports the time elapsed
 * since then, and onError logs failures. The other callbacks are empty.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class VirtualManAsrListener : AsrCallback {
    override fun onVadStart() {
    }

    public override fun onVadEnd() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 35357, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The start time is set when voice activity ends, so the reported duration runs from that
        // point to the final result.
        SlotStore.asrStartTime = System.currentTimeMillis()
        LlmTracker.trackEvent("iot_virtual_man_asr_start", immediate = true)
    }

    public override fun onAsrStart() {
    }

    public override fun onAsrResult(asrContent: String, isFinal: Boolean, audioPath: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(asrContent, (if (isFinal) 1 else 0).toByte(), audioPath), this, changeQuickRedirect, false, 35354, arrayOf<Class<*>?>(String::class.java, Boolean::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
            return
        }
        if (isFinal) {
            reportAsrSuccess()
        }
    }

    public override fun onRecordStart() {
    }

    public override fun onRecordVolume(volume: Int) {
    }

    public override fun onError(errorCode: Int, errorMsg: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(errorCode, errorMsg), this, changeQuickRedirect, false, 35355, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only for error code 70904 is the start time restarted, so a later final result measures
        // from this error.
        if (errorCode == 70904) {
            SlotStore.asrStartTime = System.currentTimeMillis()
        }
        LlmTracker.trackError("iot_virtual_man_asr_failed", errorCode, errorMsg, errorMsg)
    }

    private fun reportAsrSuccess() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 35356, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val startTime = SlotStore.asrStartTime
        // A value of zero or less means no start was recorded, so nothing is sent. With a start of
        // 1000 and a current time of 3500, the reported duration would be 2500 ms.
        if (startTime <= 0L) {
            return
        }
        LlmTracker.trackDuration("iot_virtual_man_asr_success", System.currentTimeMillis() - startTime)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
