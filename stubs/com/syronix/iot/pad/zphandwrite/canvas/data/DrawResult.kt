package com.syronix.iot.pad.zphandwrite.canvas.data

/**
 * Stand-in for the handwriting library's draw result: the saved original image, the saved
 * transition (recoloured or cropped) image, and the reported strokes when point reporting is on.
 */
data class DrawResult(
    val originalDrawPath: String?,
    val transitionDrawPath: String?,
    val reportPoint: ReportPoint?
)
