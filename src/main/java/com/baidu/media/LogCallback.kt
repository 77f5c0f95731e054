/*
 * Receives log output as an integer type paired with its text.
 */
package com.baidu.media

/**
 * 日志输出接口
 */
interface LogCallback {
    fun onLog(type: Int, content: String)
}
