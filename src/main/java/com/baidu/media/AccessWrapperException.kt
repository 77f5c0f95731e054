/*
 * Wraps an IllegalAccessException in a plain Exception, keeping it as the cause.
 */
package com.baidu.media

class AccessWrapperException(
    cause: IllegalAccessException
) : Exception(cause)
