/*
 * Whatever the cause, even null, invoking this handler calls initPermit on the stored segment
 * slot; invoke simply delegates to handleCause.
 */
package com.baidu.media

internal class CancelSemaphoreAcquisitionHandler(
        private val segment: SemaphoreSegment,
        private val index: Int
) : AbstractLiveBase() {
    override fun handleCause(cause: Throwable?) {
        segment.initPermit(index)
    }

    override fun invoke(cause: Throwable?) {
        handleCause(cause)
    }

    override fun toString(): String = "CancelSemaphoreAcquisitionHandler[$segment, $index]"
}
