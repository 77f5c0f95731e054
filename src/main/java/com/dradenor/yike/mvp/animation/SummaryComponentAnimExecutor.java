/*
 * Animates the width of the summary container, and of an optional mirror container, between 0 and
 * the base class's originalWidth. Only the main container gets a listener: it reveals the
 * container's surface views when the show animation ends and hides them when the hide animation
 * starts. The mirror runs the same width change at the same time but passes no listeners, so its
 * surface views are never touched here. The dispatch service hides the summary for full and half
 * screen and shows it again on the way back to normal.
 */
package com.dradenor.yike.mvp.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.util.ScreenScaleUtil;

public class SummaryComponentAnimExecutor extends AbsComponentAnimExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGroup summaryContainer;
    /**
     * The mirror container is optional; when it is null, both animations skip it.
     */
    private ViewGroup summaryMirrorContainer;

    public SummaryComponentAnimExecutor(ViewGroup viewGroup, ViewGroup viewGroup2) {
        super(viewGroup);
        this.summaryContainer = viewGroup;
        this.summaryMirrorContainer = viewGroup2;
    }

    /**
     * Widens the main container from 0 to originalWidth and then the mirror. Both animations start
     * back to back and are not chained.
     */
    public void showAnim() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63290, new Class[0], Void.TYPE).isSupported) {
            // The update listener does nothing. The final argument is true for the main container
            // and false for the mirror, and ScreenScaleUtil decides what that flag means.
            ScreenScaleUtil.scaleAvatarWidth(this.summaryContainer, 0, this.originalWidth, new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (!PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 63292, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        SummaryComponentAnimExecutor summaryComponentAnimExecutor = SummaryComponentAnimExecutor.this;
                        // The surface views become visible only after the width is fully restored.
                        summaryComponentAnimExecutor.visibilitySurfaceViewsOf(summaryComponentAnimExecutor.summaryContainer, true);
                    }
                }
            }, new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                }
            }, true);
            // The mirror gets null listeners, so its surface-view visibility stays as it is.
            ViewGroup viewGroup = this.summaryMirrorContainer;
            if (viewGroup != null) {
                ScreenScaleUtil.scaleAvatarWidth(viewGroup, 0, this.originalWidth, (AnimatorListenerAdapter) null, (ValueAnimator.AnimatorUpdateListener) null, false);
            }
        }
    }

    /**
     * Narrows the main container from originalWidth to 0, then the mirror. The surface views are
     * hidden as the animation starts, and nothing happens when it ends.
     */
    public void hideAnim() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63291, new Class[0], Void.TYPE).isSupported) {
            ScreenScaleUtil.scaleAvatarWidth(this.summaryContainer, this.originalWidth, 0, new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    if (!PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 63293, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        super.onAnimationStart(animator);
                        SummaryComponentAnimExecutor summaryComponentAnimExecutor = SummaryComponentAnimExecutor.this;
                        summaryComponentAnimExecutor.visibilitySurfaceViewsOf(summaryComponentAnimExecutor.summaryContainer, false);
                    }
                }
            }, new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                }
            }, true);
            // When there is a mirror, it collapses with the same start and end widths as the main
            // container.
            ViewGroup viewGroup = this.summaryMirrorContainer;
            if (viewGroup != null) {
                ScreenScaleUtil.scaleAvatarWidth(viewGroup, this.originalWidth, 0, (AnimatorListenerAdapter) null, (ValueAnimator.AnimatorUpdateListener) null, false);
            }
        }
    }
}
