/*
 * A single-line text view that draws its text and, when the text is wider than the view, scrolls
 * it sideways in a loop. The view measures and draws the text with a shared TextPaint, and hands
 * timing to the nested Marquee class. Marquee computes offsets from the view's width and text
 * width. It advances them on Choreographer frame callbacks and calls invalidate so onDraw can
 * translate the canvas. Size changes set a flag that onDraw consumes to restart the scroll with
 * fresh offsets. Marquee holds the view only through a WeakReference.
 */
package com.syronix.iot.pad.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.SystemClock
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Choreographer
import android.view.View
import androidx.annotation.ColorInt
import java.lang.ref.WeakReference

class MarqueeTextView : View {
    /**
     * Created on first access, so Marquee's init reads scrollSpeed at that moment; later speed
     * changes don't reach an existing Marquee.
     */
    private val marqueeLazy: Lazy<Marquee?> = lazy { Marquee(this) }

    /** 是否自动跑马灯  */
    private var isAutoMarquee = true

    private var defaultBottomSpacing = 0
    /**
     * Pause in milliseconds between the end of one scroll pass and the start of the next.
     */
    private var scrollIntervalDurationMS = DEFAULT_MARQUEE_DELAY
    /**
     * In dp per second; Marquee converts it to pixels once using the screen density.
     */
    private var scrollSpeed = DEFAULT_MARQUEE_DP_PER_SECOND
    private var text = ""

    @ColorInt
    internal var textColor = TX_COLOR

    /**
     * Default of 14sp converted to pixels; getAttrs may overwrite it before the paint is built.
     */
    internal var textSize: Float = getRawSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE)
    private var textWidth = 0f
    private var restartMarquee = false
    private var isMarquee = true
    /**
     * Caps the measured width only in AT_MOST mode.
     */
    private var maxWidth = Int.MAX_VALUE
    internal var textStyle: Int = Typeface.NORMAL

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        getAttrs(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        getAttrs(context, attributeSet)
    }

    /**
     * Each value is read by its index in the array below, so the index order and the array order
     * must stay in step.
     */
    private fun getAttrs(context: Context, attributeSet: AttributeSet?) {
        // MarqueeTextView 的自定义属性
        val typedArray = context.obtainStyledAttributes(
            attributeSet, intArrayOf(
                2130969515,
                2130969753,
                2130969754,
                2130969755,
                2130969756,
                2130969757,
                2130969758,
                2130969759
            )
        )
        // A missing attribute gives scale 1.0, which is 30 dp/s.
        setScrollSpeed(typedArray.getFloat(3, 1.0f))
        scrollIntervalDurationMS =
            typedArray.getInteger(2, DEFAULT_MARQUEE_DELAY.toInt()).toLong()
        textColor = typedArray.getColor(5, TX_COLOR)
        textSize = typedArray.getDimensionPixelSize(
            6,
            getRawSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE).toInt()
        ).toFloat()
        maxWidth = typedArray.getDimensionPixelSize(1, Int.MAX_VALUE)
        textStyle = typedArray.getInt(7, Typeface.NORMAL)
        val string = typedArray.getString(4)
        val autoMarquee = typedArray.getBoolean(0, true)
        if (!string.isNullOrEmpty()) {
            // This runs after color, size and style are set, so the first access to textPaint
            // builds the paint from the XML values.
            setText(string, autoMarquee)
        }
        typedArray.recycle()
    }

    private fun getRawSize(unit: Int, size: Float): Float {
        // Falls back to system display metrics when no context is available.
        val resources = if (context == null) Resources.getSystem() else context.resources
        return TypedValue.applyDimension(unit, size, resources.displayMetrics)
    }

    /**
     * Maps the distance between two offsets to a strength from 0 to 1. For example, with a fading
     * length of 20 px and positions 10 px apart, the strength is 0.5; any gap over 20 px gives 1.
     */
    private fun getHorizontalFadingEdgeStrength(position1: Float, position2: Float): Float {
        val faddingLength = getHorizontalFadingEdgeLength()
        if (faddingLength == 0) {
            return 0.0f
        }
        return if (Math.abs(position1 - position2) > faddingLength.toFloat()) {
            1.0f
        } else Math.abs(position1 - position2) / faddingLength.toFloat()
    }

    public override fun getLeftFadingEdgeStrength(): Float {
        if (!isMarquee) {
            return 0.0f
        }
        // The left edge fades only while scrolling has not yet passed fadeEndOffset; once past it,
        // the left edge stays sharp.
        if (!marquee.isStopped) {
            return if (marquee.isBeforeFadeEnd) {
                getHorizontalFadingEdgeStrength(marquee.scrollOffset.toFloat(), 0.0f)
            } else 0.0f
        }
        return super.getLeftFadingEdgeStrength()
    }

    public override fun getRightFadingEdgeStrength(): Float {
        if (!isMarquee) {
            return 0.0f
        }
        if (!marquee.isStopped) {
            // The right fade weakens as scrollOffset nears maxOffset.
            return getHorizontalFadingEdgeStrength(
                marquee.maxOffset,
                marquee.scrollOffset
            )
        }
        return super.getRightFadingEdgeStrength()
    }

    /**
     * 设置文案
     * @param isAutoMarquee 是否自动滚动
     */
    fun setText(text: String, isAutoMarquee: Boolean = true) {
        this.text = text
        // textWidth takes bounds.right rather than width(), so it includes the glyphs' left
        // bearing.
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        textWidth = textBounds.right.toFloat()
        // The gap between ascent and top is added to the measured height as extra bottom room.
        defaultBottomSpacing = Math.abs(textPaint.fontMetrics.ascent - textPaint.fontMetrics.top)
            .toInt()
        // Stopping first clears any pending frame callbacks and resets the offset before the new
        // text may start scrolling.
        stopMarquee()
        this.isAutoMarquee = isAutoMarquee
        if (isAutoMarquee) {
            startMarquee()
        }
    }

    fun setTextColor(color: Int) {
        this.textPaint.color = color
    }

    fun setTextTypeface(typeface: Typeface) {
        textPaint.typeface = typeface
    }

    fun setTextSize(size: Float) {
        textPaint.textSize = size
    }

    /**
     * 调整速度
     * @param scrollSpeedScale 传1为正常（30dp/s）
     */
    fun setScrollSpeed(scrollSpeedScale: Float) {
        // A zero or negative scale falls back to the base speed instead of freezing or reversing
        // the scroll.
        scrollSpeed = if (scrollSpeedScale <= 0.0f) {
            DEFAULT_MARQUEE_DP_PER_SECOND
        } else {
            scrollSpeedScale * DEFAULT_MARQUEE_DP_PER_SECOND
        }
    }

    /**
     * 每轮滚动结束后的停顿时长
     * @param duration 毫秒
     */
    fun setScrollIntervalDuration(duration: Long) {
        scrollIntervalDurationMS = duration
    }

    private val textBounds: Rect
        get() = textBoundsLazy.value


    private val textPaint: TextPaint
        get() = textPaintLazy.value!!

    private val mRect: Rect
        get() = mRectLazy.value!!

    private val marquee: Marquee
        get() = marqueeLazy.value!!

    private fun measureHeight(heightMeasureSpec: Int): Int {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val size = MeasureSpec.getSize(heightMeasureSpec)
        val height = ((textPaint.fontMetrics.bottom - textPaint.fontMetrics.top).toInt()
                + paddingTop + paddingBottom + defaultBottomSpacing)
        if (mode == MeasureSpec.AT_MOST) {
            return height.coerceAtMost(size)
        }

        return if (mode == MeasureSpec.EXACTLY) {
            size
        } else height
    }

    private fun measureWidth(widthMeasureSpec: Int): Int {
        // Sets the clip rectangle (left, top, right, bottom) that onDraw applies, bounding the
        // text plus padding.
        mRect[paddingLeft, paddingTop, (textWidth + paddingRight).toInt()] =
            paddingBottom + (textBounds.height() + Math.abs(textBounds.top))
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val size = MeasureSpec.getSize(widthMeasureSpec)
        val contentWidth = textBounds.right + paddingLeft + paddingRight + textBounds.left

        return if (mode == MeasureSpec.AT_MOST) {
            // Takes the smallest of the content width, the parent limit and maxWidth.
            contentWidth.coerceAtMost(size.coerceAtMost(maxWidth))
        } else if (mode == MeasureSpec.EXACTLY) {
            size
        } else contentWidth
    }

    fun startMarquee() {
        isAutoMarquee = true
        // Before the first layout, width is 0, so isMarquee stays false until onMeasure recomputes
        // it.
        setIsMarquee(width)
        isHorizontalFadingEdgeEnabled = true
        requestLayout()
        invalidate()
        marquee.start(-1)
    }

    fun stopMarquee() {
        isAutoMarquee = false
        setHorizontalFadingEdgeEnabled(false)
        requestLayout()
        invalidate()
        if (!marquee.isStopped) {
            marquee.stop()
        }
    }

    private fun restartMarqueeIfNeeded() {
        if (restartMarquee) {
            restartMarquee = false
            setHorizontalFadingEdgeEnabled(true)
            marquee.start(-1)
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The restart is deferred to the next onDraw so that Marquee.start reads the new width.
        if (width > 0) {
            restartMarquee = true
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureHeight = measureHeight(heightMeasureSpec)
        val measureWidth = measureWidth(widthMeasureSpec)
        setIsMarquee(measureWidth)
        setMeasuredDimension(measureWidth, measureHeight)
    }

    private fun setIsMarquee(viewWidth: Int) {
        // Scrolling applies only when auto-marquee is on and the text is wider than the view; for
        // example, a 600 px text in a 300 px view scrolls.
        isMarquee = !(viewWidth >= textWidth || !isAutoMarquee)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        restartMarqueeIfNeeded()
        // The clip is applied before save, so restore does not remove it.
        canvas.clipRect(mRect)
        canvas.save()
        if (marquee.isRunning) {
            canvas.translate(-marquee.scrollOffset.toFloat(), 0.0f)
        }
        canvas.drawText(
            this.text,
            paddingLeft.toFloat(),
            paddingTop.toFloat() + textBounds.height().toFloat(),
            textPaint
        )
        // The second copy sits gap pixels after the first, so it fills the space the first copy
        // leaves as it slides out.
        if (marquee.isSecondCopyVisible) {
            canvas.translate(marquee.gap.toFloat(), 0.0f)
            canvas.drawText(
                this.text,
                paddingLeft.toFloat(),
                paddingTop.toFloat() + textBounds.height().toFloat(),
                textPaint
            )
        }
        canvas.restore()
    }

    class Marquee constructor(view: MarqueeTextView) {
        /**
         * A count of -1 never decreases, which keeps the loop going forever; a positive count
         * drops by one per pass until start(0) stops it.
         */
        private var repeatCount = 0

        /** 上一帧时间戳  */
        private var lastFrameTime: Long = 0

        /** 滚动偏移量：作用于第一段文本  */
        var scrollOffset = 0f
            private set

        /** 第二段文本与第一段的间距  */
        var gap = 0f
            private set

        /** 循环偏移量：超过此值后开始绘制第二段文本  */
        private var wrapOffset = 0f

        /** 左侧渐隐的分界偏移：不超过此值时显示左侧渐隐 */
        private var fadeEndOffset = 0f

        /** 右侧渐隐计算所用的最大偏移量  */
        var maxOffset = 0f
            private set

        /** 播放完的最后位置  */
        private var scrollEnd = 0f

        /** 0=停止，1=准备中，2=运行中  */
        private var state: Byte = 0
        /**
         * Pixels per second, fixed at construction.
         */
        private val scrollSpeedPx: Float
        private val viewRef: WeakReference<MarqueeTextView>
        private val choreographer: Choreographer
        private val startCallback = Choreographer.FrameCallback { frameTimeNanos ->
            state = MARQUEE_RUNNING
            // 记录起始帧时间
            lastFrameTime = frameTime
            advanceScroll()
        }
        private val frameCallback = Choreographer.FrameCallback {
            advanceScroll()
        }
        private val loopCallback: Choreographer.FrameCallback = Choreographer.FrameCallback { frameTimeNanos ->
            if(state==MARQUEE_RUNNING){
                // With start(2), the first loop leaves a count of 1 and the second leaves 0, so
                // the text scrolls two passes.
                if(repeatCount>=0){
                    repeatCount--
                }
                start(repeatCount)
            }
        }

        /** 通过反射读取Choreographer当前帧的时间  */
        private val frameTime: Long
            get() {
                try {
                    // Reads Choreographer's frame time in milliseconds by reflection; on any
                    // failure it uses uptimeMillis, which is also milliseconds.
                    val method = choreographer.javaClass.getDeclaredMethod(METHOD_GET_FRAME_TIME)
                    method.isAccessible = true
                    return method.invoke(choreographer) as Long
                } catch (e: Exception) {
                    e.printStackTrace()
                    return SystemClock.uptimeMillis()
                }
            }

        val isRunning: Boolean
            get() = state == MARQUEE_RUNNING

        val isStopped: Boolean
            get() = state.toInt() == 0

        /** 是否在渐隐结束区域之前（用于渐隐效果判断）  */
        val isBeforeFadeEnd: Boolean
            get() = scrollOffset <= fadeEndOffset

        /**
         * Only true while running and after the first copy has scrolled past wrapOffset.
         */
        val isSecondCopyVisible: Boolean
            get() = state.toInt() == 2 && scrollOffset > wrapOffset

        /**
         * 开始滚动
         * @param repeatLimit 循环次数，-1=无限循环，>0=指定次数
         */
        fun start(repeatLimit: Int) {
            if (repeatLimit == 0) {
                stop()
                return
            }
            this.repeatCount = repeatLimit
            val view = viewRef.get() ?: return
            // The state stays "preparing" until startCallback runs on the next frame, and no
            // translation is drawn until then.
            state = 1
            scrollOffset = 0.0f
            val availableWidth =
                view.width - view.paddingLeft - view.paddingRight
            val width = view.textWidth
            // For example, with 300 px available and 600 px text: wrapOffset is 400, scrollEnd is
            // 700, gap is 700, fadeEndOffset is 650 and maxOffset is 1600. At scrollEnd the second
            // copy lands exactly where the first began, so the loop looks seamless.
            wrapOffset = (width - availableWidth.toFloat()) + (availableWidth.toFloat() / 3.0f)
            scrollEnd = wrapOffset + availableWidth.toFloat()
            gap = (availableWidth.toFloat() / 3.0f) + width
            fadeEndOffset = (availableWidth.toFloat() / 6.0f) + width
            maxOffset = wrapOffset + width + width
            view.invalidate()
            // 延迟启动滚动（通过请求VSync）
            choreographer.postFrameCallback(startCallback)
        }

        /** 停止滚动并重置偏移量  */
        fun stop() {
            state = 0
            // 清除所有待执行的帧回调
            choreographer.removeFrameCallback(startCallback)
            choreographer.removeFrameCallback(loopCallback)
            choreographer.removeFrameCallback(frameCallback)
            resetScrollOffset()
        }

        /** 重置滚动偏移量  */
        private fun resetScrollOffset() {
            scrollOffset = 0.0f
            val textview = viewRef.get()
            textview?.invalidate()
        }

        /** 推进滚动：基于帧时间计算偏移量增量  */
        fun advanceScroll() {
            // Callbacks that fire after stop() or before startCallback do nothing.
            if (state.toInt() != 2) {
                return
            }
            choreographer.removeFrameCallback(frameCallback)
            val view = viewRef.get() ?: return
            // While the text fits, no next frame is posted, so scrolling halts until start runs
            // again.
            if (!view.isMarquee) {
                return
            }
            val frameTimeNanos = frameTime
            val delta = frameTimeNanos - lastFrameTime
            lastFrameTime = frameTimeNanos
            // The delta is in milliseconds. At 30 dp/s on a density-2 screen (60 px/s), a 16 ms
            // frame adds 0.96 px.
            val scrollDelta = (delta.toFloat() / 1000.0f) * scrollSpeedPx
            scrollOffset += scrollDelta
            // Clamps at scrollEnd, then waits scrollIntervalDurationMS before loopCallback starts
            // the next pass.
            if (scrollOffset > scrollEnd) {
                scrollOffset = scrollEnd
                choreographer.postFrameCallbackDelayed(loopCallback, view.scrollIntervalDurationMS)
            } else {
                choreographer.postFrameCallback(frameCallback)
            }
            view.invalidate()
        }

        init {
            // Speed in px/s equals dp/s times density.
            val density = view.context.resources.displayMetrics.density
            this.scrollSpeedPx = view.scrollSpeed * density
            this.viewRef = WeakReference<MarqueeTextView>(view)
            this.choreographer = Choreographer.getInstance()
        }
    }

    companion object {
        private val TX_COLOR = Color.BLACK
        private const val MARQUEE_STOPPED: Byte = 0
        private const val MARQUEE_STARTING: Byte = 1
        private const val MARQUEE_RUNNING: Byte = 2
        private const val METHOD_GET_FRAME_TIME = "getFrameTime"

        // 默认值
        private const val DEFAULT_MARQUEE_DP_PER_SECOND = 30.0f
        private const val DEFAULT_MARQUEE_DELAY = 1200L
        private const val DEFAULT_TEXT_SIZE = 14f
    }

    private val textBoundsLazy: Lazy<Rect> = lazy { Rect() }

    /** 文字画笔（默认黑色、14sp）  */
    private val textPaintLazy: Lazy<TextPaint?> = lazy {
        val paint = TextPaint()
        paint.color = textColor
        paint.textSize = textSize
        paint.typeface = when (textStyle) {
            Typeface.BOLD -> Typeface.DEFAULT_BOLD
            Typeface.ITALIC -> Typeface.create(Typeface.DEFAULT, Typeface.ITALIC)
            else -> Typeface.DEFAULT
        }
        paint
    }

    /** 绘制时的裁剪区域  */
    private val mRectLazy: Lazy<Rect?> = lazy { Rect() }

}
