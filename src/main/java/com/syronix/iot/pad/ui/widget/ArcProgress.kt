/*
 * Draws a circular or partial ring gauge with a percentage-style number in its centre, and
 * animates the finished part up to the target progress one unit per frame. Attributes read in init
 * set colours, sizes, arc angle, max and progress; every setter stores its field and then calls
 * the overridden invalidate, which rebuilds both paints from the current fields before scheduling
 * a redraw. onMeasure sizes the arc's bounding rectangle, and onDraw reads it together with
 * mProgress and currentProgress. State survives configuration changes through a Bundle that wraps
 * the superclass state.
 */
package com.syronix.iot.pad.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcelable
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.baidu.media.ResourceUtils2
import com.syronix.iot.pad.ui.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

@Suppress("MemberVisibilityCanBePrivate")
open class ArcProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        // colors
        private val defaultUnfinishedColor = Color.rgb(72, 106, 176)
        private val defaultTextColor = Color.rgb(66, 145, 241)

        private const val defaultFinishedColor = Color.WHITE
        /**
         * 360 degrees draws a full ring; smaller values leave a gap centred at the top (see
         * onDraw).
         */
        private const val defaultArcAngle = 360F
        private const val defaultMax = 100

        private const val INSTANCE_STATE = "saved_instance"
        private const val INSTANCE_TEXT_COLOR = "text_color"
        private const val INSTANCE_TEXT_SIZE = "text_size"
        private const val INSTANCE_SUFFIX = "suffix"
        private const val INSTANCE_SUFFIX_TEXT_SIZE = "suffix_text_size"
        private const val INSTANCE_SUFFIX_TEXT_PADDING = "suffix_text_padding"
        private const val INSTANCE_MAX = "max"
        private const val INSTANCE_PROGRESS = "progress"
        private const val INSTANCE_ARC_ANGLE = "arc_angle"
        private const val INSTANCE_STROKE_WIDTH = "stroke_width"
        private const val INSTANCE_FINISHED_STROKE_COLOR = "finished_stroke_color"
        private const val INSTANCE_UNFINISHED_STROKE_COLOR = "unfinished_stroke_color"
    }

    private var mText: String? = null

    private var defaultTextSize: Float = ResourceUtils2.dp2px(18f).toFloat()
    private val minSize: Int = ResourceUtils2.dp2px(100f).toInt()
    private var mTextSize: Float = 0f

    private var defaultSuffixPadding: Float = 0f

    private val defaultSuffixText: String = "%"
    private var mSuffixText: String? = defaultSuffixText

    private var mTextColor = 0

    private var mMax = 0
    private var mProgress: Float = 0f
    /**
     * Integer value actually drawn; onDraw raises it by one per frame until it reaches mProgress,
     * so the number and finished arc count up.
     */
    private var currentProgress: Int = 0

    private val defaultStrokeWidth: Float = ResourceUtils2.dp2px(4f).toFloat()
    private var mStrokeWidth: Float = 0f

    private var finishedStrokeColor: Int = 0

    private var unfinishedStrokeColor: Int = 0

    private var mArcAngle: Float = 0f

    private val rectF = RectF()

    private var paint: Paint? = null
    private var textPaint: Paint? = null

    /**
     * getDefaultSize in onMeasure uses these 100dp minimums when a measure spec is UNSPECIFIED.
     */
    override fun getSuggestedMinimumHeight(): Int = minSize

    override fun getSuggestedMinimumWidth(): Int = minSize

    init {
        defaultTextSize = ResourceUtils2.dp2px(40f).toFloat()
        defaultSuffixPadding = ResourceUtils2.dp2px(4f).toFloat()
        val attributes: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ArcProgress,
            defStyleAttr,
            0
        )
        initByAttributes(attributes)
        attributes.recycle()
        initPainters()

    }

    fun initByAttributes(attributes: TypedArray) {
        finishedStrokeColor = attributes.getColor(R.styleable.ArcProgress_arc_finished_color, defaultFinishedColor)
        unfinishedStrokeColor =
            attributes.getColor(R.styleable.ArcProgress_arc_unfinished_color, defaultUnfinishedColor)
        // indices 10 and 11 of the ArcProgress styleable: text color and text size
        mTextColor = attributes.getColor(10, defaultTextColor)
        mTextSize = attributes.getDimension(11, defaultTextSize)
        mArcAngle = attributes.getFloat(R.styleable.ArcProgress_arc_angle, defaultArcAngle)
        // setMax runs before setProgress because the progress wrap-around in setProgress divides
        // by mMax.
        setMax(attributes.getInt(R.styleable.ArcProgress_arc_max, defaultMax))
        setProgress(attributes.getFloat(R.styleable.ArcProgress_arc_progress, 0f))
        mStrokeWidth = attributes.getDimension(R.styleable.ArcProgress_arc_stroke_width, defaultStrokeWidth)

        // A null or empty suffix attribute falls back to "%".
        mSuffixText =
            if (TextUtils.isEmpty(attributes.getString(R.styleable.ArcProgress_arc_suffix_text))) {
                defaultSuffixText
            } else {
                attributes.getString(R.styleable.ArcProgress_arc_suffix_text)
            }
    }

    private fun initPainters() {
        textPaint = TextPaint().apply {
            color = mTextColor
            textSize = this@ArcProgress.mTextSize
            isAntiAlias = true
        }

        paint = Paint().apply {
            color = defaultUnfinishedColor
            isAntiAlias = true
            strokeWidth = this@ArcProgress.mStrokeWidth
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }
    }

    /**
     * Every setter relies on this to push new text size, colour and stroke width into the paints
     * before the redraw.
     */
    override fun invalidate() {
        initPainters()
        super.invalidate()
    }

    fun getArcAngle(): Float {
        return mArcAngle
    }

    fun setArcAngle(arcAngle: Float) {
        this.mArcAngle = arcAngle
        invalidate()
    }

    fun getMax(): Int {
        return mMax
    }

    /**
     * Values of zero or below are ignored and the previous max is kept.
     */
    fun setMax(max: Int) {
        if (max > 0) {
            this.mMax = max
            invalidate()
        }
    }

    fun getProgress(): Float {
        return mProgress
    }

    fun setProgress(progress: Float) {
        // Rounds to at most two decimals, for example 33.3333 becomes 33.33; US symbols keep '.'
        // as the separator so toFloat can parse the result.
        this.mProgress = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US)).format(progress.toDouble()).toFloat()
        if (this.mProgress > mMax) {
            // Values above max wrap around, for example 150 with max 100 becomes 50; exactly 100
            // stays 100.
            this.mProgress %= mMax
        }
        if (currentProgress > mProgress) {
            // When the new target is lower, the animation snaps down to its integer part; when it
            // is higher, counting continues upward from the current value.
            currentProgress = mProgress.toInt()
        }
        invalidate()
    }

    fun getStrokeWidth(): Float {
        return mStrokeWidth
    }

    fun setStrokeWidth(strokeWidth: Float) {
        this.mStrokeWidth = strokeWidth
        invalidate()
    }

    fun getText(): String? {
        return mText
    }

    fun setText(text: String?) {
        this.mText = text
        invalidate()
    }

    fun getTextColor(): Int {
        return mTextColor
    }

    fun setTextColor(textColor: Int) {
        this.mTextColor = textColor
        invalidate()
    }

    fun getTextSize(): Float {
        return mTextSize
    }

    fun setTextSize(textSize: Float) {
        this.mTextSize = textSize
        invalidate()
    }

    fun getSuffixText(): String? {
        return mSuffixText
    }

    fun setSuffixText(suffixText: String?) {
        this.mSuffixText = suffixText
        invalidate()
    }

    fun getUnfinishedStrokeColor(): Int {
        return unfinishedStrokeColor
    }

    fun setUnfinishedStrokeColor(@ColorInt unfinishedStrokeColor: Int) {
        this.unfinishedStrokeColor = unfinishedStrokeColor
        invalidate()
    }

    fun getFinishedStrokeColor(): Int {
        return finishedStrokeColor
    }

    fun setFinishedStrokeColor(@ColorInt finishedStrokeColor: Int) {
        this.finishedStrokeColor = finishedStrokeColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Angles run clockwise from 3 o'clock, so 90 is straight down: arcAngle 270 gives start
        // -45, and the 270 degree sweep ends at 225, leaving the 90 degree gap centred at the top;
        // arcAngle 360 starts at -90, the top.
        val startAngle: Float = 90 - mArcAngle / 2f
        val unfinishedSweepAngle: Float = mArcAngle
        // Example: currentProgress 50, max 100, arc 360 gives a 180 degree finished sweep.
        val finishedSweepAngle: Float = currentProgress.toFloat() / mMax * mArcAngle
        // When progress is exactly zero the finished arc starts at 0.01 degrees; setProgress has
        // then lowered currentProgress to 0, so its sweep is 0.
        val finishedStartAngle: Float = if (mProgress == 0F) 0.01F else startAngle

        paint?.let { paint ->
            paint.color = unfinishedStrokeColor
            canvas.drawArc(rectF, startAngle, unfinishedSweepAngle, false, paint)
            // draw finished bar
            paint.color = finishedStrokeColor
            canvas.drawArc(rectF, finishedStartAngle, finishedSweepAngle, false, paint)
        }

        // draw text
        val text = currentProgress.toString()
        if (!TextUtils.isEmpty(text)) {
            // We draw the text in the middle
            textPaint?.let { paint ->
                paint.color = mTextColor
                paint.textSize = mTextSize
                // ascent is negative, so this sum is minus the visible glyph height; for example
                // ascent -30 and descent 8 give -22, and in a 200px view the baseline lands at
                // 111, centring the glyphs vertically.
                val textHeight = (paint.descent() + paint.ascent())
                val verticalTextOffset = (height - textHeight) / 2
                // The number and suffix are measured together so the combined string is centred
                // horizontally.
                val textWidth = paint.measureText(text + mSuffixText)

                canvas.drawText(
                    text + mSuffixText,
                    (width - textWidth) / 2,
                    verticalTextOffset,
                    paint
                )
            }
        }
        // Each drawn frame moves the animation one step and requests another frame, until
        // currentProgress is no longer below mProgress.
        if (currentProgress < mProgress) {
            currentProgress += 1
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            View.getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        )
        val width = measuredWidth
        // Insets by half the stroke width so the stroke stays inside the view; width 200 and
        // stroke 8 give 4 to 196. The rectangle is recomputed only when measuring.
        rectF.set(
            mStrokeWidth / 2f,
            mStrokeWidth / 2f,
            width - mStrokeWidth / 2f,
            measuredHeight - mStrokeWidth / 2f
        )
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is Bundle) {
            mStrokeWidth = state.getFloat(INSTANCE_STROKE_WIDTH)
            mTextSize = state.getFloat(INSTANCE_TEXT_SIZE)
            mTextColor = state.getInt(INSTANCE_TEXT_COLOR)
            // Restored in the same max-then-progress order as initialisation, so the wrap-around
            // uses the restored max.
            setMax(state.getInt(INSTANCE_MAX))
            setProgress(state.getFloat(INSTANCE_PROGRESS))
            finishedStrokeColor = state.getInt(INSTANCE_FINISHED_STROKE_COLOR)
            unfinishedStrokeColor = state.getInt(INSTANCE_UNFINISHED_STROKE_COLOR)
            mSuffixText = state.getString(INSTANCE_SUFFIX)
            mArcAngle = state.getFloat(INSTANCE_ARC_ANGLE)
            // The fields above are assigned directly without invalidate, so the paints are rebuilt
            // here.
            initPainters()
            super.onRestoreInstanceState(state.getParcelable(INSTANCE_STATE))
            return
        }
        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            // The superclass state is nested under its own key and unwrapped again in
            // onRestoreInstanceState.
            putParcelable(INSTANCE_STATE, super.onSaveInstanceState())
            putFloat(INSTANCE_STROKE_WIDTH, mStrokeWidth)
            putFloat(INSTANCE_TEXT_SIZE, mTextSize)
            putInt(INSTANCE_TEXT_COLOR, mTextColor)
            putFloat(INSTANCE_PROGRESS, mProgress)
            putInt(INSTANCE_MAX, mMax)
            putInt(INSTANCE_FINISHED_STROKE_COLOR, finishedStrokeColor)
            putInt(INSTANCE_UNFINISHED_STROKE_COLOR, unfinishedStrokeColor)
            putFloat(INSTANCE_ARC_ANGLE, mArcAngle)
            putString(INSTANCE_SUFFIX, mSuffixText)
        }
    }

    /**
     * Stores the string form of mProgress, for example 42.5 becomes "42.5", and redraws.
     */
    fun setDefaultText() {
        this.mText = mProgress.toString()
        invalidate()
    }
}
