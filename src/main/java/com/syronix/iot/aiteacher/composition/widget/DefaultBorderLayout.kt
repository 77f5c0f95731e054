/*
 * Draws a rounded border around a FrameLayout's children. A blurred outer glow stroke is drawn
 * before the children, and a white stroke is drawn after them, both on the same rectangle. Stroke
 * sizes come from dimension resources in init. The colors, the rectangle and the corner radius are
 * only set in onSizeChanged, so borderRect stays empty until the view first gets a size.
 */
package com.syronix.iot.aiteacher.composition.widget

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dradenor.infra.commoncore.InitApplication
import kotlin.math.min

class DefaultBorderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 使用 var，因为稍后会修改它们
    var borderWidth = 0
    var cornerRadius = 0
    var glowSpreadOuter = 0
    var inset = 0

    private val borderRect: RectF

    /**
     * The OUTER blur mask keeps only the blur that spreads outward from the stroke, with
     * glowSpreadOuter as the blur radius.
     */
    private val glowOuterPaint: Paint
    private val borderPaint: Paint

    /**
     * Shared by both strokes and resolved in onSizeChanged, from cornerRadius or from the view
     * size.
     */
    private var borderRadius = 0f

    /**
     * Sizes are read through the application's resources rather than this view's context, and the
     * !! throws if getApplication() returns null. The paints are built after these reads because
     * they copy borderWidth and glowSpreadOuter as they stand at that moment.
     */
    init {

        // 首先赋值属性变量
        borderWidth = InitApplication.getApplication()!!.resources.getDimensionPixelSize(R.dimen.border_width)
        cornerRadius = InitApplication.getApplication()!!.resources.getDimensionPixelSize(R.dimen.corner_radius)
        glowSpreadOuter = InitApplication.getApplication()!!.resources.getDimensionPixelSize(R.dimen.glow_spread_outer)
        inset = InitApplication.getApplication()!!.resources.getDimensionPixelSize(R.dimen.inset)

        // 然后初始化 borderRect
        borderRect = RectF()

        // 初始化 paint 之前，先确保属性变量已经有值
        glowOuterPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth * 1f
            maskFilter = BlurMaskFilter(glowSpreadOuter * 1f, BlurMaskFilter.Blur.OUTER)
        }

        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth * 1f
        }

        // Children are not clipped to this layout's padding or bounds.
        clipToPadding = false
        clipChildren = false

        // 这是一个ViewGroup,需要自己描绘边框
        setWillNotDraw(false)
    }

    public override fun dispatchDraw(canvas: Canvas) {
        // super 之前是外面的光效
        canvas.save()
        // Drawn before super.dispatchDraw so that the children paint over any part of the glow
        // that falls under them.
        canvas.drawRoundRect(borderRect, borderRadius, borderRadius, glowOuterPaint)
        canvas.restore()

        // super 绘制子节点
        super.dispatchDraw(canvas)

        // super 之后绘制里面的边框
        canvas.drawRoundRect(borderRect, borderRadius, borderRadius, borderPaint)
    }

    /**
     * The stroke is centred on the edge of borderRect, so with an inset of 0 half of borderWidth
     * lies outside the view.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // 边框颜色：白色
        borderPaint.color = Color.WHITE

        // 外层光效颜色：F8D2A9，半透明
        val outerColor = Color.parseColor("#96F8D2A9")
        glowOuterPaint.color = outerColor

        // inset 控制中心矩形的缩进
        borderRect.set(
            inset.toFloat(), inset.toFloat(),
            w - inset.toFloat(), h - inset.toFloat()
        )

        // A positive cornerRadius is used as it is. Otherwise the radius is 5% of the shorter
        // side: w=400 and h=200 give 200 * 0.05 = 10 px.
        borderRadius = if (cornerRadius > 0) cornerRadius.toFloat() else min(w, h) * 0.05f
    }
}
