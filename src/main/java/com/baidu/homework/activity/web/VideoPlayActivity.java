/*
 * Full-screen video player built on VideoView: onCreate reads the launch extras, binds the views
 * and starts playback, resuming from a saved position when there is one. Playback state lives in
 * shared fields (savedPosition, load, currentPosition, completed, updatesStopped, seeking) that
 * the lifecycle methods, the MediaPlayer callbacks, the seek bar listener, TouchSeekListener and
 * one Handler all read and write. The Handler drives the control-bar auto-hide, a once-a-second
 * progress refresh and a position check, while progressUpdater polls every three seconds to show a
 * buffering view. Most methods first ask PatchProxy whether the call is handled elsewhere and
 * return at once if so.
 */
package com.baidu.homework.activity.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import com.baidu.homework.R;
import com.baidu.media.ActivityTracker;
import com.baidu.media.MiscUtils;
import com.baidu.media.ResultCallback16;
import com.baidu.media.StatsReporter;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.IntentHelper;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.GradeService;

import java.util.Formatter;
import java.util.Locale;

/**
 * Describe:视频播放页
 */
public class VideoPlayActivity extends YKBaseActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final TaggedLogger LOGGER = new TaggedLogger("video-app", true);

    private String playType;
    private String tid;
    private String from;
    // 是否是计算器视频播放
    private boolean calculatorVideo;
    private BroadcastReceiver networkReceiver;
    private AudioManager audioManager;
    private String title;
    String linkUrl;
    /**
     * Set by onError and reported in the create, complete and analyse statistics events.
     */
    private boolean hasError;
    private int srcType;
    private long levelId;
    /**
     * Read from the AUTO_EXIT extra; when true, onCompletion finishes the screen and onStop
     * reports the playing time.
     */
    private boolean get = false;
    private String userType;
    private Uri videoUri;
    // 控制栏显示时长（毫秒）
    static final int DEFAULT_VISIBLE_TIME = 5000;

    /**
     * Axis-lock values used by TouchSeekListener; NO_GESTURE means the current drag has not chosen
     * an axis yet.
     */
    static final int NO_GESTURE = 0;
    static final int HORIZONTAL_GESTURE = 1;
    static final int VERTICAL_GESTURE = 2;
    /**
     * Handler message codes: MSG_HIDE hides the controls, MSG_SHOW refreshes progress and re-posts
     * itself every second while its conditions hold, and MSG_CHECK_POSITION polls every 20 ms
     * until the play position moves.
     */
    static final int MSG_HIDE = 1;
    static final int MSG_SHOW = 2;
    private static final int MSG_CHECK_POSITION = 0x3;
    private View topBar;
    private View bottomBar;
    private ImageView seekIcon;
    VideoView videoView;
    SeekBar seekBar;
    private View loadingView;
    View controlsView;
    ImageView playPauseButton;
    TextView durationLabel;
    TextView currentTimeView;
    TextView totalTimeView;
    private View seekPreview;
    TextView previewTimeView;
    private TextView titleView;
    /**
     * Wall-clock seconds taken in onStart and onStop; their difference is the playing time that
     * onStop reports.
     */
    private int startSeconds = 0;
    private int stopSeconds = 0;
    /**
     * Set in onResume; while it is still -1, onPause skips the play-time event.
     */
    long resumeTime = -1;
    StringBuilder formatBuilder;
    private Formatter formatter;
    DialogUtil dialogUtil = new DialogUtil();
    private float screenWidth;
    private float screenHeight;
    /**
     * Platform touch slop in pixels, used both as the gesture threshold and as the number of
     * pixels per volume step.
     */
    int touchSlop;
    /**
     * Target position in ms for a horizontal drag: seeded on ACTION_DOWN, moved by seekForward and
     * seekBackward, applied by commitSeek.
     */
    int currentPosition;
    /**
     * Cached duration in ms, filled from the VideoView in onPrepared, and in onPause, seekForward
     * or onDestroy whenever it is not yet positive.
     */
    int load;
    /**
     * Last known play position in ms: restored from the saved-state bundle, updated in onPause and
     * onSaveInstanceState, and applied again in onCreate and onResume. It is also the baseline
     * that MSG_CHECK_POSITION compares against.
     */
    int savedPosition;
    Toast toast;
    /**
     * Set when togglePlayPause or the network receiver pauses playback, and cleared when playback
     * starts again; onPrepared uses it to start the position check.
     */
    boolean pausedByNetwork;
    /**
     * True from onCompletion until playback restarts; while true, refreshProgress does nothing and
     * the MSG_SHOW loop stops re-posting.
     */
    boolean completed;
    /**
     * True while the user drags the seek bar, so timed refreshes do not overwrite the thumb.
     */
    boolean seeking;
    boolean allow4G;
    long lastSeekTime = 0;
    /**
     * When true, progressUpdater stops re-posting itself. Pause, completion, destroy and the
     * network receiver set it; startProgressUpdates clears it.
     */
    boolean updatesStopped = false;
    /**
     * Position seen by the previous progressUpdater run, used to detect a playhead that has
     * stopped moving.
     */
    int lastCheckedPosition = 0;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the activity; all timed UI work (hide, refresh, position check, progressUpdater, tap tasks)
     * runs through it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4414, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }

            if (msg.what == MSG_HIDE) {
                hideControls();
            } else if (msg.what == MSG_SHOW) {
                // The re-post below stops once the controls are hidden, playback stops, a seek bar
                // drag starts or playback completes; hideControls also removes any queued
                // MSG_SHOW.
                refreshProgress();
                // 控制栏可见且正在播放时每秒刷新一次进度
                if (!seeking && controlsView.getVisibility() == View.VISIBLE && videoView.isPlaying() && !completed) {
                    sendEmptyMessageDelayed(MSG_SHOW, 1000);
                }
            } else if (msg.what == MSG_CHECK_POSITION) {
                // 播放位置变化后切换播放状态
                if (videoView.getCurrentPosition() != savedPosition) {
                    togglePlayPause();
                    removeMessages(MSG_CHECK_POSITION);
                    return;
                }
                // Until the position differs from savedPosition, the check repeats every 20 ms.
                sendEmptyMessageDelayed(MSG_CHECK_POSITION, 20);
            }
        }
    };

    /**
     * Attached to the gesture area only in onPrepared, so drags and taps take effect once the
     * video is prepared.
     */
    private View.OnTouchListener touchListener = new TouchSeekListener(this);

    /**
     * The seek bar works on a 0..1000 scale set in initViews; while the user drags, progress is
     * mapped to a pending position, which is applied to the VideoView only on release.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        // Pending target in ms; reset to 0 after each release.
        long newPosition = 0;

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (PatchProxy.proxy(new Object[]{bar, progress, new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4421, new Class[]{SeekBar.class, int.class, boolean.class}, Void.TYPE).isSupported
                    || !fromUser) {
                return;
            }

            long duration = videoView.getDuration();
            LOGGER.e("VideoPlayActivity", "VideoPlayActivity.onProgressChanged duration = [" + duration + "], progress = [" + progress
                    + "], fromuser = [" + fromUser + "]");
            // Maps the 0..1000 scale to ms, multiplying in long before dividing so the fraction is
            // kept: progress 250 of a 120000 ms video gives 30000 ms.
            newPosition = progress * duration / 1000L;
            // 拖到末尾时回退10秒
            if (newPosition == duration) {
                newPosition = duration - 10000L;
                // For a 120000 ms video the end maps to 110000 ms; for videos shorter than 10 s
                // the result would be negative, so it is clamped to 0.
                if (newPosition < 0) {
                    newPosition = 0;
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            if (PatchProxy.proxy(new Object[]{bar}, this, changeQuickRedirect, false, 4420, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }

            // Marks a drag in progress and cancels the queued refresh and hide, so the bar neither
            // jumps nor disappears while it is held.
            seeking = true;
            handler.removeMessages(MSG_SHOW);
            handler.removeMessages(MSG_HIDE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (PatchProxy.proxy(new Object[]{bar}, this, changeQuickRedirect, false, 4422, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }

            LOGGER.e("VideoPlayActivity", "VideoPlayActivity.onStopTrackingTouch isPlaying = [" + videoView.isPlaying()
                    + "] ,newposition=" + newPosition);
            // seeking must be cleared before refreshProgress below, or that call would return
            // without drawing.
            seeking = false;
            videoView.seekTo((int) newPosition);
            // Playback resumes after a seek bar seek even if it was paused before the drag.
            if (!videoView.isPlaying()) {
                videoView.start();
            }
            if (currentTimeView != null) {
                currentTimeView.setText(formatTime((int) newPosition));
            }
            if (previewTimeView != null) {
                previewTimeView.setText(formatTime((int) newPosition));
            }
            newPosition = 0;
            refreshProgress();
            refreshPlayIcon("onStopTrackingTouch");
            // Restarts the timed hide and the per-second refresh that onStartTrackingTouch
            // cancelled.
            handler.sendEmptyMessageDelayed(MSG_HIDE, DEFAULT_VISIBLE_TIME);
            handler.sendEmptyMessage(MSG_SHOW);
            // Re-posts progressUpdater if a pause or completion had stopped it.
            if (updatesStopped) {
                startProgressUpdates();
            }
        }
    };

    // 定时检测播放是否停滞，以显示或隐藏缓冲提示
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4423, new Class[0], Void.TYPE).isSupported
                    || updatesStopped) {
                return;
            }

            int position = videoView.getCurrentPosition();
            // The loading view shows when the position has not moved in 3 s while playing
            // (position 0 excluded), or when no duration is cached yet (load 0) and the position
            // is still and nothing is playing; otherwise it is hidden.
            if (position != 0 && lastCheckedPosition == position && videoView.isPlaying()) {
                setLoadingVisible(true);
            } else if (load == 0 && lastCheckedPosition == position && !videoView.isPlaying()) {
                setLoadingVisible(true);
            } else {
                setLoadingVisible(false);
            }
            lastCheckedPosition = position;
            if (!updatesStopped) {
                // Re-posts itself every 3 s; the updatesStopped checks at the top and here let
                // pause, completion or destroy end the loop.
                handler.postDelayed(progressUpdater, 3000);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4379, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onCreate(savedInstanceState);
        // Without an INPUT_URL extra there is nothing to play, so the screen closes before any
        // view is set up.
        if (getIntent() == null || !getIntent().hasExtra("INPUT_URL")) {
            finish();
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        screenWidth = ScreenUtil.getScreenWidth();
        screenHeight = ScreenUtil.getScreenHeight();
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        playType = getIntent().getStringExtra("INPUT_STAT_STRINGKEY");
        tid = getIntent().getStringExtra("INPUT_TID");
        from = getIntent().getStringExtra("INPUT_FROM");
        title = getIntent().getStringExtra("INPUT_TITLE");
        linkUrl = getIntent().getStringExtra("INPUT_LINK_URL");
        srcType = getIntent().getIntExtra("INPUT_SRC_TYPE", 0);
        calculatorVideo = getIntent().getBooleanExtra("INPUT_GAME_CALCULATOR_VIDEO_TYPE", false);
        levelId = getIntent().getLongExtra("INPUT_GAME_CALCULATOR_LEVEL_ID", 0L);
        // 播放结束后关掉当前页面
        get = getIntent().getBooleanExtra("AUTO_EXIT", false);
        allow4G = getIntent().getBooleanExtra("isAllow4g", false);
        userType = getIntent().getStringExtra("userType");
        setContentView(R.layout.activity_play_video);
        if (savedInstanceState != null) {
            // Restores the position saved by onSaveInstanceState when the activity is recreated.
            savedPosition = savedInstanceState.getInt("CURRENT_POS");
        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        String url = getIntent().getStringExtra("INPUT_URL");
        videoUri = Uri.parse(url);
        // Only URLs starting with http, including https, get the connectivity receiver and its
        // mobile-data prompt.
        if(!TextUtils.isEmpty(url) && url.startsWith("http")){
            registerNetworkReceiver();
        }
        initViews();
        setSwapBackEnabled(false);
        LOGGER.e("VideoPlayActivity", "VideoPlayActivity.onCreate uri = [" + videoUri + "]");
        // Any failure while setting up the VideoView goes to onError with a null player, which
        // shows the failure dialog.
        try {
            videoView.setVideoURI(videoUri);
            videoView.requestFocus();
            videoView.setOnPreparedListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setOnInfoListener(this);
        } catch (Throwable e) {
            onError(null, 0, 0);
        }
        // load is still 0 here, so updateProgress only sets the time labels and the buffer bar,
        // not the thumb.
        if (savedPosition > 0) {
            updateProgress(savedPosition, load);
        }

        if (!videoView.isPlaying()) {
            if (savedPosition > 0) {
                // Before preparation, VideoView stores this seek and applies it once the media is
                // prepared; the toast below shows the resumed time one second later.
                videoView.seekTo(savedPosition);

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4426, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        load(formatTime(savedPosition));
                    }
                }, 1000);
            }
            // Called before preparation, VideoView defers the actual start until the media is
            // prepared.
            videoView.start();
        }

        // The icon starts as pause and the loading view stays visible until onPrepared hides it;
        // the controls start hidden.
        updatePauseIcon("oncreate");
        setLoadingVisible(true);
        hideControls();
        // Registered under this instance's toString, which onDestroy passes back to read the stay
        // time for the analyse event.
        ActivityTracker.instance().register(toString());
        StatisticsBase
                .onNlogStatEvent("ANDROID_VIDEO_PLAY_CREATE", "playType", playType, "url",
                        videoUri.toString(), "tid", tid, "from", from, "isError", String.valueOf(hasError));
    }

    private void initViews() {
        // Binds every view and listener; it has to run after setContentView and before any code
        // that touches videoView, seekBar or the time labels.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4381, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        videoView = (VideoView) findViewById(R.id.video_view);
        loadingView = findViewById(R.id.video_buffering_view);
        topBar =findViewById(R.id.top_view);
        FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams) topBar.getLayoutParams();
        // The window is laid out full-screen, so the top bar is pushed down by the status bar
        // height.
        topParams.topMargin = MiscUtils.getStatusBarHeight(this);
        topBar.requestLayout();
        titleView = (TextView) findViewById(R.id.play_video_title);
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4429, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                exitWithConfirm();
            }
        });

        controlsView = findViewById(R.id.controls);
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        // Every position/duration conversion in this class uses this same 0..1000 scale.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        playPauseButton = (ImageView) findViewById(R.id.play_pause_button);
        durationLabel = (TextView) findViewById(R.id.duration_label);
        currentTimeView = (TextView) findViewById(R.id.current_time);
        totalTimeView = (TextView) findViewById(R.id.total_time);
        seekPreview = findViewById(R.id.seek_preview);
        previewTimeView = (TextView) findViewById(R.id.preview_time);
        seekIcon = (ImageView) findViewById(R.id.seek_icon);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4430, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                doDelayClick(new ResultCallback16() {
                    @Override
                    public void callback(Object result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 4431, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        togglePlayPause();
                    }
                });
            }
        });

        // 屏蔽ControlsView的点击事件
        controlsView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        setupLinkButton();
        bottomBar =findViewById(R.id.include_notice_root);
    }

    private void setupLinkButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4390, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The link button is shown only for srcType 6 with a non-empty linkUrl; otherwise it keeps
        // the visibility given by the layout.
        if (srcType == 6 && !TextUtils.isEmpty(linkUrl)) {
            ImageView linkButton = (ImageView) findViewById(R.id.go_link);
            linkButton.setVisibility(View.VISIBLE);
            linkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4416, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    startActivity(IntentHelper.createWebIntent(VideoPlayActivity.this, linkUrl));
                    StatisticsBase.onNlogStatEvent("ANDROID_VIDEO_PLAY_LINK_CLICK");
                }
            });
        }
    }

    private void showGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4389, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The guide overlay appears once: the first touch on it removes it and stores the
        // preference flag, so later launches skip it.
        if (!LivePreferenceUtils
                .getBoolean(LiveCommonPreference.VIDEO_PLAY_GUIDE)) {
            final View guideView = View.inflate(this, R.layout.layout_video_play_guide, null);
            final FrameLayout guideContainer = (FrameLayout) findViewById(R.id.guide_layout_container);
            guideContainer.addView(guideView);

            guideView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult proxResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 4415, new Class[]{View.class, MotionEvent.class}, boolean.class);
                    if (proxResult.isSupported) {
                        return (Boolean) proxResult.result;
                    }

                    guideContainer.removeView(v);
                    LivePreferenceUtils
                            .putBoolean(LiveCommonPreference.VIDEO_PLAY_GUIDE, true);
                    return true;
                }
            });
        }
    }

    private boolean isFarFromEnd() {
        PatchProxyResult proxResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4413, new Class[0], boolean.class);
        if (proxResult.isSupported) {
            return (Boolean) proxResult.result;
        }

        // True when more than 10 whole seconds remain or the duration is -1, false when the
        // duration is 0. Duration 60000 and position 45000 give 15 > 10, so true; position 52000
        // gives 8, so false; 10.9 s left truncates to 10, so false.
        int duration = videoView.getDuration();
        int currentPosition = videoView.getCurrentPosition();
        return duration == -1 || (duration != 0 && (duration - currentPosition) / 1000 > 10);
    }

    private void updateProgress(int position, int duration) {
        if (PatchProxy.proxy(new Object[]{position, duration}, this, changeQuickRedirect, false, 4402, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Positions of 0 or below reset the bar and labels to the start; the thumb moves only when
        // the duration is positive.
        if (position > 0) {
            if (seekBar != null) {
                if (duration > 0) {
                    // Casting to long before multiplying avoids int overflow, since 1000 ×
                    // position passes Integer.MAX_VALUE beyond 2147483 ms (about 35.8 minutes).
                    // Position 30000 of 120000 gives 250.
                    seekBar.setProgress((int) (1000 * (long) position / duration));
                }
                int percent = videoView.getBufferPercentage();
                // The buffer percentage (0..100) is scaled by 10 to match the 1000-step bar.
                seekBar.setSecondaryProgress(percent * 10);
            }

            if (currentTimeView != null) {
                currentTimeView.setText(formatTime(position));
            }
            if (previewTimeView != null) {
                previewTimeView.setText(formatTime(position));
            }

        } else {
            if (seekBar != null) {
                seekBar.setProgress(0);
            }

            if (currentTimeView != null) {
                currentTimeView.setText("00:00");
            }
            if (previewTimeView != null) {
                previewTimeView.setText("00:00");
            }
        }
    }

    void showControls() {
        // Does nothing if the controls are already visible. Otherwise it shows both bars, starts
        // the per-second refresh and re-arms the 5 s auto-hide, removing any earlier hide first so
        // the timer counts from now; it also leaves full-screen mode.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4394, new Class[0], Void.TYPE).isSupported
                || controlsView.getVisibility() == View.VISIBLE) {
            return;
        }

        bottomBar.setVisibility(View.VISIBLE);
        topBar.setVisibility(View.VISIBLE);
        controlsView.setVisibility(View.VISIBLE);
        handler.sendEmptyMessage(MSG_SHOW);
        handler.removeMessages(MSG_HIDE);
        handler.sendEmptyMessageDelayed(MSG_HIDE, DEFAULT_VISIBLE_TIME);
        MiscUtils.setFullScreen(this, false);
    }

    void showPlayIcon(final String play) {
        // Sets the play icon, used while playback is paused or stopped; the argument is only
        // logged.
        if (PatchProxy.proxy(new Object[]{play}, this, changeQuickRedirect, false, 4399, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (playPauseButton == null) {
            return;
        }
        LOGGER.e("VideoPlayActivity", "VideoPlayActivity.updateIconPlay play = [" + play + "]");
        playPauseButton.setImageResource(R.drawable.play);
    }

    void hideControls() {
        // Does nothing if the controls are already gone. Otherwise it hides both bars, re-enters
        // full-screen and stops the refresh loop; a queued MSG_HIDE stays but later finds the
        // controls gone and does nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4395, new Class[0], Void.TYPE).isSupported
                || controlsView.getVisibility() == View.GONE) {
            return;
        }
        bottomBar.setVisibility(View.GONE);
        topBar.setVisibility(View.GONE);
        controlsView.setVisibility(View.GONE);
        MiscUtils.setFullScreen(this, true);
        handler.removeMessages(MSG_SHOW);
    }

    void seekBackward(float delta) {
        // Moves the drag target back by a share of one minute equal to the drag step over the
        // screen width: on a 1080 px screen a 54 px step gives 54/1080 × 60000 = 3000 ms. The
        // result is clamped at 0, and nothing happens while the duration is unknown.
        if (PatchProxy.proxy(new Object[]{delta}, this, changeQuickRedirect, false, 4405, new Class[]{float.class}, Void.TYPE).isSupported || videoView.getDuration() <= 0) {
            return;
        }

        hideControls();
        int deltaTime = (int) ((delta / screenWidth) * 60000.0F);
        currentPosition = Math.max(currentPosition - deltaTime, 0);

        // Dismisses the resume-time toast from load() if there is one.
        if (toast != null) {
            toast.cancel();
        }

        previewTimeView.setText(formatTime(currentPosition));
        if (seekPreview.getVisibility() != View.VISIBLE) {
            seekPreview.setVisibility(View.VISIBLE);
            setLoadingVisible(false);
        }
        seekIcon.setImageResource(R.drawable.icon_backward);
    }

    void toggleControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (controlsView.getVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            showControls();
        }
    }

    void increaseVolume(float delta) {
        if (PatchProxy.proxy(new Object[]{delta}, this, changeQuickRedirect, false, 4404, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each touchSlop of movement is one volume step, truncated: with a slop of 8, a 20 px step
        // gives 2 steps. The result is capped at the stream maximum and the system volume UI is
        // shown.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int deltaVolume = (int) (delta / touchSlop);
        int volume = Math.min(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + deltaVolume,
                maxVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
    }

    Intent createResultIntent() {
        // Result data for calculator videos: carries back the level id received in the launch
        // intent.
        PatchProxyResult proxResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4412, new Class[0], Intent.class);
        if (proxResult.isSupported) {
            return (Intent) proxResult.result;
        }

        final Intent intent = new Intent();
        intent.putExtra("INPUT_GAME_CALCULATOR_LEVEL_ID", levelId);
        return intent;
    }

    void updatePauseIcon(final String pause) {
        // Sets the pause icon, used while playback is running; the argument is only logged.
        if (PatchProxy.proxy(new Object[]{pause}, this, changeQuickRedirect, false, 4398, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (playPauseButton == null) {
            return;
        }

        LOGGER.e("VideoPlayActivity", "VideoPlayActivity.updatePause pause = [" + pause + "]");
        playPauseButton.setImageResource(R.drawable.pause);
    }

    String formatTime(int time) {
        // Takes milliseconds and passes whole seconds, truncated, to MiscUtils.formatDuration:
        // 65999 ms becomes 65 s.
        PatchProxyResult proxResult = PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 4400, new Class[]{int.class}, String.class);
        if (proxResult.isSupported) {
            return (String) proxResult.result;
        }

        return MiscUtils.formatDuration(time / 1000);
    }

    void load(String msg) {
        // Shows a centered short toast with the given text and keeps it in the toast field, so
        // seek gestures can cancel it.
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 4407, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.layout_toast_seek, null);
        TextView message = (TextView) view.findViewById(R.id.seek_time);
        message.setText(msg);
        toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    void decreaseVolume(float delta) {
        if (PatchProxy.proxy(new Object[]{delta}, this, changeQuickRedirect, false, 4403, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }

        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Same step size as increaseVolume, with the result floored at 0.
        int deltaVolume = (int) (delta / touchSlop);
        int volume = Math.max(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - deltaVolume,
                0);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
    }

    synchronized void setLoadingVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4409, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // GONE rather than INVISIBLE, so the hidden loading view takes no layout space.
        if (visible) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    void startProgressUpdates() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removing pending callbacks before posting leaves at most one pending run of
        // progressUpdater, however often this is called.
        updatesStopped = false;
        handler.removeCallbacks(progressUpdater);
        handler.postDelayed(progressUpdater, 0);
    }

    void commitSeek() {
        // Applies the horizontal-drag target on release, and only once per drag: it hides the seek
        // preview that seekForward or seekBackward showed, and a later call finds the preview GONE
        // and does nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4406, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        long duration = videoView.getDuration();
        LOGGER.e("VideoPlayActivity", "VideoPlayActivity.seekTo duration=" + duration);

        // Only perform actual seek if the content has a non-zero duration
        if (duration > 0 && seekPreview.getVisibility() != View.GONE) {
            seekPreview.setVisibility(View.GONE);
            // A target exactly at the end, which seekForward's clamp to load produces, is moved
            // back 10 s, or to 0 for videos under 10 s.
            if (currentPosition == duration) {
                currentPosition -= 10000;
                if (currentPosition < 0) {
                    currentPosition = 0;
                }
            }
            LOGGER.e("VideoPlayActivity", "VideoPlayActivity.seekTo mCurrentPosition=" + currentPosition + ",isPlaying=" + videoView.isPlaying());
            videoView.seekTo(currentPosition);
            if (!videoView.isPlaying()) {

                videoView.start();
            }
            lastSeekTime = System.currentTimeMillis();
            // Same 0..1000 mapping as updateProgress, with long arithmetic to avoid overflow.
            seekBar.setProgress((int) (1000 * (long) currentPosition / duration));
            currentTimeView.setText(formatTime(currentPosition));
            previewTimeView.setText(formatTime(currentPosition));
            // Removes queued hide and refresh messages and shows only the controls view, leaving
            // the top and bottom bars as they were; TouchSeekListener sends MSG_HIDE and MSG_SHOW
            // again after this returns.
            handler.removeMessages(MSG_HIDE);
            handler.removeMessages(MSG_SHOW);
            if (controlsView.getVisibility() == View.GONE) {
                controlsView.setVisibility(View.VISIBLE);
            }
            if (updatesStopped) {
                startProgressUpdates();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back goes through exitWithConfirm instead of closing directly, so calculator videos can
        // ask first and set a result.
        exitWithConfirm();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 4383, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }

        LOGGER.e("VideoPlayActivity", "VideoPlayActivity.onCompletion mp = [" + mp + "]");
        // 移除所有消息
        handler.removeCallbacksAndMessages(null);
        // Stops progressUpdater and the refresh loop, then resets the bar and labels to the start;
        // completed stays true until playback restarts.
        updatesStopped = true;
        setLoadingVisible(false);
        completed = true;
        showPlayIcon("onCompletion");
        handler.removeMessages(MSG_SHOW);
        currentTimeView.setText("00:00");
        previewTimeView.setText("00:00");
        seekBar.setProgress(0);
        StatisticsBase
                .onNlogStatEvent("ANDROID_VIDEO_PLAY_COMPLETE", "playType", playType, "url",
                        videoUri.toString(), "tid", tid, "from",
                        from, "isError", String.valueOf(hasError));

        // 计算器视频播放完毕
        if (calculatorVideo) {
            // Result code 15 is the same code exitWithConfirm returns when little of a calculator
            // video is left.
            setResult(15, createResultIntent());
            finish();
        }
        //播放结束关闭当前页面
        if (get) {
            finish();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Also called from onCreate with a null player if VideoView setup throws. Every dialog
        // button finishes the screen. Returning true marks the error as handled, so the VideoView
        // does not show its own error dialog.
        PatchProxyResult proxResult = PatchProxy.proxy(new Object[]{mp, what, extra}, this, changeQuickRedirect, false, 4388, new Class[]{MediaPlayer.class, int.class, int.class}, boolean.class);
        if (proxResult.isSupported) {
            return (Boolean) proxResult.result;
        }
        LOGGER.e("VideoPlayActivity", "VideoPlayActivity.onError what = [" + what + "]" + "extra = [" + extra + "]");
        setLoadingVisible(false);
        hasError = true;

        // 调起系统播放器
        final Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(videoUri, "video/mp4");
        DialogUtil dialogUtil = new DialogUtil();
        // When no installed app resolves ACTION_VIEW for this URI as video/mp4, the dialog only
        // explains the failure and offers no retry.
        if (i.resolveActivity(getPackageManager()) != null) {
            dialogUtil.showDialog(this, "播放失败", "取消", "尝试",
                    new DialogUtil.ButtonClickListener() {
                        @Override
                        public void OnLeftButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4433, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            finish();
                        }

                        @Override
                        public void OnRightButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4434, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            // Starting the other player can still fail; a toast reports the
                            // failure and the screen closes either way.
                            try {
                                startActivity(i);
                            } catch (Throwable e) {
                                e.printStackTrace();
                                DialogUtil.showToast("系统播放器调起失败！");
                            }
                            finish();
                        }
                    }, "播放视频失败，是否尝试用您安装的其他播放器播放？", false, false, null);
        } else {
            dialogUtil.showDialog(this, "播放失败", "我知道了",
                    null, new DialogUtil.ButtonClickListener() {
                        @Override
                        public void OnLeftButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4435, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            finish();
                        }

                        @Override
                        public void OnRightButtonClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4436, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }

                            finish();
                        }
                    }, "可能是您的手机不支持该视频格式或者网络环境不佳", false, false, null);
        }
        return true;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4385, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Caches the duration and any positive play position for onResume and the analytics, then
        // pauses and clears every Handler message and callback, including the refresh loop and any
        // pending tap task.
        if (videoView != null) {
            if (load <= 0) {
                load = videoView.getDuration();
            }
            int position = videoView.getCurrentPosition();
            if (position > 0) {
                savedPosition = position;
            }
            videoView.pause();
            if (progressUpdater != null) {
                handler.removeCallbacksAndMessages(null);
                updatesStopped = true;
            }
        }

        // Reports the time in ms since the last onResume.
        if (resumeTime > 0) {
            StatisticsBase.onNlogStatEvent("ANDROID_VIDEO_PLAY_TIME",
                    "times", "" + (System.currentTimeMillis() - resumeTime), "url",
                    videoUri.toString(), "from", from);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 4382, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }

        // After any seek completes, a paused player is restarted, so seeks from the bar, gestures
        // or resume end in playback.
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 4432, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (!videoView.isPlaying()) {
                    setLoadingVisible(false); // 隐藏loadingView
                    videoView.start();
                    LOGGER.e("VideoPlayActivity", "VideoPlayActivity.onSeekComplete mVideo.start()");
                }
                updatePauseIcon("onSeekComplete");
            }
        });
        setLoadingVisible(false); // 隐藏loadingView
        // 手势操作区域
        findViewById(2131367567).setOnTouchListener(touchListener);

        showGuide();
        updatePauseIcon("onPrepared");

        // If togglePlayPause or the network receiver paused playback before preparation,
        // MSG_CHECK_POSITION toggles the play state once the position moves.
        if (pausedByNetwork) {
            handler.sendEmptyMessage(MSG_CHECK_POSITION);
        }
        // load is filled from the prepared duration here; seekForward and onDestroy rely on it.
        load = videoView.getDuration();
        durationLabel.setText(formatTime(load));
        totalTimeView.setText(formatTime(videoView.getDuration()));
        handler.removeMessages(MSG_HIDE);
        handler.sendEmptyMessageDelayed(MSG_HIDE, DEFAULT_VISIBLE_TIME);
        handler.sendEmptyMessage(MSG_SHOW);
        startProgressUpdates(); // 开始加载进度
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4387, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // VideoView.resume may throw; catching it lets the seek and start below still run.
        try {
            videoView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns to the position cached in onPause or restored in onCreate, and restarts the
        // progressUpdater that onPause stopped.
        if (savedPosition > 0) {
            videoView.seekTo(savedPosition);
            startProgressUpdates();
        }
        // Resuming always restarts playback when it is not running, clearing the paused and
        // completed flags.
        if (!videoView.isPlaying()) {
            videoView.start();
            pausedByNetwork = false;
            completed = false;
        }

        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4386, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onStart();
        startSeconds = (int) (System.currentTimeMillis() / 1000);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4384, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onStop();
        stopSeconds = (int) (System.currentTimeMillis() / 1000);
        // Whole seconds between onStart and onStop, paused time included; reported only when
        // AUTO_EXIT was set.
        int playingTime = stopSeconds - startSeconds;
        if (get) {
            StatisticsBase.onNlogStatEvent("LIVE_INDEX_ABOUT_COURSE_VIDEO_PLAYINGTIME",
                    "playingtime", playingTime + "", "gradeid", ServiceProvider.get(GradeService.class).getGradeId() + "",
                    "userType", userType);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4391, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDestroy();
        long stayTime = ActivityTracker.instance().unregister(toString());

        // The analyse event is sent only for launches that carried a stat key.
        if (getIntent() != null && this.getIntent().hasExtra("INPUT_STAT_STRINGKEY")) {
            playType = getIntent().getStringExtra("INPUT_STAT_STRINGKEY");
            if (load <= 0) {
                load = videoView.getDuration();
            }
            if (load > 0) {
                // Play ratio rounded to two decimals: 45000 of 60000 gives 0.75; 40000 of 60000
                // gives 66.67, rounded to 67, so 0.67.
                float playRatio = (float) Math.round((float) savedPosition / load * 100) / 100;
                StatisticsBase.onNlogStatEvent("ANDROID_VIDEO_PLAY_ANALYSE", "playType", playType, "url", videoUri.toString(), "tid", tid,
                        "from", from, "isError", String.valueOf(hasError), "pos", String.valueOf(savedPosition), "playRatio", String.valueOf(playRatio),
                        "srcType", String.valueOf(srcType), "duration", stayTime + "", "type", ("LIVE_REPLAY_ONLINE".equals(playType) ? "online" : "download"));

            } else {
                StatisticsBase.onNlogStatEvent("ANDROID_VIDEO_PLAY_ANALYSE", "playType", playType, "url", videoUri.toString(), "tid", tid,
                        "from", from, "isError", String.valueOf(hasError), "pos", String.valueOf(savedPosition),
                        "srcType", String.valueOf(srcType), "duration", stayTime + "", "type", ("LIVE_REPLAY_ONLINE".equals(playType) ? "online" : "download"));
            }
        }

        // Extra event for launches built with discover_log 1; its duration field is savedPosition
        // in whole seconds.
        if (getIntent() != null && getIntent().getIntExtra("discover_log", 0) == 1) {
            StatsReporter.logStatEventWithParams("YK_N346_7_7", from, "", "", "N1", "duration", String.valueOf(savedPosition / 1000), "tid", tid + "", "videoUrl", videoUri.toString());
        }
        // networkReceiver is set only for http URLs; clearing it avoids a second unregister.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }

        // Stops any remaining progress loop and Handler work once the screen is being destroyed.
        updatesStopped = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returns false: no info event is treated as handled here.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current position when it is positive, otherwise the last savedPosition, under
        // the key onCreate reads back.
        if (videoView != null && videoView.getCurrentPosition() > 0) {
            savedPosition = videoView.getCurrentPosition();
        }
        outState.putInt("CURRENT_POS", savedPosition);
    }

    void exitWithConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4411, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Non-calculator videos just finish. A calculator video with more than 10 s left asks
        // first: the left button returns RESULT_CANCELED and closes, the right button only closes
        // the dialog. Nearer the end it closes at once with result 15, or RESULT_CANCELED if the
        // duration reads -1.
        if (calculatorVideo) {
            if (isFarFromEnd()) {
                dialogUtil.showOrientDialog(this, "", getString(R.string.calc_video_exit_title),
                        getString(R.string.calc_video_exit_left),
                        new DialogUtil.ButtonClickListener() {
                            @Override
                            public void OnLeftButtonClick() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4424, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                setResult(RESULT_CANCELED, createResultIntent());
                                finish();
                            }

                            @Override
                            public void OnRightButtonClick() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4425, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }

                                if (dialogUtil != null) {
                                    dialogUtil.dismissDialog();
                                }
                            }
                        }, getString(R.string.calc_video_exit_right));
            } else {
                int result = videoView.getDuration() != -1 ? 15 : RESULT_CANCELED;
                setResult(result, createResultIntent());
                finish();
            }
        } else {
            finish();
        }
    }

    void refreshPlayIcon(final String source) {
        if (PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4397, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Picks the icon from the VideoView's actual playing state; the argument is only logged.
        if (playPauseButton == null) {
            return;
        }

        if (videoView.isPlaying()) {
            LOGGER.e("VideoPlayActivity", "VideoPlayActivity.updatePausePlay pause = [" + source + "]");
            playPauseButton.setImageResource(R.drawable.pause);
        } else {
            LOGGER.e("VideoPlayActivity", "VideoPlayActivity.updatePausePlay play = [" + source + "]");
            playPauseButton.setImageResource(R.drawable.play);
        }
    }

    /**
     * 网络变化广播
     */
    public void registerNetworkReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4380, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // On each connectivity broadcast: while playing with no network, only a toast is shown; on
        // a mobile, non-Wi-Fi connection without 4G permission, playback pauses and
        // MiscUtils.checkNetworkAndPlay asks the user.
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 4427, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }

                LOGGER.e("VideoPlayActivity", "VideoPlayActivity.onReceive " +
                        " mVideo.isPlaying() = [" + videoView.isPlaying() +
                        "], mAllow4GPlay = [" + allow4G +
                        "]net=" + ((NetUtils.isNetworkConnected() && !NetUtils.isWifiConnected())));
                if (videoView != null && videoView.isPlaying() && !NetUtils.isNetworkConnected()) {
                    DialogUtil.showToast("咦，没有网络了，检查网络后再来试试吧");
                    return;
                }
                if (!allow4G && NetUtils.isNetworkConnected()
                        && !NetUtils.isWifiConnected()) {
                    videoView.pause();
                    updatesStopped = true;
                    pausedByNetwork = true;
                    showPlayIcon("doPauseResume");
                    MiscUtils.checkNetworkAndPlay(VideoPlayActivity.this, allow4G, new ResultCallback16() {
                        @Override
                        public void callback(final Object data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4428, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }

                            LOGGER.e("VideoPlayActivity", "VideoPlayActivity.callback data = [" + data + "]");
                            // Any answer other than "true" or "allow", null included, closes the
                            // screen.
                            if (data == null || (!data.equals("true") && !data.equals("allow"))) {
                                finish();
                                return;
                            }
                            // "allow" keeps allow4G set, so later network changes skip this
                            // prompt. Both answers restart playback in this callback.
                            allow4G = data.equals("allow");
                            if (!videoView.isPlaying()) {
                                videoView.start();
                                pausedByNetwork = false;
                                completed = false;
                                startProgressUpdates();
                                if (!handler.hasMessages(MSG_SHOW)) {
                                    handler.sendEmptyMessage(MSG_SHOW);
                                }
                                updatePauseIcon("doPauseResume");
                            }
                        }
                    });
                }
            }
        };
        try {
            // Registered as a non-exported receiver for CONNECTIVITY_ACTION; if registration
            // throws, the error is printed and playback continues without network checks.
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            ContextCompat.registerReceiver(this, networkReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void togglePlayPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pausing stops progressUpdater and sets pausedByNetwork. Playing hides the controls,
        // clears both flags, restarts progressUpdater and starts the per-second refresh.
        if (videoView.isPlaying()) {
            videoView.pause();
            updatesStopped = true;
            pausedByNetwork = true;
            showPlayIcon("doPauseResume");
        } else {
            videoView.start();
            hideControls();
            pausedByNetwork = false;
            completed = false;
            startProgressUpdates();
            // Each MSG_SHOW re-posts itself, so queueing a second one would run two refresh loops
            // at once.
            if (!handler.hasMessages(MSG_SHOW)) {
                handler.sendEmptyMessage(MSG_SHOW);
            }
            updatePauseIcon("doPauseResume");
        }
    }

    void refreshProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4401, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Same drawing as updateProgress, but position and duration come straight from the
        // VideoView, and nothing is drawn during a seek bar drag or after completion, which keeps
        // the reset done by onCompletion.
        if (videoView == null || seeking || completed) {
            return;
        }

        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        if (position > 0) {
            if (seekBar != null) {
                if (duration > 0) {
                    seekBar.setProgress((int) (1000 * (long) position / duration));
                }
                int percent = videoView.getBufferPercentage();
                seekBar.setSecondaryProgress(percent * 10);
            }

            if (currentTimeView != null) {
                currentTimeView.setText(formatTime(position));
            }
            if (previewTimeView != null) {
                previewTimeView.setText(formatTime(position));
            }

        } else {
            if (seekBar != null) {
                seekBar.setProgress(0);
            }

            if (currentTimeView != null) {
                currentTimeView.setText("00:00");
            }
            if (previewTimeView != null) {
                previewTimeView.setText("00:00");
            }
        }
    }

    void seekForward(float delta) {
        if (PatchProxy.proxy(new Object[]{delta}, this, changeQuickRedirect, false, 4408, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }

        // Unlike seekBackward, this caches the duration in load when it is missing and clamps the
        // target to load. On the same scale, a full-width drag adds 60 s.
        if (load <= 0) {
            load = videoView.getDuration();
        }
        if (load <= 0) {
            return;
        }
        hideControls();

        int deltaTime = (int) ((delta / screenWidth) * 60000.0F);
        currentPosition = Math.min(currentPosition + deltaTime, load);

        if (toast != null) {
            toast.cancel();
        }

        if (seekPreview.getVisibility() != View.VISIBLE) {
            seekPreview.setVisibility(View.VISIBLE);
            setLoadingVisible(false);

        }

        seekIcon.setImageResource(R.drawable.icon_forward);
        previewTimeView.setText(formatTime(currentPosition));

    }

    public static Intent createIntentCustomStatKey(Context context, String url,
                                                   String statStringKey,
                                                   String tid, String from, String title,
                                                   String link,
                                                   int srcType, boolean needLandscape, boolean allow4GPlay, boolean get) {
        PatchProxyResult proxResult = PatchProxy.proxy(new Object[]{context, url, statStringKey, tid, from, title, link, new Integer(srcType),
                new Byte(needLandscape ? (byte) 1 : (byte) 0), new Byte(allow4GPlay ? (byte) 1 : (byte) 0), new Byte(get ? (byte) 1 : (byte) 0)},
                null, changeQuickRedirect, true, 4375, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class,
                int.class, boolean.class, boolean.class, boolean.class}, Intent.class);
        if (proxResult.isSupported) {
            return (Intent) proxResult.result;
        }
        // INPUT_STAT_STRINGKEY is added only when non-empty, and its presence later decides
        // whether onDestroy sends the analyse event.
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("INPUT_URL", url);
        intent.putExtra("INPUT_NEED_LANDSCAPE", needLandscape);
        if (!TextUtils.isEmpty(statStringKey)) {
            intent.putExtra("INPUT_STAT_STRINGKEY", statStringKey);
        }

        intent.putExtra("INPUT_TID", tid);
        intent.putExtra("INPUT_FROM", from);
        intent.putExtra("INPUT_TITLE", title);
        intent.putExtra("INPUT_LINK_URL", link);
        intent.putExtra("INPUT_SRC_TYPE", srcType);
        //播放结束关闭当前页面
        intent.putExtra("AUTO_EXIT", get);
        //是否允许4G网络
        intent.putExtra("isAllow4g", allow4GPlay);
        return intent;
    }

    public static Intent createIntentLandCustomStatKey(Context context, String url, String statStringKey,
                                                       String tid, String from, boolean needLandscape) {
        PatchProxyResult proxResult = PatchProxy.proxy(new Object[]{context, url, statStringKey, tid, from,
                new Byte(needLandscape ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4377,
                new Class[]{Context.class, String.class, String.class, String.class, String.class, boolean.class}, Intent.class);
        if (proxResult.isSupported) {
            return (Intent) proxResult.result;
        }
        // Shorter variant without title, link, srcType, auto-exit or 4G extras, so onCreate reads
        // their defaults: srcType 0, and false for both flags.
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("INPUT_URL", url);
        intent.putExtra("INPUT_NEED_LANDSCAPE", needLandscape);
        if (!TextUtils.isEmpty(statStringKey)) {
            intent.putExtra("INPUT_STAT_STRINGKEY", statStringKey);
        }
        intent.putExtra("INPUT_TID", tid);
        intent.putExtra("INPUT_FROM", from);
        return intent;
    }

    public static Intent createIntentCustomStatKey(Context context, String url, String statStringKey,
                                                   String tid, String from, String title, String link,
                                                   int srcType, boolean needLandscape, boolean allow4GPlay, boolean get, int discoverLog) {
        PatchProxyResult proxResult = PatchProxy.proxy(new Object[]{context, url, statStringKey, tid, from, title, link, new Integer(srcType),
                new Byte(needLandscape ? (byte) 1 : (byte) 0), new Byte(allow4GPlay ? (byte) 1 : (byte) 0), new Byte(get ? (byte) 1 : (byte) 0),
                new Integer(discoverLog)}, null, changeQuickRedirect, true, 4376, new Class[]{Context.class, String.class, String.class, String.class, String.class,
                String.class, String.class, int.class, boolean.class, boolean.class, boolean.class,
                int.class}, Intent.class);
        if (proxResult.isSupported) {
            return (Intent) proxResult.result;
        }
        // Same as the eleven-argument factory plus discover_log; a value of 1 makes onDestroy send
        // the extra stats event.
        Intent intent = VideoPlayActivity.createIntentCustomStatKey(context, url, statStringKey, tid, from, title, link,
                srcType, needLandscape, allow4GPlay, get);
        intent.putExtra("discover_log", discoverLog);
        return intent;
    }
}
