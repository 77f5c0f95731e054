/*
 * Copies a directory tree recursively and deletes trees; the class does no unzipping. extract
 * walks listFiles depth-first, copies bytes, and makes each copied entry readable and executable
 * for all users. Any exception aborts with false and can leave partial output behind.
 * deleteDirectory removes the children first so that the final delete of the directory can
 * succeed.
 */
package com.baidu.media

import android.content.Context
import java.io.File

internal class ZipExtractor(
    private val context: Context,
) {

    /**
     * 复制目录到指定目录
     *
     * @param sourceDir 源目录
     * @param targetDir 目标目录
     * @return 复制是否成功
     */
    fun extract(sourceDir: File, targetDir: File): Boolean {
        return try {
            if (!sourceDir.exists() || !sourceDir.isDirectory) {
                LogUtil.log("iot_vm_ZipExtractor", "source directory does not exist or is not a directory: ${sourceDir.absolutePath}")
                return false
            }

            // 创建目标目录（如果不存在）
            if (!targetDir.exists() && !targetDir.mkdirs()) {
                LogUtil.log("iot_vm_ZipExtractor", "failed to create target directory: ${targetDir.absolutePath}")
                return false
            }

            // A null listFiles result is treated as an empty directory, and the copy still returns
            // true.
            sourceDir.listFiles()?.forEach { sourceFile ->
                val targetFile = File(targetDir, sourceFile.name)

                if (sourceFile.isDirectory) {
                    // 递归复制子目录
                    if (!extract(sourceFile, targetFile)) {
                        // This return leaves extract itself, not just the lambda, so one failed
                        // subdirectory stops the whole copy at once.
                        return false
                    }

                    // 设置子目录权限
                    targetFile.setExecutable(true, false)
                    targetFile.setReadable(true, false)
                } else {
                    // 复制文件
                    sourceFile.inputStream().use { sourceStream ->
                        targetFile.outputStream().use { targetStream ->
                            val buffer = ByteArray(8192)
                            var length: Int
                            // read returns -1 at end of stream; the > 0 test also stops the loop
                            // on a 0-byte read.
                            while (sourceStream.read(buffer).also { length = it } > 0) {
                                targetStream.write(buffer, 0, length)
                            }
                            targetStream.flush()
                        }
                    }

                    // 设置文件权限
                    targetFile.setExecutable(true, false)
                    targetFile.setReadable(true, false)
                }
            }

            // 设置目标目录权限
            targetDir.setExecutable(true, false)
            targetDir.setReadable(true, false)

            true
        } catch (e: Exception) {
            LogUtil.logError("iot_vm_ZipExtractor", "failed to copy directory from ${sourceDir.absolutePath} to ${targetDir.absolutePath}", e)
            false
        }
    }

    fun deleteDirectory(directory: File): Boolean {
        if (directory.exists()) {
            // Failures to delete children are ignored; only the final delete of this directory
            // decides the result, and it fails if any child remains.
            val files = directory.listFiles()
            files?.forEach { file ->
                if (file.isDirectory) {
                    deleteDirectory(file) // 递归删除子目录
                } else {
                    file.delete() // 删除文件
                }
            }
            return directory.delete() // 删除空目录
        }
        // A directory that does not exist reports false, not success.
        return false
    }
}
