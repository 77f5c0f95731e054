/*
 * Wraps an OnRecordStatusListener so recorder events pass through a TaskExecutor, using the same
 * idle check as the evaluator callback wrapper.
 */
package com.dradenor.voice.v1.evaluate.news

import com.baidu.media.TaskExecutor
import com.dradenor.voice.audio_source.recorder.OnRecordStatusListener

/**
 * 在 taskExecutor 上执行回调
 */
internal class RecordStatusListenerOnExecutor(
    private val taskExecutor: TaskExecutor,
    private val listener: OnRecordStatusListener
) : OnRecordStatusListener {

    override fun onStart(startSus: Boolean) {
        taskExecutor.runOnTaskExecutor { listener.onStart(startSus) }
    }

    override fun onRecording(dataType: Int, data: ByteArray?) {
        // The lambda captures the same data array, not a copy, so a call handed to the executor
        // reads its contents when it actually runs.
        taskExecutor.runOnTaskExecutor { listener.onRecording(dataType, data) }
    }

    override fun onVolume(volume: Int) {
        taskExecutor.runOnTaskExecutor { listener.onVolume(volume) }
    }

    override fun onResume() {
        taskExecutor.runOnTaskExecutor { listener.onResume() }
    }

    override fun onPause() {
        taskExecutor.runOnTaskExecutor { listener.onPause() }
    }

    override fun onStop() {
        taskExecutor.runOnTaskExecutor { listener.onStop() }
    }

    override fun onError(errorCode: Int, desc: String?) {
        taskExecutor.runOnTaskExecutor { listener.onError(errorCode, desc) }
    }

    private fun TaskExecutor.runOnTaskExecutor(runnable: Runnable) {
        // Idle executor: run inline on the caller's thread; busy executor: hand off to execute.
        if (isIdle) {
            runnable.run()
        } else {
            execute(runnable)
        }
    }
}
