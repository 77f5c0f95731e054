package com.syronix.iot.pad.zphandwrite.data

import com.syronix.iot.pad.zphandwrite.history.GLArc
import com.syronix.iot.pad.zphandwrite.history.GLLine

/**
 * Stand-in for the handwriting library's finished stroke. type 1 carries the raw points ([x, y]
 * each), type 2 straight segments, type 3 arcs.
 */
data class OnePathData(
    val type: Int,
    val points: List<List<Float>>? = null,
    val lines: List<GLLine>? = null,
    val arcs: List<GLArc>? = null
)
