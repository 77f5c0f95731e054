/*
 * An IllegalStateException subtype that only passes its message to the parent.
 */
package com.baidu.media

class StateMismatchException(message: String) : IllegalStateException(message)
