/*
 * Adds spacing around the cells of a RecyclerView grid that has mSpaceCount columns, laid out in
 * row-major order. Sizes are given in dp and converted to pixels once in the constructor.
 * getItemOffsets then picks the left, right, top and bottom insets from each item's layout
 * position, giving the first row and the last row their own top and bottom space.
 */
package com.dradenor.yike.mvp.offline.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final int mSpaceCount;

    private final int mLeftSpace;

    private final int mMidSpace;

    private final int mBottomSpace;

    private final int mFirstTopSpace;

    private final int mTopSpace;

    /**
     * The argument order puts topSpace before firstTopSpace. count must be positive, because
     * getItemOffsets divides by it and takes remainders by it.
     */
    public GridSpaceItemDecoration(int count, int leftSpace, int midSpace, int topSpace, int firstTopSpace, int bottomSpace) {
        mSpaceCount = count;
        mLeftSpace = ScreenDensityUtil.dpToPx(leftSpace);
        mMidSpace = ScreenDensityUtil.dpToPx(midSpace);
        mBottomSpace = ScreenDensityUtil.dpToPx(bottomSpace);
        mFirstTopSpace = ScreenDensityUtil.dpToPx(firstTopSpace);
        mTopSpace = ScreenDensityUtil.dpToPx(topSpace);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 67754, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        int position = parent.getChildLayoutPosition(view);

        // first column: left edge space only
        if (position % mSpaceCount == 0) {
            outRect.left = mLeftSpace;
            outRect.right = 0;
        } else {
            outRect.left = mMidSpace;
            outRect.right = mLeftSpace;
        }
        if (position < mSpaceCount) {
            outRect.top = mFirstTopSpace;
        } else {
            outRect.top = mTopSpace;
        }
        // Only the last row gets mBottomSpace, below the grid.
        if (position >= (state.getItemCount() - 1) / mSpaceCount * mSpaceCount) {
            outRect.bottom = mBottomSpace;
        }
    }
}
