/*
 * Drives a floating pick-up overlay, made of a pick-up view, a dot image and a tips view, that is
 * inflated lazily and added to the activity's base root view, together with an H5PluginController2
 * that holds a web view. The show methods go through ensureViewAttached, which creates and
 * attaches the layout on demand. hideView drops the child views and removes the layout, so a later
 * show inflates a fresh one. release does the same teardown, then also releases the web view
 * holder and clears the activity, after which ensureViewAttached does nothing. Most methods first
 * ask PatchProxy.proxy and return at once when it reports the call as supported.
 */
package com.baidu.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.h5questionpickup.view.PickUpTipsView;
import com.syronix.airclass.live.plugin.h5questionpickup.view.PickUpView;
import com.syronix.widget.CacheHybridWebView;

/**
 * Registers itself as the holder's hide listener in the constructor, so a hide coming from the
 * holder tears the overlay down through hideView.
 */
public class PickUpController implements H5PluginController2.H5HideListener {

    /**
     * Static field passed to each PatchProxy.proxy check made by this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to pickUpView.show when the overlay is shown.
     */
    public LessonStateController host;
    /**
     * Null until createView runs; hideView and release set it back to null so the next show
     * inflates a new layout.
     */
    private View rootView;
    private PickUpView pickUpView;
    private ImageView imageView;
    private PickUpTipsView tipsView;

    /**
     * Set from the host in the constructor and cleared by release; a null activity makes
     * ensureViewAttached return without creating anything.
     */
    public LiveBaseActivity activity;
    private ViewGroup rootContainer;
    public H5PluginController2 webViewHolder;

    /**
     * The host's mActivity must be non-null, since its mBaseRootView is read here to get the
     * container.
     */
    public PickUpController(@NonNull LessonStateController host) {
        this.host = host;
        activity = host.mActivity;
        rootContainer = activity.mBaseRootView;
        webViewHolder = new H5PluginController2(activity);
        webViewHolder.setHideListener(this);
    }

    /**
     * Returns false here, so the click handler is only blocked if a subclass overrides this.
     */
    public boolean isBlocked() {
        return false;
    }

    /**
     * Creates the layout if needed, makes it fully visible and opaque on every call, and adds it
     * to the container only when it has no parent, because adding a view that already has a parent
     * throws in Android.
     */
    private void ensureViewAttached() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20012, new Class[0], Void.TYPE).isSupported || activity == null) {
            return;
        }
        PickUpLogger.pickUp(" check ");
        if (rootView == null) {
            PickUpLogger.pickUp("check mBaseView is null ");
            createView();
        }
        rootView.setVisibility(View.VISIBLE);
        rootView.setAlpha(1);

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent == null) {
            PickUpLogger.pickUp("check parent is null addView");
            rootContainer.addView(rootView);
        }
    }

    /**
     * Inflates with a null parent so the layout is not attached yet; attaching is left to
     * ensureViewAttached, and touch starts disabled.
     */
    private void createView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20011, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rootView = LayoutInflater.from(activity).inflate(R.layout.live_h5_plugin_pickup_view, null);
        pickUpView = rootView.findViewById(R.id.pick_up_view);
        imageView = rootView.findViewById(R.id.pick_up_dot_image);
        tipsView = rootView.findViewById(R.id.pick_up_tip);
        pickUpView.setCanTouch(false);
        // A click plays the scale animation on the holder's web view when one is bound;
        // bringChildToFront raises the whole layout above its siblings in the container.
        pickUpView.setOnclickListener(new PickUpView.PickUpClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20023, new Class[0], Void.TYPE).isSupported || isBlocked()) {
                    return;
                }
                CacheHybridWebView webView = webViewHolder.getWebView();
                if (webView != null) {
                    PickUpAnimator.showScaleAnimator(webView, PickUpController.this);
                } else {
                    PickUpLogger.pickUp("showScaleAnimator but webView is null ");
                }
            }

            @Override
            public void bringChildToFront() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20024, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                rootContainer.bringChildToFront(rootView);
            }
        });
        // One-shot listener: it removes itself on the first layout pass, so the tips margin is set
        // once from the measured pick-up view; the null check covers a hideView that ran before
        // that pass.
        pickUpView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20025, new Class[0], Void.TYPE).isSupported || pickUpView == null) {
                    return;
                }
                pickUpView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                tipsView.setMargin(pickUpView);
            }
        });
    }

    /**
     * Does nothing when the view has not been created or has already been hidden.
     */
    public void setContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 20016, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pickUpView != null) {
            pickUpView.setContentTv(content);
        }
    }

    /**
     * Same teardown as hideView, then also releases the web view holder and clears the container
     * and activity; the layout is removed before the container reference is dropped, since
     * removeView needs it.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PickUpLogger.pickUp("release ");
        if (pickUpView != null) {
            pickUpView.release();
            pickUpView = null;
        }
        if (tipsView != null) {
            tipsView.release();
            tipsView = null;
        }
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
            // Lets the popup manager show its next popup once this overlay is gone, matching the
            // hideAllPopups call in showWithWebView.
            PopupManager.getInstance().showNextPopup(null);
            if (rootContainer != null) {
                rootContainer.removeView(rootView);
            }
            rootView = null;
        }
        if (webViewHolder != null) {
            webViewHolder.release();
            webViewHolder = null;
        }
        rootContainer = null;
        activity = null;
    }

    public PickUpView getPickUpView() {
        return pickUpView;
    }

    /**
     * Keeps the web view holder, activity and container, so a later show can inflate and attach a
     * new layout.
     */
    public void hideView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20021, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PickUpLogger.pickUp("hideView ");
        if (pickUpView != null) {
            pickUpView.release();
            pickUpView = null;
        }
        if (tipsView != null) {
            tipsView.release();
            tipsView = null;
        }
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
            PopupManager.getInstance().showNextPopup(null);
            if (rootContainer != null) {
                rootContainer.removeView(rootView);
            }
            rootView = null;
        }
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Called by the web view holder through the listener registered in the constructor.
     */
    @Override
    public void onH5Hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PickUpLogger.pickUp("onH5Hide ");
        hideView();
    }

    /**
     * Does nothing when the tips view does not exist.
     */
    public void setTips(String todoReplyContent) {
        if (PatchProxy.proxy(new Object[]{todoReplyContent}, this, changeQuickRedirect, false, 20015, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tipsView != null) {
            tipsView.setTips(todoReplyContent);
        }
    }

    /**
     * Attaches the layout first so the animation has a view on screen, but does not check whether
     * the pick-up view exists.
     */
    public void attachToWebView(CacheHybridWebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 20014, new Class[]{CacheHybridWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        ensureViewAttached();
        PickUpAnimator.showPickUpAnimator(webView, this);
    }

    /**
     * Unlike showView, this also shows the float frame, hides all other popups and binds the given
     * web view to the holder.
     */
    public void showWithWebView(CacheHybridWebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, changeQuickRedirect, false, 20018, new Class[]{CacheHybridWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        ensureViewAttached();
        if (pickUpView == null) {
            return;
        }
        pickUpView.show(host);
        pickUpView.getFloatFrame().setVisibility(View.VISIBLE);
        PopupManager.getInstance().hideAllPopups(null);
        webViewHolder.bindWebView(webView);
        PickUpLogger.pickUp(" show ");
    }

    /**
     * Touch is disabled first; outside the initial state the overlay is torn down at once,
     * otherwise teardown waits for the tips view's close callback, and with no tips view the
     * layout stays attached but cannot be touched.
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PickUpLogger.pickUp(" hide ");
        if (pickUpView != null) {
            pickUpView.setCanTouch(false);
        }
        if (!LessonStateController.isInitialState()) {// 互动阶段直接close
            PickUpLogger.pickUp(" isInteractive  hideView");
            hideView();
            return;
        }
        if (tipsView != null) {
            tipsView.showTipsView(new PickUpTipsView.TipsCloseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void close() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20026, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PickUpLogger.pickUp(" showTips close view ");
                    hideView();
                    PopupManager.getInstance().showNextPopup(null);
                }
            }, rootView);
        }
    }

    /**
     * Shows the pick-up view without binding a web view, showing the float frame or touching other
     * popups.
     */
    public void showView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ensureViewAttached();
        if (pickUpView == null) {
            return;
        }
        pickUpView.show(host);
        PickUpLogger.pickUp(" show ");
    }

}
