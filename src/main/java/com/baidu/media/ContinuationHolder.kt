package com.baidu.media

import kotlin.coroutines.Continuation

/**
 * Shared empty array of continuations.
 */
@JvmField
val EMPTY_CONTINUATIONS: Array<Continuation<Unit>> = arrayOf()
