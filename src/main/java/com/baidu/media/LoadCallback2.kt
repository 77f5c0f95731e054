/*
 * A main-thread completion callback, plus a factory that builds one for a PdfDelegate and
 * JobResult, with ResultDispatcher2's factory as the shared default.
 */
package com.baidu.media

import androidx.annotation.MainThread

interface LoadCallback2 {
    @MainThread
    fun onFinished()

    interface LoadCallbackFactory {
        fun create(target: PdfDelegate, result: JobResult): LoadCallback2

        companion object FactoryHolder {
            @JvmField
            val DEFAULT : LoadCallbackFactory = ResultDispatcher2.Factory()
        }
    }
}
