/*
 * Holds a status code, message, result code and body; isSuccess is true for codes 200 to 299.
 */
package com.baidu.media

class ResponseInfo {
    var statusCode: Int = 0

    var message: String? = null
        set

    var resultCode: Int = 0
        set

    var body: String? = null
        set

    val isSuccess: Boolean
        get() = this.statusCode in 200..299
}
