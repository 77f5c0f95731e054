/*
 * Gives RecyclerView item views a slide-in-from-left entrance animation, moving each view
 * horizontally into its laid-out position.
 */
package com.syronix.ui.recycleview.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SlideInLeftAnimatorAdapter<T extends RecyclerView.ViewHolder> extends AnimatorAdapter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected SlideInLeftAnimatorAdapter() {
        super(null, null);
    }

    @NonNull
    @Override
    public Animator[] getAnimators(@NonNull View view) {
        // A PatchProxy result marked isSupported is returned instead of the default animator.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 43956, new Class[]{View.class}, Animator[].class);
        // translationX runs from minus the layout manager's width to 0. For example, a width of
        // 1080 starts the item at -1080, one full width off to the left.
        return result.isSupported ? (Animator[])result.result : new Animator[]{ObjectAnimator.ofFloat(view, "translationX", new float[]{(float)(0 - this.mRecyclerView.getLayoutManager().getWidth()), 0.0F})};
    }
}
