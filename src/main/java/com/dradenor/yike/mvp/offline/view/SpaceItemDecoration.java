/*
 * Adds even horizontal insets to every item of a RecyclerView list. The first item gets its own
 * top space and the last item gets extra bottom space. Sizes are given in dp and converted to
 * pixels once in the constructor.
 */
package com.dradenor.yike.mvp.offline.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final int mLeftSpace;

    private final int mBottomSpace;

    private final int mFirstTopSpace;

    private final int mTopSpace;

    /**
     * The argument order puts topSpace before firstTopSpace.
     */
    public SpaceItemDecoration(int leftSpace, int topSpace, int firstTopSpace, int bottomSpace) {
        mLeftSpace = ScreenDensityUtil.dpToPx(leftSpace);
        mBottomSpace = ScreenDensityUtil.dpToPx(bottomSpace);
        mFirstTopSpace = ScreenDensityUtil.dpToPx(firstTopSpace);
        mTopSpace = ScreenDensityUtil.dpToPx(topSpace);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 67815, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Left and right both use mLeftSpace, so items are inset symmetrically.
        outRect.right = outRect.left = mLeftSpace;
        int position = parent.getChildLayoutPosition(view);
        // Only the last item gets mBottomSpace, below the list; items are spaced by mTopSpace.
        if (position == state.getItemCount() - 1) {
            outRect.bottom = mBottomSpace;
        }

        if (position == 0) {
            outRect.top = mFirstTopSpace;
        } else {
            outRect.top = mTopSpace;
        }
    }
}
