/*
 * Handles TTS reply events. Every audio chunk is forwarded to TtsQueueManager. Failures go to the
 * event dispatcher and tracker unless they are cancellations. onStart stamps
 * VirtualManStats.ttsStartTime, and the finishing chunk of a reply whose id ends in "_0" reports
 * the elapsed time once, then clears the stamp.
 */
package com.baidu.media

import com.syronix.iot.pad.zpvirtualman.core.TtsQueueManager
import com.syronix.iot.tools.NetworkEvent
import com.syronix.iot.tools.Utils
import java.io.IOException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException

class TtsCallback(
    private val ttsQueueManager: TtsQueueManager,
    private val eventDispatcher: VirtualManEventDispatcher
) : ReplyCallback {


    /**
     * Only an HTTP/2 stream reset with code CANCEL, or an IOException whose message is exactly
     * "Canceled" or "Socket closed", counts as a cancellation. Any other error is treated as a
     * real failure.
     */
    private fun isCanceled(throwable: Throwable?): Boolean {
        if (throwable == null) {
            return false
        }
        return (throwable is StreamResetException && throwable.errorCode == ErrorCode.CANCEL) ||
                (throwable is IOException && (throwable.message == "Canceled" || throwable.message == "Socket closed"))
    }

    private fun reportTtsSuccess(replyId: String) {
        // For example, "r7_0" qualifies and "r7_1" does not. A stamp of 0 means no start is
        // pending, so nothing is reported.
        if (replyId.isNotEmpty() && replyId.endsWith("_0")) {
            if (VirtualManStats.ttsStartTime > 0) {
                val cost = System.currentTimeMillis() - VirtualManStats.ttsStartTime
                LlmTracker.report("iot_virtual_man_tts_success", cost, realTime = true)
                // Clearing the stamp stops later finishing chunks from reporting again until the
                // next onStart.
                VirtualManStats.ttsStartTime = 0
            }
        }
    }

    override fun onError(code: Int, msg: String?, exception: Throwable?) {
        val msg = msg.orEmpty()
        Logger3.log(TAG, "onFail，code:$code, msg:$msg, exception:$exception")
        // A cancellation is logged but produces neither an error event nor a failure track.
        if (exception != null && isCanceled(exception)) {
            return
        }
        // The third argument is true when no network is available.
        eventDispatcher.notifyError(
            code, msg, !NetworkEvent.isNetworkAvailable(Utils.getApp().applicationContext)
        )
        LlmTracker.track("iot_virtual_man_tts_failed", code, msg, msg)
    }

    override fun onData(
        replyId: String?,
        data: ByteArray?,
        totalByteSize: Long,
        isFinish: Boolean,
        roundFinal: Boolean
    ) {
        // A missing id or payload is handled as empty, so a final chunk still ends the reply.
        val replyId = replyId.orEmpty()
        val data = data ?: ByteArray(0)
        // Every chunk is enqueued, empty ones included. Logging and success reporting happen only
        // on the finishing chunk.
        ttsQueueManager.enqueueTtsChunk(replyId, data, isFinish, roundFinal)
        if (isFinish) {
            Logger3.log(
                TAG,
                "ttsController onSuccess dataSize:${data.size} isFinish=${isFinish} replyId=$replyId"
            )
            reportTtsSuccess(replyId)
        }

    }

    override fun onStart() {
        super.onStart()
        Logger3.log(TAG, "onStart")
        // This stamp is the start time that reportTtsSuccess measures against.
        VirtualManStats.ttsStartTime = System.currentTimeMillis()
        LlmTracker.start("iot_virtual_man_tts_start", realTime = true)
    }

    companion object {
        private const val TAG = "iot_vm_VirtualManTtsCallback"
    }

}
