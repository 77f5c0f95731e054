/*
 * Spreads grid cells evenly across a GridLayoutManager's cross axis, with outer paddings at the
 * two edges and a spacing between cells. On first use, ensureSpanLookup caches the orientation,
 * span count and span-size lookup, and derives spanWidth, the total inset each cell carries.
 * getItemOffsets then works through the spans in order. Each cell's leading inset is the spacing
 * minus the trailing inset stored for the span before it, and the cell stores its own trailing
 * inset for the next span. Full-span items and views with no adapter position keep zero insets.
 */
package com.syronix.iot.pad.fundamental.recyclerview.itemdecoration

import android.graphics.Canvas
import android.graphics.Rect
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class GridPaddingItemDecoration() : RecyclerView.ItemDecoration(){
    private var spanSizeLookup: GridLayoutManager.SpanSizeLookup? = null
    //竖直方向和水平方向分别记录，避免错乱
    private var verticalSpanOffsets: SparseIntArray? = SparseIntArray()
    private var horizontalSpanOffsets: SparseIntArray? = SparseIntArray()
    /**
     * This is the total inset per cell, computed only once, when the lookup is first cached.
     */
    private var spanWidth = 0
    /**
     * In a horizontal grid, spacing and the left and right paddings act as the gap between cells
     * and the top and bottom insets.
     */
    private var spacing = 0
    private var final_left_padding = 0
    private var final_right_padding = 0
    private var orientation = 0
    private var spanCount = 0
    /**
     * Returns false, and tries again on the next call, while the layout manager is not a
     * GridLayoutManager; once the lookup is cached, later changes to span count or orientation are
     * not picked up.
     */
    private fun ensureSpanLookup(parent: RecyclerView): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(parent),
            this,
            changeQuickRedirect,
            false,
            31234,
            arrayOf<Class<*>>(RecyclerView::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }

        if (spanSizeLookup == null) {
            if (GridLayoutManager::class.java.isInstance(parent.layoutManager)) {
                val layoutManager =
                    if (parent.layoutManager is GridLayoutManager) parent.layoutManager as GridLayoutManager? else null
                if (layoutManager != null) {
                    orientation = layoutManager.orientation
                    spanCount = layoutManager.spanCount
                    spanSizeLookup = layoutManager.spanSizeLookup
                    // Example: paddings of 16 and 16, spacing 8 and 3 spans give (16 + 16 + 2 × 8)
                    // / 3 = 16; the float result is truncated toward zero.
                    spanWidth =
                        ((final_left_padding + final_right_padding + (spanCount - 1) * spacing) * 1.0f / spanCount).toInt()
                }
            }
        }
        return spanSizeLookup != null
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any>(outRect, view, parent, state),
                this,
                changeQuickRedirect,
                false,
                31235,
                arrayOf<Class<*>>(
                    Rect::class.java,
                    View::class.java,
                    RecyclerView::class.java,
                    RecyclerView.State::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.getItemOffsets(outRect, view, parent, state)
        if (ensureSpanLookup(parent)) {
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            if (childAdapterPosition == RecyclerView.NO_POSITION) return
            // An item that spans the whole row keeps the zero insets that super set.
            if (spanSizeLookup != null && spanSizeLookup!!.getSpanSize(childAdapterPosition) == spanCount) {
                return
            }
            val spanIndex = if (spanSizeLookup != null) spanSizeLookup!!.getSpanIndex(
                childAdapterPosition,
                spanCount
            ) else 0
            when (orientation) {
                LinearLayout.VERTICAL -> {
                    // In the first column, left is the outer padding and right is the rest of
                    // spanWidth, which is stored for column 1.
                    if (spanIndex == 0) {
                        val paddingLeftRight: Int = spanWidth - final_left_padding
                        verticalSpanOffsets!!.put(spanIndex, paddingLeftRight)
                        outRect[final_left_padding, outRect.top, paddingLeftRight] =
                            outRect.bottom
                    }
                    // With the numbers above, column 0 gets 16 and 0, column 1 gets 8 − 0 = 8 and
                    // 8, and column 2 gets 8 − 8 = 0 and 16. The read at index − 1 uses the value
                    // stored by an earlier column and falls back to 0 if none was stored.
                    if (spanIndex > 0) {
                        val paddingLeftRight = spacing -
                                verticalSpanOffsets!!.get(spanIndex - 1, 0)
                        verticalSpanOffsets!!.put(spanIndex, spanWidth - paddingLeftRight)
                        outRect[paddingLeftRight, outRect.top, spanWidth - paddingLeftRight] =
                            outRect.bottom
                    }
                    // The last column's trailing inset is replaced by the outer right padding; its
                    // leading inset stays as computed.
                    if (spanIndex == spanCount - 1) {
                        outRect[outRect.left, outRect.top, final_right_padding] = outRect.bottom
                    }
                }
                // The same scheme runs on the vertical axis, with the left padding as the top
                // inset and the right padding as the bottom inset, tracked in
                // horizontalSpanOffsets.
                LinearLayout.HORIZONTAL -> {
                    if (spanIndex == 0) {
                        val paddingTopBottom: Int =
                            spanWidth - final_left_padding
                        horizontalSpanOffsets!!.put(spanIndex, paddingTopBottom)
                        outRect[outRect.left, final_left_padding, outRect.right] = paddingTopBottom
                    }
                    if (spanIndex > 0) {
                        val topBottom = spacing - horizontalSpanOffsets!![spanIndex - 1, 0]
                        horizontalSpanOffsets!!.put(spanIndex, spanWidth - topBottom)
                        outRect[outRect.left, topBottom, outRect.right] = spanWidth - topBottom
                    }
                    if (spanIndex == spanCount - 1) {
                        outRect[outRect.left, outRect.top, outRect.right] = final_right_padding
                    }
                }
            }
        }
    }

    /**
     * Adds no drawing beyond what super does.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (PatchProxy.proxy(
                arrayOf(
                    c, parent, state
                ), this, changeQuickRedirect, false, 31236,
                arrayOf(
                    Canvas::class.java,
                    RecyclerView::class.java,
                    RecyclerView.State::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDraw(c, parent, state)
    }

    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
