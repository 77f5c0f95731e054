/*
 * Runs a video playback screen. It wraps the StreamPlayer that a subclass supplies in a
 * LivePlayerController, wires gesture, seek-bar, speed and player callbacks to it, and keeps the
 * control panel, time labels and the host PlayActivity's play state in step with playback.
 * receiveInputBundleParameter must run before initView, because initView reads videoInfo; initView
 * then finds the views and creates the player before attaching the listeners that use them. The
 * lifecycle drives playback: onStart opens the stream, the STATUS_START callback plays or pauses
 * according to autoPlay, onPause records that choice, and onDestroy releases the player and
 * helpers. For online video, play() checks the network type and asks by dialog before using mobile
 * data.
 */
package com.syronix.airclass.live.playback.pureplayer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.CallbackDispatcher2;
import com.baidu.media.DialogButtonType;
import com.baidu.media.DownloadState;
import com.baidu.media.GestureController;
import com.baidu.media.HostConfig;
import com.baidu.media.ImageLoaderCallback;
import com.baidu.media.LessonLogUtil;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.LiveGuideManager;
import com.baidu.media.LivePlayerController;
import com.baidu.media.OverlayController;
import com.baidu.media.ResultCallback16;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.playback.widget.PlaybackSeekView;
import com.syronix.airclass.live.playback.widget.PlaybackSpeedButton;
import com.syronix.airclass.live.playback.widget.PlayerSurfaceStatusLayout;
import com.syronix.dialogs.MDialog;
import com.dradenor.streamplayer.StreamPlayer;

import com.brivolix.video_render.ZybPlayerView;

import org.webrtc.SurfaceViewRenderer;

public abstract class PlayBaseFragment extends LiveBaseFragment implements View.OnClickListener {
    /**
     * Hook for the Robust patch library: each method passes its arguments to PatchProxy.proxy
     * first, and when the result reports isSupported it returns the patched result instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Render view found in initSurfaceAndPlayer; released and set to null in onDestroy.
     */
    protected ZybPlayerView surfaceView;
    /**
     * Overlay that shows loading, no-network or hidden state over the video; its STATUS_NO_NET
     * state also stops showControls from opening the panel.
     */
    protected PlayerSurfaceStatusLayout surfaceStatusLayout;
    protected FrameLayout rootContainer;
    /**
     * Created in initSurfaceAndPlayer before initPlayerListeners, which calls setPlayerListener on
     * it, so that order inside initView must stay. Set to null in onDestroy.
     */
    protected LivePlayerController player;
    /**
     * Set when the player reports STATUS_COMPLETE and cleared on STATUS_START; while set,
     * startPlayback reopens the URL from position 0 instead of only resuming.
     */
    private boolean completed = false;
    private View controlPanel;
    private TextView load;
    private TextView durationText;
    private TextView currentTimeText;
    private TextView seekProgressText;
    private PlaybackSeekView seekView;
    private View touchOverlay;
    private ImageView playButton;
    /**
     * Decides whether STATUS_START plays or pauses. initView seeds it from videoInfo.status,
     * onPause stores whether the video was playing, and seekAndPlay sets it to true.
     */
    private boolean autoPlay = true;
    private ImageView seekIcon;
    private MDialog mobileDialog;
    private ImageView chatButton;
    private OverlayController chatPanel;
    /**
     * Duration copied from videoInfo in initView and passed to player.startLive in onStart; it
     * also fills the time labels before the player reports its own duration.
     */
    public int totalDuration;
    public long lessonId;
    private PlaybackSpeedButton speedButton;
    /**
     * Time of the last user action in epoch milliseconds; onPlayProgress hides the controls once
     * more than 5000 ms have passed since it.
     */
    private long lastActionTime;
    public boolean online;
    public String from;
    public DownloadState videoInfo;
    private LiveGuideManager gestureHelper;
    private GestureController gestureListener;
    /**
     * Set to 1 in initView when videoInfo.status is non-zero, which stops onResume from calling
     * play(); any other value lets onResume play and then sets it to 99, which is still not 1, so
     * later resumes also call play().
     */
    private int networkState = 0;
    /**
     * The screenshot button sets this to 1; onBitmapLoaded ignores captured bitmaps while it
     * equals 2.
     */
    private int captureState;
    private View seekPreviewView;

    /**
     * Connects four listeners to this fragment: touch gestures on the overlay, player events,
     * seek-bar drags and speed choices. It needs gestureListener's target views, player, seekView
     * and speedButton to exist already, so initView calls it last among the init steps.
     */
    private void initPlayerListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        gestureListener = new GestureController(getPlayActivity(), new GestureController.GestureListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int toTimeMillis(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 19200, new Class[]{Integer.TYPE}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                return player.clampPosition(player.getCurrentPosition() + i);
            }

            @Override
            public boolean seekTo(int i) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 19198, new Class[]{Integer.TYPE}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // Hides the seek preview shown during the drag, then seeks to the clamped target,
                // e.g. position 60000 plus an offset of -10000 gives 50000.
                seekPreviewView.setVisibility(View.GONE);
                seekAndPlay(player.clampPosition(player.getCurrentPosition() + i));
                return true;
            }

            @Override
            public void change(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 19197, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs while a horizontal drag is in progress: it hides the panel, shows the
                // would-be position in the preview label, and picks the forward or backward icon
                // from the sign of the offset.
                hideControls();
                load.setText(LessonLogUtil.formatTime(player.clampPosition(player.getCurrentPosition() + i)));
                seekPreviewView.setVisibility(View.VISIBLE);
                seekIcon.setImageResource(i > 0 ? R.drawable.videoplayer_forward : R.drawable.videoplayer_backward);
            }

            @Override
            public void onClick(boolean hadTouched) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(hadTouched ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19199, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // A tap with prior touch only toggles the panel. Otherwise the panel is shown and
                // the play button is clicked programmatically, which runs this fragment's onClick
                // and toggles between play and pause.
                if (hadTouched) {
                    toggleControls();
                } else {
                    showControls();
                    playButton.performClick();
                }
            }
        });
        // Setting the listener here routes every touch on the overlay to the gesture controller;
        // onDestroy removes it again.
        touchOverlay.setOnTouchListener(gestureListener);
        player.setPlayerListener(new ImageLoaderCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgress(int progress, int max) {
                if (PatchProxy.proxy(new Object[]{new Integer(progress), new Integer(max)}, this, changeQuickRedirect, false, 19203, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Each progress tick from the player goes to onPlayProgress, which also drives the
                // auto-hide timer for the controls.
                onPlayProgress(progress, max);
            }

            @Override
            public void onError(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 19202, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A playback error logs and toasts the message, hides the controls, pauses, and
                // asks the activity to show its error state.
                LessonLogUtil.log("onPlayError:" + message);
                ToastUtils.showShortToast(message);
                hideControls();
                pause();
                getPlayActivity().showErrorState();
            }

            @Override
            public void onFinished(LivePlayerController.PlayerStatus s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 19201, new Class[]{LivePlayerController.PlayerStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                handlePlayStatus(s);
            }

            @Override
            public void onBitmapLoaded(Bitmap bmp) {
                // The check on captureState comes after the patch check, so a patched method still
                // handles the bitmap; otherwise bitmaps arriving while captureState is 2 are
                // dropped.
                if (PatchProxy.proxy(new Object[]{bmp}, this, changeQuickRedirect, false, 19204, new Class[]{Bitmap.class}, Void.TYPE).isSupported || captureState == 2) {
                    return;
                }
                // Hands the captured frame to LiveHelper.handleScreenshot together with the
                // activity.
                LiveHelper.handleScreenshot(getPlayActivity(), bmp, true);
            }
        });
        seekView.setOnSeekListener(new PlaybackSeekView.SeekListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStartChange(float progress) {
            }

            @Override
            public void onChangeProgress(float progress) {
                if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 19206, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The seek bar reports progress as a fraction of the duration; the label shows the
                // matching time, e.g. 0.25 of 600000 ms shows 150000 ms. Dragging also counts as
                // user action, which keeps the controls from auto-hiding.
                seekProgressText.setText(LessonLogUtil.formatTime((int) (player.getDuration() * progress)));
                updateLastActionTime();
            }

            @Override
            public void onEndChange(float progress) {
                if (PatchProxy.proxy(new Object[]{new Float(progress)}, this, changeQuickRedirect, false, 19207, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The fraction is converted to milliseconds as in onChangeProgress; the labels
                // update right away and the actual seek goes through seekAndPlay.
                final int position = (int) (player.getDuration() * progress);
                updateTimeText(position);
                seekAndPlay(position);
            }

            @Override
            public int getProgressValue(float percent) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(percent)}, this, changeQuickRedirect, false, 19208, new Class[]{Float.TYPE}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                // Gives the seek view the millisecond value for a fraction, using the same product
                // as the other callbacks.
                return (int) (player.getDuration() * percent);
            }
        });
        speedButton.setSpeedPressed(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 19210, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The speed button delivers its choice as an Object, which must be a Float for
                // this cast to succeed.
                onSpeedSelected((Float) object);
            }

            public void onSpeedSelected(Float playSpeed) {
                if (PatchProxy.proxy(new Object[]{playSpeed}, this, changeQuickRedirect, false, 19209, new Class[]{Float.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Exceptions from setSpeed are logged and swallowed, so a failed speed change
                // leaves playback running at its previous speed.
                try {
                    LessonLogUtil.log("选择播放倍速：" + playSpeed);
                    player.setSpeed(playSpeed);
                } catch (Exception e) {
                    LessonLogUtil.log("选择播放倍速异常：" + e.toString());
                    e.printStackTrace();
                }
                updateLastActionTime();
            }
        });
    }

    private void updateLastActionTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Wall-clock time is used because onPlayProgress compares it with
        // System.currentTimeMillis().
        lastActionTime = System.currentTimeMillis();
    }

    /**
     * Called on each player progress tick. It reports the position and playing flag to the
     * activity, moves the seek bar and labels unless the user is dragging or touching, and runs
     * the five-second auto-hide check.
     */
    private void onPlayProgress(int progress, int max) {
        if (PatchProxy.proxy(new Object[]{new Integer(progress), new Integer(max)}, this, changeQuickRedirect, false, 19176, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null != getPlayActivity()) {
            getPlayActivity().setPlayState(player.getCurrentPosition(), player.isPlaying());
        }
        if (!seekView.isDragging() && !gestureListener.isTouching()) {
            // Scales the position to a 0..1000 range using long arithmetic, so the multiplication
            // cannot overflow int, e.g. 30000 of 120000 gives 250. It expects max to be positive.
            seekView.setProgress((int) (progress * 1000L / max));
            updateTimeText(progress);
        }
        // The seek view's key-point popup is closed whenever the panel is gone, so the popup does
        // not stay behind after an auto-hide.
        if (controlPanel.getVisibility() == View.GONE) {
            seekView.dismissKeyPointPopupWindow();
        }
        // hide the controls after five seconds without user action
        if ((System.currentTimeMillis() - lastActionTime) > 5000L) {
            hideControls();
        }
    }

    /**
     * Finds the render view and status overlay, wires the overlay's click to play() and its status
     * changes to the subclass's onStatusAction, and builds the controller around the subclass's
     * StreamPlayer.
     */
    private void initSurfaceAndPlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        surfaceView = (ZybPlayerView) findViewById(R.id.fragment_play_view);
        surfaceView.EnableBorder();
        surfaceStatusLayout = (PlayerSurfaceStatusLayout) findViewById(R.id.video_status_layout);
        surfaceStatusLayout.setListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19194, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                play();
            }
        }, new PlayerSurfaceStatusLayout.PlayerSurfaceStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStatusChanged(PlayerSurfaceStatusLayout.PlayerSurfaceStatus status) {
                if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 19196, new Class[]{PlayerSurfaceStatusLayout.PlayerSurfaceStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                onStatusAction(status);
            }
        });
        player = new LivePlayerController(getContext(), createStreamPlayer());
    }

    /**
     * Maps player status events onto the UI and playback: start, completion and loading. Other
     * statuses fall through the switch untouched.
     */
    private void handlePlayStatus(LivePlayerController.PlayerStatus s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 19175, new Class[]{LivePlayerController.PlayerStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (s) {
            case STATUS_START:
                LessonLogUtil.log("开始播放：STATUS_START");
                // Skips all start handling if the activity is gone or finishing, so nothing is set
                // up on a closing screen.
                if (null == getPlayActivity() || getPlayActivity().isFinishing()) {
                    return;
                }
                getPlayActivity().hideStatusLayout();
                final int duration = player.getDuration();
                durationText.setText(LessonLogUtil.formatTime(duration));
                // Both labels receive the total duration at start.
                currentTimeText.setText(LessonLogUtil.formatTime(duration));
                onPlayStarted();
                completed = false;
                // autoPlay decides whether the freshly opened stream runs or stays paused, e.g.
                // false after a pause that happened while the video was already paused.
                if (autoPlay) {
                    play();
                } else {
                    pause();
                }
                // Reapplies the speed chosen on the button, because each new stream start would
                // otherwise run at the player's own speed.
                player.setSpeed(speedButton.getPlaySpeed());
                surfaceStatusLayout.showPlayStatus(PlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_HIDE);
                break;
            case STATUS_COMPLETE:
                LessonLogUtil.log("播放结束：STATUS_COMPLETE");
                // Marks completion so that the next startPlayback reopens the URL from 0; the
                // labels and seek bar are reset to the start and playback is paused.
                completed = true;
                updateTimeText(0);
                seekView.setProgress(0);
                pause();
                break;
            case STATUS_LOADING:
                LessonLogUtil.log("播放加载：STATUS_LOADING");
                surfaceStatusLayout.showPlayStatus(PlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_LOADING);
                break;
        }
    }

    /**
     * Subclass hook called with each status change from the surface status overlay.
     */
    public abstract void onStatusAction(PlayerSurfaceStatusLayout.PlayerSurfaceStatus status);

    /**
     * Subclass supplies the concrete stream player; it is called once per initView, when the
     * controller is built.
     */
    public abstract StreamPlayer createStreamPlayer();

    /**
     * Empty hook that subclasses may override; it runs on STATUS_START after the duration labels
     * are set and before the play-or-pause decision.
     */
    public void onPlayStarted() {
    }

    /**
     * Finds the title bar, play button, time labels, seek bar and speed button and wires the
     * clickable ones to this fragment's onClick. The speed-test button is shown only in QA or
     * debug builds.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final TextView title = (TextView) findViewById(R.id.video_title);
        title.setText(videoInfo.title);
        View back = findViewById(R.id.btn_back);
        back.setOnClickListener(this);
        final View title_layout = findViewById(R.id.video_title_layout);
        // Except on MIUI, the title bar is pushed down by the status-bar height so it is not drawn
        // under the system bar.
        if (!ScreenDensityUtil.isMiui()) {
            ((FrameLayout.LayoutParams) title_layout.getLayoutParams()).topMargin = ScreenDensityUtil.getStatusBarHeight(getPlayActivity());
            title_layout.requestLayout();
        }
        playButton = (ImageView) findViewById(R.id.btn_play);
        // Starts with the pause icon because playback is expected to begin; pause() and
        // startPlayback switch it afterwards.
        playButton.setImageResource(R.drawable.videoplayer_pause);
        playButton.setOnClickListener(this);
        seekPreviewView = findViewById(R.id.video_seek_text_layout);
        load = (TextView) findViewById(R.id.video_seek_text);
        durationText = (TextView) findViewById(R.id.video_seek_total);
        seekIcon = (ImageView) findViewById(R.id.video_seek_icon);
        currentTimeText = (TextView) findViewById(R.id.video_seek_current);
        seekProgressText = (TextView) findViewById(R.id.tv_toolbar_time_left);
        seekView = (PlaybackSeekView) findViewById(R.id.sb_toolbar_progressbar);
        speedButton = (PlaybackSpeedButton) findViewById(R.id.btn_speed);
        findViewById(R.id.btn_speed_test).setVisibility(LiveCommonHelper.isQaOrDebug() ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_screenshot).setOnClickListener(this);
        findViewById(R.id.btn_speed_test).setOnClickListener(this);
        chatButton = (ImageView) findViewById(R.id.btn_chat_switch);
        chatButton.setOnClickListener(this);
    }

    /**
     * Resumes the player and, after a completed run, reopens the same URL at position 0 so the
     * video restarts. It also restores the pause icon and restarts the auto-hide timer.
     */
    private void startPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        player.play();
        if (completed) {
            player.openUrl(videoInfo.url, 0);
        }
        if (null != playButton) {
            playButton.setImageResource(R.drawable.videoplayer_pause);
        }
        updateLastActionTime();
    }

    /**
     * Seeks to an absolute position in milliseconds through CallbackDispatcher2.dispatch. Inside
     * the callback it hides the controls, starts playback if needed, and sets autoPlay so a later
     * stream start keeps playing.
     */
    private void seekAndPlay(final int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 19183, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CallbackDispatcher2.dispatch(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 19195, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideControls();
                if (!player.isPlaying()) {
                    play();
                }
                autoPlay = true;
                player.seekTo(position);
            }
        });
    }

    /**
     * The chat overlay is created once per initView; onDestroy stops it and sets it to null.
     */
    private void initChatPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chatPanel = new OverlayController(getPlayActivity());
    }

    /**
     * Pauses first, so that nothing plays on mobile data while the dialog is open; the dialog
     * itself appears only while the fragment is resumed.
     */
    private void showMobileNetworkDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LessonLogUtil.log("提示是否要4g播放.");
        pause();
        if (isResumed()) {
            // Dismisses any earlier dialog so that repeated network changes do not stack copies.
            if (null != mobileDialog) {
                mobileDialog.dismiss();
            }
            mobileDialog = new MDialog.Builder(getPlayActivity())
                    .title("提示")
                    .content("你正在使用移动网络播放，是否继续缓存？")
                    .positiveText("继续播放")
                    .negativeText("取消播放")
                    .onPositive(new MDialog.SingleButtonCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(@NonNull MDialog kDialog, @NonNull DialogButtonType buttonName) {
                            if (PatchProxy.proxy(new Object[]{kDialog, buttonName}, this, changeQuickRedirect, false, 19213, new Class[]{MDialog.class, DialogButtonType.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Accepting sets hasSavedState on the activity, which makes later
                            // play() calls on mobile data start at once without asking again.
                            // Declining has no handler, so playback stays paused.
                            getPlayActivity().hasSavedState = true;
                            startPlayback();
                        }
                    }).show();
        }
    }

    public void toggleControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only VISIBLE counts as shown; any other visibility leads to showControls.
        if (controlPanel.getVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            showControls();
        }
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{inflater, root, savedInstanceState}, this, changeQuickRedirect, false, 19164, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        totalDuration = videoInfo.duration;
        final int state = videoInfo.status;
        // A videoInfo.status of 0 means playback starts automatically and onResume calls play();
        // any other value leaves the video paused and skips play() on resume.
        if (state == 0) {
            networkState = 0;
            autoPlay = true;
        } else {
            networkState = 1;
            autoPlay = false;
        }
        rootContainer = (FrameLayout) findViewById(R.id.root_container);
        controlPanel = findViewById(R.id.video_player_controls);
        touchOverlay = findViewById(R.id.overlay);
        initChatPanel();
        initPlayerLayout();
        initSurfaceAndPlayer();
        initViews();
        initPlayerListeners();
        gestureHelper = new LiveGuideManager(getPlayActivity());
        gestureHelper.showVideoPlayGuide(rootContainer);
        surfaceStatusLayout.showPlayStatus(PlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_LOADING);
        updateTimeText(totalDuration);
    }

    /**
     * Subclass hook called during initView, after the chat panel is created and before the surface
     * and player are set up.
     */
    public abstract void initPlayerLayout();

    /**
     * Offline videos start at once. Online videos start on Wi-Fi, or on another network once the
     * user has accepted mobile playback; otherwise the mobile-data dialog is shown after 200 ms.
     * With no network nothing starts, but the activity still receives the current position and
     * playing flag.
     */
    public void play() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != getPlayActivity()) {
            if (!online) {
                startPlayback();
            } else if (NetUtils.isNetworkConnected()) {
                if (NetUtils.isWifiConnected()) {
                    startPlayback();
                } else if (getPlayActivity().hasSavedState) {
                    startPlayback();
                } else {
                    PlayBaseFragment.this.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19212, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            showMobileNetworkDialog();
                        }
                    }, 200L);
                }
            }
        }
        if (null != getPlayActivity()) {
            getPlayActivity().setPlayState(player.getCurrentPosition(), player.isPlaying());
        }
    }

    /**
     * Does nothing while the overlay shows no network. Otherwise it shows the panel, unmutes an
     * active chat overlay, leaves fullscreen, and restarts the five-second auto-hide timer.
     */
    void showControls() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19185, new Class[0], Void.TYPE).isSupported && surfaceStatusLayout.getStatus() != PlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_NO_NET) {
            controlPanel.setVisibility(View.VISIBLE);
            if (null != chatPanel && chatPanel.isActive()) {
                chatPanel.setMuted(false);
            }
            ScreenDensityUtil.setFullScreen(getPlayActivity(), false);
            updateLastActionTime();
        }
    }

    /**
     * Casts the host activity, so the fragment must be attached to a PlayActivity; getActivity
     * gives null when the fragment is detached, which is why most callers check for null first.
     */
    public PlayActivity getPlayActivity() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19162, new Class[0], PlayActivity.class);
        if (proxy.isSupported) {
            return (PlayActivity) proxy.result;
        }
        return (PlayActivity) getActivity();
    }

    /**
     * Pauses only a playing player, but always shows the play icon and reports the position and
     * playing flag to the activity.
     */
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        }
        if (null != playButton) {
            playButton.setImageResource(R.drawable.videoplayer_play);
        }
        if (null != getPlayActivity()) {
            getPlayActivity().setPlayState(player.getCurrentPosition(), player.isPlaying());
        }
    }

    @Override
    public void onActivityNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onActivityNetChange();
        if (!online || getPlayActivity() == null) {
            return;
        }
        LessonLogUtil.logDebug("网络变动：" + NetUtils.getNetTypeInfo(getPlayActivity()), "是否联网：" + NetUtils.isNetworkConnected());
        if (NetUtils.isNetworkConnected()) {
            if (surfaceStatusLayout.getStatus() == PlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_NO_NET) {
                surfaceStatusLayout.showPlayStatus(PlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_HIDE);
            }
            if (isResumed()) {
                play();
            }
        } else {
            hideControls();
            surfaceStatusLayout.showPlayStatus(PlayerSurfaceStatusLayout.PlayerSurfaceStatus.STATUS_NO_NET);
            pause();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19178, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatches by view id over the buttons that initViews wired to this fragment.
        int i = view.getId();
        if (i == R.id.btn_back) {
            if (null != getPlayActivity()) {
                // Saves the position before finishing, so the activity keeps where playback
                // stopped.
                getPlayActivity().setPlayState(player.getCurrentPosition(), player.isPlaying());
            }
            getPlayActivity().finish();
            LessonLogUtil.log("手动关闭，finish");
        } else if (i == R.id.btn_screenshot) {
            CallbackDispatcher2.dispatch(new ResultCallback16() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Object object) {
                    if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 19211, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Marks a capture in progress and hides the controls before capturing; the
                    // bitmap then arrives through onBitmapLoaded.
                    captureState = 1;
                    hideControls();
                    StatisticsBase.onNlogStatEvent("LIVE_PLAYBACK_SHOT_CLICKED", new String[]{"lesson_id", "" + lessonId});
                    if (player != null) {
                        player.captureScreenshot();
                    }
                }
            });
            LessonLogUtil.log("点击截图按钮");
        } else if (i == R.id.btn_play) {
            // Toggles by the player's actual state rather than by the icon shown.
            if (player.isPlaying()) {
                pause();
            } else {
                play();
            }
            updateLastActionTime();
        } else if (i == R.id.btn_chat) {
            StatisticsBase.onNlogStatEvent("LIVE_PLAYBACK_CHAT_CLICKED", new String[]{"lesson_id", "" + lessonId});
            onChatClick();
            LessonLogUtil.log("点击聊天按钮");
            updateLastActionTime();
        } else if (i == R.id.btn_speed_test) {
            speedButton.performClick();
        } else if (i == R.id.btn_chat_switch) {
            hideControls();
            // The switch does nothing while the chat panel is showing; otherwise it stops an
            // active overlay or starts an inactive one, and the icon is swapped to match.
            if (!chatPanel.isShowing()) {
                if (chatPanel.isActive()) {
                    chatButton.setImageResource(R.drawable.chat_switch_open);
                    chatPanel.stop();
                } else {
                    chatButton.setImageResource(R.drawable.chat_switch_close);
                    chatPanel.start();
                }
            }
        }
    }

    public abstract void onChatClick();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19163, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        LessonLogUtil.log("onDestroy");
        if (null != surfaceView) {
            surfaceView.release();
            surfaceView = null;
        }
        if (null != player) {
            player.release();
            player = null;
        }
        if (null != chatPanel) {
            chatPanel.stop();
            chatPanel = null;
        }
        if (null != gestureHelper) {
            gestureHelper.dismissAll();
            gestureHelper = null;
        }
        if (null != speedButton) {
            speedButton.clearResource();
            speedButton = null;
        }
        if (null != gestureListener) {
            gestureListener.release();
            gestureListener = null;
        }
        touchOverlay.setOnTouchListener(null);
        seekView.clearResource();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != getPlayActivity()) {
            getPlayActivity().setPlayState(player.getCurrentPosition(), player.isPlaying());
        }
        super.onPause();
        LessonLogUtil.log("onPause");
        if (player.isPlaying()) {
            autoPlay = true;
            pause();
        } else {
            autoPlay = false;
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (networkState != 1) {
            play();
            networkState = 99;
        }
        LessonLogUtil.log("onResume");
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        LessonLogUtil.log("onStart");
        player.startLive(videoInfo.url, totalDuration, lessonId + "", online, HostConfig.getSmtUrl());
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        LessonLogUtil.log("onStop");
    }

    /**
     * Writes the same formatted time to both the toolbar label and the seek-preview label.
     */
    void updateTimeText(int curMs) {
        if (PatchProxy.proxy(new Object[]{new Integer(curMs)}, this, changeQuickRedirect, false, 19177, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        seekProgressText.setText(LessonLogUtil.formatTime(curMs));
        load.setText(LessonLogUtil.formatTime(curMs));
    }

    @Override
    public void receiveInputBundleParameter(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 19161, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.receiveInputBundleParameter(bundle);
        videoInfo = (DownloadState) bundle.getSerializable("INPUT_VIDEO_INFO");
        lessonId = bundle.getLong("INPUT_LESSON_ID");
        online = bundle.getBoolean("INPUT_ONLINE");
        from = bundle.getString("INPUT_FROM");
    }

    /**
     * Returns early when the panel is already gone, so fullscreen and the popups are not touched
     * again. Otherwise it enters fullscreen, mutes an active chat overlay, and closes the guide
     * and key-point popups.
     */
    public void hideControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (controlPanel.getVisibility() == View.GONE) {
            return;
        }
        controlPanel.setVisibility(View.GONE);
        ScreenDensityUtil.setFullScreen(getPlayActivity(), true);
        if (null != chatPanel && chatPanel.isActive()) {
            chatPanel.setMuted(true);
        }
        gestureHelper.dismissPopups();
        seekView.dismissKeyPointPopupWindow();
        // Long.MAX_VALUE makes the elapsed-time difference in onPlayProgress negative, so
        // auto-hide stays off until the next user action resets the timer.
        lastActionTime = Long.MAX_VALUE;
    }
}
