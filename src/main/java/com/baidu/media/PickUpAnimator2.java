/*
 * Drives two animation sequences for a pick-up floating window that exclude each other.
 * playExpandAnimation grows a size value from 60dp to full screen while fading the window's
 * background and frame out, and calls playScaleIn to scale a passed view up from 0.3.
 * playRetractAnimation shrinks from full screen to 30dp while fading the frame and background back
 * in, and calls playScaleOut to shrink and hide that view. Each sequence times its steps by
 * wall-clock milliseconds since its start, compared against the TimingRange constants. Two static
 * flags block either entry point while a sequence runs, and resetPickUpViews or restorePickUpViews
 * sets the final visibility before the PickUpCallback hears of the end.
 */
package com.baidu.media;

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

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.h5questionpickup.view.PickUpView;
import com.syronix.common.logger.LogcatHelper;

/**
 * 捡题浮窗动画：题目放大与回到原位置
 *
 */
public class PickUpAnimator2 {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the result reports isSupported,
     * the method returns at once, or returns the proxy's result, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called from the start and end listeners of the main ValueAnimator in both sequences; the end
     * call comes only after the final visibility of the window views has been applied.
     */
    public interface PickUpCallback {
        void onAnimationStart();

        void onAnimationEnd();
    }

    /**
     * Millisecond window measured from a sequence's start; end is computed once in the
     * constructor, so writing start or duration later through the public fields leaves end stale,
     * e.g. (150, 300) gives end 450.
     */
    public static class TimingRange {
        public int start;
        public int duration;
        public int end;

        public TimingRange(int start, int duration) {
            this.start = start;
            this.duration = duration;
            this.end = start + duration;
        }
    }


    /**
     * Expand sequence: the size animator runs the full 450ms, while playScaleIn uses 450 - 100 =
     * 350ms for its scale.
     */
    private static final TimingRange expandTiming = new TimingRange(0, 450);

    private static final TimingRange slowFadeTiming = new TimingRange(0, 250);

    private static final TimingRange frameTiming = new TimingRange(0, 300);
    private static final TimingRange overlayTiming = new TimingRange(0, 150);     // 浮窗遮罩渐变显示

    /**
     * Its start of 150ms gates both the background fade in the expand sequence and the alpha fade
     * in playScaleIn; its 150ms duration is used only by the expand background fade.
     */
    private static final TimingRange bgFadeTiming = new TimingRange(150, 150);      // 浮窗背景透明度动画
    private static final TimingRange alphaTiming = new TimingRange(150, 150);      // 浮窗透明度动画

    /**
     * Both the retract size animator and playScaleOut's scale run for these 450ms, and both are
     * started together, so the view's shrink and the window's retract end at about the same time.
     */
    private static final TimingRange shrinkTiming = new TimingRange(0, 450);
    private static final TimingRange idleTiming = new TimingRange(0, 300);
    /**
     * In retract, the frame is made visible on the first update frame at or after 150ms.
     */
    private static final TimingRange floatStartTiming = new TimingRange(150, 150); // 题框开始显示

    /**
     * In retract, the frame's 0 to 1 alpha starts at 150ms and lasts 300ms, ending at 450ms
     * together with the size animator.
     */
    private static final TimingRange frameFadeTiming = new TimingRange(150, 300);
    private static final TimingRange overlayFadeTiming = new TimingRange(300, 150);
    private static final TimingRange bgFadeOutTiming = new TimingRange(150, 150);  //浮窗view背景透明度动画时长
    /**
     * Its 150ms start gates the retract background fade and the alpha fade in playScaleOut; its
     * duration is used by playScaleOut only, while the retract background fade takes
     * bgFadeOutTiming's duration.
     */
    private static final TimingRange webFadeTiming = new TimingRange(150, 150);   //浮窗view透明度动画时长



    /**
     * Static, so shared by every caller and view: pickUpAnimatorIsRun marks the retract sequence
     * and scaleAnimatorIsRun the expand sequence, and both entry points refuse to start while
     * either one is true.
     */
    private static boolean pickUpAnimatorIsRun = false;
    private static boolean scaleAnimatorIsRun = false;


    /**
     * 题框webView放大显示
     */
    public static void playScaleIn(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 20032, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // The pivot comes from two dimension resources: X directly, and Y as screen height minus a
        // bottom margin, so the scale grows from that point rather than from the view's centre.
        int bottomMargin = (int) view.getContext().getResources().getDimension(2131165876);
        int pivotX = (int) view.getContext().getResources().getDimension(2131165877);
        // Needed because playScaleOut leaves the view GONE when its shrink ends.
        view.setVisibility(View.VISIBLE);
        view.setPivotX(pivotX);
        view.setPivotY(ScreenDensityUtil.getScreenHeight() - bottomMargin);

        // One-element array so the anonymous listener can read a value set in this method, since
        // Java lets inner classes capture only effectively final locals.
        final long[] startTime = new long[1];
        startTime[0] = System.currentTimeMillis();

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.3f, 1.0f); // 从缩小到原始比例
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.3f, 1.0f);
        animatorSet.play(scaleX).with(scaleY);

        // 450 - 100 = 350ms, so the alpha fade (start 150ms plus 150ms duration, ending near
        // 300ms) finishes before the scale does.
        animatorSet.setDuration(expandTiming.duration - 100);

        // Only scaleX gets a listener: scaleY runs in the same set with the same duration, so one
        // callback per frame is enough to time the fade.
        scaleX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            boolean alphaStarted = false;
            int elapsedTime = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20049, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                elapsedTime = (int) (System.currentTimeMillis() - startTime[0]);

                // alphaStarted makes the fade start at most once, on the first frame at or after
                // 150ms; if frames arrive late, the fade starts late rather than at exactly 150ms.
                if (!alphaStarted && elapsedTime >= bgFadeTiming.start) {
                    LogcatHelper.e("webViewScale 放大 time [ " + (System.currentTimeMillis() - startTime[0]) + " ] webView：开始透明度动画");
                    view.setVisibility(View.VISIBLE);
                    //透明度动画：从0.1到1
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0.1f, 1.0f);
                    alpha.setDuration(alphaTiming.duration);
                    alpha.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20050, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onAnimationEnd(animation);
                            LogcatHelper.e("webViewScale: 透明度动画执行完");
                        }
                    });
                    alpha.start();
                    alphaStarted = true;
                }
            }
        });

        animatorSet.start();
    }

    /**
     * 缩放动画
     */


    public static void playRetractAnimation(@NonNull Activity activity, @NonNull View view,
                                            @NonNull PickUpController controller, @NonNull PickUpCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, view, controller, callback}, null, changeQuickRedirect, true, 20027, new Class[]{Activity.class, View.class, PickUpController.class, PickUpCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // @NonNull is only an annotation, so nulls and a finishing activity are still checked at
        // runtime, and each returns with a log line and no callback.
        if (activity == null || activity.isFinishing()
                || controller == null || view == null) {
            LogcatHelper.e("pickUp scaleAnimator activity or pickUpView is null, so return ");
            return;
        }
        // Either sequence in progress blocks this one, so the expand and retract sequences never
        // overlap through these entry points.
        if (pickUpAnimatorIsRun || scaleAnimatorIsRun) {
            LogcatHelper.e("pickUp picUpAnimatorIsRun or scaleAnimatorIsRun, so return ");
            return;
        }

        final long[] startTime = new long[1];
        startTime[0] = System.currentTimeMillis();
        // Views are fetched once here and captured by the listeners below, so the controller must
        // already hold its PickUpView and overlay image.
        PickUpView pickUpView = controller.getPickUpView();
        ImageView floatingBg = pickUpView.getFloatingBg();
        LinearLayout floatFrame = pickUpView.getFloatFrame();
        ImageView imageView = controller.getImageView();
        pickUpView.setFloatingBgVisble(View.VISIBLE);

        //隐藏遮罩
        imageView.setVisibility(View.GONE);
        // Interpolates from the full screen size to a 30dp square over 450ms; its update frames
        // act as the clock for the timed steps in the listener below.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new SizeEvaluator(),
                new FloatPoint(ScreenDensityUtil.getScreenWidth(), ScreenDensityUtil.getScreenHeight()),
                new FloatPoint(ScreenDensityUtil.dpToPx(30), ScreenDensityUtil.dpToPx(30)));
        valueAnimator.setDuration(shrinkTiming.duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            boolean frameShown = false;
            boolean frameFadeStarted = false;
            boolean bgFadeStarted = false;
            boolean overlayFadeStarted = false;
            int elapsedTime = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20035, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                FloatPoint point = (FloatPoint) animation.getAnimatedValue();

                // Wall-clock time since method entry, not the animator's fraction, decides which
                // steps fire; each step has its own started flag, so it runs at most once.
                elapsedTime = (int) (System.currentTimeMillis() - startTime[0]);


                if (!frameShown && elapsedTime >= floatStartTiming.start) {
                    floatFrame.setVisibility(View.VISIBLE);
                    frameShown = true;
                }

                // 浮窗view（题框view）透明度动画：150，300
                if (!frameFadeStarted && elapsedTime >= frameFadeTiming.start) {
                    floatFrame.setVisibility(View.VISIBLE);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(floatFrame, "alpha", 0f, 1f); //从透明到原始比例
                    animator.setDuration(frameFadeTiming.duration);

                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20036, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onAnimationEnd(animation);
                        }
                    });

                    animator.start();
                    frameFadeStarted = true;

                }

                //浮窗背景view透明度动画：150，150
                if (!bgFadeStarted && elapsedTime >= webFadeTiming.start) {
                    floatingBg.setVisibility(View.VISIBLE);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(floatingBg, "alpha", 0f, 1f); // 从透明到原始比例
                    animator.setDuration(bgFadeOutTiming.duration);

                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20037, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onAnimationEnd(animation);
                            LogcatHelper.e("收起动画：浮窗view背景动画执行完");

                        }
                    });

                    animator.start();
                    bgFadeStarted = true;
                }

                //遮罩view透明度动画
                if (!overlayFadeStarted && elapsedTime >= overlayFadeTiming.start) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", 0.7f, 0f);
                    animator.setDuration(overlayFadeTiming.duration);
                    overlayFadeStarted = true;
                }

            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20038, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationStart(animation);
                LogcatHelper.e("收起动画开始执行");
                playScaleOut(view);
                pickUpAnimatorIsRun = true;
                if (callback != null) {
                    callback.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20039, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                long endTime = System.currentTimeMillis();
                LogcatHelper.e("收起动画执行完 useTime [ " + (endTime - startTime[0]) + " ] ");
                pickUpAnimatorIsRun = false;

                // 收起动画执行完, PickUpView恢复,题框浮窗显示

                restorePickUpViews(controller);
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }
        });

        valueAnimator.start();
    }

    public static void playScaleOut(View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 20031, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        int bottomMargin = (int) view.getContext().getResources().getDimension(2131165876);
        int pivotX = (int) view.getContext().getResources().getDimension(2131165877);
        // Same pivot as playScaleIn, so the view shrinks toward the point it later expands from.
        view.setPivotX(pivotX);
        view.setPivotY(ScreenDensityUtil.getScreenHeight() - bottomMargin);

        final long[] startTime = new long[1];
        startTime[0] = System.currentTimeMillis();

        // 1. 缩放 X 轴
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.3f); // 从原始比例到缩小
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.3f); // 同时缩放 Y 轴
        animatorSet.play(scaleX).with(scaleY); // 同时执行缩放动画


        // Runs for the full 450ms; the alpha fade below ends near 300ms, so the view sits at 0.1
        // alpha for the rest of the shrink.
        animatorSet.setDuration(shrinkTiming.duration);

        scaleX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            boolean alphaStarted = false;
            int elapsedTime = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20046, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                elapsedTime = (int) (System.currentTimeMillis() - startTime[0]);

                // Fires once, on the first frame at or after 150ms, fading alpha 1 to 0.1 over
                // 150ms.
                if (!alphaStarted && elapsedTime >= webFadeTiming.start) {
                    LogcatHelper.e("webViewScale 收起 time [ " + (System.currentTimeMillis() - startTime[0]) + " ] webView：开始透明度动画");
                    //透明度动画：从1到0.1，150，150
                    ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.1f);
                    alpha.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20047, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onAnimationEnd(animation);
                            LogcatHelper.e("webViewScale 收起动画 :背景动画执行完");

                        }
                    });
                    alpha.setDuration(webFadeTiming.duration);
                    alpha.start();
                    alphaStarted = true;
                }
            }
        });

        //添加监听器以在缩放结束后隐藏题框webView
        scaleX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20048, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);

            }
        });

        animatorSet.start(); // 同时启动缩放动画
    }

    /**
     * Final state after the expand sequence: clears scaleAnimatorIsRun and hides the overlay
     * image, floating background and frame, leaving only the view scaled by playScaleIn visible.
     * If the controller or its PickUpView is null, it logs and returns with no change.
     */
    public static void resetPickUpViews(PickUpController controller) {
        if (PatchProxy.proxy(new Object[]{controller}, null, changeQuickRedirect, true, 20034, new Class[]{PickUpController.class}, Void.TYPE).isSupported) {
            return;
        }
        if (controller == null) {
            LogcatHelper.e(" scaleAnimatorEnd questionPickUpView is null so return ");
            return;
        }

        PickUpView view = controller.getPickUpView();
        if (view == null) {
            LogcatHelper.e(" pickUpView questionPickUpView is null so return ");
            return;
        }

        scaleAnimatorIsRun = false;
        ImageView webView = view.getFloatingBg();
        View frame = view.getFloatFrame();
        ImageView imageView = controller.getImageView();

        imageView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        frame.setVisibility(View.GONE);
    }

    /**
     * 展开动画：浮窗放大到全屏并放大显示题框webView
     */
    public static void playExpandAnimation(@NonNull Activity activity, @NonNull View view,
                                           @NonNull PickUpController controller, @NonNull PickUpCallback callback) {
        // Same guards as retract: a null argument, a finishing activity, or either sequence
        // already running makes it log and return without starting anything or calling the
        // callback.
        if (PatchProxy.proxy(new Object[]{activity, view, controller, callback}, null, changeQuickRedirect, true, 20028, new Class[]{Activity.class, View.class, PickUpController.class, PickUpCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || activity.isFinishing()
                || controller == null || view == null) {
            LogcatHelper.e("scaleAnimator activity or pickUpView is null, so return ");
            return;
        }
        if (scaleAnimatorIsRun || pickUpAnimatorIsRun) {
            LogcatHelper.e("scaleAnimatorIsRun or picUpAnimatorIsRun , so return ");
            return;
        }

        PickUpView pickUpView = controller.getPickUpView();
        ImageView floatingBg = pickUpView.getFloatingBg();
        LinearLayout floatFrame = pickUpView.getFloatFrame();
        ImageView imageView = controller.getImageView();
        // The floating background and frame are made visible first so their fades below start from
        // visible views; the overlay image stays hidden.
        floatingBg.setVisibility(View.VISIBLE);
        pickUpView.setFloatingBgVisble(View.VISIBLE);
        floatFrame.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);

        final long[] startTime = new long[1];
        startTime[0] = System.currentTimeMillis();
        // A 60dp square grows to full screen over 450ms; as in retract, the update frames drive
        // the timed steps, and each interpolated size is logged.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new SizeEvaluator(),
                new FloatPoint(ScreenDensityUtil.dpToPx(60), ScreenDensityUtil.dpToPx(60)),
                new FloatPoint(ScreenDensityUtil.getScreenWidth(), ScreenDensityUtil.getScreenHeight()));
        valueAnimator.setDuration(expandTiming.duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            boolean bgFadeStarted = false;
            boolean frameFadeStarted = false;
            int elapsedTime = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20040, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                FloatPoint point = (FloatPoint) animation.getAnimatedValue();

                elapsedTime = (int) (System.currentTimeMillis() - startTime[0]);
                LogcatHelper.e(" width [ " + point.x + " ] height [ " + point.y + " ]");

                //浮窗背景view透明度动画：从1到0
                if (!bgFadeStarted && elapsedTime >= bgFadeTiming.start) {
                    LogcatHelper.e(" time [ " + (System.currentTimeMillis() - startTime[0]) + " ] 浮窗背景view：开始透明度动画");
                    ObjectAnimator animator = ObjectAnimator.ofFloat(floatingBg, "alpha", 1f, 0f);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20041, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onAnimationEnd(animation);
                            LogcatHelper.e("浮窗View背景动画执行完");
                        }
                    });
                    animator.setDuration(bgFadeTiming.duration);
                    animator.start();
                    bgFadeStarted = true;
                }

                //浮窗view透明度动画，同时放大题框webView
                if (!frameFadeStarted && elapsedTime >= frameTiming.start) {
                    LogcatHelper.e(" time [" + (System.currentTimeMillis() - startTime[0]) + "] 浮窗view，开始透明度动画");
                    ObjectAnimator animator = ObjectAnimator.ofFloat(floatFrame, "alpha", 1f, 0f);
                    animator.setDuration(frameTiming.duration);
                    animator.start();
                    frameFadeStarted = true;
                    playScaleIn(view);
                }
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20042, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationStart(animation);
                LogcatHelper.e("放大动画开始执行");
                scaleAnimatorIsRun = true;
                if (callback != null) {
                    callback.onAnimationStart();
                }
                // Resets the shared start time to the moment the animator actually starts, so
                // elapsed times in the update listener count from here rather than from method
                // entry.
                startTime[0] = System.currentTimeMillis();
                LogcatHelper.e("startTime " + startTime[0]);
                ObjectAnimator.ofFloat(imageView, "alpha", 0f, 0.7f).setDuration(overlayTiming.duration);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20043, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                LogcatHelper.e("展开动画执行完");
                scaleAnimatorIsRun = false;
                // Applies the expanded end state before the callback; it also clears
                // scaleAnimatorIsRun, which is already false by this line.
                resetPickUpViews(controller);
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }
        });

        valueAnimator.start();
    }

    /**
     * Final state after the retract sequence: clears pickUpAnimatorIsRun, shows the frame, and
     * hides the overlay image and floating background. A null controller or PickUpView returns
     * without touching the flag or any view.
     */
    public static void restorePickUpViews(PickUpController controller) {
        if (PatchProxy.proxy(new Object[]{controller}, null, changeQuickRedirect, true, 20033, new Class[]{PickUpController.class}, Void.TYPE).isSupported) {
            return;
        }
        if (controller == null) {
            return;
        }

        PickUpView view = controller.getPickUpView();
        if (view == null) {
            return;
        }

        pickUpAnimatorIsRun = false;
        ImageView floatingBg = view.getFloatingBg();
        View frame = view.getFloatFrame();
        ImageView imageView = controller.getImageView();

        frame.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        floatingBg.setVisibility(View.GONE);
    }

    /**
     * Interpolates each axis of two FloatPoint values linearly for ValueAnimator.ofObject,
     * producing a new point on every frame.
     */
    public static class SizeEvaluator implements TypeEvaluator {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(fraction), startValue, endValue}, this, changeQuickRedirect, false, 20052, new Class[]{Float.TYPE, Object.class, Object.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // Start and end values are cast to FloatPoint, so passing other types to the animator
            // throws ClassCastException here.
            return interpolate(fraction, (FloatPoint) startValue, (FloatPoint) endValue);
        }

        public FloatPoint interpolate(float fraction, FloatPoint startValue, FloatPoint endValue) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(fraction), startValue, endValue}, this, changeQuickRedirect, false, 20051, new Class[]{Float.TYPE, FloatPoint.class, FloatPoint.class}, FloatPoint.class);
            if (result.isSupported) {
                return (FloatPoint) result.result;
            }
            // Example: start x 100, end x 1081, fraction 0.5 gives 100 + 981 × 0.5 = 590.5; y is
            // computed the same way.
            float startX = startValue.x;
            float x = startX + (endValue.x - startX) * fraction;
            float startY = startValue.y;
            float y = startY + fraction * (endValue.y - startY);
            // The int cast truncates toward zero, so 590.5 becomes 590 and each axis drops its
            // fractional pixels.
            return new FloatPoint((int) x, (int) y);
        }
    }
}
