/*
 * Draws the outline of a four-cornered shape from points supplied by the caller, using a stroke
 * whose width and color come from XML attributes or setters. Nothing is drawn until one of the
 * setPoints overloads has run. Both overloads copy the coordinates into the view's own PointF
 * objects and request a redraw. onDraw then rebuilds one closed path from those points on each
 * pass.
 */
package com.syronix.iot.pad.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import com.baidu.media.ResourceUtils2

class TrapezoidView constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint()
    private val path = Path()
    private var topLeftPoint = PointF(0f, 0f)
    private var topRightPoint = PointF(0f, 0f)
    private var bottomLeftPoint = PointF(0f, 0f)
    private var bottomRightPoint = PointF(0f, 0f)
    // Default stroke width from a dimension resource
    private var strokeWidth = ResourceUtils2.getDimension(2131167806).toFloat()
    private var strokeColor = Color.WHITE
    private var isPointsSet = false

    init {
        // Attribute values override the defaults only when present, and the array is recycled once
        // both values are read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TrapezoidView)
        strokeWidth = typedArray.getDimension(R.styleable.TrapezoidView_strokeWidth, strokeWidth)
        strokeColor = typedArray.getColor(R.styleable.TrapezoidView_strokeColor, strokeColor)
        typedArray.recycle()
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        if (!isPointsSet) {
            return
        }
        path.reset()
        // The path goes top-left, top-right, bottom-right, bottom-left rather than following the
        // parameter order of setPoints, so consecutive edges follow the perimeter.
        path.moveTo(topLeftPoint.x, topLeftPoint.y)
        path.lineTo(topRightPoint.x, topRightPoint.y)
        path.lineTo(bottomRightPoint.x, bottomRightPoint.y)
        path.lineTo(bottomLeftPoint.x, bottomLeftPoint.y)
        path.close()

        paint.strokeWidth = strokeWidth.toFloat()
        paint.color = strokeColor

        canvas.drawPath(path, paint)
    }

    fun setColor(color: String) {
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // strings it cannot parse.
        strokeColor = Color.parseColor(color)
        postInvalidate()
    }

    fun setPoints(topLeft: PointF, topRight: PointF, bottomLeft: PointF, bottomRight: PointF) {
        // Copies values rather than keeping the caller's objects, so later changes to the
        // arguments do not move the shape.
        this.topLeftPoint.set(topLeft.x, topLeft.y)
        this.topRightPoint.set(topRight.x, topRight.y)
        this.bottomLeftPoint.set(bottomLeft.x, bottomLeft.y)
        this.bottomRightPoint.set(bottomRight.x, bottomRight.y)
        isPointsSet = true
        postInvalidate()
    }

    fun setStrokeWidth(strokeWidth: Float) {
        // No redraw is requested here; the new width is applied the next time onDraw runs.
        this.strokeWidth = strokeWidth
    }

    fun setColor(color: Int) {
        strokeColor = color
        postInvalidate()
    }

    fun setPoints(topLeftPointX: Float, topLeftPointY: Float, topRightPointX: Float, topRightPointY: Float,
                  bottomLeftPointX: Float, bottomLeftPointY: Float, bottomRightPointX: Float, bottomRightPointY: Float) {
        this.topLeftPoint.set(topLeftPointX, topLeftPointY)
        this.topRightPoint.set(topRightPointX, topRightPointY)
        this.bottomLeftPoint.set(bottomLeftPointX, bottomLeftPointY)
        this.bottomRightPoint.set(bottomRightPointX, bottomRightPointY)
        isPointsSet = true
        postInvalidate()
    }

    private companion object {
        const val DEFAULT_COLOR = Color.WHITE
    }

}
