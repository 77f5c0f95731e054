/*
 * Internal unchecked exception that carries a message and a required underlying cause.
 */
package com.baidu.media

internal class WrappedException(message: String, cause: Throwable) : RuntimeException(message, cause)
