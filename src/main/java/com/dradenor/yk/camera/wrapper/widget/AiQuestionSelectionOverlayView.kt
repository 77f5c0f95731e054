/*
 * A full-size overlay that shades the view's padded content area except for one rectangular hole,
 * which the user can move or resize by touch. selectionBounds is the single shared geometry:
 * onSizeChanged or resetSelection fills it with a default frame, onTouchEvent picks a TouchMode on
 * ACTION_DOWN and then lets updateSelectionRect edit it on each move, and onDraw paints the mask
 * and four corner drawables from it. Until the first successful initialization, both drawing and
 * touch handling do nothing. Every edit is clamped to the drag limits (content area shrunk by
 * small insets) and to a minimum size.
 */
package com.dradenor.yk.camera.wrapper.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.content.res.AppCompatResources

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlin.math.abs
import kotlin.math.roundToInt

class AiQuestionSelectionOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Passed to each PatchProxy.proxy call in this class; when a call reports isSupported, the
         * method returns PatchProxy's result and skips its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Fill paint for the four mask strips drawn around the hole in onDraw.
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x33000000
        style = Paint.Style.FILL
    }
    /**
     * Corner drawables are looked up once by resource id and may be null; drawCornerDrawable skips
     * a null one.
     */
    private val leftTopCorner = AppCompatResources.getDrawable(context, 2131230938)
    private val rightTopCorner = AppCompatResources.getDrawable(context, 2131230940)
    private val leftBottomCorner =
        AppCompatResources.getDrawable(context, 2131230937)
    private val rightBottomCorner =
        AppCompatResources.getDrawable(context, 2131230939)
    /**
     * Sizes are converted from dp to pixels once at construction through dp(); at density 3,
     * touchArea is 84 px and cornerDrawableSize is 39 px.
     */
    private val touchArea = dp(28f)
    private val cornerDrawableSize = dp(13f)
    private val minSelectionWidth = dp(90f)
    private val minSelectionHeight = dp(45f)
    private val hollowInset = dp(4f)
    private val dragBoundaryHorizontalInset = dp(1f)
    private val dragBoundaryVerticalInset = dp(3f)
    private val defaultFrameHorizontalMargin = dp(46f)
    private val defaultFrameHeight = dp(182f)
    /**
     * Outer selection rectangle in view pixels; corner drawables anchor on it, and the hole and
     * the public selectionRect are inset from it.
     */
    private val selectionBounds = RectF()

    /**
     * Stays false until initializeSelectionRect finds a non-empty drag area; onDraw and
     * onTouchEvent ignore everything until then.
     */
    private var isSelectionInitialized = false
    /**
     * When true, the next onSizeChanged rebuilds the default frame instead of keeping the current
     * one.
     */
    private var pendingReset = true
    /**
     * Chosen on ACTION_DOWN and reset to NONE on UP or CANCEL; lastTouchX/Y hold the previous
     * pointer position so each move applies only the new delta.
     */
    private var touchMode = TouchMode.NONE
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    /** The selected area, without the inset taken by the corner drawables. */
    val selectionRect: RectF
        get() {
            // hollowRect builds a new RectF on each read, so callers get a snapshot that they may
            // change without touching the view.
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 81680, arrayOfNulls<Class<*>>(0), RectF::class.java)
            if (result.isSupported) {
                return result.result as RectF
            }
            return hollowRect
        }

    /**
     * Which part of the selection a gesture drags: the whole rectangle, one edge, or one corner
     * (two edges at once).
     */
    enum class TouchMode {
        NONE,
        MOVE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        LEFT_TOP,
        RIGHT_TOP,
        LEFT_BOTTOM,
        RIGHT_BOTTOM;

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    public override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf<Any>(canvas), this, changeQuickRedirect, false, 81682, arrayOf<Class<*>>(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onDraw(canvas)
        // Before initialization selectionBounds is still empty, so nothing is drawn over the
        // content.
        if (!isSelectionInitialized) {
            return
        }
        val contentLeft = contentLeft()
        val contentTop = contentTop()
        val contentRight = contentRight()
        val contentBottom = contentBottom()
        val hollowRect = hollowRect
        // Mask everything around the hollow selection area
        if (hollowRect.top > contentTop) {
            canvas.drawRect(contentLeft, contentTop, contentRight, hollowRect.top, maskPaint)
        }
        // The left and right strips span only the hole's height, so they do not overlap the
        // full-width top and bottom strips and the translucent mask is not doubled.
        if (hollowRect.left > contentLeft) {
            canvas.drawRect(contentLeft, hollowRect.top, hollowRect.left, hollowRect.bottom, maskPaint)
        }
        if (hollowRect.right < contentRight) {
            canvas.drawRect(hollowRect.right, hollowRect.top, contentRight, hollowRect.bottom, maskPaint)
        }
        if (hollowRect.bottom < contentBottom) {
            canvas.drawRect(contentLeft, hollowRect.bottom, contentRight, contentBottom, maskPaint)
        }
        // Corners are drawn after the mask so they stay on top; they sit on the outer bounds,
        // which lie hollowInset outside the hole.
        drawCorners(canvas)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (PatchProxy.proxy(
                arrayOf(w, h, oldw, oldh),
                this,
                changeQuickRedirect,
                false,
                81681,
                arrayOf(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Integer.TYPE,
                    Integer.TYPE
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero-sized pass leaves the state untouched; pendingReset keeps the reset waiting for a
        // real size.
        if (w <= 0 || h <= 0) {
            return
        }
        // An existing selection survives a resize but is only shifted, not shrunk, back inside the
        // new drag limits.
        if (isSelectionInitialized && !pendingReset) {
            constrainMoveRect()
            invalidate()
        } else {
            // Covers the first layout and any reset that was requested while the view had no size.
            initializeSelectionRect()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 81683, arrayOf<Class<*>>(MotionEvent::class.java), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Returning false on a disabled or uninitialized view lets the touch pass to views
        // underneath.
        if (!isEnabled || !isSelectionInitialized) {
            return false
        }
        val x: Float = event.x
        val y: Float = event.y
        val actionMasked: Int = event.actionMasked
        // Actions other than DOWN, UP, MOVE and CANCEL, such as extra pointers, get the default
        // handling.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked != MotionEvent.ACTION_UP) {
                if (actionMasked != MotionEvent.ACTION_MOVE) {
                    if (actionMasked != MotionEvent.ACTION_CANCEL) {
                        return super.onTouchEvent(event)
                    }
                    // CANCEL, for example when a parent takes over the gesture, ends the drag
                    // without the click that UP performs.
                    clearTouchState()
                    return true
                } else if (touchMode == TouchMode.NONE) {
                    // Returning false on a move while no mode is set means this view does not
                    // handle the move.
                    return false
                } else {
                    // The delta is taken from the last event, and lastTouchX/Y advance even when
                    // the edit was clamped, so finger travel past a limit is dropped rather than
                    // stored.
                    updateSelectionRect(x - lastTouchX, y - lastTouchY)
                    lastTouchX = x
                    lastTouchY = y
                    invalidate()
                    return true
                }
            } else {
                if (touchMode != TouchMode.NONE) {
                    // Reports a click only for a gesture that actually dragged the selection,
                    // keeping accessibility click handling in step with onTouchEvent.
                    performClick()
                }
                clearTouchState()
                return true
            }
        } else {
            // A DOWN outside every handle and outside the rectangle returns false, so by the
            // standard Android dispatch rules the rest of that gesture does not reach this view.
            val mode = resolveTouchMode(x, y)
            return if (mode == TouchMode.NONE) {
                false
            } else {
                // Stops scrolling parents from taking the drag; clearTouchState releases this on
                // UP or CANCEL.
                parent?.requestDisallowInterceptTouchEvent(true)
                touchMode = mode
                lastTouchX = x
                lastTouchY = y
                true
            }
        }
    }

    /**
     * Overridden so the performClick call from onTouchEvent goes through the same PatchProxy check
     * as the other methods.
     */
    override fun performClick(): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 81684, arrayOfNulls<Class<*>>(0), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return super.performClick()
    }

    fun resetSelection() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 81679, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        // With no size yet, only the flag is set and onSizeChanged performs the reset later.
        pendingReset = true
        if (width > 0 && height > 0) {
            initializeSelectionRect()
        }
    }

    /**
     * Builds the default frame: it spans the content width minus defaultFrameHorizontalMargin on
     * each side, or falls back to the minimum width centered when that leaves too little, and it
     * is centered vertically with a height of defaultFrameHeight clamped between the minimum
     * height and the available height.
     */
    private fun initializeSelectionRect() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 81685, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        val availableWidth = dragRight() - dragLeft()
        val availableHeight = dragBottom() - dragTop()
        // Leaves isSelectionInitialized and pendingReset unchanged, so a later size change tries
        // again.
        if (availableWidth <= 0f || availableHeight <= 0f) {
            return
        }
        val minWidth = currentMinWidth()
        val minHeight = currentMinHeight()
        val frameLeft = contentLeft() + defaultFrameHorizontalMargin
        val availableContentWidth =
            (contentRight() - defaultFrameHorizontalMargin - frameLeft).coerceAtLeast(0f)
        // Example at density 3, a 1080 px wide view and no padding: frameLeft is 138, the room is
        // 1080 − 138 − 138 = 804 ≥ 270, so the frame is 804 wide at left 138.
        val hasWideWidthRoom = availableContentWidth >= minWidth
        val defaultSelectionWidth = if (hasWideWidthRoom) {
            availableContentWidth.coerceAtMost(availableWidth)
        } else {
            minWidth
        }
        // Despite its name this value is the frame height; at density 3 with a 1920 px tall view
        // it is 546, which gives top (1920 − 546) / 2 = 687.
        val defaultWidth = defaultFrameHeight.coerceAtLeast(minHeight).coerceAtMost(availableHeight)
        val defaultLeft = if (hasWideWidthRoom) {
            frameLeft
        } else {
            // Narrow example: a 300 px wide view gives room 24 < 270, so the width is 270 and the
            // left edge is (300 − 270) / 2 = 15, within the allowed range of 3 to 27.
            contentLeft() + (contentRight() - contentLeft() - defaultSelectionWidth) / 2f
        }.coerceIn(dragLeft(), dragRight() - defaultSelectionWidth)
        // Both coerceIn ranges are valid because the width and height were already capped to the
        // drag area, so max ≥ min.
        val defaultTop = (contentTop() + (contentBottom() - contentTop() - defaultWidth) / 2f)
            .coerceIn(dragTop(), dragBottom() - defaultWidth)
        selectionBounds.set(
            defaultLeft,
            defaultTop,
            defaultSelectionWidth + defaultLeft,
            defaultWidth + defaultTop
        )
        isSelectionInitialized = true
        pendingReset = false
        invalidate()
    }

    /**
     * The minimum width is the larger of minSelectionWidth and room for two corner drawables,
     * capped at the drag width; at density 3 that is max(270, 78) = 270.
     */
    private fun currentMinWidth(): Float {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 81701, arrayOfNulls<Class<*>>(0), Float::class.java)
        if (result.isSupported) {
            return result.result as Float
        }
        val minCornerGap = maxOf(cornerDrawableSize * 2f, cornerDrawableSize * 2f)
        return maxOf(minSelectionWidth, minCornerGap).coerceAtMost(dragRight() - dragLeft())
    }

    /**
     * Same rule vertically: at density 3, max(135, 78) = 135, capped at the drag height.
     */
    private fun currentMinHeight(): Float {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 81702, arrayOfNulls<Class<*>>(0), Float::class.java)
        if (result.isSupported) {
            return result.result as Float
        }
        val minCornerGap = maxOf(cornerDrawableSize * 2f, cornerDrawableSize * 2f)
        return maxOf(minSelectionHeight, minCornerGap).coerceAtMost(dragBottom() - dragTop())
    }

    /**
     * Maps a touch point to a handle by distance from each edge of selectionBounds, using
     * touchArea as the grab radius on both sides of an edge.
     */
    private fun resolveTouchMode(x: Float, y: Float): TouchMode {
        val result = PatchProxy.proxy(arrayOf(x, y), this, changeQuickRedirect, false, 81689, arrayOf(
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType
            ), TouchMode::class.java)
        if (result.isSupported) {
            return result.result as TouchMode
        }
        val nearLeft = abs(x - selectionBounds.left) <= touchArea
        val nearRight = abs(x - selectionBounds.right) <= touchArea
        val nearTop = abs(y - selectionBounds.top) <= touchArea
        val nearBottom = abs(y - selectionBounds.bottom) <= touchArea
        val inVerticalRange = y >= selectionBounds.top - touchArea &&
            y <= selectionBounds.bottom + touchArea
        val inHorizontalRange = x >= selectionBounds.left - touchArea &&
            x <= selectionBounds.right + touchArea
        // Order sets priority: corners first, then edges that also need the other coordinate
        // within the widened span, and MOVE only for the interior left over. With bounds 138..942
        // and touchArea 84, MOVE needs x strictly between 222 and 858.
        return when {
            nearLeft && nearTop -> TouchMode.LEFT_TOP
            nearRight && nearTop -> TouchMode.RIGHT_TOP
            nearLeft && nearBottom -> TouchMode.LEFT_BOTTOM
            nearRight && nearBottom -> TouchMode.RIGHT_BOTTOM
            nearLeft && inVerticalRange -> TouchMode.LEFT
            nearRight && inVerticalRange -> TouchMode.RIGHT
            nearTop && inHorizontalRange -> TouchMode.TOP
            nearBottom && inHorizontalRange -> TouchMode.BOTTOM
            // RectF.contains excludes the right and bottom edges, but those areas already matched
            // an edge handle above.
            selectionBounds.contains(x, y) -> TouchMode.MOVE
            else -> TouchMode.NONE
        }
    }

    /**
     * Applies one drag delta according to touchMode; minWidth and minHeight are computed once so
     * every edge in this call uses the same limits.
     */
    private fun updateSelectionRect(dx: Float, dy: Float) {
        if (PatchProxy.proxy(
                arrayOf(dx, dy),
                this,
                changeQuickRedirect,
                false,
                81690,
                arrayOf(
                    Float::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val minWidth = currentMinWidth()
        val minHeight = currentMinHeight()
        when (touchMode) {
            TouchMode.MOVE -> {
                // A move keeps the size and only shifts the rectangle back inside the drag limits
                // afterwards.
                selectionBounds.offset(dx, dy)
                constrainMoveRect()
            }

            // Each edge is clamped between its drag limit and the opposite edge minus the minimum
            // size, so the rectangle never turns inside out or shrinks below the minimum.
            TouchMode.LEFT -> {
                selectionBounds.left =
                    (selectionBounds.left + dx).coerceIn(dragLeft(), selectionBounds.right - minWidth)
            }

            TouchMode.TOP -> {
                selectionBounds.top =
                    (selectionBounds.top + dy).coerceIn(dragTop(), selectionBounds.bottom - minHeight)
            }

            TouchMode.RIGHT -> {
                selectionBounds.right =
                    (selectionBounds.right + dx).coerceIn(selectionBounds.left + minWidth, dragRight())
            }

            TouchMode.BOTTOM -> {
                selectionBounds.bottom =
                    (selectionBounds.bottom + dy).coerceIn(selectionBounds.top + minHeight, dragBottom())
            }

            // Corner modes apply the two matching single-edge rules; the horizontal and vertical
            // clamps are independent of each other.
            TouchMode.LEFT_TOP -> {
                selectionBounds.left =
                    (selectionBounds.left + dx).coerceIn(dragLeft(), selectionBounds.right - minWidth)
                selectionBounds.top =
                    (selectionBounds.top + dy).coerceIn(dragTop(), selectionBounds.bottom - minHeight)
            }

            TouchMode.RIGHT_TOP -> {
                selectionBounds.right =
                    (selectionBounds.right + dx).coerceIn(selectionBounds.left + minWidth, dragRight())
                selectionBounds.top =
                    (selectionBounds.top + dy).coerceIn(dragTop(), selectionBounds.bottom - minHeight)
            }

            TouchMode.LEFT_BOTTOM -> {
                selectionBounds.left =
                    (selectionBounds.left + dx).coerceIn(dragLeft(), selectionBounds.right - minWidth)
                selectionBounds.bottom =
                    (selectionBounds.bottom + dy).coerceIn(selectionBounds.top + minHeight, dragBottom())
            }

            TouchMode.RIGHT_BOTTOM -> {
                selectionBounds.right =
                    (selectionBounds.right + dx).coerceIn(selectionBounds.left + minWidth, dragRight())
                selectionBounds.bottom =
                    (selectionBounds.bottom + dy).coerceIn(selectionBounds.top + minHeight, dragBottom())
            }

            else -> {
            }
        }
    }

    /**
     * Shifts, never resizes, the rectangle back inside the drag limits; the left and top limits
     * are checked before right and bottom, so those win if the rectangle is larger than the area.
     * Example: left −20 with dragLeft 3 gives dx = 23.
     */
    private fun constrainMoveRect() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 81691, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            val dx = when {
                selectionBounds.left < dragLeft() -> dragLeft() - selectionBounds.left
                selectionBounds.right > dragRight() -> dragRight() - selectionBounds.right
                else -> 0f
            }
            val dy = when {
                selectionBounds.top < dragTop() -> dragTop() - selectionBounds.top
                selectionBounds.bottom > dragBottom() -> dragBottom() - selectionBounds.bottom
                else -> 0f
            }
            selectionBounds.offset(dx, dy)
        }
    }

    /**
     * Ends the current gesture: lets the parent intercept touches again and stops further moves
     * from editing the selection.
     */
    private fun clearTouchState() {
        if (!PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 81692, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            parent?.requestDisallowInterceptTouchEvent(false)
            touchMode = TouchMode.NONE
        }
    }

    /**
     * The hole inside selectionBounds, inset by hollowInset on each side.
     */
    private val hollowRect: RectF
        get() {
            val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 81688, arrayOfNulls<Class<*>>(0), RectF::class.java)
            if (result.isSupported) {
                return result.result as RectF
            }
            // Each inset is capped at half the size, so a rectangle narrower than twice
            // hollowInset collapses to a line instead of inverting.
            val horizontalInset = minOf(hollowInset, selectionBounds.width() / 2f)
            val verticalInset = minOf(hollowInset, selectionBounds.height() / 2f)
            return RectF(
                selectionBounds.left + horizontalInset,
                selectionBounds.top + verticalInset,
                selectionBounds.right - horizontalInset,
                selectionBounds.bottom - verticalInset
            )
        }

    /**
     * Each corner drawable is anchored at the matching corner of selectionBounds; the flags say
     * which way it extends into the rectangle.
     */
    private fun drawCorners(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf<Any>(canvas), this, changeQuickRedirect, false, 81686, arrayOf<Class<*>>(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }
        drawCornerDrawable(canvas, leftTopCorner, selectionBounds.left, selectionBounds.top, true, true)
        drawCornerDrawable(canvas, rightTopCorner, selectionBounds.right, selectionBounds.top, false, true)
        drawCornerDrawable(canvas, leftBottomCorner, selectionBounds.left, selectionBounds.bottom, true, false)
        drawCornerDrawable(canvas, rightBottomCorner, selectionBounds.right, selectionBounds.bottom, false, false)
    }

    /**
     * Places one drawable as a cornerDrawableSize square next to its anchor, rounding to whole
     * pixels for Drawable.setBounds.
     */
    private fun drawCornerDrawable(
        canvas: Canvas,
        drawable: Drawable?,
        anchorX: Float,
        anchorY: Float,
        alignLeft: Boolean,
        alignTop: Boolean
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(canvas, drawable, anchorX, anchorY, alignLeft, alignTop),
                this,
                changeQuickRedirect,
                false,
                81687,
                arrayOf<Class<*>>(
                    Canvas::class.java,
                    Drawable::class.java,
                    Float::class.java,
                    Float::class.java,
                    Boolean::class.java,
                    Boolean::class.java
                ),
                Void.TYPE
            ).isSupported || drawable == null
        ) {
            return
        }
        val cornerWidth = cornerDrawableSize.roundToInt()
        val cornerHeight = cornerDrawableSize.roundToInt()
        // A size that rounds to zero, possible only at very low density, would give empty bounds,
        // so nothing is drawn.
        if (cornerWidth <= 0 || cornerHeight <= 0) {
            return
        }
        // The anchor is the selection corner; the drawable extends inward from it
        val left = if (alignLeft) anchorX.roundToInt() else (anchorX - cornerWidth).roundToInt()
        val top = if (alignTop) anchorY.roundToInt() else (anchorY - cornerHeight).roundToInt()
        // Example at density 3 for the right-bottom anchor (942, 1233) with size 39: the bounds
        // are 903..942 by 1194..1233.
        drawable.setBounds(left, top, cornerWidth + left, cornerHeight + top)
        drawable.draw(canvas)
    }

    /**
     * The content edges are the view size minus padding; the mask covers only this area.
     */
    private fun contentLeft(): Float {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 81693, arrayOfNulls<Class<*>>(0), Float::class.java)
        if (result.isSupported) {
            return result.result as Float
        }
        return paddingLeft.toFloat()
    }

    private fun contentTop(): Float {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 81694, arrayOfNulls<Class<*>>(0), Float::class.java)
        if (result.isSupported) {
            return result.result as Float
        }
        return paddingTop.toFloat()
    }

    private fun contentRight(): Float {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 81695, arrayOfNulls<Class<*>>(0), Float::class.java)
        if (result.isSupported) {
            return result.result as Float
        }
        return (width - paddingRight).toFloat()
    }

    private fun contentBottom(): Float {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 81696, arrayOfNulls<Class<*>>(0), Float::class.java)
        if (result.isSupported) {
            return result.result as Float
        }
        return (height - paddingBottom).toFloat()
    }

    /**
     * The drag limits lie inside the content area by 1 dp on the left and right and 3 dp on the
     * top and bottom; every clamp on selectionBounds uses them.
     */
    private fun dragLeft(): Float {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 81697, arrayOfNulls<Class<*>>(0), Float::class.java)
        if (result.isSupported) {
            return result.result as Float
        }
        return contentLeft() + dragBoundaryHorizontalInset
    }

    private fun dragTop(): Float {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 81698, arrayOfNulls<Class<*>>(0), Float::class.java)
        if (result.isSupported) {
            return result.result as Float
        }
        return contentTop() + dragBoundaryVerticalInset
    }

    private fun dragRight(): Float {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 81699, arrayOfNulls<Class<*>>(0), Float::class.java)
        if (result.isSupported) {
            return result.result as Float
        }
        return contentRight() - dragBoundaryHorizontalInset
    }

    private fun dragBottom(): Float {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 81700, arrayOfNulls<Class<*>>(0), Float::class.java)
        if (result.isSupported) {
            return result.result as Float
        }
        return contentBottom() - dragBoundaryVerticalInset
    }

    /**
     * Multiplies by the display density; for example, 13 dp at density 2.5 gives 32.5 px.
     */
    private fun dp(value: Float): Float {
        val result = PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 81703, arrayOf<Class<*>>(Float::class.java), Float::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Float
        }
        return value * resources.displayMetrics.density
    }
}
