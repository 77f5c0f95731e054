/*
 * Forwards a finished job result to a PdfDelegate: drawable results go to onSuccess and error
 * results go to onError. Other result types are ignored.
 */
package com.baidu.media

internal class ResultDispatcher2(
    private val target: PdfDelegate,
    private val result: JobResult,
) : LoadCallback2 {

    override fun onFinished() {
        when (result) {
            is DrawableResult2 -> target.onSuccess(result.drawable)
            is ErrorResult -> target.onError(result.drawable)
        }
    }
    class Factory : LoadCallback2.LoadCallbackFactory {
        override fun create(target: PdfDelegate, result: JobResult): LoadCallback2 {
            return ResultDispatcher2(target, result)
        }

        /**
         * All Factory instances are equal because they hold no state, and hashCode agrees.
         */
        override fun equals(other: Any?) = other is Factory

        override fun hashCode() = javaClass.hashCode()
    }
}
