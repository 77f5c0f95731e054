/*
 * Animates a view's rotation from its last recorded target angle to a new one, keeping the target
 * in the view's tag. Each method first hands the call to the patch proxy and returns early when a
 * patch handles it.
 */
package com.baidu.media;

import android.animation.ValueAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.iot.aiteacher.common.camera.core.RotateAnimImageView;

public class RotateImageAnimator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Uses a fixed duration of 200 milliseconds.
     */
    public static void rotateTo(final RotateAnimImageView rotateAnimImageView, final float f) {
        if (PatchProxy.proxy(new Object[]{rotateAnimImageView, new Float(f)}, null, changeQuickRedirect, true, 26698, new Class[]{RotateAnimImageView.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        rotateWithDuration(rotateAnimImageView, f, 200);
    }

    public static void rotateWithDuration(final RotateAnimImageView rotateAnimImageView, float f, int i) {
        float currentAngle;
        float targetAngle;
        if (PatchProxy.proxy(new Object[]{rotateAnimImageView, new Float(f), new Integer(i)}, null, changeQuickRedirect, true, 26695, new Class[]{RotateAnimImageView.class, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The last target angle is kept in the view's tag; -1 means none yet
        if (rotateAnimImageView.getTag() == null) {
            currentAngle = -1.0f;
        } else {
            // The tag is parsed from its text, so a tag that is not a number throws
            // NumberFormatException here.
            currentAngle = Float.valueOf(rotateAnimImageView.getTag().toString()).floatValue();
        }
        // Skips a repeated request for the same angle, so no animation restarts.
        if (currentAngle == f) {
            return;
        }
        // Recorded before the animation runs, so a new call made during it starts from this target
        // rather than from the angle on screen.
        rotateAnimImageView.setTag(Float.valueOf(f));
        float startAngle = currentAngle;
        // Take the short way round between 0 and 270 degrees
        if (currentAngle == 0.0f && f == 270.0f) {
            // For example, 0 to 270 animates from 0 to -90, and 270 to 0 animates from 270 to 360,
            // each a 90-degree turn; with no tag the start is -1.
            targetAngle = -90.0f;
        } else if (currentAngle == 270.0f && f == 0.0f) {
            targetAngle = 360.0f;
        } else {
            targetAngle = f;
        }
        ValueAnimator ofFloat = ValueAnimator.ofFloat(startAngle, targetAngle);
        ofFloat.setDuration(i);
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 26699, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                rotateAnimImageView.setRotate(((Float) valueAnimator.getAnimatedValue()).floatValue());
            }
        });
        ofFloat.start();
    }
}
