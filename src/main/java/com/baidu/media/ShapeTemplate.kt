package com.baidu.media

import com.syronix.iot.aiteacher.question.gesture.jesture.recognizers.common.data.Point

/**
 * One template of the shape recognizer: the shape's name (for example "CIRCLE" or "RECTANGLE")
 * and its normalized, resampled stroke points that input strokes are compared with.
 */
data class ShapeTemplate(val name: String, val points: List<Point>)
