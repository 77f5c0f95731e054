/*
 * A RelativeLayout that clips its content to a rectangle with four separately sized rounded
 * corners and can stroke a border along that outline in a color or a shader. Radii and border
 * width come from XML attributes at construction and from the setters later. initialClip decides
 * whether a HoleMaskDrawer helper is needed, initialPaint builds or drops the border paint, and
 * updatePath rebuilds both outlines for the current size. draw routes the whole layout through the
 * helper when one exists, and dispatchDraw strokes the border after the children. Each method
 * first calls PatchProxy.proxy and skips its own body when the proxy reports the call as
 * supported.
 */
package com.syronix.iot.pad.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.IntRange
import com.baidu.media.HoleMaskDrawer
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.pad.R
import kotlin.math.ceil

class RoundCornerRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * This outline covers the full view bounds, with each rounded corner enlarged by half the
     * border width. It is handed to the clipping helper as its hole path.
     */
    private val clipPath = Path()
    /**
     * This outline is inset by half the border width and uses the raw radii. It is stroked in
     * dispatchDraw and stays empty until the first updatePath.
     */
    private val borderPath = Path()
    /**
     * Non-null only while borderWidth is above zero; dispatchDraw treats null as "draw no border".
     */
    private var borderPathPaint: Paint? = null
    /**
     * Null when every radius is zero and there is no border; draw then falls back to plain
     * RelativeLayout drawing.
     */
    private var viewClipHelper: HoleMaskDrawer? = null
    private var drawAction: HoleMaskDrawer.ContentDrawer? = null
    private var topLeftRadius = 0
    private var topRightRadius = 0
    private var bottomLeftRadius = 0
    private var bottomRightRadius = 0
    private var borderWidth = 0
    /**
     * init overwrites this with the borderColor attribute, whose default there is transparent.
     */
    private var borderColor = Color.BLACK
    /**
     * When set, this takes the place of borderColor in the border paint.
     */
    private  var borderShader: Shader? = null

    init {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // If the proxy reports the call as supported, no attributes are read, and the radii and
        // border fields keep their defaults.
        if (PatchProxy.proxy(
                arrayOf(context, attrs),
                this,
                changeQuickRedirect,
                false,
                33972,
                arrayOf(Context::class.java, AttributeSet::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The indices used below are positions in this array: 0 borderColor, 1 borderWidth, 2
        // bottomLeftRadius, 3 bottomRightRadius, 4 radius, 5 topLeftRadius, 6 topRightRadius.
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
        // radius is the fallback for each corner. For example, with radius set to 8dp and
        // topLeftRadius set to 0, top-left gets 0 and the other three corners get the pixel value
        // of 8dp.
        val bothRadius = styledAttributes.getDimensionPixelOffset(4, 0)
        topLeftRadius = styledAttributes.getDimensionPixelOffset(5, bothRadius)
        topRightRadius = styledAttributes.getDimensionPixelOffset(6, bothRadius)
        bottomLeftRadius = styledAttributes.getDimensionPixelOffset(2, bothRadius)
        bottomRightRadius = styledAttributes.getDimensionPixelOffset(3, bothRadius)
        borderWidth = styledAttributes.getDimensionPixelOffset(1, 0)
        borderColor = styledAttributes.getColor(0, Color.TRANSPARENT)
        styledAttributes.recycle()
        // initialClip must run after the fields are read, because it decides from them whether
        // clipping is needed. The paths stay empty until onSizeChanged supplies a size.
        initialClip()
        initialPaint()
    }

    private fun initialClip(): Boolean {
        val result = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            33974,
            arrayOfNulls(0),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // With no radii and no border there is nothing to clip or stroke, so the helper is dropped
        // and false is returned. A border with square corners still turns clipping on.
        if (topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0 && borderWidth <= 0) {
            viewClipHelper = null
            drawAction = null
            return false
        } else {
            // Without this, the layout's own draw pass, which the helper depends on, may be
            // skipped.
            setWillNotDraw(false)
            if (viewClipHelper == null) {
                viewClipHelper = HoleMaskDrawer()
            }
            if (drawAction == null) {
                drawAction = object : HoleMaskDrawer.ContentDrawer {
                    override fun drawContent(canvas: Canvas) {
                        // Calling RelativeLayout.draw directly bypasses this class's draw
                        // override, so the helper's content pass does not recurse back into the
                        // helper.
                        super@RoundCornerRelativeLayout.draw(canvas)
                    }
                }
            }
            return true
        }
    }

    private fun initialPaint(): Boolean {
        val result = PatchProxy.proxy(
            arrayOfNulls(0),
            this,
            changeQuickRedirect,
            false,
            33973,
            arrayOfNulls(0),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The stroke is centred on borderPath, so half its width falls on each side of that
        // outline.
        if (borderWidth > 0) {
            val paint = Paint(1)
            paint.strokeWidth = borderWidth.toFloat()
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.ROUND
            paint.strokeCap = Paint.Cap.ROUND
            // A shader takes priority over borderColor. setBorderColor clears the shader so that a
            // color set later takes effect.
            if (borderShader != null) {
                paint.setShader(borderShader)
            } else {
                paint.color = borderColor
            }
            borderPathPaint = paint
            return true
        } else {
            borderPathPaint = null
            return false
        }
    }

    private fun updatePath(w: Int, h: Int) {
        val result = PatchProxy.proxy(
            arrayOf(w, h),
            this,
            changeQuickRedirect,
            false,
            33980,
            arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType),
            Void.TYPE
        )
        if (!result.isSupported) {
            // Clip radii grow by half the border width so the stroke lies inside the clip.
            val diff = ceil(borderWidth * 1F / 2).toInt()
            val topLeft = if (topLeftRadius > 0) (topLeftRadius + diff).toFloat() else 0f
            val topRight = if (topRightRadius > 0) (topRightRadius + diff).toFloat() else 0f
            val bottomLeft = if (bottomLeftRadius > 0) (bottomLeftRadius + diff).toFloat() else 0f
            val bottomRight = if (bottomRightRadius > 0) (bottomRightRadius + diff).toFloat() else 0f
            clipPath.reset()
            // The radii array pairs go top-left, top-right, bottom-right, bottom-left, so
            // bottomRight comes before bottomLeft.
            clipPath.addRoundRect(
                RectF(0f, 0f, w.toFloat(), h.toFloat()),
                floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft),
                Path.Direction.CW
            )
            // The helper is given the same Path object each time, because clipPath is reset in
            // place rather than replaced.
            if (viewClipHelper != null) {
                viewClipHelper!!.setHolePath(clipPath)
            }
            // Worked example: a border width of 5 insets by 2.5, so in a 200x100 view the border
            // rectangle is (2.5, 2.5, 197.5, 97.5). A 5-pixel stroke on it then covers pixels 0 to
            // 5 from each edge.
            val i = (0F + borderWidth) / 2
            borderPath.reset()
            borderPath.addRoundRect(
                RectF(i, i, w.toFloat() - i, h.toFloat() - i),
                floatArrayOf(
                    topLeftRadius.toFloat(), topLeftRadius.toFloat(),
                    topRightRadius.toFloat(), topRightRadius.toFloat(),
                    bottomRightRadius.toFloat(), bottomRightRadius.toFloat(),
                    bottomLeftRadius.toFloat(), bottomLeftRadius.toFloat()
                ),
                Path.Direction.CW
            )
        }
    }

    public override fun dispatchDraw(canvas: Canvas) {
        if (!PatchProxy.proxy(
                arrayOf(canvas),
                this,
                changeQuickRedirect,
                false,
                33983,
                arrayOf(Canvas::class.java),
                Void.TYPE
            ).isSupported
        ) {
            super.dispatchDraw(canvas)
            // Drawing after super.dispatchDraw puts the border over the children. An empty path
            // means no size has been seen yet.
            if (borderPathPaint != null && !borderPath.isEmpty) {
                canvas.drawPath(borderPath, borderPathPaint!!)
            }

        }
    }

    override fun draw(canvas: Canvas) {
        val result = PatchProxy.proxy(
            arrayOf(canvas),
            this,
            changeQuickRedirect,
            false,
            33982,
            arrayOf(Canvas::class.java),
            Void.TYPE
        )
        if (!result.isSupported) {
            if (viewClipHelper == null) {
                super.draw(canvas)
            } else {
                // The helper receives drawAction for the content pass, along with whether this
                // layout contains a SurfaceView.
                viewClipHelper!!.draw(canvas, drawAction, HoleMaskDrawer.containsSurfaceView(this))
            }
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val result = PatchProxy.proxy(
            arrayOf(w, h, oldw, oldh),
            this,
            changeQuickRedirect,
            false,
            33981,
            arrayOf(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            ),
            Void.TYPE
        )
        if (!result.isSupported) {
            super.onSizeChanged(w, h, oldw, oldh)
            // Both outlines depend on the size, so they are rebuilt on every size change.
            updatePath(w, h)
        }
    }

    fun setRadius(radius: Int) {
        if (!PatchProxy.proxy(
                arrayOf(radius),
                this,
                changeQuickRedirect,
                false,
                33975,
                arrayOf(Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            // This delegates to the four-corner overload with the same value for each corner.
            setRadius(radius, radius, radius, radius)
        }
    }

    fun setRadius(topLeft: Int, topRight: Int, bottomLeft: Int, bottomRight: Int) {
        val result = PatchProxy.proxy(
            arrayOf(topLeft, topRight, bottomLeft, bottomRight),
            this,
            changeQuickRedirect,
            false,
            33976,
            arrayOf(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            ),
            Void.TYPE
        )
        if (!result.isSupported) {
            topLeftRadius = topLeft
            topRightRadius = topRight
            bottomLeftRadius = bottomLeft
            bottomRightRadius = bottomRight
            // The paths are rebuilt only when clipping is active. measuredWidth and measuredHeight
            // are 0 before the first measure, and onSizeChanged rebuilds the paths once a real
            // size arrives.
            if (initialClip()) {
                updatePath(measuredWidth, measuredHeight)
            }
            invalidate()
        }
    }

    fun setBorderWidth(@IntRange(from = 0L) borderWidth: Int) {
        if (!PatchProxy.proxy(
                arrayOf(borderWidth),
                this,
                changeQuickRedirect,
                false,
                33977,
                arrayOf(Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            this.borderWidth = borderWidth
            // Only initialPaint is rerun here, not initialClip. With width 0 the paint becomes
            // null, and the existing borderPath is simply not drawn.
            if (initialPaint()) {
                updatePath(measuredWidth, measuredHeight)
            }
            invalidate()
        }
    }

    fun setBorderColor(borderColor: Int) {
        if (!PatchProxy.proxy(
                arrayOf(borderColor),
                this,
                changeQuickRedirect,
                false,
                33978,
                arrayOf(Int::class.javaPrimitiveType),
                Void.TYPE
            ).isSupported
        ) {
            this.borderColor = borderColor
            // Clearing the shader lets initialPaint use the new color.
            borderShader = null
            if (initialPaint()) {
                updatePath(measuredWidth, measuredHeight)
            }
            invalidate()
        }
    }

    fun setBorderShader(borderShader: Shader?) {
        if (PatchProxy.proxy(
                arrayOf(borderShader),
                this,
                changeQuickRedirect,
                false,
                33979,
                arrayOf(Shader::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Passing null returns the border to borderColor.
        this.borderShader = borderShader
        if (initialPaint()) {
            updatePath(measuredWidth, measuredHeight)
        }
        invalidate()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
