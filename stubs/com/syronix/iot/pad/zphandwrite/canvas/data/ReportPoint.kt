package com.syronix.iot.pad.zphandwrite.canvas.data

/**
 * Stand-in for the handwriting library's reported points: one entry per stroke, each a list of
 * [x, y] points in canvas coordinates.
 */
data class ReportPoint(val strides: List<List<List<Float>>>)
