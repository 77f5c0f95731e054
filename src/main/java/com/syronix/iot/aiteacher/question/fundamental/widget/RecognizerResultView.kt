/*
 * Draws the user's strokes and any reference shapes on a canvas with a pink-to-blue gradient. The
 * layout pushes finished strokes plus the live one through updateStrokes, and reference shapes
 * through drawShape. Both methods only store data and invalidate. onDraw then paints the strokes
 * first and the shapes on top. Each shape is stored as a corner pair plus a type, and all shapes
 * are dropped whenever updateStrokes runs.
 */
package com.syronix.iot.aiteacher.question.fundamental.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.view.View
import com.baidu.media.orDefault
import com.syronix.iot.aiteacher.question.data.model.LineBean
import com.syronix.iot.aiteacher.question.gesture.jesture.recognizers.common.data.Point

class RecognizerResultView(context: Context) :  View(context) {
    /**
     * Finished strokes, refilled from the caller's list on every updateStrokes.
     */
    private val strokes: MutableList<List<Point>> = mutableListOf()
    /**
     * Reference shapes as (first corner, second corner, type), where type 1 draws a circle and
     * type 2 a line.
     */
    private val shapes: MutableList<Triple<Point, Point, Int>> = mutableListOf()
    private val paint = Paint()
    /**
     * Used only for reference shapes. Its shader is replaced for each shape drawn.
     */
    private val shapePaint = Paint()
    private var currentStroke: List<Point>? = null

    init {
        // 设置输入绘制的画笔
        paint.apply {
            strokeWidth = 8f
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            isAntiAlias = true
        }
        shapePaint.apply {
            strokeWidth = 6f
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            isAntiAlias = true
        }
    }

    private fun drawGradientStroke(canvas: Canvas, points: List<Point>) {
        // With fewer than two points there is no direction for the gradient or the path, so
        // nothing is drawn.
        if (points.size < 2) return

        val start = points.first()
        val end = points.last()
        // The gradient runs from the stroke's first point to its last, so the colours follow the
        // overall direction rather than the curve.
        val gradient = LinearGradient(
            start.x.toFloat(),  // Use x for start point
            start.y.toFloat(),
            end.x.toFloat(),    // Use x for end point
            end.y.toFloat(),
            Color.parseColor("#F864FB"),
            Color.parseColor("#429EFC"),
            Shader.TileMode.CLAMP
        )

        paint.shader = gradient

        val path = Path()
        path.reset()
        path.moveTo(points[0].x.toFloat(), points[0].y.toFloat())  // y should be converted to float
        // Each middle point becomes a quadratic control point ending halfway to the next point,
        // which rounds the corners. The last segment is a straight line to the final point. For
        // (0,0),(10,0),(10,10): moveTo(0,0), then quadTo with control (10,0) ending at (10,5),
        // then lineTo(10,10).
        for (i in 1 until points.size) {
            if (i < points.size - 1) {
                val cx = points[i].x.toFloat()
                val cy = points[i].y.toFloat()
                val nx = (points[i].x + points[i + 1].x) / 2
                val ny = (points[i].y + points[i + 1].y) / 2
                path.quadTo(cx, cy, nx.toFloat(), ny.toFloat())
            } else {
                path.lineTo(points[i].x.toFloat(), points[i].y.toFloat())
            }
        }

        canvas.drawPath(path, paint)
    }

    private fun drawShapeInternal(canvas: Canvas, leftTop: Point, rightBottom: Point, type: Int) {
        val gradient = LinearGradient(
            leftTop.x.toFloat(),
            leftTop.y.toFloat(),
            rightBottom.x.toFloat(),
            rightBottom.y.toFloat(),
            Color.parseColor("#F864FB"),
            Color.parseColor("#429EFC"),
            Shader.TileMode.CLAMP
        )

        shapePaint.shader = gradient

        val x1 = leftTop.x.toFloat()
        val y1 = leftTop.y.toFloat()
        val x2 = rightBottom.x.toFloat()
        val y2 = rightBottom.y.toFloat()

        // Type 1 draws a circle fitted to the smaller side of the box. Corners (0,0) and (100,60)
        // give centre (50,30) and radius 30. Types other than 1 and 2 draw nothing.
        if (type == 1) {
            val centerX = (x1 + x2) / 2
            val centerY = (y1 + y2) / 2
            val radius = minOf(x2 - x1, y2 - y1) / 2
            canvas.drawCircle(centerX, centerY, radius, shapePaint)
        } else if (type == 2) {
            canvas.drawLine(x1, y1, x2, y2, shapePaint)
        }
    }

    fun drawShape(line: List<LineBean>) {
        // Only the strokes are cleared here. Shapes from earlier calls remain, and new ones are
        // appended.
        strokes.clear()

        for (bean in line) {
            val shapeType = bean.lineType.orDefault()
            // The first two entries of lineDots serve as the two corners. Null coordinates fall
            // back to orDefault's value.
            val leftTop = Point(bean.lineDots?.get(0)?.x.orDefault(), bean.lineDots?.get(0)?.y.orDefault())
            val rightBottom = Point(bean.lineDots?.get(1)?.x.orDefault(), bean.lineDots?.get(1)?.y.orDefault())
            shapes.add(Triple(leftTop, rightBottom, shapeType))
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (s in strokes) {
            drawGradientStroke(canvas, s)
        }
        currentStroke?.let { drawGradientStroke(canvas, it) }

        // Shapes are painted after the strokes, so they appear on top.
        for (s in shapes){
            drawShapeInternal(canvas, s.first, s.second, s.third)
        }
    }

    fun updateStrokes(finishedStrokes: List<List<Point>>, current: List<Point>?) {
        strokes.clear()
        strokes.addAll(finishedStrokes)
        // Reference shapes added by drawShape are removed here, so they show only until the next
        // stroke update.
        shapes.clear()
        currentStroke = current
        invalidate()
    }
}
