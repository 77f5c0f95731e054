package com.baidu.media

/**
 * Single-method functional interface for receiving a ResultCode; it can be written as a lambda.
 */
fun interface ResultCallback14 {
    fun onResult(resultCode: ResultCode)
}
