package com.baidu.media

import kotlin.coroutines.Continuation

/**
 * [ValueEmitter.emit] as a plain three-argument function taking the continuation explicitly.
 */
@Suppress("UNCHECKED_CAST")
internal val emitFunction =
    ValueEmitter<Any?>::emit as Function3<ValueEmitter<Any?>, Any?, Continuation<Unit>, Any?>
