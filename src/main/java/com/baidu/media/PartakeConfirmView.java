/*
 * Shows a yes/no participation card over the activity's content view, sends the chosen answer
 * through the YesNoCardController, and animates the buttons through pressed, loading and result
 * states. render inflates the card once and wires the click and touch listeners; show attaches it
 * and slides the panel in. A click sets submitting, disables both buttons and starts a looping
 * loading animation. onSubmitSuccess plays a one-shot result animation and locks further clicks;
 * two delayed posts on mainHandler then slide the panel down and call onDataReady, which detaches
 * the view and clears the session fields.
 */
package com.baidu.media;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.welralix.lottie.LottieAnimationView;

public class PartakeConfirmView extends BaseAnswerOverlay {
    private View resultPanel;
    private View yesButton;
    private View noButton;
    private TextView yesText;
    private TextView noText;
    private LottieAnimationView yesHalo;
    private LottieAnimationView noHalo;
    private LottieAnimationView yesAnimation;
    private LottieAnimationView noAnimation;

    // 防止用户重复提交
    private boolean locked = false;
    /**
     * submitting blocks a second click while a request is in flight and is cleared on success,
     * dismissal and reset; locked stays set after success until show, onDataReady or onInflate
     * clears it.
     */
    private boolean submitting = false;
    /**
     * Runs the delayed result-animation steps; onInflate clears any of its pending posts.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public PartakeConfirmView(LiveBaseActivity activity, YesNoCardController dataSource) {
        super(activity, dataSource);
    }

    @Override
    public void render() {
        // Returns early so the card is inflated once; onInflate and onDataReady null view, so the
        // next render inflates a fresh card.
        if (this.view != null) {
            return;
        }
        container = (ViewGroup) activity.findViewById(android.R.id.content);

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Inflated without a parent; show adds it to container later.
        this.view = layoutInflater.inflate(2131559914, null);
        this.resultPanel = this.view.findViewById(R.id.ll_result_panel);
        this.yesButton = this.view.findViewById(R.id.ll_answer_btn_yes);
        this.yesAnimation = this.view.findViewById(R.id.lottie_yes);
        this.noAnimation = this.view.findViewById(R.id.lottie_no);
        this.noButton = this.view.findViewById(R.id.ll_answer_btn_no);
        this.yesHalo = this.view.findViewById(R.id.lottie_halo);
        this.noHalo = this.view.findViewById(R.id.lottie_halo_no);
        this.yesText = (TextView) view.findViewById(R.id.ll_answer_btn_yes_text);
        this.noText = (TextView) view.findViewById(R.id.ll_answer_btn_no_text);

        yesButton.setOnClickListener(new YesClickListener());
        noButton.setOnClickListener(new NoClickListener());
        yesButton.setOnTouchListener(new YesTouchListener());
        noButton.setOnTouchListener(new NoTouchListener());

        // Both buttons start with their resting backgrounds; the touch listeners switch them to
        // the pressed ones.
        setYesBackground(true);
        setNoBackground(true);
    }

    @Override
    public void onInflate() {
        // Tears the card down: cancels pending delayed posts so onDataReady cannot run later
        // against a removed view, pauses and drops the animation views, and detaches the card.
        locked = false;
        submitting = false;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (yesHalo != null) {
            yesHalo.pauseAnimation();
            yesHalo = null;
        }
        if (noHalo != null) {
            noHalo.pauseAnimation();
            noHalo = null;
        }
        if (yesAnimation != null) {
            yesAnimation.pauseAnimation();
            yesAnimation = null;
        }
        if (noAnimation != null) {
            noAnimation.pauseAnimation();
            noAnimation = null;
        }
        // view and container are cleared only when both are non-null.
        if (container != null && view != null) {
            container.removeView(view);
            view = null;
            container = null;
        }
        sessionId = 0;
        state = 0;
    }

    @Override
    public void show() {
        // Each check reports the failure with the current data, state and sessionId, and returns
        // without attaching the card.
        if (activity == null) {
            LiveLessonRouter.sendLiveStat(
                    dataSource != null ? dataSource.getData() : null,
                    state,
                    sessionId,
                    "展示是否卡出错 activity==null");
            return;
        }
        if (activity.isFinishing()) {
            LiveLessonRouter.sendLiveStat(
                    dataSource != null ? dataSource.getData() : null,
                    state,
                    sessionId,
                    "展示是否卡出错 activity isFinishing");
            return;
        }
        super.show();
        locked = false;
        // Hidden before it is added, so it appears only when showPanel makes it visible and starts
        // the slide.
        this.view.setVisibility(View.GONE);
        container.addView(this.view);
        showPanel();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onDismissed() {
        // 隐藏的时候恢复状态
        yesButton.setClickable(true);
        noButton.setClickable(true);
        // Together with the line above, re-enables the buttons that a click disabled; then stops
        // the loading animations, restores the labels, and snaps both buttons back to full scale
        // with no animation.
        playResultAnimation(false);
        animateNoScale(1f, 0);
        animateYesScale(1f, 0);
        this.submitting = false;
    }

    @Override
    public void onSubmitSuccess() {
        // Starts the one-shot result animation and the delayed slide-down, so the card closes by
        // itself about 1.3 seconds later.
        playResultAnimation(true);
        super.onSubmitSuccess();
        locked = true;
        this.submitting = false;
    }

    @Override
    public void onDataReady() {
        // Runs 300 ms after the slide-down starts; unlike onInflate it keeps the animation view
        // references, but it still detaches the card so the next render inflates a new one.
        locked = false;
        this.submitting = false;

        if (yesHalo != null) {
            yesHalo.pauseAnimation();
        }
        if (noHalo != null) {
            noHalo.pauseAnimation();
        }
        if (yesAnimation != null) {
            yesAnimation.pauseAnimation();
        }
        if (noAnimation != null) {
            noAnimation.pauseAnimation();
        }
        if (container != null && view != null) {
            container.removeView(view);
            view = null;
            container = null;
        }
        sessionId = 0;
        state = 0;
    }

    public class YesClickListener implements View.OnClickListener {
        private YesClickListener() {}

        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void onClick(View v) {
            // Reported on every tap before the guard, so ignored taps are counted too.
            LessonStatReporter.reportWithIds("KZ_N51_32_2");//参与是否卡上报
            // Ignores the tap when there is no controller, an answer already succeeded, or a
            // submit is in progress.
            if (dataSource == null || locked || submitting) {
                return;
            }
            submitting = true;
            // Both buttons are disabled so no second answer can be sent; while disabled, the touch
            // listeners also stop scaling them.
            yesButton.setClickable(false);
            noButton.setClickable(false);
            setupYesAnimation();

            // station is 0 for yes and 1 for no; lessonid carries startTimestamp.
            StatisticsBase.onNlogStatEvent("LIVE_CONFIRM_PARTAKE_CLICKED", "station", "0", "lessonid", "" + startTimestamp);
            dataSource.submitAnswer(elapsedMs, startTimestamp, "yes");
            onYesButtonClick(v);

        }
    }

    public class NoClickListener implements View.OnClickListener {
        private NoClickListener() {}

        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void onClick(View v) {
            LessonStatReporter.reportWithIds("KZ_N51_32_2");//参与是否卡上报
            if (dataSource == null || locked || submitting) {
                return;
            }
            submitting = true;
            yesButton.setClickable(false);
            noButton.setClickable(false);
            setupNoAnimation();

            StatisticsBase.onNlogStatEvent("LIVE_CONFIRM_PARTAKE_CLICKED", "station", "1", "lessonid", "" + startTimestamp);
            // getLessonId returns startTimestamp, so this passes the same second argument as the
            // yes path.
            dataSource.submitAnswer(elapsedMs, getLessonId(PartakeConfirmView.this), "no");
            onNoButtonClick(v);
        }
    }

    public class YesTouchListener implements View.OnTouchListener {
        private YesTouchListener() {}

        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public boolean onTouch(View v, MotionEvent event) {
            // Disabled buttons get no press feedback.
            if (!v.isClickable()) {
                return false;
            }
            // A press shrinks the label and halo to 90% over 100 ms; release or cancel restores
            // the resting background and snaps back to full size.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                animateYesScale(0.9f, 100);
                setYesBackground(false);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                setYesBackground(true);
                animateYesScale(1f, 0);
            }
            // Returns false so the view still handles the event and the click listener fires.
            return false;
        }
    }

    public class NoTouchListener implements View.OnTouchListener {
        private NoTouchListener() {}

        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public boolean onTouch(View v, MotionEvent event) {
            if (!v.isClickable()) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                animateNoScale(0.9f, 100);
                setNoBackground(false);
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                setNoBackground(true);
                animateNoScale(1f, 0);
            }
            return false;
        }
    }

    private void showPanel() {
        view.setVisibility(View.VISIBLE);
        // ViewPropertyAnimator starts on the next frame without start(); translationY 0 returns
        // the panel to its laid-out position, undoing an earlier slidePanelDown.
        resultPanel.animate().translationY(0).setDuration(150);

        // 展示动画
        noHalo.playAnimation();
        yesHalo.playAnimation();
    }

    //先展示动画加载效果,然后发送请求之后有结果再回调,调用BaseAnswerOverlay内部的OverlayDataSource
    private void setupYesAnimation() {
        //添加动画
        yesText.setText(" ");
        // The label is blanked so the loading animation shows in its place;
        // playResultAnimation(false) restores it.
        yesAnimation.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) yesAnimation.getLayoutParams();
        // Sizes the animation to 60% of the label and raises it by 20% of the label height. For
        // example, a 200x100 label gives a 120x60 animation and adds 20 to the bottom margin. The
        // margin is added to its current value on each call.
        layoutParams.width = (int) (yesText.getWidth() * 0.6);
        layoutParams.height = (int) (yesText.getHeight() * 0.6);
        layoutParams.bottomMargin = (int) (layoutParams.bottomMargin + yesText.getHeight() * 0.2);
        yesAnimation.setLayoutParams(layoutParams);
        yesAnimation.setAnimation(2131755344);
        // -1 repeats without end, so the loading animation runs until the result animation
        // replaces it or a reset pauses it.
        yesAnimation.setRepeatCount(-1);
        yesAnimation.playAnimation();
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void animateYesScale(float scale, int duration) {
        // Scales the label and halo together; a duration of 0 applies the scale at once.
        yesText.animate().scaleX(scale).scaleY(scale).setDuration(duration).start();
        yesHalo.animate().scaleX(scale).scaleY(scale).setDuration(duration).start();
    }

    private void setYesBackground(boolean state) {
        // true selects the resting background, false the pressed one.
        int resId = state ? 2131232528 : 2131232527;
        yesText.setBackgroundResource(resId);
    }

    /**
     * Same sizing and looping loading animation as setupYesAnimation, applied to the no button's
     * label.
     */
    private void setupNoAnimation() {
        noText.setText(" ");
        noAnimation.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) noAnimation.getLayoutParams();
        layoutParams.width = (int) (noText.getWidth() * 0.6);
        layoutParams.height = (int) (noText.getHeight() * 0.6);
        layoutParams.bottomMargin = (int) (layoutParams.bottomMargin + noText.getHeight() * 0.2);
        noAnimation.setLayoutParams(layoutParams);
        noAnimation.setAnimation(2131755344);
        noAnimation.setRepeatCount(-1);
        noAnimation.playAnimation();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void animateNoScale(float scale, int duration) {
        noText.animate().scaleX(scale).scaleY(scale).setDuration(duration).start();
        noHalo.animate().scaleX(scale).scaleY(scale).setDuration(duration).start();
    }

    private void setNoBackground(boolean state) {
        // Same resting and pressed choice as setYesBackground, with the no button's resources.
        int resId = state ? 2131232526 : 2131232525;
        noText.setBackgroundResource(resId);
    }

    /**
     * 为 true 时播放提交成功动画, 随后收起面板
     * 为 false 时停止动画并恢复按钮文字
     */
    private void playResultAnimation(boolean partaking) {
        // Both animation views play the result animation once, whichever button was pressed.
        if (partaking) {
            yesAnimation.setAnimation(2131755345);
            yesAnimation.setRepeatCount(0);
            yesAnimation.playAnimation();
            noAnimation.setAnimation(2131755345);
            noAnimation.setRepeatCount(0);
            noAnimation.playAnimation();
            // After 1000 ms the animations stop and lose their listeners, the panel slides down,
            // and 300 ms later onDataReady detaches the card.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    yesAnimation.pauseAnimation();
                    noAnimation.pauseAnimation();
                    yesAnimation.removeAllAnimatorListeners();
                    noAnimation.removeAllAnimatorListeners();
                    slidePanelDown();
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onDataReady();
                        }
                    }, 300);
                }
            }, 1000);
        } else {
            // Hides both animation views and restores the labels that the setup methods blanked.
            yesAnimation.pauseAnimation();
            yesAnimation.setVisibility(View.GONE);
            noAnimation.pauseAnimation();
            noAnimation.setVisibility(View.GONE);
            yesText.setText("是");
            noText.setText("否");
        }
    }

    private void slidePanelDown() {
        int h = resultPanel.getHeight();
        // Slides the panel down by its own height, or by 190 px if it has not been measured yet
        // (height 0); AnticipateInterpolator moves it slightly up before it drops.
        resultPanel.animate().translationY(h == 0 ? 190f : h).
                setInterpolator(new AnticipateInterpolator()).setDuration(300);
    }

    /**
     * Returns the card's startTimestamp.
     */
    private static long getLessonId(PartakeConfirmView v) {
        return v.startTimestamp;
    }
}
