/*
 * Overlays question areas on an exercise-book page image: child views draw first, then
 * ExerciseBookDrawHelper paints on top using the image's matrix and drawable bound. The host
 * supplies the matrix and bound through setMatrixAndBounds, the question list through setPageData
 * and the image scale through setImgScale. Nothing is drawn until a bound has arrived. A tap
 * passed to onSingleTab maps each question's corners through the same matrix, highlights the first
 * area hit with a fade-in, and reports that question's list index to mTabListener. Each method
 * with a body first asks PatchProxy whether the call is taken over, and returns before its own
 * code if so.
 */
package com.dradenor.fusesearch.book

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.fusesearch.book.model.ExerciseBookInfo
import com.dradenor.fusesearch.utils.FuseAreaUtil
import kotlin.math.max
import kotlin.math.min

class ExerciseBookImageDecorContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the position, in the helper's question list, of the area a tap landed in;
     * onSingleTab calls it after setting the highlight.
     */
    interface OnDecorTabListener {
        fun onAreaTab(index: Int)
    }

    /**
     * Reused by getTargetRectF, so each call overwrites the rectangle returned by the previous
     * one; a caller that keeps it must copy it.
     */
    private val mRectF = RectF()
    /**
     * Null stands for an identity matrix as well as for no matrix, which lets dispatchDraw skip
     * the save and concat.
     */
    private var mDrawableMatrix: Matrix? = null
    private var mDrawableBound: Rect? = null

    /**
     * Ratio of the drawn bound's width to the source image width; it stays 0 until
     * setMatrixAndBounds receives a bound and a positive width.
     */
    private var mCurrentScale = 0f

    var mTabListener: OnDecorTabListener? = null

    /**
     * Called only after the matrix-transformed drawAll; the branch without a matrix does not call
     * it.
     */
    var mDrawAllSuccess: (() -> Unit)? = null

    init {
        // Clears the skip-drawing flag that ViewGroups set by default.
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * State given to the old helper through setPageData, setImgScale and setHighLight stays with
     * that helper; only mCurrentScale is reapplied to the new one, at the next matrix draw.
     */
    var mDrawHelper: ExerciseBookDrawHelper = ExerciseBookDrawHelper(context)
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value), this, changeQuickRedirect,
                    false, 48338,
                    arrayOf<Class<*>>(ExerciseBookDrawHelper::class.java), Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    private fun alphaAnimation() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect,
                false, 48345, arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }

        val alpha = 255

        // Fades the helper's big-text alpha from 0 to 255 over 300 ms, invalidating on every frame
        // so dispatchDraw repaints with the new value.
        val valueAnimator = ValueAnimator.ofInt(0, alpha)
        valueAnimator.duration = 300
        valueAnimator.addUpdateListener {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(this, it),
                    null,
                    changeQuickRedirect,
                    true,
                    48349,
                    arrayOf<Class<*>>(ExerciseBookImageDecorContainer::class.java, ValueAnimator::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return@addUpdateListener
            }

            mDrawHelper.setBigTextAlphaValue(it.animatedValue as Int)
            invalidate()
        }

        valueAnimator.start()
    }

    override fun dispatchDraw(canvas: Canvas?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(canvas),
                this,
                changeQuickRedirect,
                false,
                48339,
                arrayOf<Class<*>>(Canvas::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Children draw first, so the decorations land on top of them.
        super.dispatchDraw(canvas)

        if (canvas == null) return
        // Nothing is drawn until setMatrixAndBounds has given a bound.
        val drawableBound = mDrawableBound ?: return

        if (mDrawableMatrix == null) {
            mDrawHelper.drawAll(canvas, drawableBound)
        } else {
            // Recording the count before save lets restoreToCount undo both the save and the
            // concat, even if drawAll leaves extra saves on the canvas.
            val saveCount = canvas.saveCount

            canvas.save()
            mDrawableMatrix?.let {
                canvas.concat(it)
                // The helper gets the bound-to-image ratio only when drawing in matrix space; for
                // example, a bound 540 wide over a 1080-wide image gives 0.5.
                mDrawHelper.setScale(mCurrentScale)
            }

            mDrawHelper.drawAll(canvas, drawableBound)

            mDrawAllSuccess?.invoke()

            canvas.restoreToCount(saveCount)
        }
    }

    fun getTargetRectF(item: ExerciseBookInfo.Coordinate, matrix: Matrix?): RectF {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(item, matrix),
            this,
            changeQuickRedirect,
            false,
            48346,
            arrayOf<Class<*>>(ExerciseBookInfo.Coordinate::class.java, Matrix::class.java),
            RectF::class.java
        )
        if (result.isSupported) {
            return result.result as RectF
        }

        // Builds an axis-aligned box around the scaled quadrilateral, taking only the scale and
        // translate entries from the matrix and using the absolute value of each scale.
        val scaleCoordinate = mDrawHelper.doScaleCoordinate(item)
        val zoom = FloatArray(9)
        matrix?.getValues(zoom)
        val sx = Math.abs(zoom[0])
        val sy = Math.abs(zoom[4])

        // Example: scale 2 and translate 10, with topLeftX 5 and downLeftX 4, gives startX = 4 * 2
        // + 10 = 18. With a null matrix the array stays all zero, so every edge becomes 0.
        val startX = min(scaleCoordinate.topLeftX, scaleCoordinate.downLeftX) * sx + zoom[2]
        val startY = min(scaleCoordinate.topLeftY, scaleCoordinate.topRightY) * sy + zoom[5]
        val endX = max(scaleCoordinate.downRightX, scaleCoordinate.topRightX) * sx + zoom[2]
        val endY = max(scaleCoordinate.downLeftY, scaleCoordinate.downRightY) * sy + zoom[5]

        mRectF.set(startX, startY, endX, endY)

        return mRectF
    }

    fun onSingleTab(x: Float, y: Float) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(x, y),
                this,
                changeQuickRedirect,
                false,
                48343,
                arrayOf<Class<*>>(java.lang.Float.TYPE, java.lang.Float.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Taps that arrive before setMatrixAndBounds has supplied a bound are ignored.
        mDrawableBound ?: return

        val questionList = mDrawHelper.questionList

        for (i in 0 until questionList.size) {
            questionList[i].coordinate?.let { coordinate ->
                val scaleCoordinate = mDrawHelper.doScaleCoordinate(coordinate)

                // Corners are listed as x,y pairs in the order top-left, top-right, down-left,
                // down-right. mapPoints moves them into view coordinates; without a matrix they
                // stay in the helper's scaled coordinates.
                val floats = floatArrayOf(
                    scaleCoordinate.topLeftX.toFloat(), scaleCoordinate.topLeftY.toFloat(),
                    scaleCoordinate.topRightX.toFloat(), scaleCoordinate.topRightY.toFloat(),
                    scaleCoordinate.downLeftX.toFloat(), scaleCoordinate.downLeftY.toFloat(),
                    scaleCoordinate.downRightX.toFloat(), scaleCoordinate.downRightY.toFloat()
                )
                mDrawableMatrix?.mapPoints(floats)
                // The tap point is truncated to whole pixels. The first question whose area
                // matches wins, so overlapping areas resolve to the lower list index.
                if (FuseAreaUtil.hasContain(floats, Point(x.toInt(), y.toInt()))) {
                    // The highlight is always given index 0, while the listener receives the list
                    // position i.
                    setHighLight(coordinate, 0)

                    mTabListener?.onAreaTab(i)
                    return
                }
            }
        }
    }

    fun setHighLight(coordinate: ExerciseBookInfo.Coordinate?, index: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(coordinate, index),
                this,
                changeQuickRedirect,
                false,
                48344,
                arrayOf<Class<*>>(ExerciseBookInfo.Coordinate::class.java, Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // Stores the target in the helper, then restarts the big-text fade from transparent.
        // Calling invalidate repaints at once, before the first animation frame.
        mDrawHelper.setNeedHighLightCoordinate(coordinate, index)
        alphaAnimation()
        invalidate()
    }

    fun setMatrixAndBounds(matrix: Matrix?, bound: Rect?, imgWidth: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(matrix, bound, imgWidth),
                this,
                changeQuickRedirect,
                false,
                48340,
                arrayOf<Class<*>>(Matrix::class.java, Rect::class.java, Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // An identity matrix is stored as null, so dispatchDraw draws straight into the bound
        // without a canvas transform.
        mDrawableMatrix = if (matrix?.isIdentity == true) null else matrix
        mDrawableBound = bound

        // With a null bound or a width of 0 or less, the previous scale is kept, which also avoids
        // dividing by zero.
        if (bound != null && imgWidth > 0) {
            mCurrentScale = bound.width().toFloat() / imgWidth
        }

        invalidate()
    }

    fun setPageData(data: ExerciseBookInfo.PageInfo?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(data),
                this,
                changeQuickRedirect,
                false,
                48342,
                arrayOf<Class<*>>(ExerciseBookInfo.PageInfo::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // A null page, null mark content or null question list leaves the helper's current list
        // unchanged.
        if (data == null) return
        val markContent = data.markContent ?: return
        markContent.questionList
            ?.let { mDrawHelper.questionList = it }
    }

    fun setImgScale(imgScale: Float) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(imgScale),
                this,
                changeQuickRedirect,
                false,
                48341,
                arrayOf<Class<*>>(java.lang.Float.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }

        // The value is only stored in the helper; no invalidate is called here, so it takes effect
        // at the next redraw.
        mDrawHelper.imgScale = imgScale
    }

    companion object {
        /**
         * Shared by every method's PatchProxy.proxy call; JvmField exposes it as a plain static
         * field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
