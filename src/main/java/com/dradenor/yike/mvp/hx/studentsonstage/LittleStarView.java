/*
 * Drives a selection-and-stage panel through a fixed run of screens: picking with a 5-second
 * countdown, waiting, a result with a 3-second countdown, the on-stage video, and stage-off.
 * upDataViewState is the single entry point. It swaps the one child view inside realContainer,
 * toggles the button area and its background, and starts or stops the matching CountDownTimer. The
 * pick timer's onFinish feeds back into it, and addVideoView calls it directly. currentState is
 * shared by those branches, the click listener and the timer callbacks, and it only moves forward
 * until release() sets it back to 0. Callers attach the view from getLayout() and learn of taps
 * and countdown ends through the two listener interfaces. Most methods first ask PatchProxy
 * whether the call is redirected and return at once when it is.
 */
package com.dradenor.yike.mvp.hx.studentsonstage;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.media.SoundEffectPlayer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.hx.studentsonstage.service.ILittleStarComponentService;
import com.dradenor.yike.mvp.mix.service.littlestar.plugin.LittleStarAnimation;

public class LittleStarView {
    /**
     * Passed into every PatchProxy.proxy check in this class; nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The stage codes are compared with < in upDataViewState, onClick and the timer callbacks, so
     * their numeric order is the order in which screens may appear; renumbering them changes which
     * transitions are accepted.
     */
    public static final int PICKING = 1;
    public static final int WAIT_PICKED = 2;
    public static final int PICK_RESULT = 3;
    private static final int STU_STAGE_ON = 4;
    public static final int STU_STAGE_OFF = 5;

    public View surfaceLayout;
    protected FrameLayout realContainer;

    private RelativeLayout mainBg;
    private RelativeLayout btnAreaLayout;
    private FrameLayout btnContainer;
    private LottieAnimationView btnLottieView;
    private LottieAnimationView videoLottieView;
    private TextView tvBtnTextTips;
    private ImageView ivBtnBg;

    private Activity mContext;

    protected View pickingView;

    private TextView pickingCountDownText;

    View subBtnRoot;
    private ImageView submitBtn;


    protected View pickResultView;

    TextView resultCountTime;

    protected View waitPickedView;

    CountDownTimer timer;

    CountDownTimer resultTimer;

    private Handler mHandler;

    SoundEffectPlayer soundPool;

    private int pickMeSoundRes;

    View rootView;

    CountDownTimer stageOffCountDownTimer;

    protected View stuStageOffView;

    /**
     * True while the self student's 10-second stage-off countdown runs; onClick refuses the
     * stage-off tap until that timer's onFinish clears it.
     */
    private boolean isOverBreak = false;

    /**
     * 0 before any stage and after release(); otherwise the last stage code accepted by
     * upDataViewState or set by showViewOff.
     */
    protected volatile int currentState = 0;

    ObjectAnimator btnAreaShowAnimation;
    ObjectAnimator btnAreaHideAnimation;

    View videoView;
    /**
     * Stored only in the PICK_RESULT branch; the STU_STAGE_ON branch reads this field, not its own
     * argument, so addVideoView passing false does not change it.
     */
    private boolean isSelfStage;

    OnSubmitBtnClickListener btnListener;
    ResultCountDownTimeOverListener resultTimeOver;

    /**
     * mContext is set before initView because initView inflates the sub-layouts from it.
     */
    public LittleStarView(Activity act) {
        mContext = act;
        initView(act);
    }


    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 66210, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null parent, so nothing is on screen until a caller adds getLayout()'s
        // view to a hierarchy.
        rootView = LayoutInflater.from(context).inflate(R.layout.little_star_layout, null);
        realContainer = rootView.findViewById(R.id.frame_container_real);
        mainBg= rootView.findViewById(R.id.little_star_main_bg_container);
        btnAreaLayout = rootView.findViewById(R.id.little_star_btnArea_layout);
        btnContainer = rootView.findViewById(R.id.frame_submit_btn_container);
        btnLottieView =  rootView.findViewById(R.id.little_star_submit_btn_lottie_view);
        videoLottieView = rootView.findViewById(R.id.little_star_video_lottie_view);

        tvBtnTextTips = rootView.findViewById(R.id.tv_btn_text_tips);
        ivBtnBg = rootView.findViewById(R.id.iv_little_star_roomnumber_bg);

        soundPool = SoundEffectPlayer.getInstance();
        pickMeSoundRes=R.raw.little_star_pickme;
        // pickingView, subBtnRoot and waitPickedView are inflated here once and reused each time
        // their stage is shown; the result view is instead inflated anew on each PICK_RESULT.
        if (pickingView == null) {
            pickingView = LayoutInflater.from(mContext).inflate(R.layout.little_star_layout_pick_me, null);
            pickingCountDownText = pickingView.findViewById(R.id.tv_pickme_count_text);
        }


        subBtnRoot=LayoutInflater.from(mContext).inflate(R.layout.little_star_btn_container,null);
        submitBtn = subBtnRoot.findViewById(R.id.iv_little_star_submit_btn);



        if (waitPickedView == null) {
            waitPickedView = LayoutInflater.from(mContext).inflate(R.layout.little_star_layout_wait_picked, null);
        }

        // Both Lottie views start hidden; startPickAnim and startVideoLottieAnim make them visible
        // when they play.
        btnLottieView.setVisibility(View.GONE);

        videoLottieView.setVisibility(View.GONE);

        // Bound to the main looper so the delayed GONE in starBtnAreaHideAnimation runs on the UI
        // thread; release() removes its pending callbacks.
        mHandler = new Handler(Looper.getMainLooper());


    }


    /**
     * Returns the same root on every call; state changes only show once the caller has attached
     * it.
     */
    public View getLayout() {
        return rootView;
    }


    /**
     * 重置view显示状态
     *
     * @param stageState 要重置为的view状态
     */

    public void upDataViewState(int stageState) {
        if (PatchProxy.proxy(new Object[]{stageState}, this, changeQuickRedirect, false,
                66220, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty name, not self and no video are enough for PICKING, WAIT_PICKED and STU_STAGE_OFF,
        // which never read those arguments.
        upDataViewState(stageState, "", false, null);
    }

    /**
     * 重置view显示状态
     *
     * @param stageState 要重置为的view状态
     */

    public void upDataViewState(int stageState,
                                String stuName, boolean isSelfStage) {
        if (PatchProxy.proxy(new Object[]{stageState, stuName, isSelfStage ? (byte) 1 : (byte) 0}, this,
                changeQuickRedirect, false, 66221,
                new Class[]{int.class, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        upDataViewState(stageState, stuName, isSelfStage, null);
    }


    /**
     * Each branch runs only when the requested stage is above currentState, so a repeated or
     * backward request changes nothing except the cleanup at the end. For example, in WAIT_PICKED
     * (2) another WAIT_PICKED request fails 2 < 2, while PICK_RESULT passes 2 < 3. Stages can also
     * be skipped, such as PICKING straight to STU_STAGE_OFF. Each branch clears realContainer
     * before adding its own view, so only one stage view is ever inside it.
     */
    public void upDataViewState(int stageState, String stuName, boolean isSelfStage, View videoV) {
        if (PatchProxy.proxy(new Object[]{stageState, stuName, isSelfStage ? (byte) 1 : (byte) 0,
                videoV}, this, changeQuickRedirect, false, 66222,
                new Class[]{int.class, String.class, boolean.class, View.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (stageState == PICKING && currentState < PICKING) { //选我
            tvBtnTextTips.setText("选我");
            realContainer.removeAllViews();
            if (submitBtn != null) {
                // subBtnRoot moves into btnContainer when PICKING starts. The click listener set
                // next stays on btnContainer for all later stages, and onClick decides what a tap
                // means from currentState.
                btnContainer.removeAllViews();
                btnContainer.addView(subBtnRoot);
            }
            submitBtn.setImageResource(R.raw.little_star_pick_me_static);
            btnContainer.setOnClickListener(btnClickListener);

            realContainer.addView(pickingView);
            ivBtnBg.setVisibility(View.GONE);

            // The button area slides in and the 5-second pick countdown starts. Its onFinish later
            // compares currentState with WAIT_PICKED to decide whether the timeout still applies.
            starBtnAreaShowAnimation();

            beginCountDownTime();
            currentState = stageState;
        } else if (stageState == WAIT_PICKED && currentState < WAIT_PICKED) { //排队等待选择
            realContainer.removeAllViews();
            // The button image is cleared and the tip background is shown while waiting to be
            // chosen.
            submitBtn.setImageDrawable(null);
            ivBtnBg.setVisibility(View.VISIBLE);
            realContainer.addView(waitPickedView);

            currentState = stageState;
        } else if (stageState == PICK_RESULT && currentState < PICK_RESULT) { //展示结果

            realContainer.removeAllViews();

            this.isSelfStage=isSelfStage;

            // The self result uses a layout with its own countdown text, which resultCountTime
            // then points to. The other result layout shows the chosen student's name instead.
            if (isSelfStage) {
                pickResultView = LayoutInflater.from(mContext).inflate(R.layout.little_star_layout_result_picked, null);
                resultCountTime = pickResultView.findViewById(R.id.tv_result_count_text);
                ivBtnBg.setVisibility(View.VISIBLE);

            } else {
                pickResultView = LayoutInflater.from(mContext).inflate(R.layout.little_star_layout_result_pick, null);
                TextView textView = pickResultView.findViewById(R.id.little_star_pick_result_stuname);
                textView.setText(stuName);
                ivBtnBg.setVisibility(View.GONE);
            }

            realContainer.addView(pickResultView);
            // Starts the 3-second result countdown, whose onFinish reports onResultTimeOver; the
            // countdown itself never changes currentState.
            beginResultCountDownTime();
            currentState = stageState;
        } else if (stageState == STU_STAGE_ON && currentState < STU_STAGE_ON) { //上台啦
            realContainer.removeAllViews();

            // The hook runs after the container is cleared and before the video view is added.
            handleSurface();

            realContainer.addView(videoV);
            this.videoView = videoV;

            // For the self student the button becomes a stage-off control after a 10-second lock
            // held by isOverBreak. For everyone else the whole button area is hidden.
            if (this.isSelfStage == true && submitBtn != null) {
                submitBtn.setImageDrawable(null);
                starStageOffCountDown();
                isOverBreak = true;
                ivBtnBg.setVisibility(View.VISIBLE);
            } else {
                ivBtnBg.setVisibility(View.GONE);
                if (btnAreaLayout!=null) {
                    btnAreaLayout.setVisibility(View.GONE);
                }
            }

            startVideoLottieAnim();
            currentState = stageState;
        } else if (stageState == STU_STAGE_OFF && currentState < STU_STAGE_OFF) { //下台啦
            // showViewOff sets currentState itself, so this branch needs no assignment of its own.
            showViewOff(stageState);
        }

        // Runs after whichever branch ran, or when none matched. Once past PICKING, the button
        // Lottie and the 5-second pick timer are stopped. For example, a PICK_RESULT request
        // arriving mid-countdown cancels the pick timer, so its onFinish never forces WAIT_PICKED.
        if (currentState > PICKING) {
            stopBtnLottieAnim();
            cancelCountDownTime();
        }
    }

    /**
     * Empty here; the STU_STAGE_ON branch calls it just before adding the video view, so a
     * subclass override runs at that moment.
     */
    public void handleSurface() {
    }

    private void starStageOffCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66224,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 10 s in total with 1 s ticks. Each tick shows the fixed label plus whole seconds left,
        // with no +1, so 9400 ms left shows 9.
        stageOffCountDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect,
                        false, 66234, new Class[]{long.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                tvBtnTextTips.setText("结束" + (millisUntilFinished / 1000) + "");
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        66235, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The button switches to the stage-out image and taps are unlocked only if
                // stage-off has not already been reached during the 10 seconds.
                if (currentState < STU_STAGE_OFF) {
                    submitBtn.setImageResource(R.raw.little_star_stu_stage_out);
                    isOverBreak = false;
                }
            }
        }.start();
    }

    private void stopStageOffCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66225,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Null until the self student has gone on stage; release() calls this on every teardown.
        if (stageOffCountDownTimer != null) {
            stageOffCountDownTimer.cancel();
        }
    }

    public View removeVideoView(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 66216,
                new Class[]{View.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Clears realContainer only when the on-stage branch stored a video view. It returns that
        // stored view, or null if none was stored, and leaves the field set.
        if (videoView !=null) {
            realContainer.removeAllViews();
        }
        return videoView;
    }

    public void addVideoView(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 66215,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same as requesting STU_STAGE_ON, so it is ignored unless currentState is below 4.
        upDataViewState(STU_STAGE_ON,"",false,v);
    }

    /**
     * 展示下台页面
     */
    public void showViewOff(int stageState) {
        if (PatchProxy.proxy(new Object[]{stageState}, this, changeQuickRedirect, false,
                66223, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the branch in upDataViewState, a direct call has no currentState guard and always
        // replaces the shown view. stuStageOffView is inflated once and reused.
        realContainer.removeAllViews();
        if (stuStageOffView == null) {
            stuStageOffView = LayoutInflater.from(mContext).inflate(R.layout.little_star_layout_stu_stage_off, null);
        }
        realContainer.addView(stuStageOffView);

        ivBtnBg.setVisibility(View.GONE);

        // Hides the button area only if it is still visible; see starBtnAreaHideAnimation.
        starBtnAreaHideAnimation();
        currentState = stageState;
    }


    private void startVideoLottieAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66218,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        videoLottieView.setVisibility(View.VISIBLE);
        videoLottieView.playAnimation();
    }

    /**
     * 排麦按钮动画开始
     */

    private void startBtnLottieAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 66217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        btnLottieView.setVisibility(View.VISIBLE);
        btnLottieView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        66233, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                btnLottieView.playAnimation();
            }
        }, 500);

    }

    private void starBtnAreaShowAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                66211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Any running show animator is cancelled before a new one is built, so two animators never
        // drive the layout at once.
        if (btnAreaLayout != null) {
            btnAreaLayout.setVisibility(View.VISIBLE);
            if (btnAreaShowAnimation != null) {
                btnAreaShowAnimation.cancel();
                btnAreaShowAnimation = null;
            }
            btnAreaShowAnimation = LittleStarAnimation.btnShow(btnAreaLayout);
            btnAreaShowAnimation.start();
        }
    }

    private void starBtnAreaHideAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                66213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skipped when the area is already hidden, so a repeated hide never queues another GONE.
        // The layout is set GONE by a main-thread runnable timed to the animator's duration, not
        // by an animator listener, and release() removes that runnable.
        if (btnAreaLayout != null && btnAreaLayout.getVisibility() == View.VISIBLE) {
            if (btnAreaHideAnimation != null) {
                btnAreaHideAnimation.cancel();
                btnAreaHideAnimation = null;
            }

            btnAreaHideAnimation = LittleStarAnimation.btnDismiss(btnAreaLayout);
            btnAreaHideAnimation.start();
            btnAreaHideAnimation.setRepeatCount(0);
            long animationDuration = btnAreaHideAnimation.getDuration();
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                66232, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        btnAreaLayout.setVisibility(View.GONE);
                    }
                }, animationDuration);
            }
        }
    }

    private void stopBtnAreaShowAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                66212, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (btnAreaShowAnimation != null) {
            btnAreaShowAnimation.cancel();
            btnAreaShowAnimation = null;
        }
    }

    private void stopBtnAreaHideAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                66214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (btnAreaHideAnimation != null) {
            btnAreaHideAnimation.cancel();
            btnAreaHideAnimation = null;
        }
    }

    private void stopBtnLottieAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66219,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Listeners are removed before cancelling, so the end listener added by startPickAnim
        // cannot run during this cancel.
        btnLottieView.removeAllAnimatorListeners();
        btnLottieView.cancelAnimation();
        btnLottieView.setVisibility(View.GONE);
    }

    /**
     * 点击选我按钮后播放一次按钮动画，播放结束后隐藏
     */
    private void startPickAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                66226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A tap with no button view logs an error and plays nothing.
        if (btnLottieView == null) {
            ILittleStarComponentService.L.e("startPickAnim", "按钮动画无法执行，btnview为空！");
            return;
        }
        // Old listeners are dropped and any play in progress is cancelled, so repeated taps
        // restart a single play. A repeat count of 0 means one pass, after which onAnimationEnd
        // hides the view again.
        btnLottieView.removeAllAnimatorListeners();
        if (btnLottieView.isAnimating()) {
            btnLottieView.cancelAnimation();
        }
        btnLottieView.setVisibility(View.VISIBLE);
        btnLottieView.setRepeatCount(0);
        //点击按钮后添加动画监听
        btnLottieView.addAnimatorListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect,
                                false, 66237, new Class[]{Animator.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        if (btnLottieView != null) {
                            btnLottieView.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
        btnLottieView.playAnimation();
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when the
     * PICKING branch attaches it.
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect,
                    false, 66236, new Class[]{View.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // Below WAIT_PICKED means the picking stage. The sound, the callback and the animation
            // all need a listener, and each tap fires them again. In STU_STAGE_ON a tap asks to
            // leave the stage only after the 10-second lock; taps in other stages are ignored.
            if (currentState < WAIT_PICKED) { //选我阶段点击
                if (btnListener != null) {
                    soundPool.play(pickMeSoundRes);
                    btnListener.onPickBtnClick();
                    startPickAnim();
                }
            } else if (currentState == STU_STAGE_ON) {
                if (btnListener != null && !isOverBreak) {
                    btnListener.onStageOffBtnClick();
                }
            }
        }
    };

    private void beginCountDownTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66227,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 5 s with 1 s ticks. The +1 makes the display count 5 down to 1: 4990 ms left gives 4 + 1
        // = 5, and 600 ms gives 0 + 1 = 1, so 0 is never shown.
        timer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false,
                        66238, new Class[]{long.class}, Void.TYPE).isSupported) {
                    return;
                }
                pickingCountDownText.setText(millisUntilFinished / 1000 + 1 + "");
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66239,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // If a later stage has already arrived, the timeout does nothing. Otherwise it
                // moves to WAIT_PICKED first, then reports onChoosingCountFinish, but only while
                // the activity is not finishing.
                if (currentState < WAIT_PICKED) {
                    upDataViewState(WAIT_PICKED);
                    if (resultTimeOver != null) {
                        if (mContext != null && !mContext.isFinishing()) {
                            resultTimeOver.onChoosingCountFinish();
                        }
                    }
                }
            }
        }.start();
    }

    private void beginResultCountDownTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66228,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 3 s with 1 s ticks; the same +1 shows 3, 2, 1. The null check covers a non-self result,
        // where no countdown text is shown.
        resultTimer = new CountDownTimer(3 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, changeQuickRedirect, false,
                        66240, new Class[]{long.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (resultCountTime != null) {
                    resultCountTime.setText(millisUntilFinished / 1000 + 1 + "");
                }
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        66241, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Runs whatever currentState is by then; only release() cancels this timer.
                ivBtnBg.setVisibility(View.VISIBLE);
                if (resultTimeOver != null) {
                    if (mContext != null && !mContext.isFinishing()) {
                        resultTimeOver.onResultTimeOver();
                    }
                }
            }
        }.start();
    }

    private void cancelCountDownTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                66229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels only the pick timer; the result and stage-off timers are cancelled in release().
        if (timer != null) {
            timer.cancel();
        }
    }


    public void setOnSubmitBtnClickListener(OnSubmitBtnClickListener btnListener) {
        // One listener at a time, and a later call replaces it. Null is allowed, since onClick
        // checks for it.
        this.btnListener = btnListener;
    }

    public void setOnResultTimeOverListener(ResultCountDownTimeOverListener resultTimeOver) {
        this.resultTimeOver = resultTimeOver;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66230,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resetting to 0 lets a fresh PICKING request pass its guard again. Timers, animators and
        // pending handler work are stopped, while the views currently attached stay where they
        // are.
        currentState = 0;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        stopBtnAreaShowAnimation();
        stopBtnAreaHideAnimation();
        cancelCountDownTime();
        if (resultTimer != null) {
            resultTimer.cancel();
        }
        stopStageOffCountDown();
    }

    /**
     * 选我到下麦监听事件
     */

    public interface OnSubmitBtnClickListener {
        /**
         * 点击选我按钮事件
         */
        void onPickBtnClick();

        /**
         * 点击下麦按钮事件
         */
        void onStageOffBtnClick();
    }

    /**
     * 选我结果出来倒计时监听
     */
    public interface ResultCountDownTimeOverListener {
        /**
         * 选我5s倒计时结束
         */
        void onChoosingCountFinish();


        /**
         * 选我结果显示后，结果页面倒计时结束
         */
        void onResultTimeOver();
    }
}
