package com.dradenor.yike.mvp.aioral.video.media

import java.io.File

/**
 * Holds a merge's source video and MP3 files, its output file, and audio offset and recorded
 * duration.
 */
data class AiOralMediaMergeRequest(
    val sourceVideoFile: File,
    val sourceMp3File: File,
    val outputFile: File,
    val audioOffsetUs: Long,
    val recordedAudioDurationUs: Long,
)
