/*
 * Reports a finished operation as success, or as an error code and message.
 */
package com.baidu.media

interface ResultCallback3 {
    fun onSuccess()
    fun onError(errNo: Int, errMsg: String)
}
