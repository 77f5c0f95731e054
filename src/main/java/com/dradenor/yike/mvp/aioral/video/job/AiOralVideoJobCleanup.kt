/*
 * Contract for removing video job data: a pre-run sweep returning the next wake time, full task
 * removal, and media-only removal after upload.
 */
package com.dradenor.yike.mvp.aioral.video.job

import java.io.IOException

interface AiOralVideoJobCleanup {
    @Throws(IOException::class)
    fun cleanupBeforeRun(nowMillis: Long, config: AiOralVideoPostProcessConfig): Long?

    @Throws(IOException::class)
    fun cleanupTerminal(taskId: String)

    @Throws(IOException::class)
    fun cleanupAfterUpload(taskId: String)
}
