package com.baidu.media

/**
 * Callback reporting success, or failure with an integer code and message.
 */
interface ResultCallback5 {
    fun onSuccess()
    
    fun onFail(code: Int, msg: String)
}
