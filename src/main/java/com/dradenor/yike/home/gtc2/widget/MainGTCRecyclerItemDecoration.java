/*
 * Adds a top gap only in front of the item at adapter position 0, set as verValue converted from
 * dp to pixels. Every other item's outRect is left as RecyclerView passed it in.
 */
package com.dradenor.yike.home.gtc2.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MainGTCRecyclerItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Top gap for position 0, in dp. It is converted to pixels on every offset query.
     */
    private float verValue;

    public MainGTCRecyclerItemDecoration(float verValue) {
        this.verValue = verValue;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // When PatchProxy reports this call as supported, the redirected handler has already run,
        // and outRect is left untouched.
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 59666, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // The position comes from the layout manager, so the RecyclerView must have one attached
        // when offsets are queried.
        int position = parent.getLayoutManager().getPosition(view);
        if (position == 0) {
            outRect.set(0, ScreenDensityUtil.dpToPx(verValue), 0, 0);
        }
    }
}
