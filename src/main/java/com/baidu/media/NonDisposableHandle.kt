/*
 * Singleton handle: dispose does nothing, cancel always returns false, and parent is null.
 */
package com.baidu.media

import com.baidu.media.sk2

object NonDisposableHandle : Disposable, Job2 {
    override val parent: sk2?
        get() = null

    override fun dispose() {}

    override fun cancel(cause: Throwable): Boolean = false

    override fun toString(): String = "NonDisposableHandle"
}
