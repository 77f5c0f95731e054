/*
 * Gives RecyclerView item views an entrance animation in which each view rises from the list's
 * bottom edge to its own position.
 */
package com.syronix.ui.recycleview.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SwingBottomInAnimationAdapter extends AnimatorAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected SwingBottomInAnimationAdapter() {
        super(null, null);
    }

    @NonNull
    @Override
    public Animator[] getAnimators(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 43958, new Class[]{View.class}, Animator[].class);
        // A PatchProxy result marked isSupported is returned as is, skipping the default animator.
        if (result.isSupported) {
            return (Animator[])result.result;
        } else {
            float f = (float)this.mRecyclerView.getLayoutManager().getDecoratedTop(view);
            // The start offset is the list height minus the item's decorated top, which puts the
            // item's top at the bottom edge. For example, a height of 1600 and a top of 400
            // animate translationY from 1200 to 0.
            return new Animator[]{ObjectAnimator.ofFloat(view, "translationY", new float[]{(float)this.mRecyclerView.getHeight() - f, 0.0F})};
        }
    }
}
