/*
 * Unchecked exception carrying a nullable message and a required non-null cause.
 */
package com.baidu.media

class WrappedException2(message: String?, cause: Throwable) : RuntimeException(message, cause)
