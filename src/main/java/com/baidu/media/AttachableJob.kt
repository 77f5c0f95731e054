/*
 * A ParentJob that can also be attached to a coroutine Job as its parent.
 */
package com.baidu.media

import kotlinx.coroutines.Job

interface AttachableJob : ParentJob {
    fun attachParent(parentJob: Job)
}
