/*
 * Animates the rotation of RotateAnimImageView and RotateAnimTextView views, keeping each view's
 * last target angle in its tag so the next call knows where to start. The two-argument overloads
 * apply a 200 ms default and delegate to the three-argument ones. Those read the tag, do nothing
 * when the target is unchanged, take a short path across the 0/270 wrap, and drive view.setRotate
 * from a ValueAnimator. Every public method first gives PatchProxy a chance to take the call
 * through changeQuickRedirect.
 */
package com.baidu.homework.common.camera.core;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RotateViewAnimUtils {
    /**
     * Redirect slot passed to the PatchProxy.proxy call in each static method; each anonymous
     * listener below declares its own slot with the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Default animation length in milliseconds, used by both two-argument overloads.
     */
    private static final int ROTATION_ANIM_DURATION = 200;

    public static void setRotation(final RotateAnimImageView view, float rotation) {
        // If PatchProxy reports the call as supported, the patched path has handled it and the
        // delegation below is skipped.
        if (PatchProxy.proxy(new Object[]{view, new Float(rotation)}, null, changeQuickRedirect, true, 5905,
                new Class[]{RotateAnimImageView.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setRotation(view, rotation, ROTATION_ANIM_DURATION);
    }

    public static void setRotation(final RotateAnimImageView view, float rotation, int duration) {

        if (PatchProxy.proxy(new Object[]{view, new Float(rotation), new Integer(duration)}, null, changeQuickRedirect, true, 5902,
                new Class[]{RotateAnimImageView.class, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The tag holds the last requested angle as a Float and is parsed back from its string
        // form. A view that was never rotated here has no tag and starts from -1, so a first call
        // to 90 animates from -1 to 90. Any other tag that is not a number makes Float.valueOf
        // throw NumberFormatException.
        float curRotation = view.getTag() == null ? -1 : Float.valueOf(view.getTag().toString());

        // When the target equals the stored angle, nothing happens: there is no tag write and no
        // animation.
        if (curRotation != rotation) {
            // The tag keeps the requested angle from before the remapping below. After going from
            // 0 to 270 the tag reads 270, not -90, and the next call compares against 270.
            view.setTag(rotation);
            // Going from 0 to 270 directly would sweep 270 degrees. Animating to -90 reaches the
            // same orientation with a 90-degree turn.
            if (curRotation == 0 && rotation == 270) {
                rotation = -90;
            }
            // In the same way, going from 270 to 0 is animated as 270 to 360, a 90-degree turn
            // that ends at an angle equivalent to 0.
            if (curRotation == 270 && rotation == 0) {
                rotation = 360;
            }
            // Interpolates in degrees from the current angle to the possibly remapped target over
            // duration milliseconds.
            ValueAnimator animator = ValueAnimator.ofFloat(curRotation, rotation);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5906,
                            new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Each frame passes the interpolated value to the view's setRotate. The cast
                    // to float holds because the animator was built with ofFloat.
                    view.setRotate((float) animation.getAnimatedValue());
                }
            });
            animator.start();
        }
    }


    public static void setRotation(final RotateAnimTextView view, float rotation, int duration) {

        if (PatchProxy.proxy(new Object[]{view, new Float(rotation), new Integer(duration)}, null, changeQuickRedirect, true, 5904,
                new Class[]{RotateAnimTextView.class, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same tag-based start angle, unchanged-angle skip and 0/270 remapping as the
        // image-view overload above.
        float curRotation = view.getTag() == null ? -1 : Float.valueOf(view.getTag().toString());

        if (curRotation != rotation) {
            view.setTag(rotation);
            if (curRotation == 0 && rotation == 270) {
                rotation = -90;
            }
            if (curRotation == 270 && rotation == 0) {
                rotation = 360;
            }
            ValueAnimator animator = ValueAnimator.ofFloat(curRotation, rotation);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 5907,
                            new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    view.setRotate((float) animation.getAnimatedValue());
                }
            });
            animator.start();
        }
    }


    /**
     * Default-duration entry for text views; it delegates with ROTATION_ANIM_DURATION.
     */
    public static void setRotation(final RotateAnimTextView view, float rotation) {
        if (PatchProxy.proxy(new Object[]{view, new Float(rotation)}, null, changeQuickRedirect, true, 5903,
                new Class[]{RotateAnimTextView.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setRotation(view, rotation, ROTATION_ANIM_DURATION);
    }
}
