/*
 * Defines storage for video jobs: reading handoffs and task files, claiming, reading and writing
 * job records, listing task ids, and acquiring a Closeable per task id.
 */
package com.dradenor.yike.mvp.aioral.video.job

import java.io.Closeable
import java.io.IOException

interface AiOralVideoJobRepository {
    @Throws(IOException::class)
    fun readHandoff(taskId: String): AiOralVideoHandoff

    @Throws(IOException::class)
    fun claimJob(taskId: String, nowMillis: Long): AiOralVideoJobRecord

    @Throws(IOException::class)
    fun readJob(taskId: String): AiOralVideoJobRecord?

    fun taskIds(): List<String>

    @Throws(IOException::class)
    fun files(taskId: String): AiOralVideoTaskFiles

    @Throws(IOException::class)
    fun writeJob(job: AiOralVideoJobRecord)

    /**
     * A null result means nothing was acquired for this task id.
     */
    @Throws(IOException::class)
    fun tryAcquire(taskId: String): Closeable?
}
