/*
 * Adds edgeSpacing before the first item and after the last item of a RecyclerView, leaving the
 * inner gaps to the item layouts.
 */
package com.baidu.homework.activity.live.main.teachercard.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 老师说，使第一项向左偏移
 */
public class TeacherSayDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int edgeSpacing;

    public TeacherSayDecoration(int edgeSpacing) {
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 2431, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // The two checks are independent. With five items, position 0 gets a left inset and
        // position 4 a right inset, while a single item gets both.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = edgeSpacing;
        }
        // The last position is worked out from the attached adapter's current count on each call.
        if (parent.getChildLayoutPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.right = edgeSpacing;
        }
    }
}
