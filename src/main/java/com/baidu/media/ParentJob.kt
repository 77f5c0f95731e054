package com.baidu.media

/**
 * The handle of a launched coroutine (active state, cancel), as the callers keep it: the served
 * kotlinx-coroutines Job under the name the code uses.
 */
typealias ParentJob = kotlinx.coroutines.Job
