/*
 * Runs a task on the main thread: inline when the caller is already there, otherwise posted to the
 * main looper's handler.
 */
package com.syrivel.asr.api

import android.os.Handler
import android.os.Looper

class MainThreadExecutor : (Runnable) -> Unit {
    private val handler = Handler(Looper.getMainLooper())

    override fun invoke(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run()
        } else {
            handler.post(task)
        }
    }
}
