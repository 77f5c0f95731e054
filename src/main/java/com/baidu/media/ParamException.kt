/*
 * Exception that carries only a message string.
 */
package com.baidu.media

internal class ParamException(
    msg: String,
) : Exception(msg)
