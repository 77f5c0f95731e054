/*
 * Defines an unchecked exception for speech errors, with the four standard RuntimeException
 * constructors.
 */
package com.baidu.media

open class SpeechException : RuntimeException {

    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : super(cause)
}
