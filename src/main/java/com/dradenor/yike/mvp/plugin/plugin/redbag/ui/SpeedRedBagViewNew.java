/*
 * Runs a timed tap-the-red-packet game: it inflates a layout into the given root view, plays a
 * three-second ready animation, counts taps for a set number of seconds, and reports the count
 * through OperateListener before showing a result or retry panel. A single Handler drives the
 * steps through its message codes: the ready countdown, the per-second tap window, opening the
 * packet, the result countdown and the start of the top countdown. The end of the ready animation
 * calls startClick(), which opens the tap window. The click listener and the handler share state
 * through fields such as mClickCount, mClickCountDown, isClickable and isReceive. Each step first
 * calls checkViewDetach(), so nothing runs once the view is removed or set to GONE. hide() cancels
 * pending messages and timers and resets visibility, so show() can run again later.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.ui;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.DeviceSupportUtil;
import com.baidu.media.DialogActions;
import com.baidu.media.ParticleEmitter;
import com.baidu.media.StatEventGroup;
import com.baidu.media.StatisticsManager;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ResultCallback16;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.widget.SecureLottieAnimationView;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.plugin.plugin.redbag.OperateListener;
import com.dradenor.yike.mvp.plugin.plugin.redbag.input.RedBagInfo;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.SpeedRedBagModel;
import com.dradenor.yike.mvp.plugin.plugin.redbag.ui.imp.TopCountDownHelper;
import com.dradenor.yike.mvp.util.BizHelper;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.util.List;

/**
 * Every view method assumes the activity and root view given to the constructor are non-null; when
 * either is null, show() and each guarded step return early.
 */
public class SpeedRedBagViewNew implements IRedBagView {

    private static final TaggedLogger logger = new TaggedLogger("redBegN", true);
    private final static String TAG = "SpeedRedBagViewNew";
    /**
     * Hook field for the Robust hot-patch library. Each method first asks PatchProxy whether a
     * patch handles the call, and returns at once if it does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 开始倒计时显示的消息
     */
    private static final int SHOW_START_COUNT_DOWN_MSG = 1;
    /**
     * 上报开红包数量的消息
     */
    private static final int POST_OPEN_RED_BAG_MSG = 2;

    /**
     * 点击红包区域倒数消息
     */
    private static final int CLICK_COUNT_DOWN_MSG = 3;

    /**
     * 结果页倒数消息
     */
    private static final int RESULT_COUNT_MSG = 4;

    /**
     * 红包过期控制定时消息
     */
    private static final int TOP_COUNT_DOWN_TIME = 5;

    /**
     * 点击音效资源id
     */
    private int clickTrack;
    /**
     * 粒子掉落音效资源id
     */
    private int partTrack;
    /**
     * 倒数最后一秒音效资源id
     */
    private int timeCount1;
    /**
     * 倒数第二秒音效资源id
     */
    private int timeCount2;
    /**
     * 开始倒数时的音效资源id
     */
    private int timeCount3;
    /**
     * 结果音效资源id
     */
    private int result;

    private ImageView mSpeedBoxIv;
    private SecureLottieAnimationView mClickBtnIv;
    private SecureLottieAnimationView mClickBtnIv2;
    private SecureLottieAnimationView mClickBtnIv3;
    private FrameLayout mParticleContainer;
    private SpeedRedNumberView mClickCountProgressTv;
    private View mRedbagView;
    private View mFastClickLayout;
    private View mView;
    private View allView;
    private View mResultLayout;
    private TextView mNameTv;
    private TextView mScoreTv;
    private TextView mClickCountTv;
    private ImageView mScoreIv;
    private View mRetryLayout;
    private TextView mRetryBtn;
    private View mCloseLayout;
    private TextView mCountDownTv;
    private TextView tvTopCenterCountDown;
    private ViewGroup relTopCountDownTime;

    private RedBagInfo mRedBagInfo;
    private SpeedRedBagModel mData;
    private ViewGroup mRootView;

    private SpeedBagCreditView creditView;

    private OperateListener operateListener;
    private ResultCallback16 resultCallback;

    private TopCountDownHelper topCountDownHelper;
    private TopCountDownHelper.OnListener topCountListener;

    /**
     * Taps counted in the current tap window. startClick resets it to zero, and it is the value
     * passed to onOpen.
     */
    private int mClickCount = 0;
    /**
     * Tap window length in whole seconds, copied from the model's time field in show(). One
     * CLICK_COUNT_DOWN_MSG tick runs per second.
     */
    private int mLimitTime = 0;
    /**
     * Seconds left in the tap window. Each CLICK_COUNT_DOWN_MSG tick lowers it by one until it
     * reaches zero.
     */
    private int mClickCountDown = 0;
    /**
     * Seconds the result panel shows before it closes itself. resetStatus sets it back to 5.
     */
    private int mRedResultCountDown = 5;
    private Activity mActivity;
    private StatisticsManager soundPool;
    private Animation progressAnimation;
    /**
     * Set once the result is shown. It decides whether the close button asks for confirmation or
     * closes at once.
     */
    private boolean isReceive = false;
    /**
     * When true, the tap Lottie animations and the particle bursts are skipped.
     */
    private boolean mLowDevice;
    //是否可以点击
    private boolean isClickable = false;
    private boolean isYayady;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 74622, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_START_COUNT_DOWN_MSG:
                    // Messages posted before a hide can still arrive, so each case checks first
                    // and does nothing if the view is detached or gone.
                    if (checkViewDetach()) {
                        return;
                    }
                    soundPool.playResource(timeCount3);
                    // Cancelling before start keeps a repeated message from running two
                    // overlapping timers. The ready animation played next reaches startClick
                    // through mAnimatorListener when it ends.
                    startCountDownTimer.cancel();
                    startCountDownTimer.start();
                    mClickBtnIv.playAnimation();
                    break;
                case POST_OPEN_RED_BAG_MSG:
                    if (checkViewDetach()) {
                        return;
                    }
                    // Ends the tap window: it disables the button, hides the tap area and the top
                    // countdown, stops both Lottie views and then reports the taps.
                    mClickBtnIv.setEnabled(false);
                    relTopCountDownTime.setVisibility(View.GONE);//隐藏顶部的倒计时
                    mView.setVisibility(View.GONE);
                    logger.error(TAG, "开红包了，mView隐藏");
                    mClickBtnIv.cancelAnimation();
                    mClickBtnIv2.loop(false);
                    mClickBtnIv2.cancelAnimation();
                    if (operateListener != null) {
                        // isClickable is cleared only when a listener is present, just before the
                        // tap count is handed over.
                        isClickable = false;
                        operateListener.onOpen(mClickCount);
                    }
                    break;
                case CLICK_COUNT_DOWN_MSG:
                    if (checkViewDetach()) {
                        return;
                    }
                    // Example with mLimitTime 3. startClick sets the count to 3 and posts the
                    // first tick at 200 ms. The ticks at 0.2 s, 1.2 s and 2.2 s show the tap area
                    // and drop the count to 2, 1 and 0. The tick at 3.2 s finds 0 and hides the
                    // view if there were no taps, or posts POST_OPEN_RED_BAG_MSG. With a limit of
                    // 0, the first tick ends the window at once.
                    if (mClickCountDown <= 0) {
                        if (mClickCount <= 0) {
                            hide();
                        } else {
                            mHandler.sendEmptyMessage(POST_OPEN_RED_BAG_MSG);
                        }
                        return;
                    }
                    mClickCountDown -= 1;
                    logger.error(TAG, "mView显示");
                    // The tap area becomes visible and clickable on the first tick, and every
                    // later tick sets both again.
                    mView.setVisibility(View.VISIBLE);
                    isClickable = true;
                    mHandler.sendEmptyMessageDelayed(CLICK_COUNT_DOWN_MSG, 1000);
                    break;
                case RESULT_COUNT_MSG:
                    if (checkViewDetach()) {
                        return;
                    }
                    // Starting from the 5 set by resetStatus, the labels 5s down to 1s appear one
                    // second apart. The sixth message hides the view and calls the result callback
                    // with null, the same ending as closing after the result.
                    if (mRedResultCountDown > 0) {
                        mCountDownTv.setText(mRedResultCountDown + "s");
                        mRedResultCountDown--;
                        mHandler.sendEmptyMessageDelayed(RESULT_COUNT_MSG, 1000);
                    } else {
                        SpeedRedBagViewNew.this.hide();
                        if (resultCallback != null) {
                            resultCallback.callback(null);
                        }
                    }
                    break;
                case TOP_COUNT_DOWN_TIME:
                    if (checkViewDetach()) {
                        return;
                    }
                    // The null check covers a helper that was released after this message was
                    // posted.
                    if (topCountDownHelper != null) {
                        topCountDownHelper.start();
                    }
                    break;
            }
        }
    };

    /**
     * A three-second timer that ticks each second and only plays sounds. The last-but-one sound
     * plays when the whole seconds left is 1, and the last sound when it is 0.
     */
    private CountDownTimer startCountDownTimer = new CountDownTimer(3000, 1000) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 74623, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Integer division truncates, so for example 1999 ms left gives 1.
            int time = (int) (millisUntilFinished / 1000);
            if (time < 0) {
                time = 0;
            }
            if (checkViewDetach()) {
                return;
            } else {
                if (time == 1) {
                    soundPool.playResource(timeCount2);
                }
            }
            if (time == 0) {
                soundPool.playResource(timeCount1);
            }
        }

        @Override
        public void onFinish() {

        }
    };
    /**
     * Attached to the ready animation on mClickBtnIv. When that animation ends, the tap window
     * opens through startClick().
     */
    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 74620, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            startClick();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    /**
     * Attached to the press animation on mClickBtnIv3. When it ends, the looping idle view
     * mClickBtnIv2 takes its place again.
     */
    private Animator.AnimatorListener animatorListener2 = new Animator.AnimatorListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 74621, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                return;
            }
            mClickBtnIv3.setVisibility(View.GONE);
            mClickBtnIv2.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
    /**
     * Shared by the tap area, the full-screen allView, the close layout and the retry button, and
     * chooses its action by view id. Clicks on allView match no branch, so they do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 74626, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            int viewId = view.getId();
            if (viewId == R.id.click_btn) {
                return;
            }
            if (viewId == R.id.fast_click_btn) {
                logger.error(TAG, "fast_click_btn isClickable=" + isClickable);
                // Taps count only while isClickable is true. Each tap swaps in the press
                // animation, raises the counter shown in the progress view, bursts particles and
                // checks the score key points.
                if (isClickable) {
                    mClickBtnIv2.setVisibility(View.GONE);
                    mClickBtnIv3.setVisibility(View.VISIBLE);
                    if (!mLowDevice) {
                        mClickBtnIv3.playAnimation();
                    }
                    mClickCount++;
                    // The stat event is sent only on the first tap of each window, because
                    // startClick resets the count.
                    if (mClickCount == 1) {
                        StatEventGroup.onEvent(MvpStat.YK_E37_36_1, "interact_id", "" + mData.interactid);
                    }
                    mClickCountProgressTv.setNumber(mClickCount);
                    startParticle();
                    handleScorePlus(mClickCount);
                }
            } else if (viewId == R.id.close_layout) {
                // Before a result arrives, closing asks for confirmation, and confirming notifies
                // the listener and hides the view. After the result, close hides the view and
                // fires the result callback at once.
                if (!isReceive) {
                    SpeedBoxExitDialog dialog = new SpeedBoxExitDialog();
                    dialog.init(mActivity);
                    dialog.updateAttrs(mActivity.getString(R.string.redbag_fast_dialog_msg), "温馨提示", "取消", "退出");
                    dialog.setListener(new OnDialogBtnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onConfirmClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74627, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (operateListener != null) {
                                operateListener.onCancelDialogClose();
                            }
                            SpeedRedBagViewNew.this.hide();
                        }

                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onCloseBtnClick() {
                            DialogActions.onCloseBtnClick(this);
                        }
                    });
                    if (operateListener != null) {
                        operateListener.onCancelDialogShow();
                    }
                    dialog.show();
                } else {
                    SpeedRedBagViewNew.this.hide();
                    if (resultCallback != null) {
                        resultCallback.callback(null);
                    }
                }
            } else if (viewId == R.id.retry_btn) {
                // Retry sends onOpen again with the tap count already gathered; it does not
                // restart the tap window.
                StatEventGroup.onEvent(MvpStat.YK_N294_21_2, "interact_id", mData.interactid + "");
                if (operateListener != null) {
                    operateListener.onOpen(mClickCount);
                }
            }
        }
    };

    /**
     * Inflates the layout and binds every view. The constructor calls it, and show() calls it
     * again only while mRedbagView is still null, for example when the constructor returned early.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74596, new Class[0], Void.TYPE).isSupported || mActivity == null || mRootView == null) {
            return;
        }
        logger.error(TAG, "init");
        mRedbagView = LayoutInflater.from(mActivity).inflate(R.layout.red_bag_speed_dialog_new_version, null);

        mFastClickLayout = mRedbagView.findViewById(R.id.fast_click_layout);
        mClickCountProgressTv = mRedbagView.findViewById(R.id.progress);
        mParticleContainer = mRedbagView.findViewById(R.id.particle_container_init);
        mClickBtnIv = mRedbagView.findViewById(R.id.click_btn);
        mClickBtnIv2 = mRedbagView.findViewById(R.id.click_btn2);
        mClickBtnIv3 = mRedbagView.findViewById(R.id.click_btn3);
        mView = mRedbagView.findViewById(R.id.fast_click_btn);
        allView = mRedbagView.findViewById(R.id.all_view);
        creditView = mRedbagView.findViewById(R.id.score_bottom);
        relTopCountDownTime = mRedbagView.findViewById(R.id.rel_top_count_down_time);
        tvTopCenterCountDown = mRedbagView.findViewById(R.id.tv_top_center_count_down);

        // The three Lottie views stay in their default render mode on Android 7.0 and 7.1 (API 24
        // and 25) and use hardware rendering on every other version.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N && Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            mClickBtnIv.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
            mClickBtnIv2.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
            mClickBtnIv3.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
        }
        mClickBtnIv.enableMergePathsForKitKatAndAbove(true);
        mClickBtnIv2.enableMergePathsForKitKatAndAbove(true);
        mClickBtnIv3.enableMergePathsForKitKatAndAbove(true);
        mView.setOnClickListener(onClickListener);
        // Must run after mView is bound. It casts the tap area's layout params to
        // FrameLayout.LayoutParams, so the tap area has to sit inside a FrameLayout in the layout.
        resizeClickArea();
        allView.setOnClickListener(onClickListener);
        mClickBtnIv.setImageAssetsFolder("red_bag_count_down/");
        progressAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_animation);//加载动画资源文件
        mClickBtnIv.addAnimatorListener(mAnimatorListener);
        mClickBtnIv3.addAnimatorListener(animatorListener2);

        mResultLayout = mRedbagView.findViewById(R.id.result_layout);
        mNameTv = mRedbagView.findViewById(R.id.name_tv);
        mScoreTv = mRedbagView.findViewById(R.id.score_tv);
        mScoreIv = mRedbagView.findViewById(R.id.score_iv);
        mClickCountTv = mRedbagView.findViewById(R.id.click_count_tv);
        mSpeedBoxIv = mRedbagView.findViewById(R.id.speedbox_iv);
        mCloseLayout = mRedbagView.findViewById(R.id.close_layout);
        mCountDownTv = mRedbagView.findViewById(R.id.count_down_tv);
        mCloseLayout.setOnClickListener(onClickListener);

        mRetryLayout = mRedbagView.findViewById(R.id.retry_layout);
        mRetryBtn = mRedbagView.findViewById(R.id.retry_btn);
        mRetryBtn.setOnClickListener(onClickListener);

        // resetStatus touches most of the views bound above, so it must come after all the
        // findViewById calls.
        resetStatus();
        changeSkin();
        changeCurrencySkin();
        creditView.setAnim(R.anim.credit_anim);
        mClickCountProgressTv.supportAnim(false);
    }

    /**
     * 按屏幕尺寸调整点击区域大小，并保证最小尺寸
     */
    private void resizeClickArea() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74597, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mView.getLayoutParams();
        // The area is 80% of the screen width and 90% of its height, raised to at least 400 by 300
        // dp. Example: a 1280×720 px screen gives 1024×648. If 400 dp comes to 1200 px and 300 dp
        // to 900 px, both sizes are raised to 1200×900.
        layoutParams.width = (int) (ScreenDensityUtil.getScreenWidth() * 0.8);
        layoutParams.height = (int) (ScreenDensityUtil.getScreenHeight() * 0.9);
        int minWidth = ScreenDensityUtil.dpToPx(400.0f);
        int minHeight = ScreenDensityUtil.dpToPx(300.0f);
        logger.error(TAG, "点击区域 width：" + layoutParams.width + " height:" + layoutParams.height);
        if (layoutParams.width < minWidth) {
            logger.error(TAG, "宽度获取值过小：" + layoutParams.width);
            layoutParams.width = minWidth;
        }
        if (layoutParams.height < minHeight) {
            logger.error(TAG, "高度获取值过小：" + layoutParams.height);
            layoutParams.height = minHeight;
        }
        mView.setLayoutParams(layoutParams);
    }

    private void changeSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74598, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 是否替换在线换肤
        if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
            PreSkin.Dialog dialog = ChangeSkinUtil.getPreByJsonObject().dialog;
            if (!dialog.isEmpty()) {
                // 换颜色样式
                mRetryBtn.setTextColor(ChangeSkinUtil.Color.parseColor(dialog.positiveBtnTextColor));
                ChangeSkinUtil.setBgColor(mRetryBtn, dialog.positiveBtnColor, "", dialog.positiveBtnPressedColor, "", "", 80);
            }
        }
    }

    private void changeCurrencySkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Applies the in-class currency skin: three Lottie sources for the countdown, idle and
        // pressed states, then the coin icon and the result background image.
        InClassSkin.CurrencyView.redBagView redBagView = ChangeSkinUtil.getInClassByJsonObject().currencyView.redBagView;
        String rBCountDownLot = redBagView.rBCountDownLot;
        String rBNoClickLot = redBagView.rBNoClickLot;
        String rBClickLot = redBagView.rBClickLot;

        ChangeSkinUtil.changeCurrencySkinByViewAndLottie(true, mClickBtnIv, rBCountDownLot);
        ChangeSkinUtil.changeCurrencySkinByViewAndLottie(true, mClickBtnIv2, rBNoClickLot);
        ChangeSkinUtil.changeCurrencySkinByViewAndLottie(true, mClickBtnIv3, rBClickLot);

        String normalCurrencyImg = ChangeSkinUtil.getInClassByJsonObject().currencyView.commonCurrencyView.normalCurrencyImg;
        String rBShowCurrencyBgImg = ChangeSkinUtil.getInClassByJsonObject().currencyView.redBagView.rBShowCurrencyBgImg;
        ChangeSkinUtil.changeCurrencySkinByViewAndImg(true, mScoreIv, normalCurrencyImg);
        ChangeSkinUtil.changeCurrencySkinByViewAndImg(true, mSpeedBoxIv, rBShowCurrencyBgImg);
    }

    private void changeCurrencyParticle(int startNum) {
        if (PatchProxy.proxy(new Object[]{new Integer(startNum)}, this, changeQuickRedirect, false, 74609, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The skin image is used only when the skin type is online, both the skin path and the
        // image name are non-empty, and the bitmap loads. For a path P and a name N it loads
        // P/N.png.
        if (ChangeSkinUtil.isOnlineSkinType()) {
            String currencySkinPath = ChangeSkinUtil.getInClassCurrencySkinPath();
            String mRBParticleImg = ChangeSkinUtil.getInClassByJsonObject().currencyView.redBagView.rBParticleImg;
            if (!currencySkinPath.isEmpty() && !mRBParticleImg.isEmpty()) {
                Bitmap bitmap = ChangeSkinUtil.loadPic(currencySkinPath + "/" + mRBParticleImg + ".png");
                if (bitmap != null) {
                    //最多绘制个数 生命周期时长
                    new ParticleEmitter(mActivity, startNum,
                            bitmap,
                            2000)
                            .setParent(mParticleContainer)
                            .addRotationRange(0.2f, 0.3f, 200, 340)
                            .addRotation(30)
                            .addAcceleration(0.8f, 1.2f)
                            .fadeOut(1000)
                            .addScale(0.0003f, 90)
                            .burstFromViewLinear(mView, startNum);
                    // Returning here keeps the bundled drawable below from firing a second burst.
                    return;
                }
            }
        }
        // Fallback for every other case, using the same motion settings with the bundled drawable.
        new ParticleEmitter(mActivity, startNum,
                R.drawable.right_icon_right_bag,
                2000)
                .setParent(mParticleContainer)
                .addRotationRange(0.2f, 0.3f, 200, 340)
                .addRotation(30)
                .addAcceleration(0.8f, 1.2f)
                .fadeOut(1000)
                .addScale(0.0003f, 90)
                .burstFromViewLinear(mView, startNum);
    }

    /**
     * Puts every panel back in its starting state. The tap layout is shown but the tap area is
     * hidden, the ready animation is visible, the result, retry and credit views are hidden, the
     * result countdown is 5 and isReceive is cleared. isClickable becomes true, but taps still
     * need mView, which only the tap-window tick makes visible.
     */
    private void resetStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mFastClickLayout.setVisibility(View.VISIBLE);
        mClickCountProgressTv.setVisibility(View.GONE);
        mResultLayout.setVisibility(View.GONE);
        mRetryLayout.setVisibility(View.GONE);

        mClickBtnIv2.setVisibility(View.GONE);
        mClickBtnIv.setVisibility(View.VISIBLE);
        mClickBtnIv3.setVisibility(View.GONE);
        mParticleContainer.setVisibility(View.GONE);
        relTopCountDownTime.setVisibility(View.GONE);
        mView.setVisibility(View.GONE);
        logger.error(TAG, "重置，mView隐藏");
        isClickable = true;
        mCountDownTv.setVisibility(View.GONE);
        creditView.setVisibility(View.GONE);
        mRedResultCountDown = 5;
        isReceive = false;
    }

    @Override
    public void show(SpeedRedBagModel data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 74602, new Class[]{SpeedRedBagModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mActivity == null || mRootView == null) {
            logger.error(TAG, "show but is null return");
            return;
        }
        // Lazy inflation covers a constructor call that returned before inflating.
        if (mRedbagView == null) {
            init();
        }
        mData = data;
        // data must be non-null, since its time field is read here with no check.
        mLimitTime = data.time;
        // Adding only when the view has no parent lets show() run again after hide() removed it,
        // without adding it twice.
        if (mRedbagView.getParent() == null) {
            mRootView.addView(mRedbagView);
        }
        mRedbagView.setVisibility(View.VISIBLE);
        mResultLayout.setVisibility(View.GONE);
        // Flow from here: 600 ms later SHOW_START_COUNT_DOWN_MSG starts the ready sound, timer and
        // animation, and the end of that animation opens the tap window.
        mHandler.sendEmptyMessageDelayed(SHOW_START_COUNT_DOWN_MSG, 600);
        logger.error(TAG, "show");
        StatEventGroup.onEvent(MvpStat.YK_N294_16_1, "interact_id", mData.interactid + "");
    }

    @Override
    public void hide() {
        // Returns early when the view is already detached or gone, so a second call does nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74613, new Class[0], Void.TYPE).isSupported || checkViewDetach()) {
            return;
        }
        // Pending messages and timers stop before the reset, so no late tick can show the tap area
        // again after the view is removed.
        mHandler.removeCallbacksAndMessages(null);
        startCountDownTimer.cancel();
        tryReleaseCountDownHelper();
        resetStatus();
        logger.error(TAG, "hide");
        mRedbagView.setVisibility(View.GONE);
        mRootView.removeView(mRedbagView);
    }

    @Override
    public boolean isShowing() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74615, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Counts as showing only when the activity and root are set, the layout is attached and
        // its visibility is not GONE.
        return !checkViewDetach();
    }

    @Override
    public void setListener(OperateListener listener) {
        operateListener = listener;
    }

    /**
     * Marks the result as received, swaps the tap layout for the result panel, and starts the
     * five-second automatic close through RESULT_COUNT_MSG.
     */
    @Override
    public void showResult(String name, int score) {
        if (PatchProxy.proxy(new Object[]{name, new Integer(score)}, this, changeQuickRedirect, false, 74611, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (checkViewDetach()) {
            return;
        }
        soundPool.playResource(result);
        isReceive = true;
        relTopCountDownTime.setVisibility(View.GONE);//隐藏顶部的倒计时
        mRetryLayout.setVisibility(View.GONE);
        mFastClickLayout.setVisibility(View.GONE);
        mResultLayout.setVisibility(View.VISIBLE);
        mCountDownTv.setVisibility(View.VISIBLE);
        mNameTv.setText(name + "，恭喜获得");
        // The currency name comes from the preloading cache for this course and lesson. When it is
        // empty, the 学分 label is used, so a score of 8 shows "+8学分".
        String currencyName = PreloadingCache.getInstance().getValueForce(mRedBagInfo.courseId, mRedBagInfo.lessonId).currency.currencyName;
        if (currencyName.isEmpty()) {
            mScoreTv.setText("+" + score + "学分");
        } else {
            mScoreTv.setText("+" + score + currencyName);
        }
        mClickCountTv.setText("共点击：" + mClickCount + "次");
        mHandler.sendEmptyMessage(RESULT_COUNT_MSG);
        logger.error(TAG, "showResult");
        StatEventGroup.onEvent(MvpStat.YK_N294_18_1, "interact_id", mData.interactid + "", "number", mClickCount + "", "score", score + "");
    }

    @Override
    public void showRetry() {
        // Shows only the retry panel. Its button sends onOpen again through the click listener.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74610, new Class[0], Void.TYPE).isSupported || checkViewDetach()) {
            return;
        }
        mFastClickLayout.setVisibility(View.GONE);
        mResultLayout.setVisibility(View.GONE);
        mRetryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Plays the click and drop sounds on every tap. On devices that are not low-end it also fires
     * four single-particle bursts from the tap area: coin, currency skin and two further
     * drawables.
     */
    public void startParticle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        soundPool.playResource(clickTrack);
        soundPool.playResource(partTrack);
        if (!mLowDevice) {
            new ParticleEmitter(mActivity, 1,
                    R.drawable.redbag_coins_icon,
                    2000)
                    .setParent(mParticleContainer)
                    .addRotationRange(0.2f, 0.3f, 200, 340)
                    .addRotation(30)
                    .addAcceleration(0.8f, 1.2f)
                    .fadeOut(1000)
                    .addScale(0.0003f, 90)
                    .burstFromViewLinear(mView, 1);
            // Goes through the skin check, so this burst uses either the online skin image or the
            // bundled icon.
            changeCurrencyParticle(1);
            new ParticleEmitter(mActivity, 1,
                    R.drawable.redbag_sr,
                    2000)
                    .setParent(mParticleContainer)
                    .addRotationRange(0.2f, 0.3f, 200, 340)
                    .addRotation(30)
                    .addAcceleration(0.8f, 1.2f)
                    .fadeOut(1000)
                    .addScale(0.0003f, 90)
                    .burstFromViewLinear(mView, 1);
            new ParticleEmitter(mActivity, 1,
                    R.drawable.redbag_r,
                    2000)
                    .setParent(mParticleContainer)
                    .addRotationRange(0.2f, 0.3f, 200, 340)
                    .addRotation(30)
                    .addAcceleration(0.8f, 1.2f)
                    .fadeOut(1000)
                    .addScale(0.0003f, 90)
                    .burstFromViewLinear(mView, 1);
        }
    }

    @Override
    public void setResultCallback(ResultCallback16 callback) {
        resultCallback = callback;
    }

    /**
     * Releases the top countdown, hides the view, releases the sound player, clears pending
     * messages and drops the listener and callback references.
     */
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tryReleaseCountDownHelper();
        hide();
        if (soundPool != null) {
            soundPool.release();
        }
        mHandler.removeCallbacksAndMessages(null);
        onClickListener = null;
        resultCallback = null;
        operateListener = null;
        if (mClickCountProgressTv != null)
            mClickCountProgressTv.clearAnimation();
        if (creditView != null)
            creditView.release();
    }

    /**
     * Returns true when this view cannot act: the activity or root is missing, the layout is not
     * attached, or it is GONE. Whenever the activity and root are both set, init has run and
     * mRedbagView is non-null.
     */
    private boolean checkViewDetach() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74612, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (mActivity == null || mRootView == null) {
            logger.error(TAG, "checkViewDetach is null");
            return true;
        }
        if (mRedbagView.getParent() == null) {
            logger.error(TAG, "checkViewDetach getParent null");
            return true;
        }
        if (mRedbagView.getVisibility() == View.GONE) {
            logger.error(TAG, "checkViewDetach is GONE");
            return true;
        }
        return false;
    }

    /**
     * redBagInfo must be non-null, because its course and lesson ids are read straight away. init
     * and initMp3 run here, and mLowDevice is then taken from the device check, replacing the
     * lowDevice argument.
     */
    public SpeedRedBagViewNew(Activity activity, ViewGroup rootView, boolean lowDevice, RedBagInfo redBagInfo) {
        mActivity = activity;
        mRootView = rootView;
        mLowDevice = lowDevice;
        mRedBagInfo = redBagInfo;
        isYayady = BizHelper.isYayady(redBagInfo.courseId, redBagInfo.lessonId);
        init();
        initMp3();
        mLowDevice = DeviceSupportUtil.isLowDevice(activity.getApplication().getApplicationContext());
    }

    /**
     * Only stores the raw resource ids and fetches the shared player. Each sound plays later by id
     * through playResource.
     */
    private void initMp3() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger.error(TAG, "initMp3");
        clickTrack = R.raw.redbag_click_anim;
        partTrack = R.raw.right_icon_drop;
        timeCount1 = R.raw.redbag_go1;
        timeCount2 = R.raw.redbag_go2;
        timeCount3 = R.raw.redbag_ready;
        result = R.raw.redbag_result;
        soundPool = StatisticsManager.getInstance();
    }

    /**
     * Shows the score of any key point whose tapCount equals the current count. Example: with key
     * points at 10 and 20 taps, the 10th tap shows the first point's score and taps 11 to 19 leave
     * it. Counts above progressMaxCount are skipped.
     */
    private void handleScorePlus(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 74607, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            SpeedRedBagModel.SpeedPacketInfoBean info = mData.speedPacketInfo;
            if (count > info.progressMaxCount || count < 0) {
                return;
            }
            List<SpeedRedBagModel.SpeedPacketInfoBean.ProgressKeyPointBean> list = info.progressKeyPoint;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).tapCount == count) {
                    creditView.setNumber(list.get(i).pointScore);
                }
            }
        } catch (Exception e) {
            // Missing model data raises an exception that is caught and printed, so the tap itself
            // still counts.
            e.printStackTrace();
        }
    }

    /**
     * Opens the tap window once the ready animation ends: it starts the top countdown, resets the
     * tap count, sets the window from mLimitTime, posts the first tick after 200 ms and swaps in
     * the looping idle animation.
     */
    private void startClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74603, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (checkViewDetach()) {
            logger.error(TAG, "checkViewDetach return");
            return;
        }
        logger.error(TAG, "startClick");
        mParticleContainer.setVisibility(View.VISIBLE);
        startTopCountDown();
        mClickBtnIv.setEnabled(true);
        mCountDownTv.setText(mLimitTime + "s");

        mClickCount = 0;
        mClickCountDown = mLimitTime;
        mHandler.sendEmptyMessageDelayed(CLICK_COUNT_DOWN_MSG, 200);

        mClickBtnIv.setVisibility(View.GONE);
        mClickBtnIv2.setVisibility(View.VISIBLE);
        mClickBtnIv2.loop(true);
        if (!mLowDevice) {
            mClickBtnIv2.playAnimation();
        }
        StatEventGroup.onEvent(MvpStat.YK_N294_17_2, "interact_id", mData.interactid + "");
    }

    /**
     * 开始顶部 红包过期时间的倒计时
     */
    private void startTopCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        relTopCountDownTime.setVisibility(View.VISIBLE);
        tryReleaseCountDownHelper();
        changeTopCountDownText(TOP_COUNT_DOWN_TIME);//显示5秒
        topCountListener = new TopCountDownHelper.OnListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(int time) {
                if (PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 74624, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || checkViewDetach()) {
                    return;
                }
                changeTopCountDownText(time);
            }
        };
        topCountDownHelper = new TopCountDownHelper(topCountListener);//设置新的侦听器
        mHandler.sendEmptyMessageDelayed(TOP_COUNT_DOWN_TIME, 1000);//1s后开始倒计时
    }

    private void changeTopCountDownText(int time) {
        if (PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 74605, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tvTopCenterCountDown != null) {
            tvTopCenterCountDown.setText(String.format("倒计时 %d 秒", time));
            // The bar hides 800 ms after zero unless the view detached in the meantime. The
            // runnable is posted on mHandler, so hide() cancels it too.
            if (time == 0) {//倒计时结束后隐藏
                mHandler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74625, new Class[0], Void.TYPE).isSupported || checkViewDetach()) {
                            return;
                        }
                        relTopCountDownTime.setVisibility(View.GONE);//隐藏顶部的倒计时
                    }
                }, 800);
            }
        }
    }

    /**
     * 释放 顶部倒计时的 定时器
     */
    private void tryReleaseCountDownHelper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (topCountDownHelper != null) {
            topCountDownHelper.release();
            topCountDownHelper = null;
        }
        topCountListener = null;
    }
}
