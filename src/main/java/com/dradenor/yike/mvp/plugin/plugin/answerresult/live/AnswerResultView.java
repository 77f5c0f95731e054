/*
 * Shows a self-closing popup built from an InteractResultInfo over an activity's content view.
 * show stores the activity and calls init, which inflates the layout once, attaches it to
 * android.R.id.content and calls showAnim. showAnim fills the texts, icons and label from the
 * InteractResultInfo and from the UIData item for its answer type, then plays a show Lottie
 * animation that hands over to a looping one. A ClockCountDownHelper started with 4000 closes the
 * popup through release, and so does a tap on the countdown area. release detaches the views,
 * drops the activity and the countdown, and reports onClosed to the IAnswerShowCallback given
 * through setCallback, which must be set before show to receive onShowError or onShowSuccess.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.baidu.media.DeviceSupportUtil;
import com.baidu.media.SpannableTextBuilder;
import com.baidu.media.StatisticsManager;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.img.GlideApp;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerResultView;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerShowCallback;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

/**
 * The InteractResultInfo is assigned only in the constructor and read on each show, so showing
 * different result data needs a new instance.
 */
public class AnswerResultView implements IAnswerResultView {
    /**
     * Passed to the PatchProxy.proxy call at the top of each method; when that call reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int INTERACT_SHOW_DURATION = 4000;
    private Activity activity;
    /**
     * Inflated in init and reused by later init calls until release sets it to null; after that,
     * the next init inflates the layout and looks up all child views again.
     */
    private View mRootView;
    /**
     * The activity's android.R.id.content view that mRootView is added to; release detaches the
     * root only while the root's parent is still this group.
     */
    private ViewGroup contentGroup;
    private LottieAnimationView mShowLottieView;
    private LottieAnimationView mLoopLottieView;
    private LinearLayout mResultInfoContainer;
    private ViewGroup mResultTopClerkContainer;
    private ViewGroup mResultBottomClerkContainer;
    private LinearLayout mCountDownContainer;
    private TextView mResultClerkCredit;
    private TextView mResultClerkEnergy;
    private ImageView mResultClerkCreditIv;
    private ImageView mResultClerkEnergyIv;
    private TextView mResultClerkBottom;
    private RecyclingImageView mResultClerkLeftImg;
    private RecyclingImageView mResultClerkRightImg;
    private TextView mResultClerkExtra;
    private TextView mCollectSubject;
    private TextView mCountDown;
    private IAnswerShowCallback callback;
    TaggedLogger log = new TaggedLogger("AnswerResultView", true);
    private InteractResultInfo interactResultInfo;
    /**
     * Lottie JSON for the loop view. When it is non-empty at the start of the animated path, it
     * replaces the loop animation once the show animation passes halfway, and onAnimationEnd sets
     * it back to null.
     */
    private String mBackResult;
    /**
     * One-shot flag that is true only while a pending mBackResult still has to be loaded into the
     * loop view; the update listener clears it before loading, so the JSON is parsed once per
     * show.
     */
    boolean isSetLottieAnimation = false;
    /**
     * The running countdown; showAnim and release each release and null any earlier one, so no
     * older helper is left running to call release.
     */
    private ClockCountDownHelper countDownHelper;

    /**
     * Only stores the result data; no views exist until show supplies an activity and init
     * inflates the layout.
     */
    public AnswerResultView(InteractResultInfo interactResultInfo) {
        this.interactResultInfo = interactResultInfo;
    }

    /**
     * Builds or reuses the popup, attaches it over the activity content, starts the animation and
     * the countdown, then reports onShowSuccess; it expects show to have set activity first.
     */
    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing or finishing activity cannot host the popup, so the callback receives
        // onShowError instead and no view is created or attached.
        if (this.activity == null || this.activity.isFinishing()) {
            if (this.callback != null) {
                this.callback.onShowError();
            } else {
                this.log.e("init", "callback为空！");
            }
            this.log.e("init", "初始化失败，返回！");
            return;
        }
        // The child lookups and the click listener are set up only when the root is inflated, so
        // repeated init calls on a live popup keep the same views and the same listener.
        if (this.mRootView == null) {
            this.mRootView = LayoutInflater.from(this.activity).inflate(2131559681, (ViewGroup) null);
            this.mShowLottieView = (LottieAnimationView) this.mRootView.findViewById(2131363847);
            this.mLoopLottieView = (LottieAnimationView) this.mRootView.findViewById(2131363846);
            this.mResultInfoContainer = (LinearLayout) this.mRootView.findViewById(2131365487);
            this.mResultTopClerkContainer = (ViewGroup) this.mRootView.findViewById(2131365481);
            this.mResultBottomClerkContainer = (ViewGroup) this.mRootView.findViewById(2131365477);
            this.mCountDownContainer = (LinearLayout) this.mRootView.findViewById(2131365489);
            this.mResultClerkCredit = (TextView) this.mRootView.findViewById(2131365482);
            this.mResultClerkEnergy = (TextView) this.mRootView.findViewById(2131365484);
            this.mResultClerkCreditIv = (ImageView) this.mRootView.findViewById(2131365483);
            this.mResultClerkEnergyIv = (ImageView) this.mRootView.findViewById(2131365485);
            this.mResultClerkBottom = (TextView) this.mRootView.findViewById(2131365480);
            this.mResultClerkLeftImg = (RecyclingImageView) this.mRootView.findViewById(2131365478);
            this.mResultClerkRightImg = (RecyclingImageView) this.mRootView.findViewById(2131365479);
            this.mResultClerkExtra = (TextView) this.mRootView.findViewById(2131365486);
            this.mCollectSubject = (TextView) this.mRootView.findViewById(2131365331);
            this.mCountDown = (TextView) this.mRootView.findViewById(2131365488);
            // Tapping the countdown area closes the popup early through the same release path that
            // the finished countdown uses.
            this.mCountDownContainer.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 73564, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    AnswerResultView.this.log.e("close click", "手动关闭通用反馈结果弹窗！");
                    AnswerResultView.this.release();
                }
            });
        }
        // If the root is already a child of the content view, it is removed before being added
        // again, because ViewGroup.addView throws when the child already has a parent; this lets
        // init run again on a popup that is already shown.
        ViewGroup contentGroup = (ViewGroup) this.mRootView.getParent();
        this.contentGroup = (ViewGroup) this.activity.findViewById(android.R.id.content);
        if (contentGroup == this.contentGroup) {
            this.contentGroup.removeView(this.mRootView);
        }
        this.contentGroup.addView(this.mRootView);
        // showAnim runs only after the root is attached, and onShowSuccess comes after showAnim
        // returns, so the callback sees the popup already filled in.
        showAnim();
        if (this.callback != null) {
            this.callback.onShowSuccess();
        }
    }

    /**
     * Fills the texts, icons and label from interactResultInfo using the UIData item for its
     * answerType and isYaya. It then either parks the animation on its last frame or plays it, and
     * starts the countdown that closes the popup.
     */
    private void showAnim() {
        StatisticsManager tagMan;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73559, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int answerType = this.interactResultInfo.answerType;
        boolean isYaya = this.interactResultInfo.isYaya;
        UIData.UIItem item = UIData.getUIItem(answerType, isYaya);
        // With no UIData item, all text and icon setup is skipped, but the countdown below still
        // starts, so the popup still closes itself.
        if (item == null) {
            this.log.e("show", "item为空！");
        } else {
            this.log.e("show", "item不为空：" + item.toString());
            this.log.e("show", "interactResultInfo：" + this.interactResultInfo.toString());
            // soundType 1 selects one sound resource, and any other value selects the other.
            if (item.soundType == 1) {
                tagMan = StatisticsManager.getInstance();
                tagMan.playResource(2131755183);
            } else {
                tagMan = StatisticsManager.getInstance();
                tagMan.playResource(2131755182);
            }
            dealDefault(item);
            // Both Lottie views get their animations from dealDefault, and then the item's
            // animWidth and animHeight as layout sizes in pixels.
            setAnimSize(item.animWidth, item.animHeight);
            // The credit text and its icon share one visibility rule: both are hidden when
            // creditClerk is empty. The energy pair below follows the same rule with energyClerk.
            this.mResultClerkCredit.setVisibility(TextUtils.isEmpty(this.interactResultInfo.creditClerk) ? View.GONE : View.VISIBLE);
            this.mResultClerkCreditIv.setVisibility(TextUtils.isEmpty(this.interactResultInfo.creditClerk) ? View.GONE : View.VISIBLE);
            changeCurrencySkin(item.creditIcon);
            this.mResultClerkCredit.setTextColor(this.activity.getResources().getColor(item.creditColor));
            this.mResultClerkCredit.setText(this.interactResultInfo.creditClerk);
            this.mResultClerkEnergy.setVisibility(TextUtils.isEmpty(this.interactResultInfo.energyClerk) ? View.GONE : View.VISIBLE);
            this.mResultClerkEnergyIv.setVisibility(TextUtils.isEmpty(this.interactResultInfo.energyClerk) ? View.GONE : View.VISIBLE);
            GlideApp.with(this.mResultClerkEnergyIv.getContext()).load_16(item.energyIcon).into(this.mResultClerkEnergyIv);
            this.mResultClerkEnergy.setTextColor(this.activity.getResources().getColor(item.energyColor));
            this.mResultClerkEnergy.setText(this.interactResultInfo.energyClerk);
            // For answerType 4 with either answer present, bottomText holds selfAnswer and extra
            // holds rightAnswer; otherwise bottomText is tipsContent and extra stays empty, which
            // hides mResultClerkExtra. Example: answerType 4, selfAnswer "B" and rightAnswer "C"
            // give bottom "B" and extra "C".
            String bottomText = "";
            String extra = "";
            if (this.interactResultInfo.answerType == 4) {
                if (!TextUtils.isEmpty(this.interactResultInfo.rightAnswer) || !TextUtils.isEmpty(this.interactResultInfo.selfAnswer)) {
                    bottomText = this.interactResultInfo.selfAnswer;
                    extra = this.interactResultInfo.rightAnswer;
                } else {
                    bottomText = this.interactResultInfo.tipsContent;
                }
            } else {
                bottomText = this.interactResultInfo.tipsContent;
            }
            this.mResultClerkBottom.setVisibility(TextUtils.isEmpty(bottomText) ? View.GONE : View.VISIBLE);
            this.mResultClerkBottom.setTextColor(this.activity.getResources().getColor(item.bottomColor));
            this.mResultClerkBottom.setText(bottomText);
            // A label image appears only for answerType 3, 0 or 5 with a non-empty labelUrl.
            // labelPosition 1 uses the right image and any other value uses the left one, and the
            // drawable from getDefaultLabelId fills both resource arguments of bind.
            if ((this.interactResultInfo.answerType == 3 || this.interactResultInfo.answerType == 0 || this.interactResultInfo.answerType == 5) && !TextUtils.isEmpty(this.interactResultInfo.labelUrl)) {
                if (this.interactResultInfo.labelPosition == 1) {
                    this.mResultClerkRightImg.setVisibility(View.VISIBLE);
                    RecyclingImageView recyclingImageView = this.mResultClerkRightImg;
                    InteractResultInfo interactResultInfo = this.interactResultInfo;
                    recyclingImageView.bind(interactResultInfo.labelUrl, getDefaultLabelId(interactResultInfo), getDefaultLabelId(this.interactResultInfo));
                } else {
                    this.mResultClerkLeftImg.setVisibility(View.VISIBLE);
                    RecyclingImageView recyclingImageView2 = this.mResultClerkLeftImg;
                    InteractResultInfo interactResultInfo2 = this.interactResultInfo;
                    recyclingImageView2.bind(interactResultInfo2.labelUrl, getDefaultLabelId(interactResultInfo2), getDefaultLabelId(this.interactResultInfo));
                }
            }
            this.mResultClerkExtra.setVisibility(TextUtils.isEmpty(extra) ? View.GONE : View.VISIBLE);
            // mResultClerkExtra only gets its color and visibility here; its text is set by the
            // spannable block further down, which runs in every case that can make extra
            // non-empty.
            this.mResultClerkExtra.setTextColor(this.activity.getResources().getColor(item.bottomColor));
            this.mCollectSubject.setVisibility(TextUtils.isEmpty(this.interactResultInfo.collectSubject) ? View.GONE : View.VISIBLE);
            this.mCollectSubject.setText(this.interactResultInfo.collectSubject);
            // The bottom container gets the item's background and a 13 dp top margin only when the
            // item has that background, answerType is 4 and creditClerk or energyClerk is
            // non-empty; otherwise the margin is 0 and the background is cleared. Example:
            // answerType 4, creditClerk "+5", empty energyClerk and hasBottomClerkBg true give 13
            // dp.
            boolean isShowBottomClerk = this.interactResultInfo.answerType == 4 && (!TextUtils.isEmpty(this.interactResultInfo.creditClerk) || !TextUtils.isEmpty(this.interactResultInfo.energyClerk));
            if (item.hasBottomClerkBg && isShowBottomClerk) {
                this.mResultBottomClerkContainer.setBackgroundResource(item.bottomClerkBg);
                setBottomContainerTopHeight(13);
            } else {
                setBottomContainerTopHeight(0);
                this.mResultBottomClerkContainer.setBackgroundDrawable(null);
            }
            if (TextUtils.isEmpty(this.interactResultInfo.creditClerk) && TextUtils.isEmpty(this.interactResultInfo.energyClerk)) {
                setBottomContainerTopHeight(0);
            }
            // Each answer line is built from a resource prefix in the item's bottomColor followed
            // by the answer text in its own color, then applied with applyWithTextSize, which
            // replaces the plain text set above; the top container also gets a 20 dp top margin in
            // this case.
            if (this.interactResultInfo.answerType == 4 && (!TextUtils.isEmpty(this.interactResultInfo.rightAnswer) || !TextUtils.isEmpty(this.interactResultInfo.selfAnswer))) {
                SpannableTextBuilder builder1 = new SpannableTextBuilder();
                builder1.append(this.activity.getResources().getString(2131821760)).setColor(this.activity.getResources().getColor(item.bottomColor)).append(bottomText).setColor(this.activity.getResources().getColor(2131101423));
                builder1.applyWithTextSize(this.activity, this.mResultClerkBottom);
                SpannableTextBuilder builder2 = new SpannableTextBuilder();
                builder2.append(this.activity.getResources().getString(2131821759)).setColor(this.activity.getResources().getColor(item.bottomColor)).append(extra).setColor(this.activity.getResources().getColor(2131101425));
                builder2.applyWithTextSize(this.activity, this.mResultClerkExtra);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.mResultTopClerkContainer.getLayoutParams();
                params.topMargin = ScreenDensityUtil.dpToPx(20.0f);
                this.mResultTopClerkContainer.setLayoutParams(params);
            }
        }
        // Any countdown left from an earlier showAnim is released first, so an older helper cannot
        // close the popup while the new one runs.
        if (this.countDownHelper != null) {
            this.countDownHelper.release();
            this.countDownHelper = null;
        }
        // On a device without animation support, the show animation is parked on its last frame
        // instead of played. The loop view stays hidden, and the info scale-in and countdown start
        // immediately.
        if (!DeviceSupportUtil.isSupportAnimation(this.activity.getApplication())) {
            this.mShowLottieView.setProgress(1.0f);
            this.mLoopLottieView.setVisibility(View.GONE);
            this.mShowLottieView.setVisibility(View.VISIBLE);
            // The info container animates to scale 1 over 200 ms; its starting scale is not set in
            // this code.
            this.mResultInfoContainer.animate().setDuration(200L).scaleX(1.0f).scaleY(1.0f).start();
            this.countDownHelper = new ClockCountDownHelper();
            this.countDownHelper.setClockAdapter(new ClockCountDownHelper.ClockAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper.ClockAdapter
                public void countDownTime(long surplusTime, String formatTime) {
                    if (PatchProxy.proxy(new Object[]{new Long(surplusTime), formatTime}, this, changeQuickRedirect, false, 73565, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The label shows surplusTime followed by "s", so 3 becomes "3s"; formatTime
                    // is not displayed.
                    AnswerResultView.this.mCountDown.setText(surplusTime + "s");
                }

                @Override // com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper.ClockAdapter
                public void countDownFinish() {
                    // When the countdown ends, the popup closes through release, which also
                    // releases and nulls this helper.
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73566, new Class[0], Void.TYPE).isSupported) {
                        AnswerResultView.this.log.e("closeCountDown", "倒计时结束，关闭互动反馈结果弹窗！");
                        AnswerResultView.this.release();
                    }
                }
            });
            this.countDownHelper.start(4000L);
            return;
        }
        // Listeners from an earlier showAnim are removed before new ones are added; otherwise each
        // repeated show would stack another start listener and create one more countdown.
        this.mShowLottieView.removeAllUpdateListeners();
        this.mShowLottieView.removeAllAnimatorListeners();
        this.mShowLottieView.playAnimation();
        this.mShowLottieView.setVisibility(View.VISIBLE);
        this.mLoopLottieView.setVisibility(View.GONE);
        // The flag arms the halfway swap only when mBackResult holds JSON.
        if (TextUtils.isEmpty(this.mBackResult)) {
            this.isSetLottieAnimation = false;
        } else {
            this.isSetLottieAnimation = true;
        }
        this.mShowLottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator animation) {
                // Returns early unless the flag is armed and the animated fraction is past 0.5: a
                // fraction of 0.52 triggers the swap, while exactly 0.5 does not. Clearing the
                // flag before loading keeps later updates from loading the JSON again.
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 73567, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported || !AnswerResultView.this.isSetLottieAnimation || animation.getAnimatedFraction() <= 0.5d) {
                    return;
                }
                AnswerResultView.this.isSetLottieAnimation = false;
                AnswerResultView.this.mLoopLottieView.setAnimationFromJson(AnswerResultView.this.mBackResult, null);
            }
        });
        this.mShowLottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 73569, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    super.onAnimationStart(animation);
                    // The info scale-in and the countdown start when the show animation starts,
                    // the same steps the non-animated path runs at once.
                    AnswerResultView.this.mResultInfoContainer.animate().setDuration(200L).scaleX(1.0f).scaleY(1.0f).start();
                    AnswerResultView.this.countDownHelper = new ClockCountDownHelper();
                    AnswerResultView.this.countDownHelper.setClockAdapter(new ClockCountDownHelper.ClockAdapter() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper.ClockAdapter
                        public void countDownTime(long surplusTime, String formatTime) {
                            if (PatchProxy.proxy(new Object[]{new Long(surplusTime), formatTime}, this, changeQuickRedirect, false, 73570, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            AnswerResultView.this.mCountDown.setText(surplusTime + "s");
                        }

                        @Override // com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper.ClockAdapter
                        public void countDownFinish() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73571, new Class[0], Void.TYPE).isSupported) {
                                AnswerResultView.this.log.e("closeCountDown", "倒计时结束，关闭互动反馈结果弹窗！");
                                AnswerResultView.this.release();
                            }
                        }
                    });
                    AnswerResultView.this.countDownHelper.start(4000L);
                }
            }

            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 73568, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    super.onAnimationEnd(animation);
                    // At the end of the show animation the loop view takes over. mBackResult is
                    // cleared so a later show does not arm the swap again, the loop animation
                    // starts, and the show view is paused and hidden.
                    AnswerResultView.this.mBackResult = null;
                    AnswerResultView.this.mLoopLottieView.setVisibility(View.VISIBLE);
                    AnswerResultView.this.mLoopLottieView.playAnimation();
                    AnswerResultView.this.mShowLottieView.pauseAnimation();
                    AnswerResultView.this.mShowLottieView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sets the credit icon from the current skin's normal currency image; when ChangeSkinUtil
     * reports that it did not apply the skin, the local drawable normalId is loaded through Glide
     * instead.
     */
    private void changeCurrencySkin(int normalId) {
        if (!PatchProxy.proxy(new Object[]{new Integer(normalId)}, this, changeQuickRedirect, false, 73560, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            String normalUrl = ChangeSkinUtil.getInClassByJsonObject().currencyView.commonCurrencyView.normalCurrencyImg;
            if (!ChangeSkinUtil.changeCurrencySkinByViewAndImg(true, this.mResultClerkCreditIv, normalUrl)) {
                GlideApp.with(this.mResultClerkCreditIv.getContext()).load_16(normalId).into(this.mResultClerkCreditIv);
            }
        }
    }

    private String getBackKey() {
        switch (this.interactResultInfo.answerType) {
            case 0:
                return "rightBackLot";
            case 1:
            case 2:
                return "noJoinBackLot";
            case 3:
                return "activeBackLot";
            case 4:
                return "wrongBackLot";
            default:
                return null;
        }
    }

    private String getOnceKey() {
        switch (this.interactResultInfo.answerType) {
            case 0:
                return "rightLot";
            case 1:
            case 2:
                return "noJoinLot";
            case 3:
                return "activeLot";
            case 4:
                return "wrongLot";
            default:
                return null;
        }
    }

    /**
     * Chooses the fallback label drawable by label: 2 and 3 each have their own, and every other
     * value, including 0, shares a third.
     */
    @DrawableRes
    private int getDefaultLabelId(@NonNull InteractResultInfo interactLabel) {
        switch (interactLabel.label) {
            case 2:
                return 2131234830;
            case 3:
                return 2131234831;
            default:
                return 2131234832;
        }
    }

    /**
     * height is in dp and is converted to pixels before it becomes the bottom container's top
     * margin, so 13 becomes dpToPx(13); the container must carry LinearLayout params for the cast
     * to succeed.
     */
    private void setBottomContainerTopHeight(int height) {
        if (!PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 73557, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.mResultBottomClerkContainer.getLayoutParams();
            params.topMargin = ScreenDensityUtil.dpToPx(height);
            this.mResultBottomClerkContainer.setLayoutParams(params);
        }
    }

    /**
     * answerTypes 0 to 4, 9 and 11 use the fixed show and loop animations chosen here, with 1 and
     * 2 sharing a pair; only other types take showAnim and loopAnim from the item, which showAnim
     * passes only when it was found.
     */
    private void dealDefault(UIData.UIItem item) {
        if (!PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 73558, new Class[]{UIData.UIItem.class}, Void.TYPE).isSupported) {
            switch (this.interactResultInfo.answerType) {
                case 0:
                    this.mShowLottieView.setAnimation(2131755260);
                    this.mLoopLottieView.setAnimation(2131755259);
                    return;
                case 1:
                case 2:
                    this.mShowLottieView.setAnimation(2131755230);
                    this.mLoopLottieView.setAnimation(2131755229);
                    return;
                case 3:
                    this.mShowLottieView.setAnimation(2131755203);
                    this.mLoopLottieView.setAnimation(2131755202);
                    return;
                case 4:
                    this.mShowLottieView.setAnimation(2131755286);
                    this.mLoopLottieView.setAnimation(2131755285);
                    return;
                case 9:
                    this.mShowLottieView.setAnimation(2131755196);
                    this.mLoopLottieView.setAnimation(2131755195);
                    return;
                case 11:
                    this.mShowLottieView.setAnimation(2131755062);
                    this.mLoopLottieView.setAnimation(2131755063);
                    return;
                default:
                    this.mShowLottieView.setAnimation(item.showAnim);
                    this.mLoopLottieView.setAnimation(item.loopAnim);
                    return;
            }
        }
    }

    /**
     * Both Lottie views get the same width and height in pixels, so the loop animation takes the
     * same area as the show animation; both must carry FrameLayout params for the casts to
     * succeed.
     */
    private void setAnimSize(int width, int height) {
        if (!PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 73561, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.mShowLottieView.getLayoutParams();
            params.width = width;
            params.height = height;
            this.mShowLottieView.setLayoutParams(params);
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) this.mLoopLottieView.getLayoutParams();
            params1.width = width;
            params1.height = height;
            this.mLoopLottieView.setLayoutParams(params1);
        }
    }

    /**
     * Pauses and drops the show animation, detaches the root from the content view, drops the
     * activity, reports onClosed and releases the countdown. It runs from the close tap, from
     * countdown completion and from callers of the interface, and the view and countdown steps
     * check for null, so a repeated call skips what is already gone.
     */
    @Override // com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerResultView
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73563, new Class[0], Void.TYPE).isSupported) {
            if (this.mShowLottieView != null) {
                this.mShowLottieView.pauseAnimation();
                this.mShowLottieView = null;
            }
            // Both the root and contentGroup are dropped, so the next init inflates a new root
            // instead of reusing this one.
            if (this.mRootView != null && this.contentGroup != null) {
                ViewGroup contentGroup = (ViewGroup) this.mRootView.getParent();
                if (contentGroup == this.contentGroup) {
                    this.contentGroup.removeView(this.mRootView);
                }
                this.contentGroup = null;
                this.mRootView = null;
            }
            this.activity = null;
            if (this.callback != null) {
                this.log.e("close", "关闭互动题结果反馈弹窗回调不为空！");
                this.callback.onClosed();
            } else {
                this.log.e("close", "关闭互动题结果反馈弹窗回调为空！");
            }
            if (this.countDownHelper != null) {
                this.countDownHelper.release();
                this.countDownHelper = null;
            }
        }
    }

    /**
     * Must be called before show for init to reach onShowError or onShowSuccess; the same callback
     * also receives onClosed from release.
     */
    @Override // com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerResultView
    public void setCallback(IAnswerShowCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores the activity and runs init at once; init reports onShowError and returns if the
     * activity is null or finishing.
     */
    @Override // com.dradenor.yike.mvp.plugin.plugin.answerresult.base.IAnswerResultView
    public void show(Activity activity) {
        if (!PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 73562, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            this.activity = activity;
            init();
        }
    }
}
