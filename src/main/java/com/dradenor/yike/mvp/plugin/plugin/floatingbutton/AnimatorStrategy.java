/*
 * Runs the entry animations for the question pick-up panel and a horizontal slide of its pick-up
 * view. showPickUpAnimator and showScaleAnimator both show the QuestionPickUpView. Each then hands
 * the web view and the panel to QuestionAnimator with a listener that switches touch on the
 * PickUpView. They differ in the value they leave in the shared showPickUpAnim flag: true after a
 * pick-up and false after a scale. The scale path also logs a stat and refreshes the web view.
 * showTranslationXAnimator slides the pick-up view by dp distances.
 */
package com.dradenor.yike.mvp.plugin.plugin.floatingbutton;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

import com.baidu.media.LiveStatEvents;
import com.baidu.media.StatLogger;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.animator.QuestionAnimator;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.uitl.H5ViewControl;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.uitl.LogUtil;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.view.PickUpView;

/**
 * 动画执行逻辑
 */
public class AnimatorStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The flag is static, so every panel shares it, and it records which entry animation ran last.
     * It is set before the animation starts, so it reflects the request even when the animator
     * throws.
     */
    public static boolean showPickUpAnim = false;

    /**
     * A null web view is only logged. questionView must be non-null, because its pick-up view is
     * read before anything else.
     */
    public static void showPickUpAnimator(final View webView, final QuestionPickUpView questionView) {
        if (PatchProxy.proxy(new Object[]{webView, questionView}, null, changeQuickRedirect, true, 73786, new Class[]{View.class, QuestionPickUpView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webView == null) {
            LogUtil.e(" showPickUpAnimator error webView is null ");
            return;
        }
        showPickUpAnim = true;
        final PickUpView pickUpView = questionView.getPickUpView();
        // The panel is shown before QuestionAnimator runs, so if the animator throws, the panel
        // stays visible without its animation.
        questionView.show();

        try {
            QuestionAnimator.pickUpAnimator(questionView.activity, webView, questionView,
                    new QuestionAnimator.AnimatorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationStart() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73790, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Touch is disabled for the length of the animation and restored in
                            // onAnimationEnd.
                            pickUpView.setCanTouch(false);
                        }

                        @Override
                        public void onAnimationEnd() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73789, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            pickUpView.setCanTouch(true);
                        }
                    });
        } catch (Exception e) {
            // Ordinary exceptions are only logged; the panel stays shown and showPickUpAnim stays
            // true.
            LogUtil.e(" showPickUpAnimator error [ " + Log.getStackTraceString(e) + " ] ");
        } catch (OutOfMemoryError e) {
            // Unlike the Exception branch, an OutOfMemoryError also releases the pick-up view, if
            // there is one, before logging.
            if (pickUpView != null) {
                pickUpView.release();
            }
            LogUtil.e(" showPickUpAnimator OutOfMemoryError [ " + Log.getStackTraceString(e) + " ] ");
        }
    }

    /**
     * Follows the same flow as showPickUpAnimator. It first logs the sceneThreeSplitLiveOpen event
     * with the lesson and course ids from questionView.info and clears showPickUpAnim. It then
     * refreshes the web view as the animation starts.
     */
    public static void showScaleAnimator(final View webView, final QuestionPickUpView questionView) {
        if (PatchProxy.proxy(new Object[]{webView, questionView}, null, changeQuickRedirect, true, 73785, new Class[]{View.class, QuestionPickUpView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webView == null) {
            LogUtil.e(" showScaleAnimator error webView is null ");
            return;
        }
        StatLogger.log(LiveStatEvents.sceneThreeSplitLiveOpen, "lessonid",  questionView.info.mLessonId + "",
                "courseid",  questionView.info.mCourseId + "");
        showPickUpAnim = false;
        final PickUpView pickUpView = questionView.getPickUpView();
        // The controller is captured as final so the listener can refresh the web view from
        // onAnimationStart.
        final H5ViewControl h5ViewControl = questionView.h5ViewControl;
        questionView.show();

        try {
            QuestionAnimator.scaleAnimator(questionView.activity, webView, questionView,
                    new QuestionAnimator.AnimatorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationStart() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73788, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Touch is turned off at the start, and onAnimationEnd in this
                            // listener does not turn it back on.
                            pickUpView.setCanTouch(false);
                            h5ViewControl.refreshWebView();
                        }

                        @Override
                        public void onAnimationEnd() {

                        }
                    });
        } catch (Exception e) {
            LogUtil.e(" showScaleAnimator error [ " + Log.getStackTraceString(e) + " ]  ");
        } catch (OutOfMemoryError e) {
            if (pickUpView != null) {
                pickUpView.release();
            }

            LogUtil.e(" showScaleAnimator OutOfMemoryError [ " + Log.getStackTraceString(e) + " ]  ");
        }

    }

    /**
     * Slides the pick-up view horizontally from minus startPositionX dp to plus endPositionX dp
     * over duration milliseconds.
     */
    public static void showTranslationXAnimator(
            int animatorType,
            QuestionPickUpView questionView,
            float startPositionX,
            float endPositionX,
            long duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(animatorType), questionView, new Float(startPositionX), new Float(endPositionX), new Long(duration)}, null, changeQuickRedirect, true, 73787, new Class[]{Integer.TYPE, QuestionPickUpView.class, Float.TYPE, Float.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null panel or a null pick-up view ends the call without doing anything.
        if (questionView == null) {
            return;
        }

        View pickUpView = questionView.getPickUpView();

        View animatorView = pickUpView;

        if (animatorView == null) {
            return;
        }

        // The start position is set directly because the animator receives only an end value and
        // so begins from the property's current value. The start is negated and the end is not.
        // For example, start 80 and end 20 place the view at -dpToPx(80), then move it right to
        // +dpToPx(20), a travel of dpToPx(80) plus dpToPx(20).
        animatorView.setTranslationX(-ScreenDensityUtil.dpToPx(startPositionX));

        ObjectAnimator animator = ObjectAnimator.ofFloat(animatorView, "translationX",
                new float[]{ScreenDensityUtil.dpToPx(endPositionX)});
        animator.setDuration(duration);
        // No listener is attached and the animator is not stored, so it cannot be cancelled from
        // here.
        animator.start();
    }
}
