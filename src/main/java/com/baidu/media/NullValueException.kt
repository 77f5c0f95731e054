/*
 * An internal, open NullPointerException subtype that can be built with or without a message.
 */
package com.baidu.media

internal open class NullValueException : NullPointerException {
  constructor() : super()
  constructor(s: String?) : super(s)
}
