/*
 * Runs the playback page for math lessons. It inflates its own layout into the container and picks
 * a player controller based on whether the lesson is three-screen. It then wires the play/pause,
 * close, mark list, seek bar, chat and speed controls to the shared playbackController. Position
 * updates arrive through setSize and onPlaybackProgress; they move the seek bar and time labels
 * and pass the exercise found at the current position to a question controller that is built on
 * first use. Offset seeking goes through onSeekProgress, then onSeekPosition, which show and then
 * hide the preview tag. initControlViews has to run before the size, seek and control callbacks,
 * because they use the views and controllers it assigns.
 */
package com.syronix.airclass.live.playback.playpageui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.media.LessonLogUtil;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LessonStatReporter;
import com.baidu.media.LiveReplayMarkPanel;
import com.baidu.media.MoreMenuPresenter;
import com.baidu.media.PlaybackPanel;
import com.baidu.media.PlaybackQuestionController;
import com.baidu.media.PlayerSurfaceController;
import com.baidu.media.ReplayLayoutPresenter;
import com.baidu.media.ResultCallback16;
import com.baidu.media.ActionCallback2;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.util.playback.PlayProgressManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.playback.base.PlaybackPageBaseFragment;
import com.syronix.airclass.live.playback.widget.PlaybackMathSeekView;
import com.syronix.airclass.live.playback.widget.PlaybackSpeedButton;
import com.syronix.airclass.live.playback.widget.PlayerSurfaceStatusLayout;

/**
 * 数学直播回放页
 */
public class PlaybackPageMathFragment extends PlaybackPageBaseFragment {

    /**
     * Passed to every PatchProxy.proxy call in this fragment's own methods; when the proxy reports
     * a supported result, the method returns at once, returning that result if it has a return
     * type, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //答题控制器
    private PlaybackQuestionController mathHelper;
    private ImageView closeButton;
    //更多菜单
    private MoreMenuPresenter cardController;
    private TextView tagView;

    /**
     * Assigned after the debug seek_layout listener that clicks it, and cleared in onDestroy.
     */
    private PlaybackSpeedButton speedButton;
    public static PlaybackPageMathFragment newInstance(Bundle bundle) {

        // If the proxy handles the call, its result is cast and returned, and no new fragment is
        // made.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundle}, null, changeQuickRedirect, true, 19058, new Class[]{Bundle.class}, PlaybackPageMathFragment.class);
        if (proxyResult.isSupported) {
            return (PlaybackPageMathFragment) proxyResult.result;
        }

        PlaybackPageMathFragment fragment = new PlaybackPageMathFragment();
        // The bundle becomes the fragment arguments, so the fragment can be recreated with the
        // same data.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void attachToContainer(ViewGroup playbackContainer) {
        if (PatchProxy.proxy(new Object[]{playbackContainer}, this, changeQuickRedirect, false, 19059, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating with a non-null root attaches the math layout straight into the given
        // container, so no view is returned or added here.
        View.inflate(getContext(), R.layout.fragment_full_playback_page_math, playbackContainer);
    }

    @Override
    public PlayerSurfaceController createPlayerController() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19060, new Class[0], PlayerSurfaceController.class);
        if (proxyResult.isSupported) {
            return (PlayerSurfaceController) proxyResult.result;
        }

        PlayerSurfaceController playerController;
        // Three-screen lessons get the replay layout presenter and all other lessons get the plain
        // panel; both take this fragment and the same params.
        if (playbackParams.playbackInfo.is3Screen) {
            //直播回放3屏幕
            playerController = new ReplayLayoutPresenter(this,playbackParams);
        } else {
            playerController = new PlaybackPanel(this,playbackParams);
        }
        return playerController;
    }

    @Override
    public void onPageReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19061, new Class[0], Void.TYPE).isSupported) {

            return;
        }

        // The question controller is created here if needed, so the success report can go out even
        // if setSize has not yet built it.
        ensureMathHelper();
        if (mathHelper != null) {
            mathHelper.submitLiveTestSuccess();
        }
    }

    @Override
    public void onPlaybackProgress(int progress) {

        if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 19062, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onPlaybackProgress(progress);

        // Progress is forwarded only if the question controller already exists; this method does
        // not create it.
        if (mathHelper != null){
            mathHelper.onProgress(progress);
        }

    }

    @Override
    public void initControlViews() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19064, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The base views are set up first, and the math-specific controls are then looked up in
        // the layout inflated by attachToContainer.
        super.initControlViews();

        playPauseButton = (ImageView) findViewById(R.id.img_control_play_pause);
        playPauseButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19079, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The play/pause button calls replay(), not a pause toggle; the button icon is
                // switched in reset and hideLoading.
                playbackController.replay();
                recordInteractionTime();
            }
        });

        totalTimeLabel = (TextView) findViewById(R.id.playback_controller_time_label);
        totalTimeView = (TextView) findViewById(R.id.txt_total_play_time);
        seekTimeView = (TextView) findViewById(R.id.txt_seek_time);
        currentTimeView = (TextView) findViewById(R.id.txt_cur_play_time);
        // The current-time label is recolored from resources each time the views are initialized.
        currentTimeView.setTextColor(getResources().getColor(R.color.playback_dark_teal_two));

        closeButton = (ImageView) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19084, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Closing hides the controls and shows the more-menu button in their place.
                LessonStatReporter.reportWithIds("KZ_N4_8_2");
                hideControls();
                cardController.showMoreButton();
            }
        });

        // Menu events arrive as untyped objects and are cast to String, so a non-string event
        // would throw a ClassCastException here.
        cardController = new MoreMenuPresenter(getPlaybackActivity(), new ResultCallback16() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object param) {
                if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 19086, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                handleEvent((String)param);
            }

            public void handleEvent(String event) {

                if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 19085, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Only these two event strings are handled, and any other value is ignored.
                // EYE_VIEW_CLOSE hides the controls and VIEW_COLE shows them again.
                if (event.equals("EYE_VIEW_CLOSE")) {
                    hideControls();
                } else if (event.equals("VIEW_COLE")) {
                    showControls();
                }
            }
        }, playbackParams);
        // The title acts as the toggle for the mark list, so it is shown only when signSwitch is
        // set.
        getTitleView().setVisibility(playbackParams.signSwitch ? View.VISIBLE : View.GONE);
        getTitleView().setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19087, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                // When there is no network, a toast is shown and the mark list is left unchanged.
                if (!NetUtils.isNetworkConnected()) {
                    ToastUtils.showShortResToast(R.string.network_error);
                    return;
                }
                StatisticsBase.onNlogStatEvent("LIVE_MARK_LIST_CLICKED",
                        "lesson_id", playbackParams.lessonId + "");

                // Each tap flips the mark list's visibility; the controls are hidden in both
                // cases.
                if (markController.isVisible()) {
                    markController.hide();
                } else {
                    markController.show();
                }

                hideControls();

            }
        });
        // The mark list is placed into the marklist_layout frame and keyed by lesson, course and
        // source.
        markController = new LiveReplayMarkPanel(getActivity(), (FrameLayout) findViewById(R.id.marklist_layout), playbackParams.lessonId, playbackParams.courseId, playbackParams.from);
        //点击handmark时跳出笔记轴
        markController.setMarkClickListener(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object param) {

                if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 19089, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The mark callback passes a time as an Integer, and the player seeks straight to
                // it.
                handleSeek((Integer) param);
            }

            public void handleSeek(Integer seekTime) {

                if (PatchProxy.proxy(new Object[]{seekTime}, this, changeQuickRedirect, false, 19088, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }

                playbackController.seekTo(seekTime);
            }
        });
        // When the mark list is dismissed, the controls come back, which undoes the hideControls
        // done when it opened.
        markController.setDismissCallback(new ActionCallback2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19090, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                showControls();
            }
        });

        seekPreviewLayout = findViewById(R.id.rl_seek_preview);
        tagView = (TextView) findViewById(R.id.textView);

        // The seek bar gets the teaching type and exercise list, so it can draw question markers
        // along the track.
        seekView = (PlaybackMathSeekView) findViewById(R.id.seekbar);
        seekView.setType(playbackParams.teachingType);
        seekView.setQuestionItems(playbackParams.exerciseList);

        seekView.getmSeekBar().setProgressDrawable(getResources().getDrawable(R.drawable.progress_track));
        seekView.setOnSeekListener(new PlaybackMathSeekView.SeekChangeListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            // Holds the drag's starting fraction, so later moves can tell forward from backward.
            float startProgress;
            @Override
            public void onStartChange(float progress) {
                startProgress = progress;
            }

            @Override
            public void onChangeProgress(float progress) {

                if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 19091, new Class[]{float.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Progress is used as a fraction of the total. For example, a duration of 600000
                // and progress 0.25 give 150000, which is shown in the preview and used for the
                // exercise lookup.
                int duration = (int) (playbackController.getDuration() * progress);
                seekTimeView.setText(LessonLogUtil.formatTime(duration));

                seekPreviewLayout.setVisibility(View.VISIBLE);
                // The same position fills both the preview time and the current-time label.
                updateTimeText((int) (playbackController.getDuration() * progress));

                Videomap.ExerciseNewListItem exerciseNewListItem = LessonLogUtil.findExerciseAt(playbackParams.exerciseList, duration);
                // With no exercise at this position, the tag shows no text and an arrow
                // background. The background is forward only when the drag is past its start;
                // equal or earlier gives reverse.
                if (exerciseNewListItem == null){
                    tagView.setText("");
                    tagView.setBackgroundResource(progress > startProgress ?
                            R.drawable.pb_icon_preview_tag_bg_forward : R.drawable.pb_icon_preview_tag_bg_reverse);
                }else {
                    // An exercise with an empty type name is treated like no exercise: the tag
                    // shows no text and gets the direction background.
                    if(TextUtils.isEmpty(exerciseNewListItem.exerciseTypeName)){
                        tagView.setText("");
                        tagView.setBackgroundResource(progress > startProgress ?
                                R.drawable.pb_icon_preview_tag_bg_forward : R.drawable.pb_icon_preview_tag_bg_reverse);
                    }else {
                        // When a type name exists, the arrow background is removed and the name is
                        // shown instead.
                        tagView.setBackground(null);
                        tagView.setText(exerciseNewListItem.exerciseTypeName);
                    }
                }
                recordInteractionTime();

            }

            @Override
            public void onEndChange(float progress) {

                if (PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 19092, new Class[]{float.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The drag end uses the same duration-times-fraction rule as the preview, hides
                // the preview, and only now seeks the player.
                int duration = (int) (playbackController.getDuration() * progress);
                seekPreviewLayout.setVisibility(View.GONE);
                updateTimeText(duration);
                playbackController.seekTo(duration);
            }

            @Override
            public int progressToSeconds(float progress) {

                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{progress}, this, changeQuickRedirect, false, 19093, new Class[]{float.class}, Integer.TYPE);

                if (proxyResult.isSupported) {
                    return (int) proxyResult.result;
                }

                // The seek bar uses this to turn a fraction into a time with the same rule as the
                // drag callbacks.
                return (int) (playbackController.getDuration()  * progress);
            }
        });
        chatButton = (ImageView) findViewById(R.id.img_chat);
        chatButton.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19094, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                LessonLogUtil.log("点击聊天按钮");
            StatisticsBase.onNlogStatEvent("LIVE_PLAYBACK_CHAT_CLICKED","lesson_id",playbackParams.lessonId+"");
             StatisticsBase.onNlogStatEvent("LIVE_REPLAY_CHAT_SWITCH_CLICKED", "lessonId", playbackParams.lessonId + "");
                // The release call runs before isShowing is checked. The branch that follows
                // chooses the stat id and the icon from that state, and refreshPlayerScene then
                // lays out the player again.
                playerController.release();
                if (playerController.isShowing()) {
                    LessonStatReporter.reportWithIds("KZ_N4_19_2");
                    chatButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_chat_selector_normal));
                } else {
                    LessonStatReporter.reportWithIds("KZ_N4_20_2");
                    chatButton.setImageDrawable(getResources().getDrawable(R.drawable.btn_chat_selector_selected));
                }

                refreshPlayerScene();

                recordInteractionTime();


            }
        });

        // The chat button is hidden only when messages are off and the lesson is not three-screen;
        // INVISIBLE keeps its space in the layout.
        if (!playbackParams.msgShow && !playbackParams.playbackInfo.is3Screen) {
            chatButton.setVisibility(View.INVISIBLE);
        } else {
            chatButton.setVisibility(View.VISIBLE);
        }

        // This area is shown only in QA or debug builds; tapping it acts as a tap on the speed
        // button.
        findViewById(R.id.seek_layout).setVisibility(LiveCommonHelper.isQaOrDebug()?View.VISIBLE: View.GONE);
        findViewById(R.id.seek_layout).setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19095, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                speedButton.performClick();
                recordInteractionTime();
            }
        });
        speedButton = (PlaybackSpeedButton) findViewById(R.id.playback_speed);
        speedButton.setSpeedPressed(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object param) {
                if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 19081, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The speed arrives as an untyped object and is cast to Float before it is
                // applied.
                handleSpeed((Float)param);
            }

            public void handleSpeed(Float speed) {
                if (PatchProxy.proxy(new Object[]{speed}, this, changeQuickRedirect, false, 19080, new Class[]{Float.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Errors while updating the label or setting the speed are logged and caught here.
                // The interaction time below is still recorded.
                try {
                    // The label is the raw float followed by X, so a speed of 1.5 shows as 1.5X.
                    speedButton.updateSpeedText(speed + "X");
                    LessonStatReporter.reportWithIds("KZ_N4_18_2");
                    LessonLogUtil.log( "选择播放倍速：" +speed);
                    playbackController.setSpeed(speed);
                } catch (Exception e){
                    LessonLogUtil.log( "选择播放倍速异常：" + e.toString());
                    e.printStackTrace();
                }
                recordInteractionTime();

            }
        });

    }

    public void ensureMathHelper() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19075, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Only one controller is created; later calls reuse it until onDestroy clears it. It is
        // built from the current playbackController and params.
        if (mathHelper == null) {
            mathHelper = new PlaybackQuestionController(playbackController,playbackParams);
        }
    }

    @Override
    public void onSeekProgress(int seekOffset) {

        if (PatchProxy.proxy(new Object[]{seekOffset}, this, changeQuickRedirect, false, 19073, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onSeekProgress(seekOffset);
        // The target is the current position plus the offset, clamped by the seek controller. This
        // target drives both the time label and the exercise lookup.
        int time = seekController.clampPosition(seekController.getCurrentPosition() + seekOffset);
        Videomap.ExerciseNewListItem exerciseNewListItem = LessonLogUtil.findExerciseAt(playbackParams.exerciseList, time);
        currentTimeView.setText(LessonLogUtil.formatTime(time));
        seekPreviewLayout.setVisibility(View.VISIBLE);
        if (exerciseNewListItem == null){
            tagView.setText("");
            // The direction background uses the sign of the offset; an offset of zero counts as
            // reverse.
            tagView.setBackgroundResource(seekOffset > 0 ?
                    R.drawable.pb_icon_preview_tag_bg_forward : R.drawable.pb_icon_preview_tag_bg_reverse);
        }else {
            if(TextUtils.isEmpty(exerciseNewListItem.exerciseTypeName)){
                tagView.setText("");
                tagView.setBackgroundResource(seekOffset > 0 ?
                        R.drawable.pb_icon_preview_tag_bg_forward : R.drawable.pb_icon_preview_tag_bg_reverse);
            }else {
                tagView.setText(exerciseNewListItem.exerciseTypeName);
                tagView.setBackground(null);
            }
        }

        // The seek bar is moved only when the duration is known to be non-zero.
        if (playbackController.getDuration() != 0) {
            seekView.setProgress(playbackController.getProgressPercent(seekOffset));
        }
        // Marks a seek as in progress; onSeekPosition clears it and hides the preview when the
        // seek lands.
        seekView.setSeekStatus(true);
    }

    @Override
    public void onSeekPosition(int reason) {

        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 19074, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onSeekPosition(reason);

        seekPreviewLayout.setVisibility(View.GONE);
        seekView.setSeekStatus(false);
    }

    public void updateTimeText(int time) {

        if (PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 19063, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Both the seek preview label and the current-time label show the same formatted time.
        seekTimeView.setText(LessonLogUtil.formatTime(time));
        currentTimeView.setText(LessonLogUtil.formatTime(time));
    }

    @Override
    public void setSize(int position, int total) {
        if (PatchProxy.proxy(new Object[]{position, total}, this, changeQuickRedirect, false, 19071, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Skips moving the bar while the user is dragging the seek bar or the seek listener is
        // being touched, so the thumb does not jump under the finger.
        super.setSize(position, total);

        //如果刚好在拖动进度条或seek拖动，就不执行
        if (!seekView.isDragging() && !seekListener.isTouching()) {
            // Progress is in thousandths of the total. For example, position 30000 of total 120000
            // gives 30000 * 1000 / 120000 = 250. The long cast keeps position * 1000 from
            // overflowing int.
            seekView.setProgress((int) (position * 1000L / total));
            updateTimeText(position);
        }

        //如果底部的view被隐藏
        if (controlBar.getVisibility() == View.GONE) {
            // When the bottom control bar is gone, any open question card popup is closed so it
            // does not stay on screen.
            seekView.dismissQuestionCardPopupWindow();
        }
        //判断是否有习题
        if (playbackParams.hasExercises) {
            //初始化进度角标
            int width = seekView.getmSeekBar().getMeasuredWidth();
            // Seek points are laid out only once the bar has a measured width; before layout the
            // width is 0 and this step is skipped.
            if (width > 0) {
                seekView.initSeekPointView(width, total, new ResultCallback16() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object o) {

                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 19083, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // A tapped seek point passes its time as an Integer, and the player seeks
                        // to it.
                        handleSeek((Integer) o);
                    }

                    public void handleSeek(Integer seekTime) {

                        if (PatchProxy.proxy(new Object[]{seekTime}, this, changeQuickRedirect, false, 19082, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        playbackController.seekTo(seekTime);
                    }
                });
            }
            // Questions are matched only while the surface is not loading. The exercise found at
            // this position, which may be null, is passed on as it is.
            if (surfaceStatusLayout.getStatus() != PlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_LOADING) {
                Videomap.ExerciseNewListItem exerciseNewListItem = LessonLogUtil.findExerciseAt(playbackParams.exerciseList, position);
                ensureMathHelper();
                if (mathHelper != null) {
                    mathHelper.showQuestion(exerciseNewListItem);
                }
            }
        }
    }

    @Override
    public void showPlaceholder() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19068, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Finds the current segment by its last matching index in the activity's list of playback
        // infos.
        int index = getPlaybackActivity().getPlaybackInfos().lastIndexOf(getPlaybackActivity().currentPlaybackInfo);
        //如果不是最后一个片段，自动播放下一段
        if (index < getPlaybackActivity().getPlaybackCount() - 1) {
            getPlaybackActivity().currentPlaybackInfo = getPlaybackActivity().getPlaybackInfos().get(index + 1);
            getPlaybackActivity().retryLoad();
        } else {
            // At the last segment, the time and bar go back to zero and the saved progress for
            // this lesson and play type is deleted, so a later visit starts from the beginning.
            updateTimeText(0);
            seekView.setProgress(0);
            //清除本地进度
            PlayProgressManager.delPlayProgress(playbackParams.lessonId, playbackParams.playType);
        }
    }

    @Override
    public void reset() {


        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19070, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Shows the play icon; hideLoading switches it back to the pause icon.
        playPauseButton.setImageResource(R.drawable.img_playback_play);
        recordInteractionTime();
    }

    @Override
    public void hideLoading() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19069, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        playPauseButton.setImageResource(R.drawable.img_playback_pause);
    }

    @Override
    public void setPlaceholderRes(int length) {

        if (PatchProxy.proxy(new Object[]{length}, this, changeQuickRedirect, false, 19067, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        super.setPlaceholderRes(length);

        // The total length is written to both the total-time view and the label next to the
        // controller.
        totalTimeView.setText(LessonLogUtil.formatTime(length));
        totalTimeLabel.setText(LessonLogUtil.formatTime(length));
    }

    @Override
    public void onDestroy() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19066, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The base cleanup runs first, then each helper is released and nulled, so later null
        // checks skip it. seekView is cleared but not nulled, because other callbacks still
        // reference it.
        super.onDestroy();
        if (cardController != null) {
            cardController.release();
            cardController = null;
        }

        if (mathHelper != null) {
            // The question controller leaves its question before being dropped; ensureMathHelper
            // would create a new one if called again.
            mathHelper.exitQuestion();
            mathHelper = null;
        }
        //handmark 释放资源
        if (markController != null) {
            markController.destroy();
            markController = null;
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
    public void hideControls() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19072, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.hideControls();
        // When eye protection is on, it is set again as the controls hide.
        if (cardController != null && cardController.isEyeProtectOn()) {
            cardController.setEyeProtect(true);
        }
        // The question card popup is closed together with the controls.
        seekView.dismissQuestionCardPopupWindow();
    }

    @Override
    public void showControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19065, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.showControls();
    }

    private View seekPreviewLayout;
    private TextView seekTimeView;
    protected PlaybackMathSeekView seekView;

    private TextView totalTimeView;
    private TextView currentTimeView;
    private TextView totalTimeLabel;

    private ImageView playPauseButton;
    protected ImageView chatButton;
    //handMark 回放笔记轴
    private LiveReplayMarkPanel markController;
    private final TaggedLogger logger = new TaggedLogger("PlayBack", true);

    @Override
    public void handleWebReturn(HybridWebView.ReturnCallback returnCallback,int questionCount) {
        if (PatchProxy.proxy(new Object[]{returnCallback, new Integer(questionCount)}, this, changeQuickRedirect, false, 19076, new Class[]{HybridWebView.ReturnCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The snapshot is taken for the web page's callback with the given question count, through
        // the question controller.
        mathHelper.takeSnapshot(returnCallback,questionCount);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19077, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onPause();
        // On pause, the current position is stored in pageIndex and logged, if a seek controller
        // exists.
        if (seekController!=null){
            pageIndex = seekController.getCurrentPosition();
            logger.error("PlaybackPageMathFragment","onPause mLastPlayPosition "+pageIndex);
        }

    }


}
