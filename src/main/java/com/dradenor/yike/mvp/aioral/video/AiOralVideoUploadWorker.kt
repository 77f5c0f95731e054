/*
 * Contract for queuing upload jobs, which reports each job's result through a callback.
 */
package com.dradenor.yike.mvp.aioral.video

interface AiOralVideoUploadWorker {
    fun enqueue(job: AiOralVideoUploadJob, onResult: (AiOralVideoUploadResult) -> Unit)

    fun cancelAll()
}
