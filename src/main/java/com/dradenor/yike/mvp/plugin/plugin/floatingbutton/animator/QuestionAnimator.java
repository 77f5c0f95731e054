/*
 * Runs the two-way transition between a full-screen web view and a small floating button:
 * pickUpAnimator shrinks the web view toward a corner pivot and fades the button in, while
 * scaleAnimator fades the button out and grows the web view back. Each drives a ValueAnimator
 * whose update callback measures elapsed wall-clock time and starts alpha sub-animations once
 * their AnimatorTime offsets pass, and each hands the web view part to webViewPickUpAnimator or
 * webViewScaleAnimator. Two static flags, shared by every call, refuse a new transition while
 * either one runs. The matching end method fixes the final visibilities before the caller's
 * listener hears onAnimationEnd, and the translation methods separately slide the PickUpView to a
 * corner and back.
 */
package com.dradenor.yike.mvp.plugin.plugin.floatingbutton.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.baidu.media.AppLogger;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.LogcatHelper;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.QuestionPickUpView;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.model.Point;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.uitl.LogUtil;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.view.PickUpView;

/**
 * Holds only static members, so the two run flags are process-wide and apply to every
 * QuestionPickUpView at once, not per screen.
 */
public class QuestionAnimator {
    /**
     * Every method and callback below first asks PatchProxy; when the result reports isSupported,
     * it returns that result or returns early instead of running the body shown.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One stage of a transition, given as an offset from the transition's start plus a length,
     * both in milliseconds; new AnimatorTime(150, 150) starts 150 ms in and gets endTime 150 + 150
     * = 300.
     */
    public static class AnimatorTime {
        public int duration;
        public int startTime;
        public int endTime;
        private static final int MAX_SCALE = 1;

        public AnimatorTime(int startTime, int duration) {
            this.startTime = startTime;
            this.duration = duration;
            this.endTime = startTime + duration;
        }

    }

    /**
     * Expand timings used by scaleAnimator: the driving animator runs 450 ms, and the button fades
     * out from its first frame (offset 0) over 300 ms.
     */
    private static final AnimatorTime SCALE_TIME = new AnimatorTime(0, 450);
    private static final AnimatorTime FLOATING_VIEW_SCALE = new AnimatorTime(0, 250);
    private static final AnimatorTime FLOATING_VIEW_ALPHA = new AnimatorTime(0, 300);

    /**
     * During an expand the mask fades in over 150 ms from the start callback and the button
     * background fades out from 150 to 300 ms; WEBVIEW_BG_VIEW_ALPHA gives only the web view fade
     * length in webViewScaleAnimator, whose start offset is read from FLOATING_BG_VIEW_ALPHA.
     */
    private static final AnimatorTime MASK_VIEW_ALPHA = new AnimatorTime(0, 150);
    private static final AnimatorTime FLOATING_BG_VIEW_ALPHA = new AnimatorTime(150, 150);
    private static final AnimatorTime WEBVIEW_BG_VIEW_ALPHA = new AnimatorTime(150, 150);

    /**
     * Collapse timings: 450 ms for the driver and the web view shrink, 300 ms for the corner
     * slide; the button frame shows at 150 ms and fades in until 450 ms, the button background and
     * web view fades run from 150 to 300 ms, and the mask fades out from 300 to 450 ms.
     */
    private static final AnimatorTime PICK_UP_SCALE_TIME = new AnimatorTime(0, 450);
    private static final AnimatorTime PICK_UP_TRASLATION_TIME = new AnimatorTime(0, 300);
    private static final AnimatorTime PICK_UP_FLOATING_VIEW_SCALE = new AnimatorTime(150, 150);
    private static final AnimatorTime PICK_UP_FLOATING_VIEW_ALPHA = new AnimatorTime(150, 300);
    private static final AnimatorTime PICK_UP_MASK_VIEW_ALPHA = new AnimatorTime(300, 150);
    private static final AnimatorTime PICK_UP_FLOATING_BG_VIEW_ALPHA = new AnimatorTime(150, 150);
    private static final AnimatorTime PICK_UP_WEBVIEW_BG_VIEW_ALPHA = new AnimatorTime(150, 150);

    /**
     * 是否有收起动画在执行
     */
    private static boolean picUpAnimatorIsRun = false;
    /**
     * 是否有放大动画在执行
     */
    private static boolean scaleAnimatorIsRun = false;

    /**
     * Interpolates a Point linearly on each axis and truncates to int; with start (1000, 2000),
     * end (100, 100) and fraction 0.5, x = 1000 + 0.5 × (100 − 1000) = 550 and y = 2000 + 0.5 ×
     * (100 − 2000) = 1050.
     */
    public static class PointEvaluator implements TypeEvaluator {

        public static ChangeQuickRedirect changeQuickRedirect;

        public Point evaluate(float fraction, Point startValue, Point endValue) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(fraction), startValue, endValue}, this, changeQuickRedirect, false, 73833, new Class[]{float.class, Point.class, Point.class}, Point.class);
            if (result.isSupported) {
                return (Point) result.result;
            }
            float startX = startValue.x;
            float endX = endValue.x;

            float startY = startValue.y;
            float endY = endValue.y;

            // The int cast truncates toward zero, so a fractional pixel such as 550.9 becomes 550.
            int x = (int) (startX + fraction * (endX - startX));
            int y = (int) (startY + fraction * (endY - startY));

            return new Point(x, y);
        }

        /**
         * ValueAnimator calls this untyped form; it casts both values to Point, so animators built
         * with this evaluator must be given Point start and end values only.
         */
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(fraction), startValue, endValue}, this, changeQuickRedirect, false, 73834, new Class[]{float.class, Object.class, Object.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return evaluate(fraction, (Point) startValue, (Point) endValue);
        }
    }

    /**
     * Caller hook: onAnimationStart fires from the driving animator's start callback,
     * onAnimationEnd after the end-state reset has run.
     */
    public interface AnimatorListener {
        public void onAnimationEnd();

        public void onAnimationStart();
    }

    /**
     * 收起动画
     */
    public static void pickUpAnimator(@NonNull final Activity activity, @NonNull final View webView, @NonNull final QuestionPickUpView questionPickUpView, @NonNull final AnimatorListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, webView, questionPickUpView, listener}, null, changeQuickRedirect, true, 73809, new Class[]{Activity.class, View.class, QuestionPickUpView.class, AnimatorListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // A finishing activity or any missing view aborts with just a log line, so neither
        // listener method is called in that case.
        if (activity == null || activity.isFinishing() || questionPickUpView == null || webView == null) {
            LogcatHelper.e("pickUp scaleAnimator activity or pickUpView is null, so return ");
            return;
        }


        // Either flag blocks a collapse, so a collapse and an expand never run together; the
        // collapse flag itself is raised only in the start callback below, not at this point.
        if (picUpAnimatorIsRun || scaleAnimatorIsRun) {
            LogcatHelper.e("pickUp picUpAnimatorIsRun or scaleAnimatorIsRun, so return ");
            return;
        }

        // One-element array so the anonymous callbacks can read the start moment; for the collapse
        // it is taken before start() and never reset, so every stage offset counts from this call.
        final long[] startTime = {System.currentTimeMillis()};

        final PickUpView pickUpView = questionPickUpView.getPickUpView();
        final ImageView floatingBg = pickUpView.getFloatingBg();
        final LinearLayout floatingFrame = pickUpView.getFloatFrame();
        final ImageView pickUpParentBg = questionPickUpView.getPickUpParentBg();
        // The button background is readied before the first frame, and the mask is hidden until
        // its own fade-out stage at 300 ms.
        pickUpView.setFloatingBgVisble(View.VISIBLE);
        if (pickUpParentBg != null) {
            pickUpParentBg.setVisibility(View.GONE);
        }

        // The driver goes from full screen size down to 30 dp in both axes; the stages below key
        // off elapsed milliseconds rather than off the interpolated Point, so the 450 ms animator
        // acts as their clock.
        int startHeight = ScreenDensityUtil.getScreenHeight();
        int startWidth = ScreenDensityUtil.getScreenWidth();

        int endWidth = ScreenDensityUtil.dpToPx(30.0F);
        int endHeight = ScreenDensityUtil.dpToPx(30.0F);

        ValueAnimator animator = ValueAnimator.ofObject(new PointEvaluator(), new Point(startWidth, startHeight), new Point(endWidth, endHeight));
        animator.setDuration(PICK_UP_SCALE_TIME.duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Per-stage latches on this listener instance, so each stage starts on the first frame
            // whose elapsed time reaches its offset and never again during this run.
            boolean isStartFloatingButtonScale = false;
            boolean isStartFloatingButtonAlpha = false;
            boolean isStartFloatingWebViewAlpha = false;
            boolean isStartMaskAlpha = false;
            int diffTime = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator VAnimator) {
                if (PatchProxy.proxy(new Object[]{VAnimator}, this, changeQuickRedirect, false, 73817, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                Point currentPoint = (Point) VAnimator.getAnimatedValue();

                // Wall-clock time rather than the animator's fraction decides the stages; with
                // frames about 16 ms apart, a 150 ms stage would start on the frame near 160 ms.
                diffTime = (int) (System.currentTimeMillis() - startTime[0]);

                // Shares the 150 ms offset with the alpha stage below, so both normally trigger on
                // the same frame; this one only makes the frame visible.
                if (!isStartFloatingButtonScale && diffTime >= PICK_UP_FLOATING_VIEW_SCALE.startTime) {
                    if (floatingFrame == null) {
                        return;
                    }
                    floatingFrame.setVisibility(View.VISIBLE);
                    isStartFloatingButtonScale = true;
                }
                if (!isStartFloatingButtonAlpha && diffTime >= PICK_UP_FLOATING_VIEW_ALPHA.startTime) {
                    if (floatingFrame == null) {
                        return;
                    }
                    floatingFrame.setVisibility(View.VISIBLE);
                    // Fades the button frame from 0 to 1 over 300 ms, so starting near 150 ms it
                    // ends near 450 ms, together with the driver.
                    ObjectAnimator floatingViewAlpha = ObjectAnimator.ofFloat(floatingFrame, "alpha", 0f, 1f);
                    floatingViewAlpha.setDuration(PICK_UP_FLOATING_VIEW_ALPHA.duration);
                    floatingViewAlpha.addListener(new AnimatorListenerAdapter() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (!PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 73818, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                super.onAnimationEnd(animator);
                            }
                        }
                    });
                    floatingViewAlpha.start();
                    isStartFloatingButtonAlpha = true;
                }
                // Gated by the web view offset but timed by the floating background duration; both
                // values are 150, so the background fades in from about 150 to 300 ms.
                if (!isStartFloatingWebViewAlpha && diffTime >= PICK_UP_WEBVIEW_BG_VIEW_ALPHA.startTime) {
                    if (floatingBg == null) {
                        return;
                    }
                    floatingBg.setVisibility(View.VISIBLE);
                    ObjectAnimator floatingViewAlpha = ObjectAnimator.ofFloat(floatingBg, "alpha", 0f, 1f);
                    floatingViewAlpha.setDuration(PICK_UP_FLOATING_BG_VIEW_ALPHA.duration);
                    floatingViewAlpha.addListener(new AnimatorListenerAdapter() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (!PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 73819, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                super.onAnimationEnd(animator);
                                LogUtil.e("收起动画：浮窗view背景动画执行完");
                            }
                        }
                    });
                    floatingViewAlpha.start();
                    isStartFloatingWebViewAlpha = true;
                }

                // Last stage: at 300 ms the mask is shown and faded from 0.7 to 0 over 150 ms,
                // finishing in step with the driver at 450 ms.
                if (!isStartMaskAlpha && diffTime >= PICK_UP_MASK_VIEW_ALPHA.startTime) {
                    if (pickUpParentBg == null) {
                        return;
                    }

                    pickUpParentBg.setVisibility(View.VISIBLE);
                    ObjectAnimator floatingViewAlpha = ObjectAnimator.ofFloat(pickUpParentBg, "alpha", 0.7f, 0F);
                    floatingViewAlpha.setDuration(PICK_UP_MASK_VIEW_ALPHA.duration);
                    floatingViewAlpha.start();
                    isStartMaskAlpha = true;
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 73820, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationStart(animator);
                LogUtil.e("收起动画开始执行");

                // 开启webView 动画
                webViewPickUpAnimator(webView);
                picUpAnimatorIsRun = true;

                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 73821, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animator);

                // The reported time is measured from the pickUpAnimator call, so it includes any
                // delay before the first frame.
                LogUtil.e("收起动画执行完 useTime [ " + (System.currentTimeMillis() - startTime[0]) + " ] ");

                picUpAnimatorIsRun = false;
                pickUpAnimatorEnd(questionPickUpView);

                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });

        animator.start();
    }

    /**
     * 收起动画执行完回调重置
     */
    public static void pickUpAnimatorEnd(QuestionPickUpView questionPickUpView) {
        // Final state after a collapse: the button frame stays visible while the mask and button
        // background are hidden. It also clears the collapse flag, so calling it directly unblocks
        // later transitions; a null view or PickUpView returns before the flag is touched.
        if (PatchProxy.proxy(new Object[]{questionPickUpView}, null, changeQuickRedirect, true, 73815, new Class[]{QuestionPickUpView.class}, Void.TYPE).isSupported) {
            return;
        }

        if (questionPickUpView == null) {
            return;
        }

        PickUpView pickUpView = questionPickUpView.getPickUpView();
        if (pickUpView == null) {
            return;
        }

        picUpAnimatorIsRun = false;
        ImageView floatingBg = pickUpView.getFloatingBg();
        View floatingView = pickUpView.getFloatFrame();
        ImageView pickUpParentBg = questionPickUpView.getPickUpParentBg();

        if (floatingView != null) {
            floatingView.setVisibility(View.VISIBLE);
        }
        if (pickUpParentBg != null) {
            pickUpParentBg.setVisibility(View.GONE);
        }
        if (floatingBg != null) {
            floatingBg.setVisibility(View.GONE);
        }
    }

    /**
     * 屏幕展开动画
     */
    public static void scaleAnimator(@NonNull final Activity activity, @NonNull final View webView, @NonNull final QuestionPickUpView questionPickUpView, @NonNull final AnimatorListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, webView, questionPickUpView, listener}, null, changeQuickRedirect, true, 73810, new Class[]{Activity.class, View.class, QuestionPickUpView.class, AnimatorListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Same guard as the collapse: a finishing activity or missing view logs and returns
        // without calling the listener.
        if (activity == null || activity.isFinishing() || questionPickUpView == null || webView == null) {
            LogcatHelper.e("scaleAnimator activity or pickUpView is null, so return ");
            return;
        }

        // Either flag blocks an expand; the expand flag is raised only once the driver's start
        // callback runs.
        if (scaleAnimatorIsRun || picUpAnimatorIsRun) {
            LogcatHelper.e("scaleAnimatorIsRun or picUpAnimatorIsRun , so return ");
            return;
        }

        // The button background and frame are forced visible because the expand fades them out
        // from full opacity; the mask stays hidden until the start callback fades it in.
        final PickUpView pickUpView = questionPickUpView.getPickUpView();
        final ImageView floatingBg = pickUpView.getFloatingBg();
        final LinearLayout floatingView = pickUpView.getFloatFrame();
        final ImageView pickUpParentBg = questionPickUpView.getPickUpParentBg();

        if (floatingBg != null) {
            floatingBg.setVisibility(View.VISIBLE);
        }
        pickUpView.setFloatingBgVisble(View.VISIBLE);

        if (floatingView != null) {
            floatingView.setVisibility(View.VISIBLE);
        }

        if (pickUpParentBg != null) {
            pickUpParentBg.setVisibility(View.GONE);
        }

        // The driver grows from 60 dp to full screen size over 450 ms and, as in the collapse,
        // serves as the clock for the staged fades.
        int startWidth = ScreenDensityUtil.dpToPx(60.0F);
        int startHeight = ScreenDensityUtil.dpToPx(60.0F);

        int endHeight = ScreenDensityUtil.getScreenHeight();
        int endWidth = ScreenDensityUtil.getScreenWidth();

        // Reset again in onAnimationStart, so expand offsets count from the driver's actual start
        // rather than from this call.
        final long[] startTime = {System.currentTimeMillis()};

        ValueAnimator animator = ValueAnimator.ofObject(new PointEvaluator(), new Point(startWidth, startHeight), new Point(endWidth, endHeight));
        animator.setDuration(SCALE_TIME.duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public static ChangeQuickRedirect changeQuickRedirect;
            boolean isStartFloatingBgAlpha = false;
            boolean isStartFloatingViewAlpha = false;
            int diffTime = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator VAnimator) {
                if (PatchProxy.proxy(new Object[]{VAnimator}, this, changeQuickRedirect, false, 73822, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                Point currentPoint = (Point) VAnimator.getAnimatedValue();

                diffTime = (int) (System.currentTimeMillis() - startTime[0]);

                LogUtil.e(" width [ " + currentPoint.x + " ] height [ " + currentPoint.y + " ]");

                // At 150 ms the button background fades from 1 to 0 over 150 ms, so it is gone by
                // about 300 ms.
                if (!isStartFloatingBgAlpha && diffTime >= FLOATING_BG_VIEW_ALPHA.startTime) {
                    LogUtil.e(" time [ " + (System.currentTimeMillis() - startTime[0]) + " ] 浮窗背景view：开始透明度动画");
                    if (floatingBg == null) {
                        return;
                    }
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(floatingBg, "alpha", 1f, 0f);
                    ofFloat.addListener(new AnimatorListenerAdapter() {

                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (!PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 73823, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                super.onAnimationEnd(animator);
                                LogUtil.e("浮窗View背景动画执行完");
                            }
                        }
                    });
                    ofFloat.setDuration(FLOATING_BG_VIEW_ALPHA.duration);
                    ofFloat.start();
                    isStartFloatingBgAlpha = true;
                }
                // FLOATING_VIEW_ALPHA has offset 0, so on the first frame the button starts a 300
                // ms fade-out and the web view grow starts in that same frame; the latch keeps
                // webViewScaleAnimator to a single call per expand.
                if (!isStartFloatingViewAlpha && diffTime >= FLOATING_VIEW_ALPHA.startTime) {
                    LogUtil.e(" time [" + (System.currentTimeMillis() - startTime[0]) + "] 浮窗view，开始透明度动画");
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat(floatingView, "alpha", 1f, 0f);
                    ofFloat.setDuration(FLOATING_VIEW_ALPHA.duration);
                    ofFloat.start();
                    isStartFloatingViewAlpha = true;

                    webViewScaleAnimator(webView);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animator) {
                // Raises the expand flag, notifies the caller, restarts the stage clock, and then
                // fades the mask from 0 to 0.7 over 150 ms; this is the only place an expand makes
                // the mask visible.
                if (!PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 73824, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    super.onAnimationStart(animator);
                    LogUtil.e("放大动画开始执行");

                    scaleAnimatorIsRun = true;

                    if (listener != null) {
                        listener.onAnimationStart();
                    }

                    startTime[0] = System.currentTimeMillis();

                    LogUtil.e("startTime " + startTime[0]);

                    if (pickUpParentBg != null) {
                        pickUpParentBg.setVisibility(View.VISIBLE);
                        ObjectAnimator floatingViewAlpha = ObjectAnimator.ofFloat(pickUpParentBg, "alpha", 0.0f, 0.7F);
                        floatingViewAlpha.setDuration(MASK_VIEW_ALPHA.duration);
                        floatingViewAlpha.start();
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 73825, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animator);
                LogUtil.e("展开动画执行完");
                // The flag is cleared here and again inside scaleAnimatorEnd; clearing it before
                // the caller's onAnimationEnd lets that callback start a collapse at once.
                scaleAnimatorIsRun = false;

                scaleAnimatorEnd(questionPickUpView);

                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    /**
     * 屏幕展开动画执行完毕之后
     */
    public static void scaleAnimatorEnd(QuestionPickUpView questionPickUpView) {

        // Final state after an expand: mask, button background and button frame are all hidden,
        // leaving only the web view on screen; it clears the expand flag just as pickUpAnimatorEnd
        // clears the collapse flag, and returns early on a null view.
        if (PatchProxy.proxy(new Object[]{questionPickUpView}, null, changeQuickRedirect, true, 73816, new Class[]{QuestionPickUpView.class}, Void.TYPE).isSupported) {
            return;
        }

        if (questionPickUpView == null) {
            LogUtil.e(" scaleAnimatorEnd questionPickUpView is null so return ");
            return;
        }

        PickUpView pickUpView = questionPickUpView.getPickUpView();
        if (pickUpView == null) {
            LogUtil.e(" pickUpView questionPickUpView is null so return ");
            return;
        }

        scaleAnimatorIsRun = false;
        ImageView floatingBg = pickUpView.getFloatingBg();
        View floatingView = pickUpView.getFloatFrame();
        ImageView pickUpParentBg = questionPickUpView.getPickUpParentBg();

        if (pickUpParentBg != null) {
            pickUpParentBg.setVisibility(View.GONE);
        }
        if (floatingBg != null) {
            floatingBg.setVisibility(View.GONE);
        }
        if (floatingView != null) {
            floatingView.setVisibility(View.GONE);
        }
    }

    /**
     * Slides the PickUpView over 300 ms to a corner position and leaves it there;
     * translationScaleOnAnimator undoes the move.
     */
    public static void translationPickUpAnimator(Activity activity, final PickUpView pickUpView) {

        if (PatchProxy.proxy(new Object[]{activity, pickUpView}, null, changeQuickRedirect, true, 73811, new Class[]{Activity.class, PickUpView.class}, Void.TYPE).isSupported) {
            return;
        }

        if (pickUpView == null || activity == null) {
            LogcatHelper.e("pickUp activity or pickUpView is null, so return ");
            return;
        }

        // getLastPoint must return non-null, since its fields are read with no check.
        Point point = pickUpView.getLastPoint();

        int lastX;
        int translationY;

        // A saved point of (-1, -1) means no position was recorded, so the right and bottom margin
        // dimensions are used; a point with only one coordinate at -1 still takes the else branch.
        if (point.x == -1 && point.y == -1) {
            lastX = (int) activity.getResources().getDimension(R.dimen.camera_edge_margin_right);
            translationY = (int) activity.getResources().getDimension(R.dimen.camera_edge_margin_bottom);
        } else {

            lastX = (int) point.x;
            // Distance to move up: screen height minus the point's y minus the button height; with
            // height 2000, y 1500 and button height 100 this gives 400, and the negation below
            // moves the view up by 400 px.
            translationY = (int) (ScreenDensityUtil.getScreenHeight() - point.y - pickUpView.getButtonHeight());
        }

        AppLogger.logError("----------- point lastX [ " + lastX + " ]  lastY [ "
                + point.y + " ]  y [ " + translationY + " ] ------------- ");

        // ViewPropertyAnimator keeps a single listener per view, so setListener replaces any
        // listener left by an earlier translation on this view.
        pickUpView.animate().translationX(lastX).translationY(-translationY).setDuration(PICK_UP_TRASLATION_TIME.duration).setListener(new AnimatorListenerAdapter() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 73826, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
            }
        }).start();
    }

    /**
     * Returns the PickUpView to zero translation on both axes over 300 ms; pickUpView must be
     * non-null and activity is not read.
     */
    public static void translationScaleOnAnimator(Activity activity, final PickUpView pickUpView) {
        if (PatchProxy.proxy(new Object[]{activity, pickUpView}, null, changeQuickRedirect, true, 73812, new Class[]{Activity.class, PickUpView.class}, Void.TYPE).isSupported) {
            return;
        }
        pickUpView.animate().translationY(0).translationX(0).setDuration(PICK_UP_TRASLATION_TIME.duration).setListener(new AnimatorListenerAdapter() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 73827, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
            }
        }).start();
    }

    /**
     * webView 收起动画
     */
    public static void webViewPickUpAnimator(final View webView) {
        // Shrinks the web view from full size to 30% in both axes over 450 ms, with a pivot given
        // in the view's own coordinates: rightEdge px from its left and bottomEdge px above the
        // screen-height mark, so it collapses toward that point.
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 73813, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int bottomEdge = (int) webView.getContext().getResources().getDimension(R.dimen.camera_edge_margin_bottom);
        int rightEdge = (int) webView.getContext().getResources().getDimension(R.dimen.camera_edge_margin_right);

        webView.setPivotX(rightEdge);
        webView.setPivotY(ScreenDensityUtil.getScreenHeight() - bottomEdge);

        final long[] startTime = {System.currentTimeMillis()};

        // Both axes run together in one AnimatorSet whose duration applies to each; only the X
        // animator carries listeners, serving as the clock for the fade and as the end hook.
        AnimatorSet scalePickUpAnimatorSet = new AnimatorSet();
        final ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(webView, "scaleX", 1.0f, 0.3f);
        final ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(webView, "scaleY", 1.0f, 0.3f);
        scalePickUpAnimatorSet.play(scaleAnimatorX).with(scaleAnimatorY);
        scalePickUpAnimatorSet.setDuration(PICK_UP_SCALE_TIME.duration);
        scaleAnimatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public static ChangeQuickRedirect changeQuickRedirect;
            boolean isStartFloatingWebViewAlpha = false;
            int diffTime = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator VAnimator) {
                if (!PatchProxy.proxy(new Object[]{VAnimator}, this, changeQuickRedirect, false, 73828, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    diffTime = (int) (System.currentTimeMillis() - startTime[0]);

                    // At 150 ms the web view fades from 1 to 0.1 over 150 ms, in parallel with the
                    // button background fading in during pickUpAnimator.
                    if (!isStartFloatingWebViewAlpha && diffTime >= PICK_UP_WEBVIEW_BG_VIEW_ALPHA.startTime) {
                        LogUtil.e("webViewScale 收起 time [ " + (System.currentTimeMillis() - startTime[0]) + " ] webView：开始透明度动画");
                        ObjectAnimator floatingViewAlpha = ObjectAnimator.ofFloat(webView, "alpha", 1f, 0.1f);
                        floatingViewAlpha.addListener(new AnimatorListenerAdapter() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (!PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 73829, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                    super.onAnimationEnd(animator);
                                    LogUtil.e("webViewScale 收起动画 :背景动画执行完");
                                }
                            }
                        });
                        floatingViewAlpha.setDuration(PICK_UP_WEBVIEW_BG_VIEW_ALPHA.duration);
                        floatingViewAlpha.start();
                        isStartFloatingWebViewAlpha = true;
                    }
                }
            }

        });

        scaleAnimatorX.addListener(new AnimatorListenerAdapter() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 73830, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    super.onAnimationEnd(animation);
                    // Hidden once the X scale ends; scale stays at 0.3 and alpha at 0.1, the exact
                    // values webViewScaleAnimator starts from when it shows the view again.
                    webView.setVisibility(View.GONE);
                }
            }
        });
        scalePickUpAnimatorSet.start();
    }


    /**
     * webView 放大动画
     */
    public static void webViewScaleAnimator(final View webView) {

        // Reverse of the collapse: the view is made visible first, then grown from 30% to full
        // size around the same pivot over 450 − 100 = 350 ms, ending before the 450 ms expand
        // driver that launched it.
        if (PatchProxy.proxy(new Object[]{webView}, null, changeQuickRedirect, true, 73814, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int bottomEdge = (int) webView.getContext().getResources().getDimension(R.dimen.camera_edge_margin_bottom);
        int rightEdge = (int) webView.getContext().getResources().getDimension(R.dimen.camera_edge_margin_right);

        webView.setVisibility(View.VISIBLE);
        webView.setPivotX(rightEdge);
        webView.setPivotY(ScreenDensityUtil.getScreenHeight() - bottomEdge);

        // Taken when this method is called, which is the driver's first frame in scaleAnimator, so
        // the fade offset below counts from there.
        final long[] startTime = {System.currentTimeMillis()};

        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(webView, "scaleX", 0.3f, 1.0f);
        final ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(webView, "scaleY", 0.3f, 1.0f);
        animatorSet.play(scaleAnimatorX).with(scaleAnimatorY);
        animatorSet.setDuration(SCALE_TIME.duration - 100);
        scaleAnimatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public static ChangeQuickRedirect changeQuickRedirect;
            boolean isStartFloatingBgAlpha = false;
            int diffTime = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator VAnimator) {
                if (!PatchProxy.proxy(new Object[]{VAnimator}, this, changeQuickRedirect, false, 73831, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    diffTime = (int) (System.currentTimeMillis() - startTime[0]);
                    // Gated by FLOATING_BG_VIEW_ALPHA's 150 ms offset and timed by
                    // WEBVIEW_BG_VIEW_ALPHA's 150 ms length, so opacity climbs from 0.1 back to 1
                    // between about 150 and 300 ms after this method was called.
                    if (!isStartFloatingBgAlpha && diffTime >= FLOATING_BG_VIEW_ALPHA.startTime) {
                        LogUtil.e("webViewScale 放大 time [ " + (System.currentTimeMillis() - startTime[0]) + " ] webView：开始透明度动画");
                        webView.setVisibility(View.VISIBLE);
                        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(webView, "alpha", 0.1f, 1f);
                        ofFloat.setDuration(WEBVIEW_BG_VIEW_ALPHA.duration);
                        ofFloat.addListener(new AnimatorListenerAdapter() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (!PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 73832, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                    super.onAnimationEnd(animator);
                                    LogUtil.e("webViewScale: 透明度动画执行完");
                                }
                            }
                        });
                        ofFloat.start();
                        isStartFloatingBgAlpha = true;
                    }
                }
            }
        });
        animatorSet.start();
    }
}
