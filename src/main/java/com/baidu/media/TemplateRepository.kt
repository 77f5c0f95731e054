package com.baidu.media

import com.syronix.iot.aiteacher.question.gesture.jesture.recognizers.common.data.Point
import kotlin.math.cos
import kotlin.math.sin

/**
 * The templates that [ShapeRecognizer] matches strokes against: a circle and a rectangle, each drawn as a closed
 * stroke and normalized the way the recognizer normalizes its input (resampled to [sampleCount] points, rotated by
 * its indicative angle, scaled to the [targetSize] square and moved to the origin).
 */
class TemplateRepository {

    fun loadTemplates(): ArrayList<ShapeTemplate> {
        return arrayListOf(
            ShapeTemplate("CIRCLE", normalize(circleStroke())),
            ShapeTemplate("RECTANGLE", normalize(rectangleStroke()))
        )
    }

    private fun circleStroke(): List<Point> {
        val points = mutableListOf<Point>()
        val steps = 128
        for (i in 0..steps) {
            val angle = 2 * Math.PI * i / steps
            points += Point(100 + 100 * cos(angle), 100 + 100 * sin(angle))
        }
        return points
    }

    private fun rectangleStroke(): List<Point> {
        val corners = listOf(Point(0.0, 0.0), Point(200.0, 0.0), Point(200.0, 140.0), Point(0.0, 140.0), Point(0.0, 0.0))
        val points = mutableListOf<Point>()
        val stepsPerSide = 32
        for (c in 0 until corners.size - 1) {
            val from = corners[c]
            val to = corners[c + 1]
            for (i in 0 until stepsPerSide) {
                val t = i.toDouble() / stepsPerSide
                points += Point(from.x + t * (to.x - from.x), from.y + t * (to.y - from.y))
            }
        }
        points += corners.last()
        return points
    }

    private fun normalize(stroke: List<Point>): List<Point> {
        var points = resample(stroke, sampleCount())
        points = rotate(points, -indicativeAngle(points))
        points = scaleTo(points, targetSize())
        return translateTo(points, Point(0.0, 0.0))
    }
}
