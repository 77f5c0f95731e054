package com.baidu.media

/**
 * A ParentJob that can also be attached under another Job.
 */
interface AttachableJob : ParentJob {
    fun attachParent(parentJob: Job)
}
