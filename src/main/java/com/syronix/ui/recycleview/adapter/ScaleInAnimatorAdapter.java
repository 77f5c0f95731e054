/*
 * Gives RecyclerView item views a scale-in entrance animation. getAnimators builds two
 * ObjectAnimators that grow scaleX and scaleY together from startScale to 1.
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

public class ScaleInAnimatorAdapter<T extends RecyclerView.ViewHolder> extends AnimatorAdapter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The starting scale for both axes; for example, 0.5 grows an item from half size to full
     * size.
     */
    private float startScale;

    protected ScaleInAnimatorAdapter() {
        super(null, null);
    }

    @NonNull
    @Override
    public Animator[] getAnimators(@NonNull View view) {
        // A PatchProxy result marked isSupported replaces the default animators entirely.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 43954, new Class[]{View.class}, Animator[].class);
        return result.isSupported ? (Animator[])result.result : new ObjectAnimator[]{ObjectAnimator.ofFloat(view, "scaleX", new float[]{this.startScale, 1.0F}), ObjectAnimator.ofFloat(view, "scaleY", new float[]{this.startScale, 1.0F})};
    }
}
