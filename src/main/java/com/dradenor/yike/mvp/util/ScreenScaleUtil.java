/*
 * Animates a ViewGroup's layout size with ValueAnimator. Each public method builds an animator
 * whose values are ScaleSize pairs interpolated by ScaleEvalutor, and an update listener writes
 * the current size into the view's layout params and requests layout. All three methods share one
 * animator slot per view, kept as a view tag under KEY_CODE, so every call first strips the
 * listeners from whatever animator an earlier call left there. scalePPT also moves the left margin
 * toward a target computed from InClassSizeUtils and snaps it to that target when the animation
 * ends. Every method and callback first offers the call to PatchProxy and returns early when the
 * proxy reports it as supported.
 */
package com.dradenor.yike.mvp.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScreenScaleUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    // view tag key under which the running animator is kept
    public static final int KEY_CODE = 2131363699;

    /**
     * Interpolates both dimensions of a ScaleSize linearly. Its private constructor means only
     * ScreenScaleUtil creates instances, one for each animator.
     */
    public static class ScaleEvalutor implements TypeEvaluator {

        public static ChangeQuickRedirect changeQuickRedirect;

        private ScaleEvalutor() {}

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(fraction), startValue, endValue}, this, changeQuickRedirect, false, 78283, new Class[]{Float.TYPE, Object.class, Object.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // Bridges the untyped TypeEvaluator call to the typed overload. A start or end value
            // that is not a ScaleSize throws ClassCastException.
            return evaluate(fraction, (ScaleSize) startValue, (ScaleSize) endValue);
        }

        public ScaleSize evaluate(float fraction, ScaleSize startSize, ScaleSize endSize) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(fraction), startSize, endSize}, this, changeQuickRedirect, false, 78282, new Class[]{Float.TYPE, ScaleSize.class, ScaleSize.class}, ScaleSize.class);
            if (result.isSupported) {
                return (ScaleSize) result.result;
            }
            // Each dimension is start + (end - start) * fraction, truncated toward zero by the int
            // cast. For example, width 100 to 200 at fraction 0.333 gives 133.3, which is stored
            // as 133. A dimension that is 0 at both ends stays 0.
            int width = (int) (((float) startSize.width) + (((float) (endSize.width - startSize.width)) * fraction));
            int height = (int) (((float) startSize.height) + (((float) (endSize.height - startSize.height)) * fraction));
            return new ScaleSize(width, height);
        }
    }

    /**
     * Mutable width/height pair used as the animated value. The constructor takes width first.
     */
    public static class ScaleSize {
        public int height;
        public int width;

        public ScaleSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Animates only the width, over 300 ms. Height stays 0 inside ScaleSize and the params' height
     * is never written. The caller's update listener is forwarded on every frame.
     */
    public static void scaleAvatarWidth(final ViewGroup view, int fromWidth, int toWidth, AnimatorListenerAdapter listenerAdapter, final ValueAnimator.AnimatorUpdateListener listener, final boolean adjustLiveCoursePpt) {
        Object[] objArr = new Object[6];
        objArr[0] = view;
        objArr[1] = new Integer(fromWidth);
        objArr[2] = new Integer(toWidth);
        objArr[3] = listenerAdapter;
        objArr[4] = listener;
        objArr[5] = new Byte(adjustLiveCoursePpt ? (byte) 1 : (byte) 0);
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 78276, new Class[]{ViewGroup.class, Integer.TYPE, Integer.TYPE, AnimatorListenerAdapter.class, ValueAnimator.AnimatorUpdateListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Detaching the previous animator's listeners stops its remaining frames and its end
        // callback from writing to this view while the new one runs. The old animator is not
        // cancelled here.
        ValueAnimator tag = (ValueAnimator) view.getTag(KEY_CODE);
        if (tag != null) {
            tag.removeAllUpdateListeners();
            tag.removeAllListeners();
        }
        ValueAnimator animator = ValueAnimator.ofObject(new ScaleEvalutor(), new Object[]{new ScaleSize(fromWidth, 0), new ScaleSize(toWidth, 0)});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 78280, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                ScaleSize size = (ScaleSize) animation.getAnimatedValue();
                // Width is changed in place on the existing params object, so the requestLayout
                // below is what applies it. The caller's listener runs before that and already
                // sees the new width.
                view.getLayoutParams().width = size.width;
                if (listener != null) {
                    listener.onAnimationUpdate(animation);
                }
                view.requestLayout();
            }
        });
        if (listenerAdapter != null) {
            animator.addListener(listenerAdapter);
        }
        animator.setDuration(300);
        animator.start();
        // Stored after start so that the next call on this view can find this animator and detach
        // it.
        view.setTag(KEY_CODE, animator);
    }

    /**
     * Same pattern for height, but with a caller-chosen duration and no forwarded update listener.
     * Width in ScaleSize stays 0 and is not written to the view.
     */
    public static void scaleAvatarHeight(final ViewGroup view, int fromHeight, int toHeight, int duration, AnimatorListenerAdapter listenerAdapter) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(fromHeight), new Integer(toHeight), new Integer(duration), listenerAdapter}, null, changeQuickRedirect, true, 78277, new Class[]{ViewGroup.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, AnimatorListenerAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        ValueAnimator tag = (ValueAnimator) view.getTag(KEY_CODE);
        if (tag != null) {
            tag.removeAllUpdateListeners();
            tag.removeAllListeners();
        }
        ValueAnimator animator = ValueAnimator.ofObject(new ScaleEvalutor(), new Object[]{new ScaleSize(0, fromHeight), new ScaleSize(0, toHeight)});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 78281, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                ScaleSize size = (ScaleSize) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = size.height;
                // Params are reassigned through setLayoutParams here, whereas the width variant
                // only mutates them.
                view.setLayoutParams(params);
                view.requestLayout();
            }
        });
        if (listenerAdapter != null) {
            animator.addListener(listenerAdapter);
        }
        animator.setDuration((long) duration);
        animator.start();
        view.setTag(KEY_CODE, animator);
    }

    /**
     * Animates width and height together over 300 ms and, when marginAnim is true, also slides the
     * left margin. The view's params must be MarginLayoutParams, or the casts throw
     * ClassCastException.
     */
    public static void scalePPT(final ViewGroup view, int fromWidth, int toWidth, int fromHeight, int toHeight, final boolean marginAnim) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(fromWidth), new Integer(toWidth), new Integer(fromHeight), new Integer(toHeight), new Byte(marginAnim ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 78275, new Class[]{ViewGroup.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ValueAnimator tag = (ValueAnimator) view.getTag(KEY_CODE);
        if (tag != null) {
            tag.removeAllUpdateListeners();
            tag.removeAllListeners();
        }
        // Integer math, multiplying before dividing: (areaWidth - (areaHeight - 2 * dimen) * 513 /
        // 289) / 2. For example, an area of 2000x1000 with dimen 50 gives 900 * 513 = 461700, then
        // / 289 = 1597, then (2000 - 1597) / 2 = 201.
        final  int finalEndMargin = (InClassSizeUtils.getLiveDisplayArea().getWidth() - (((InClassSizeUtils.getLiveDisplayArea().getHeight() - (InClassSizeUtils.getDimen(2131166366) * 2)) * 513) / 289)) / 2;
        final int finalstartMargin = InClassSizeUtils.getDimen(2131166362);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Direction is judged by width alone, so equal widths count as shrinking.
        boolean isZoomIn = toWidth > fromWidth;
        // The margin at call time is the fixed start point of the margin tween; it is not re-read
        // on each frame.
        final int curMargin = lp.leftMargin;
        // Shrinking with marginAnim targets finalstartMargin; every other case targets
        // finalEndMargin.
        final int setMargin = marginAnim && !isZoomIn ? finalstartMargin : finalEndMargin;
        ValueAnimator animator = ValueAnimator.ofObject(new ScaleEvalutor(), new Object[]{new ScaleSize(fromWidth, fromHeight), new ScaleSize(toWidth, toHeight)});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 78278, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                ScaleSize size = (ScaleSize) animation.getAnimatedValue();
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                lp.width = size.width;
                lp.height = size.height;
                if (marginAnim) {
                    // The margin moves with the animator's interpolated fraction. For example,
                    // curMargin 40 to setMargin 200 at fraction 0.5 gives 120.
                    lp.leftMargin = (int) (((float) curMargin) + (((float) (setMargin - curMargin)) * animation.getAnimatedFraction()));
                }
                view.setLayoutParams(lp);
                view.requestLayout();
            }
        });
        final boolean isScaleUp = isZoomIn;
        animator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 78279, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // The margin is snapped exactly to its target, undoing truncation from the
                // per-frame math. Without marginAnim it is forced to finalEndMargin, so it jumps
                // there at the end instead of sliding. In every case the final margin equals
                // setMargin.
                if (isScaleUp) {
                    lp.leftMargin = finalEndMargin;
                } else {
                    lp.leftMargin = finalstartMargin;
                }
                if (!marginAnim) {
                    lp.leftMargin = finalEndMargin;
                }
                view.setLayoutParams(lp);
                view.requestLayout();
            }
        });
        animator.setDuration((long) 300);
        animator.start();
        view.setTag(KEY_CODE, animator);
    }
}
