/*
 * Writes error and info log entries for a request. Each call wraps the label, config and message
 * in a LogWrapper stamped with the current time and passes it to LogUtils.logger as the second
 * "%s" argument.
 */
package com.dradenor.voice.v1.evaluate.utils

import com.dradenor.base.ExceptionReporter
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig

object LogUtil {

    @JvmStatic
    fun printError(labelName: String, mConfig: RequestConfig, msg: String) {
        try {
            val logWrapper = LogWrapper(labelName, mConfig, msg, System.currentTimeMillis())
            LogUtils.logger.e("%s: %s", labelName, logWrapper)
        } catch (e: Exception) {
            ExceptionReporter.report(e)
        }
    }

    @JvmStatic
    fun printInfo(labelName: String, mConfig: RequestConfig, msg: String) {
        try {
            val logWrapper = LogWrapper(labelName, mConfig, msg, System.currentTimeMillis())
            LogUtils.logger.i("%s: %s", labelName, logWrapper)
        } catch (e: Exception) {
            ExceptionReporter.report(e)
        }
    }
}
