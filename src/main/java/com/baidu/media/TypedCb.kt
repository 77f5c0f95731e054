package com.baidu.media

import java.lang.reflect.Type

/** Callback together with the value type it accepts and a provider of a default value. */
internal data class TypedCb(
    val type: Type,
    val defaultProvider: () -> Any,
    val cb: (Any) -> Unit
)
