/*
 * Wraps a handler so that invoke passes the cancel cause, which may be null, straight to it.
 */
package com.baidu.media

internal class InvokeOnCancel(private val handler: (cause: Throwable?) -> Unit) : AbstractLiveBase()  {
    override fun invoke(cause: Throwable?) = handler(cause)

    override fun toString() = "InvokeOnCancel[${handler.simpleClassName()}@${hexAddress()}]"
}
