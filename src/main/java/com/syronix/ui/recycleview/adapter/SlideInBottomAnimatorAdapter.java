/*
 * Gives RecyclerView item views a slide-up entrance animation, moving each view vertically from
 * below into its laid-out position.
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

public class SlideInBottomAnimatorAdapter<T extends RecyclerView.ViewHolder> extends AnimatorAdapter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected SlideInBottomAnimatorAdapter() {
        super(null, null);
    }

    @NonNull
    @Override
    public Animator[] getAnimators(@NonNull View view) {
        // A PatchProxy result marked isSupported is returned instead of the default animator.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 43955, new Class[]{View.class}, Animator[].class);
        // translationY runs from half the list's measured height to 0. For example, a height of
        // 800 becomes 800 >> 1 = 400, so the item rises 400 pixels.
        return result.isSupported ? (Animator[])result.result : new Animator[]{ObjectAnimator.ofFloat(view, "translationY", new float[]{(float)(this.mRecyclerView.getMeasuredHeight() >> 1), 0.0F})};
    }
}
