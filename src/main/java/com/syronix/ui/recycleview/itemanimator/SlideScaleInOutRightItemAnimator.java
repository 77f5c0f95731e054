/*
 * Animates item removal by shrinking the view to scale 0, fading it to alpha 0 and sliding it
 * right by the layout manager's width. It animates addition back to scale 1, alpha 1 and
 * translationX 0. Each animation starts through ViewCompat.animate. The holder sits in codeInput
 * (removals) or dialogUtil (additions) from the start until onAnimationEnd, which then calls
 * dispatchFinishedWhenDone. prepareForRemoval puts a view straight into the removed end pose
 * without animating, after recording its prior scale with saveScale.
 */
package com.syronix.ui.recycleview.itemanimator;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideScaleInOutRightItemAnimator extends BaseItemAnimator {
    /**
     * Passed to each PatchProxy.proxy check here; when a check reports isSupported, the method
     * returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private float initialScaleX;
    private float initialScaleY;

    /**
     * Copies the view's current scaleX and scaleY into the fields; prepareForRemoval calls it just
     * before zeroing both.
     */
    private void saveScale(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 44043, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        this.initialScaleX = ViewCompat.getScaleX(holder.itemView);
        this.initialScaleY = ViewCompat.getScaleY(holder.itemView);
    }

    @Override
    public void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 44040, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        final View view = holder.itemView;
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        // The holder is tracked in codeInput until onAnimationEnd removes it.
        this.codeInput.add(holder);

        // The slide distance is the layout manager's width, read once as the animation is built.
        // With a width of 1080 the item ends 1080 pixels right of its laid-out position, past the
        // right edge if it started at x 0.
        animation.setDuration(this.getRemoveDuration()).scaleX(0.0F).scaleY(0.0F).alpha(0.0F).translationX(this.recyclerView.getLayoutManager().getWidth()).setListener(new BaseItemAnimator.VpaListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 44044, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SlideScaleInOutRightItemAnimator.this.dispatchRemoveStarting(holder);
            }

            @Override
            public void onAnimationEnd(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 44045, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cleared so the view's reused animator does not call this listener again for a
                // later animation.
                animation.setListener(null);
                // Only alpha is restored; scale stays 0 and the view stays shifted right, so it
                // remains invisible. The width is read again here and may differ from the value
                // used at the start.
                ViewCompat.setAlpha(view, 1.0F);
                ViewCompat.setScaleX(view, 0.0F);
                ViewCompat.setScaleY(view, 0.0F);
                ViewCompat.setTranslationX(view, SlideScaleInOutRightItemAnimator.this.recyclerView.getLayoutManager().getWidth());
                // The removal is reported before the holder leaves codeInput, and
                // dispatchFinishedWhenDone runs last.
                SlideScaleInOutRightItemAnimator.this.dispatchRemoveFinished(holder);
                SlideScaleInOutRightItemAnimator.this.codeInput.remove(holder);
                SlideScaleInOutRightItemAnimator.this.dispatchFinishedWhenDone();
            }
        }).start();
    }

    @Override
    public void animateAddImpl(final RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 44042, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        final View view = holder.itemView;
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        this.dialogUtil.add(holder);
        // Each property animates from its current value, so a view left at scale 0 and
        // translationX equal to the width grows while sliding in from the right.
        animation.scaleX(1.0F).scaleY(1.0F).translationX(0.0F).alpha(1.0F).setDuration(this.getAddDuration()).setListener(new VpaListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 44046, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SlideScaleInOutRightItemAnimator.this.dispatchAddStarting(holder);
            }

            @Override
            public void onAnimationCancel(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 44047, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A cancelled add snaps all four properties to their resting values, so no partly
                // scaled or shifted view remains.
                ViewCompat.setAlpha(view, 1.0F);
                ViewCompat.setTranslationX(view, 0.0F);
                ViewCompat.setScaleX(view, 1.0F);
                ViewCompat.setScaleY(view, 1.0F);
            }

            @Override
            public void onAnimationEnd(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 44048, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener is detached before the view is reset and the add is reported, then
                // the holder leaves dialogUtil.
                animation.setListener(null);
                ViewCompat.setAlpha(view, 1.0F);
                ViewCompat.setTranslationX(view, 0.0F);
                ViewCompat.setScaleX(view, 1.0F);
                ViewCompat.setScaleY(view, 1.0F);
                SlideScaleInOutRightItemAnimator.this.dispatchAddFinished(holder);
                SlideScaleInOutRightItemAnimator.this.dialogUtil.remove(holder);
                SlideScaleInOutRightItemAnimator.this.dispatchFinishedWhenDone();
            }
        }).start();
    }

    @Override
    public void prepareForRemoval(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 44041, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        this.saveScale(holder);
        // Sets the same pose the remove animation ends in: zero scale and an offset of the full
        // layout width to the right.
        ViewCompat.setScaleX(holder.itemView, 0.0F);
        ViewCompat.setScaleY(holder.itemView, 0.0F);
        ViewCompat.setTranslationX(holder.itemView, this.recyclerView.getLayoutManager().getWidth());
    }
}
