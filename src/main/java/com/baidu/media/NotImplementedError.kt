/*
 * Defines an Error subclass with a default message used when none is given.
 */
package com.baidu.media

class NotImplementedError(message: String = "An operation is not implemented.") :
    Error(message)
