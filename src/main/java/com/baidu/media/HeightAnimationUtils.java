/*
 * Animates a FrameLayout's height over 300 ms, growing or shrinking it by one of three fixed dp
 * amounts, and changes an ImageView's picture at the start or end. Each public method takes the
 * height at call time and runs a ValueAnimator whose fraction goes from 0 to 1. On every frame it
 * adds that fraction of a signed delta to the starting height. The methods differ in the delta
 * size, in when and which image they set, and in whether a stat id is reported. Every method and
 * callback first offers the call to PatchProxy and returns at once when the proxy reports it
 * handled.
 */
package com.baidu.media;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.homework.common.utils.FrameByFrameAnimationDrawable;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HeightAnimationUtils {
    /**
     * Hook passed to PatchProxy by the static methods; each anonymous listener declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Converted from dp to pixels once, at class load: 67 dp for animateFrames, 81 dp for
     * animateSlide and 90 dp for animateExpand.
     */
    private static final int HEIGHT_SMALL = ScreenDensityUtil.dpToPx(67.0f);
    private static final int HEIGHT_MEDIUM = ScreenDensityUtil.dpToPx(81.0f);
    private static final int HEIGHT_LARGE = ScreenDensityUtil.dpToPx(90.0f);

    /**
     * Changes the height by HEIGHT_LARGE. When the animation ends it sets either the expanded
     * image or a collapsed image chosen by lesson type, then reports a stat id for that direction.
     */
    public static void animateExpand(final FrameLayout frameLayout, final boolean expand, final ImageView imageView, final LessonType classInfo) {
        // When the proxy reports this call as supported, none of the method's own body runs.
        if (PatchProxy.proxy(new Object[]{frameLayout, new Byte(expand ? (byte) 1 : 0), imageView, classInfo}, null, changeQuickRedirect, true, 20918, new Class[]{FrameLayout.class, Boolean.TYPE, ImageView.class, LessonType.class}, Void.TYPE).isSupported) {
            return;
        }
        int height = frameLayout.getHeight();
        // Taken once before starting, so each frame sets an absolute height from this start rather
        // than adding up. A second call during a running animation starts from the partly animated
        // height.
        final int startHeight = height;
        // The values 0 and 1 only serve to produce an animated fraction from 0 to 1 over the
        // duration.
        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 20922, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The sign sets the direction: expand adds the delta, collapse subtracts it.
                int delta = expand ? HeightAnimationUtils.HEIGHT_LARGE : -HeightAnimationUtils.HEIGHT_LARGE;
                ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                // Example: start 300 px, delta -270 px, fraction 0.5 gives 300 + (int) -135.0 =
                // 165; the cast truncates toward zero. Reassigning the params makes the view lay
                // out again at the new height.
                layoutParams.height = startHeight + ((int) (((float) delta) * valueAnimator.getAnimatedFraction()));
                frameLayout.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 20923, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The expand branch sets its image and reports its id, then returns before the
                // collapse branch.
                if (expand) {
                    imageView.setImageResource(R.drawable.encounter_bg_top_bar_zhankai2);
                    LessonStatReporter.reportWithIds("YK_N157_120_2");
                    return;
                }
                // Only MATH_LIVE gets the first collapsed image; any other lesson type, null
                // included, gets the other one.
                if (classInfo == LessonType.MATH_LIVE) {
                    imageView.setImageResource(R.drawable.encounter_bg_top_bar_shouqi);
                } else {
                    imageView.setImageResource(R.drawable.encounter_bg_top_bar_shouqi3);
                }
                LessonStatReporter.reportWithIds("YK_N157_121_2");
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
            }
        });
        animator.start();
    }

    /**
     * Changes the height by HEIGHT_MEDIUM. The image is switched when the animation starts rather
     * than when it ends, and no stat id is reported.
     */
    public static void animateSlide(final FrameLayout frameLayout, final boolean expand, final ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{frameLayout, new Byte(expand ? (byte) 1 : 0), imageView}, null, changeQuickRedirect, true, 20919, new Class[]{FrameLayout.class, Boolean.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        int height = frameLayout.getHeight();
        final int startHeight = height;
        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 20924, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                int delta = expand ? HeightAnimationUtils.HEIGHT_MEDIUM : -HeightAnimationUtils.HEIGHT_MEDIUM;
                ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                // Same absolute-height step as in the other methods, scaled by the medium delta.
                layoutParams.height = startHeight + ((int) (((float) delta) * valueAnimator.getAnimatedFraction()));
                frameLayout.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }

            // Runs before the first height update, so the new image shows during the whole 300 ms.
            public void onAnimationStart(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 20925, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (expand) {
                    imageView.setImageResource(R.drawable.encounter_bg_top_bar_zhankai_rufen);
                } else {
                    imageView.setImageResource(R.drawable.encounter_bg_top_bar_shouqi_rufen);
                }
            }
        });
        animator.start();
    }

    /**
     * Changes the height by HEIGHT_SMALL. At the end it loads a frame-by-frame animation for the
     * direction, sets it on the image and starts it.
     */
    public static void animateFrames(final FrameLayout frameLayout, final boolean expand, final ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{frameLayout, new Byte(expand ? (byte) 1 : 0), imageView}, null, changeQuickRedirect, true, 20917, new Class[]{FrameLayout.class, Boolean.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        int height = frameLayout.getHeight();
        final int startHeight = height;
        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration(300L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 20920, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                int delta = expand ? HeightAnimationUtils.HEIGHT_SMALL : -HeightAnimationUtils.HEIGHT_SMALL;
                ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                // Same absolute-height step, scaled by the small delta.
                layoutParams.height = startHeight + ((int) (((float) delta) * valueAnimator.getAnimatedFraction()));
                frameLayout.setLayoutParams(layoutParams);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 20921, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (expand) {
                    // The drawable is loaded anew from the frame's context for each run and is
                    // started only after it is attached to the image.
                    FrameByFrameAnimationDrawable expandDrawable = FrameByFrameAnimationDrawable.loadAnimation(frameLayout.getContext(), R.drawable.encounter_animation_top_of_bar_zhankai);
                    imageView.setImageDrawable(expandDrawable);
                    expandDrawable.start();
                } else {
                    FrameByFrameAnimationDrawable collapseDrawable = FrameByFrameAnimationDrawable.loadAnimation(frameLayout.getContext(), R.drawable.encounter_animation_top_of_bar_shouqi);
                    imageView.setImageDrawable(collapseDrawable);
                    collapseDrawable.start();
                }
            }

            public void onAnimationRepeat(Animator animator) {
            }

            public void onAnimationStart(Animator animator) {
            }
        });
        animator.start();
    }
}
