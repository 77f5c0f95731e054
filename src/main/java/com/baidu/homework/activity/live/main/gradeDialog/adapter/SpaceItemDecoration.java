/*
 * Splits a gap between grid columns through left and right offsets only, so inner gaps total space
 * and outer edges get none.
 */
package com.baidu.homework.activity.live.main.gradeDialog.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int spanCount;
    public SpaceItemDecoration(int useSpace, int spanCount) {
        this.spanCount = spanCount;
        space = useSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;

        // With space 12 and spanCount 3, columns get (0, 8), (4, 4) and (8, 0).
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;

    }
}
