/*
 * Draws a dashed rule under every line of a TextView's text and hides a two-character prefix in
 * front of the text. Construction reads the dash color, thickness, dash length and gap from the
 * attribute set. It builds a stroke paint with a DashPathEffect from them and adds bottom padding
 * so the last rule has room. Each draw lets the base class render the text first, then lays one
 * horizontal path per line, placed from the line bounds.
 */
package com.dradenor.yike.mvp.plugin.onwall.write

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

class DashTextView : AppCompatTextView {

    private var mPath: Path = Path()
    /**
     * Set only by initPaint, which every constructor reaches through initView before the first
     * draw.
     */
    private lateinit var mPaint: Paint
    //虚线的宽度
    private var dashLineWidth = 0f
    //虚线的间隔
    private var dashInterval = 0f
    //虚线的颜色
    private var dashColor = 0
    //虚线的厚度
    private var dashLineThickness = 0f

    private fun initPaint() {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG) // 实例化画笔
        paint.color = dashColor // 设置颜色
        paint.strokeWidth = dashLineThickness // 设置宽度
        paint.style = Paint.Style.STROKE // 设置样式

        paint.pathEffect = DashPathEffect(floatArrayOf(dashLineWidth, dashInterval), 0f)
        mPaint = paint
        // Left, top and right padding are zeroed. The bottom gets the extra line spacing plus 2
        // px, so the last line's rule, drawn half the spacing below its bounds, is not clipped.
        setPadding(0, 0, 0, lineSpacingExtra.toInt() + 2)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, intArrayOf(2130969136,
                    2130969138, 2130969139, 2130969140))
            // 分别获取各个属性
            dashColor = typedArray.getColor(0, currentTextColor)
            // Indices follow the order of the id array above. Unset values default to the current
            // text color, 2 px thickness, 10 px dashes and 10 px gaps.
            dashLineThickness = typedArray.getDimensionPixelSize(2, 2).toFloat()
            dashLineWidth = typedArray.getDimensionPixelSize(3, 10).toFloat()
            dashInterval = typedArray.getDimensionPixelSize(1, 10).toFloat()
            // 把获得TypedArray回收掉
            typedArray.recycle()
        }
        initPaint()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {

        super.onDraw(canvas)
        mPath.reset() // 清除掉曾经设置的属性和保留的内部数据，

        val lineCount: Int = this.lineCount // 获取文本的行数
        val bounds: Rect = Rect()
        if (lineCount == 1) {
            getLineBounds(0, bounds)
            val drawLine = (bounds.bottom + lineSpacingExtra / 2).toFloat()
            mPath.moveTo(0f, drawLine)
            mPath.lineTo(getWidth().toFloat(), drawLine)
            canvas.drawPath(mPath, mPaint)
        } else if (lineCount > 1) {
            for (i in 0 until lineCount) {
                getLineBounds(i, bounds)

                // Lines before the last get their rule half the extra spacing above the bound's
                // bottom, and the last line gets it half below. With spacing 8 and bottom 100 that
                // gives 96 and 104.
                var drawLine = bounds.bottom.toFloat() - getLineSpacingExtra() / 2
                if (i == lineCount - 1) {
                    drawLine = bounds.bottom + getLineSpacingExtra() / 2
                }
                mPath.moveTo(0f, drawLine)
                mPath.lineTo(getWidth().toFloat(), drawLine)
                canvas.drawPath(mPath, mPaint)
            }
        }
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // The two prefix characters are painted transparent, so they take up width like an indent
        // but stay invisible. Text read back from the view includes them.
        val spanStr = SpannableString("缩进$text")
        spanStr.setSpan(ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        super.setText(spanStr, type)
    }
}
