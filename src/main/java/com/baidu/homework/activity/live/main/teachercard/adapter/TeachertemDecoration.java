/*
 * Item decoration for a horizontal list that puts rightSpacing after every item and leftSpacing
 * before the first item only.
 */
package com.baidu.homework.activity.live.main.teachercard.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 每项右侧留间距，第一项左侧留间距
 */
public class TeachertemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int rightSpacing;
    private int leftSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 2432, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each item gets only a right inset, so the gap between neighbours is one rightSpacing and
        // the last item also ends with rightSpacing.
        outRect.right = rightSpacing;
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = leftSpacing;
        }
    }
}
