/*
 * Times the stages of a flow when logging is on, writing each stage's time since the first and
 * previous stage to logcat and a file stream. Calls share startTime and lastLogTime: an empty key
 * resets both and writes a URL separator, and the next key becomes the start.
 */
package com.baidu.media

import java.io.File
import java.io.FileOutputStream

/*
 * 用于本地验证某个流程各个阶段的时间消耗对比的utils，和业务逻辑无关
 */
internal object FcpLogger {
    private var logFile: File? = null
    private var doLogFcp = false
    private var outputStream: FileOutputStream? = null
    private var lastLogTime = 0L
    private var startTime = 0L

    fun logFcp(key: String, url: String) {
        if (!doLogFcp) {
            return
        }

        val newTime = System.currentTimeMillis()
        val text: String
        if (key.isEmpty()) {
            startTime = 0
            lastLogTime = 0
            text =
                "-------------------------url:$url------------------------------------------"
        } else if (lastLogTime > 0) {
            text =
                "big_web_fcp_${key}:$newTime|timeStartDiff:${newTime - startTime}|timeDiff:${newTime - lastLogTime}"
            DebugLog.logInfo(
                "big_web_fcp",
                "$key:$newTime｜timeStartDiff:${newTime - startTime}|timeLastDiff:${newTime - lastLogTime}|url:$url"
            )
            lastLogTime = newTime
        } else {
            text = "big_web_fcp_${key}:$newTime"
            DebugLog.logInfo("big_web_fcp", "$key:$newTime")
            lastLogTime = newTime
            startTime = newTime
        }
        if (logFile?.exists() == false) {
            logFile?.createNewFile()
        }
        outputStream?.write("$text\n".toByteArray())
    }
}
