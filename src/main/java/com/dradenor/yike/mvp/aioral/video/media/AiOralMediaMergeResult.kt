package com.dradenor.yike.mvp.aioral.video.media

import java.io.File

/**
 * Reports a merge's output file, decoded and encoded sample rates, channel count, valid PCM frame
 * count and duration, and whether gapless metadata was present.
 */
data class AiOralMediaMergeResult(
    val outputFile: File,
    val decodedSampleRate: Int,
    val encodedSampleRate: Int,
    val channelCount: Int,
    val validPcmFrameCount: Long,
    val validPcmDurationUs: Long,
    val hasGaplessMetadata: Boolean,
)
