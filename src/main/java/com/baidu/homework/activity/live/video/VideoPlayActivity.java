/*
 * Plays the video at the launching intent's URL full-screen in a VideoView, with top and bottom
 * bars, a per-mille seek bar, swipe gestures and a mobile-data guard. uiHandler runs three
 * messages scheduled across the class: 1 hides the bars, 2 refreshes time and seek bar once a
 * second while the bars show, and 3 polls until playback leaves savedPosition, then toggles
 * play/pause. progressRunnable separately checks for stalled playback every 3 s and shows or hides
 * progressOverlay while progressStopped is false. The lifecycle callbacks, the seek bar listener,
 * SwipeTouchListener and the handler share savedPosition, seekPosition, duration, wasPaused and
 * completed.
 */
package com.baidu.homework.activity.live.video;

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
import com.baidu.media.TaggedLogger;
import com.baidu.media.DurationTracker;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.helper.LiveHelper;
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
 * Registered in onCreate as the VideoView's prepared, error, completion and info listener, so
 * playback events arrive in the overrides below.
 */
public class VideoPlayActivity extends YKBaseActivity implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled from intent extras in onCreate. tid, playType and fromSource only feed statistics
     * events.
     */
    private String tid;
    private String playType;
    /**
     * Source type from INPUT_SRC_TYPE, 0 when absent. Only 6 shows the link button, and the value
     * is reported as srcType on destroy.
     */
    private int sourceType;
    private String fromSource;
    private String title;
    /**
     * Package-private so the link button's listener can open it.
     */
    String linkUrl;
    DialogUtil dialogUtil = new DialogUtil();

    /**
     * True while the user drags the seek bar. Message 2 and refreshProgress do nothing meanwhile,
     * so the thumb is not moved under the finger.
     */
    boolean isSeeking;

    TextView currentTimeText;
    private TextView titleText;

    TextView durationText;
    TextView endTimeText;
    TextView seekTimeText;
    private View seekOverlay;
    private ImageView seekIcon;

    VideoView videoView;
    private View bottomBar;
    View controlsBar;
    private View topBar;
    ImageView playPauseButton;
    private View progressOverlay;
    /**
     * Set by onError and reported as isError in the create, complete and destroy events.
     */
    private boolean hasError;
    private Formatter formatter;
    private AudioManager audioManager;
    StringBuilder formatBuilder;
    /**
     * Screen width in pixels. A horizontal swipe across the whole width previews a 60 s seek.
     */
    private float screenWidth;
    private float screenHeight;

    private Uri videoUri;
    private BroadcastReceiver networkReceiver;
    private String userType;
    /**
     * From AUTO_EXIT: when set, the player finishes on completion and logs playing time in onStop.
     */
    private boolean autoExit = false;

    /**
     * Game calculator mode changes back handling and returns result code 15 with levelId to the
     * caller.
     */
    private boolean isGameCalculatorVideo;
    private long levelId;

    static final TaggedLogger logger = new TaggedLogger("video-base1", true);
    /**
     * Set when the mobile network dialog answers allow. While it is false, a switch to mobile data
     * pauses playback and asks the user.
     */
    boolean allow4G;
    /**
     * Last toast shown, kept so a swipe preview can cancel it before showing the seek overlay.
     */
    Toast currentToast;
    /**
     * System scaled touch slop in pixels. It is the threshold for gesture axes and the size of one
     * volume step.
     */
    int touchSlop;
    SeekBar seekBar;

    /**
     * True after a pause by the user or by the network guard. onPrepared then sends message 3, and
     * starting playback clears it.
     */
    boolean wasPaused;
    /**
     * Set by onCompletion. It stops refreshProgress and the message 2 loop until playback starts
     * again.
     */
    boolean completed;
    /**
     * Last playback position above 0, in ms. It is saved in onPause, kept across recreation
     * through onSaveInstanceState, sought to on create and resume, and used for playRatio.
     */
    int savedPosition;
    /**
     * Target of a swipe seek, in ms. SwipeTouchListener loads the current position on touch down,
     * the preview methods move it, and applySeek seeks to it.
     */
    int seekPosition;

    /**
     * Cached duration in ms. It is set on prepare, or filled lazily wherever it is still 0 or
     * less.
     */
    int duration;

    /**
     * Time of the last onResume in ms, or -1 before the first one. onPause logs the time elapsed
     * since it.
     */
    long resumeTime = -1L;

    /**
     * Built with the no-arg constructor, so messages run on the looper of the thread that creates
     * the activity.
     */
    Handler uiHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3329, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            int what = msg.what;
            // Dispatches on what: 1 hides the bars, 2 refreshes progress unless a drag is active,
            // and 3 waits for playback to move. Any other value is ignored.
            if (what != 1) {
                if (what != 2) {
                    if (what != 3) {
                        return;
                    }
                    // Re-posts itself every 20 ms while the position still equals savedPosition.
                    // Once it differs, togglePlayPause runs once. Example: paused at 30000 ms and
                    // re-prepared, playback runs until the position leaves 30000 and is then
                    // paused again if playing.
                    if (videoView.getCurrentPosition() == savedPosition) {
                        sendEmptyMessageDelayed(3, 20L);
                    } else {
                        togglePlayPause();
                        removeMessages(3);
                    }
                } else if (!isSeeking) {
                    refreshProgress();

                    // Reschedule once a second only while the bars are shown,
                    // playback runs, no drag is active and the video has not completed. Otherwise
                    // the loop ends until something sends message 2 again.
                    if (isSeeking || controlsBar.getVisibility() != View.VISIBLE || !videoView.isPlaying() || completed) {
                        return;
                    }
                    sendEmptyMessageDelayed(2, 1000L);
                }
            } else {
                hideControls();
            }
        }
    };

    /**
     * Builds the launch intent that onCreate reads. statKey is stored only when non-empty, and
     * onDestroy sends its analysis event only when that extra exists.
     */
    public static Intent createIntentCustomStatKey(
            Context context,
            String url,
            String statKey,
            String tId,
            String fromSource,
            String title,
            String linkUrl,
            int srcType,
            boolean needLandscape) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, statKey, tId, fromSource, title, linkUrl, new Integer(srcType), new Byte(needLandscape ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3291, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("INPUT_URL", url);
        intent.putExtra("INPUT_NEED_LANDSCAPE", needLandscape);
        if (!TextUtils.isEmpty(statKey)) {
            intent.putExtra("INPUT_STAT_STRINGKEY", statKey);
        }
        intent.putExtra("INPUT_TID", tId);
        intent.putExtra("INPUT_FROM", fromSource);
        intent.putExtra("INPUT_TITLE", title);
        intent.putExtra("INPUT_LINK_URL", linkUrl);
        intent.putExtra("INPUT_SRC_TYPE", srcType);
        return intent;
    }

    /**
     * Same as createIntentCustomStatKey but without title, link and source type. onCreate
     * therefore sees a null title, shown as empty, and source type 0, which keeps the link button
     * off.
     */
    public static Intent createIntentLandCustomStatKey(Context context, String url, String statKey, String tId, String fromSource, boolean isLand) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, statKey, tId, fromSource, new Byte(isLand ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3292, new Class[]{Context.class, String.class, String.class, String.class, String.class, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("INPUT_URL", url);
        intent.putExtra("INPUT_NEED_LANDSCAPE", isLand);
        if (!TextUtils.isEmpty(statKey)) {
            intent.putExtra("INPUT_STAT_STRINGKEY", statKey);
        }
        intent.putExtra("INPUT_TID", tId);
        intent.putExtra("INPUT_FROM", fromSource);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Like most methods here, returns at once when PatchProxy reports the call as supported.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3294, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Without a URL there is nothing to play, so the activity closes before any view is set
        // up.
        if (getIntent() == null || !getIntent().hasExtra("INPUT_URL")) {
            finish();
            return;
        }
        // Full screen, laid out over the whole screen without limits,
        // letting the video draw under the system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // Screen size is read once; screenWidth scales swipe seeks.
        screenWidth = ScreenUtil.getScreenWidth();
        screenHeight = ScreenUtil.getScreenHeight();
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        playType = getIntent().getStringExtra("INPUT_STAT_STRINGKEY");
        tid = getIntent().getStringExtra("INPUT_TID");
        fromSource = getIntent().getStringExtra("INPUT_FROM");
        title = getIntent().getStringExtra("INPUT_TITLE");
        linkUrl = getIntent().getStringExtra("INPUT_LINK_URL");
        sourceType = getIntent().getIntExtra("INPUT_SRC_TYPE", 0);
        isGameCalculatorVideo = getIntent().getBooleanExtra("INPUT_GAME_CALCULATOR_VIDEO_TYPE", false);
        levelId = getIntent().getLongExtra("INPUT_GAME_CALCULATOR_LEVEL_ID", 0L);
        autoExit = getIntent().getBooleanExtra("AUTO_EXIT", false);
        userType = getIntent().getStringExtra("userType");
        setContentView(R.layout.content_video_play);
        // On recreation, resume from the position saved by onSaveInstanceState.
        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt("CURRENT_POS");
        }
        registerNetworkReceiver();
        // Audio service used by the swipe volume gestures.
        this.audioManager = (AudioManager) getSystemService("audio");
        this.videoUri = Uri.parse(getIntent().getStringExtra("INPUT_URL"));
        initViews();
        setSwapBackEnabled(false);
        logger.e("VideoPlayActivity", "VideoPlayActivity.onCreate uri = [" + videoUri + "]");
        // A failure while attaching the URI or the listeners goes to onError with a null player
        // and codes 0, which shows the failure dialog.
        try {
            videoView.setVideoURI(videoUri);
            videoView.requestFocus();
            videoView.setOnPreparedListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setOnInfoListener(this);
        } catch (Throwable t) {
            onError(null, 0, 0);
        }
        // duration is still 0 here, so applyProgress only fills the time texts. The seek bar stays
        // unchanged until the first refresh.
        if (savedPosition > 0) {
            applyProgress(savedPosition, duration);
        }


        // Seeks to the restored position, shows it as a toast after 1 s, then starts playback.
        // Without a restored position, playback starts from the beginning.
        if (!videoView.isPlaying()) {
            if (savedPosition > 0) {
                videoView.seekTo(savedPosition);
                uiHandler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3341, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        showToast(formatTime(savedPosition));
                    }
                }, 1000);
            }
            videoView.start();
        }
        // Shows the pause icon before playback is confirmed, and shows the buffering overlay until
        // onPrepared or the stall check hides it. hideControls keeps the bars hidden in full
        // screen.
        updatePauseState("oncreate");
        setControlsVisible(true);
        hideControls();
        // Keyed by this.toString(); onDestroy ends the same key to get the stay time.
        DurationTracker.getInstance().start(this.toString());
        StatisticsBase.onNlogStatEvent("ANDROID_VIDEO_PLAY_CREATE", "playType", this.playType, "url", this.videoUri.toString(), "tid", this.tid, "from", this.fromSource, "isError", String.valueOf(this.hasError));
        StatisticsBase.onNlogStatEvent("YK_N325_35_1", "pos", "VideoPlayActivity");

    }

    /**
     * Looks up the views and wires the back, play/pause, seek bar and link controls. The root
     * gesture listener is attached later, in onPrepared.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.videoView = (VideoView) findViewById(R.id.videoView);
        this.progressOverlay = findViewById(R.id.progressOverlay);
        // The window lays out under the status bar, so the top bar's top margin is set to the
        // status bar height below.
        this.topBar = findViewById(R.id.topBar);
        ((FrameLayout.LayoutParams) this.topBar.getLayoutParams()).topMargin = LiveHelper.getStatusBarHeight(this);
        this.topBar.requestLayout();
        this.titleText = (TextView) findViewById(R.id.videoTitle);
        TextView textView = this.titleText;
        String str = this.title;
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        textView.setText(str);
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3344, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                VideoPlayActivity.this.exitPlayer();
            }
        });
        this.controlsBar = findViewById(R.id.controlsBar);
        this.seekBar = (SeekBar) findViewById(R.id.seekBar);
        // The bar works in per-mille, so progress 1000 is the end of the video.
        this.seekBar.setMax(1000);
        this.seekBar.setOnSeekBarChangeListener(seekListener);
        this.playPauseButton = (ImageView) findViewById(R.id.playPauseButton);
        this.durationText = (TextView) findViewById(R.id.durationText);
        this.currentTimeText = (TextView) findViewById(R.id.currentTimeText);
        this.endTimeText = (TextView) findViewById(R.id.endTimeText);
        this.seekOverlay = findViewById(R.id.seekOverlay);
        this.seekTimeText = (TextView) findViewById(R.id.seekTimeText);
        this.seekIcon = (ImageView) findViewById(R.id.seekIcon);
        this.formatBuilder = new StringBuilder();
        this.formatter = new Formatter(formatBuilder, Locale.getDefault());
        this.playPauseButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3345, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The toggle goes through the base activity's doDelayClick with a callback. The
                // double-tap path reaches it too, through performClick.
                doDelayClick(new ResultCallback16() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object obj) {
                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3346, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        togglePlayPause();
                    }
                });
            }
        });
        // Consumes every touch on the control bar, so those touches do not reach the root view's
        // gesture listener.
        controlsBar.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        setupLinkButton();
        this.bottomBar = findViewById(R.id.bottomBar);
    }

    /**
     * Shows the link button only for source type 6 with a non-empty link; otherwise the button
     * stays as the layout defines it.
     */
    private void setupLinkButton() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3305, new Class[0], Void.TYPE).isSupported && this.sourceType == 6) {
            if (TextUtils.isEmpty(this.linkUrl)) {
                return;
            }
            ImageView linkButton = (ImageView) findViewById(R.id.linkButton);
            linkButton.setVisibility(View.VISIBLE);
            linkButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3331, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LiveHelper.openLink(VideoPlayActivity.this, VideoPlayActivity.this.linkUrl);
                    StatisticsBase.onNlogStatEvent("ANDROID_VIDEO_PLAY_LINK_CLICK");
                }
            });
        }
    }

    /**
     * Shows the gesture guide overlay once. The preference is set when the user touches the guide,
     * and later calls return early.
     */
    private void showGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3304, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        final boolean isFirstPlay = LivePreferenceUtils.getBoolean(LiveCommonPreference.VIDEO_PLAY_GUIDE);
        if (isFirstPlay) {
            return;
        }

        // The guide view is added over the player and is removed by its own first touch.
        final View guideView = View.inflate(this, R.layout.guide_video_play, null);
        final FrameLayout container = (FrameLayout) findViewById(R.id.container);
        container.addView(guideView);
        guideView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 3330, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                container.removeView(v);
                LivePreferenceUtils.setBoolean(LiveCommonPreference.VIDEO_PLAY_GUIDE, true);
                return true;
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3325, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        exitPlayer();
    }

    /**
     * In game calculator mode, asks before leaving while more than 10 s remain or the duration is
     * unknown, and otherwise returns a result. Other modes just finish.
     */
    void exitPlayer() {
        int resultCode = 0;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isGameCalculatorVideo) {
            if (hasRemainingTime()) {
               dialogUtil.showOrientDialog(this, "", getString(R.string.click_back_alert),
                       getString(R.string.back_cancel),
                        new DialogUtil.ButtonClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void OnLeftButtonClick() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3339, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // Leaving early returns result 0 with the level id.
                                setResult(0, createResultIntent());
                                VideoPlayActivity.this.finish();
                            }

                            @Override
                            public void OnRightButtonClick() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3340, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                DialogUtil dialogUtil = VideoPlayActivity.this.dialogUtil;
                                if (dialogUtil != null) {
                                    dialogUtil.dismissDialog();
                                }
                            }

                        },
                        getString(R.string.back_continue)
               );
            } else {
                // Near the end, leaving counts as done: the result is 15, or 0 when the duration
                // is -1.
                int i = videoView.getDuration() != -1 ? 15 : resultCode;
                setResult(i, createResultIntent());
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Result for the caller, carrying levelId back.
     */
    Intent createResultIntent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3327, new Class[0], Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent();
        intent.putExtra("INPUT_GAME_CALCULATOR_LEVEL_ID", levelId);
        return intent;
    }

    private boolean hasRemainingTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3328, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int duration = videoView.getDuration();
        int currentPosition = videoView.getCurrentPosition();
        // Example: duration 60000 and position 45000 give 15000/1000 = 15 > 10, so true; position
        // 52000 gives 8, so false. A duration of -1 gives true and a duration of 0 gives false.
        return duration == -1 || (duration != 0 && (duration - currentPosition) / 1000 > 10);
    }

    /**
     * Returning false leaves info events unhandled.
     */
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3306, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Ends the timer started in onCreate with the same key. The stay time it returns is sent
        // as duration.
        long stayTime = DurationTracker.getInstance().end(this.toString());
        // The analysis event is sent only for intents that carry a stat key.
        if (getIntent() != null && getIntent().hasExtra("INPUT_STAT_STRINGKEY")) {
            this.playType = getIntent().getStringExtra("INPUT_STAT_STRINGKEY");
            if (this.duration <= 0) {
                this.duration = this.videoView.getDuration();
            }
            if (this.duration > 0) {
                // Rounded to two decimals: savedPosition 20000 of 60000 gives 33.33, which rounds
                // to 33, so 0.33.
                float playRatio = Math.round((float) this.savedPosition / this.duration * 100.0F) / 100.0F;
                StatisticsBase.onNlogStatEvent("ANDROID_VIDEO_PLAY_ANALYSE", "playType", this.playType, "url", this.videoUri.toString(), "tid", this.tid, "from", this.fromSource, "isError", String.valueOf(this.hasError), "pos", String.valueOf(this.savedPosition), "playRatio", String.valueOf(playRatio), "srcType", String.valueOf(this.sourceType), "duration", stayTime + "", "type", "LIVE_REPLAY_ONLINE".equals(playType)?"online":"download");
            } else {
                // With no known duration, the event leaves out playRatio.
                StatisticsBase.onNlogStatEvent("ANDROID_VIDEO_PLAY_ANALYSE", "playType", this.playType, "url", this.videoUri.toString(), "tid", this.tid, "from", this.fromSource, "isError", String.valueOf(this.hasError), "pos", String.valueOf(this.savedPosition), "srcType", String.valueOf(this.sourceType), "duration", stayTime + "", "type", "LIVE_REPLAY_ONLINE".equals(playType)?"online":"download");
            }

        }
        if (this.networkReceiver != null) {
            unregisterReceiver(this.networkReceiver);
            this.networkReceiver = null;
        }
        // Stops the stall check and drops every pending handler message and runnable, including a
        // posted tap.
        progressStopped = true;
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Handles a playback error or a failed setup. It hides the overlay, sets hasError, and offers
     * another player when one resolves for the URI as mp4; otherwise it shows a dialog whose
     * buttons both close the player. Returning true tells VideoView the error is handled.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mediaPlayer, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 3303, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        logger.e("VideoPlayActivity", "VideoPlayActivity.onError what = [" + what + "]" + "extra = [" + extra + "]");
        setControlsVisible(false);
        hasError = true;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(this.videoUri, "video/mp4");
        DialogUtil dialogUtil = new DialogUtil();
        // resolveActivity is non-null only when some installed app can view the URI as video/mp4.
        if (intent.resolveActivity(getPackageManager()) != null) {
            dialogUtil.showDialog(this, "播放失败", "取消", "尝试", new DialogUtil.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnLeftButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3348, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    VideoPlayActivity.this.finish();
                }

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3349, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // If launching the other player fails, a toast says so. The activity finishes
                    // either way.
                    try {
                        startActivity(intent);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        DialogUtil.showToast("系统播放器调起失败！");
                    }
                    VideoPlayActivity.this.finish();
                }
            }, "播放视频失败，是否尝试用您安装的其他播放器播放？", false, false, null);
        } else {
            dialogUtil.showDialog(this, "播放失败", "我知道了", null, new DialogUtil.ButtonClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnLeftButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3350, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    VideoPlayActivity.this.finish();
                }

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3351, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    VideoPlayActivity.this.finish();
                }
            }, "可能是您的手机不支持该视频格式或者网络环境不佳", false, false, null);
        }
        return true;
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        // Caches the duration and saves the position only when it is above 0, so a reset player
        // does not wipe it, then pauses.
        if (this.videoView != null) {
            if (this.duration <= 0) {
                this.duration = this.videoView.getDuration();
            }
            int curPos = this.videoView.getCurrentPosition();
            if (curPos > 0) {
                this.savedPosition = curPos;
            }
            this.videoView.pause();
            // Clears every handler message and runnable, including the hide timer and the refresh
            // loop, and stops the stall check.
            if (this.progressRunnable != null) {
                uiHandler.removeCallbacksAndMessages(null);
                progressStopped = true;
            }
        }
        // Logs the time spent in the foreground since onResume; skipped before the first resume.
        if (this.resumeTime > 0) {
            long duration = System.currentTimeMillis() - this.resumeTime;
            StatisticsBase.onNlogStatEvent("ANDROID_VIDEO_PLAY_TIME", "times", duration + "", "url", this.videoUri.toString(), "from", this.fromSource);
        }
    }

    /**
     * Runs once the video is ready. It installs a seek-complete hook that restarts playback,
     * attaches the gesture listener, shows the guide, and reads the duration. It then starts the
     * hide timer, the refresh loop and the stall check.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 3297, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.media.MediaPlayer.OnSeekCompleteListener
            public void onSeekComplete(MediaPlayer mp) {
                if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 3347, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // After any seek, a paused video is started again and the overlay is hidden.
                if (!videoView.isPlaying()) {
                    setControlsVisible(false);
                    videoView.start();
                    logger.e("VideoPlayActivity", "VideoPlayActivity.onSeekComplete mVideo.start()");
                }
                updatePauseState("onSeekComplete");
            }
        });
        setControlsVisible(false);
        View root = findViewById(R.id.root);
        // Gestures work only after the video is prepared.
        root.setOnTouchListener(this.touchListener);
        showGuide();
        updatePauseState("onPrepared");
        // A video paused before this prepare is handled by message 3, which toggles once playback
        // moves off savedPosition.
        if (wasPaused) {
            uiHandler.sendEmptyMessage(3);
        }
        duration = videoView.getDuration();
        durationText.setText(formatTime(duration));
        endTimeText.setText(formatTime(videoView.getDuration()));
        // Restarts the 5 s hide timer instead of queuing a second one.
        uiHandler.removeMessages(1);
        uiHandler.sendEmptyMessageDelayed(1, 5000L);
        uiHandler.sendEmptyMessage(2);
        startProgressUpdates();
    }

    /**
     * Resumes the VideoView, seeks back to savedPosition, and starts playback if needed, clearing
     * wasPaused and completed. resumeTime starts the foreground timer that onPause reads.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3302, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        try {
            // An exception from resume is only printed, so the seek and start below still run.
            videoView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (savedPosition > 0) {
            videoView.seekTo(savedPosition);
            startProgressUpdates();
        }
        if (!videoView.isPlaying()) {
            videoView.start();
            wasPaused = false;
            completed = false;
        }
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate as the restore position.
        outState.putInt("CURRENT_POS", savedPosition);
    }

    /**
     * Wall-clock seconds at onStart and onStop. Their difference is the playing time logged in
     * auto-exit mode.
     */
    private int startTimeSec = 0;
    private int stopTimeSec = 0;

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        startTimeSec = (int) (System.currentTimeMillis() / 1000);

    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        stopTimeSec = (int) (System.currentTimeMillis() / 1000);
        // Example: a start at 1000 s and a stop at 1090 s gives 90.
        int playingTime = stopTimeSec - startTimeSec;
        if (autoExit) {
            StatisticsBase.onNlogStatEvent("LIVE_INDEX_ABOUT_COURSE_VIDEO_PLAYINGTIME", "playingtime", playingTime + "", "gradeid", ServiceProvider.get(GradeService.class).getGradeId() + "", "userType", userType);
        }
    }

    /**
     * Sets the icon from the player's real state: the pause icon while playing, the play icon
     * otherwise. reason only goes to the log.
     */
    void updatePlayPauseIcon(String reason) {
        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 3312, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (playPauseButton == null) {
            return;
        }
        if (videoView.isPlaying()) {
            logger.e("VideoPlayActivity", "VideoPlayActivity.updatePausePlay pause = [" + reason + "]");
            playPauseButton.setImageResource(R.drawable.icon_pause_video);
        } else {
            logger.e("VideoPlayActivity", "VideoPlayActivity.updatePausePlay play = [" + reason + "]");
            playPauseButton.setImageResource(R.drawable.icon_continue_play_video);
        }
    }

    /**
     * Always shows the play icon, for paths that have just stopped playback.
     */
    void updatePlayIcon(String reason) {
        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 3314, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (playPauseButton == null) {
            return;
        }
        logger.e("VideoPlayActivity", "VideoPlayActivity.updateIconPlay play = [" + reason + "]");
        playPauseButton.setImageResource(R.drawable.icon_continue_play_video);
    }

    /**
     * Always shows the pause icon, for paths that have just started playback or expect it to
     * start.
     */
    void updatePauseState(String reason) {
        if (PatchProxy.proxy(new Object[]{reason}, this, changeQuickRedirect, false, 3313, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (playPauseButton == null) {
            return;
        }
        logger.e("VideoPlayActivity", "VideoPlayActivity.updatePause pause = [" + reason + "]");
        playPauseButton.setImageResource(R.drawable.icon_pause_video);
    }

    /**
     * Runs when playback reaches the end. It stops every handler task and the stall check, hides
     * the overlay, sets completed, resets the times and the bar to zero, and sends the completion
     * event. Game mode then returns result 15, and auto-exit mode finishes too, so both may call
     * finish.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 3298, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("VideoPlayActivity", "VideoPlayActivity.onCompletion mp = [" + mediaPlayer + "]");
        uiHandler.removeCallbacksAndMessages(null);
        progressStopped = true;
        setControlsVisible(false);
        completed = true;
        updatePlayIcon("onCompletion");
        uiHandler.removeMessages(2);
        currentTimeText.setText("00:00");
        seekTimeText.setText("00:00");
        seekBar.setProgress(0);
        StatisticsBase.onNlogStatEvent("ANDROID_VIDEO_PLAY_COMPLETE", "playType", this.playType, "url", this.videoUri.toString(), "tid", this.tid, "from", this.fromSource, "isError", String.valueOf(this.hasError));
        if (isGameCalculatorVideo) {
            setResult(15, createResultIntent());
            finish();
        }
        if (autoExit) {
            finish();
        }

    }

    /**
     * Shows or hides only progressOverlay; the bars are handled by showControls and hideControls.
     */
    synchronized void setControlsVisible(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3324, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (show) {
            this.progressOverlay.setVisibility(View.VISIBLE);
        } else {
            this.progressOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Built with this activity during construction and attached to the root view in onPrepared.
     */
    private View.OnTouchListener touchListener = new SwipeTouchListener(this);

    /**
     * Updates the seek bar, buffer bar and time texts from the player, unless a drag is active or
     * playback has completed. A position of 0 or below resets them to zero.
     */
    void refreshProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoView != null && !isSeeking && !completed) {
            int currentPosition = videoView.getCurrentPosition();
            int duration = videoView.getDuration();
            if (currentPosition > 0) {
                if (this.seekBar != null) {
                    if (duration > 0) {
                        // Long math keeps 1000 * position from overflowing int for positions above
                        // about 35.8 minutes. Example: 30000 of 120000 ms gives 250.
                        long pos = 1000 * (long) currentPosition / ((long) duration);
                        this.seekBar.setProgress((int) pos);
                    }
                    // The buffer percentage, 0 to 100, is scaled by 10 to the 1000 scale, so 45 %
                    // gives 450.
                    int percent = videoView.getBufferPercentage();
                    this.seekBar.setSecondaryProgress(percent * 10);
                }
                if (this.currentTimeText != null) {
                    this.currentTimeText.setText(formatTime(currentPosition));
                }
                if (this.seekTimeText != null) {
                    this.seekTimeText.setText(formatTime(currentPosition));
                }
            } else {
                if (this.seekBar != null) {
                    this.seekBar.setProgress(0);
                }
                if (this.currentTimeText != null) {
                    this.currentTimeText.setText("00:00");
                }
                if (this.seekTimeText != null) {
                    this.seekTimeText.setText("00:00");
                }
            }
        }
    }

    /**
     * Like refreshProgress but works from given values; it shows a restored position before the
     * player knows its duration. With total 0 or below, the bar is left unchanged.
     */
    private void applyProgress(int position, int total) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Integer(total)}, this, changeQuickRedirect, false, 3317, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (position > 0) {
            if (this.seekBar != null) {
                if (total > 0) {
                    this.seekBar.setProgress((int) (position * 1000L / total));
                }
                int percent = videoView.getBufferPercentage();
                this.seekBar.setSecondaryProgress(percent * 10);
            }
            if (this.currentTimeText != null) {
                this.currentTimeText.setText(formatTime(position));
            }
            if (this.seekTimeText != null) {
                this.seekTimeText.setText(formatTime(position));
            }
        } else {
            if (this.seekBar != null) {
                this.seekBar.setProgress(0);
            }
            if (this.currentTimeText != null) {
                this.currentTimeText.setText("00:00");
            }
            if (this.seekTimeText != null) {
                this.seekTimeText.setText("00:00");
            }
        }
    }

    /**
     * Converts ms to whole seconds by truncating, then LiveHelper formats them: 61999 ms becomes
     * 61 s.
     */
    String formatTime(int time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 3315, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return LiveHelper.formatSeconds(time / 1000);
    }

    long lastSeekTime = 0;
    /**
     * While true, progressRunnable stops re-posting. Pause, completion, the network pause, onPause
     * and destroy set it; startProgressUpdates clears it.
     */
    boolean progressStopped = false;
    /**
     * Handles seek bar drags: onProgressChanged keeps the target, onStartTrackingTouch freezes the
     * loops, and onStopTrackingTouch seeks.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Target position in ms from the last user change; reset to 0 after each seek.
        long newPosition = 0;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
            if (PatchProxy.proxy(new Object[]{seekBar, new Integer(progress), new Byte(fromuser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3336, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Only user drags set a target; progress set by refreshProgress is ignored.
            if (fromuser) {
                long duration = (long) videoView.getDuration();
                logger.e("VideoPlayActivity", "VideoPlayActivity.onProgressChanged duration = [" + duration + "], progress = [" + progress + "], fromuser = [" + fromuser + "]");
                // Converts per-mille to ms: progress 500 of a 600000 ms video gives 300000.
                newPosition = (((long) progress) * duration) / 1000;
                // A drag to the very end lands 10 s before it: 600000 becomes 590000, and a video
                // shorter than 10 s goes to 0.
                if (newPosition == duration) {
                    newPosition -= 10000;
                    if (newPosition < 0) {
                        newPosition = 0;
                    }
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 3335, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }
            // Freezes the refresh loop and the hide timer, so the thumb does not move and the bars
            // do not hide during the drag.
            VideoPlayActivity.this.isSeeking = true;
            VideoPlayActivity.this.uiHandler.removeMessages(2);
            VideoPlayActivity.this.uiHandler.removeMessages(1);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 3337, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }
            logger.e("VideoPlayActivity", "VideoPlayActivity.onStopTrackingTouch isPlaying = [" + videoView.isPlaying() + "] ,newposition=" + newPosition);
            // isSeeking is cleared before refreshProgress below, so that call can run.
            isSeeking = false;
            // Seeks and starts playback, even if it was paused before the drag.
            videoView.seekTo((int) newPosition);
            if (!videoView.isPlaying()) {
                videoView.start();
            }
            if (currentTimeText != null) {
                currentTimeText.setText(formatTime((int) newPosition));
            }
            if (seekTimeText != null) {
                seekTimeText.setText(formatTime((int) newPosition));
            }
            newPosition = 0;
            refreshProgress();
            updatePlayPauseIcon("onStopTrackingTouch");
            // Restarts the hide timer and the refresh loop that were stopped at drag start, and
            // the stall check if it was stopped.
            uiHandler.sendEmptyMessageDelayed(1, 5000);
            uiHandler.sendEmptyMessage(2);
            if (progressStopped) {
                startProgressUpdates();
            }
        }
    };

    /**
     * Position seen by the previous stall check.
     */
    int lastPosition = 0;
    /**
     * Stall check, run every 3 s while progressStopped is false. The overlay shows when playback
     * is on but the position has not moved since the last check. It also shows when duration is
     * still 0, playback is off and the position has not moved. Otherwise it is hidden.
     */
    Runnable progressRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3338, new Class[0], Void.TYPE).isSupported
                    || progressStopped) {
                return;
            }
            int currentPos = videoView.getCurrentPosition();
            // Example: checks that read 12000 and then 12000 while playing show the overlay; a
            // reading of 15000 on the next check hides it.
            if (currentPos != 0 && lastPosition == currentPos && videoView.isPlaying()) {
                setControlsVisible(true);
            } else {
                if (duration == 0 && lastPosition == currentPos && !videoView.isPlaying()) {
                    setControlsVisible(true);
                } else {
                    setControlsVisible(false);
                }
            }
            lastPosition = currentPos;
            // A stop flag set during this run ends the chain here.
            if (!progressStopped) {
                uiHandler.postDelayed(progressRunnable, 3000);
            }
        }
    };

    /**
     * Starts the stall check at once. Removing any queued run first keeps a single chain going.
     */
    void startProgressUpdates() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        progressStopped = false;
        uiHandler.removeCallbacks(progressRunnable);
        uiHandler.postDelayed(progressRunnable, 0);
    }

    /**
     * When playing, pauses, stops the stall check and sets wasPaused. Otherwise it starts
     * playback, hides the bars, clears wasPaused and completed, and restarts the stall check and
     * the refresh loop.
     */
    void togglePlayPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
            progressStopped = true;
            wasPaused = true;
            updatePlayIcon("doPauseResume");
        } else {
            videoView.start();
            hideControls();
            wasPaused = false;
            completed = false;
            startProgressUpdates();
            // Message 2 re-posts itself, so sending it only when none is queued avoids running two
            // loops.
            if (!uiHandler.hasMessages(2)) {
                uiHandler.sendEmptyMessage(2);
            }
            updatePauseState("doPauseResume");
        }
    }

    /**
     * Listens for connectivity changes. Losing the network while playing shows a toast, and moving
     * to mobile data while allow4G is false pauses and asks the user.
     */
    public void registerNetworkReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.networkReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3342, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                logger.e("VideoPlayActivity", "VideoPlayActivity.onReceive  mVideo.isPlaying() = [" + videoView.isPlaying() + "], mAllow4GPlay = [" + allow4G + "]net=" + (NetUtils.isNetworkConnected() && !NetUtils.isWifiConnected()));
                // Only a network loss during playback gives the toast; a loss while not playing
                // passes silently.
                if (videoView != null && videoView.isPlaying() && !NetUtils.isNetworkConnected()) {
                    DialogUtil.showToast("咦，没有网络了，检查网络后再来试试吧");
                } else if (!allow4G && NetUtils.isNetworkConnected() && !NetUtils.isWifiConnected()) {
                    videoView.pause();
                    progressStopped = true;
                    wasPaused = true;
                    updatePlayIcon("doPauseResume");
                    LiveHelper.showMobileNetworkDialog(VideoPlayActivity.this, allow4G, new ResultCallback16() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void callback(Object obj) {
                            if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3343, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            logger.e("VideoPlayActivity", "VideoPlayActivity.callback data = [" + obj + "]");
                            // A null answer, or anything other than true or allow, closes the
                            // player.
                            if (obj == null || (!obj.equals("true") && !obj.equals("allow"))) {
                                finish();
                                return;
                            }
                            // "allow" sets allow4G so later changes no longer prompt. Both answers
                            // resume playback here.
                            allow4G = obj.equals("allow");
                            if (!videoView.isPlaying()) {
                                videoView.start();
                                wasPaused = false;
                                completed = false;
                                startProgressUpdates();
                                if (!uiHandler.hasMessages(2)) {
                                    uiHandler.sendEmptyMessage(2);
                                }
                                updatePauseState("doPauseResume");
                            }
                        }
                    });
                }
            }
        };
        // A registration failure is only printed, which leaves the player without network checks.
        try {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            ContextCompat.registerReceiver(this, this.networkReceiver, intentFilter, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to a single tap through DelayedTapRunnable.
     */
    void toggleControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3308, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (controlsBar.getVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            showControls();
        }
    }


    /**
     * Returns early if the bars already show. Otherwise it shows all three, starts the refresh
     * loop, restarts the 5 s hide timer, and turns LiveHelper full screen off.
     */
    void showControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3309, new Class[0], Void.TYPE).isSupported || controlsBar.getVisibility() == View.VISIBLE) {
            return;
        }
        bottomBar.setVisibility(View.VISIBLE);
        this.topBar.setVisibility(View.VISIBLE);
        controlsBar.setVisibility(View.VISIBLE);
        uiHandler.sendEmptyMessage(2);
        uiHandler.removeMessages(1);
        uiHandler.sendEmptyMessageDelayed(1, 5000L);

        LiveHelper.setFullScreen(this, false);
    }

    /**
     * Returns early if the bars are already hidden. Otherwise it hides them, turns full screen
     * back on, and stops the refresh loop.
     */
    void hideControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3310, new Class[0], Void.TYPE).isSupported || controlsBar.getVisibility() == View.GONE) {
            return;
        }
        bottomBar.setVisibility(View.GONE);
        this.topBar.setVisibility(View.GONE);
        controlsBar.setVisibility(View.GONE);
        LiveHelper.setFullScreen(this, true);
        uiHandler.removeMessages(2);
    }

    /**
     * Moves the swipe target forward, clamped at the duration, and shows it in the seek overlay.
     * The real seek waits for applySeek on finger up.
     */
    void previewSeekForward(float dx) {
        if (PatchProxy.proxy(new Object[]{new Float(dx)}, this, changeQuickRedirect, false, 3323, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Fills the duration lazily; a video without a known duration gets no preview.
        if (this.duration <= 0) {
            this.duration = this.videoView.getDuration();
        }
        if (this.duration <= 0) {
            return;
        }
        hideControls();
        if (this.currentToast != null) {
            this.currentToast.cancel();
        }
        if (this.seekOverlay.getVisibility() != View.VISIBLE) {
            this.seekOverlay.setVisibility(View.VISIBLE);
            setControlsVisible(false);
        }
        this.seekIcon.setImageResource(R.drawable.icon_play_video);

        // A full screen width is 60 s: on a 1080 px wide screen a 54 px move adds 3000 ms, and a
        // 33000 ms target in a 31000 ms video is clamped to 31000.
        int newPos = Math.min(this.seekPosition + ((int) ((dx / this.screenWidth) * 60000.0f)), this.duration);
        this.seekTimeText.setText(formatTime(newPos));
        this.seekPosition = newPos;
    }

    /**
     * Mirror of previewSeekForward, clamped at 0 and checked against the player's duration instead
     * of the cached one.
     */
    void previewSeekBackward(float dx) {
        if (PatchProxy.proxy(new Object[]{new Float(dx)}, this, changeQuickRedirect, false, 3320, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.videoView.getDuration() <= 0) {
            return;
        }

        hideControls();
        // Example: with width 1080, dx 108 takes 6000 ms off, so seekPosition 4000 becomes 0.
        int newPos = Math.max(this.seekPosition - ((int) ((dx / this.screenWidth) * 60000.0f)), 0);
        if (this.currentToast != null) {
            this.currentToast.cancel();
        }
        this.seekTimeText.setText(formatTime(newPos));
        if (this.seekOverlay.getVisibility() != View.VISIBLE) {
            this.seekOverlay.setVisibility(View.VISIBLE);
            setControlsVisible(false);
        }
        this.seekIcon.setImageResource(R.drawable.icon_play_back_video);
        this.seekPosition = newPos;
    }

    /**
     * Shows a centered short toast using the custom layout and keeps it in currentToast.
     */
    void showToast(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 3322, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        View toastView = LayoutInflater.from(this).inflate(R.layout.video_toast, null);
        ((TextView) toastView.findViewById(R.id.toastText)).setText(text);
        this.currentToast = new Toast(this);
        this.currentToast.setGravity(Gravity.CENTER, 0, 0);
        this.currentToast.setDuration(Toast.LENGTH_SHORT);
        this.currentToast.setView(toastView);
        this.currentToast.show();
    }

    /**
     * Performs the swipe seek if a preview showed the overlay. It applies the same 10 s pull-back
     * from the end as the seek bar, then seeks, starts playback, and updates the bar and texts. It
     * shows only controlsBar and restarts the stall check when stopped.
     */
    void applySeek() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int duration2 = videoView.getDuration();
        logger.e("VideoPlayActivity", "VideoPlayActivity.seekTo duration=" + duration2);
        if (duration2 <= 0) {
            return;
        }
        // A visible overlay marks a pending preview; without it, a horizontal swipe does nothing
        // here.
        if (seekOverlay.getVisibility() != View.GONE) {
            seekOverlay.setVisibility(View.GONE);
            int pos = seekPosition;
            if (pos == duration2) {
                seekPosition = pos - 10000;
                if (seekPosition < 0) {
                    seekPosition = 0;
                }
            }
            logger.e("VideoPlayActivity", "VideoPlayActivity.seekTo mCurrentPosition=" + seekPosition + ",isPlaying=" + videoView.isPlaying());
            videoView.seekTo(seekPosition);
            if (!videoView.isPlaying()) {
                videoView.start();
            }
            lastSeekTime = System.currentTimeMillis();
            // Per-mille again: seekPosition 45000 of 90000 gives 500.
            this.seekBar.setProgress((int) (seekPosition * 1000L / duration2));
            this.currentTimeText.setText(formatTime(seekPosition));
            this.seekTimeText.setText(formatTime(seekPosition));
            // Clears the hide timer and the refresh loop; SwipeTouchListener sends both again
            // right after this returns.
            uiHandler.removeMessages(1);
            uiHandler.removeMessages(2);
            if (controlsBar.getVisibility() == View.GONE) {
                controlsBar.setVisibility(View.VISIBLE);
            }
            if (progressStopped) {
                startProgressUpdates();
            }
        }
    }

    void increaseVolume(float dy) {
        if (PatchProxy.proxy(new Object[]{new Float(dy)}, this, changeQuickRedirect, false, 3319, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // One step per touchSlop of movement,
        // capped at the maximum: dy 50 with touchSlop 24 gives 2 steps.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Truncates: dy 30 with touchSlop 24 gives 1 step, and the remainder is lost because the
        // swipe listener moves lastY to the current point.
        int step = (int) (dy / ((float) touchSlop));
        int currentVolume = Math.min(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + step, maxVolume);
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Lowers the music volume by one step per touchSlop of downward movement, never below 0.
     */
    void decreaseVolume(float dy) {
        if (PatchProxy.proxy(new Object[]{new Float(dy)}, this, changeQuickRedirect, false, 3318, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int step = (int) (dy / ((float) touchSlop));
        int currentVolume = Math.max(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - step, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_SHOW_UI);
    }
}
