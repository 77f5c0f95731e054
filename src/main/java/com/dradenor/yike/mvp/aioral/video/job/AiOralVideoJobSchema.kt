/*
 * Holds the current job schema version as a compile-time constant of 1.
 */
package com.dradenor.yike.mvp.aioral.video.job

object AiOralVideoJobSchema {
    const val CURRENT_VERSION = 1
}
