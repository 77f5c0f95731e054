/*
 * Shows a full-screen wrong-answer card inside the given container. The layout is inflated on the
 * first show and reused afterwards. The card shows the correct answer, an optional error-book
 * prompt, a Lottie animation, a scale-in animation and a countdown. Here onStart is the hide step:
 * tapping the card and the end of the countdown both call it, and it pauses the animations,
 * removes the view and clears the countdown. Callers register a listener with onResult, show the
 * card with onError or showWrongAnimation, and call onFinish once to drop everything for good.
 */
package com.baidu.media;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper;

public class WrongAnswerCard extends ActionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private View animatedView;
    private TextView countdownText;
    private ClockCountDownHelper countDownHelper;
    /**
     * Once onFinish sets this, showing and hiding do nothing; nothing resets it.
     */
    private boolean destroyed = false;
    private LottieAnimationView lottieView;
    /**
     * Told of a tap on the card, with a null argument; it is not called when the countdown ends.
     */
    private ResultCallback16 listener;
    private ViewGroup container;
    private ScaleAnimation scaleAnimation;
    private View rootView;

    public WrongAnswerCard(Activity activity2, ViewGroup rootContainer) {
        this.activity = activity2;
        this.container = rootContainer;
    }

    /**
     * Inflated with a null parent, so the layout params come later from addView. The click and
     * countdown handlers are built once here and reused for each show.
     */
    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20968, new Class[0], Void.TYPE).isSupported) {
            this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.plugin_quiz_small_video_answer_wrong_card_layout, (ViewGroup) null);
            this.countdownText = (TextView) this.rootView.findViewById(R.id.homework_answer_result_tag_text);
            this.lottieView = (LottieAnimationView) this.rootView.findViewById(R.id.lottie_wrong_result);
            this.lottieView.setImageAssetsFolder("card_wrong/");
            // A tap hides the card first, then notifies the listener if one is set.
            this.rootView.findViewById(R.id.card_result_wrong_animation_root).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20973, new Class[]{View.class}, Void.TYPE).isSupported) {
                        WrongAnswerCard.this.onStart();
                        if (WrongAnswerCard.this.listener != null) {
                            WrongAnswerCard.this.listener.callback(null);
                        }
                    }
                }
            });
            this.countDownHelper = new ClockCountDownHelper();
            this.countDownHelper.setClockAdapter(new ClockCountDownHelper.ClockAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void countDownFinish() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20975, new Class[0], Void.TYPE).isSupported) {
                        // The helper's default finish behaviour runs first, then the card is
                        // hidden.
                        super.countDownFinish();
                        WrongAnswerCard.this.onStart();
                    }
                }

                @Override
                public void countDownTime(long leftSecond, String text) {
                    if (!PatchProxy.proxy(new Object[]{new Long(leftSecond), text}, this, changeQuickRedirect, false, 20974, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                        // A positive remaining count is shown as, say, "3s"; at zero or below, the
                        // label is hidden.
                        if (leftSecond > 0) {
                            WrongAnswerCard.this.countdownText.setVisibility(View.VISIBLE);
                            WrongAnswerCard.this.countdownText.setText(leftSecond + "s");
                            return;
                        }
                        WrongAnswerCard.this.countdownText.setVisibility(View.GONE);
                    }
                }
            });
            this.animatedView = this.rootView.findViewById(R.id.animation_view);
            this.scaleAnimation = AnimationFactory.createScaleInAnimation();
        }
    }

    @Override
    public void onStart() {
        // Before the first show, rootView is null, so there is nothing to hide and the call
        // returns.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20971, new Class[0], Void.TYPE).isSupported && !this.destroyed && this.rootView != null) {
            this.lottieView.pauseAnimation();
            this.animatedView.clearAnimation();
            ViewGroup viewGroup = this.container;
            if (viewGroup != null) {
                viewGroup.removeView(this.rootView);
            }
            ClockCountDownHelper clockCountDownHelper = this.countDownHelper;
            if (clockCountDownHelper != null) {
                clockCountDownHelper.clear();
            }
        }
    }

    @Override
    public void onResult(ResultCallback16 listener2) {
        // Each call replaces the previous listener; null removes it.
        this.listener = listener2;
    }

    @Override
    public void onFinish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20972, new Class[0], Void.TYPE).isSupported) {
            // The card is hidden while the views are still referenced; the fields are cleared only
            // after that.
            onStart();
            this.activity = null;
            this.container = null;
            this.rootView = null;
            this.lottieView = null;
            this.animatedView = null;
            this.scaleAnimation = null;
            this.destroyed = true;
            ClockCountDownHelper clockCountDownHelper = this.countDownHelper;
            if (clockCountDownHelper != null) {
                clockCountDownHelper.release();
                this.countDownHelper = null;
            }
        }
    }

    @Override
    public void onError(String answer, int tag) {
        if (!PatchProxy.proxy(new Object[]{answer, new Integer(tag)}, this, changeQuickRedirect, false, 20969, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Tag 1 adds the prompt that the question was added to the wrong-question book; any
            // other tag passes an empty string, which hides the prompt.
            showWrongAnimation(answer, tag == 1 ? "已添加到我的错题本" : "");
        }
    }

    public void showWrongAnimation(String rightText, String errorDesc) {
        if (!PatchProxy.proxy(new Object[]{rightText, errorDesc}, this, changeQuickRedirect, false, 20970, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // Logs the inputs and the destroyed flag before any guard, so ignored calls still
            // appear in the log.
            ChatLog2.print("CardWrongAnimationMath , show rightText=[" + rightText + "] errorPromptText=[" + errorDesc + "] isDestroy=[" + this.destroyed + "]");
            if (!this.destroyed) {
                // On a repeat show, onStart first removes the view from the container, because
                // addView fails on a view that already has a parent.
                if (this.rootView == null) {
                    initViews();
                } else {
                    onStart();
                }
                this.container.addView(this.rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView rightAnswerTag = (TextView) this.rootView.findViewById(R.id.card_result_wrong_animation_make_up_text);
                TextView errorPromptTag = (TextView) this.rootView.findViewById(R.id.card_result_wrong_animation_errorbook_text);
                int animationTop;
                // The prompt's top margin depends on whether the answer line is shown: 158 dp with
                // the answer and 150 dp without, converted to pixels.
                if (!TextUtils.isEmpty(rightText)) {
                    rightAnswerTag.setText("正确答案 " + rightText);
                    rightAnswerTag.setVisibility(View.VISIBLE);
                    animationTop = ScreenDensityUtil.dpToPx(158.0f);
                } else {
                    rightAnswerTag.setVisibility(View.GONE);
                    animationTop = ScreenDensityUtil.dpToPx(150.0f);
                }
                if (!TextUtils.isEmpty(errorDesc)) {
                    errorPromptTag.setVisibility(View.VISIBLE);
                    errorPromptTag.setText(errorDesc);
                    ((FrameLayout.LayoutParams) errorPromptTag.getLayoutParams()).topMargin = animationTop;
                } else {
                    errorPromptTag.setVisibility(View.GONE);
                }
                this.lottieView.playAnimation();
                this.animatedView.startAnimation(this.scaleAnimation);
                // The helper reports the time left to countDownTime and calls countDownFinish at
                // the end, and that hides the card.
                this.countDownHelper.start(4000L);
            }
        }
    }
}
