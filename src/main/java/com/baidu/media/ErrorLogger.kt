/*
 * Writes error messages to logcat under the ABLog tag, but only while RuntimeConfig reports debug
 * mode.
 */
package com.baidu.media

import android.util.Log

/**
 * ab错误日志打印
 */
object ErrorLogger {


    fun logError(errorMsg:String){
        if (RuntimeConfig.isDebug()){
            Log.e("ABLog",errorMsg)
        }
    }

}
