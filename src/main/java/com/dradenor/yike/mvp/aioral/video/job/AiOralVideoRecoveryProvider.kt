/*
 * At process startup, counts leftover local job entries in the job store and asks the job
 * scheduler to ensure scheduling when the scan fails or finds work, logging that outcome; its data
 * methods are inert stubs that return null or 0.
 */
package com.dradenor.yike.mvp.aioral.video.job

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.baidu.media.TaggedLogger

/**
 * 启动时扫描遗留的本地处理任务，扫描失败或仍有任务时补调度。
 */
internal class AiOralVideoRecoveryProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // Without a context the scan cannot run, so creation reports failure.
        val applicationContext = context?.applicationContext ?: return false
        val scanResult = runCatching {
            AiOralVideoJobStore.from(applicationContext).startupWorkEntryCount()
        }.onFailure {
            log.e(
                TAG,
                "[VIDEO_JOB] 启动恢复扫描失败 errorCode=$ERROR_RECOVERY_SCAN, errorType=${it.javaClass.simpleName}"
            )
        }
        // A failed scan maps to zero, so the failure check below must stay separate.
        val workEntryCount = scanResult.getOrDefault(0)
        // Scheduling on failure too keeps unknown leftover work from being dropped; a clean scan
        // with count 0 skips both scheduling and the log.
        if (scanResult.isFailure || workEntryCount > 0) {
            val scheduled = AiOralVideoJobScheduler.ensureScheduled(applicationContext)
            log.e(
                TAG,
                "[VIDEO_JOB] 启动恢复扫描完成 workEntryCount=${workEntryCount}, scanFailed=${scanResult.isFailure}, scheduled=$scheduled"
            )
        }
        // Returns true even after a failed scan, so the scan never blocks provider creation.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0

    companion object {
        private const val TAG = "ai口述题ui"
        private const val ERROR_RECOVERY_SCAN = "VIDEO_JOB_RECOVERY_SCAN_FAILED"

        private val log = TaggedLogger(TAG, true)
    }
}
