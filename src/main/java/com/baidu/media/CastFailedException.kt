/*
 * Declares an open ClassCastException subtype with empty and message constructors.
 */
package com.baidu.media

open class CastFailedException : ClassCastException {
    constructor() : super()
    constructor(msg: String) : super(msg)
}
