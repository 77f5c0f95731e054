/*
 * Error subclass that passes its message and cause straight to Error.
 */
package com.baidu.media

class WrappedError(
        message: String?,
        cause: Throwable?
) : Error(message, cause)
