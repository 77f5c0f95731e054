/*
 * Draws a circular progress indicator: a filled outer disc, a filled inner disc on top of it and,
 * while drawing is enabled, a stroked arc whose length follows the current progress out of 100.
 * Colors, radii, stroke width and starting values come from XML attributes in init. playAnimation
 * chains two linear ValueAnimators: the first runs for 2s, and its end callback starts the second,
 * which runs for 4s, unless the canceled flag is set. Both animators feed one update listener that
 * stores the value and requests a redraw. The arc bounds are created on the first onMeasure.
 */
package com.dradenor.fusesearch.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.content.ContextCompat

import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.ui.util.ScreenUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.fusesearch.R

@SuppressLint("CustomViewStyleable")
class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    /**
     * One Paint is shared by all three draws in onDraw, so color and style are set again before
     * each draw.
     */
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mInsideBottomColor = 0xffffffff.toInt()
    private var mOutsideBottomColor = 0xff343434.toInt()
    private var mOutsideTopColor = 0xff725c

    /**
     * These are dp defaults passed through dp2px at construction, and init overwrites all three.
     */
    private var mInsideRadius = ScreenUtil.dp2px(BaseAppManager.getApplication(), 26.5f).toFloat() // 内部圆半径
    private var mOutsideRadius = ScreenUtil.dp2px(BaseAppManager.getApplication(), 35f).toFloat() // 外部圆半径
    private var mProgressWidth = ScreenUtil.dp2px(BaseAppManager.getApplication(), 8.5f).toFloat() // 外部progress的宽度

    /**
     * Starts as the max attribute, but playAnimation overwrites it with the first-phase target and
     * cancelAnimation sets it to zero; onDraw does not read it, because the arc is always scaled
     * to 100.
     */
    private var mMaxProgress = 100f
    /**
     * When false, onDraw paints only the two discs, and only playAnimation sets it back to true.
     */
    private var mDrawProgress = true
    private var mCurProgress = 0f
    private var mDirection = 0

    /**
     * Arc bounds, set in onMeasure; while it is null, onDraw skips the arc.
     */
    private var mOval: RectF? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView)
        mInsideBottomColor = ta.getColor(R.styleable.CircleProgressView_inside_bottom_color, mInsideBottomColor)
        mOutsideBottomColor = ta.getColor(R.styleable.CircleProgressView_outside_bottom_color, mOutsideBottomColor)
        mOutsideTopColor = ta.getColor(R.styleable.CircleProgressView_outside_top_color,
                ContextCompat.getColor(context, R.color.result_progress_color))
        // Each float attribute is read as a dp value and then passed through dp2px; the same
        // variable is reused for the outside radius and the progress width.
        var defaultInsideRadius = ta.getFloat(R.styleable.CircleProgressView_inside_radius, 26.5f)
        mInsideRadius = ScreenUtil.dp2px(BaseAppManager.getApplication(), defaultInsideRadius).toFloat()

        defaultInsideRadius = ta.getFloat(R.styleable.CircleProgressView_outside_radius, 35f)
        mOutsideRadius = ScreenUtil.dp2px(BaseAppManager.getApplication(), defaultInsideRadius).toFloat()

        defaultInsideRadius = ta.getFloat(R.styleable.CircleProgressView_outside_progress_width, 8.5f)
        mProgressWidth = ScreenUtil.dp2px(BaseAppManager.getApplication(), defaultInsideRadius).toFloat()

        mMaxProgress = ta.getFloat(R.styleable.CircleProgressView_max, 100f)
        mCurProgress = ta.getFloat(R.styleable.CircleProgressView_progress, 0f)
        mDirection = ta.getInt(R.styleable.CircleProgressView_progressDirection, 0)
        // recycle hands the TypedArray back, so ta must not be read after this line.
        ta.recycle()
    }

    private var mFirstAnimator: ValueAnimator? = null
    private var mSecondAnimator: ValueAnimator? = null

    /**
     * pauseAnimation and cancelAnimation set this flag because ValueAnimator.cancel also delivers
     * onAnimationEnd; without the flag, that callback would start the second phase.
     */
    private var mIsCanceled = false

    /**
     * 先用2s从起始进度线性播放到目标进度，再用4s线性播放到100
     */
    fun playAnimation(startProgress: Float, endProgress: Float) {
        // If PatchProxy.proxy reports isSupported, the method returns without running its body;
        // every method and listener in the class opens with this same check.
        if (PatchProxy.proxy(arrayOf(startProgress, endProgress), this, changeQuickRedirect, false, 50862, arrayOf(Float::class.java, Float::class.java), Void.TYPE).isSupported) {
            return
        }
        mDrawProgress = true
        mCurProgress = startProgress
        mMaxProgress = endProgress
        // The first animator is cancelled before the second because cancelling it fires its end
        // listener while mIsCanceled may still be false; that can start the old second animator,
        // which the next line then stops.
        mFirstAnimator?.cancel()
        mSecondAnimator?.cancel()
        mIsCanceled = false
        // Each call builds new animators and listeners, so for example play(20, 60) runs from 20
        // to 60 in 2s and then from 60 to 100 in 4s.
        mFirstAnimator = ValueAnimator.ofFloat(startProgress, endProgress)

        mSecondAnimator = ValueAnimator.ofFloat(endProgress, 100f)
        mSecondAnimator?.duration = 4000
        mSecondAnimator?.interpolator = LinearInterpolator()
        mFirstAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (PatchProxy.proxy(arrayOf<Any>(animation), this, changeQuickRedirect, false, 50871, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                    return
                }
                super.onAnimationEnd(animation)
                if (!mIsCanceled) {
                    mSecondAnimator?.start()
                }
            }
        })
        mFirstAnimator?.addUpdateListener(updateListener)
        mSecondAnimator?.addUpdateListener(updateListener)

        mFirstAnimator?.duration = 2000
        mFirstAnimator?.interpolator = LinearInterpolator()
        mFirstAnimator?.start()
    }

    private val updateListener = AnimatorUpdateListener { animation: ValueAnimator ->
        if (PatchProxy.proxy(arrayOf<Any>(this, animation), null, changeQuickRedirect, true, 50870, arrayOf(CircleProgressView::class.java, ValueAnimator::class.java), Void.TYPE).isSupported) {
            return@AnimatorUpdateListener
        }
        // The animated value replaces mCurProgress, and postInvalidate queues the redraw that
        // onDraw turns into the arc.
        mCurProgress = animation.animatedValue as Float
        postInvalidate()
    }

    fun pauseAnimation() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 50863, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // The flag is set before the cancels so that the end callback they trigger does not chain
        // into the second phase.
        mIsCanceled = true
        mFirstAnimator?.cancel()
        mSecondAnimator?.cancel()
    }

    fun resumeAnimation() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 50864, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Replays the 2s phase from the current progress to the stored target, never below the current progress.
        playAnimation(mCurProgress, maxOf(mCurProgress, mMaxProgress))
    }

    fun finishAnimation() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 50865, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        cancelAnimation()
        mDrawProgress = false
        postInvalidate()
    }

    fun cancelAnimation() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 50866, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // With both values at zero, a later resumeAnimation runs from 0 to 0 in the 2s phase and
        // then from 0 to 100 over 4s.
        mCurProgress = 0f
        mMaxProgress = 0f
        mIsCanceled = true
        mFirstAnimator?.cancel()
        mSecondAnimator?.cancel()
    }

    fun resetProgress() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 50867, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // This only hides the arc; a running animator keeps updating mCurProgress.
        mDrawProgress = false
        postInvalidate()
    }

    public override fun onDraw(canvas: Canvas?) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 50861, arrayOf(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onDraw(canvas)
        // Both center coordinates use half the width.
        val center = width / 2f
        mPaint.color = mOutsideBottomColor
        mPaint.style = Paint.Style.FILL
        canvas?.drawCircle(center, center, mOutsideRadius, mPaint)
        mPaint.color = mInsideBottomColor
        mPaint.style = Paint.Style.FILL
        canvas?.drawCircle(center, center, mInsideRadius, mPaint)
        if (mDrawProgress) {
            mPaint.color = mOutsideTopColor
            mPaint.style = Paint.Style.STROKE
            mPaint.strokeWidth = mProgressWidth
            mOval?.let {
                // The sweep is progress times 3.6 degrees, starting at -90 degrees (the top) and
                // going clockwise; progress 25 gives a 90-degree arc, and 100 gives a full ring.
                canvas?.drawArc(it, -90f, mCurProgress * 3.6f, false, mPaint)
            }
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf(widthMeasureSpec, heightMeasureSpec), this, changeQuickRedirect, false, 50860, arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        val wSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        // For AT_MOST or UNSPECIFIED specs, the side becomes the outer diameter plus one stroke
        // width; a 70px radius and a 17px width give 157px.
        if (wSpecMode != MeasureSpec.EXACTLY) {
            width = ((mOutsideRadius * 2 + mProgressWidth).toInt())
        }
        var height: Int = MeasureSpec.getSize(heightMeasureSpec)
        val hSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        if (hSpecMode != MeasureSpec.EXACTLY) {
            height = ((mOutsideRadius * 2 + mProgressWidth).toInt())
        }
        setMeasuredDimension(width, height)
        // The oval is inset by half the stroke width so the stroke fits inside the view: 157px
        // gives bounds from 8.5 to 148.5. It is built only while null, so it keeps the first
        // measured size.
        if (mOval == null) {
            mOval = RectF(
                    mProgressWidth / 2,
                    mProgressWidth / 2,
                    width - mProgressWidth / 2,
                    height - mProgressWidth / 2)
        }
    }

    companion object {
        /**
         * Every guard passes this field to PatchProxy.proxy; it starts null, and no code here
         * assigns it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
