/*
 * Prunes the on-disk web resource cache so each module keeps only its current version. clean walks
 * each child of the cache root and treats it as a module directory. A module with no registered
 * hash is deleted whole. For the rest, clean calls clearResource, which picks the version to keep,
 * deletes every other entry in that module directory, and returns a record naming the module and
 * the kept version. After that, clean removes the module's temporary br file for that hash.
 */
package com.syronix.hybrid.cache

import android.os.Looper
import android.text.TextUtils

import com.baidu.media.HybridCacheFiles
import com.baidu.homework.common.utils.FileUtils
import com.syronix.router.DebugCrashUtil
import com.syronix.router.HybridLogcat
import com.syronix.router.HybridStorage
import com.syronix.router.Record
import com.syronix.router.RouterManager
import com.dradenor.infra.commoncore.InitApplication

import java.io.File
import java.util.ArrayList

class WebResourceCacheCleaner {
    /**
     * 清理所有 module 的旧版本文件，没有对应 hash 的 module 目录整体删除
     *
     * @return List<Record> 各 module 保留版本的记录
     */
    fun clean(): List<Record> {
        val start = System.currentTimeMillis()
        HybridLogcat.d("冷启动 deleteOldResource start")

        // In QA or debug builds, calling this on the main thread is reported through
        // DebugCrashUtil so that disk work there is caught early.
        if (InitApplication.isQaOrDebug() && Looper.myLooper() == Looper.getMainLooper()) {
            DebugCrashUtil.crash(RuntimeException("IO 操作，不要在主线程"))
        }

        val removeRecordList = ArrayList<Record>()
        val dir = HybridStorage.mCacheRootDir
        if (!dir.exists()) {
            return removeRecordList
        }
        // listFiles gives null when the path is not a directory or cannot be read, and both cases
        // return an empty list.
        val files = dir.listFiles() ?: return removeRecordList
        if (files.isEmpty()) {
            return removeRecordList
        }
        for (file in files) {
            val moduleName = file.name
            val hash = RouterManager.instance().getModuleHashByModuleName(moduleName)
            if (hash.isNullOrEmpty()) {
                FileUtils.deleteDir(file)
                continue
            }
            // A null record means no version was kept, so nothing is added for that module.
            val record = clearResource(moduleName, hash)
            HybridStorage.deleteBrTempFile(moduleName, hash)
            record?.let {
                removeRecordList.add(it)
            }
        }
        HybridLogcat.d("冷启动 deleteOldResource finish cost : %s", System.currentTimeMillis() - start)
        return removeRecordList
    }

    /**
     * 清理模块旧版本
     *
     * @param module 模块名
     * @return 保留版本的记录，没有可保留的版本时为 null
     */
    private fun clearResource(module: String, hash: String): Record? {
        // The clear time is stamped on every call, even when the module directory turns out to be
        // empty.
        HybridCacheFiles.lastClearTime = System.currentTimeMillis()
        val files = HybridCacheFiles.getModuleDir(module).listFiles()
        if (files == null || files.isEmpty()) {
            return null
        }
        // The tar named by the registered hash is preferred. When it exists, its unpack directory
        // under the same hash is kept too.
        var nowDir: File? = HybridCacheFiles.getTarFilePath(module, hash)
        var nowTarName: String? = hash
        var nowTarFile: File? = null
        var defaultTarFile: File? = null
        if (nowDir == null || !nowDir.exists()) {
            // As a fallback, the version name is the chosen tar's name without its last extension,
            // for example abc.tar becomes abc. That version's unpack directory is also kept.
            nowDir = HybridCacheFiles.getTargetTarFile(module)
            if (nowDir != null) {
                val tarName = nowDir.name
                nowTarName = tarName.substringBeforeLast(".")
                nowTarFile = HybridCacheFiles.getUnpackDir(module, nowTarName)
            } else {
                nowTarName = null
            }
        } else {
            defaultTarFile = HybridCacheFiles.getUnpackDir(module, hash)
        }
        // Entries are matched by name only, and a kept name counts only if that file currently
        // exists. Every other file or directory is deleted.
        for (file in files) {
            // 跳过当前版本对应的文件
            if (nowDir != null
                    && nowDir.exists()
                    && TextUtils.equals(file.name, nowDir.name)) {
                continue
            }
            if (nowTarFile != null
                    && nowTarFile.exists()
                    && TextUtils.equals(file.name, nowTarFile.name)) {
                continue
            }
            if (defaultTarFile != null
                    && defaultTarFile.exists()
                    && TextUtils.equals(file.name, defaultTarFile.name)) {
                continue
            }
            HybridLogcat.d(" clearOldResource  %s ", file.path)
            FileUtils.deleteDir(file)
        }
        // This is null only when no fallback tar was found. Otherwise a record is returned even if
        // nothing was deleted.
        if (nowTarName == null) {
            return null
        }
        return Record().apply {
            this.name = module
            this.hash = nowTarName
        }
    }
}
