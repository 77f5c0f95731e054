/*
 * Returns a file's size in whole kilobytes, rounded down, or 0 if the file is missing.
 */
package com.baidu.homework.activity.web.actions.audio2

import java.io.File

object FileSizeUtil {
    /**
     * 得到文件的大小，返回的大小的单位是K
     */
    fun getFileSize(path: String): Long {
        val file = File(path)
        // For example, a 1500-byte file gives 1.
        return if (file.exists()) file.length() / 1024 else 0
    }
}
