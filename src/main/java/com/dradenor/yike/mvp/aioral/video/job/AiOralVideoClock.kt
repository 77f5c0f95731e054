/*
 * Abstracts reading the current time as a count of milliseconds.
 */
package com.dradenor.yike.mvp.aioral.video.job

interface AiOralVideoClock {
    fun nowMillis(): Long
}
