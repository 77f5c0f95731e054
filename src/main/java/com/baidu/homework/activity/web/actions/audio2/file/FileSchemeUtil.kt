/*
 * Translates between files and local id strings. file2LocalId stores each id with its absolute
 * path in LocalIdCache, and the reverse methods look that path up again to return the File or its
 * Base64 content.
 */
package com.baidu.homework.activity.web.actions.audio2.file

import android.net.Uri
import android.util.Base64
import com.baidu.media.LocalIdCache
import com.baidu.homework.activity.web.actions.audio2.l
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream

//处理 yklocalhost scheme
object FileSchemeUtil {
    private const val TAG = "FileSchemeUtil"
    private val HOST = "yklocalhost"

    fun file2LocalId(file: File, authType: FileType): String {
        // Ids are built only for regular files and depend only on the file name and type, e.g.
        // rec.aac under AUDIO gives scheme yklocalhost, authority audio and path rec.aac.
        // Otherwise the result is an empty string.
        if (file.isFile) {
            val builder = Uri.Builder()
            builder.scheme(HOST).authority(authType.type).path(file.name)
            LocalIdCache.put(builder.toString(), file.absolutePath)
            return builder.toString()
        }
        return ""
    }

    /**
     * 读取本地文件 返回base64数据
     */
    fun localId2Base64(localId: String): String? {
        val path = LocalIdCache.getPath(localId)
        // No cached path gives an empty string, while a path whose file is gone gives null.
        if (path.isNullOrEmpty()) {
            return ""
        } else {
            val file = File(path)
            if (file.exists()) {
                return decodeFile2String(file)
            }
        }
        return null
    }

    fun localId2File(localId: String): File? {
        val path = LocalIdCache.getPath(localId)
        if (path.isNullOrEmpty()) {
            return null
        } else {
            val file = File(path)
            if (file.exists()) {
                return file
            }
        }
        return null
    }

    private fun decodeFile2String(f: File?): String? {
        if (f != null && f.exists()) {
            try {
                // The whole file is read into memory. NO_WRAP keeps the Base64 on one line, and
                // read errors are logged and yield null.
                val data = BufferedInputStream(FileInputStream(f), 8192).use { fis ->
                    fis.readBytes()
                }
                return Base64.encodeToString(data, Base64.NO_WRAP)
            } catch (e: Exception) {
                l.e(TAG, "decodeFile2String error: ${e.message}")
            }
        }
        return null
    }
}
