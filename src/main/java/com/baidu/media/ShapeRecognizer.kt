/*
 * Classifies a freehand stroke. checkShape first rejects strokes that are too short, too small,
 * open or oddly looped, returns early for a near-horizontal straight stroke, and otherwise matches
 * the stroke against templates loaded once at construction. Matching resamples, rotates, scales
 * and translates the points, then finds the template with the least distance over a small rotation
 * search; recognizeBest tries both stroke directions. The result is a code plus a flag: -1 means
 * rejected, 2 a horizontal line and 1 matched, with the flag true only for CIRCLE or RECTANGLE
 * scoring at least 0.65.
 */
package com.baidu.media

import com.syronix.iot.aiteacher.question.gesture.jesture.recognizers.common.data.Point
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min

/**
 * 将点序列与模板库使用旋转不变匹配，得到最接近的图形名称与距离；
 * 同时提供基于路径长度、闭合距离、包围盒等的合法性门控（checkShape）。
 */
class ShapeRecognizer {
    private var templates: ArrayList<ShapeTemplate> = arrayListOf()

    init {
        val repository = TemplateRepository()
        templates = repository.loadTemplates()
    }

    /**
     * 输入点序列 -> 取最优匹配的图形：正向与反向点序列分别与模板比对，返回得分较高者
     */
    private fun recognizeBest(points: List<Point>): RecognizeResult {
        // 正反两个方向各匹配一次，取得分较高的结果
        val pointsReversed = points.reversed()
        val r1 = matchTemplate(points)
        val r2 = matchTemplate(pointsReversed)
        // Ties keep the forward direction's result.
        return if (r1.score >= r2.score) r1 else r2
    }

    /**
     * 规则：
     * - 收集点不足 10 → (-1, false)
     * - 路径长度/首尾距离 < 1.08 且首尾连线与水平方向夹角不超过 5° → 直线 (2, true)
     * - 包围盒为空、最长边 < 10、首尾距离/路径长度 > 0.3 或 loopiness 不在 [0.5, 3] → (-1, false)
     * - 其余做模板匹配：CIRCLE / RECTANGLE 且得分 >= 0.65 → (1, true)，否则 (1, false)
     */
    fun checkShape(points: List<Point>): Pair3<Int, Boolean> {
        if (points.size < 10) {
            return Pair3(-1, false)
        }
        val first = points.first()
        val last = points.last()
        val pathLen = length(points)
        val closure = distance(first, last)

        // 直线性判断：路径长度与首尾距离之比接近 1
        val closeRatio = if (closure > 0) (pathLen / closure) else Double.POSITIVE_INFINITY
        // A closure of 0 gives infinity here, so closed strokes never count as straight.
        val looksStraight = closeRatio < 1.08

        // 直线判断：起点与终点连线接近水平
        if (looksStraight) {

            val dx = abs(last.x - first.x)
            val dy = abs(last.y - first.y)
            // Example: dx 100 and dy 8 give about 4.6 degrees and return (2, true); dy 10 gives
            // about 5.7 degrees and falls through to the box checks.
            val isHorizontal = dx > 0 && (Math.toDegrees(atan2(dy, dx)) <= 5)

            if (isHorizontal) return Pair3(2, true)
        }

        val bb = boundingBox(points)
        val w = bb.width
        val h = bb.height
        if (w <= 0 || h <= 0) return Pair3(-1, false)
        val maxSide = max(w, h)
        val minSide = min(w, h)

        Logger3.log("iot_vm_RecognizerLayout", "maxSide=>$maxSide")
        // 尺寸不能太小：最长边至少为 10
        if (maxSide < 10.0) return Pair3(-1, false)

        // 闭合性：首尾距离占路径长度比例过高 → 可能是开放弧线
        val closureRatio = closure / pathLen
        Logger3.log("iot_vm_RecognizerLayout", "closureRatio=>$closureRatio")
        // Example: a closure of 30 over a path of 100 gives exactly 0.30 and passes.
        if (closureRatio > 0.30) return Pair3(-1, false)

        // loopiness: 路径长度与图形“周长代理”比；过小/过大都不合理
        val perim = (w + h) * 2.0
        // Example: a 50 by 50 box gives perim 200, so only path lengths from 100 to 600 pass.
        val loopiness = pathLen / perim
        Logger3.log("iot_vm_RecognizerLayout", "loopiness=>$loopiness")
        if (loopiness < 0.5 || loopiness > 3.0) return Pair3(-1, false)

        val recognizeResult = recognizeBest(points)
        Logger3.log(
            "iot_vm_RecognizerLayout",
            "recognizeResult=>${recognizeResult.shape} score:${recognizeResult.score}"
        )
        val ok =
            (recognizeResult.shape == "CIRCLE" || recognizeResult.shape == "RECTANGLE") && recognizeResult.score >= 0.65
        return Pair3(1, ok)
    }

    fun matchTemplate(points: List<Point>): RecognizeResult {
        val scaleSize = targetSize()
        val origin = Point(0.0, 0.0)
        var normalized = resample(points, sampleCount())
        val theta = indicativeAngle(normalized)
        normalized = rotate(normalized, -theta)
        normalized = scaleTo(normalized, scaleSize)
        normalized = translateTo(normalized, origin)

        var minDist = Double.POSITIVE_INFINITY
        var label = ""
        for (tpl in templates) {
            val d = searchRotation(
                normalized,
                tpl,
                -Math.toRadians(rotationStep()),
                Math.toRadians(rotationStep()),
                Math.toRadians(scale())
            )
            if (d < minDist) {
                minDist = d
                label = tpl.name
            }
        }
        // With no templates, minDist stays infinite, which gives a score of negative infinity and
        // an empty label; a distance above halfDiagonal gives a negative score.
        val score = 1.0 - (minDist / halfDiagonal())
        return RecognizeResult(label, score)
    }
}
