package com.syronix.iot.pad.zphandwrite.history

import android.graphics.PointF

/** Stand-in for the handwriting library's straight segment of a recognised stroke. */
data class GLLine(val start: PointF, val end: PointF)
