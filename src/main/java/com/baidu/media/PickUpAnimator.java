/*
 * Starts the two pick-up transitions for a web view: a retract animation and an expand animation.
 * Each entry point shows the controller's view, binds the given web view through the controller's
 * H5PluginController2, and hands the bound view to PickUpAnimator2 along with callbacks. Those
 * callbacks block touch on the PickUpView while the animation runs. The static isPickUp flag
 * records which entry point last got past its null check. Thrown exceptions are only logged, and
 * an OutOfMemoryError also releases the pick-up view.
 */
package com.baidu.media;

import android.util.Log;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.h5questionpickup.view.PickUpView;
import com.syronix.widget.CacheHybridWebView;

public class PickUpAnimator {
    /**
     * Passed to PatchProxy.proxy by every method here; when the proxy reports the call as
     * supported, the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to true by showPickUpAnimator and to false by showScaleAnimator before their animations
     * start, so it keeps that value even if binding or the animation then throws.
     */
    public static boolean isPickUp;

    public static void showPickUpAnimator(final CacheHybridWebView cacheHybridWebView, final PickUpController pickUpController) {
        if (PatchProxy.proxy(new Object[]{cacheHybridWebView, pickUpController}, null, changeQuickRedirect, true, 19996, new Class[]{CacheHybridWebView.class, PickUpController.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null web view stops here, before isPickUp, the controller's view or any callback is
        // touched.
        if (cacheHybridWebView == null) {
            PickUpLogger.pickUp(" showPickUpAnimator error webView is null ");
            return;
        }
        isPickUp = true;
        final PickUpView pickUpView = pickUpController.getPickUpView();
        final H5PluginController2 h5PluginController2 = pickUpController.webViewHolder;
        // The controller's view is shown before binding, so it stays visible even if bindWebView
        // or the animation throws below.
        pickUpController.showView();
        try {
            // The view that gets animated is the one bindWebView returns, not the web view passed
            // in.
            final View bindWebView = h5PluginController2.bindWebView(cacheHybridWebView);
            PickUpAnimator2.playRetractAnimation(pickUpController.activity, bindWebView, pickUpController, new PickUpAnimator2.PickUpCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.media.PickUpAnimator2.PickUpCallback
                public void onAnimationStart() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19999, new Class[0], Void.TYPE).isSupported) {
                        // Touch on the pick-up view is blocked for as long as the retract
                        // animation runs.
                        pickUpView.setCanTouch(false);
                    }
                }

                @Override // com.baidu.media.PickUpAnimator2.PickUpCallback
                public void onAnimationEnd() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19998, new Class[0], Void.TYPE).isSupported) {
                        // Touch is allowed again only once the animation reports its end.
                        pickUpView.setCanTouch(true);
                        // The source web view is hidden once it has been
                        // retracted.
                        cacheHybridWebView.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            // After an exception the controller's view stays shown and isPickUp stays true; only a
            // log entry is written.
            PickUpLogger.pickUp(" showPickUpAnimator error [ " + Log.getStackTraceString(e) + " ] ");
        } catch (OutOfMemoryError e2) {
            // getPickUpView may return null, so release is guarded; the error is logged rather
            // than rethrown.
            if (pickUpView != null) {
                pickUpView.release();
            }
            PickUpLogger.pickUp(" showPickUpAnimator OutOfMemoryError [ " + Log.getStackTraceString(e2) + " ] ");
        }
    }

    public static void showScaleAnimator(final CacheHybridWebView cacheHybridWebView, final PickUpController pickUpController) {
        if (PatchProxy.proxy(new Object[]{cacheHybridWebView, pickUpController}, null, changeQuickRedirect, true, 19995, new Class[]{CacheHybridWebView.class, PickUpController.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cacheHybridWebView == null) {
            PickUpLogger.pickUp(" showScaleAnimator error webView is null ");
            return;
        }
        // Records a stat event with the lesson and course ids turned into strings by concatenation
        // with an empty string.
        StatLogger.log(LiveStatEvents.sceneThreeSplitLiveOpen, "lessonid", "" + pickUpController.host.mLessonId, "courseid", "" + pickUpController.host.mCourseId);
        isPickUp = false;
        final PickUpView pickUpView = pickUpController.getPickUpView();
        final H5PluginController2 h5PluginController2 = pickUpController.webViewHolder;
        pickUpController.showView();
        try {
            final View bindWebView = h5PluginController2.bindWebView(cacheHybridWebView);
            PickUpAnimator2.playExpandAnimation(pickUpController.activity, bindWebView, pickUpController, new PickUpAnimator2.PickUpCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.media.PickUpAnimator2.PickUpCallback
                public void onAnimationStart() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19997, new Class[0], Void.TYPE).isSupported) {
                        pickUpView.setCanTouch(false);
                        // The page is expanded at the start of the animation, while touch is
                        // blocked, rather than after it ends.
                        h5PluginController2.expandPage();
                    }
                }

                // Nothing runs when the expand animation ends; unlike the retract path, the source
                // web view is not hidden here.
                @Override // com.baidu.media.PickUpAnimator2.PickUpCallback
                public void onAnimationEnd() {
                }
            });
        } catch (Exception e) {
            PickUpLogger.pickUp(" showScaleAnimator error [ " + Log.getStackTraceString(e) + " ]  ");
        } catch (OutOfMemoryError e2) {
            if (pickUpView != null) {
                pickUpView.release();
            }
            PickUpLogger.pickUp(" showScaleAnimator OutOfMemoryError [ " + Log.getStackTraceString(e2) + " ]  ");
        }
    }
}
