/*
 * Animates RecyclerView item removals by fading the item out while sliding it up until its bottom
 * edge reaches the top of the list, and animates additions by sliding it back to translationY 0 at
 * full opacity. Both animations run through ViewCompat.animate on the item view. Each holder goes
 * into a tracking list (codeInput for removals, dialogUtil for additions) before its animation
 * starts and leaves it in onAnimationEnd, just before dispatchFinishedWhenDone. The slide distance
 * lives in the decoratedBottom field, which all holders share and which saveDecoratedBottom
 * refreshes on each remove and prepareForRemoval call.
 */
package com.syronix.ui.recycleview.itemanimator;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlideInOutTopItemAnimator extends BaseItemAnimator {
    /**
     * Passed to each PatchProxy.proxy check in this class; when a check reports isSupported, the
     * method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Slide distance in pixels: the item's bottom edge including decoration insets, in the
     * layout's coordinates. It holds only the value from the most recent save, whichever holder
     * that was.
     */
    float decoratedBottom;

    private void saveDecoratedBottom(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 44034, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: an item whose decorated bottom is 300 stores 300, and a translationY of -300
        // moves that bottom edge up to y 0.
        this.decoratedBottom = this.recyclerView.getLayoutManager().getDecoratedBottom(holder.itemView);
    }

    @Override
    public void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 44031, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        final View view = holder.itemView;
        // Saved before the animator is built so the target translation below uses this holder's
        // bottom.
        this.saveDecoratedBottom(holder);
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        // The holder stays in codeInput until onAnimationEnd removes it, and
        // dispatchFinishedWhenDone runs only after that removal.
        this.codeInput.add(holder);

        // Over the remove duration the view fades to alpha 0 and moves up by decoratedBottom; with
        // a bottom of 300 it ends at translationY -300.
        animation.setDuration(this.getRemoveDuration()).alpha(0.0F).translationY(-decoratedBottom).setListener(new BaseItemAnimator.VpaListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 44035, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SlideInOutTopItemAnimator.this.dispatchRemoveStarting(holder);
            }

            @Override
            public void onAnimationEnd(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 44036, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cleared first because ViewCompat.animate hands back the view's own animator on
                // later calls, and a listener left on it would fire again for the next animation.
                animation.setListener(null);
                // Opacity returns to 1, but the next line keeps the view above the list, so it
                // stays out of sight. That line reads decoratedBottom when the animation ends, not
                // the value it held when the animation started.
                ViewCompat.setAlpha(view, 1.0F);
                ViewCompat.setTranslationY(view, -SlideInOutTopItemAnimator.this.decoratedBottom);
                // Order matters: the removal is reported first, then the holder leaves codeInput,
                // then dispatchFinishedWhenDone checks for remaining work.
                SlideInOutTopItemAnimator.this.dispatchRemoveFinished(holder);
                SlideInOutTopItemAnimator.this.codeInput.remove(holder);
                SlideInOutTopItemAnimator.this.dispatchFinishedWhenDone();
            }
        }).start();
    }

    @Override
    public void animateAddImpl(final RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 44033, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        final View view = holder.itemView;
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
        this.dialogUtil.add(holder);

        // Each property animates from its current value toward translationY 0 and alpha 1, so a
        // view that prepareForRemoval left shifted up slides down into place.
        animation.translationY(0.0F).alpha(1.0F).setDuration(this.getAddDuration()).setListener(new VpaListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 44037, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SlideInOutTopItemAnimator.this.dispatchAddStarting(holder);
            }

            @Override
            public void onAnimationCancel(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 44038, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A cancelled add jumps straight to its resting pose, so the view is never left
                // half faded or offset.
                ViewCompat.setAlpha(view, 1.0F);
                ViewCompat.setTranslationY(view, 0.0F);
            }

            @Override
            public void onAnimationEnd(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 44039, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                animation.setListener(null);
                ViewCompat.setTranslationY(view, 0.0F);
                ViewCompat.setAlpha(view, 1.0F);
                SlideInOutTopItemAnimator.this.dispatchAddFinished(holder);
                SlideInOutTopItemAnimator.this.dialogUtil.remove(holder);
                SlideInOutTopItemAnimator.this.dispatchFinishedWhenDone();
            }
        }).start();
    }

    @Override
    public void prepareForRemoval(RecyclerView.ViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 44032, new Class[]{RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        this.saveDecoratedBottom(holder);
        // Places the view decoratedBottom pixels above its laid-out position, the same offset the
        // remove animation ends at.
        ViewCompat.setTranslationY(holder.itemView, -this.decoratedBottom);
    }
}
