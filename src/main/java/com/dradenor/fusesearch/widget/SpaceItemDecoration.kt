/*
 * Adds fixed spacing around each RecyclerView item, with sizes given in dp and converted to pixels
 * through ScreenUtil.dp2px. A side passed as zero or less keeps whatever offset the superclass
 * set.
 */
package com.dradenor.fusesearch.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.ui.util.ScreenUtil

/// <summary>
/// RecyclerView的间距辅助
/// </summary>
class SpaceItemDecoration(
        val left: Float = 0f,
        val top: Float = 0f,
        val right: Float = 0f,
        val bottom: Float = 0f
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (left > 0f) {
            outRect.left = ScreenUtil.dp2px(left)
        }
        if (top > 0f) {
            outRect.top = ScreenUtil.dp2px(top)
        }
        if (right > 0f) {
            outRect.right = ScreenUtil.dp2px(right)
        }
        // The last item gets no bottom gap: with 5 items, positions 0 to 3 get it and position 4
        // does not.
        if (bottom > 0f && position < count - 1) {
            outRect.bottom = ScreenUtil.dp2px(bottom)
        }
    }
}
