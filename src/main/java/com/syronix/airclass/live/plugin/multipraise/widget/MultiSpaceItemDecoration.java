/*
 * Gives RecyclerView items dp-based spacing: half the horizontal gap on each side, so neighbors
 * end up a full gap apart, plus a fixed bottom gap. Positions 0, 5, 10 and so on get no side
 * inset.
 */
package com.syronix.airclass.live.plugin.multipraise.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MultiSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int horizontalSpacing;
    private int bottomSpacing;

    public MultiSpaceItemDecoration(int horizontalSpacing, int bottomSpacing) {
        // Arguments are in dp and are stored as pixels, so getItemOffsets needs no per-layout
        // conversion.
        this.horizontalSpacing = ScreenDensityUtil.dpToPx(horizontalSpacing);
        this.bottomSpacing = ScreenDensityUtil.dpToPx(bottomSpacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 20906, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        outRect.left = horizontalSpacing / 2;
        outRect.right = horizontalSpacing / 2;
        outRect.bottom = bottomSpacing;
        int childLayoutPosition = parent.getChildLayoutPosition(view);
        // With 10dp at 2x density, other items get 10px per side. A detached view reports -1, and
        // -1 % 5 is -1, so it keeps the spacing.
        if (childLayoutPosition % 5 == 0) {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
