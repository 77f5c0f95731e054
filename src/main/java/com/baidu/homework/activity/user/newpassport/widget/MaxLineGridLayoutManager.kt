/*
 * Measures a grid so it shows at most maxLines rows, or columns when horizontal, instead of
 * growing to fit every item. While the items fit in maxLines * spanCount cells, both overrides
 * defer to GridLayoutManager. Past that, isAutoMeasureEnabled turns auto-measure off, so
 * RecyclerView calls onMeasure, which sizes the view from the first item alone. Each override
 * first asks PatchProxy, and a supported patch result replaces the body.
 */
package com.baidu.homework.activity.user.newpassport.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MaxLineGridLayoutManager(context: Context?, spanCount: Int, maxLines: Int) : GridLayoutManager(context, spanCount) {
    private var maxLines = maxLines

    override fun isAutoMeasureEnabled(): Boolean {
        val redirect = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 4101, emptyArray<Class<*>>(), Boolean::class.javaPrimitiveType)
        // Auto-measure stays on only while every item fits; e.g. spanCount 3, maxLines 2 and 7
        // items gives 7 > 6, so it returns false.
        return if (redirect.isSupported) (redirect.result as Boolean) else itemCount <= maxLines * spanCount && super.isAutoMeasureEnabled()
    }

    // When there are more items than maxLines can show, size the list from the first child instead of all items.
    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        val parameters = arrayOf<Any>(recycler, state, widthSpec, heightSpec)
        val changeQuickRedirect = MaxLineGridLayoutManager.changeQuickRedirect
        val parameterTypes = arrayOf<Class<*>?>(RecyclerView.Recycler::class.java, RecyclerView.State::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
        if (PatchProxy.proxy(parameters, this, changeQuickRedirect, false, 4100, parameterTypes, Void.TYPE).isSupported) return
        if (itemCount <= maxLines * spanCount || itemCount == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
            return
        }
        // The first item's decorated size stands for every cell, so the capped size is only right
        // when items share one size.
        val childView = recycler.getViewForPosition(0)
        addView(childView)
        measureChildWithMargins(childView, 0, 0)
        var measuredWidth = getDecoratedMeasuredWidth(childView)
        val measuredHeight = getDecoratedMeasuredHeight(childView)
        // Recycling it leaves no child attached after measuring; layout binds views again later.
        removeAndRecycleView(childView, recycler)
        var width: Int
        var height: Int
        val widthMode = View.MeasureSpec.getMode(widthSpec)
        val heightMode = View.MeasureSpec.getMode(heightSpec)
        if (orientation == HORIZONTAL) {
            // The scroll axis gets maxLines cells and the cross axis gets spanCount cells unless
            // its spec is EXACTLY; e.g. vertical, a 100x50 child, spanCount 3, maxLines 2 and an
            // AT_MOST width give 300x100.
            width = measuredWidth * maxLines
            height = if (heightMode == View.MeasureSpec.EXACTLY) {
                View.MeasureSpec.getSize(heightSpec)
            } else {
                measuredHeight * spanCount
            }
        } else {
            width = if (widthMode == View.MeasureSpec.EXACTLY) {
                View.MeasureSpec.getSize(widthSpec)
            } else {
                measuredWidth * spanCount
            }
            height = measuredHeight * maxLines
        }
        setMeasuredDimension(width, height)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
