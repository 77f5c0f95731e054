/*
 * Animates the student-group container's height between 0 and the base class's originalHeight over
 * its duration, and toggles the container's surface views at the matching end of each animation.
 * The dispatch service calls showAnim and hideAnim whenever the course ware leaves or enters full
 * screen.
 */
package com.dradenor.yike.mvp.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.util.ScreenScaleUtil;

public class StudentGroupComponentAnimExecutor extends AbsComponentAnimExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the same ViewGroup that is passed to the base constructor and checked there as
     * container.
     */
    private ViewGroup studentGroupContainer;

    public StudentGroupComponentAnimExecutor(ViewGroup viewGroup) {
        super(viewGroup);
        this.studentGroupContainer = viewGroup;
    }

    /**
     * Grows the height from 0 to originalHeight. The surface views are turned visible only in
     * onAnimationEnd, once the group has reached full height.
     */
    public void showAnim() {
        // With a null container, the method does nothing and no listener ever fires.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63286, new Class[0], Void.TYPE).isSupported && this.container != null) {
            ScreenScaleUtil.scaleAvatarHeight(this.studentGroupContainer, 0, this.originalHeight, this.duration, new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (!PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 63288, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        StudentGroupComponentAnimExecutor studentGroupComponentAnimExecutor = StudentGroupComponentAnimExecutor.this;
                        studentGroupComponentAnimExecutor.visibilitySurfaceViewsOf(studentGroupComponentAnimExecutor.studentGroupContainer, true);
                    }
                }
            });
        }
    }

    /**
     * Shrinks the height from originalHeight to 0. The surface views are hidden in
     * onAnimationStart, before the container begins to collapse.
     */
    public void hideAnim() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63287, new Class[0], Void.TYPE).isSupported && this.container != null) {
            ScreenScaleUtil.scaleAvatarHeight(this.studentGroupContainer, this.originalHeight, 0, this.duration, new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animator animator) {
                    if (!PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 63289, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        super.onAnimationStart(animator);
                        StudentGroupComponentAnimExecutor studentGroupComponentAnimExecutor = StudentGroupComponentAnimExecutor.this;
                        studentGroupComponentAnimExecutor.visibilitySurfaceViewsOf(studentGroupComponentAnimExecutor.studentGroupContainer, false);
                    }
                }
            });
        }
    }
}
