/*
 * Rotates views and places rotated views against an edge of their parent. The last target angle is
 * stored in each view's tag, so a repeated call with the same angle does nothing. setRotation
 * animates between the stored angle and the new one, shortening the 0/270 turns. setViewRotation
 * instead sets the rotation at once and repositions the view by translation after layout.
 */
package com.dradenor.fusesearch;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.utils.SafeNumberUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yk.camera.wrapper.widget.RotateAnimImageView;

public class RotateViewAnimUtils {
    /**
     * Animation length in milliseconds, used by the two-argument setRotation.
     */
    private static final int ROTATION_ANIM_DURATION = 200;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setRotation(View view, float rotation) {
        if (!PatchProxy.proxy(new Object[]{view, new Float(rotation)}, null, changeQuickRedirect, true, 48090, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            setRotation(view, rotation, 200);
        }
    }

    /**
     * A view with no tag starts from -1 degrees. For example, a first call with 90 animates from
     * -1 to 90.
     */
    public static void setRotation(final View view, float rotation, int animDuration) {
        float oldRotation;
        Object[] args = {view, new Float(rotation), new Integer(animDuration)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[3];
        paramTypes[0] = View.class;
        paramTypes[1] = Float.TYPE;
        paramTypes[2] = Integer.TYPE;
        if (!PatchProxy.proxy(args, null, redirect, true, 48089, paramTypes, Void.TYPE).isSupported) {
            if (view.getTag() == null) {
                oldRotation = -1.0f;
            } else {
                // The tag holds a Float set below, so it is read back by parsing its string form.
                oldRotation = SafeNumberUtils.toFloat(view.getTag().toString());
            }
            if (oldRotation != rotation) {
                // The tag keeps the requested angle, not the adjusted one. After a 0-to-270 turn,
                // the next call compares against 270, not -90.
                view.setTag(Float.valueOf(rotation));
                // rotate the short way between 0 and 270 degrees
                if (oldRotation == 0.0f && rotation == 270.0f) {
                    rotation = -90.0f;
                }
                // Going 270 to 0 animates to 360, a 90-degree turn that ends looking like 0,
                // instead of swinging back 270 degrees.
                if (oldRotation == 270.0f && rotation == 0.0f) {
                    rotation = 360.0f;
                }
                ValueAnimator animator = ValueAnimator.ofFloat(oldRotation, rotation);
                animator.setDuration((long) animDuration);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 48093, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                            // RotateAnimImageView gets the angle through its own setRotate. Any
                            // other view is rotated as a whole.
                            if (view instanceof RotateAnimImageView) {
                                ((RotateAnimImageView) view).setRotate(((Float) animation.getAnimatedValue()).floatValue());
                                return;
                            }
                            view.setRotation(((Float) animation.getAnimatedValue()).floatValue());
                        }
                    }
                });
                // A failure to start is swallowed after the tag was already updated, so the same
                // angle will not be tried again.
                try {
                    animator.start();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Uses the bottom-edge layout (isTop is false).
     */
    public static void setViewRotation(View toastView, float rotation, int margin, boolean show) {
        if (!PatchProxy.proxy(new Object[]{toastView, new Float(rotation), new Integer(margin), new Byte(show ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 48091, new Class[]{View.class, Float.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            setViewRotation(toastView, rotation, margin, false, show);
        }
    }

    /**
     * Expects the parent to be a ViewGroup. Rotation and translation are both set at once, without
     * animation. An angle other than 0, 90, 180 or 270 is handled like 0.
     */
    public static void setViewRotation(final View view, final float rotation, final int margin, final boolean isTop, final boolean show) {
        float oldRotation;
        Object[] args = {view, new Float(rotation), new Integer(margin), new Byte(isTop ? (byte) 1 : (byte) 0), new Byte(show ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[5];
        paramTypes[0] = View.class;
        paramTypes[1] = Float.TYPE;
        paramTypes[2] = Integer.TYPE;
        paramTypes[3] = Boolean.TYPE;
        paramTypes[4] = Boolean.TYPE;
        if (!PatchProxy.proxy(args, null, redirect, true, 48092, paramTypes, Void.TYPE).isSupported) {
            if (view.getTag() == null) {
                oldRotation = -1.0f;
            } else {
                oldRotation = SafeNumberUtils.toFloat(view.getTag().toString()).floatValue();
            }
            if (oldRotation != rotation) {
                view.setTag(Float.valueOf(rotation));
                // Posting delays the work until the view has been laid out, so the measured sizes
                // of the view and its parent are available.
                view.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48094, new Class[0], Void.TYPE).isSupported) {
                            ViewGroup parent = (ViewGroup) view.getParent();
                            int parentWidth = parent.getMeasuredWidth();
                            int parentHeight = parent.getMeasuredHeight();
                            int measuredWidth = view.getMeasuredWidth();
                            int measuredHeight = view.getMeasuredHeight();
                            int translationX;
                            int translationY;
                            // With isTop, each angle has a side: 0 puts the view at the top, 180
                            // at the bottom, 90 near the right edge and 270 near the left edge.
                            // Each is margin pixels in, and centered on the other axis.
                            if (isTop) {
                                float angle = rotation;
                                if (angle == 0.0f) {
                                    translationX = (parentWidth - measuredWidth) / 2;
                                    translationY = margin;
                                } else if (angle == 90.0f) {
                                    // Rotating 90 degrees about the center makes the visible width
                                    // equal the measured height. Example: a 1080x1920 parent, a
                                    // 400x100 view and a margin of 20 give translationX = 880 - 20
                                    // - 50 = 810. The center is then at 1010, and the visible
                                    // right edge at 1060, which is 20 in from 1080.
                                    translationX = ((parentWidth - (measuredWidth / 2)) - margin) - (measuredHeight / 2);
                                    translationY = (parentHeight - measuredHeight) / 2;
                                } else if (angle != 180.0f) {
                                    if (angle == 270.0f) {
                                        // Mirror of the 90-degree case. With the same numbers,
                                        // -200 + 20 + 50 = -130 puts the center at 70, so the
                                        // visible left edge sits at 20.
                                        translationX = ((-measuredWidth) / 2) + margin + (measuredHeight / 2);
                                        translationY = (parentHeight - measuredHeight) / 2;
                                    } else {
                                        translationX = (parentWidth - measuredWidth) / 2;
                                        translationY = margin;
                                    }
                                } else {
                                    translationX = (parentWidth - measuredWidth) / 2;
                                    translationY = parentHeight - margin - measuredHeight;
                                }
                            } else {
                                // The bottom layout mirrors the top one: 0 means bottom, 90 means
                                // left, 180 means top and 270 means right.
                                float angle = rotation;
                                if (angle == 0.0f) {
                                    translationX = (parentWidth - measuredWidth) / 2;
                                    translationY = parentHeight - margin - measuredHeight;
                                } else if (angle == 90.0f) {
                                    translationX = ((-measuredWidth) / 2) + margin + (measuredHeight / 2);
                                    translationY = (parentHeight - measuredHeight) / 2;
                                } else if (angle == 180.0f) {
                                    translationX = (parentWidth - measuredWidth) / 2;
                                    translationY = margin;
                                } else if (angle == 270.0f) {
                                    translationX = ((parentWidth - (measuredWidth / 2)) - margin) - (measuredHeight / 2);
                                    translationY = (parentHeight - measuredHeight) / 2;
                                } else {
                                    translationX = (parentWidth - measuredWidth) / 2;
                                    translationY = parentHeight - margin - measuredHeight;
                                }
                            }
                            // The formulas treat translation as an offset from the parent's
                            // top-left corner, so the view is expected to be laid out at (0, 0).
                            view.setTranslationX((float) translationX);
                            view.setTranslationY((float) translationY);
                            view.setRotation(rotation);
                            // show can only make the view visible and never hides it.
                            if (show) {
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            } else if (show) {
                // The angle is unchanged, so the view keeps its position but can still be
                // revealed.
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
