/*
 * Decorates a list with an optional background strip and divider drawn under each visible child,
 * and reserves space above items from offsetStartPosition onward. onDraw and getItemOffsets both
 * read the same divider, so its intrinsic height sets both the drawn strip and the reserved gap;
 * with no divider, both are zero. Each override returns early when PatchProxy reports the call as
 * supported.
 */
package com.syronix.iot.pad.fundamental.recyclerview.itemdecoration

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class DividerItemDecoration : RecyclerView.ItemDecoration() {
    private var background: Drawable? = null
    private var divider: Drawable? = null
    /**
     * These insets pull the divider in from the padded left and right edges; the background strip
     * ignores them.
     */
    private var dividerStart = 0
    private var dividerEnd = 0
    /**
     * Adapter positions below this value get no top offset; at 0, every bound item gets one.
     */
    private var offsetStartPosition = 0

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (PatchProxy.proxy(
                arrayOf(
                    c, parent, state
                ), this, changeQuickRedirect, false, 31233,
                arrayOf(
                    Canvas::class.java,
                    RecyclerView::class.java,
                    RecyclerView.State::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Despite its name, width is the right edge in x: the parent width minus its right
        // padding.
        val start = parent.paddingLeft
        val width = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The strip starts below the child's margin. For example, with a child bottom of 200,
            // a bottom margin of 8 and a divider height of 2, it spans y 208 to 210; without a
            // divider, top equals bottom and the strip is empty.
            val marginBottom = params.bottomMargin
            //分割线顶点位置
            val top = child.bottom + marginBottom
            //分割线底点位置
            val bottom = (top + if (divider != null) divider!!.intrinsicHeight else 0)
            //背景绘制区域
            if (background != null) {
                background!!.setBounds(start, top, width, bottom)
                background!!.draw(c)
            }
            if (divider != null) {
                //分割线绘制区域
                divider!!.setBounds(start + dividerStart, top, width - dividerEnd, bottom)
                divider!!.draw(c)
            }
        }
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
                31232,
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
        // super leaves outRect at all zeros, so only the top can become non-zero. A detached view
        // reports NO_POSITION (-1), which is below the default start of 0, so it gets no offset.
        super.getItemOffsets(outRect, view, parent, state)
        //得到当前item的位置
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        //position greater than or equal to the offsetStartPosition
        if (childAdapterPosition >= offsetStartPosition) {
            outRect.top = divider?.intrinsicHeight ?: 0
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }
}
