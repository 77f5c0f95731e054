/*
 * Draws a labelled grid over the whole view. In one mode it draws 11 evenly spaced horizontal
 * lines labelled 10 to 100 near the left edge. In the other it draws 21 vertical lines labelled 5
 * to 100 along the top. The constructor reads optional XML attributes into fields and copies them
 * into two shared paints, and onDraw picks the routine from gridType on every pass. The colour,
 * size and width setters update both the field and its paint, then invalidate so the change shows
 * on the next draw.
 */
package com.dradenor.yike.ai.teaching.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 绘制分度值网格的自定义View
 * 用于显示坐标系或刻度线网格
 */
class GridRatioView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 网格类型
    enum class GridType {
        HORIZONTAL,    // 水平网格（高度等分为10份）
        VERTICAL       // 垂直网格（宽度等分为20份）
    }

    // 默认网格类型
    private var gridType: GridType = GridType.HORIZONTAL


    // 网格线颜色
    private var gridColor: Int = Color.parseColor("#E0E0E0")

    // 标签文字颜色
    private var textColor: Int = Color.parseColor("#666666")

    // 标签文字大小
    private var textSize: Float = 36f

    // 网格线宽度
    private var lineWidth: Float = 2f

    // 标签文字边距
    private var textPadding: Float = 16f

    // 网格画笔
    private val gridPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 文字画笔
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // 从XML属性中读取配置
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.GridRatioView).apply {
                // The stored integer is used as an index into GridType.values(), so 0 selects
                // HORIZONTAL and 1 selects VERTICAL; when the attribute is absent, the current
                // ordinal keeps the default.
                gridType = GridType.values()[getInt(
                    R.styleable.GridRatioView_gridType, gridType.ordinal
                )]
                gridColor = getColor(R.styleable.GridRatioView_gridColor, gridColor)
                textColor = getColor(R.styleable.GridRatioView_textColor, textColor)
                textSize = getDimension(R.styleable.GridRatioView_textSize, textSize)
                lineWidth = getDimension(R.styleable.GridRatioView_lineWidth, lineWidth)
                textPadding = getDimension(R.styleable.GridRatioView_textPadding, textPadding)
                // Recycling must come after every attribute has been read, since the typed array
                // cannot be used afterwards.
                recycle()
            }
        }

        // 初始化网格画笔
        gridPaint.apply {
            color = gridColor
            strokeWidth = lineWidth
            style = Paint.Style.STROKE
        }

        // 初始化文字画笔
        textPaint.apply {
            color = textColor
            // Inside apply, a bare textSize would mean the paint's own property, so the qualifier
            // is needed to read the view's field.
            textSize = this@GridRatioView.textSize
            // With centred alignment, the x passed to drawText is the middle of each label, not
            // its left edge.
            textAlign = Paint.Align.CENTER
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        when (gridType) {
            GridType.HORIZONTAL -> drawHorizontalGrid(canvas)
            GridType.VERTICAL -> drawVerticalGrid(canvas)
        }
    }

    /**
     * 绘制水平网格：高度等分为10份，共11条水平线，标注y值（10, 20, 30...100）
     */
    private fun drawHorizontalGrid(canvas: Canvas) {
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()
        
        // 计算网格间距：高度等分为10份，共11条线（0-100）
        val lineCount = 10
        // For example, a height of 500 gives a spacing of 50, with lines at y = 0, 50, … 500.
        val gridSpacing = viewHeight / lineCount
        
        // 计算文字基线位置（相对格子垂直居中）
        val fontMetrics = Paint.FontMetrics()
        textPaint.getFontMetrics(fontMetrics)
        // This is the baseline offset that vertically centres text in one cell. For example, with
        // a spacing of 50, top = -30 and bottom = 8, the offset is 25 + 19 - 8 = 36.
        val textOffset = gridSpacing / 2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom

        for (i in 0..lineCount) {
            val y = i * gridSpacing

            // 绘制水平网格线
            canvas.drawLine(0f, y, viewWidth, y, gridPaint)

            // 绘制y值标签（10, 20...100）
            if (i > 0) { // 跳过第一个0
                // With the numbers above, the label for i = 1 sits at a baseline of (1 - 0.7) × 50
                // + 36 = 51, just below the first inner line. Its centre is at textPadding.
                val yValue = i * 10
                canvas.drawText(
                    yValue.toString(), textPadding, (i - 0.7f) * gridSpacing + textOffset, textPaint
                )
            }
        }
    }

    /**
     * 绘制垂直网格：宽度等分为20份，共21条垂直线，顶部标注x值（5, 10...100）
     */
    private fun drawVerticalGrid(canvas: Canvas) {
        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()

        // 计算网格间距：宽度等分为20份，共21条线（0-100）
        val lineCount = 20
        val gridSpacing = viewWidth / lineCount

        // 计算文字基线位置（在顶部）
        val fontMetrics = Paint.FontMetrics()
        textPaint.getFontMetrics(fontMetrics)
        // Placing the baseline at -top + textPadding puts the top of the text textPadding below
        // the view's top edge.
        val textOffset = -fontMetrics.top + textPadding

        for (i in 0..lineCount) {
            val x = i * gridSpacing

            // 绘制垂直网格线
            canvas.drawLine(x, 0f, x, viewHeight, gridPaint)

            // 绘制x值标签（5, 10, 15...100）
            if (i > 0) { // 跳过第一个0
                // For example, a width of 400 gives a spacing of 20. Label i = 1 reads 5 and is
                // centred at x = 16, slightly left of its line at x = 20.
                val xValue = i * 5
                canvas.drawText(
                    xValue.toString(), (i - 0.2f) * gridSpacing, textOffset, textPaint
                )
            }
        }
    }

    /**
     * 设置网格颜色
     *
     * @param color 颜色值
     */
    fun setGridColor(color: Int) {
        gridColor = color
        gridPaint.color = color
        // Changing the paint alone does not redraw the view; invalidate schedules a new onDraw.
        invalidate()
    }

    /**
     * 动态设置网格类型
     *
     * @param type 网格类型
     */
    fun setGridType(type: GridType) {
        gridType = type
        invalidate() // 重新绘制
    }

    /**
     * 设置文字颜色
     *
     * @param color 颜色值
     */
    fun setTextColor(color: Int) {
        textColor = color
        textPaint.color = color
        invalidate()
    }

    /**
     * 设置文字大小
     *
     * @param size 文字大小
     */
    fun setTextSize(size: Float) {
        textSize = size
        textPaint.textSize = size
        invalidate()
    }

    /**
     * 设置网格线宽度
     *
     * @param width 线宽
     */
    fun setLineWidth(width: Float) {
        lineWidth = width
        gridPaint.strokeWidth = width
        invalidate()
    }
}
