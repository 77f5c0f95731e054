package com.baidu.homework.activity.web.actions.audio2.file

import android.text.TextUtils
import com.baidu.homework.activity.web.actions.audio2.l
import com.baidu.homework.base.BaseAppManager
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.UUID

/**
 * Prepares cache subdirectories for stored media and creates random local ids.
 */
object FileManager {
    const val TAG = "FileManager"

    @Throws(IOException::class)
    fun initFilePath(type: FileType): String {
        //缓存目录
        val file = File(BaseAppManager.getApplication().cacheDir, type.type)
        if (!file.exists()) {
            if (!file.mkdirs()) {
                l.e(TAG, "缓存目录" + file.absolutePath + " 创建失败")
                throw IOException("文件不存在/创建失败")
            }
        }
        return file.absolutePath
    }

    fun generateLocalId(): String {
        // Lowercasing with Locale.ROOT keeps the result the same on every device locale.
        return UUID.randomUUID().toString().lowercase(Locale.ROOT)
    }

    fun checkPath(basePath: String): Boolean {
        if (TextUtils.isEmpty(basePath)) {
            return false
        }
        val file = File(basePath)
        // Returns false for an empty path, or when the directory is missing and cannot be created.
        if (!file.exists() && !file.mkdirs()) {
            l.e("oral_config", " 创建base文件失败")
            return false
        }
        return true
    }
}
