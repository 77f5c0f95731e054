/*
 * Declares the callback surface for drag and swipe on a RecyclerView: item events, drawing,
 * moving, attaching and enable checks. Every method body throws NullPointerException, so any call
 * that reaches this class instead of an override throws. Subclasses can override the open methods,
 * while isDragEnabled, isSwipeEnabled, attachToRecyclerView and initView are final and throw on
 * every call.
 */
package com.baidu.media

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class DragSwipeCallback {

    open fun onSwiped(viewHolder: RecyclerView.ViewHolder?) {
        throw NullPointerException()
    }

    open fun onDragStart(viewHolder: RecyclerView.ViewHolder?) {
        throw NullPointerException()
    }

    open fun onItemDrop(viewHolder: RecyclerView.ViewHolder?) {
        throw NullPointerException()
    }

    open fun onItemLongPress(viewHolder: RecyclerView.ViewHolder?) {
        throw NullPointerException()
    }

    open fun clearView(viewHolder: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }

    open fun onChildDraw(
        canvas: Canvas,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        isCurrentlyActive: Boolean
    ) {
        throw NullPointerException()
    }

    open fun onMove(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
        throw NullPointerException()
    }

    fun isDragEnabled(): Boolean {
        throw NullPointerException()
    }

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        throw NullPointerException()
    }

    fun initView(holder: BaseViewHolder) {
        throw NullPointerException()
    }

    /**
     * Unlike isDragEnabled and isSwipeEnabled, this enable check is open, so a subclass can
     * override it.
     */
    open fun isLongPressDragEnabled(): Boolean {
        throw NullPointerException()
    }

    fun isSwipeEnabled(): Boolean {
        throw NullPointerException()
    }

}
