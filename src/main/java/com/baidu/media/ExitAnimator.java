/*
 * Closes an activity after running an exit animation on the drag view parameters it was built
 * with. finishWithAnimation hands the host, an interpolator and a completion runnable to
 * AnimationUtils2.animateExit. The runnable finishes the activity with no window transition. Both
 * methods first ask PatchProxy and return early when it reports that the call is supported.
 */
package com.baidu.media;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.animation.DecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Plays the exit animation on the host and finishes the activity when it ends.
 */
public class ExitAnimator {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DragViewParams host;
    private TimeInterpolator interpolator;
    private Animator.AnimatorListener listener;

    public ExitAnimator(DragViewParams host) {
        this.host = host;
    }

    /**
     * Finishes the activity with the exit animation.
     * @param activity the activity to finish
     */
    public void finishWithAnimation(final Activity activity) {
        Object[] obj = new Object[]{activity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the proxy result reports isSupported, the method returns without running its own
        // body.
        boolean supported = PatchProxy.proxy(obj, this, redirect, false, 12483, new Class[]{Activity.class}, Void.TYPE).isSupported;
        if (supported) {
            return;
        }
        // The interpolator is created on the first call and reused by later calls.
        if (interpolator == null) {
            interpolator = new DecelerateInterpolator();
        }
        AnimationUtils2.animateExit(host, interpolator, new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                boolean supported = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12484, new Class[0], Void.TYPE).isSupported;
                if (supported) {
                    return;
                }
                activity.finish();
                // Passing 0 for both animations turns off the system window transition, so only
                // the animation that animateExit plays is shown.
                activity.overridePendingTransition(0, 0);
            }
        }, this.listener);
    }
}
