/*
 * Shows a result card over a container. onProgress inflates the layout on first use, adds it to
 * the container, plays the coin animation, fills the credit text in one of three styles and starts
 * a countdown of 4000. start removes the card, pauses both animations and clears the countdown. It
 * runs when the countdown finishes or the countdown area is clicked. stop calls start, drops the
 * view and Activity references, releases the countdown helper and sets destroyed; after that,
 * onProgress and start do nothing.
 */
package com.baidu.media;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.plugin.common.util.ClockCountDownHelper;

public class RightCardView  extends BaseStateHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Source of the LayoutInflater and resources; nulled by stop.
     */
    private Activity activity;
    /**
     * Inflated by initViews on the first onProgress; null before that and after stop, and start
     * returns at once while it is null.
     */
    private View rootView;
    private ViewGroup container;
    private LottieAnimationView bottomAnimation;
    private LottieAnimationView coinAnimation;
    /**
     * Set only by stop and never cleared, so a stopped card cannot be shown again.
     */
    private boolean destroyed = false;
    private ClockCountDownHelper countDownHelper;

    private TextView countdownText;
    private TextView creditText;

    private TextView bonusLabel;
    private TextView subText;
    /**
     * Fixed at construction; when true, onProgress takes the bonus branch whatever enabled or the
     * credit is.
     */
    private boolean showBonus;
    /**
     * Shown in subText, and only in the bonus branch.
     */
    private String bonusText;
    /**
     * Called with null after a click on the countdown area, once start has already removed the
     * card.
     */
    private ResultCallback16 callback;

    /**
     * Creates no views yet; with this constructor showBonus stays false and bonusText null.
     */
    public RightCardView(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public RightCardView(Activity activity, ViewGroup container, boolean showBonus, String bonusText) {
        this(activity, container);
        this.showBonus = showBonus;
        this.bonusText = bonusText;
    }

    /**
     * Inflates the card with no parent, so onProgress must add it to container. It also wires the
     * click handler and the countdown helper; the helper's finish callback removes the card and
     * its tick callback updates countdownText.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a null parent, the layout root's own layout params are dropped; onProgress supplies
        // MATCH_PARENT params when it adds the view.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_answer_result_card_right, null);
        countdownText = rootView.findViewById(R.id.countdown_btn);
        creditText = rootView.findViewById(R.id.credit_text);

        bonusLabel = rootView.findViewById(R.id.tv_maybe_bonus);
        subText = rootView.findViewById(R.id.sub_bonus_text);
        
        bottomAnimation = rootView.findViewById(R.id.card_bottom_animation);
        bottomAnimation.setImageAssetsFolder("card_right_bottom/");


        coinAnimation = rootView.findViewById(R.id.card_right_animation);
        coinAnimation.setImageAssetsFolder("card_right_coin/");

        rootView.findViewById(R.id.rl_countdown).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                // Removes the card before notifying, so the callback runs with the card already
                // gone.
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20948, new Class[]{View.class}, Void.TYPE).isSupported) {
                    RightCardView.this.start();
                    if (RightCardView.this.callback != null) {
                        RightCardView.this.callback.callback((Object) null);
                    }
                }
            }
        });

        countDownHelper = new ClockCountDownHelper();
        countDownHelper.setClockAdapter(new ClockCountDownHelper.ClockAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void countDownFinish() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20950, new Class[0], Void.TYPE).isSupported) {
                    // Runs the adapter's inherited finish handling before removing the card.
                    super.countDownFinish();
                    RightCardView.this.start();
                }
            }

            @Override
            public void countDownTime(long j, String str) {
                if (!PatchProxy.proxy(new Object[]{new Long(j), str}, this, changeQuickRedirect, false, 20949, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                    // A positive j is shown with an "s" suffix, e.g. j = 3 gives "3s"; zero or
                    // less hides the text.
                    if (j > 0) {
                        RightCardView.this.countdownText.setVisibility(View.VISIBLE);
                        countdownText.setText(j + "s");
                        return;
                    }
                    RightCardView.this.countdownText.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void start() {
        // Skipped once destroyed, or before the first onProgress has inflated rootView.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20946, new Class[0], Void.TYPE).isSupported && !destroyed && rootView != null) {
            // Pauses rather than clears the animations and keeps rootView, so a later onProgress
            // reuses the inflated views.
            coinAnimation.pauseAnimation();
            bottomAnimation.pauseAnimation();
            ViewGroup viewGroup = container;
            if (!(viewGroup == null || rootView == null)) {
                viewGroup.removeView(rootView);
            }
            ClockCountDownHelper clockCountDownHelper = countDownHelper;
            if (clockCountDownHelper != null) {
                clockCountDownHelper.clear();
            }
        }
    }

    @Override
    public void setCallback(ResultCallback16 resultCallback16) {
        this.callback = resultCallback16;
    }

    /**
     * Calls start first, so the card is removed and the countdown cleared before references are
     * dropped; the helper is then released, not just cleared.
     */
    @Override
    public void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20947, new Class[0], Void.TYPE).isSupported) {
            start();
            this.activity = null;
            this.container = null;
            this.rootView = null;
            this.bottomAnimation = null;
            this.coinAnimation = null;
            ClockCountDownHelper clockCountDownHelper = this.countDownHelper;
            if (clockCountDownHelper != null) {
                clockCountDownHelper.release();
                this.countDownHelper = null;
            }
            // Set last; from here on start and onProgress return at once.
            this.destroyed = true;
        }
    }

    /**
     * i is the credit shown and i2 is only logged; start must remove the card before onProgress
     * runs again, because addView rejects a view that already has a parent.
     */
    @Override
    public void onProgress(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 20945, clsArr, Void.TYPE).isSupported) {
            Logger11.log("CardRightAnimationMath , show credit=[" + i + "] correctNumber=[" + i2 + "] isDestroy=[" + this.destroyed + "]");
            if (!this.destroyed) {
                if (rootView == null) {
                    initViews();
                }
                container.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                coinAnimation.playAnimation();

                // Three styles: bonus layout when showBonus is set; answer panel with no credit
                // when enabled is false or i is 0 or less; otherwise the bottom animation plus
                // "+i". For example, showBonus false, enabled true and i = 5 shows "+5" and hides
                // ll_answer.
                if (showBonus) {
                    Drawable headImg = this.activity.getResources().getDrawable(R.drawable.icon_bonus);
                    // setCompoundDrawables uses the drawable's bounds as given, so a 22 dp square
                    // is set first.
                    headImg.setBounds(0, 0, ScreenDensityUtil.dpToPx(22.0f), ScreenDensityUtil.dpToPx(22.0f));
                    creditText.setCompoundDrawables(headImg, null, null, null);
                    creditText.setText(" +" + i);
                    creditText.setVisibility(View.VISIBLE);

                    creditText.setTextSize(15);
                    creditText.setTextColor(Color.parseColor("#FE9305"));
                    // The cast assumes creditText's parent is a FrameLayout; the params are edited
                    // in place, before the card's first layout after addView.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) creditText.getLayoutParams();
                    layoutParams.topMargin = ScreenDensityUtil.dpToPx(130f);
                    layoutParams.leftMargin = 0;
                    layoutParams.gravity = Gravity.CENTER | Gravity.TOP;

                    subText.setTextSize(10);
                    FrameLayout.LayoutParams subTextParams = (FrameLayout.LayoutParams) subText.getLayoutParams();
                    subTextParams.topMargin = ScreenDensityUtil.dpToPx(158f);
                    subText.setText(bonusText);

                    bonusLabel.setVisibility(View.GONE);
                    bottomAnimation.setVisibility(View.GONE);
                } else if (!enabled || i <= 0) {
                    bottomAnimation.setVisibility(View.GONE);
                    creditText.setVisibility(View.GONE);
                    rootView.findViewById(R.id.ll_answer).setVisibility(View.VISIBLE);
                } else {
                    bottomAnimation.setVisibility(View.VISIBLE);
                    bottomAnimation.playAnimation();
                    creditText.setText("+" + i);
                    creditText.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.ll_answer).setVisibility(View.GONE);
                }
                // The helper's ticks drive countdownText, and its finish calls start to remove the
                // card.
                countDownHelper.start(4000);
                // The coin sound plays 500 ms after the card is shown, in any style branch, but
                // only when i is above 0.
                if (i > 0) {
                    rootView.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20951, new Class[0], Void.TYPE).isSupported) {
                                SoundManager.getInstance().playResource(R.raw.coin_sound);
                            }
                        }
                    }, 500);
                }
            }
        }
    }
}
