/*
 * Contract that exposes a TrackedJob together with a flag telling whether it is active.
 */
package com.baidu.media

interface JobHandle {
    fun getJob(): TrackedJob
    val isActive: Boolean
}
