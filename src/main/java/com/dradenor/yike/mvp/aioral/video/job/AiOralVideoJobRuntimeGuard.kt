/*
 * Runs the trigger and stop callbacks so that any exception they throw is reported to onFailure
 * with a fixed error code and becomes a false return instead of propagating. A true result only
 * means the action returned without throwing, not that the job work finished.
 */
package com.dradenor.yike.mvp.aioral.video.job

import android.content.Context

class AiOralVideoJobRuntimeGuard(
    private val triggerAction: (Context, ((AiOralVideoRunnerIdleResult) -> Unit)?) -> Unit,
    private val stopAction: (Context) -> Unit,
    private val onFailure: (String, Exception) -> Unit
) {
    companion object {
        const val ERROR_TRIGGER_FAILED = "VIDEO_JOB_RUNTIME_TRIGGER_FAILED"
        const val ERROR_STOP_FAILED = "VIDEO_JOB_RUNTIME_STOP_FAILED"
    }

    /**
     * Only Exception is caught, so Errors such as out-of-memory still propagate to the caller.
     */
    private fun execute(errorCode: String, action: () -> Unit): Boolean {
        return try {
            action()
            true
        } catch (e: Exception) {
            onFailure(errorCode, e)
            false
        }
    }

    fun trigger(
        context: Context,
        onIdle: ((AiOralVideoRunnerIdleResult) -> Unit)? = null
    ): Boolean {
        return execute(
            ERROR_TRIGGER_FAILED,
            {
                triggerAction(context, onIdle)
            }
        )
    }

    fun requestStop(context: Context): Boolean {
        return execute(
            ERROR_STOP_FAILED,
            {
                stopAction(context)
            }
        )
    }
}
