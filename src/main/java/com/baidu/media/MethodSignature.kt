package com.baidu.media

/**
 * By default there is no receiver and an empty parameter list, never a null list.
 */
internal class MethodSignature(
    val receiver: ProtocolRegistry? = null,
    val parametersInfo: List<ProtocolRegistry> = emptyList(),
)
