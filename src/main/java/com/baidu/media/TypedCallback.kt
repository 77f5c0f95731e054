package com.baidu.media

import java.lang.reflect.Type

/**
 * One config listener registered through [ConfigCore.observe]: the type the raw string value is converted to, the
 * provider of the value used when conversion fails, and the callback that receives the converted value.
 */
class TypedCallback(
    val type: Type,
    val defaultProvider: () -> Any?,
    val callback: (Any?) -> Unit,
)
