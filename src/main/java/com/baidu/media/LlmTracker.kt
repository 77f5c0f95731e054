package com.baidu.media

import com.syronix.rlog.logger.AppDotEvent
import com.syronix.rlog.logger.AppErrorEvent
import com.syronix.rlog.logger.AppPerformanceEvent
import com.syronix.rlog.logger.BaseEvent
import com.syronix.rlog.logger.EventReporter

/**
 * Run-time metrics of the virtual-man / LLM features (ASR, LLM, TTS, virtual-man engines, page
 * timings), sent to the runtime log (rlog) through [EventReporter]:
 * - events: an [AppDotEvent] with the engine type (if any) in ext1;
 * - durations: an [AppPerformanceEvent] whose t1 is the duration in ms, engine type in ext1 and
 *   "success" in ext2 when the timed step is reported as successful;
 * - errors: an [AppErrorEvent] with the code, the reason text, the short message as content and
 *   the engine type in ext1.
 * immediate / realTime / forceReport ask for the event to be uploaded at once instead of with the
 * next batch.
 */
object LlmTracker {

    // ---- events ----

    fun trackEvent(name: String, type: String? = null, immediate: Boolean = false) = sendEvent(name, type, immediate)

    fun track(name: String, immediate: Boolean = false, forceReport: Boolean = false) =
        sendEvent(name, null, immediate || forceReport)

    fun start(name: String, realTime: Boolean = false) = sendEvent(name, null, realTime)

    fun reportEvent(name: String, type: String?, immediate: Boolean = false) = sendEvent(name, type, immediate)

    // ---- durations ----

    fun track(name: String, duration: Long) = sendDuration(name, duration, null, false)

    fun trackDuration(name: String, duration: Long, type: String? = null, isSuccessful: Boolean = false) =
        sendDuration(name, duration, type, false, isSuccessful)

    fun trackSuccess(name: String, cost: Long, immediate: Boolean = false) = sendDuration(name, cost, null, immediate, true)

    fun trackWithDuration(name: String, duration: Long, forceReport: Boolean = false) =
        sendDuration(name, duration, null, forceReport)

    fun report(name: String, cost: Long, realTime: Boolean = false) = sendDuration(name, cost, null, realTime)

    fun reportDuration(name: String, duration: Long, type: String?, isSuccessful: Boolean = false) =
        sendDuration(name, duration, type, false, isSuccessful)

    // ---- errors ----

    fun track(name: String, code: Int, msg: String, message: String) = sendError(name, code, msg, message, null)

    fun trackError(name: String, code: Int, msg: String, message: String) = sendError(name, code, msg, message, null)

    fun trackFailure(name: String, code: Int, msg: String, message: String) = sendError(name, code, msg, message, null)

    fun report(
        name: String,
        code: Int,
        msg: String,
        message: String = msg,
        type: String? = null,
        immediate: Boolean = false
    ) = sendError(name, code, msg, message, type, immediate)

    fun report(subCode: String, appcode: Int, msg: String, trunc: String, engineType: String? = null) =
        sendError(subCode, appcode, msg, trunc, engineType)

    // ---- sending ----

    private fun sendEvent(name: String, type: String?, immediate: Boolean) {
        val event = AppDotEvent(name)
        if (type != null) event.setExt1(type)
        send(event, immediate)
    }

    private fun sendDuration(name: String, duration: Long, type: String?, immediate: Boolean, isSuccessful: Boolean = false) {
        val event = AppPerformanceEvent(name, duration)
        if (type != null) event.setExt1(type)
        if (isSuccessful) event.setExt2("success")
        send(event, immediate)
    }

    private fun sendError(
        name: String,
        code: Int,
        reason: String,
        message: String,
        type: String?,
        immediate: Boolean = false
    ) {
        val event = AppErrorEvent(name, code)
        event.setErrorReason(reason)
        event.setContent(message)
        if (type != null) event.setExt1(type)
        send(event, immediate)
    }

    private fun send(event: BaseEvent, immediate: Boolean) {
        if (immediate) event.sendImmediately(true)
        EventReporter.report(event)
    }
}
