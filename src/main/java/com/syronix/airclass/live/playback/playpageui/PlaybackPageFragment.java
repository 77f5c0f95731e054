/*
 * Runs one page of lesson playback. It inflates the control layout and wires the play, speed,
 * sign-list, exercise, chat and seek controls to the shared playbackController. It keeps the time
 * labels, seek bar and exercise hint in step with positions that arrive through setSize,
 * onSeekProgress and onSeekPosition. Popup panels report picks back through callbacks that seek,
 * change speed, or show and hide the controls. The question controller is built lazily and shown
 * when playback lands on an exercise. Most methods first pass the call to PatchProxy.proxy and
 * return its result, skipping their own body, when that result is supported.
 */
package com.syronix.airclass.live.playback.playpageui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.media.LiveStatEvents;
import com.baidu.media.LessonLogUtil;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.TaggedLogger;
import com.baidu.media.PlaySpeedPanel;
import com.baidu.media.ToastUtils;
import com.baidu.media.ReplayLayoutPresenter;
import com.baidu.media.LessonStatReporter;
import com.baidu.media.MoreMenuPresenter;
import com.baidu.media.PlayerSurfaceController;
import com.baidu.media.PlaybackPanel;
import com.baidu.media.PlaybackExitGuard;
import com.baidu.media.PlaybackQuestionController;
import com.baidu.media.ActionCallback2;
import com.baidu.media.SignPanelView;
import com.baidu.media.ResultCallback16;
import com.baidu.media.InteractionSummaryView;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.util.playback.PlayProgressManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.playback.base.PlaybackPageBaseFragment;
import com.syronix.airclass.live.playback.widget.PlaybackMathSeekView;
import com.syronix.airclass.live.playback.widget.PlaybackNewSeekView;
import com.syronix.airclass.live.playback.widget.PlaybackSpeedButton;
import com.syronix.airclass.live.playback.widget.PlayerSurfaceStatusLayout;

public class PlaybackPageFragment extends PlaybackPageBaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only in onPause, to log the position saved there.
     */
    private final TaggedLogger logger = new TaggedLogger("PlayBack", true);
    private TextView exerciseTypeView;
    private TextView startTimeButton;
    private PlaySpeedPanel speedHelper;
    private ImageView eyeButton;
    private PlaybackSpeedButton speedButton;
    private TextView answerCardButton;
    /**
     * Cache for createPlayerController, so the layout choice is made once per fragment instance.
     */
    private PlayerSurfaceController playbackHelper;
    private PlaybackQuestionController questionHelper;
    /**
     * Created and started in onCreate. isFinishBlocked asks it whether leaving is blocked, and
     * answers false while it is still null.
     */
    private PlaybackExitGuard playerController2;
    protected ImageView chatButton;
    protected PlaybackNewSeekView seekView;
    /**
     * Sign-list panel. It is created after the title view's click listener that uses it, so that
     * listener depends on clicks arriving only after initControlViews has finished.
     */
    private SignPanelView popupManager;
    /**
     * More-menu presenter. onDestroy sets it back to null, and hideControls null-checks it before
     * use.
     */
    private MoreMenuPresenter eyeView;
    private TextView currentTimeText;
    private TextView durationText;
    private ImageView playButton;
    private InteractionSummaryView menuPanel;
    /**
     * Hint overlay shown during a drag or a seek gesture, and hidden again by onEndChange and
     * onSeekPosition.
     */
    private View seekHintView;

    private TextView totalTimeText;
    private TextView seekTimeText;
    /**
     * Decides in prepareMedia between playing the cached video and a fresh load. It starts as
     * true.
     */
    private boolean useCache = true;

    /**
     * When PatchProxy returns a supported result, that object is returned in place of a new
     * fragment. Otherwise args become the fragment arguments, which Android restores when it
     * recreates the fragment.
     */
    public static PlaybackPageFragment newInstance(Bundle args) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 19005,
                new Class[]{Bundle.class}, PlaybackPageFragment.class);
        if (proxyResult.isSupported) {
            return (PlaybackPageFragment) proxyResult.result;
        }

        PlaybackPageFragment fragment = new PlaybackPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reached from the interaction summary panel's action listener. It restarts media either as
     * cached playback or as a full load through playbackController.
     */
    private void prepareMedia() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (useCache) {
            playbackController.playCachedVideo();
        } else {
            playbackController.load();
        }
    }

    @Override
    public void attachToContainer(ViewGroup group) {
        if (PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 19006, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        View.inflate(getContext(), 2131559357, group);
    }

    @Override
    public PlayerSurfaceController createPlayerController() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19007, new Class[0], PlayerSurfaceController.class);
        if (proxyResult.isSupported) {
            return (PlayerSurfaceController) proxyResult.result;
        }

        if (playbackHelper == null) {
            if (playbackParams.playbackInfo.is3Screen) {
                playbackHelper = new ReplayLayoutPresenter(this, playbackParams);
            } else {
                playbackHelper = new PlaybackPanel(this, playbackParams);
            }
        }
        return playbackHelper;
    }

    /**
     * Called from onCreate after super. It builds the exit guard for this lesson and course and
     * starts it, and from then on isFinishBlocked can answer from it.
     */
    private void initController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19027, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        playerController2 = new PlaybackExitGuard(getActivity(), playbackParams.lessonId, playbackParams.courseId, true);
        playerController2.start();
    }

    /**
     * Creates the question controller once, bound to playbackController, the params and the
     * activity's isBizLine flag, and reuses it on later calls. onPageReady and setSize call it
     * before each use.
     */
    public void ensureQuestionHelper() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19023, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (questionHelper == null) {
            questionHelper = new PlaybackQuestionController(playbackController, playbackParams, getPlaybackActivity().isBizLine);
        }
    }

    @Override
    public void onPageReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ensureQuestionHelper();
        if (questionHelper != null) {
            questionHelper.submitLiveTestSuccess();
        }
    }

    /**
     * Formats time once per label with LessonLogUtil.formatTime, so the seek hint and the
     * current-time label always show the same value.
     */
    public void updateTimeText(int time) {
        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 19009, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        seekTimeText.setText(LessonLogUtil.formatTime(time));
        currentTimeText.setText(LessonLogUtil.formatTime(time));
    }

    @Override
    public void initControlViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initControlViews();

        playButton = (ImageView) findViewById(R.id.play_button);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19032, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The stat event reflects the state before the click: pause if it was playing,
                // continue otherwise. Both cases then call playbackController.replay and mark the
                // interaction time.
                if (seekController.isPlaying()) {
                    LessonLogUtil.logEvent(LiveStatEvents.replayPauseEntry, playbackParams);
                } else {
                    LessonLogUtil.logEvent(LiveStatEvents.replayContinuePlayEntry, playbackParams);
                }
                playbackController.replay();
                recordInteractionTime();
            }
        });

        // The field names and view ids do not line up: durationText is bound to keyTitle and
        // totalTimeText to duration_text. setPlaceholderRes writes the same duration into both.
        durationText = (TextView) findViewById(R.id.keyTitle);
        totalTimeText = (TextView) findViewById(R.id.duration_text);
        seekTimeText = (TextView) findViewById(R.id.seek_hint_tv);
        currentTimeText = (TextView) findViewById(R.id.currentTime);
        currentTimeText.setTextColor(getResources().getColor(R.color.live_playback_subtitle_current_text_color));

        eyeButton = (ImageView) findViewById(R.id.eyeButton);

        // Opening the more menu hides the control bar first, so the menu is not drawn over the
        // controls.
        eyeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19046, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LessonLogUtil.logEvent(LiveStatEvents.replayMoreEntry, playbackParams);
                hideControls();
                eyeView.showMoreButton();
            }
        });

        eyeView = new MoreMenuPresenter(getPlaybackActivity(), new ResultCallback16<String>() {

            @Override
            public void callback(String tag) {
                if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 19048, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onEyeMenuAction(tag);
            }

            public void onEyeMenuAction(String tag) {
                if (PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 19047, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tags are matched exactly. EYE_VIEW_CLOSE hides the controls, VIEW_COLE shows
                // them again, and any other tag is ignored.
                if (tag.equals("EYE_VIEW_CLOSE")) {
                    hideControls();
                } else  if (tag.equals("VIEW_COLE")) {
                    showControls();
                }

            }
        }, playbackParams);

        // The sign-list entry in the title view is visible only when signSwitch is on.
        getTitleView().setVisibility(playbackParams.signSwitch ? View.VISIBLE : View.GONE);
        getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19049, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // With no network, the click only shows a toast, and the panel and controls stay
                // as they are.
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.showShortResToast(R.string.network_boom);
                    return;
                }
                // Toggles the sign panel. The stat event is logged only when opening, and the
                // controls are hidden in both cases.
                if (popupManager.isShowing()) {
                    popupManager.hide();
                } else {
                    LessonLogUtil.logEvent(LiveStatEvents.replayMarkListEntry, playbackParams);
                    popupManager.show();
                }
                hideControls();
            }
        });
        // The sign panel, speed panel and interaction summary panel all use the same popupView
        // frame as their host.
        popupManager = new SignPanelView(getActivity(), (FrameLayout) findViewById(R.id.popupView), playbackParams);
        popupManager.setSelectCallback(new ResultCallback16<Integer>() {

            @Override
            public void callback(Integer selectInfo) {
                if (PatchProxy.proxy(new Object[]{selectInfo}, this, changeQuickRedirect, false, 19051, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSeekSelected(selectInfo);
            }

            public void onSeekSelected(Integer selectInfo) {
                if (PatchProxy.proxy(new Object[]{selectInfo}, this, changeQuickRedirect, false, 19050, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A picked sign entry seeks playback straight to the position it reports.
                playbackController.seekTo(selectInfo);
            }
        });
        // Dismissing the sign panel brings the controls back, which pairs with the hideControls
        // call made when it opened.
        popupManager.setDismissCallback(new ActionCallback2() {
            @Override
            public void call() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19052, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showControls();
            }
        });

        popupManager.setPanelListener(new SignPanelView.SignPanelListener() {

        });

        // Speed picker. It is opened and closed by the speedButton callback near the end of this
        // method.
        speedHelper = new PlaySpeedPanel(getActivity(), (FrameLayout) findViewById(R.id.popupView), playbackParams);
        speedHelper.setSpeedCallback(new ResultCallback16<Float>() {
            @Override
            public void callback(Float aFloat) {
                if (PatchProxy.proxy(new Object[]{aFloat}, this, changeQuickRedirect, false, 19055, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSpeedSelected(aFloat);
            }

            public void onSpeedSelected(Float selectInfo) {
                if (PatchProxy.proxy(new Object[]{selectInfo}, this, changeQuickRedirect, false, 19054, new Class[]{Float.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any exception in the steps below is only logged, and the steps after the failing
                // one are skipped. For example, picking 1.5 sets the button text to "1.5X" and
                // then sets the player speed to 1.5.
                try {
                    LessonStatReporter.reportWithIds("KZ_N4_18_2");
                    speedButton.updateSpeedText(selectInfo + "X");
                    LessonLogUtil.log("选择播放倍速：" + selectInfo);
                    playbackController.setSpeed(selectInfo);
                    recordInteractionTime();
                } catch (Exception e) {
                    LessonLogUtil.log("选择播放倍速异常：" + e.toString());
                    e.printStackTrace();
                }
            }
        });

        // Exercise list panel opened by answerCardButton. Picks seek playback, and submitting
        // brings the controls back.
        menuPanel = new InteractionSummaryView(getPlaybackActivity(), (FrameLayout) findViewById(R.id.popupView), playbackParams);
        menuPanel.setItemClickCallback(new ResultCallback16<Integer>() {

            @Override
            public void callback(Integer selectInfo) {
                if (PatchProxy.proxy(new Object[]{selectInfo}, this, changeQuickRedirect, false, 19057, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSeekSelected(selectInfo);
            }

            public void onSeekSelected(Integer selectInfo) {
                if (PatchProxy.proxy(new Object[]{selectInfo}, this, changeQuickRedirect, false, 19056, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                playbackController.seekTo(selectInfo);
            }
        });
        menuPanel.setSubmitCallback(new ActionCallback2() {
            @Override
            public void call() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19033, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showControls();
            }
        });

        // The panel's action restarts media through prepareMedia, which picks cached playback or a
        // fresh load.
        menuPanel.setActionListener(new InteractionSummaryView.ActionListener() {
            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19034, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                prepareMedia();
            }
        });

        startTimeButton = (TextView) findViewById(R.id.start_tv);
        answerCardButton = (TextView) findViewById(R.id.answerCardButton);

        // Visible only when otherExercises has entries, but the unconditional GONE set further
        // down leaves it hidden once this method returns.
        answerCardButton.setVisibility(playbackParams.otherExercises.size() > 0 ? View.VISIBLE : View.GONE);
        startTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19035, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LessonLogUtil.logEvent(LiveStatEvents.replayTangtangTestEntry, playbackParams);
                // Jumps to the special exercise's start time, cast to int before seeking.
                playbackController.seekTo((int) playbackParams.specialExercise.startTime);
            }
        });
        answerCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19036, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Same network gate as the sign list: with no connection, only a toast is shown.
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.showShortResToast(R.string.network_boom);
                    return;
                }
                LessonLogUtil.logEvent(LiveStatEvents.replayInteractiveQuestionEntry, playbackParams);
                // Toggles the exercise panel, filling it from otherExercises when opening, and
                // hides the controls either way.
                if (menuPanel.isShowing()) {
                    menuPanel.hide();
                } else {
                    menuPanel.showExercises(playbackParams.otherExercises);
                }
                hideControls();
            }
        });

        answerCardButton.setVisibility(View.GONE);

        seekHintView = findViewById(R.id.seek_hint_fl);
        exerciseTypeView = (TextView) findViewById(R.id.exercise_type);

        seekView = (PlaybackNewSeekView) findViewById(R.id.seek);
        // The bar takes the teaching type and the exercise list, which it uses to draw question
        // items along its length.
        seekView.setType(playbackParams.teachingType);

        seekView.setQuestionItems(playbackParams.exerciseList);
        seekView.setOnSeekListener(new PlaybackMathSeekView.SeekChangeListener() {
            // Progress at the start of the current drag, set by onStartChange. onChangeProgress
            // and onEndChange compare against it to tell forward from backward.
            float startProgress;

            @Override
            public int progressToSeconds(float progressf) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{progressf}, this, changeQuickRedirect, false, 19039, new Class[]{Float.TYPE}, Integer.TYPE);
                if (proxyResult.isSupported) {
                    return (Integer) proxyResult.result;
                }

                return (int) (playbackController.getDuration() * progressf);
            }

            @Override
            public void onChangeProgress(float progress) {
                if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 19037, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                int time = (int) (playbackController.getDuration() * progress);
                seekTimeText.setText(LessonLogUtil.formatTime(time));
                seekHintView.setVisibility(View.VISIBLE);
                updateTimeText((int) (playbackController.getDuration() * progress));

                // findExerciseAt returns null when no exercise covers time, and that case is
                // handled before the type name is read.
                Videomap.ExerciseNewListItem q = LessonLogUtil.findExerciseAt(playbackParams.exerciseList, time);
                if (q == null) {
                    exerciseTypeView.setText("");
                    exerciseTypeView.setBackgroundResource(progress > startProgress ? R.drawable.seek_fast_hint_bg : R.drawable.seek_back_hint_bg);
                } else {
                    if (TextUtils.isEmpty(q.exerciseTypeName)) {
                        exerciseTypeView.setText("");
                        exerciseTypeView.setBackgroundResource(progress > startProgress ? R.drawable.seek_fast_hint_bg : R.drawable.seek_back_hint_bg);
                    } else {
                        exerciseTypeView.setBackground(null);
                        exerciseTypeView.setText(q.exerciseTypeName);
                    }
                }
                recordInteractionTime();
            }

            @Override
            public void onEndChange(float progress) {
                if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 19038, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                int seekPos = (int) (playbackController.getDuration() * progress);
                seekHintView.setVisibility(View.GONE);
                updateTimeText(seekPos);
                playbackController.seekTo(seekPos);
                String slideType = progress - startProgress > 0.0f ? "right" : "left";
                LessonLogUtil.logEvent(LiveStatEvents.replayPageDragLongPress, playbackParams, "slideType", slideType);
            }

            @Override
            public void onStartChange(float progress) {
                startProgress = progress;
            }
        });
        chatButton = (ImageView) findViewById(R.id.textInput);
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19040, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LessonLogUtil.log("点击聊天按钮");
                // After the release call, the icon and event depend on isShowing. When showing, it
                // sets the unfold icon and logs exit-fullscreen. Otherwise it sets the fold icon
                // and logs enter-fullscreen. refreshPlayerScene then applies the new scene.
                playerController.release();
                if (playerController.isShowing()) {
                    LessonLogUtil.logEvent(LiveStatEvents.replayExitFullscreenEntry, playbackParams);
                    chatButton.setImageDrawable(getResources().getDrawable(R.drawable.unfold_icon));
                } else {
                    LessonLogUtil.logEvent(LiveStatEvents.replayFullscreenEntry, playbackParams);
                    chatButton.setImageDrawable(getResources().getDrawable(R.drawable.fold_icon));
                }
                refreshPlayerScene();
                recordInteractionTime();
            }
        });
        // Shown when messages are on or the layout is is3Screen. INVISIBLE, unlike GONE, keeps the
        // button's space in the layout.
        if (playbackParams.msgShow || playbackParams.playbackInfo.is3Screen) {
            chatButton.setVisibility(View.VISIBLE);
        } else {
            chatButton.setVisibility(View.INVISIBLE);
        }

        // Shown only when LiveCommonHelper.isQaOrDebug is true. Its click just forwards to
        // speedButton.performClick.
        findViewById(R.id.changeScreenView).setVisibility(LiveCommonHelper.isQaOrDebug() ? View.VISIBLE : View.GONE);

        findViewById(R.id.changeScreenView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19041, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                speedButton.performClick();
                recordInteractionTime();
            }
        });
        speedButton = (PlaybackSpeedButton) findViewById(R.id.changeScreenImageView);
        // The speed button's callback toggles the speed panel, logging only when opening, and
        // hides the controls in both cases.
        speedButton.setSpeedPressed(new ResultCallback16<Float>() {
            @Override
            public void callback(Float aFloat) {
                if (PatchProxy.proxy(new Object[]{aFloat}, this, changeQuickRedirect, false, 19043, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onSpeedPressed(aFloat);
            }

            public void onSpeedPressed(Float speed) {
                if (PatchProxy.proxy(new Object[]{speed}, this, changeQuickRedirect, false, 19042, new Class[]{Float.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (speedHelper.isShowing()) {
                    speedHelper.hide();
                } else {
                    LessonLogUtil.logEvent(LiveStatEvents.replaySpeedSwitchEntry, playbackParams);
                    speedHelper.show();
                }
                hideControls();
            }
        });
    }

    @Override
    public void onSeekProgress(int delta) {
        if (PatchProxy.proxy(new Object[]{delta}, this, changeQuickRedirect, false, 19021, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSeekProgress(delta);
        int currentPos = seekController.getCurrentPosition();
        int posAfterSeek = seekController.clampPosition(currentPos + delta);
        Videomap.ExerciseNewListItem q = LessonLogUtil.findExerciseAt(playbackParams.exerciseList, posAfterSeek);
        // Only currentTimeText is updated here, not the seek hint text that updateTimeText also
        // sets.
        currentTimeText.setText(LessonLogUtil.formatTime(posAfterSeek));
        seekHintView.setVisibility(View.VISIBLE);
        if (q == null) {
            exerciseTypeView.setText("");
            exerciseTypeView.setBackgroundResource(delta > 0 ? R.drawable.seek_fast_hint_bg : R.drawable.seek_back_hint_bg);
        } else if (TextUtils.isEmpty(q.exerciseTypeName)) {
            exerciseTypeView.setText("");
            exerciseTypeView.setBackgroundResource(delta > 0 ? R.drawable.seek_fast_hint_bg : R.drawable.seek_back_hint_bg);
        } else {
            exerciseTypeView.setText(q.exerciseTypeName);
            exerciseTypeView.setBackground(null);
        }
        // The bar is left alone while the duration is still zero. It is then marked as seeking
        // until onSeekPosition clears it.
        if (playbackController.getDuration() != 0) {
            seekView.setProgress(playbackController.getProgressPercent(delta));
        }
        seekView.setSeekStatus(true);
    }

    @Override
    public void setSize(int current, int total) {
        if (PatchProxy.proxy(new Object[]{current, total}, this, changeQuickRedirect, false, 19019, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setSize(current, total);
        // Playback ticks update the bar and labels only while neither the bar nor the seek
        // listener is being touched, so they do not fight the user's drag.
        if (!seekView.isDragging() && !seekListener.isTouching()) {
            // Progress here is on a 0 to 1000 scale. For example, current 90 and total 360 give 90
            // * 1000 / 360 = 250. A total of zero throws ArithmeticException, and the multiply
            // runs in long before the divide.
            int p = (int) (current * 1000L / total);
            seekView.setProgress(p);

            updateTimeText(current);
        }
        // A hidden control bar also closes any question card popup attached to the bar.
        if (controlBar.getVisibility() == View.GONE) {
            seekView.dismissQuestionCardPopupWindow();
        }
        // Seek points are initialised on every call once the bar has a measured width. A width of
        // zero means layout has not happened yet, so a later call does the work.
        if (playbackParams.hasExercises) {
            int seekViewWidth = seekView.getmSeekBar().getMeasuredWidth();
            if (seekViewWidth > 0) {
                seekView.initSeekPointView(seekViewWidth,
                        total,
                        new ResultCallback16<Integer>() {
                            @Override
                            public void callback(Integer selectInfo) {
                                if (PatchProxy.proxy(new Object[]{selectInfo}, this, changeQuickRedirect, false, 19045, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                onSeekSelected(selectInfo);
                            }

                            public void onSeekSelected(Integer selectInfo) {
                                if (PatchProxy.proxy(new Object[]{selectInfo}, this, changeQuickRedirect, false, 19044, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                playbackController.seekTo(selectInfo);
                            }
                        });
            }

            // Questions are offered only when the surface is not loading. exercise can be null
            // when no exercise covers current, and it is passed to showQuestion as is.
            if (surfaceStatusLayout.getStatus() != PlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_LOADING) {
                Videomap.ExerciseNewListItem exercise = LessonLogUtil.findExerciseAt(playbackParams.exerciseList, current);
                ensureQuestionHelper();
                if (questionHelper != null) {
                    questionHelper.showQuestion(exercise);
                }
            }
        }
    }

    @Override
    public void onSeekPosition(int posAfterSeek) {
        if (PatchProxy.proxy(new Object[]{posAfterSeek}, this, changeQuickRedirect, false, 19022, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSeekPosition(posAfterSeek);
        seekHintView.setVisibility(View.GONE);
        seekView.setSeekStatus(false);
    }

    @Override
    public void setPlaceholderRes(int duration) {
        if (PatchProxy.proxy(new Object[]{duration}, this, changeQuickRedirect, false, 19015, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setPlaceholderRes(duration);
        totalTimeText.setText(LessonLogUtil.formatTime(duration));
        durationText.setText(LessonLogUtil.formatTime(duration));
    }

    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19018, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        playButton.setImageResource(R.drawable.ic_playback_play);
        recordInteractionTime();
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        playButton.setImageResource(R.drawable.ic_playback_pause);
    }

    @Override
    public void showControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19011, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showControls();
        if (getActivity() != null && playbackParams.signSwitch) {
            if (tipView != null) {
                tipView.showNewSignGuide(titleView);
            }
        }
    }

    @Override
    public void hideControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.hideControls();
        if (eyeView != null && eyeView.isEyeProtectOn()) {
            eyeView.setEyeProtect(true);
        }
        seekView.dismissQuestionCardPopupWindow();

    }

    @Override
    public void showPlaceholder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19016, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        boolean hasNextPage = false;
        int currentIndex = 0;
        try {
            currentIndex = getPlaybackActivity().playbackInfos.lastIndexOf(getPlaybackActivity().currentPlaybackInfo);
            hasNextPage = currentIndex < getPlaybackActivity().getPlaybackCount() - 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Move on to the next page if there is one, otherwise rewind and drop the saved progress
        if (hasNextPage) {
            getPlaybackActivity().currentPlaybackInfo = getPlaybackActivity().playbackInfos.get(currentIndex + 1);
            getPlaybackActivity().loadVideoUrl();
        } else {
            // With no next page, the labels and bar go back to zero and the saved progress for
            // this lesson and play type is deleted.
            updateTimeText(0);
            seekView.setProgress(0);
            PlayProgressManager.delPlayProgress(playbackParams.lessonId, playbackParams.playType);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19012, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        initController();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (eyeView != null) {
            eyeView.release();
            eyeView = null;
        }
        if (questionHelper != null) {
            questionHelper.exitQuestion();
            questionHelper = null;
        }
        if (popupManager != null) {
            popupManager.release();
            popupManager = null;
        }
        if (seekView != null) {
            seekView.clearResource();
        }
        if (speedButton != null) {
            speedButton.clearResource();
            speedButton = null;
        }
    }

    @Override
    public void handleWebReturn(final HybridWebView.ReturnCallback callback, int buttonID) {
        if (PatchProxy.proxy(new Object[]{callback, buttonID}, this, changeQuickRedirect, false, 19026, new Class[]{HybridWebView.ReturnCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getPlaybackActivity().isBizLine) {
            buttonID = 3;
        }
        questionHelper.takeSnapshot(callback, buttonID);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19013, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (seekController != null) {
            pageIndex = seekController.getCurrentPosition();
            logger.error("PlaybackPageFragment", "onPause mLastPlayPosition " + pageIndex);
        }
    }

    @Override
    public boolean isFinishBlocked() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19029, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        return playerController2 != null && playerController2.isBlocked();
    }
}
