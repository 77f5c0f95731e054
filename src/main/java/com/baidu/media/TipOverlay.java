/*
 * Shows a "+N" reward tip over a caller-supplied container through a single shared overlay, and
 * removes it automatically after the animation's duration. show inflates the tip view once,
 * attaches it, starts the CoinAnimationView message and posts a delayed removal on the main
 * looper. Three teardown levels exist: hide only detaches the view; dismiss also cancels the timer
 * and resets the animation; release additionally releases the animation and drops every reference.
 */
package com.baidu.media;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TipOverlay {
    /**
     * This instance is created lazily on first getInstance, and the null check has no locking.
     */
    private static TipOverlay instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    private View tipView;
    /**
     * The controller survives hide and dismiss; only release discards it.
     */
    private CoinAnimationView controller;
    /**
     * The handler is bound to the main looper so the auto-hide runnable touches views on the UI
     * thread; show, dismiss and release each clear its queue.
     */
    private Handler handler;
    private ViewGroup container;

    private TipOverlay() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static TipOverlay getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18395, new Class[0],
                TipOverlay.class);
        if (result.isSupported) {
            return (TipOverlay) result.result;
        }
        if (instance == null) {
            instance = new TipOverlay();
        }
        return instance;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18399, new Class[0], void.class).isSupported) {
            return;
        }
        // The pending auto-hide is cancelled before the container check, so it is dropped even if
        // show never attached anything.
        handler.removeCallbacksAndMessages(null);
        if (container == null) {
            return;
        }
        if (controller != null) {
            controller.release();
            controller = null;
        }
        if (tipView != null) {
            container.removeView(tipView);
        }
        tipView = null;
        container = null;
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18398, new Class[0], void.class).isSupported) {
            return;
        }
        if (container == null) {
            return;
        }

        // Unlike dismiss, this leaves the scheduled auto-hide in place, so that runnable still
        // resets the controller later.
        if (tipView != null) {
            container.removeView(tipView);
        }
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18397, new Class[0], void.class).isSupported) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        if (container == null) {
            return;
        }
        if (controller != null) {
            // tipView and controller are kept, so the next show reuses them without inflating
            // again.
            controller.reset();
        }
        if (tipView != null) {
            container.removeView(tipView);
        }
    }

    public void show(Activity activity, ViewGroup container, int linkMicCoL) {
        if (PatchProxy.proxy(new Object[]{activity, container, new Integer(linkMicCoL)}, this, changeQuickRedirect, false, 18396,
                new Class[]{Activity.class, ViewGroup.class, int.class}, void.class).isSupported) {
            return;
        }
        this.container = container;
        // The tip layout is inflated only on the first show and reused afterwards.
        if (tipView == null) {
            tipView = LayoutInflater.from(activity).inflate(R.layout.layout_live_linkmic_cuftom_anim, null);
        }
        // A view that already has a parent cannot be added elsewhere; addView would throw
        // IllegalStateException, so it is detached first.
        if (tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        this.container.addView(tipView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // The controller is built with the container of the first show only; later shows with a
        // different container keep using the original one.
        if (controller == null) {
            controller = new CoinAnimationView(activity, this.container);
        }
        // For example, linkMicCoL of 5 displays "+5".
        controller.showMessage("+" + linkMicCoL);
        // Clearing earlier callbacks means rapid repeated shows restart the timer, and only the
        // latest removal fires.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18400, new Class[0], void.class).isSupported) {
                    return;
                }
                // release or dismiss may have run before the delay expired; a nulled container
                // means there is nothing left to remove.
                if (TipOverlay.this.container == null) {
                    return;
                }
                if (controller != null) {
                    controller.reset();
                }
                if (tipView != null) {
                    TipOverlay.this.container.removeView(tipView);
                }
            }
        }, controller.getDuration());
    }
}
