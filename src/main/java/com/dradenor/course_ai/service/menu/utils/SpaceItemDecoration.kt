/*
 * RecyclerView decoration that adds a fixed gap, given in dp, above every item except the first.
 */
package com.dradenor.course_ai.service.menu.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.livecommon.util.ScreenDensityUtil

class SpaceItemDecoration(private val mSpacing: Float) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // This position is -1 for a view being removed, so that view gets no offset, just like
        // position 0.
        if (parent.getChildAdapterPosition(view) > 0) {
            //除第一个item外，其余item顶部留出间距
            outRect.top = ScreenDensityUtil.dpToPx(mSpacing)
        }
    }
}
