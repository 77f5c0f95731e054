/*
 * Holds one image's pid, pixel size and optional local file path.
 */
package com.dradenor.yk.camera.wrapper.model

data class AiPaperAnalysisImageItem(
    val pid: String,
    val width: Int,
    val height: Int,
    val localPath: String? = null
)
