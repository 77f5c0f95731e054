/*
 * Builds two ready-made view animations: an endless full-turn spin and a one-shot grow-in. Each
 * factory first offers the call to the patch proxy, and builds the animation only when no patch
 * takes it.
 */
package com.baidu.media;

import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AnimationFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static RotateAnimation createRotateAnimation(int durationTime) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{durationTime}, null, changeQuickRedirect, true, 18353, new Class[]{Integer.TYPE}, RotateAnimation.class);
        if (proxy.isSupported) {
            return (RotateAnimation) proxy.result;
        }
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the pivot at 0.5, 0.5 is the view's own
        // centre.
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        // The linear interpolator keeps the speed constant, so each repeat joins the next one
        // without easing in or out.
        rotateAnim.setInterpolator(lin);
        rotateAnim.setDuration(durationTime);
        // A repeat count of -1 is Animation.INFINITE, so the spin runs until it is cancelled. With
        // durationTime 1000, the view makes one turn per second.
        rotateAnim.setRepeatCount(-1);
        return rotateAnim;
    }

    public static ScaleAnimation createScaleInAnimation() {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18354, new Class[0], ScaleAnimation.class);
        if (proxy.isSupported) {
            return (ScaleAnimation) proxy.result;
        }
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.4f, 1.0f, 0.4f, 1.0f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(415L);
        scaleAnimation.setFillEnabled(true);
        // Fill-after keeps the final full-size scale once the animation ends, rather than snapping
        // back to 0.4.
        scaleAnimation.setFillAfter(true);
        return scaleAnimation;
    }
}
