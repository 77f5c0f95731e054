/*
 * Pairs the final file from a merge with its metadata.
 */
package com.dradenor.yike.mvp.aioral.video.job

import java.io.File

data class AiOralVideoMergeOutcome(
    val finalFile: File,
    val metadata: AiOralVideoMergeMetadata
)
