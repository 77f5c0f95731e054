/*
 * Shows a yes/no card over the live activity, sends the chosen answer, then shows live result
 * bars. render lazily inflates the layout and wires three click listeners; show resets the answer,
 * sizes both rate views from the shorter screen side and attaches the card. A click sets
 * submitted, marks the choice and submits through dataSource, or in playback calls onSubmitSuccess
 * directly. Success sets answered, after which onSizeChanged feeds percentages to the bars. The
 * answered and submitted flags, shared with the inner listeners, block repeated taps; onDataReady
 * and the close button tear everything down.
 */
package com.baidu.media;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.FrameByFrameAnimationDrawable;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.whethercard.widget.WhetherAnimRateView;

public class WhetherCardPresenter extends BaseAnswerOverlay {

    /**
     * When set and PatchProxy reports support, each guarded method returns at once and skips its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * startAnimations creates and starts these frame animations; onDataReady stops them and drops
     * the references.
     */
    private FrameByFrameAnimationDrawable yesAnimation;
    private FrameByFrameAnimationDrawable noAnimation;

    //是否回答
    private boolean answered = false;
    //是否提交
    private boolean submitted = false;

    /**
     * firstPanel is the skip panel holding the no-side views, and secondPanel is the partake panel
     * holding the yes-side views. Both panels use the same child ids, so each lookup must go
     * through the right panel.
     */
    private View firstPanel;
    private View secondPanel;

    private WhetherAnimRateView yesRateView;
    private WhetherAnimRateView noRateView;
    private ProgressBar progressBar;
    private ImageView closeButton;
    private ImageView yesAnimView;
    private ImageView noAnimView;
    private ImageView yesButton;
    private ImageView noButton;
    private ImageView noCheckMark;
    private ImageView yesCheckMark;
    private TextView yesLabel;
    private TextView noLabel;

    /**
     * Computed once at construction. The shorter side is the same in either orientation, so the
     * sizes derived in show do not depend on rotation.
     */
    private int minScreenSide = Math.min(ScreenDensityUtil.getScreenWidth(), ScreenDensityUtil.getScreenHeight());

    public WhetherCardPresenter(LiveBaseActivity activity, YesNoCardController controller) {
        super(activity, controller);
    }

    /**
     * Builds and wires the card only while view is null. After onDataReady clears view, the next
     * call inflates a fresh one.
     */
    @Override
    public void render() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21576, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //懒加载
        if (view == null) {
            container = (ViewGroup) activity.findViewById(android.R.id.content);
            // Inflated with no parent; show later attaches it to the activity's content container.
            view = LayoutInflater.from(activity).inflate(R.layout.whether_card_layout, null);

            secondPanel = view.findViewById(R.id.partakePanel);
            firstPanel = view.findViewById(R.id.skipPanel);

            noRateView = (WhetherAnimRateView) firstPanel.findViewById(R.id.rateView);
            yesRateView = (WhetherAnimRateView) secondPanel.findViewById(R.id.rateView);
            closeButton = (ImageView) view.findViewById(R.id.close_btn);
            progressBar = (ProgressBar) view.findViewById(R.id.submitting_progress);

            noButton = (ImageView) firstPanel.findViewById(R.id.rightSelect);
            yesButton = (ImageView) secondPanel.findViewById(R.id.rightSelect);
            yesLabel = (TextView) secondPanel.findViewById(R.id.leftLabel);
            noLabel = (TextView) firstPanel.findViewById(R.id.leftLabel);
            yesAnimView = (ImageView) secondPanel.findViewById(R.id.jubao_animation);
            noAnimView = (ImageView) firstPanel.findViewById(R.id.jubao_animation);
            yesCheckMark = (ImageView) secondPanel.findViewById(R.id.selected_icon);
            noCheckMark = (ImageView) firstPanel.findViewById(R.id.selected_icon);

            // The listener constructors are private, so these are the only instances, and each
            // reads and writes this presenter's flags.
            closeButton.setOnClickListener(new CloseClickListener());
            yesButton.setOnClickListener(new PartakeClickListener());
            noButton.setOnClickListener(new SkipClickListener());

        }
    }

    /**
     * Requires render to have run first, because it dereferences the views that render looks up. A
     * null or finishing activity is reported through sendLiveStat, and the card is not shown.
     */
    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21577, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (activity == null) {
            LiveLessonRouter.sendLiveStat(dataSource != null ? dataSource.getData() : null,
                    state, sessionId, "展示是否卡出错 activity==null");
            return;
        } else if (activity.isFinishing()) {
            LiveLessonRouter.sendLiveStat(dataSource != null ? dataSource.getData() : null,
                    state, sessionId, "展示是否卡出错 activity isFinishing");
            return;
        }
        super.show();

        // Resetting answered lets a reshown card accept a new tap; submitted keeps whatever value
        // it last had.
        answered = false;
        startAnimations();

        noButton.setBackgroundResource(R.drawable.icon_btn_skip);
        yesButton.setBackgroundResource(R.drawable.icon_btn_participate);
        noAnimView.setBackgroundResource(R.drawable.btn_animation_mask);
        yesAnimView.setBackgroundResource(R.drawable.btn_mask_selected);

        yesRateView.setBarGraphColor(0x4CC760);
        noRateView.setBarGraphColor(0xF5A623);

        // Pad sizes scale the shorter side by fixed ratios. With minScreenSide 768: padding and
        // bar width are 25*768/384 = 50, minimum length is 25*768/256 = 75, and maximum length is
        // 65*768/192 = 260.
        if (dataSource.isPad()) {
            noRateView.setBottomPadding(25 * minScreenSide / 384);
            yesRateView.setBottomPadding(25 * minScreenSide / 384);

            yesRateView.setmBarGraphWidth(25 * minScreenSide / 384);
            noRateView.setmBarGraphWidth(25 * minScreenSide / 384);

            yesRateView.setmBarGraphMinLength(25 * minScreenSide / 256);
            noRateView.setmBarGraphMinLength(25 * minScreenSide / 256);

            yesRateView.setmBarGraphMaxLength(65 * minScreenSide / 192);
            noRateView.setmBarGraphMaxLength(65 * minScreenSide / 192);

        } else {
            //15:2
            noRateView.setBottomPadding(2 * minScreenSide / 15);
            yesRateView.setBottomPadding(2 * minScreenSide / 15);

            yesRateView.setmBarGraphWidth(minScreenSide / 9);
            noRateView.setmBarGraphWidth(minScreenSide / 9);
            yesRateView.setmBarGraphMinLength(minScreenSide * 11 / 54);
            noRateView.setmBarGraphMinLength(minScreenSide * 11 / 54);
            // Each product is taken before dividing so integer division keeps precision. With
            // minScreenSide 1080: padding is 144, width 120, minimum 220, and maximum 714 - 220 =
            // 494.
            yesRateView.setmBarGraphMaxLength(minScreenSide * 119 / 180 - minScreenSide * 11 / 54);
            noRateView.setmBarGraphMaxLength(minScreenSide * 119 / 180 - minScreenSide * 11 / 54);

        }

        yesRateView.setRadius(60);
        noRateView.setRadius(60);

        yesLabel.setText("是");
        noLabel.setText("否");

        // Hidden at first. A click, a successful submit or onDismissed makes it visible.
        closeButton.setVisibility(View.GONE);

        container.addView(view);
    }

    /**
     * Clears submitted and hides the progress bar even when activity is null. Only when there is
     * an activity does it set answered, which makes both click listeners ignore further taps and
     * lets onSizeChanged apply percentages.
     */
    @Override
    public void onSubmitSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21582, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        progressBar.setVisibility(View.GONE);
        submitted = false;
        if (activity != null) {
            super.onSubmitSuccess();
            answered = true;
            closeButton.setVisibility(View.VISIBLE);
            showStaticImages();
        }
    }

    @Override
    public void onDataReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21580, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Stops and drops both animations, resets both flags, detaches and forgets the view and
        // container so render reinflates, and zeroes state and sessionId. Any exception is printed
        // and logged, not rethrown.
        try {
            if (yesAnimation != null) {
                yesAnimation.stop();
                yesAnimation = null;
            }
            if (noAnimation != null) {
                noAnimation.stop();
                noAnimation = null;
            }
            submitted = false;
            answered = false;
            if (container != null && view != null) {
                container.removeView(view);
                view = null;
                container = null;
            }
            state = 0;
            sessionId = 0L;

        } catch (Exception e) {
            e.printStackTrace();
            Logger11.error(e.getMessage(), e);
        }
    }

    @Override
    public void onDismissed() {
        // Clears submitted so a new choice can be sent, shows the close button, restarts the frame
        // animations and hides the progress bar; answered is left unchanged.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21584, new Class[0], Void.TYPE).isSupported) {
            submitted = false;
            closeButton.setVisibility(View.VISIBLE);
            startAnimations();
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSizeChanged(int yes, int no) {

        if (PatchProxy.proxy(new Object[]{yes, no}, this, changeQuickRedirect, false, 21583, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Logged for every update, including those ignored below.
        LiveLessonRouter.sendLiveTag(dataSource == null ? null : dataSource.getData(),
                state, sessionId, "长连接过来更新是否卡内容");

        // Percentages are applied only once onSubmitSuccess has set answered, so until then the
        // bars stay as show left them.
        if (answered) {
            yesRateView.setCurrentPercentValue(yes);
            noRateView.setCurrentPercentValue(no);
        }
    }

    /**
     * Loads fresh drawables on each call, replacing yesAnimation and noAnimation. A side whose
     * view has not been found yet is skipped.
     */
    private void startAnimations() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21578, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (yesAnimView != null) {
            yesAnimation = FrameByFrameAnimationDrawable.loadAnimation(activity, R.drawable.btn_animation_selected);
            yesAnimView.setImageDrawable(yesAnimation);
            yesAnimation.start();
        }
        if (noAnimView != null) {
            noAnimation = FrameByFrameAnimationDrawable.loadAnimation(activity, R.drawable.btn_animation_normal);
            noAnimView.setImageDrawable(noAnimation);
            noAnimation.start();
        }
    }

    /**
     * Replaces the frame animations with static mask images. The yes side always gets the selected
     * mask and the no side the normal one, whichever button was tapped.
     */
    private void showStaticImages() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21579, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (noAnimView != null) {
            noAnimView.setImageResource(R.drawable.btn_mask_normal);
        }
        if (yesAnimView != null) {
            yesAnimView.setImageResource(R.drawable.btn_mask_selected);
        }
    }

    /**
     * Inflation resets the card by reusing the teardown in onDataReady.
     */
    @Override
    public void onInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21581, new Class[0], Void.TYPE).isSupported) {
            onDataReady();
        }
    }

    /**
     * “不参与”按钮
     */
    public class SkipClickListener implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private SkipClickListener() {
        }

        /**
         * Reports the click stat even when the tap is then ignored. A card takes one tap, because
         * submitted or answered blocks the next. Live lessons send "no"; in playback nothing is
         * submitted and onSubmitSuccess is called at once.
         */
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21587, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            LessonStatReporter.reportWithIds("KZ_N51_32_2");

            if (dataSource == null || answered || submitted) {
                return;
            }
            // Station "1" marks the skip button; the partake listener sends "0" under the same
            // event name.
            StatisticsBase.onNlogStatEvent("LIVE_CONFIRM_PARTAKE_CLICKED", new String[]{"station", "1", "lessonid", String.valueOf(startTimestamp)});

            // Set before submitting, so a second tap while the request is pending is ignored;
            // onSubmitSuccess or onDismissed clears it.
            submitted = true;

            closeButton.setVisibility(View.VISIBLE);

            noCheckMark.setVisibility(View.VISIBLE);
            yesCheckMark.setVisibility(View.GONE);

            if (dataSource.getData().mType != LessonType.PLAY_BACK) {
                dataSource.submitAnswer(elapsedMs, startTimestamp, "no");
            }
            showStaticImages();
            progressBar.setVisibility(View.VISIBLE);
            if (dataSource.getData().mType == LessonType.PLAY_BACK) {
                onSubmitSuccess();
            }

            onNoButtonClick(v);
        }
    }

    /**
     * “参与”按钮
     */
    public class PartakeClickListener implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private PartakeClickListener() {
        }

        /**
         * Mirrors SkipClickListener for the yes side: it shows the yes mark, sends "yes" outside
         * playback and ends with onYesButtonClick.
         */
        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21588, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            LessonStatReporter.reportWithIds("KZ_N51_32_2");

            if (dataSource == null || answered || submitted) {
                return;
            }

            StatisticsBase.onNlogStatEvent("LIVE_CONFIRM_PARTAKE_CLICKED", new String[]{"station", "0", "lessonid", String.valueOf(startTimestamp)});

            submitted = true;
            closeButton.setVisibility(View.VISIBLE);
            noCheckMark.setVisibility(View.GONE);
            yesCheckMark.setVisibility(View.VISIBLE);

            if (dataSource.getData().mType != LessonType.PLAY_BACK) {
                dataSource.submitAnswer(elapsedMs, startTimestamp, "yes");
            }
            showStaticImages();
            progressBar.setVisibility(View.VISIBLE);
            if (dataSource.getData().mType == LessonType.PLAY_BACK) {
                onSubmitSuccess();
            }
            onYesButtonClick(v);
        }
    }

    /**
     * 关闭按钮
     */
    public class CloseClickListener implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private CloseClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21586, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }

            LessonStatReporter.reportWithIds("YK_N157_46_2");
            StatisticsBase.onNlogStatEvent("LIVE_CONFIRM_CLOSE_CLICKED", new String[]{"lessonid", String.valueOf(startTimestamp)});

            // Closing does a full teardown, so the next render builds a new view.
            onDataReady();
        }
    }
}
