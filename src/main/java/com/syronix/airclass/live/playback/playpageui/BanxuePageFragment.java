/*
 * Runs the video playback page for a companion-study lesson on top of PlaybackPageBaseFragment.
 * The base class supplies playbackParams, playbackController, seekController and the other shared
 * views. onCreate starts an exit guard, and initControlViews wires the footer, the more menu, the
 * question summary panel and a seek bar that carries exercise markers. Progress callbacks
 * (setSize, onSeekProgress) then keep the seek bar, the time text and the on-screen question in
 * step with the player. When playbackParams.currentPosition is negative, a countdown holds
 * playback back before it starts. When an item ends, showPlaceholder moves on to the next playback
 * item or resets the page. initControlViews must run before the progress and hide callbacks,
 * because they use seekView without a null check.
 */
package com.syronix.airclass.live.playback.playpageui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.media.ActionCallback2;
import com.baidu.media.GestureController;
import com.baidu.media.InteractionSummaryView;
import com.baidu.media.LessonLogUtil;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.LivePlayerController;
import com.baidu.media.MoreMenuPresenter;
import com.baidu.media.PlaybackPanel;
import com.baidu.media.PlaybackExitGuard;
import com.baidu.media.PlaybackQuestionController;
import com.baidu.media.PlayerSurfaceController;
import com.baidu.media.ReplayLayoutPresenter;
import com.baidu.media.ResultCallback16;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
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
import com.syronix.airclass.live.playback.widget.PlayerSurfaceStatusLayout;
import com.syronix.arc.log.ArcDebugLog;

/**
 * @fileoverview 伴学业务的视频播放fragment
 */
public class BanxuePageFragment extends PlaybackPageBaseFragment {
    /**
     * Most methods below, including those of each anonymous class, first pass their arguments to
     * PatchProxy.proxy with this field and a distinct method number. When the result reports
     * isSupported, the method returns at once, with the proxy's result for non-void methods, and
     * its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 日志
     */
    private final TaggedLogger logger = new TaggedLogger("Banxue", true);
    /**
     * 控制条
     */
    protected PlaybackNewSeekView seekView;

    /**
     * Created and started in onCreate through initPlayController. isFinishBlocked asks it whether
     * leaving the page is blocked, and answers false while it is still null.
     */
    private PlaybackExitGuard playController;
    /**
     * 更多菜单
     */
    private MoreMenuPresenter tipPanel;
    /**
     * 题目展示和提交
     */
    private PlaybackQuestionController exercisePresenter;
    /**
     * 全屏和正常模式的切换
     */
    protected ImageView chatButton;
    /**
     * 题目概要
     */
    private InteractionSummaryView cardController;
    /** 展示当前时间 */
    private TextView timeText;
    /** 展示当前时长 */
    private TextView durationText;
    /**
     * Cached by createPlayerController, so the first choice between the three-screen and normal
     * layouts holds for the fragment's life.
     */
    private PlayerSurfaceController surfaceController;
    /** 更多按钮 */
    private ImageView closeButton;
    /** 伴学题目 */
    private TextView seekToStartText;
    /**
     * Toggles the question summary panel for playbackParams.otherExercises.
     */
    private TextView questionCardButton;
    /**
     * Chooses playCachedVideo over load in loadPlayer. It starts true, and no line in this class
     * assigns it again.
     */
    private boolean preloadEnabled = true;
    /** 等待播放的倒计时 */
    private CountDownTimer countDownTimer;

    @Override
    public void attachToContainer(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 18958, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // View.inflate with a non-null root attaches the inflated page layout directly to
        // container.
        View.inflate(getContext(), R.layout.ic_banxue_papge_view, container);
    }

    @Override
    public void initControlViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18963, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Base controls are initialised before this page's own views and listeners are bound.
        super.initControlViews();

        timeText = (TextView) findViewById(R.id.a_i_l_live_play_time);
        durationText = (TextView) findViewById(R.id.a_i_l_live_play_duration);

        closeButton = (ImageView) findViewById(R.id.a_i_l_static_live_page_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18993, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Despite the field name, a tap on this button logs the more-menu entry, hides the
                // controls and opens the more panel.
                LessonLogUtil.logEvent(LiveStatEvents.replayMoreEntry, playbackParams);
                hideControls();
                tipPanel.showMoreButton();
            }
        });

        // The menu reports actions as strings. EYE_VIEW_CLOSE hides the controls, VIEW_COLE shows
        // them again, and any other string is ignored.
        tipPanel = new MoreMenuPresenter(getPlaybackActivity(), new ResultCallback16<String>(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 18995, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onMenuAction(message);
            }

            public void onMenuAction(String action) {
                if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 18994, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (action.equals("EYE_VIEW_CLOSE")) {
                    hideControls();
                } else if (action.equals("VIEW_COLE")) {
                    showControls();
                }
            }
        }, playbackParams);

        // The summary panel lives in the question-panel frame. Tapping an item seeks the player to
        // the Integer that item reports. Submitting shows the controls again, and the panel's
        // action button runs loadPlayer.
        cardController = new InteractionSummaryView(getPlaybackActivity(),
                (FrameLayout)findViewById(R.id.a_i_l_live_playback_question_panel),
                playbackParams);
        cardController.setItemClickCallback(new ResultCallback16<Integer>(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Integer message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 18997, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                seekTo(message);
            }

            public void seekTo(Integer position){
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 18996, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                playbackController.seekTo(position);
            }
        });
        cardController.setSubmitCallback(new ActionCallback2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18998, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                showControls();
            }
        });
        cardController.setActionListener(new InteractionSummaryView.ActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18999, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                loadPlayer();
            }
        });

        seekToStartText = (TextView) findViewById(R.id.a_i_l_live_play_footer_title);
        questionCardButton = (TextView) findViewById(R.id.a_i_l_live_play_footer_question_ico);

        seekToStartText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19000, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LessonLogUtil.logEvent(LiveStatEvents.replayTangtangTestEntry, playbackParams);

                // The special exercise's startTime is cast to int before seeking, so any
                // fractional part is dropped.
                playbackController.seekTo((int)playbackParams.specialExercise.startTime);
            }
        });

        questionCardButton.setVisibility(playbackParams.otherExercises.size() > 0 ? View.VISIBLE : View.GONE);

        // Without a network connection, this listener only shows a toast and returns, so no event
        // is logged and the panel is not touched. Otherwise it toggles the panel between hidden
        // and listing otherExercises, then hides the controls in either case.
        questionCardButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19001, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.showShortResToast(R.string.ic_replay_no_net_tip);
                    return;
                }
                LessonLogUtil.logEvent(LiveStatEvents.replayInteractiveQuestionEntry, playbackParams);

                if (cardController.isShowing()) {
                    cardController.hide();
                } else {
                    cardController.showExercises(playbackParams.otherExercises);
                }
                hideControls();
            }
        });
        questionCardButton.setVisibility(View.GONE);

        // The seek bar gets the teaching type and the full exercise list, so it can mark exercise
        // positions.
        seekView = (PlaybackNewSeekView) findViewById(R.id.item_seek_view);
        seekView.setType(playbackParams.teachingType);
        seekView.setQuestionItems(playbackParams.exerciseList);
        seekView.setOnSeekListener(new PlaybackMathSeekView.SeekChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Holds the progress at the start of a drag, so that onEndChange can tell the drag
            // direction.
            float startProgress;
            @Override
            public void onStartChange(float progress) {
                startProgress = progress;
            }

            @Override
            public void onChangeProgress(float progress) {
                if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 19002, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Progress is scaled by the player's duration and truncated. For example, progress
                // 0.25 with a duration of 600 gives 150. During a drag only the time text changes,
                // and the player is not moved.
                final int seconds = (int)(playbackController.getDuration() * progress);
                Log.e("Banxue", "onChangeProgress() ===> progress = " + progress + ", seconds = " + seconds);
                updateTimeText(seconds);
            }

            @Override
            public void onEndChange(float progress) {
                if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 19003, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                final int seconds = (int)(playbackController.getDuration() * progress);
                updateTimeText(seconds);
                // The player seeks only once the drag ends, to the same duration-times-progress
                // value that progressToSeconds also returns.
                playbackController.seekTo(seconds);

                // A drag that ends exactly where it started counts as left, because only a
                // positive difference gives right.
                String slideType = progress - startProgress > 0 ? "right" : "left";
                LessonLogUtil.logEvent(LiveStatEvents.replayPageDragLongPress, playbackParams, "slideType", slideType);
            }

            @Override
            public int progressToSeconds(float progress) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 19004, new Class[]{Float.TYPE}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                return (int)(playbackController.getDuration() * progress);
            }
        });

        chatButton = (ImageView) findViewById(R.id.a_i_l_live_playback_chat_switch);
        chatButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18988, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LessonLogUtil.logMessage("点击聊天按钮");
                playerController.release();
                // The logged event and the icon follow isShowing() as read after release(). When
                // it is showing, exit-fullscreen is logged and the shrink icon is set; otherwise
                // fullscreen is logged and the chat icon is set. The scene is refreshed after
                // that, and the tap counts as an interaction.
                if (playerController.isShowing()) {
                    LessonLogUtil.logEvent(LiveStatEvents.replayExitFullscreenEntry, playbackParams);
                    chatButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_chat_shrink_icon));
                }
                else {
                    LessonLogUtil.logEvent(LiveStatEvents.replayFullscreenEntry, playbackParams);
                    chatButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_chat_icon));
                }
                refreshPlayerScene();

                recordInteractionTime();
            }
        });
        // INVISIBLE rather than GONE keeps the button's space in the layout when chat is off.
        if (playbackParams.msgShow || playbackParams.playbackInfo.is3Screen) {
            chatButton.setVisibility(View.VISIBLE);
        } else {
            chatButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isFinishBlocked(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18982, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return playController != null && playController.isBlocked();
    }

    @Override
    public PlayerSurfaceController createPlayerController(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18959, new Class[0], PlayerSurfaceController.class);
        if (result.isSupported) {
            return (PlayerSurfaceController) result.result;
        }
        // Later calls return the cached controller even if playbackParams changes afterwards.
        if (surfaceController != null) {
            return surfaceController;
        }
        // Three-screen playback gets a ReplayLayoutPresenter, and all other playback gets a
        // PlaybackPanel.
        if (playbackParams.playbackInfo.is3Screen) {
            surfaceController = new ReplayLayoutPresenter(this, playbackParams);
        } else {
            surfaceController = new PlaybackPanel(this, playbackParams);
        }
        return surfaceController;
    }

    public void ensureExercisePresenter(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18976, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Built lazily and only once. This needs playbackController and a playback activity to
        // exist, because the presenter takes both the controller and the activity's isBizLine
        // flag.
        if (exercisePresenter == null) {
            exercisePresenter = new PlaybackQuestionController(playbackController, playbackParams, getPlaybackActivity().isBizLine);
        }
    }

    @Override
    public void onPageReady(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ensureExercisePresenter();
        // This null check matters when the patch guard cut ensureExercisePresenter short and left
        // the presenter unset.
        if (exercisePresenter != null) {
            exercisePresenter.submitLiveTestSuccess();
        }
    }

    @Override
    public void setSize(final int position, int duration) {
        if (PatchProxy.proxy(new Object[]{position, duration}, this, changeQuickRedirect, false, 18972, new Class[]{int.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base update runs even when playbackParams is null. Only this page's own seek bar,
        // text and question updates are skipped in that case.
        super.setSize(position, duration);
        if (playbackParams == null) {
            return;
        }

        // Integer division into a 0–1000 scale: position 30 of duration 120 gives 30 * 1000 / 120
        // = 250. duration must be non-zero. position * 1000 is computed in long.
        seekView.setProgress((int) (position * 1000L / duration));

        updateTimeText(position);

        // When the control bar is GONE, any open question-card popup on the seek bar is closed, so
        // it does not float without its bar.
        if (controlBar.getVisibility() == View.GONE) {
            seekView.dismissQuestionCardPopupWindow();
        }

        if (playbackParams.hasExercises) {
            // A width of 0 means the seek bar has not been measured yet, so no exercise points are
            // laid out on this call. The points come from the bar width and the duration, and
            // tapping one seeks to the Integer it reports.
            final int width = seekView.getmSeekBar().getMeasuredWidth();
            if (width > 0) {
                seekView.initSeekPointView(width, duration, new ResultCallback16<Integer>(){
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Integer message) {
                        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 18992, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        seekTo(message);
                    }

                    public void seekTo(Integer position){
                        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 18991, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        playbackController.seekTo(position);
                    }
                });
            }
            // The question at the current position is looked up and handed to the presenter on
            // every progress update, except while the surface shows its loading status.
            if (surfaceStatusLayout.getStatus() != PlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_LOADING) {
                Videomap.ExerciseNewListItem item = LessonLogUtil.findExerciseAt(playbackParams.exerciseList, position);
                ensureExercisePresenter();
                if (exercisePresenter != null) {
                    exercisePresenter.showQuestion(item);
                }
            }
        }
    }

    @Override
    public void setPlaceholderRes(int seconds) {
        if (PatchProxy.proxy(new Object[]{seconds}, this, changeQuickRedirect, false, 18969, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setPlaceholderRes(seconds);

        // A negative currentPosition means playback must wait. The player is paused, and a
        // countdown of its absolute value starts. For example, -30 gives a 30-second wait, and the
        // duration text is only set when the countdown finishes. Otherwise the duration text is
        // set at once.
        if (playbackParams != null && playbackParams.currentPosition < 0) {
            seekController.pause();
            startCountdown(Math.abs(playbackParams.currentPosition), seconds);
        } else {
            if (durationText != null) {
                durationText.setText(LessonLogUtil.formatTime(seconds));
            }
        }
    }

    private void startCountdown(int seconds, final int position) {
        if (PatchProxy.proxy(new Object[]{seconds, position}, this, changeQuickRedirect, false, 18968, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // seconds * 1000 is int arithmetic, so the wait stays exact only up to about 2,147,483
        // seconds. The timer is kept in a field so that onDestroy can cancel it.
        countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long l) {
                if (PatchProxy.proxy(new Object[]{new Long(l)}, this, changeQuickRedirect, false, 18989, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Ticks only write a debug log. All work happens in onFinish.
                ArcDebugLog.d("PlayPresenter", "millisUntilFinished = " + l);
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18990, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ArcDebugLog.d("PlayPresenter", "onFinish() 倒计时完毕");
                // onFinish resumes play only while seekController still exists. It then shows the
                // value passed as position, which setPlaceholderRes supplies from its seconds
                // argument, as the duration text.
                if (seekController != null) {
                    logger.error("playback", "onResume ## isOpenTv start seek position");
                    seekController.play();
                    if (durationText != null) {
                        durationText.setText(LessonLogUtil.formatTime(position));
                    }
                }
            }
        }.start();
    }

    public void updateTimeText(final int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 18961, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("Banxue", "updateTimeShow() ====> position = " + position);
        // The formatted time is placed into the play-time string resource, so that resource's
        // format decides the surrounding text.
        timeText.setText(String.format(getResources().getString(R.string.a_i_l_live_single_play_time), LessonLogUtil.formatTime(position)));
    }

    @Override
    public void showControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showControls();
        // The sign-in guide is anchored to titleView. It is shown only while the fragment is
        // attached to an activity, signSwitch is on and tipView exists.
        if (getActivity() != null && playbackParams.signSwitch && tipView != null) {
            tipView.showNewSignGuide(titleView);
        }
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 18962, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initView(inflater, container, savedInstanceState);
        // Base view setup always runs. After it, a null playbackParams or a playType of 0 ends
        // here and leaves the base touch handling in place.
        if (playbackParams == null) {
            logger.error("Banxue", "initView failured，mData == null");
            return;
        }
        if (playbackParams.playType == 0) {
            logger.error("Banxue", "非伴学业务执行之前的initView逻辑");
            return;
        }
        logger.error("Banxue", "伴学业务执行新的initView逻辑");
        // The old touch listener is cleared, then replaced by a GestureController stored in
        // seekListener, so gestures on touchArea drive this page's seek callbacks.
        if (touchArea != null) {
            touchArea.setOnTouchListener(null);
            seekListener = new GestureController(getActivity(), new GestureController.GestureListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean seekTo(int time) {
                    // Returns false on every call.
                    return false;
                }

                @Override
                public void change(int time) {
                    if (PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 18985, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSeekProgress(time);
                }

                @Override
                public int toTimeMillis(int time) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 18987, new Class[]{Integer.TYPE}, Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    LivePlayerController player = seekController;
                    // Returns the current position plus the gesture offset, clamped by the player.
                    // Drag updates go to onSeekProgress, and tap toggles go to onControlsToggled.
                    return player.clampPosition(player.getCurrentPosition() + time);
                }

                @Override
                public void onClick(boolean showControls) {
                    if (PatchProxy.proxy(new Object[]{new Byte(showControls ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 18986, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    onControlsToggled(showControls);
                }
            });
            touchArea.setOnTouchListener(seekListener);
        }
    }

    @Override
    public void onSeekPosition(int seconds) {
        if (PatchProxy.proxy(new Object[]{seconds}, this, changeQuickRedirect, false, 18975, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSeekPosition(seconds);
        // After the base class handles the final seek, the seek bar leaves its seeking state,
        // which onSeekProgress switched on.
        seekView.setSeekStatus(false);
    }

    @Override
    public void onSeekProgress(int offsetSeconds) {
        if (PatchProxy.proxy(new Object[]{offsetSeconds}, this, changeQuickRedirect, false, 18974, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSeekProgress(offsetSeconds);
        LivePlayerController player = seekController;
        // The target position is clamped by the player in the same way as toTimeMillis in the
        // gesture listener.
        int position = player.clampPosition(player.getCurrentPosition() + offsetSeconds);
        LessonLogUtil.findExerciseAt(playbackParams.exerciseList, position);
        // With a zero duration the bar keeps its old progress, but it is still put into the
        // seeking state.
        if (playbackController.getDuration() != 0) {
            seekView.setProgress(playbackController.getProgressPercent(offsetSeconds));
        }
        seekView.setSeekStatus(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18965, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, which the exit guard needs because it reads
        // playbackParams.lessonId and courseId.
        initPlayController();
    }

    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18971, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other lifecycle overrides here, this does not call super. It only records the
        // interaction time.
        recordInteractionTime();
    }

    @Override
    public void showPlaceholder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18970, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean canPlayNext = false;
        int currentIndex = 0;
        try {
            // lastIndexOf gives -1 when the current item is not in the list. With a count of at
            // least one, that still passes the check and loads index 0. For example, with three
            // items and the current one at index 1, index 2 loads next. At index 2 there is no
            // next item.
            currentIndex = getPlaybackActivity().playbackInfos.lastIndexOf(getPlaybackActivity().currentPlaybackInfo);
            if (currentIndex < getPlaybackActivity().getPlaybackCount() - 1) {
                canPlayNext = true;
            }
        } catch (Exception e) {
            // If the lookup throws, canPlayNext stays false and the page takes the reset path.
            e.printStackTrace();
        }
        if (canPlayNext) {
            getPlaybackActivity().currentPlaybackInfo = getPlaybackActivity().playbackInfos.get(currentIndex + 1);
            getPlaybackActivity().loadVideoUrl();
        } else {
            // On the last item, the time text and bar return to zero, and the saved play progress
            // for this lesson and play type is deleted.
            updateTimeText(0);
            seekView.setProgress(0);
            PlayProgressManager.delPlayProgress(playbackParams.lessonId, playbackParams.playType);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (seekController != null) {
            // The player position is kept in the base field pageIndex when the page pauses.
            pageIndex = seekController.getCurrentPosition();
            logger.error("Banxue", "onPause mLastPlayPosition " + pageIndex);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancelling the timer keeps onFinish from calling play on a destroyed page. Each
        // presenter is released and then nulled, and the seek view is cleared but keeps its
        // reference.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (tipPanel != null) {
            tipPanel.release();
            tipPanel = null;
        }
        if (exercisePresenter != null) {
            exercisePresenter.exitQuestion();
            exercisePresenter = null;
        }
        if (seekView != null) {
            seekView.clearResource();
        }
    }

    @Override
    public void hideControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.hideControls();
        // While eye protection is on, it is applied again each time the controls hide. The
        // question-card popup is always dismissed with the controls.
        if (tipPanel != null && tipPanel.isEyeProtectOn()) {
            tipPanel.setEyeProtect(true);
        }
        seekView.dismissQuestionCardPopupWindow();
    }

    @Override
    public void handleWebReturn(HybridWebView.ReturnCallback callback, int position) {
        if (PatchProxy.proxy(new Object[]{callback, Integer.valueOf(position)}, this, changeQuickRedirect, false, 18979, new Class[]{HybridWebView.ReturnCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // On the business line, the given position is replaced by 3 before it is passed to the
        // snapshot. This uses exercisePresenter directly, so the presenter is expected to exist
        // already.
        if (getPlaybackActivity().isBizLine) {
            position = 3;
        }
        exercisePresenter.takeSnapshot(callback, position);
    }

    /**
     * The body is empty, so the base class's hide-loading handling does not run for this page.
     */
    @Override
    public void hideLoading() {
    }

    /**
     * 初始化播放对象
     */
    private void initPlayController(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The guard is built for this lesson and course and started at once. isFinishBlocked
        // relies on this instance.
        playController = new PlaybackExitGuard(getActivity(), playbackParams.lessonId, playbackParams.courseId, true);
        playController.start();
    }

    /**
     * 播放行为
     */
    private void loadPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // preloadEnabled picks between playing the cached video and a fresh load.
        if (preloadEnabled) {
            playbackController.playCachedVideo();
        } else {
            playbackController.load();
        }
    }
    /**
     * The fragment is created through the no-argument constructor, with the bundle set as its
     * arguments, which Android keeps when it recreates the fragment.
     */
    public static BanxuePageFragment newInstance(Bundle arguments){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{arguments}, null, changeQuickRedirect, true, 18957, new Class[]{Bundle.class}, BanxuePageFragment.class);
        if (result.isSupported) {
            return (BanxuePageFragment) result.result;
        }
        BanxuePageFragment fragment = new BanxuePageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
