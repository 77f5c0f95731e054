/*
 * Clips a ConstraintLayout's drawing to a rounded rectangle with its own radius per corner, and
 * can stroke a border along that outline. The corner and border values are read once from layout
 * attributes at construction. onSizeChanged rebuilds two paths: a clip outline given to
 * HoleMaskDrawer, and an inset border path. draw passes the whole view drawing through that
 * helper, and dispatchDraw strokes the border after the children.
 */
package com.syronix.iot.pad.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.media.HoleMaskDrawer
import com.syronix.iot.pad.R
import kotlin.math.ceil

/**
 * A ConstraintLayout that clips its content to a rectangle with per-corner radii and can stroke a
 * border along the edge; the ConstraintLayout counterpart of RoundCornerRelativeLayout, set up
 * from the same layout attributes (radius, topLeftRadius..., borderWidth, borderColor).
 */
class RoundCornerConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val clipPath = Path()
    private val borderPath = Path()
    private var borderPathPaint: Paint? = null
    private var viewClipHelper: HoleMaskDrawer? = null
    private var drawAction: HoleMaskDrawer.ContentDrawer? = null
    private var topLeftRadius = 0
    private var topRightRadius = 0
    private var bottomLeftRadius = 0
    private var bottomRightRadius = 0
    private var borderWidth = 0
    private var borderColor = Color.BLACK

    init {
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            intArrayOf(
                R.attr.borderColor,
                R.attr.borderWidth,
                R.attr.bottomLeftRadius,
                R.attr.bottomRightRadius,
                R.attr.radius,
                R.attr.topLeftRadius,
                R.attr.topRightRadius
            )
        )
        // Indices follow the array above; "radius" is the default of each corner.
        val bothRadius = styledAttributes.getDimensionPixelOffset(4, 0)
        topLeftRadius = styledAttributes.getDimensionPixelOffset(5, bothRadius)
        topRightRadius = styledAttributes.getDimensionPixelOffset(6, bothRadius)
        bottomLeftRadius = styledAttributes.getDimensionPixelOffset(2, bothRadius)
        bottomRightRadius = styledAttributes.getDimensionPixelOffset(3, bothRadius)
        borderWidth = styledAttributes.getDimensionPixelOffset(1, 0)
        // This overwrites the field's BLACK default, so with no borderColor attribute the stroke
        // is transparent.
        borderColor = styledAttributes.getColor(0, Color.TRANSPARENT)
        styledAttributes.recycle()
        initialClip()
        initialPaint()
    }

    private fun initialClip() {
        // The radii and border are fixed after construction, so this check runs once. With no
        // radius and no border there is no helper, and draw falls through to the plain super.draw.
        if (topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0 && borderWidth <= 0) {
            viewClipHelper = null
            drawAction = null
            return
        }
        // A ViewGroup with willNotDraw set can have its draw skipped, which would bypass the
        // helper in the draw override.
        setWillNotDraw(false)
        if (viewClipHelper == null) {
            viewClipHelper = HoleMaskDrawer()
        }
        if (drawAction == null) {
            drawAction = object : HoleMaskDrawer.ContentDrawer {
                override fun drawContent(canvas: Canvas) {
                    // This calls the layout's own super.draw, not the overridden draw, so the
                    // helper does not re-enter itself. It still runs dispatchDraw, so children and
                    // border are drawn inside whatever the helper does.
                    super@RoundCornerConstraintLayout.draw(canvas)
                }
            }
        }
    }

    private fun initialPaint() {
        borderPathPaint = if (borderWidth > 0) {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                strokeWidth = borderWidth.toFloat()
                style = Paint.Style.STROKE
                strokeJoin = Paint.Join.ROUND
                strokeCap = Paint.Cap.ROUND
                color = borderColor
            }
        } else {
            null
        }
    }

    private fun updatePath(w: Int, h: Int) {
        // The clip outline is enlarged by half the border so the border is drawn fully inside it.
        val diff = ceil(borderWidth / 2f).toInt()
        // Example: borderWidth 3 gives diff ceil(1.5) = 2, so a topLeftRadius of 10 becomes a clip
        // radius of 12. A zero radius stays 0, which keeps that corner square.
        val topLeft = if (topLeftRadius > 0) (topLeftRadius + diff).toFloat() else 0f
        val topRight = if (topRightRadius > 0) (topRightRadius + diff).toFloat() else 0f
        val bottomLeft = if (bottomLeftRadius > 0) (bottomLeftRadius + diff).toFloat() else 0f
        val bottomRight = if (bottomRightRadius > 0) (bottomRightRadius + diff).toFloat() else 0f
        clipPath.reset()
        clipPath.addRoundRect(
            RectF(0f, 0f, w.toFloat(), h.toFloat()),
            floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft),
            Path.Direction.CW
        )
        viewClipHelper?.setHolePath(clipPath)
        // The stroke is centred on the path, so insetting by half the width keeps it inside the
        // view. With width 3 the rectangle is (1.5, 1.5, w-1.5, h-1.5), using the unenlarged
        // radii.
        val inset = borderWidth / 2f
        borderPath.reset()
        borderPath.addRoundRect(
            RectF(inset, inset, w - inset, h - inset),
            floatArrayOf(
                topLeftRadius.toFloat(), topLeftRadius.toFloat(),
                topRightRadius.toFloat(), topRightRadius.toFloat(),
                bottomRightRadius.toFloat(), bottomRightRadius.toFloat(),
                bottomLeftRadius.toFloat(), bottomLeftRadius.toFloat()
            ),
            Path.Direction.CW
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val paint = borderPathPaint
        // The border path stays empty until the first onSizeChanged, and the paint is null when
        // borderWidth is 0 or less.
        if (paint != null && !borderPath.isEmpty) {
            // This is drawn after super.dispatchDraw, so the border lies over the children.
            canvas.drawPath(borderPath, paint)
        }
    }

    override fun draw(canvas: Canvas) {
        val helper = viewClipHelper
        if (helper == null) {
            super.draw(canvas)
        } else {
            // Drawing goes through drawAction, and whether the view tree holds a SurfaceView is
            // checked on every draw.
            helper.draw(canvas, drawAction, HoleMaskDrawer.containsSurfaceView(this))
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both paths track the current size, and before the first layout they are empty.
        updatePath(w, h)
    }
}
