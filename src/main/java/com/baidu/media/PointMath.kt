/*
 * Geometry helpers that match a drawn stroke against a ShapeTemplate. A stroke is resampled to
 * evenly spaced points, rotated about its centroid and scaled by its bounding box. It is then
 * compared index by index with the template's points by mean distance. searchRotation narrows the
 * rotation angle by golden-section search, and each probe goes through scoreAt, which rotates the
 * stroke and measures it with pathDistance. When PatchProxy reports a patchable function's call as
 * supported, that function returns the patched result and skips its body.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.aiteacher.question.gesture.jesture.recognizers.common.data.Point
import java.util.Stack
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * This redirect is passed to every PatchProxy call in this file.
 */
private var changeQuickRedirect: ChangeQuickRedirect? = null

private val SAMPLE_COUNT = 64
private val ROTATION_STEP = 45.0
private val TARGET_SIZE = 250.0
private val SCALE = 2.0
/**
 * 0.5 · √(250² + 250²) ≈ 176.78.
 */
private val HALF_DIAGONAL = 0.5 * sqrt(TARGET_SIZE * TARGET_SIZE + TARGET_SIZE * TARGET_SIZE)
/**
 * (√5 − 1) / 2 ≈ 0.618. searchRotation places its two probes at this fraction of the interval,
 * measured from each end.
 */
private val PHI = 0.5 * (-1.0 + sqrt(5.0))

/**
 *使用 Stack 完成点的重采样
 */
fun resample(points: List<Point>, numPoints: Int): List<Point> {
    val result = PatchProxy.proxy(
        arrayOf<Any?>(points, numPoints),
        null,
        changeQuickRedirect,
        true,
        28197,
        arrayOf<Class<*>>(List::class.java, Int::class.java),
        List::class.java
    )
    if (result.isSupported) {
        @Suppress("UNCHECKED_CAST")
        return result.result as List<Point>
    }
    // This is the target spacing: a stroke of length 9 with numPoints 4 gives 3. Because of the
    // 1.0, this is Double division, so numPoints 1 gives infinity or NaN instead of an exception,
    // and a non-empty stroke then yields only its last point.
    val intervalDistance = length(points) / (numPoints - 1.0)
    val newPoints = mutableListOf<Point>()
    val stack = Stack<Point>()
    for (i in points.indices) {
        // Points are pushed in reverse, so points[0] is on top and the pops walk the stroke from
        // start to end.
        stack.push(points[points.size - 1 - i])
    }
    var accumulatedDistance = 0.0
    while (!stack.empty()) {
        val p2 = stack.pop()
        if (stack.empty()) {
            // 最后一个点直接加入
            newPoints += p2
            continue
        }
        // Peek rather than pop, so the next point stays on the stack as the start of the following
        // segment.
        val p1 = stack.peek()
        val nextDistance = distance(p2, p1)
        val newAccDis = accumulatedDistance + nextDistance
        if (newAccDis >= intervalDistance) {
            // This is the fraction of segment p2→p1 at which the spacing is reached. With 1
            // accumulated, spacing 3 and a segment of 4, t = 0.5.
            val t = (intervalDistance - accumulatedDistance) / nextDistance
            newPoints += Point(p2.x + t * (p1.x - p2.x), p2.y + t * (p1.y - p2.y))
            accumulatedDistance = 0.0
            // The new point is pushed back, so the rest of the same segment is measured from it; a
            // long segment can therefore yield several points in a row.
            stack.push(newPoints.last())
        } else {
            accumulatedDistance = newAccDis
        }
    }
    // Rounding can leave the output one point short, and the stroke's own last point fills that
    // slot. Nothing else forces the size to numPoints, and pathDistance rejects lists of differing
    // sizes.
    if (newPoints.size == numPoints - 1) {
        newPoints += points.last()
    }
    return newPoints
}

/**
 * 计算点集的边界框
 */
fun boundingBox(points: List<Point>): Rectangle {
    val result = PatchProxy.proxy(
        arrayOf<Any?>(points),
        null,
        changeQuickRedirect,
        true,
        28201,
        arrayOf<Class<*>>(List::class.java),
        Rectangle::class.java
    )
    if (result.isSupported) {
        return result.result as Rectangle
    }
    // The bounds start at opposite infinities so the first point sets all of them. An empty list
    // leaves them there, which gives negative-infinite width and height.
    var minX = Double.POSITIVE_INFINITY
    var maxX = Double.NEGATIVE_INFINITY
    var minY = Double.POSITIVE_INFINITY
    var maxY = Double.NEGATIVE_INFINITY
    for (i in points.indices) {
        val point = points[i]
        minX = min(point.x, minX)
        maxX = max(point.x, maxX)
        minY = min(point.y, minY)
        maxY = max(point.y, maxY)
    }
    // Points (1, 2) and (4, 6) give minX 1, minY 2, width 3 and height 4.
    return Rectangle(minX, minY, maxX - minX, maxY - minY)
}

/**
 * 将点集沿中心点旋转指定弧度
 */
fun rotate(points: List<Point>, radians: Double): List<Point> {
    val result = PatchProxy.proxy(
        arrayOf<Any?>(points, radians),
        null,
        changeQuickRedirect,
        true,
        28199,
        arrayOf<Class<*>>(List::class.java, Double::class.java),
        List::class.java
    )
    if (result.isSupported) {
        @Suppress("UNCHECKED_CAST")
        return result.result as List<Point>
    }
    // The rotation is about the points' own mean, so the centroid stays put; cos and sin are
    // computed once for all points.
    val center = centroid(points)
    val cos = cos(radians)
    val sin = sin(radians)
    val rotatedPoints = mutableListOf<Point>()
    points.forEach { point ->
        val dX = point.x - center.x
        val dY = point.y - center.y
        // With centroid (0, 0), point (1, 0) and π/2 radians, the result is about (0, 1).
        rotatedPoints += Point(
            dX * cos - dY * sin + center.x,
            dX * sin + dY * cos + center.y
        )
    }
    return rotatedPoints
}

/**
 * 在给定弧度区间内用黄金分割搜索与模板的最小路径距离
 */
fun searchRotation(
    points: List<Point>,
    template: ShapeTemplate,
    startRadians: Double,
    endRadians: Double,
    threshold: Double
): Double {
    val result = PatchProxy.proxy(
        arrayOf<Any?>(points, template, startRadians, endRadians, threshold),
        null,
        changeQuickRedirect,
        true,
        28203,
        arrayOf<Class<*>>(
            List::class.java,
            ShapeTemplate::class.java,
            Double::class.java,
            Double::class.java,
            Double::class.java
        ),
        Double::class.java
    )
    if (result.isSupported) {
        return result.result as Double
    }
    // The search finds the true minimum only when the score has a single dip in [startRadians,
    // endRadians].
    var a = startRadians
    var b = endRadians
    // For the interval [0, 1], x1 ≈ 0.382 and x2 ≈ 0.618.
    var x1 = PHI * a + (1.0 - PHI) * b
    var f1 = scoreAt(points, template, x1)
    var x2 = (1.0 - PHI) * a + PHI * b
    var f2 = scoreAt(points, template, x2)
    while (abs(b - a) > threshold) {
        // A lower score at x1 keeps [a, x2]. The old x1 lands at the golden point of the shrunken
        // interval and becomes x2, so each round computes only one new score.
        if (f1 < f2) {
            b = x2
            x2 = x1
            f2 = f1
            x1 = PHI * a + (1.0 - PHI) * b
            f1 = scoreAt(points, template, x1)
        } else {
            // Mirror case: [x1, b] is kept and the old x2 is reused as x1.
            a = x1
            x1 = x2
            f1 = f2
            x2 = (1.0 - PHI) * a + PHI * b
            f2 = scoreAt(points, template, x2)
        }
    }
    // This returns the best distance found, not the angle that produced it.
    return min(f1, f2)
}

/**
 * 计算带弧度旋转的路径距离
 */
fun scoreAt(points: List<Point>, template: ShapeTemplate, radians: Double): Double {
    val result = PatchProxy.proxy(
        arrayOf<Any?>(points, template, radians),
        null,
        changeQuickRedirect,
        true,
        28204,
        arrayOf<Class<*>>(List::class.java, ShapeTemplate::class.java, Double::class.java),
        Double::class.java
    )
    if (result.isSupported) {
        return result.result as Double
    }
    // Each call builds a new rotated list. The template's points are used as they are, so both
    // lists need the same count and order.
    val rotatedPoints = rotate(points, radians)
    return pathDistance(rotatedPoints, template.points)
}

/**
 * 计算点集的方向
 */
fun indicativeAngle(points: List<Point>): Double {
    val result = PatchProxy.proxy(
        arrayOf<Any?>(points),
        null,
        changeQuickRedirect,
        true,
        28198,
        arrayOf<Class<*>>(List::class.java),
        Double::class.java
    )
    if (result.isSupported) {
        return result.result as Double
    }
    // This is the angle from the first point to the centroid, between −π and π. For example, first
    // point (0, 0) and centroid (1, 1) give π/4. An empty list fails at points[0].
    val c = centroid(points)
    return atan2(c.y - points[0].y, c.x - points[0].x)
}

fun sampleCount(): Int {
    return SAMPLE_COUNT
}

fun rotationStep(): Double {
    return ROTATION_STEP
}

fun scale(): Double {
    return SCALE
}

/**
 * 以目标尺寸为边长的正方形对角线的一半
 */
fun halfDiagonal(): Double {
    return HALF_DIAGONAL
}

/**
 * Mean distance between points paired by index: [(0, 0), (3, 4)] against [(0, 0), (0, 0)] gives (0
 * + 5) / 2 = 2.5.
 */
fun pathDistance(absPoints: List<Point>, template: List<Point>): Double {
    val result = PatchProxy.proxy(
        arrayOf<Any?>(absPoints, template),
        null,
        changeQuickRedirect,
        true,
        28205,
        arrayOf<Class<*>>(List::class.java, List::class.java),
        Double::class.java
    )
    if (result.isSupported) {
        return result.result as Double
    }
    // Positive infinity makes a mismatch lose to every finite score. Two empty lists pass this
    // check and give 0.0 / 0, which is NaN.
    if (absPoints.size != template.size) {
        println("Lengths differ. " + absPoints.size + " != " + template.size)
        return Double.POSITIVE_INFINITY
    }
    var totalDistance = 0.0
    for (i in absPoints.indices) {
        totalDistance += distance(absPoints[i], template[i])
    }
    return totalDistance / absPoints.size
}

/**
 * 将点集中心移动到给定位置
 */
@Suppress("UNUSED")
fun translateTo(points: List<Point>, toPoint: Point): List<Point> {
    val result = PatchProxy.proxy(
        arrayOf<Any?>(points, toPoint),
        null,
        changeQuickRedirect,
        true,
        28202,
        arrayOf<Class<*>>(List::class.java, Point::class.java),
        List::class.java
    )
    if (result.isSupported) {
        @Suppress("UNCHECKED_CAST")
        return result.result as List<Point>
    }
    // Every point moves by toPoint − centroid, so the shape is kept. For example, centroid (2, 3)
    // and toPoint (0, 0) shift each point by (−2, −3).
    val center = centroid(points)
    val translatedPoints = mutableListOf<Point>()
    points.forEach {
        translatedPoints += Point(it.x + toPoint.x - center.x, it.y + toPoint.y - center.y)
    }
    return translatedPoints
}

/**
 * 目标方形区域的边长
 */
fun targetSize(): Double {
    return TARGET_SIZE
}

/**
 * 按边界框将点集缩放到给定边长
 */
fun scaleTo(points: List<Point>, targetSize: Double): List<Point> {
    val result = PatchProxy.proxy(
        arrayOf<Any?>(points, targetSize),
        null,
        changeQuickRedirect,
        true,
        28200,
        arrayOf<Class<*>>(List::class.java, Double::class.java),
        List::class.java
    )
    if (result.isSupported) {
        @Suppress("UNCHECKED_CAST")
        return result.result as List<Point>
    }
    // Each axis scales on its own about the origin, not the box corner, so the aspect ratio
    // changes. A 50 × 100 box with targetSize 250 scales x by 5 and y by 2.5. A zero width or
    // height gives infinite or NaN coordinates.
    val box = boundingBox(points)
    val scaledPoints = mutableListOf<Point>()
    points.forEach {
        scaledPoints += Point(
            it.x * (targetSize / box.width),
            it.y * (targetSize / box.height)
        )
    }
    return scaledPoints
}

/**
 * Euclidean distance between two points.
 */
fun distance(p1: Point, p2: Point): Double {
    val dx = p2.x - p1.x
    val dy = p2.y - p1.y
    // (0, 0) to (3, 4) gives 5.
    return sqrt(dx * dx + dy * dy)
}

/**
 * Length of the stroke: the sum of the distances between consecutive points.
 */
fun length(points: List<Point>): Double {
    var total = 0.0
    // Fewer than two points give 0.
    for (i in 1 until points.size) {
        total += distance(points[i - 1], points[i])
    }
    return total
}

/**
 * Mean point of the stroke (0, 0 for an empty list).
 */
fun centroid(points: List<Point>): Point {
    if (points.isEmpty()) {
        return Point(0.0, 0.0)
    }
    var x = 0.0
    var y = 0.0
    points.forEach {
        x += it.x
        y += it.y
    }
    return Point(x / points.size, y / points.size)
}
