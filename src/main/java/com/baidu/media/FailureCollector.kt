/*
 * Holds a settable failure cause while discarding every value emitted to it.
 */
package com.baidu.media

internal class FailureCollector : ValueEmitter<Any?> {
    @JvmField
    var cause: Throwable? = null

    override suspend fun emit(value: Any?) {}
}
