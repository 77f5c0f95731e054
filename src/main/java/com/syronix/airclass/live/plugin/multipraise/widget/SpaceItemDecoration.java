/*
 * Sets each RecyclerView item's offsets from two pixel fields: half the horizontal spacing on each
 * side, the bottom spacing below, and no side inset at positions 0, 5, 10 and so on.
 */
package com.syronix.airclass.live.plugin.multipraise.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int horizontalSpacing;
    private int bottomSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 20907, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // With horizontalSpacing 15, each side gets 7, because int division drops the odd pixel.
        outRect.left = horizontalSpacing / 2;
        outRect.right = horizontalSpacing / 2;
        outRect.bottom = bottomSpacing;
        int childLayoutPosition = parent.getChildLayoutPosition(view);
        if (childLayoutPosition % 5 == 0) {
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
