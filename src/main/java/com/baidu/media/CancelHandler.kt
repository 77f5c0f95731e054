/*
 * Abstract cancellation callback that is both a SelectResult and a function of an optional
 * Throwable.
 */
package com.baidu.media

abstract class CancelHandler : SelectResult(), (Throwable?) -> Unit {
    abstract fun onCancelled(cause: Throwable?)
}
