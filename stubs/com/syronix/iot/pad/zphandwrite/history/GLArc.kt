package com.syronix.iot.pad.zphandwrite.history

import android.graphics.PointF

/** Stand-in for the handwriting library's arc of a recognised stroke (angles in degrees). */
data class GLArc(val center: PointF, val radius: Float, val startAngle: Float, val sweepAngle: Float)
