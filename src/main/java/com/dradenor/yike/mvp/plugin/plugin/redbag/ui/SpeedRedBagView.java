/*
 * Runs a timed tap-to-grab red packet overlay: it inflates its own layout into a caller-supplied
 * container, counts taps during a countdown, and reports the count to an OperateListener. One
 * main-thread Handler drives every phase through delayed messages: show() posts the start message,
 * the intro Lottie plays, its end triggers startClick(), one-second ticks run the tap window, and
 * the final tick submits the count through onOpen. The caller then answers with showResult() or
 * showRetry(); the result screen closes itself after a five-second countdown and fires the
 * ResultCallback. hide() clears pending messages and restores the initial layout state, so the
 * same instance can be shown again.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.ui;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.TextView;

import com.baidu.media.DialogActions;
import com.baidu.media.DeviceSupportUtil;
import com.baidu.media.ParticleEmitter;
import com.baidu.media.ResultCallback16;
import com.baidu.media.SoundManager;
import com.baidu.media.StatLogger;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.plugin.plugin.redbag.OperateListener;
import com.dradenor.yike.mvp.plugin.plugin.redbag.input.OnProgressListener;
import com.dradenor.yike.mvp.plugin.plugin.redbag.input.RedBagInfo;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.SpeedRedBagModel;
import com.dradenor.yike.mvp.util.BizHelper;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

public class SpeedRedBagView implements IRedBagView {
    /**
     * Message codes for mHandler; each code stands for one phase of the flow, and the values only
     * need to be distinct.
     */
    private static final int CLICK_COUNT_DOWN_MSG = 3;
    private static final int POST_OPEN_RED_BAG_MSG = 2;
    private static final int RESULT_COUNT_MSG = 4;
    private static final int SHOW_START_COUNT_DOWN_MSG = 1;
    private static final String TAG = "SpeedRedBagView ";
    private View allView;
    private ViewGroup mRootView;
    private ResultCallback16 resultCallback;
    private OperateListener operateListener;
    private View mRedbagView;
    private View mView;
    private FrameLayout mParticleContainer;
    private LottieAnimationView mClickBtnIv;
    private LottieAnimationView mClickBtnIv2;
    private LottieAnimationView mClickBtnIv3;
    private LottieAnimationView mBottomLottie;
    private LottieAnimationView mSpeedBoxResultLottie;
    private SpeedRedNumberView mClickCountProgressTv;

    private SpeedRedProgressBar progressBar;
    private Animation progressAnimation;
    private View mFastClickLayout;

    /**
     * Raw sound resource ids set in initMp3() and passed to SoundManager.playResource().
     */
    private int timeCount1;
    private int timeCount2;
    private int timeCount3;
    private int clickTrack;
    private int partTrack;
    private SoundManager soundPool;
    private int result;

    /**
     * Seconds left before the result screen closes itself; resetStatus() sets it back to 5.
     */
    private int mRedResultCountDown = 5;
    /**
     * 点击次数
     */
    private int mClickCount = 0;
    /**
     * 抢红包时间
     */
    private int mLimitTime = 0;
    /**
     * 抢倒计时
     */
    private int mClickCountDown = 0;
    private SpeedRedBagModel mData;
    private RedBagInfo mRedBagInfo;

    /**
     * Set by showResult(); decides whether the close button asks for confirmation or closes
     * straight away.
     */
    private boolean isReceive;

    private boolean isYayady;

    /**
     * Gates tap counting; it becomes true again on each countdown tick and false once the count
     * has been handed to the listener.
     */
    private boolean isClickable = false;


    private static final TaggedLogger logger = new TaggedLogger("redBeg", true);
    private Activity mActivity;
    private boolean mLowDevice;
    private TextView mRetryBtn;
    private View mRetryLayout;
    private View mResultLayout;
    private TextView mNameTv;
    private TextView mScoreTv;
    private TextView mClickCountTv;
    private View mCloseLayout;
    private TextView mCountDownTv;
    private SpeedBagCreditView creditView;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_START_COUNT_DOWN_MSG:
                    if (checkViewDetach()) return;
                    soundPool.playResource(timeCount3);//321计数器音效
                    // Cancelling before start() restarts the 3-second intro timer from the
                    // beginning if this message is ever delivered twice.
                    startCountDownTimer.cancel();
                    startCountDownTimer.start();
                    mClickBtnIv.playAnimation();
                    break;
                case POST_OPEN_RED_BAG_MSG: {
                    if (checkViewDetach()) return;
                    // Once the window is over, disabling the button and hiding the tap area means
                    // no further taps can change mClickCount after it has been submitted.
                    mClickBtnIv.setEnabled(false);
                    progressBar.setVisibility(View.GONE);
                    mBottomLottie.setVisibility(View.GONE);
                    mView.setVisibility(View.GONE);
                    // 提交点击次数
                    if (operateListener != null) {
                        isClickable = false;
                        operateListener.onOpen(mClickCount);
                    }
                    break;

                }
                case CLICK_COUNT_DOWN_MSG: {
                    // 倒计时
                    if (checkViewDetach()) return;
                    // Example with mLimitTime = 10: ticks show 10 down to 1, one second apart
                    // after the first 200 ms delay. The eleventh message finds 0 and ends the
                    // window at about 10.2 s.
                    if (mClickCountDown > 0) {
                        //倒计时数字滚动
                        progressBar.setTime(mClickCountDown);
                        mClickCountDown--;
                        mView.setVisibility(View.VISIBLE);
                        isClickable = true;
                        mHandler.sendEmptyMessageDelayed(CLICK_COUNT_DOWN_MSG, 1000);
                    } else {
                        // A zero count is never submitted; the overlay just closes, and no result
                        // callback fires.
                        if (mClickCount <= 0) {
                            // 一次未点击，直接关闭红包
                            hide();
                        } else {
                            mHandler.sendEmptyMessage(POST_OPEN_RED_BAG_MSG);
                        }
                    }
                    break;
                }
                case RESULT_COUNT_MSG: {
                    // 结果倒计时结束后自动关闭
                    if (checkViewDetach()) return;
                    // Starting from 5, this shows "5s" through "1s" once a second. The sixth
                    // message hides the overlay and fires the callback with null.
                    if (mRedResultCountDown > 0) {
                        mCountDownTv.setText(mRedResultCountDown + "s");
                        mRedResultCountDown--;
                        mHandler.sendEmptyMessageDelayed(RESULT_COUNT_MSG, 1000);
                    } else {
                        hide();
                        if (resultCallback != null) {
                            resultCallback.callback(null);
                        }
                    }
                }
            }
        }
    };
    /**
     * A 3-second intro timer with 1-second ticks that plays the countdown sounds. The first beep
     * comes from the SHOW_START_COUNT_DOWN_MSG handler, not from here.
     */
    private CountDownTimer startCountDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onFinish() {
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are truncated: 1999 ms gives 1, which plays timeCount2, and 999 ms
            // gives 0, which plays timeCount1. Other values play nothing.
            int seconds = (int) (millisUntilFinished / 1000);
            seconds = seconds >= 0 ? seconds : 0;
            if (checkViewDetach()) return;
            if (seconds == 1) {
                soundPool.playResource(timeCount2);
            }
            if (seconds == 0) {
                soundPool.playResource(timeCount1);
            }
        }
    };

    public SpeedRedBagView(Activity activity, ViewGroup container, boolean isLowDevice, RedBagInfo redBagInfo) {
        mActivity = activity;
        mRootView = container;
        mLowDevice = isLowDevice;
        mRedBagInfo = redBagInfo;
        // isYayady must be set before init(), because init() calls resetStatus(), which reads it
        // through specialOperateForYy().
        isYayady = BizHelper.isYayady(redBagInfo.courseId, redBagInfo.lessonId);

        init();
        initMp3();

        // The isLowDevice argument is stored first and then replaced by this device check. Only
        // this value reaches the later checks in startClick(), startParticle() and the click
        // handler.
        mLowDevice = DeviceSupportUtil.isLowDevice(activity.getApplication().getApplicationContext());
    }

    private void changeSkin() {
        // Skinning applies only when the download type is 1, and only to the retry button, using
        // the positive-button colours of the dialog skin.
        if (ChangeSkinUtil.getSkinsDownloadType() != 1) {
            return;
        }
        PreSkin.Dialog dialog = ChangeSkinUtil.getPreByJsonObject().dialog;
        if (!dialog.isEmpty()) {
            mRetryBtn.setTextColor(ChangeSkinUtil.Color.parseColor(dialog.positiveBtnTextColor));
            ChangeSkinUtil.setBgColor(mRetryBtn, dialog.positiveBtnColor, "",
                    dialog.positiveBtnPressedColor, "",
                    "", 80);
        }
    }

    /**
     * Returns true when the overlay can't be acted on: the activity or container is null, the view
     * is not attached, or it is GONE. isShowing() is just the negation of this check.
     */
    private boolean checkViewDetach() {
        if (mActivity == null || mRootView == null) {
            logger.e(TAG, "checkViewDetach is null");
            return true;
        }
        if (mRedbagView.getParent() == null) {
            logger.e(TAG, "checkViewDetach getParent null");
            return true;
        }
        if (mRedbagView.getVisibility() == View.GONE) {
            logger.e(TAG, "checkViewDetach is GONE");
            return true;
        }
        return false;
    }

    private void init() {
        if (mActivity == null || mRootView == null) {
            return;
        }
        logger.e(TAG, "init");
        // The layout is inflated with no parent. show() attaches it later, so the view can be
        // removed and added again across shows.
        mRedbagView = LayoutInflater.from(mActivity).inflate(R.layout.layout_speed_redbag, null);

        mFastClickLayout = mRedbagView.findViewById(R.id.fast_click_layout);
        mClickCountProgressTv = (SpeedRedNumberView) mRedbagView.findViewById(R.id.tv_click_count);


        mParticleContainer = mRedbagView.findViewById(R.id.fl_particle_container);
        mClickBtnIv = mRedbagView.findViewById(R.id.lottie_btnClick);
        mClickBtnIv2 = mRedbagView.findViewById(R.id.lottie_btnClick2);
        mClickBtnIv3 = mRedbagView.findViewById(R.id.lottie_btnClick3);
        mView = mRedbagView.findViewById(R.id.view_clickarea);
        allView = mRedbagView.findViewById(R.id.main_fast_click_view);
        progressBar = (SpeedRedProgressBar) mRedbagView.findViewById(R.id.pb_count_down);
        mBottomLottie = mRedbagView.findViewById(R.id.lottie_bottom);
        creditView = (SpeedBagCreditView) mRedbagView.findViewById(R.id.halo_num_view);
        // 7.0 / 7.1 上不开启硬件加速
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.N && Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            mClickBtnIv.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
            mClickBtnIv2.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
            mClickBtnIv3.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE);
        }
        mClickBtnIv.enableMergePathsForKitKatAndAbove(true);
        mClickBtnIv2.enableMergePathsForKitKatAndAbove(true);
        mClickBtnIv3.enableMergePathsForKitKatAndAbove(true);

        // allView gets the shared listener too, but its id matches no branch in onClick, so taps
        // on it are swallowed.
        mView.setOnClickListener(onClickListener);
        allView.setOnClickListener(onClickListener);

        progressAnimation = AnimationUtils.loadAnimation(mActivity,
                R.anim.anim_progress);
        // The end of the intro animation is what opens the tap window; startClick() is never
        // called directly.
        mClickBtnIv.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startClick();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // After each tap animation ends, the looping idle animation comes back in place of the tap
        // animation.
        mClickBtnIv3.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mClickBtnIv3.setVisibility(View.GONE);
                mClickBtnIv2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        mResultLayout = mRedbagView.findViewById(R.id.layout_result);
        mSpeedBoxResultLottie = (LottieAnimationView) mRedbagView.findViewById(R.id.lottie_speed_box_result);
        mNameTv = (TextView) mRedbagView.findViewById(R.id.tv_result_name);
        mScoreTv = (TextView) mRedbagView.findViewById(R.id.tv_result_score);
        mClickCountTv = (TextView) mRedbagView.findViewById(R.id.tv_result_click_count);
        mCloseLayout = mRedbagView.findViewById(R.id.close_btn);
        mCountDownTv = (TextView) mRedbagView.findViewById(R.id.tv_red_count_down);
        mCloseLayout.setOnClickListener(onClickListener);

        mRetryLayout = mRedbagView.findViewById(R.id.layout_retry);
        mRetryBtn = (TextView) mRedbagView.findViewById(R.id.tv_retry_btn);
        mRetryBtn.setOnClickListener(onClickListener);
        // resetStatus() needs every view above already looked up, because it sets their
        // visibility.
        resetStatus();
        changeSkin();
    }

    private void initMp3() {
        logger.e(TAG, "initMp3");
        clickTrack = R.raw.speed_red_click;
        partTrack = R.raw.speed_red_part;
        timeCount1 = R.raw.speed_red_time_1;
        timeCount2 = R.raw.speed_red_time_2;
        timeCount3 = R.raw.speed_red_time_3;
        result = R.raw.speed_red_result;

        soundPool = SoundManager.getInstance();
    }

    /**
     * Puts the overlay back into its pre-intro state. hide() calls it, so a later show() starts
     * clean.
     */
    private void resetStatus() {
        mFastClickLayout.setVisibility(View.VISIBLE);
        mClickCountProgressTv.setVisibility(View.GONE);
        mResultLayout.setVisibility(View.GONE);
        mRetryLayout.setVisibility(View.GONE);
        mClickBtnIv2.setVisibility(View.GONE);
        mClickBtnIv.setVisibility(View.VISIBLE);
        mClickBtnIv3.setVisibility(View.GONE);
        mParticleContainer.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        mBottomLottie.setVisibility(View.GONE);
        mView.setVisibility(View.GONE);
        isClickable = true;
        mCountDownTv.setVisibility(View.GONE);
        // The progress bar reports box positions, which are shown as numbers on the credit view.
        progressBar.setOnProgressListener(new OnProgressListener() {
            @Override
            public void boxOpen(int position) {
                creditView.setNumber(position);
            }
        });
        // This must run after the listener is installed, because in the isYayady case it removes
        // that listener again.
        specialOperateForYy();
        creditView.setVisibility(View.GONE);
        mRedResultCountDown = 5;
        isReceive = false;
    }

    private void specialOperateForYy() {
        if (isYayady) {
            progressBar.setOnProgressListener(null);
        } else {
            // Only the non-isYayady variant loads the box-result animation; the isYayady variant
            // keeps whatever the layout provides.
            mSpeedBoxResultLottie.clearAnimation();
            mSpeedBoxResultLottie.setAnimation(R.raw.lottie_speed_box_result);
        }
    }

    @Override
    public void show(SpeedRedBagModel data) {
        if (mActivity == null || mRootView == null) {
            logger.e(TAG, "show but is null return");
            return;
        }
        // If init() bailed out in the constructor, it is retried here now that the activity and
        // container are known to be non-null.
        if (mRedbagView == null) {
            init();
        }
        mData = data;
        // data.time is the length of the tap window in seconds, used as the starting value of
        // mClickCountDown in startClick().
        mLimitTime = data.time;
        // The parent check avoids adding a view that is already attached, which ViewGroup.addView
        // rejects with an exception.
        if (mRedbagView.getParent() == null) {
            mRootView.addView(mRedbagView);
        }
        mRedbagView.setVisibility(View.VISIBLE);
        progressBar.init(data);
        progressBar.setProgressNumber(0);
        // The 600 ms delay comes before the intro sound, timer and animation start.
        mHandler.sendEmptyMessageDelayed(SHOW_START_COUNT_DOWN_MSG, 600);
        logger.e(TAG, "show");
        StatLogger.logEvent(MvpStat.YK_N294_16_1, "interact_id", data.interactid + "");
    }


    @Override
    public boolean isShowing() {
        return !checkViewDetach();
    }

    @Override
    public void setResultCallback(ResultCallback16 callback) {
        resultCallback = callback;
    }

    @Override
    public void setListener(OperateListener listener) {
        operateListener = listener;
    }

    private void startClick() {
        if (checkViewDetach()){
            logger.e(TAG, "checkViewDetach return");
            return;
        }
        logger.e(TAG, "startClick");
        mParticleContainer.setVisibility(View.VISIBLE);
        mClickBtnIv.setEnabled(true);
        mCountDownTv.setText(mLimitTime + "s");
        // The count and countdown are reset here, not in show(), so a repeat show starts from zero
        // taps.
        mClickCount = 0;
        mClickCountDown = mLimitTime;
        mHandler.sendEmptyMessageDelayed(CLICK_COUNT_DOWN_MSG, 200);
        mClickBtnIv.setVisibility(View.GONE);
        mClickBtnIv2.setVisibility(View.VISIBLE);
        mClickBtnIv2.loop(true);
        // Low-end devices keep the idle button visible but static to save rendering work; the same
        // flag also skips the tap animation and particles.
        if (!mLowDevice) {
            mClickBtnIv2.playAnimation();
        }
        progressBar.setVisibility(View.VISIBLE);
        progressBar.startAnimation(progressAnimation);
        mBottomLottie.setVisibility(View.VISIBLE);

        StatLogger.logEvent(MvpStat.YK_N294_17_2, "interact_id", mData.interactid + "");
    }

    @Override
    public void hide() {
        if (checkViewDetach()) return;
        // Clearing every pending message stops the tap and result countdowns; otherwise they could
        // close or submit after the overlay is gone.
        mHandler.removeCallbacksAndMessages(null);
        startCountDownTimer.cancel();
        resetStatus();
        logger.e(TAG, "hide");
        mRedbagView.setVisibility(View.GONE);
        // After removal, checkViewDetach() returns true, so a second hide() does nothing.
        mRootView.removeView(mRedbagView);
    }

    @Override
    public void showRetry() {
        // Shows the retry layout, whose button sends the same mClickCount through onOpen again.
        if (checkViewDetach()) return;
        mFastClickLayout.setVisibility(View.GONE);
        mResultLayout.setVisibility(View.GONE);
        mRetryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showResult(String sign, int score) {
        if (checkViewDetach()) return;
        soundPool.playResource(result);
        isReceive = true;
        mRetryLayout.setVisibility(View.GONE);
        mFastClickLayout.setVisibility(View.GONE);
        mResultLayout.setVisibility(View.VISIBLE);
        mCountDownTv.setVisibility(View.VISIBLE);
        mNameTv.setText(sign + "，恭喜获得");
        mScoreTv.setText("+" + score + (isYayady?"鸭鸭币":"学分"));
        mClickCountTv.setText("共点击：" + mClickCount + "次");
        // Starts the self-closing countdown handled under RESULT_COUNT_MSG.
        mHandler.sendEmptyMessage(RESULT_COUNT_MSG);
        logger.e(TAG, "showResult");
        StatLogger.logEvent(MvpStat.YK_N294_18_1, "interact_id", mData.interactid + ""
                , "number", mClickCount + "", "score", score + "");
    }

    @Override
    public void release() {
        // hide() runs first so pending messages and the timer stop before the listeners and
        // helpers are cleared.
        hide();
        if (soundPool != null) {
            soundPool.release();
        }
        onClickListener = null;
        resultCallback = null;
        operateListener = null;
        if (progressBar != null) {
            progressBar.release();
            progressBar = null;
        }
        if (mClickCountProgressTv != null) {
            mClickCountProgressTv.clearAnimation();
        }

        if (creditView != null) {
            creditView.release();
        }
    }

    /**
     * Every tap plays two sounds. On devices that aren't low-end, it also bursts four emitters
     * from the tap area into the particle container; they share settings and differ only in their
     * drawable.
     */
    public void startParticle() {
        soundPool.playResource(clickTrack);
        soundPool.playResource(partTrack);
        if (!mLowDevice) {
            new ParticleEmitter(mActivity, 4, R.drawable.particle01, 2000)
                    .setParent(mParticleContainer)
                    .addRotationRange(0.2f, 0.3f, 200, 340)
                    .addRotation(30f)
                    .addAcceleration(0.8f, 1.2f)
                    .fadeOut(1000)
                    .addScale(0.0003f, 90)
                    .burstFromViewLinear(mView, 4);

            new ParticleEmitter(mActivity, 4, R.drawable.particle02, 2000)
                    .setParent(mParticleContainer)
                    .addRotationRange(0.2f, 0.3f, 200, 340)
                    .addRotation(30f)
                    .addAcceleration(0.8f, 1.2f)
                    .fadeOut(1000)
                    .addScale(0.0003f, 90)
                    .burstFromViewLinear(mView, 4);

            new ParticleEmitter(mActivity, 4, R.drawable.particle03, 2000)
                    .setParent(mParticleContainer)
                    .addRotationRange(0.2f, 0.3f, 200, 340)
                    .addRotation(30f)
                    .addAcceleration(0.8f, 1.2f)
                    .fadeOut(1000)
                    .addScale(0.0003f, 90)
                    .burstFromViewLinear(mView, 4);

            new ParticleEmitter(mActivity, 4, R.drawable.particle04, 2000)
                    .setParent(mParticleContainer)
                    .addRotationRange(0.2f, 0.3f, 200, 340)
                    .addRotation(30f)
                    .addAcceleration(0.8f, 1.2f)
                    .fadeOut(1000)
                    .addScale(0.0003f, 90)
                    .burstFromViewLinear(mView, 4);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            // The intro button's id is ignored on purpose, so taps on it have no effect.
            if (viewId == R.id.lottie_btnClick) {
                return;
            }
            if (viewId == R.id.view_clickarea) {
                // Each tap swaps the idle animation for the tap animation and then updates the
                // number view, particles and progress bar with the new count. The stat event is
                // logged only on the first tap.
                if (isClickable) {
                    mClickBtnIv2.setVisibility(View.GONE);
                    mClickBtnIv3.setVisibility(View.VISIBLE);
                    if (!mLowDevice) {
                        mClickBtnIv3.playAnimation();
                    }
                    mClickCount++;
                    if (mClickCount == 1) {
                        StatLogger.logEvent(MvpStat.YK_E37_36_1, "interact_id", mData.interactid + "");
                    }
                    mClickCountProgressTv.setNumber(mClickCount);
                    startParticle();
                    progressBar.setProgressNumber(mClickCount);
                }
            } else if (viewId == R.id.close_btn) {
                // Before a result arrives, closing needs confirmation, and the listener is told
                // when the dialog opens and when the exit is confirmed. After a result, closing
                // acts like the end of the result countdown.
                if (!isReceive) {
                    SpeedBoxExitDialog dialog = new SpeedBoxExitDialog();
                    dialog.init(mActivity);
                    dialog.updateAttrs(mActivity.getString(R.string.along_with_class_cancel_confirm), "温馨提示", "取消", "退出");
                    dialog.setListener(new OnDialogBtnClickListener() {
                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onConfirmClick() {
                            if (operateListener != null) {
                                operateListener.onCancelDialogClose();
                            }
                            hide();
                        }

                        @Override
                        public void onCloseBtnClick() {
                            DialogActions.handleCloseClick(this);
                        }
                    });
                    if (operateListener != null) {
                        operateListener.onCancelDialogShow();
                    }
                    dialog.show();
                } else {
                    hide();
                    if (resultCallback != null) {
                        resultCallback.callback(null);
                    }
                }
            } else if (viewId == R.id.tv_retry_btn) {
                // Retry sends the count from the last window again; it does not restart the tap
                // phase.
                StatLogger.logEvent(MvpStat.YK_N294_21_2, "interact_id", mData.interactid + "");
                if (operateListener != null) {
                    operateListener.onOpen(mClickCount);
                }
            }
        }
    };
}
