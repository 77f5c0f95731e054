/*
 * Wraps an EvaluatorCallback so that every event goes through a TaskExecutor: each override
 * captures its arguments in a lambda and forwards them unchanged to the wrapped callback, and one
 * shared helper decides whether that lambda runs at once or is handed to the executor.
 */
package com.dradenor.voice.v1.evaluate.news

import com.baidu.media.TaskExecutor
import com.dradenor.voice.v1.evaluate.news.inter.Evaluator
import com.dradenor.voice.v1.evaluate.news.inter.EvaluatorCallback

/**
 * 在 taskExecutor 上执行回调
 */
internal class EvaluatorCallbackOnExecutor(
    private val taskExecutor: TaskExecutor,
    private val callback: EvaluatorCallback
) : EvaluatorCallback {

    override fun onReady(evaluator: Evaluator?) {
        taskExecutor.runOnTaskExecutor { callback.onReady(evaluator) }
    }

    override fun onError(evaluator: Evaluator?, errCode: Int, errMsg: String?) {
        taskExecutor.runOnTaskExecutor { callback.onError(evaluator, errCode, errMsg) }
    }

    override fun onResult(evaluator: Evaluator?, resp: EvaluateResponse?) {
        taskExecutor.runOnTaskExecutor { callback.onResult(evaluator, resp) }
    }

    override fun onResultV2(evaluator: Evaluator?, resp: EvaluateResponse?, result: String?) {
        taskExecutor.runOnTaskExecutor { callback.onResultV2(evaluator, resp, result) }
    }

    override fun onEnd(evaluator: Evaluator?, errorCode: Int) {
        taskExecutor.runOnTaskExecutor { callback.onEnd(evaluator, errorCode) }
    }

    override fun onConnected(evaluator: Evaluator?) {
        taskExecutor.runOnTaskExecutor { callback.onConnected(evaluator) }
    }

    /**
     * Private extension so each override body stays a single call with the forwarding lambda.
     */
    private fun TaskExecutor.runOnTaskExecutor(runnable: Runnable) {
        // When the executor reports idle, the callback runs directly on the calling thread before
        // this method returns; otherwise it is passed to execute and may run after this method has
        // returned.
        if (isIdle) {
            runnable.run()
        } else {
            execute(runnable)
        }
    }

}
