/*
 * Carries an upload task id from another process to the main process and reports whether the main
 * process accepted it. The caller uses enqueue, which binds the main process service and polls the
 * IPC channel until it answers. It then sends a bundle holding the task id. On the main side,
 * receiverFromClient hands the id to the acceptor, together with the job store and a scheduling
 * callback. It triggers the job runtime only on acceptance and answers with the accepted, reason
 * and state keys.
 */
package com.dradenor.yike.mvp.aioral.video

import android.os.Bundle
import android.os.RemoteException
import com.baidu.homework.base.BaseAppManager
import com.baidu.media.TaggedLogger
import com.dradenor.communication.core.connect.IPCInvoker
import com.dradenor.communication.core.server.MainProcessService
import com.dradenor.communication.core.transact.BaseMethod
import com.dradenor.communication.core.transact.MethodInvoker
import com.dradenor.process.annotation.ProcessAction
import com.dradenor.yike.mvp.aioral.video.job.AiOralVideoHandoffAcceptor
import com.dradenor.yike.mvp.aioral.video.job.AiOralVideoJobRuntime
import com.dradenor.yike.mvp.aioral.video.job.AiOralVideoJobScheduler
import com.dradenor.yike.mvp.aioral.video.job.AiOralVideoJobStore

/**
 * Cross-process action that hands a video upload task over to the main process job store.
 */
@ProcessAction
class AiOralVideoUploadProcessAction : BaseMethod() {

    override fun receiverFromClient(bundle: Bundle?): Bundle {
        val taskId = bundle?.getString(KEY_TASK_ID)
        // A missing or blank id is answered with REASON_INVALID_INPUT and no state, and the store
        // is never opened.
        if (taskId.isNullOrBlank()) {
            return response(false, REASON_INVALID_INPUT)
        }
        val context = BaseAppManager.getApplication().applicationContext
        val store = AiOralVideoJobStore.from(context)
        val acceptance = AiOralVideoHandoffAcceptor(
            store,
            { AiOralVideoJobScheduler.ensureScheduled(context) }
        ).accept(taskId)
        // A refused handoff is still logged and answered, but it does not start the runtime.
        if (acceptance.accepted) {
            AiOralVideoJobRuntime.trigger(context)
        }
        L.e(
            TAG,
            "[VIDEO_JOB] 主进程交接认领 taskId=$taskId, accepted=${acceptance.accepted}, created=${acceptance.created}, state=${acceptance.state}, reason=${acceptance.reason}"
        )
        // State travels as the enum constant's name and is left out when the acceptance carries
        // none.
        return response(acceptance.accepted, acceptance.reason, acceptance.state?.name)
    }

    companion object {
        private const val TAG = "ai口述题ui"

        const val KEY_TASK_ID = "taskId"
        const val KEY_ACCEPTED = "accepted"
        const val KEY_REASON = "reason"
        const val KEY_STATE = "state"

        const val REASON_INVALID_INPUT = "VIDEO_HANDOFF_INVALID_INPUT"
        const val REASON_IPC_NOT_READY = "VIDEO_HANDOFF_IPC_NOT_READY"

        /**
         * With 10 checks and a 300 ms sleep after each failure, enqueue waits about three seconds
         * before giving up.
         */
        private const val MAX_CHECK_RETRY = 10
        private const val CHECK_RETRY_DELAY_MS = 300L
        private val L: TaggedLogger = TaggedLogger(TAG, true)

        /**
         * Blocks the calling thread while it polls the channel, including the retry sleeps.
         */
        fun enqueue(taskId: String): Bundle {
            require(!taskId.isBlank()) { "taskId must not be blank" }
            ensureMainProcessConnected()
            return BaseMethod.transferServer(AiOralVideoUploadProcessAction::class.java, requestBundle(taskId))
        }

        internal fun requestBundle(taskId: String): Bundle {
            require(!taskId.isBlank()) { "taskId must not be blank" }
            return Bundle().apply { putString(KEY_TASK_ID, taskId) }
        }

        private fun response(
            accepted: Boolean,
            reason: String? = null,
            state: String? = null
        ): Bundle = Bundle().apply {
            putBoolean(KEY_ACCEPTED, accepted)
            // A null reason or state leaves its key absent instead of storing null.
            reason?.let { putString(KEY_REASON, it) }
            state?.let { putString(KEY_STATE, it) }
        }

        /** Binds the main process service and waits until its IPC channel answers, retrying a few times. */
        private fun ensureMainProcessConnected() {
            MainProcessService.bindService()
            val methodId = MethodInvoker.getMethodId(AiOralVideoUploadProcessAction::class.java)
            var retry = 0
            var lastError: RemoteException? = null
            while (retry < MAX_CHECK_RETRY) {
                try {
                    // The check targets this action's method id, and the first successful check
                    // ends the wait.
                    IPCInvoker.getInstance().check(methodId)
                    return
                } catch (e: RemoteException) {
                    lastError = e
                    retry++
                    L.e(TAG, "[VIDEO_JOB] 等待主进程交接通道 methodId=$methodId, retry=$retry")
                    // An interrupted sleep restores the interrupt flag and the loop keeps
                    // checking. With the flag set, later sleeps throw at once, so the remaining
                    // retries run without delay.
                    if (runCatching { Thread.sleep(CHECK_RETRY_DELAY_MS) }.exceptionOrNull() != null) {
                        Thread.currentThread().interrupt()
                    }
                }
            }
            // Since at least one check always runs, this rethrows the last RemoteException. The
            // REASON_IPC_NOT_READY fallback only covers a null lastError.
            throw lastError ?: RemoteException(REASON_IPC_NOT_READY)
        }
    }
}
