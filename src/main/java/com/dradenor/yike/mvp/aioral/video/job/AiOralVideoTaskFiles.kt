/*
 * Groups a task's directory with its source video, source audio and final video.
 */
package com.dradenor.yike.mvp.aioral.video.job

import java.io.File

data class AiOralVideoTaskFiles(
    val taskDirectory: File,
    val sourceVideo: File,
    val sourceAudio: File,
    val finalVideo: File
)
