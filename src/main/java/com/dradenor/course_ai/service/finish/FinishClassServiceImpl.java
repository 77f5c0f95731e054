/*
 * Shows an end-of-lesson overlay on top of the activity's content view once class ends.
 * finishClass first reports the last frame to the server and skips the overlay while a question is
 * being answered. It then picks one of two layouts. One is a speech-report screen with a
 * five-second countdown that jumps to a configured page. The other is a standard dialog with
 * close, review and exit buttons, whose entry and loop Lottie backgrounds and colours come from
 * the current in-class skin. Both paths attach the shared root view to the content container and
 * report success to the listener, and release detaches the view, stops the countdown and clears
 * the showing flag.
 */
package com.dradenor.course_ai.service.finish;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LiveAiRoomCache;
import com.baidu.media.NetRequestSender;
import com.baidu.media.PageJumpHelper;
import com.baidu.media.SpeechFeatures;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.SecureLottieAnimationView;
import com.dradenor.course_ai.R;
import com.dradenor.course_ai.model.AiLastFrame;
import com.dradenor.course_ai.signal.AiInteractManager;
import com.dradenor.course_ai.utils.AIEvent;
import com.dradenor.course_ai.utils.AiStyleConfigHelper;
import com.dradenor.yike.mvp.aibx.AssetAudioPlayer;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.io.File;

/**
 * 上课自动跳转结课页
 *
 */
public class FinishClassServiceImpl extends AbsComponentService implements IFinishClassService {

    /**
     * Patch redirect slot read by the PatchProxy.proxy guards below; when the proxy reports a call
     * as supported, the guarded method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by finishClass after a show method runs, and cleared by release or
     * handleJumpButtonClick.
     */
    private boolean isShowing = false;

    /**
     * Root of whichever layout was inflated while it was null; both show methods reuse it when it
     * is non-null, and releaseDialog nulls it so the next show inflates again.
     */
    private View mRootView;
    private View closeBtn;
    private View reviewClassBtn;
    private View exitBtn;
    /**
     * Entry background, played once; its end callback hides it and reveals lavLoopBg.
     */
    private SecureLottieAnimationView lavInBg;
    /**
     * Loop background, kept GONE until the entry animation ends.
     */
    private SecureLottieAnimationView lavLoopBg;
    private View otherViewContainer;
    /**
     * The activity's android.R.id.content view, looked up in finishClass; both show methods need
     * it set before they add mRootView.
     */
    private ViewGroup contentContainer;
    // 倒计时相关
    private Handler countdownHandler;
    /**
     * Tick reposted every second on countdownHandler; stopCountdown removes it and nulls both
     * fields together.
     */
    private Runnable countdownRunnable;
    /**
     * Reset to 5 by each startCountdown, so a run shows 5 down to 0.
     */
    private int countdownSeconds = 5; // 倒计时5秒
    private LottieAnimationView jumpLottie;
    private FrameLayout jumpBtn;
    private TextView jumpText;
    // 数据部分
    FinishClassInput input;
    private final OnFinishListener listener;
    /**
     * Speech report switch config fetched in finishClass; its configVal is the page target used by
     * handleJumpButtonClick.
     */
    private LiveAiRoomInfo.RoomSwitchConfig reportInfo;

    /**
     * Only stores the input and listener; no views exist until finishClass runs.
     */
    public FinishClassServiceImpl(ComponentHost componentHost, FinishClassInput input, OnFinishListener listener) {
        super(componentHost);
        this.input = input;
        this.listener = listener;
    }

    @Override
    public void finishClass() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 47120, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        Context context = ControllerProvider.getInstance().getContext();
        // The last-frame request is sent before any check, so it goes out even when the overlay is
        // then skipped or fails to open.
        NetRequestSender.send(context, AiLastFrame.Input.buildInput(input.mLessonId, input.liveRoomId, 1), null, null);
        // While a question is in progress, nothing is shown, neither listener callback fires, and
        // isShowing stays false.
        if (AiInteractManager.isAnswering()) {
            log.e("finishClass", "正在做题中，不展示结课弹窗");
            return;
        }
        // A missing or finishing activity cannot host the overlay, so the listener gets
        // onShowError instead of a dialog.
        Activity activity = (Activity) controllerProvider.getContext();
        if (activity == null || activity.isFinishing()) {
            if (listener != null) {
                listener.onShowError();
            } else {
                log.e("init", "callback为空！");
            }
            log.e("init", "初始化失败，返回！");
            return;
        }
        contentContainer = activity.findViewById(android.R.id.content);
        // 获取口语AI配置
        reportInfo = SpeechFeatures.Switches.getSpeechReportConfig(input.mCourseId, input.mLessonId);
        // The speech screen needs status 1 and a non-empty configVal; for example, status 1 with
        // an empty configVal falls back to the standard dialog.
        if (reportInfo != null && reportInfo.status == 1 && !TextUtils.isEmpty(reportInfo.configVal)) {
            // 显示口语AI跳转
            log.e("aiSpeech", "口语课显示报告");
            showSpeechReportDialog(activity);
        } else {
            log.e("aiSpeech", "非口语课不显示报告， info = " + reportInfo);
            showDialog(activity);
        }
        isShowing = true;
    }

    /**
     * Attaches the speech-report layout, plays its Lottie with a sound at start, and wires the
     * jump button. It also starts a countdown that triggers the same jump when it reaches zero.
     */
    private void showSpeechReportDialog(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                47122,
                new Class[]{
                        Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Child views are looked up only on first inflation; later calls reuse the stored
        // references.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(activity).inflate(
                    R.layout.live_aienterroom_fragment_finish_speech_dialog, null);
            jumpLottie = mRootView.findViewById(R.id.lottie_report_jump);
            jumpBtn = mRootView.findViewById(R.id.btn_report_jump);
            jumpText = mRootView.findViewById(R.id.tv_countdown);
        }

        // Detaching from any earlier parent first is needed because adding a view that already has
        // a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        contentContainer.addView(mRootView);

        // 关键：Lottie 动画播放监听
        jumpLottie.setAnimation("ai_speech_class_finish.json");
        jumpLottie.setImageAssetsFolder("ai_speech_class_finish_pic");
        // The sound is started from onAnimationStart so it begins with the first frame; the other
        // callbacks do nothing.
        jumpLottie.addAnimatorListener(new Animator.AnimatorListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false,
                        47134,
                        new Class[]{
                                Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 动画开始时播放音效
                log.e("aiSpeech", "播放音效 $soundPath");
                AssetAudioPlayer.INSTANCE.play(activity,"ai_speech_class_finish_sound.mp3");
            }

            @Override
            public void onAnimationEnd(Animator animation) {}

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        jumpLottie.playAnimation();
        // 跳转按钮点击
        jumpBtn.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
                        47135,
                        new Class[]{
                                View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A manual click and the countdown reaching zero share handleJumpButtonClick,
                // which stops the countdown so a later tick cannot jump a second time.
                handleJumpButtonClick();
            }
        });

        // 启动倒计时
        startCountdown();
        // onShowSuccess fires after the countdown is already running.
        if (listener != null) {
            listener.onShowSuccess();
        }
    }


    /**
     * Attaches the standard finish dialog. Each of its three buttons ends in release; review and
     * exit first notify the listener.
     */
    private void showDialog(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect,
                false, 47123,
                new Class[]{
                        Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mRootView == null) {
            mRootView
                    = LayoutInflater.from(activity).inflate(R.layout.live_inclass_finish_lesson_layout, null);
            closeBtn = mRootView.findViewById(R.id.iv_close);
            reviewClassBtn = mRootView.findViewById(R.id.btn_review_class);
            exitBtn = mRootView.findViewById(R.id.ll_ai_exit_room_btn);
            lavInBg = mRootView.findViewById(R.id.lav_in_bg);
            lavLoopBg = mRootView.findViewById(R.id.lav_loop_bg);
            otherViewContainer = mRootView.findViewById(R.id.ll_container);


            // These listeners, like the view lookups, are attached only when the layout is first
            // inflated.
            closeBtn.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
                            47136, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    log.e("close click", "手动关闭通用反馈结果弹窗！");
                    // Close only releases; the listener is not told.
                    release();
                }
            });
            reviewClassBtn.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
                            47137, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    log.e("reviewClassClick", "再学一遍点击");
                    // The listener is notified before release detaches the view and stops the
                    // animations.
                    if (listener != null) {
                        listener.reviewLesson();
                    }
                    release();
                }
            });
            exitBtn.setOnClickListener(new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false,
                            47138, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    log.e("exitClick", "退出教室点击");
                    if (listener != null) {
                        listener.exitClick();
                    }
                    release();
                }
            });
        }

        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        contentContainer.addView(mRootView);

        // showAnim applies the skin and starts the backgrounds before onShowSuccess fires.
        showAnim();
        if (listener != null) {
            listener.onShowSuccess();
        }
    }

    @Override
    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Works after either dialog: releaseDialog skips null fields, and stopCountdown does nothing
     * when no countdown is pending.
     */
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 47121, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.release();
        releaseDialog();
        stopCountdown();
        isShowing = false;
    }

    /**
     * Reads the completion-dialog part of the in-class skin. Both background views get skin
     * animations or their bundled raw defaults, and when a text colour is set, the labels and
     * buttons are recoloured.
     */
    private void changeSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 47125, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        InClassSkin inClass = ChangeSkinUtil.getInClassByJsonObject();
        // A missing skin or section leaves courseCompletionDialog null. That sends both
        // applyLottie calls to their defaults and skips all recolouring.
        InClassSkin.CourseCompletionDialog courseCompletionDialog = inClass == null ? null : inClass.courseCompletionDialog;
        // 设置皮肤
        String rootPath = ChangeSkinUtil.getInclassSkinPath();
        applyLottie(lavInBg, courseCompletionDialog == null ? null : courseCompletionDialog.backgroundStartLot, rootPath, R.raw.finish_start, "finishClassIn");
        applyLottie(lavLoopBg, courseCompletionDialog == null ? null : courseCompletionDialog.backgroundLoopLot, rootPath, R.raw.finish_loop, "finishClassLoop");
        // Color.parseColor throws IllegalArgumentException on a malformed string, so each block
        // catches its own errors. A bad text colour aborts the first block, including the text
        // swap, but the button colours are still tried.
        if (courseCompletionDialog != null && !TextUtils.isEmpty(courseCompletionDialog.dialogTextColor) && mRootView != null) {
            try {
                int textColor = Color.parseColor(courseCompletionDialog.dialogTextColor); // 文本颜色
                TextView text1 = mRootView.findViewById(R.id.tv_text1);
                TextView text2 = mRootView.findViewById(R.id.tv_text2);
                if (text1 != null) {
                    text1.setTextColor(textColor);
                }
                if (text2 != null) {
                    text2.setTextColor(textColor);
                }
                // The buttons are recoloured only if the layout made them TextViews.
                if (reviewClassBtn instanceof TextView) {
                    ((TextView) reviewClassBtn).setTextColor(textColor);
                }
                if (exitBtn instanceof TextView) {
                    ((TextView) exitBtn).setTextColor(textColor);
                }
                LiveAiRoomInfo liveAiRoomInfo = LiveAiRoomCache.INSTANCE.getAiRoomInfo(input.mCourseId, input.mLessonId);
                StyleConfigDTO.LcrHDOpenDTO lcrHDOpen = AiStyleConfigHelper.INSTANCE.getLcrHDOpen(liveAiRoomInfo);
                if (lcrHDOpen != null) {
                    int type = lcrHDOpen.type;
                    int seq_pause = lcrHDOpen.seq_pause;
                    // With the style config's type 1 and seq_pause 1, both labels get the fixed
                    // texts, and any other pair keeps the layout's texts. This runs only when a
                    // text colour is set, since it sits in the same block.
                    if (type == 1 && seq_pause == 1 && text1 != null && text2 != null) {
                        text1.setText("恭喜完成本次学习");
                        text2.setText("快去继续学习吧");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The button colour is parsed separately here. exitBtn gets it as a background
                // with a 22dp radius, and reviewClassBtn gets a transparent shape that also takes
                // that colour.
                ChangeSkinUtil.setNormalBgColor(exitBtn, courseCompletionDialog.dialogButtonColor, ScreenDensityUtil.dpToPxPrecise(22.0F));
                ChangeSkinUtil.setShapeBackground(reviewClassBtn, Color.TRANSPARENT, 22.0F, Color.parseColor(courseCompletionDialog.dialogButtonColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads a skin animation or falls back to the bundled raw resource. For example, rootPath
     * /skin with filename start needs both /skin/start/images and /skin/start/index.json to exist.
     * An empty JSON string or an exception while loading also falls back to defaultId, and
     * cacheKey names the parsed composition in Lottie's cache.
     */
    private void applyLottie(SecureLottieAnimationView lottieView, String filename, String rootPath, int defaultId, String cacheKey) {
        if (PatchProxy.proxy(new Object[]{lottieView, filename, rootPath, new Integer(defaultId), cacheKey}, this, changeQuickRedirect, false, 47126, new Class[]{SecureLottieAnimationView.class, String.class, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lottieView == null) {
            return;
        }
        // A null filename makes these paths contain the text null, but the emptiness checks below
        // still reject it.
        File imgDir = new File(rootPath + File.separator + filename + File.separator + "images");
        String lotPath = filename + File.separator + "index.json";
        boolean canChangeBg = !TextUtils.isEmpty(filename) && !TextUtils.isEmpty(rootPath)
                && imgDir.exists() && new File(rootPath + File.separator + lotPath).exists();
        if (canChangeBg) {
            String finishBgJsonStr = ChangeSkinUtil.loadLottie(rootPath, lotPath);
            if (!TextUtils.isEmpty(finishBgJsonStr)) {
                try {
                    lottieView.setLottieImageFolder(lottieView, imgDir);
                    lottieView.setAnimationFromJson(finishBgJsonStr, cacheKey);
                    // Returning here skips the default; reaching the end means a check or the load
                    // failed.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        lottieView.setAnimation(defaultId);
    }

    /**
     * Shows the entry background, hides the loop, applies the skin and plays the entry. On entry
     * start, the content container scales to full size in 200 ms. On entry end, the loop view is
     * shown and played while the entry view is hidden.
     */
    private void showAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 47124, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        lavInBg.setVisibility(View.VISIBLE);
        lavLoopBg.setVisibility(View.GONE);
        changeSkin();
        // changeSkin runs before playAnimation, so the entry plays whichever animation the skin
        // step set.
        lavInBg.playAnimation();
        lavInBg.addAnimatorListener(new Animator.AnimatorListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this,
                        changeQuickRedirect,
                        false, 47139,
                        new Class[]{
                                Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                otherViewContainer.animate().setDuration(200).scaleX(1f).scaleY(1f).start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this,
                        changeQuickRedirect,
                        false, 47140,
                        new Class[]{
                                Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 入场动画主动调用cancel
                lavInBg.pauseAnimation();
                lavInBg.cancelAnimation();
                // 播放循环动画
                lavLoopBg.setVisibility(View.VISIBLE);
                lavLoopBg.playAnimation();

                lavInBg.setVisibility(View.GONE);
                lavInBg.clearAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The loop is started here while still GONE, so it is already running when the end
        // callback makes it visible.
        lavLoopBg.playAnimation();
    }

    /**
     * Stops and drops both backgrounds, then removes mRootView only if its parent is still
     * contentContainer. mRootView is nulled either way, so the next show inflates a new layout.
     */
    private void releaseDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 47127, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // showDialog sets both backgrounds together, so a non-null lavLoopBg comes with a non-null
        // lavInBg.
        if (lavLoopBg != null) {
            lavLoopBg.pauseAnimation();
            lavInBg.pauseAnimation();
            lavInBg = null;
            lavLoopBg = null;
        }
        if (mRootView != null && contentContainer != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent == contentContainer) {
                contentContainer.removeView(mRootView);
            }
            mRootView = null;
        }
    }

    // 启动倒计时
    private void startCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 47128, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Clearing any earlier countdown first keeps two runnables from ticking at the same time.
        stopCountdown();
        countdownSeconds = 5;
        updateCountdownText();
        countdownHandler = new Handler(Looper.getMainLooper());
        countdownRunnable = new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                        false, 47141,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                countdownSeconds--;
                // Ticks that arrive below zero do nothing and do not repost.
                if (countdownSeconds >= 0) {
                    updateCountdownText();
                    if (countdownSeconds == 0) {
                        // 倒计时结束，自动跳转
                        handleJumpButtonClick();
                        return;
                    }
                    // 继续倒计时
                    countdownHandler.postDelayed(this, 1000);
                }
            }
        };
        countdownHandler.postDelayed(countdownRunnable, 1000);
    }

    private void stopCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 47129, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when no countdown was started or it was already stopped.
        if (countdownHandler != null && countdownRunnable != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
            countdownHandler = null;
            countdownRunnable = null;
        }
    }

    /**
     * Formats as (Ns); for example, two ticks after the start it shows (3s). jumpText stays null
     * unless the speech layout was inflated, and then nothing is written.
     */
    private void updateCountdownText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 47130, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        if (jumpText != null) {
            jumpText.setText("(" + countdownSeconds + "s)");
        }
    }

    // 处理跳转按钮点击
    private void handleJumpButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 47131, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // 添加日志事件
        AIEvent.Companion.sendSpeechEvent(AIEvent.Companion.getK30_006(), input.mCourseId, input.mLessonId);
        stopCountdown();
        Activity activity = (Activity) controllerProvider.getContext();
        if (listener != null) {
            listener.exitClick();
        }
        PageJumpHelper.pageJump(activity, reportInfo.configVal);
        isShowing = false;
    }

}
