/*
 * Plays one media item full-screen in landscape, taking its URLs from a JSON array string in the
 * launching Intent, and draws its own loading, error, seek, speed and play/pause controls.
 * onCreate must call parseIntent, initView, initPlayer and initListener in that order, because
 * each step reads fields the one before it fills. Player callbacks switch the loading and cover
 * views and move the seek bar. Thumb drags and touch-area gestures go through the same SeekBar
 * listener and share the progress and isDragging fields, so a gesture seek ends the same way as a
 * thumb drag. onStop and onResume use three flags to pause in the background and to resume or
 * restart on return.
 */
package com.baidu.homework.livecommon.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.baidu.media.ControlsHideHandler;
import com.baidu.media.GestureHintHelper;
import com.baidu.media.HideControlsCallback;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.PlayerListenerAdapter;
import com.baidu.media.RapidRepeatGuard;
import com.baidu.media.SpeedListPopup;
import com.baidu.media.SplitContent;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchKey;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.media.VideoConfig;
import com.baidu.media.VideoScaleMode;
import com.baidu.media.ZybVideoController;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.player.adapter.ZbkSpeedAdapter;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.welralix.lottie.LottieAnimationView;
import com.syronix.player.render.UnionPlayerView;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

import org.json.JSONArray;

/*
 这个页面是直接播放视频用的页面
 fileType 为 3 时播放的是音频，其他为视频
 */
public class ZbkPlayVideoActivity extends LiveBaseActivity {
    /**
     * Static so that the static showToast3 can log through the same tag as the instance code.
     */
    public static TaggedLogger log = new TaggedLogger("playVideo", true);

    private LottieAnimationView loadingAnimation;
    private TextView loadingText;
    private View errorView;
    private TextView retryButton;
    private ImageView audioIcon;
    private View controlBar;
    private ZybVideoController player;
    private UnionPlayerView playerView;
    private TextView titleText;
    private View closeButton;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private ImageView playPauseButton;
    private View backButton;
    private ImageView coverImage;

    private Handler mainHandler;

    // 进度条最大值
    private int maxProgress = 1000;

    private String title;
    private String[] urls;
    private ZbkGestureTouchListener gestureListener = null;
    private GestureHintHelper gestureHelper;
    private View touchArea;
    private long fileType;
    private long lessonId;
    private long courseId;
    private TextView speedText;

    private SpeedListPopup speedPopup;
    private ViewGroup speedContainer;

    // 使用固定的倍速选项
    private float[] speedOptions = {0.8f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};

    /* 拖动相关 */
    // 是否正在拖动进度条
    private boolean isDragging = false;
    private boolean isCompleted = false;

    /**
     * Last seek-bar position, from 0 to maxProgress. Player time updates write it, and user drags
     * write it too. onStopTrackingTouch turns it back into milliseconds for the seek.
     */
    private int progress;
    private ImageView thumb;
    private ControlsHideHandler hideHandler;
    private SeekBar.OnSeekBarChangeListener seekBarListener;

    /**
     * Every extra is passed as a String. The url argument must be the text of a JSON array of URL
     * strings, because parseIntent reads it with JSONArray, and fileType, lessonId and courseId
     * must parse as ints.
     */
    public static Intent createIntent(android.content.Context context, String url, String title, String lessonId, String courseId, String fileType) {
        Intent intent = new Intent(context, ZbkPlayVideoActivity.class);
        intent.putExtra("appFileUrl", url);
        intent.putExtra("title", title);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("fileType", fileType);

        return intent;
    }

    @Override
    public boolean setPageOrientation() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super.onCreate runs before this check, so an Intent without "appFileUrl" still creates
        // the activity and then finishes it right away, before any view or player exists.
        if (getIntent() == null || !getIntent().hasExtra("appFileUrl")) {
            // 参数错误，直接返回
            finish();
            return;
        }

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.lc_player_activity_zbkplay_video_new);
        setupWindowInsets();
        parseIntent();
        initView();
        initPlayer();
        initListener();
    }

    // 内容区域按系统栏留出内边距
    private void setupWindowInsets() {
        // Pads the root content view by the system bar insets and returns the insets unconsumed,
        // so child views can still read them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (view, insetsCompat) -> {
            Insets insets = insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            return insetsCompat;
        });
    }

    private void initPlayer() {
        // 本地播放器配置
        if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
            PlayerConfigUtil.setValue();
        }
        boolean isPlayerAsync = PlayerConfigUtil.getIsPlayerAsync(BaseAppManager.getAppId());
        boolean isOpenRtcArcLog = SwitchConfig2.getSwitch(SwitchKey.rtc_arc_log).match == 1;
        // playerView must already be set by initView before this line, which is why initPlayer
        // runs after initView in onCreate.
        player = new ZybVideoController(playerView, null, "", "", true);
        // Playback starts at position 0 and time updates come every 500 ms. The millisecond
        // setting matches the rest of the class, which divides player positions by 1000 to get
        // seconds.
        VideoConfig videoConfig = new VideoConfig.Builder("")
                .setUrls(urls)
                .setSplitContent(new SplitContent(false, new SplitContent.SplitInfo(0, 0, 0, 0), new SplitContent.SplitInfo(0, 0, 0, 0)))
                .setScaleType(VideoScaleMode.SCALE_TO_FIT)
                .setNeedPrepare(false)
                .setStartPos(0) // 播放开始位置
                .setUseMillSecond(true)
                .setUseHardWare(false)
                .setBufferStart(lessonId)
                .setPreload(true)
                .setSplit(isPlayerAsync)
                .setCacheSize(LiveCommonHelper.getInstance().getUid3())
                .setTimeUpdateInterval(500L)
                .setRtcUseArcLog(isOpenRtcArcLog)
                .setPublishNewAdd((int) SwitchConfig2.getSwitch(SwitchKey.puclishNewAdd).match)
                .build();
        player.setVideoConfig(videoConfig);
        // The callbacks below set the visibility of the loading, cover, audio icon and error views
        // and the play/pause image. They also feed the seek bar through onTimeUpdate.
        player.addListener(new PlayerListenerAdapter() {
            @Override
            public void onBufferEnd() {
                super.onBufferEnd();
                log.i("", "on BufferEnd");

                loadingText.setText("");
                isBuffering = false;
                // For audio (fileType 3) the end of the first buffer shows the audio icon. For any
                // other type it only hides the cover image.
                if (fileType == 3) {
                    //是音频，显示播放按钮 和icon
                    playPauseButton.setImageResource(R.drawable.llp_play_svg);
                    audioIcon.setVisibility(View.VISIBLE);
                } else {
                    coverImage.setVisibility(View.GONE);
                }
                hideLoading();
            }

            @Override
            public void onBufferStart() {
                super.onBufferStart();
                log.i("", "on BufferStart");
                isBuffering = true;
                showLoading();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                isCompleted = true;
                playPauseButton.setImageResource(R.drawable.llp_pause_svg);
                log.i("", "on Completed");
            }

            @Override
            public void onFirstVideoOrAudio() {
                log.i("", "on FirstVideo");
                super.onFirstVideoOrAudio();
                playPauseButton.setImageResource(R.drawable.llp_play_svg);
                hideLoading();

                // If the first frame arrives while the activity is stopped, playback is paused and
                // resumeOnFirstFrame is set, so onResume restarts the stream with the cover shown
                // instead of just resuming.
                if (isStopped) {
                    log.i("", "on FirstVideo in backUp");
                    resumeOnFirstFrame = true;
                    pausePlayer();
                }
                coverImage.setVisibility(View.GONE);
            }

            @Override
            public void onTimeUpdate(long current, boolean isDragging) {
                super.onTimeUpdate(current, isDragging);
                // Skips the update while the user drags, so player ticks do not pull the thumb
                // away from the finger.
                if (ZbkPlayVideoActivity.this.isDragging) {
                    // 用户正在拖动进度条，不更新进度条位置
                    return;
                }
                // Any time update after completion means playback has moved again, so the
                // completed state is cleared. The play/pause and double-tap code then go back to
                // toggling instead of replaying from 0.
                if (isCompleted) {
                    isCompleted = false;
                }
                currentTimeText.setText(formatDuration(current / 1000L));
                // Duration is fetched once, on the first tick that finds it 0, and its label is
                // written then. If the player still reports 0, the next tick tries again.
                if (duration == 0) {
                    duration = getDuration();
                    totalTimeText.setText(formatDuration(duration / 1000L));
                }

                // 更新进度条位置
                if (duration > 0) {
                    // Example: with duration 200000 ms and current 50000 ms, progress is 250 of
                    // 1000, and the thumb margin and SeekBar both move to that value.
                    progress = millisToProgress(current);
                    updateThumbPosition(progress);
                    seekBar.setProgress(progress);
                }
                // For fileType 4 the cover is hidden on every time update, not only on buffer end.
                if (fileType == 4) {
                    coverImage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onVideoInputStreamFailed() {
                super.onVideoInputStreamFailed();
                log.i("", "zbk video play onVideoInputStreamFailed");
                showError();
            }
        });
        player.start();
    }

    /**
     * Takes seconds, not milliseconds. Zero and negative values return "00:00". Example: 125 gives
     * minutes 2 and seconds 5, which are each passed to DateUtils.unitFormat and joined with a
     * colon.
     */
    private String formatDuration(long seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        int minutes = (int) (seconds / 60);
        int remainingSeconds = (int) (seconds % 60);
        return DateUtils.unitFormat(minutes) + ":" + DateUtils.unitFormat(remainingSeconds);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release happens after super.onDestroy. It clears both handlers so no queued hide or
        // posted task runs against a destroyed activity.
        releasePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            // onIdle is called before release. Both are skipped if initPlayer never ran, for
            // example when onCreate finished early.
            player.onIdle();
            player.release();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (hideHandler != null) {
            hideHandler.release();
            // hideHandler is released, its queued messages dropped and the field nulled, so
            // scheduleHideControls becomes a no-op after destroy.
            hideHandler.removeCallbacksAndMessages(null);
            hideHandler = null;
        }
    }

    private void parseIntent() {
        // Hides the base activity's title bar before the content is shown.
        hideTitleBar();
        String zbkPlayUrlStr = getIntent().getStringExtra("appFileUrl");
        title = getIntent().getStringExtra("title");
        String lessonIdStr = getIntent().getStringExtra("lessonId");
        String courseIdStr = getIntent().getStringExtra("courseId");
        String fileTypeStr = getIntent().getStringExtra("fileType");
        // The URL array and the three numbers share one try. If the URL text is not a JSON array,
        // urls stays null and fileType, lessonId and courseId keep 0. A numeric string too large
        // for an int makes Integer.valueOf throw, which leaves the later fields at 0.
        try {
            JSONArray urlInfos = new JSONArray(zbkPlayUrlStr);
            urls = new String[urlInfos.length()];
            for (int i = 0; i < urlInfos.length(); i++) {
                String url = urlInfos.optString(i);
                urls[i] = url;
                log.i("", "zbkPlayUrlStr= " + url);

            }
            if (!TextUtils.isEmpty(fileTypeStr)) {
                fileType = Integer.valueOf(fileTypeStr);
            }
            if (!TextUtils.isEmpty(lessonIdStr)) {
                lessonId = Integer.valueOf(lessonIdStr);
            }
            if (!TextUtils.isEmpty(courseIdStr)) {
                courseId = Integer.valueOf(courseIdStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        log.i("", "zbk mFileType= " + fileType);
        //强制横屏展示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        screenWidth = Math.max(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
    }

    private void initView() {
        loadingAnimation = findViewWithId(R.id.zb_loading_view);
        loadingText = findViewWithId(R.id.zb_loading_text);
        errorView = findViewWithId(R.id.zb_error_view);
        retryButton = findViewWithId(R.id.zb_retry_button);
        audioIcon = findViewWithId(R.id.zb_mp3_icon);
        controlBar = findViewWithId(R.id.zb_control_bar);
        playerView = findViewWithId(R.id.zb_video_player_view);
        titleText = findViewWithId(R.id.zb_video_title);
        closeButton = findViewWithId(R.id.zb_video_close);
        seekBar = findViewWithId(R.id.zb_video_seekbar);
        thumb = findViewWithId(R.id.zb_video_seek_thumb);
        currentTimeText = findViewWithId(R.id.zb_video_current_time);
        totalTimeText = findViewWithId(R.id.zb_video_total_time);
        playPauseButton = findViewWithId(R.id.zb_video_play_pause);
        backButton = findViewWithId(R.id.zb_video_back);
        coverImage = findViewWithId(R.id.zb_coverImage);
        touchArea = findViewWithId(R.id.zb_touch_area);
        speedText = findViewWithId(R.id.zb_speed);

        // Holds the speed popup. showSpeedPopup does nothing while this is null.
        speedContainer = (ViewGroup) findViewById(R.id.zb_popup_container);

        titleText.setText(title);

        // The header comment treats fileType 3 as audio, so only then is the loading text
        // replaced.
        if (fileType == 3) {
            loadingText.setText("音频正在加载中");
        }
        mainHandler = new Handler(Looper.getMainLooper());
        // The timeout hides the control bar. scheduleHideControls restarts this handler's timer.
        hideHandler = new ControlsHideHandler(this, new HideControlsCallback() {
            @Override
            public void onTimeout() {
                if (controlBar != null) {
                    controlBar.setVisibility(View.GONE);
                }
            }
        });


        // Loading is shown before the player starts, and the first buffer-end or first-frame
        // callback hides it.
        showLoading();
    }

    /**
     * Inverse of millisToProgress. Example: progress 250 with duration 200000 ms gives 50000 ms.
     * While duration is still 0 every progress maps to 0 ms.
     */
    private long progressToMillis(int progress) {
        return (long) (progress * 1.0f / maxProgress * duration);
    }

    private void initListener() {
        gestureHelper = new GestureHintHelper(this);
        // The max must match maxProgress, because both conversion methods and updateThumbPosition
        // scale by that field.
        seekBar.setMax(maxProgress);
        seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            // lastProgress is -1 before the first change of each drag. startProgress keeps the
            // previous change's value, so the direction hint compares each step with the one just
            // before it.
            float lastProgress = -1f;
            float startProgress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made by code through setProgress are ignored here. seekRelative calls
                // this method itself with fromUser true so its position reaches the gesture hint.
                if (!fromUser) {
                    log.i("", "非用户操作，不展示ui");
                    return;
                }
                // Also ignored unless a drag has started, through onStartTrackingTouch or a
                // gesture's onStartDrag, which sets isDragging.
                if (!isDragging) {
                    return;
                }

                ZbkPlayVideoActivity.this.progress = progress;
                updateThumbPosition(progress);

                currentTimeText.setText(formatDuration(progressToMillis(progress) / 1000L));
                updateProgress2(progressToMillis(progress), "onChangeProgress");
                // No direction on the first step of a drag or when the previous step was at
                // maxProgress. Example: previous 300 and now 320 shows the forward direction.
                if (lastProgress != -1f && startProgress != maxProgress) {
                    log.i("", "onChangeProgress progress= " + progress + " mStartDragging= "
                            + startProgress + "progress > mStartDragging" + (progress > startProgress));
                    gestureHelper.showDirection(progress > startProgress);
                }
                lastProgress = progress;
                startProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isDragging = true;
                // Drops pending hide messages so the control bar stays visible during the whole
                // drag. onStopTrackingTouch schedules the hide again.
                hideHandler.removeCallbacksAndMessages(null);
                log.i("", "onStartTrackingTouch progress= " + progress);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                log.i("tag5", "onStopTrackingTouch progress= " + progress);
                // Reset so the next drag's first step shows no direction hint.
                lastProgress = -1f;
                gestureHelper.hideHint();
                scheduleHideControls();
                // Seeks to the last stored progress, not to the SeekBar's own value. The gesture
                // path also ends here after seekRelative has updated that field.
                long seekTime = progressToMillis(ZbkPlayVideoActivity.this.progress);
                player.seekTo(seekTime);
                // Cleared only after the seek is issued, so a time tick that arrives in between
                // cannot overwrite progress.
                isDragging = false;
                // After completion the seek leaves isCompleted set until the next time update, and
                // only the button image is switched here.
                if (isCompleted) {
                    playPauseButton.setImageResource(R.drawable.llp_play_svg);
                }
            }
        };
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        ZbkGestureTouchListener.GestureCallback callback = new ZbkGestureTouchListener.GestureCallback() {
            @Override
            public void onStartDrag() {
                log.i("", "开始手势拖拽");
                // Gesture drags reuse the SeekBar callbacks, so they share the isDragging,
                // progress and hide-timer handling of thumb drags.
                seekBarListener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void change(int offsetSeconds) {
                seekRelative(offsetSeconds);
            }

            // The seconds argument is not used. The seek target comes from the progress that
            // seekRelative stored during the gesture, and true is always returned.
            @Override
            public boolean seekTo(int newPositionSeconds) {
                log.i("", "滑动结束，跳转到: " + newPositionSeconds);
                seekBarListener.onStopTrackingTouch(seekBar);
                return true;
            }

            @Override
            public void onEndOperation() {
                log.i("", "操作结束");
                hideGestureHint();
            }

            @Override
            public void onClick(boolean singleTap) {
                onTapToggle(singleTap);
            }
        };
        gestureListener = new ZbkGestureTouchListener(this, callback);
        speedText.setOnClickListener(view -> {
            // Taps that RapidRepeatGuard marks as a rapid repeat are dropped, so a double tap does
            // not open two popups.
            if (RapidRepeatGuard.isRapidRepeat()) {
                log.i("", "忽略倍速按钮点击: 连续两次点击");
                return;
            }
            controlBar.setVisibility(View.GONE);
            if (speedText.getText() != null) {
                String speedStr = speedText.getText().toString();
                if (!speedStr.isEmpty()) {
                    try {
                        // Drops the last character of the label and parses the rest. Example:
                        // "1.5X" gives "1.5", then 1.5f. A label that does not parse is caught and
                        // opens no popup.
                        float speed = Float.parseFloat(speedStr.substring(0, speedStr.length() - 1));
                        showSpeedPopup(speed);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        touchArea.setOnTouchListener(gestureListener);


        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // errorView is hidden again only by showLoading, for example when the restarted
                // stream reaches onBufferStart.
                player.restartStream();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during buffering are ignored. After completion a tap replays from 0.
                // Otherwise the tap toggles between pause and resume based on the player's current
                // state.
                if (isBuffering) {
                    log.i("", "视频正在加载中，不响应点击事件");
                    return;
                }
                if (player != null) {
                    if (isCompleted) {
                        player.seekTo(0);
                        resumePlayer();
                        return;
                    }
                    if (player.isPlaying()) {
                        pausePlayer();
                    } else {
                        resumePlayer();
                    }
                }
            }
        });
    }

    /**
     * Static, so it can be called without an activity instance. Empty or null text shows nothing,
     * and any other text goes to ToastUtils as a short toast.
     */
    public static void showToast3(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        Activity topActivity = LiveCommonHelper.getTopActivity2();
        int offsetX = 0;
        if (topActivity != null) {
            ViewGroup contentView = topActivity.findViewById(android.R.id.content);
            int width = contentView.getWidth();
            log.i("", "showToast content [ " + content + " ] width [ " + width + " ]");
            if (width > 0) {
                int screenWidth = ScreenDensityUtil.getScreenWidth();
                offsetX = width / 2 - screenWidth / 2;
            }
            if (offsetX < 0) {
                offsetX = 0;
            }
        }
        log.i("", "showToast content [ " + content + " ] offsetX [ " + offsetX + " ]");
        ToastUtils.showShortToast(content);
    }

    /**
     * Longer screen side in pixels, set in parseIntent before any call to updateThumbPosition.
     */
    private int screenWidth = 0;


    /**
     * Set in onStop and cleared in onResume. The first-frame callback checks it to tell whether
     * playback began in the background.
     */
    private boolean isStopped = false;
    /**
     * Records whether the player was playing at onStop, so onResume resumes only what the user had
     * playing.
     */
    private boolean wasPlayingOnStop = false;
    /**
     * Set when the first frame came while stopped. onResume then restarts the stream instead of
     * resuming.
     */
    private boolean resumeOnFirstFrame = false;
    /**
     * Set between buffer start and buffer end. The play/pause view ignores taps during that time.
     */
    private boolean isBuffering = false;

    /**
     * The button image is changed together with the player call, so the image and the player state
     * are updated in the same step.
     */
    private void pausePlayer() {
        if (player != null) {
            player.pause();
            playPauseButton.setImageResource(R.drawable.llp_pause_svg);
        }
    }

    private void resumePlayer() {
        if (player != null) {
            player.resume();
            playPauseButton.setImageResource(R.drawable.llp_play_svg);
        }
    }

    /**
     * Media length in milliseconds, 0 until the player reports it. Both conversion methods return
     * 0 while it is 0.
     */
    private long duration;

    /**
     * Caches the first nonzero value from the player. While the player reports 0, each call asks
     * again.
     */
    public long getDuration() {
        if (duration == 0 && player != null) {
            duration = player.getDuration();
        }
        return duration;
    }

    /**
     * 隐藏手势提示
     */
    public void hideGestureHint() {
        gestureHelper.hideHint();
    }


    /**
     * Moves the stored position by a gesture offset without seeking yet. Example: at 10000 ms an
     * offset of -15 gives -5000, clamped to 0, and the result is also capped at duration. Nothing
     * happens before the duration is known.
     */
    private void seekRelative(int offsetSeconds) {
        long currentTime = player != null ? player.getCurrentPosition() : 0;
        long totalTime = getDuration();
        long newTime = Math.min(Math.max(0, currentTime + offsetSeconds * 1000L), totalTime);

        if (totalTime > 0) {
            int targetProgress = millisToProgress(newTime);
            seekBar.setProgress(targetProgress);
            // 手动触发 seekBarListener 以更新 GestureHelper 中的时间显示
            seekBarListener.onProgressChanged(seekBar, targetProgress, true);
        }
    }

    /**
     * Float math keeps the result from overflowing int. Example: 50000 of 200000 ms gives 250.
     * Returns 0 while duration is unknown.
     */
    private int millisToProgress(long millis) {
        if (duration == 0) return 0;
        return (int) (millis * 1.0f / duration * maxProgress);
    }

    /**
     * 根据指定的进度更新滑块的位置
     *
     * @param progress 当前进度，范围为0到maxProgress
     */
    public void updateThumbPosition(int progress) {
        // 计算进度百分比
        float progressRatio = progress * 1.0f / maxProgress;
        // 获取screenWidth的宽度
        int screenWidth = this.screenWidth;

        // 左边距
        int left = ScreenUtil.dp2px(69.5f);
        // 计算滑块中心位置
        int thumbCenterX = left + (int) ((screenWidth - ScreenUtil.dp2px(153f)) * progressRatio);

        // 获取滑块的LayoutParams
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) thumb.getLayoutParams();
        // 设置滑块的左边距
        params.leftMargin = thumbCenterX;
        // 重新设置滑块的LayoutParams
        thumb.setLayoutParams(params);
    }


    /**
     * 更新进度条为显示时间
     */
    public void updateProgress2(long ms, String fr) {
        // The gesture hint gets the current time and the total time, both formatted as minutes and
        // seconds.
        log.i("", "updateProgress(ms)：" + ms + ", fr = " + fr);
        String time = formatTime(ms) + " ";
        String durationText = "/" + formatTime(duration);
        String realText = time + durationText;
        SpannableString spannableString = new SpannableString(realText);
        int startIndex = realText.lastIndexOf(" /");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCCCCCC")), startIndex, realText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        gestureHelper.showProgress(formatTime(ms), formatTime(duration));
    }

    /**
     * 显示倍速弹窗
     */
    public void showSpeedPopup(float currentSpeed) {
        // Any open popup is dismissed first, so at most one popup is shown at a time.
        dismissSpeedPopup();

        ViewGroup popupContainer = speedContainer;
        if (popupContainer == null) {
            return;
        }

        speedPopup = new SpeedListPopup(
                popupContainer,
                speedOptions,
                currentSpeed,
                new ZbkSpeedAdapter.OnSpeedClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onItemClick(float speed) {

                        dismissSpeedPopup();
                        if (speedText != null) {
                            // The label is written as the speed plus "X", for example "1.25X",
                            // which is the format the speedText click handler parses back.
                            speedText.setText(speed + "X");
                        }
                        player.setSpeed(speed);
                        showToast3("已切换为" + speed + "倍速度播放");
                        log.i("", "视频倍速为speed = [ " + speed + " ]");

                    }
                }
        );
    }

    /**
     * 隐藏倍速弹窗
     */
    private void dismissSpeedPopup() {
        if (speedPopup != null) {
            speedPopup.dismiss();
            speedPopup = null;
        }
    }

    // 3 秒后隐藏控制栏
    private void scheduleHideControls() {
        if (hideHandler != null) {
            // Removes any pending message before queueing a new one, so each call restarts the 3
            // second timer instead of adding a second hide.
            hideHandler.removeMessages(502);
            hideHandler.sendEmptyMessageDelayed(502, 3000L);
        }
    }

    public void onTapToggle(boolean single) {
        if (single) {
            // A single tap shows a hidden bar and starts its hide timer. If the bar is visible the
            // tap hides it, except during a drag, when it only restarts the timer.
            boolean isBarHide = controlBar.getVisibility() == View.GONE;
            log.i("", "单击 isBarHide= " + isBarHide);
            if (isBarHide) {
                controlBar.setVisibility(View.VISIBLE);
                scheduleHideControls();
            } else {
                if (isDragging) {
                    scheduleHideControls();
                    return;
                }

                controlBar.setVisibility(View.GONE);
            }
        } else {
            log.i("", "双击");
            // A double tap toggles play and pause, or after completion replays from 0.
            if (!isCompleted) {
                if (player.isPlaying()) {
                    pausePlayer();
                } else {
                    resumePlayer();
                }
            } else {
                player.seekTo(0);
                resumePlayer();
            }
        }
    }

    /**
     * 将毫秒格式化为时间
     */
    public String formatTime(long currentPositionMillis) {
        // Whole seconds only. Example: 125999 ms gives 125 s, shown as 2 minutes and 5 seconds.
        return formatDuration(currentPositionMillis / 1000);
    }


    /**
     * 隐藏Loading
     */
    private void hideLoading() {
        loadingAnimation.clearAnimation();
        loadingAnimation.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
    }

    /**
     * 显示Loading
     */
    private void showLoading() {
        // The animation restarts only when it was hidden, so repeated buffer starts do not restart
        // a running animation.
        if (loadingAnimation.getVisibility() == View.GONE) {
            loadingAnimation.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
        }
        loadingText.setVisibility(View.VISIBLE);
        // Hiding the error here means any new buffering clears an earlier error state.
        errorView.setVisibility(View.GONE);
    }

    private void showError() {
        // The audio icon is hidden as well, so the error view does not appear over it.
        errorView.setVisibility(View.VISIBLE);
        loadingAnimation.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        audioIcon.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        log.i("", "onResume isZbkStop= " + isStopped + " isStopWhenGetFirst= " + resumeOnFirstFrame
                + "  stopWhenIsPlaying= " + wasPlayingOnStop);
        // Acts only after a real stop. A first frame that arrived in the background restarts the
        // stream with the cover image shown. Otherwise playback resumes only if it was playing at
        // onStop.
        if (isStopped) {
            isStopped = false;
            if (resumeOnFirstFrame) {
                resumeOnFirstFrame = false;
                wasPlayingOnStop = false;
                coverImage.setVisibility(View.VISIBLE);
                coverImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.llp_back_bit_monkey));
                player.restartPullStream();
            } else if (wasPlayingOnStop) {
                // 回到前台，恢复播放
                wasPlayingOnStop = false;
                resumePlayer();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
        // 切换到后台
        if (player != null && !isCompleted) {
            wasPlayingOnStop = player.isPlaying();
        }
        // Pauses even when playback was already paused or completed, which also resets the button
        // image.
        pausePlayer();
    }
}
