/*
 * Adds configurable gaps before the first item, between items and after the last item of a
 * RecyclerView laid out by a LinearLayoutManager, and can paint a divider drawable into those
 * gaps. getItemOffsets reserves the space and onDraw fills it, choosing a vertical or horizontal
 * pass from the cached orientation. An Int tag under R.id.tag_card_config can pull an item back
 * over the previous gap or remove its own trailing gap. Each method first asks PatchProxy, and
 * returns early when the result reports isSupported.
 */
package com.syronix.iot.pad.fundamental.recyclerview.itemdecoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.pad.fundamental.R

/**
 * Desc: 列表的首尾item间距decoration
 *
 */
class LinearPaddingItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Cached on the first getItemOffsets call whose parent uses a LinearLayoutManager, and never
     * refreshed after that.
     */
    private var linearLayoutManager: LinearLayoutManager? = null

    /**
     * 除最后一个外，每个item之后的距离
     */
    private var itemSpace = 0

    /**
     * 第一个item前面的距离
     */
    private var firstItemSpace = 0

    /**
     * 最后一个item后面的距离
     */
    private var lastItemSpace = 0

    /**
     * When null, onDraw paints nothing and only the offsets apply.
     */
    private var divider: Drawable? = null

    /**
     * Starts at 0, which equals RecyclerView.HORIZONTAL, so onDraw takes the horizontal pass until
     * getItemOffsets caches the real value.
     */
    private var orientation = 0

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // If the proxy result reports isSupported, this method returns before computing any
        // offsets.
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(outRect, view, parent, state), this, changeQuickRedirect,
            false, 31237, arrayOf(
                Rect::class.java,
                View::class.java, RecyclerView::class.java,
                RecyclerView.State::class.java
            ), Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        super.getItemOffsets(outRect, view, parent, state)
        // The layout manager's orientation is stored here once and is not read again on later
        // calls.
        if (linearLayoutManager == null && parent.layoutManager is LinearLayoutManager) {
            linearLayoutManager = parent.layoutManager as LinearLayoutManager?
            orientation = linearLayoutManager!!.orientation
        }

        if (linearLayoutManager == null) {
            return
        }

        //设置第一个和最后一个item的offset
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // state.itemCount is used instead of the adapter count, so "last" means last in the
        // current layout pass.
        val itemCount = state.itemCount
        when (orientation) {
            RecyclerView.HORIZONTAL -> {
                // outRect[l, t, r] = b calls Rect.set(l, t, r, b). Example: with
                // firstItemSpace=16, itemSpace=8, lastItemSpace=24 and 3 items, position 0 gets
                // left 16 and right 8, position 1 gets right 8, and position 2 gets right 24.
                if (position == 0) {
                    outRect[firstItemSpace, outRect.top, itemSpace] = outRect.bottom
                }
                if (position > 0) {
                    outRect[outRect.left, outRect.top, itemSpace] = outRect.bottom
                }
                // This runs after the earlier checks, so a single item gets firstItemSpace on the
                // left and lastItemSpace on the right.
                if (position == itemCount - 1) {
                    outRect[outRect.left, outRect.top, lastItemSpace] = outRect.bottom
                }
                // tag中的标记位：抵消item前的间距 / 清除item后的间距
                val tag = view.getTag(R.id.tag_card_config)
                // Bit 1 sets left to -itemSpace, cancelling the previous item's right gap. Bit 256
                // zeroes the right gap, except on the last item.
                if (tag is Int) {
                    outRect[
                        if (maskMatches(tag, 1) && position > 0) -itemSpace else outRect.left,
                        outRect.top,
                        if (maskMatches(tag, 256) && position < itemCount - 1) 0 else outRect.right
                    ] = outRect.bottom
                }
            }

            // This mirrors the horizontal branch on top and bottom, so itemSpace sits below each
            // item and lastItemSpace replaces it on the last one.
            RecyclerView.VERTICAL -> {
                if (position == 0) {
                    outRect[outRect.left, firstItemSpace, outRect.right] = itemSpace
                }
                if (position > 0) {
                    outRect[outRect.left, outRect.top, outRect.right] = itemSpace
                }
                if (position == itemCount - 1) {
                    outRect[outRect.left, outRect.top, outRect.right] = lastItemSpace
                }
                // tag中的标记位：抵消item前的间距 / 清除item后的间距
                val tag = view.getTag(R.id.tag_card_config)
                // Bit 16 sets top to -itemSpace, except on the first item. Bit 4096 zeroes the
                // bottom gap, except on the last item.
                if (tag is Int) {
                    outRect.set(
                        outRect.left,
                        if (maskMatches(tag, 16) && position > 0) -itemSpace else outRect.top,
                        outRect.right,
                        if (maskMatches(tag, 4096) && position < itemCount - 1) 0 else outRect.bottom
                    )
                }
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(c, parent, state), this, changeQuickRedirect,
            false, 31238, arrayOf(
                Canvas::class.java,
                RecyclerView::class.java, RecyclerView.State::class.java
            ), Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        super.onDraw(c, parent, state)
        if (null == divider) {
            return
        }
        // Any orientation value other than VERTICAL falls through to the horizontal pass.
        if (orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent)
        } else {
            drawHorizontal(c, parent)
        }
    }

    /**
     * The index counts attached children, not adapter positions. The strip above index 0 and the
     * lastItemSpace strip are placed by visible order, not by whether the item is really first or
     * last.
     */
    private fun drawVertical(c: Canvas, parent: RecyclerView) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(c, parent),
            this,
            changeQuickRedirect,
            false,
            31239,
            arrayOf(Canvas::class.java, RecyclerView::class.java),
            Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }

        // The divider spans the parent's width inside its padding. These values come from the
        // parent's own left and right, not from 0.
        val left = parent.left + parent.paddingLeft
        val right = parent.right - parent.paddingRight
        val childCount = parent.childCount

        // 循环代码 需要考虑添加间隔 每次考虑 bottom+ (itemCount -1 != position：正常间隔：首尾距离)
        for (index in 0 until childCount) {
            val child = parent.getChildAt(index)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            // The top strip ends at the child's top minus its margin and extends firstItemSpace
            // upward.
            if (index == 0) {
                val bottom = child.top - layoutParams.topMargin
                //第一个item上面+firstItemSpace距离
                divider?.setBounds(left, bottom - firstItemSpace, right, bottom)
                divider?.draw(c)
            }
            //底部分割线
            val top = child.bottom + layoutParams.bottomMargin
            //每个item下面补充的分割线，最后一个item使用lastItemSpace
            divider?.setBounds(
                left,
                top,
                right,
                top + if (index != childCount - 1) itemSpace else lastItemSpace
            )
            divider?.draw(c)
        }
    }

    /**
     * This mirrors drawVertical, with strips placed left and right of each child and clipped to
     * the parent's vertical padding.
     */
    private fun drawHorizontal(c: Canvas, parent: RecyclerView) {
        val patchProxyResult = PatchProxy.proxy(
            arrayOf(c, parent), this, changeQuickRedirect,
            false, 31240, arrayOf(Canvas::class.java, RecyclerView::class.java),
            Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        val top = parent.top + parent.paddingTop
        val bottom = parent.bottom - parent.paddingBottom
        val childCount = parent.childCount
        for (index in 0 until childCount) {
            val child = parent.getChildAt(index)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            // The leading strip ends at the first attached child's left edge minus its margin and
            // extends firstItemSpace to the left.
            if (index == 0) {
                val left = child.left - layoutParams.leftMargin
                //第一个item左侧+firstItemSpace距离
                divider?.setBounds(left - firstItemSpace, top, left, bottom)
                divider?.draw(c)
            }
            //右侧分割线
            val right = child.right + layoutParams.rightMargin
            //每个item右侧补充的分割线，最后一个item使用lastItemSpace
            divider?.setBounds(
                right,
                top,
                right + if (index != childCount - 1) itemSpace else lastItemSpace,
                bottom
            )
            divider?.draw(c)
        }
    }

    companion object {
        /**
         * Exposed as a static field, and passed to every PatchProxy.proxy call in this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 判断value中是否包含mark的所有位
         */
        private fun maskMatches(value: Int, mark: Int): Boolean {
            // The check is true only when all bits of mark are set in value. For example, value
            // 257 matches marks 1 and 256 but not 16.
            return value and mark == mark
        }
    }
}
