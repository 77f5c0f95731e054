package com.baidu.media

/**
 * Disposes a specified [handle] when this job is cancelled.
 */
internal class DisposeOnCancel(private val handle: Disposable) : AbstractLiveBase() {
    /**
     * The cause is ignored, and the handle is disposed either way.
     */
    override fun handleCause(cause: Throwable?) = handle.dispose()
    override fun invoke(cause: Throwable?) = handleCause(cause)
    override fun toString() = "DisposeOnCancel[$handle]"
}
