/*
 * Plays a shared-element style zoom between a thumbnail's on-screen rectangle and a full view, and
 * loads the thumbnail image into that view first. createParams reads the thumbnail bounds and path
 * from the arguments bundle and loads the image into the view. On a fresh start it waits for the
 * first pre-draw pass to measure where the view sits, fills a DragViewParams with offsets and
 * scale factors, and runs animateEnter. animateExit reads the same params to shrink the view back.
 * The static bitmap cache, loaded flag and lock are shared by every call.
 */
package com.baidu.media;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class AnimationUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read under lock by loadThumbnail, which waits while it is false; this class never assigns
     * it.
     */
    public static boolean loaded;
    /**
     * A bitmap held here is used by the next loadThumbnail call instead of decoding the file, and
     * the reference is then cleared, so it serves at most one call.
     */
    public static WeakReference<Bitmap> cachedBitmap;
    public static final Object lock = new Object();

    public static DragViewParams createParams(Context context, final View view, Bundle argumentsBundle, Bundle savedInstanceState, int animDuration, final TimeInterpolator interpolator, final Animator.AnimatorListener listener) {
        // When PatchProxy reports the call as supported, its result replaces the body below; every
        // method here begins with the same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, view, argumentsBundle, savedInstanceState, new Integer(animDuration), interpolator, listener}, null, changeQuickRedirect, true, 12485, new Class[]{Context.class, View.class, Bundle.class, Bundle.class, Integer.TYPE, TimeInterpolator.class, Animator.AnimatorListener.class}, DragViewParams.class);
        if (result.isSupported) {
            return (DragViewParams) result.result;
        }
        // The thumbnail is loaded on the calling thread before the params exist, so this call can
        // block inside loadThumbnail.
        final ThumbnailBounds bounds = new ThumbnailBounds(context, argumentsBundle);
        String thumbPath = bounds.thumbPath;
        if (thumbPath != null) {
            loadThumbnail(view, thumbPath);
        }
        // The params are returned before the pre-draw callback fills the offsets and scales, so
        // callers must not read those fields until the enter animation has started.
        final DragViewParams params = new DragViewParams();
        params.anchorView = view;
        params.animDuration = animDuration;
        // With saved state no enter animation is scheduled, and the returned params keep only the
        // view and duration.
        if (savedInstanceState == null) {
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onPreDraw() {
                    PatchProxyResult preDrawResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12490, new Class[0], Boolean.TYPE);
                    if (preDrawResult.isSupported) {
                        return (Boolean) preDrawResult.result;
                    }
                    // Unregistering first makes the measurement and animation run once, on the
                    // first frame after layout.
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    int[] internalOffset = new int[2];
                    view.getLocationOnScreen(internalOffset);
                    // Offsets from the view's screen position to the thumbnail's; for example a
                    // thumbnail at left 50 over a view at x 0 gives 50. marginTop holds the
                    // horizontal offset and maxHeight the vertical one.
                    params.marginTop = bounds.left - internalOffset[0];
                    params.maxHeight = bounds.top - internalOffset[1];
                    // A thumbnail 200 wide over a 1000-wide view gives 0.2; alpha holds the
                    // vertical ratio in the same way.
                    params.scale = ((float) bounds.width) / ((float) view.getWidth());
                    params.alpha = ((float) bounds.height) / ((float) view.getHeight());
                    animateEnter(params, interpolator, listener);
                    // Returning true lets this frame draw, with the starting transform already
                    // applied.
                    return true;
                }
            });
            return params;
        }
        return params;
    }

    static void animateEnter(DragViewParams param, TimeInterpolator timeInterpolator, Animator.AnimatorListener listener) {
        if (PatchProxy.proxy(new Object[]{param, timeInterpolator, listener}, null, changeQuickRedirect, true, 12486, new Class[]{DragViewParams.class, TimeInterpolator.class, Animator.AnimatorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = param.anchorView;
        // A top-left pivot makes the scaled view's corner land exactly on the translated thumbnail
        // corner.
        view.setPivotX(0.0f);
        view.setPivotY(0.0f);
        view.setScaleX(param.scale);
        view.setScaleY(param.alpha);
        view.setTranslationX(param.marginTop);
        view.setTranslationY(param.maxHeight);
        // The view starts at the thumbnail's scale and offset and animates back to its natural
        // size and place.
        view.animate().setDuration(param.animDuration).scaleX(1.0f).scaleY(1.0f).translationX(0.0f).translationY(0.0f).setListener(listener).setInterpolator(timeInterpolator);
    }

    public static void animateExit(DragViewParams param, TimeInterpolator timeInterpolator, Runnable finishRunnable, Animator.AnimatorListener listener) {
        if (PatchProxy.proxy(new Object[]{param, timeInterpolator, finishRunnable, listener}, null, changeQuickRedirect, true, 12489, new Class[]{DragViewParams.class, TimeInterpolator.class, Runnable.class, Animator.AnimatorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = param.anchorView;
        int duration = param.animDuration;
        int horDistance = param.marginTop;
        int topDistance = param.maxHeight;
        float scale = param.scale;
        float alpha = param.alpha;

        ViewPropertyAnimator animate = view.animate();
        // Runs animateEnter in reverse, moving the view to the thumbnail's offset and scale taken
        // from the same params.
        animate.setDuration((long) duration).scaleX(scale).scaleY(alpha).setInterpolator(timeInterpolator).translationX((float) horDistance).setListener(listener).translationY((float) topDistance);
        // finishRunnable is posted on a timer of the same length, separately from the animator
        // listener.
        view.postDelayed(finishRunnable, (long) duration);
    }

    private static void loadThumbnail(View view, String thumbPath) {
        if (PatchProxy.proxy(new Object[]{view, thumbPath}, null, changeQuickRedirect, true, 12487, new Class[]{View.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bitmap bitmap;
        // A cached bitmap is used only if its weak reference is still alive; otherwise the file is
        // decoded.
        if (cachedBitmap == null || (bitmap = cachedBitmap.get()) == null) {
            // Wait until loading is flagged as done, then decode the file directly
            synchronized (lock) {
                // The wait wakes at least every 3 seconds to recheck the flag, and an interruption
                // also just repeats the check, so the loop ends only once loaded is true.
                while (!loaded) {
                    try {
                        lock.wait(3000);
                    } catch (InterruptedException e) {
                    }
                }
            }
            bitmap = BitmapFactory.decodeFile(thumbPath);
        } else {
            cachedBitmap.clear();
        }
        applyBitmap(view, bitmap);
    }

    private static void applyBitmap(View view, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{view, bitmap}, null, changeQuickRedirect, true, 12488, new Class[]{View.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            // Views that are not ImageViews show the bitmap as a background drawable instead.
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }
}
