/*
 * Shows an answer-result overlay for playback on top of an activity's content and removes it after
 * a countdown or a tap. show stores the activity and calls init, which inflates the layout once,
 * attaches it to the content container and runs showAnim. showAnim looks up the look for the
 * stored InteractResultInfo in UIDataPlayback, plays a sound, fills the text views and chains a
 * one-shot show animation into a looping one. Starting the show animation starts a 6000 ms
 * countdown, and its end calls release, as a tap on the countdown area does. Every method first
 * asks PatchProxy and returns early when that reports isSupported.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.playback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.SoundManager;
import com.baidu.media.SpannableTextBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerResultView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerShowCallback;
import com.dradenor.yike.mvp.util.SoundType;

public class AnswerResultViewPlayback implements IAnswerResultView {
    private static final int INTERACT_SHOW_DURATION = 6000;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by show and cleared by release; init builds nothing while this is null or the activity
     * is finishing.
     */
    private Activity activity;
    /**
     * May be null, and every use checks for that. It receives onShowError, onShowSuccess and
     * onClosed.
     */
    private IAnswerShowCallback callback;
    /**
     * Remembered by init so that release can detach the root view from the same container.
     */
    private ViewGroup contentContainer;
    /**
     * Replaced each time the show animation starts; release stops it and clears it.
     */
    private ClockCountDownHelper countDownHelper;
    private LinearLayout document_layout;
    private TextView mCountDown;
    private LinearLayout mCountDownContainer;
    private LottieAnimationView mLoopLottieView;
    private TextView mResultClerkBottom;
    private TextView mResultClerkCredit;
    private LinearLayout mResultInfoContainer;
    private LinearLayout mResultTopClerkContainer;
    private View mRootView;
    private LottieAnimationView mShowLottieView;
    private TextView mvp_result_clerk_extra;
    /**
     * Supplies the answer type, yaya flag, credit text, tips text and the two answer strings; it
     * is set only by the constructor.
     */
    private InteractResultInfo interactResultInfo;

    @Override // com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerResultView
    public void setCallback(IAnswerShowCallback callback) {
        this.callback = callback;
    }

    public AnswerResultViewPlayback(InteractResultInfo _info) {
        this.interactResultInfo = _info;
    }

    /**
     * init reads the activity stored here, so this is the entry point; calling init without a
     * prior show only reports onShowError.
     */
    @Override // com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerResultView
    public void show(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 73634, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = activity;
        init();
    }

    /**
     * With a null or finishing activity this only reports onShowError. Otherwise the layout is
     * inflated and its views looked up only while mRootView is null, so a repeat call reuses them.
     * After release clears mRootView, the next call inflates a new layout. onShowSuccess comes
     * after showAnim has filled the views and started the show animation.
     */
    @Override // com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerResultView
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Activity activity = this.activity;
        if (activity == null || activity.isFinishing()) {
            IAnswerShowCallback iAnswerShowCallback = this.callback;
            if (iAnswerShowCallback != null) {
                iAnswerShowCallback.onShowError();
                return;
            }
            return;
        }
        if (this.mRootView == null) {
            this.mRootView = LayoutInflater.from(this.activity).inflate(2131559682, null);
            this.mShowLottieView = (LottieAnimationView) this.mRootView.findViewById(2131363847);
            this.mLoopLottieView = (LottieAnimationView) this.mRootView.findViewById(2131363846);
            this.mResultInfoContainer = (LinearLayout) this.mRootView.findViewById(2131365487);
            this.mCountDownContainer = (LinearLayout) this.mRootView.findViewById(2131365489);
            this.mResultClerkBottom = (TextView) this.mRootView.findViewById(2131365480);
            this.mResultClerkCredit = (TextView) this.mRootView.findViewById(2131365482);
            this.mResultTopClerkContainer = (LinearLayout) this.mRootView.findViewById(2131365481);
            this.mvp_result_clerk_extra = (TextView) this.mRootView.findViewById(2131365486);
            this.document_layout = (LinearLayout) this.mRootView.findViewById(2131363177);
            this.mCountDown = (TextView) this.mRootView.findViewById(2131365488);
            // A tap on the countdown area closes the overlay at once, through the same release
            // that the countdown end uses.
            this.mCountDownContainer.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 73636, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    AnswerResultViewPlayback.this.release();
                }
            });
        }
        ViewGroup mdContainer = (ViewGroup) this.mRootView.getParent();
        ViewGroup contentContainer = (ViewGroup) this.activity.findViewById(16908290);
        this.contentContainer = contentContainer;
        // A ViewGroup rejects a child that already has a parent, so a root view still attached
        // from an earlier call is removed first. Re-adding it puts it last, so it is drawn above
        // the other children.
        if (mdContainer == contentContainer) {
            contentContainer.removeView(this.mRootView);
        }
        this.contentContainer.addView(this.mRootView);
        showAnim();
        IAnswerShowCallback iAnswerShowCallback2 = this.callback;
        if (iAnswerShowCallback2 != null) {
            iAnswerShowCallback2.onShowSuccess();
        }
    }

    private void showAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InteractResultInfo interactResultInfo = this.interactResultInfo;
        // A null item, such as answerType 7, skips the sound, resources and texts, but the show
        // animation below is still started.
        UIDataPlayback.UIItem uiItem = UIDataPlayback.getUIItem(interactResultInfo.answerType, interactResultInfo.isYaya);
        if (uiItem != null) {
            // soundType 1 plays the suggest sound; 0 and any other value play the good sound.
            if (uiItem.soundType == 1) {
                SoundManager.getInstance().playResource(SoundType.RESULT_SUGGEST.getRawId());
            } else {
                SoundManager.getInstance().playResource(SoundType.RESULT_GOOD.getRawId());
            }
            this.mShowLottieView.setAnimation(uiItem.showAnim);
            this.mLoopLottieView.setAnimation(uiItem.loopAnim);
            setAnimSize(uiItem.animWidth, uiItem.animHeight);
            // The top credit line shows only when
            // creditClerk has text.
            this.mResultTopClerkContainer.setVisibility(TextUtils.isEmpty(this.interactResultInfo.creditClerk) ? View.GONE : View.VISIBLE);
            this.mResultClerkCredit.setCompoundDrawablesWithIntrinsicBounds(uiItem.creditIcon, 0, 0, 0);
            // The credit line and bottom line share the item's clerkColor; creditIcon is drawn at
            // the start of the credit text.
            this.mResultClerkCredit.setTextColor(this.activity.getResources().getColor(uiItem.clerkColor));
            this.mResultClerkCredit.setText(this.interactResultInfo.creditClerk);
            this.mResultClerkBottom.setTextColor(this.activity.getResources().getColor(uiItem.clerkColor));
            this.mResultClerkBottom.setText(this.interactResultInfo.tipsContent);
            // With the top line hidden, the content block is pushed down to a 120 dp top margin.
            // This check runs after the visibility is set above, so it sees the current state.
            if (this.mResultTopClerkContainer.getVisibility() == View.GONE) {
                ((LinearLayout.LayoutParams) this.document_layout.getLayoutParams()).topMargin = ScreenDensityUtil.dpToPx(120.0f);
            }
            // For answerType 4, when either answer string has text, the tips text on the bottom
            // line is replaced with a label plus selfAnswer, and the extra line gets a label plus
            // rightAnswer, each in its own color. The 112 dp margin set here overrides the 120 dp
            // set above. For example, selfAnswer "B" with an empty rightAnswer shows only the
            // bottom line, because the extra line stays hidden.
            if (this.interactResultInfo.answerType == 4) {
                if (!TextUtils.isEmpty(this.interactResultInfo.rightAnswer) || !TextUtils.isEmpty(this.interactResultInfo.selfAnswer)) {
                    String youAnswer = this.interactResultInfo.selfAnswer;
                    String rightAnswer = this.interactResultInfo.rightAnswer;
                    SpannableTextBuilder stb = new SpannableTextBuilder();
                    stb.append(this.activity.getResources().getString(2131821760)).setColor(this.activity.getResources().getColor(2131101421)).append(youAnswer).setColor(this.activity.getResources().getColor(2131101423));
                    stb.applyWithTextSize(this.activity, this.mResultClerkBottom);
                    SpannableTextBuilder stb1 = new SpannableTextBuilder();
                    stb1.append(this.activity.getResources().getString(2131821759)).setColor(this.activity.getResources().getColor(2131101421)).append(rightAnswer).setColor(this.activity.getResources().getColor(2131101425));
                    stb1.applyWithTextSize(this.activity, this.mvp_result_clerk_extra);
                    ((LinearLayout.LayoutParams) this.document_layout.getLayoutParams()).topMargin = ScreenDensityUtil.dpToPx(112.0f);
                    this.mvp_result_clerk_extra.setVisibility(TextUtils.isEmpty(rightAnswer) ? View.GONE : View.VISIBLE);
                }
            }
        }
        // The show view plays first, and the loop view stays hidden until the listener below swaps
        // them.
        this.mShowLottieView.playAnimation();
        this.mShowLottieView.setVisibility(View.VISIBLE);
        this.mLoopLottieView.setVisibility(View.GONE);
        // Earlier listeners are cleared so that repeated calls do not stack extra swaps and
        // countdowns on the same view.
        this.mShowLottieView.removeAllAnimatorListeners();
        this.mShowLottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 73637, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                AnswerResultViewPlayback.this.mLoopLottieView.setVisibility(View.VISIBLE);
                AnswerResultViewPlayback.this.mLoopLottieView.playAnimation();
                AnswerResultViewPlayback.this.mShowLottieView.pauseAnimation();
                AnswerResultViewPlayback.this.mShowLottieView.setVisibility(View.GONE);
            }

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 73638, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationStart(animation);
                AnswerResultViewPlayback.this.mResultInfoContainer.animate().setDuration(200L).scaleX(1.0f).scaleY(1.0f).start();
                if (AnswerResultViewPlayback.this.countDownHelper != null) {
                    AnswerResultViewPlayback.this.countDownHelper.release();
                }
                AnswerResultViewPlayback.this.countDownHelper = new ClockCountDownHelper();
                AnswerResultViewPlayback.this.countDownHelper.setClockAdapter(new ClockCountDownHelper.ClockAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper.ClockAdapter
                    public void countDownFinish() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73640, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        AnswerResultViewPlayback.this.release();
                    }

                    @Override // com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper.ClockAdapter
                    public void countDownTime(long remain, String timeStr) {
                        if (PatchProxy.proxy(new Object[]{new Long(remain), timeStr}, this, changeQuickRedirect, false, 73639, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        AnswerResultViewPlayback.this.mCountDown.setText(remain + "s");
                    }
                });
                // The 6000 ms count runs from the start of the show animation, not from init.
                AnswerResultViewPlayback.this.countDownHelper.start(6000L);
            }
        });
    }

    /**
     * Gives both Lottie views the same pixel size from the UIItem. The casts require their parent
     * to supply FrameLayout params; otherwise a ClassCastException is thrown.
     */
    private void setAnimSize(int animWidth, int animHeight) {
        if (PatchProxy.proxy(new Object[]{new Integer(animWidth), new Integer(animHeight)}, this, changeQuickRedirect, false, 73633, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mShowLottieView.getLayoutParams();
        layoutParams.width = animWidth;
        layoutParams.height = animHeight;
        this.mShowLottieView.setLayoutParams(layoutParams);
        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.mLoopLottieView.getLayoutParams();
        layoutParams2.width = animWidth;
        layoutParams2.height = animHeight;
        this.mLoopLottieView.setLayoutParams(layoutParams2);
    }

    @Override // com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerResultView
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LottieAnimationView lottieAnimationView = this.mShowLottieView;
        if (lottieAnimationView != null) {
            lottieAnimationView.pauseAnimation();
            this.mShowLottieView = null;
        }
        // Clearing mRootView here makes the next init inflate a fresh layout instead of reusing
        // the detached one.
        if (this.mRootView != null && this.contentContainer != null) {
            ViewGroup mdContainer = (ViewGroup) this.mRootView.getParent();
            if (mdContainer == this.contentContainer) {
                this.contentContainer.removeView(this.mRootView);
            }
            this.contentContainer = null;
            this.mRootView = null;
        }
        this.activity = null;
        IAnswerShowCallback iAnswerShowCallback = this.callback;
        if (iAnswerShowCallback != null) {
            iAnswerShowCallback.onClosed();
        }
        ClockCountDownHelper clockCountDownHelper = this.countDownHelper;
        if (clockCountDownHelper != null) {
            clockCountDownHelper.release();
            this.countDownHelper = null;
        }
    }
}
