/*
 * Plays one video full screen from the INPUT_URL extra in a VideoView and finishes at once when
 * that extra is missing. onCreate reads the extras, builds the views, and starts the VideoView, a
 * background first-frame loader and a connectivity receiver. onPrepared then attaches the
 * GestureTouchListener and starts two timed loops: uiHandler message 2 for the progress display
 * and progressUpdater for the loading spinner. Swipe seeks collect in seekPosition until
 * commitSeek applies them, SeekBar drags go through seekListener, and the shared flags seeking,
 * progressPaused, playbackCompleted and resumeAfterPrepare decide which loops keep running. A
 * goods recommendation fetched by load() is expanded at 20 s and near the end and collapsed by
 * message 4, and most methods first call PatchProxy.proxy with their own id and skip their body
 * when the result reports isSupported.
 */
package com.baidu.homework.activity.live.video;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.baidu.homework.R;
import com.baidu.media.DialogButtonType;
import com.baidu.media.DurationTracker;
import com.baidu.media.NetRequestSender;
import com.baidu.media.ResultCallback16;
import com.baidu.media.StatsReporter;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.live.main.banner.RecommendClassView;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GoodsVideoInfo;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.dialogs.MDialog;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.syronix.spi.service.user.GradeService;

import java.io.IOException;
import java.util.HashMap;

/**
 * Registered in onCreate as the VideoView's prepared, error, completion and info listener.
 */
public class VideoActivity extends ZybBaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final TaggedLogger logger = new TaggedLogger("video-base2", true);
    /**
     * Screen width in pixels, set in onCreate. A horizontal swipe across this many pixels moves
     * seekPosition by 60 000 ms.
     */
    private float seekScale;
    TextView seekTimeText;
    /**
     * Target of a swipe seek in ms. It is copied from the current position on ACTION_DOWN, moved
     * by seekForward and seekBackward, and applied by commitSeek.
     */
    int seekPosition;
    private AnimationSet hideAnim;
    Toast seekToast;
    private String title;
    /**
     * Set by onCompletion. Cleared by togglePlayPause, onResume and the mobile-data dialog when
     * they start playback. While it is set, refreshProgress does nothing and the message 2 loop
     * stops.
     */
    boolean playbackCompleted;
    private String playType;
    VideoView videoView;
    private View seekPanel;
    TextView totalTimeText;
    private LinearLayout recommendPanel;
    ImageView playPauseButton;
    /**
     * Scaled system touch slop in pixels. It is the threshold for gesture axes and also the size
     * of one volume step.
     */
    int touchSlop;
    private View controlsOverlay;
    private GoodsVideoInfo goodsInfo;
    SeekBar progressBar;
    /**
     * When false, moving to a connected non-Wi-Fi network pauses playback and asks the user.
     */
    boolean allow4GPlay;
    TextView currentTimeText;
    private int tagId;
    private long levelId;
    private boolean gameCalculatorType;
    private ImageView recommendToggle;
    private View bottomBar;
    /**
     * True while the SeekBar thumb is being dragged, so the progress loop does not move the thumb
     * away from the finger.
     */
    boolean seeking;
    StringBuilder textBuffer;
    private FrameThumbLoader thumbLoader;
    /**
     * Duration in ms. It stays 0 until onPrepared, or until one of the lazy reads refills it when
     * it is 0 or less.
     */
    int duration;
    TextView durationText;
    private PlayerStatusLayout playerStatus;
    private ImageView thumbnailView;
    String linkUrl;
    /**
     * Starts as the INPUT_PLAY_POSITION extra. onPause overwrites it with the last non-zero
     * position, onResume seeks to it, and message 3 compares against it.
     */
    int playPosition;
    private String tid;
    /**
     * Set by the pause paths in togglePlayPause and the mobile-data check. If it is still set when
     * onPrepared runs, message 3 starts; once playback has moved off playPosition, that message
     * calls togglePlayPause, which pauses the video again if it is playing.
     */
    boolean resumeAfterPrepare;
    private AnimationSet showAnim;
    private Uri videoUri;
    /**
     * elapsedRealtime of the last click accepted by doDelayClick.
     */
    private long lastClickTime;
    private int sourceType;
    private String skuId;
    private ImageView seekIcon;
    private int blockId;
    View controlPanel;
    private BroadcastReceiver networkReceiver;
    private String userType;
    private RecommendClassView recommendView;
    private AudioManager audioManager;
    private TextView titleView;
    private boolean errorOccurred;
    /**
     * Minimum gap in ms between accepted play/pause clicks.
     */
    public long debounceInterval = 300;
    /**
     * Arms the one-time recommendation at 20 s. endRecommendPending arms the one near the end and
     * is set again whenever playback leaves the last 15 s.
     */
    private boolean recommendPending = true;
    private boolean endRecommendPending = true;
    private String fromSource = "";
    DialogUtil dialogUtil = new DialogUtil();
    /**
     * From the AUTO_EXIT extra: finish on completion and report viewing time in onStop.
     */
    private boolean autoExit = false;
    private boolean guideAdded;
    // 1: hide controls, 2: refresh progress, 3: wait until playback moves after resume, 4: collapse recommend view
    @SuppressLint({"HandlerLeak"})
    Handler uiHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3263, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case 1:
                    VideoActivity.this.hideControls();
                    return;
                case 2:
                    VideoActivity.this.refreshProgress();
                    // The refresh repeats every second only while playing, not dragging and not
                    // completed. Once it stops, something else must send message 2 again, as
                    // showControls, onPrepared and both seek paths do.
                    if (!VideoActivity.this.seeking && VideoActivity.this.videoView.isPlaying() && !VideoActivity.this.playbackCompleted) {
                        sendEmptyMessageDelayed(2, 1000L);
                        return;
                    }
                    return;
                case 3:
                    // Polls every 20 ms until the position differs from playPosition, then runs
                    // togglePlayPause once and drops any further queued 3.
                    int pos = VideoActivity.this.videoView.getCurrentPosition();
                    if (pos != VideoActivity.this.playPosition) {
                        VideoActivity.this.togglePlayPause();
                        removeMessages(3);
                        return;
                    }
                    sendEmptyMessageDelayed(3, 20L);
                    return;
                case 4:
                    // Collapses only a card that is still expanded; the close callback may already
                    // have collapsed it.
                    if (VideoActivity.this.recommendView.getVisibility() == View.VISIBLE) {
                        VideoActivity.access$7200(VideoActivity.this);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Wall-clock seconds at onStart and onStop. Their difference is reported in onStop when
     * autoExit is set.
     */
    private int startTime = 0;
    private int stopTime = 0;
    private String lastFrom = "";
    private String inputType = "";
    /**
     * Wall-clock ms of the last onResume, -1 before the first. onPause reports the time since then
     * only when it is above 0.
     */
    long resumeTime = -1;
    /**
     * Attached to the control layout only in onPrepared, so gestures do nothing before the video
     * is ready.
     */
    private View.OnTouchListener touchListener = new GestureTouchListener(this);
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Position in ms chosen by the current drag, applied when the drag ends and then reset to
        // 0.
        long seekTarget = 0;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Changes made by setProgress from the progress loop come with fromUser false and are
            // ignored here.
            if (PatchProxy.proxy(new Object[]{seekBar, new Integer(progress), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3275, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || !fromUser) {
                return;
            }
            long duration = VideoActivity.this.videoView.getDuration();
            VideoActivity.logger.e("VideoActivity", "VideoActivity.onProgressChanged duration = [" + duration + "], progress = [" + progress + "], fromuser = [" + fromUser + "]");
            // progress runs 0..1000 (setMax in initViews). For example, progress 250 with duration
            // 600 000 gives 150 000 ms.
            this.seekTarget = (progress * duration) / 1000;
            // A drag to the very end lands 10 s before it, clamped at 0. For example, duration 8
            // 000 gives -2 000 and then 0.
            if (this.seekTarget == duration) {
                this.seekTarget -= 10000;
                if (this.seekTarget < 0) {
                    this.seekTarget = 0;
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 3274, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }
            // Stops the progress loop and the pending auto-hide while the finger is on the bar.
            VideoActivity.this.seeking = true;
            VideoActivity.this.uiHandler.removeMessages(2);
            VideoActivity.this.uiHandler.removeMessages(1);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 3276, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                return;
            }
            VideoActivity.logger.e("VideoActivity", "VideoActivity.onStopTrackingTouch isPlaying = [" + VideoActivity.this.videoView.isPlaying() + "] ,newposition=" + this.seekTarget);
            VideoActivity.this.seeking = false;
            VideoActivity.this.thumbnailView.setVisibility(View.GONE);
            // seekTarget is the last value from onProgressChanged, or 0 if none came with fromUser
            // since the previous drag ended.
            VideoActivity.this.videoView.seekTo((int) this.seekTarget);
            if (!VideoActivity.this.videoView.isPlaying()) {
                VideoActivity.this.videoView.start();
            }
            TextView textView = VideoActivity.this.currentTimeText;
            if (textView != null) {
                textView.setText(VideoActivity.this.formatTime((int) this.seekTarget));
            }
            TextView textView2 = VideoActivity.this.seekTimeText;
            if (textView2 != null) {
                textView2.setText(VideoActivity.this.formatTime((int) this.seekTarget));
            }
            this.seekTarget = 0L;
            VideoActivity.this.refreshProgress();
            VideoActivity.this.updatePausePlay("onStopTrackingTouch");
            // Re-arms the 5 s auto-hide and restarts the progress loop stopped in
            // onStartTrackingTouch.
            VideoActivity.this.uiHandler.sendEmptyMessageDelayed(1, 5000L);
            VideoActivity.this.uiHandler.sendEmptyMessage(2);
            // Restarts the spinner poller when a pause had stopped it.
            if (VideoActivity.this.progressPaused) {
                VideoActivity.this.startProgressUpdates();
            }
        }
    };
    long lastSeekTime = 0;
    boolean progressPaused = false;
    int lastPosition = 0;
    /**
     * Polls every 3 s and shows the loading spinner when playback seems stuck, until
     * progressPaused stops it; startProgressUpdates restarts it.
     */
    Runnable progressUpdater = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3277, new Class[0], Void.TYPE).isSupported || VideoActivity.this.progressPaused) {
                return;
            }
            int position = VideoActivity.this.videoView.getCurrentPosition();
            // Stuck while playing means a non-zero position unchanged for 3 s, for example 12 000
            // and then 12 000 again. Not yet loaded means the duration is still 0, there is no
            // movement and the video is not playing. Any other case hides the spinner.
            if (position != 0 && VideoActivity.this.lastPosition == position && VideoActivity.this.videoView.isPlaying()) {
                VideoActivity.this.showPlayStatus(true);
            } else if (VideoActivity.this.duration == 0 && VideoActivity.this.lastPosition == position && !VideoActivity.this.videoView.isPlaying()) {
                VideoActivity.this.showPlayStatus(true);
            } else {
                VideoActivity.this.showPlayStatus(false);
            }
            VideoActivity.this.lastPosition = position;
            if (VideoActivity.this.progressPaused) {
                return;
            }
            VideoActivity.this.uiHandler.postDelayed(VideoActivity.this.progressUpdater, 3000L);
        }
    };

    /**
     * Static helper that runs animateRecommendOut, used by message 4 and the card's close
     * callback.
     */
    static void access$7200(VideoActivity x0) {
        if (PatchProxy.proxy(new Object[]{x0}, null, changeQuickRedirect, true, 3261, new Class[]{VideoActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        x0.animateRecommendOut();
    }

    /**
     * Builds the launch Intent with every extra readIntentExtras reads except the game-calculator,
     * AUTO_EXIT, userType, SKUID_STR and INPUT_TYPE ones, which fall back to their defaults.
     * Without path as INPUT_URL the activity would finish at once.
     */
    public static Intent createIntentCustomStatKey(Context context, String path, String str, String tid, String from, String title, String linkUrl, int sourceType, boolean landscape, int startOffset, String lastFrom, int blockId2, int tagId2, boolean allow4G) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, path, str, tid, from, title, linkUrl, new Integer(sourceType), new Byte(landscape ? (byte) 1 : (byte) 0), new Integer(startOffset), lastFrom, new Integer(blockId2), new Integer(tagId2), new Byte(allow4G ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3223, new Class[]{Context.class, String.class, String.class, String.class, String.class, String.class, String.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("INPUT_URL", path);
        intent.putExtra("INPUT_NEED_LANDSCAPE", landscape);
        // The stat key is left out when empty. onDestroy only sends its analysis event when this
        // extra exists.
        if (!TextUtils.isEmpty(str)) {
            intent.putExtra("INPUT_STAT_STRINGKEY", str);
        }
        intent.putExtra("INPUT_TID", tid);
        intent.putExtra("INPUT_FROM", from);
        intent.putExtra("INPUT_TITLE", title);
        intent.putExtra("INPUT_LINK_URL", linkUrl);
        intent.putExtra("INPUT_SRC_TYPE", sourceType);
        intent.putExtra("INPUT_PLAY_POSITION", startOffset);
        intent.putExtra("INPUT_LASTFROM", lastFrom);
        intent.putExtra("BLOCK_ID", blockId2);
        intent.putExtra("TAG_ID", tagId2);
        intent.putExtra("INPUT_ALLOW_4G_PLAY", allow4G);
        return intent;
    }

    /**
     * Minimal launch Intent for a recommended course: always landscape, with the tag, block and
     * SKU ids that load() sends. Other extras take the readIntentExtras defaults.
     */
    public static Intent createRecommendCourseIntent(Context context, String path, int tagId2, int blockId2, String skuId2, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, path, new Integer(tagId2), new Integer(blockId2), skuId2, title}, null, changeQuickRedirect, true, 3224, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("INPUT_URL", path);
        intent.putExtra("TAG_ID", tagId2);
        intent.putExtra("INPUT_TITLE", title);
        intent.putExtra("INPUT_NEED_LANDSCAPE", true);
        intent.putExtra("BLOCK_ID", blockId2);
        intent.putExtra("SKUID_STR", skuId2);
        return intent;
    }

    /**
     * Binds the views and their listeners and then starts load(). It needs setContentView and
     * readIntentExtras to run first, because it reads title, sourceType, linkUrl and the ids used
     * by load().
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3228, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.recommendPanel = (LinearLayout) findViewById(R.id.recommend_class_panel);
        this.recommendToggle = (ImageView) findViewById(R.id.recommend_btn);
        this.recommendView = (RecommendClassView) findViewById(R.id.recommend_class);
        this.videoView = (VideoView) findViewById(R.id.video);
        this.playerStatus = (PlayerStatusLayout) findViewById(R.id.lesson_player_status);
        this.playerStatus.setBackGroundColor(getResources().getColor(17170444));
        this.bottomBar = findViewById(R.id.bottom_bar);
        this.bottomBar.requestLayout();
        this.titleView = (TextView) findViewById(R.id.title);
        this.titleView.setText(TextUtils.isEmpty(this.title) ? "" : this.title);
        this.thumbnailView = (ImageView) findViewById(R.id.thumbnail);
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3280, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                VideoActivity.this.finish();
            }
        });
        this.controlPanel = findViewById(R.id.controls_panel);
        this.progressBar = (SeekBar) findViewById(R.id.progress);
        // Per-mille scale: every progress value in this class is position * 1000 / duration.
        this.progressBar.setMax(1000);
        this.progressBar.setOnSeekBarChangeListener(this.seekListener);
        this.playPauseButton = (ImageView) findViewById(R.id.play_pause);
        this.durationText = (TextView) findViewById(R.id.time);
        this.currentTimeText = (TextView) findViewById(R.id.time_current);
        this.totalTimeText = (TextView) findViewById(R.id.total);
        this.seekPanel = findViewById(R.id.seek_panel);
        this.seekTimeText = (TextView) findViewById(R.id.tv_seek);
        this.seekIcon = (ImageView) findViewById(R.id.iv_seek);
        this.textBuffer = new StringBuilder();
        this.playPauseButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3281, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clicks closer than debounceInterval to the last accepted one are dropped by
                // doDelayClick.
                VideoActivity.this.doDelayClick(new ResultCallback16() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object obj) {
                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3282, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        VideoActivity.this.togglePlayPause();
                    }
                });
            }
        });
        // Swallow touches so they don't reach the gesture layer below
        this.controlPanel.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        setupLinkButton();
        this.controlsOverlay = findViewById(R.id.controls_overlay);
        this.recommendView.setOnRecommendViewClickListener(new RecommendClassView.OnRecommendViewClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLeftClick() {
                // goodsInfo stays null until load() succeeds, so the card ignores clicks before
                // that.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3283, new Class[0], Void.TYPE).isSupported || VideoActivity.this.goodsInfo == null) {
                    return;
                }
                StatsReporter.logStatEventWithParams("N63_3_2", VideoActivity.this.goodsInfo.fr, VideoActivity.this.goodsInfo.lastfrom, "", "N1", StatsReporter.skuIdParam, "" + VideoActivity.this.goodsInfo.skuInfo.skuId);
                LiveHelper.openUrl(VideoActivity.this, VideoActivity.this.goodsInfo.skuInfo.skuDetailUrl);
            }

            @Override
            public void close() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3284, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                VideoActivity.access$7200(VideoActivity.this);
            }
        });
        this.recommendPanel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3285, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (VideoActivity.this.goodsInfo != null) {
                    StatsReporter.logStatEventWithParams("N63_2_2", VideoActivity.this.goodsInfo.fr, VideoActivity.this.goodsInfo.lastfrom, "", "N1", StatsReporter.skuIdParam, "" + VideoActivity.this.goodsInfo.skuInfo.skuId);
                }
                // Expands the card and restarts its 5 s collapse timer. Removing message 4 first
                // keeps an older timer from collapsing it early.
                VideoActivity.access$8100(VideoActivity.this);
                VideoActivity.this.uiHandler.removeMessages(4);
                VideoActivity.this.uiHandler.sendEmptyMessageDelayed(4, 5000L);
            }
        });
        load();
    }

    private void setupLinkButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The link button appears only for sourceType 6 with a non-empty linkUrl; otherwise it
        // keeps its layout visibility.
        if (this.sourceType == 6 && !TextUtils.isEmpty(this.linkUrl)) {
            ImageView linkView = (ImageView) findViewById(R.id.link_btn);
            linkView.setVisibility(View.VISIBLE);
            linkView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3270, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LiveHelper.openUrl(VideoActivity.this, VideoActivity.this.linkUrl);
                    StatisticsBase.onNlogStatEvent("ANDROID_VIDEO_PLAY_LINK_CLICK");
                }
            });
        }
    }

    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Missing extras become null for strings and the given defaults for numbers and booleans.
        this.playType = getIntent().getStringExtra("INPUT_STAT_STRINGKEY");
        this.tid = getIntent().getStringExtra("INPUT_TID");
        this.fromSource = getIntent().getStringExtra("INPUT_FROM");
        this.title = getIntent().getStringExtra("INPUT_TITLE");
        this.linkUrl = getIntent().getStringExtra("INPUT_LINK_URL");
        this.sourceType = getIntent().getIntExtra("INPUT_SRC_TYPE", 0);
        this.gameCalculatorType = getIntent().getBooleanExtra("INPUT_GAME_CALCULATOR_VIDEO_TYPE", false);
        this.levelId = getIntent().getLongExtra("INPUT_GAME_CALCULATOR_LEVEL_ID", 0L);
        this.autoExit = getIntent().getBooleanExtra("AUTO_EXIT", false);
        this.userType = getIntent().getStringExtra("userType");
        this.blockId = getIntent().getIntExtra("BLOCK_ID", 0);
        this.tagId = getIntent().getIntExtra("TAG_ID", 0);
        this.skuId = getIntent().getStringExtra("SKUID_STR");
        this.playPosition = getIntent().getIntExtra("INPUT_PLAY_POSITION", 0);
        this.lastFrom = getIntent().getStringExtra("INPUT_LASTFROM");
        this.allow4GPlay = getIntent().getBooleanExtra("INPUT_ALLOW_4G_PLAY", false);
        // Read only when present, so otherwise inputType keeps its field initializer. onDestroy
        // compares it with TYPE_MAIN_VIDEO_BLOCK.
        if (getIntent().hasExtra("INPUT_TYPE")) {
            this.inputType = getIntent().getStringExtra("INPUT_TYPE");
        }
    }

    /**
     * Plays hideAnim on the expanded card. When it ends, the card leaves the layout and the
     * collapsed panel slides in with showAnim. Setting the listener here replaces the one from any
     * earlier call.
     */
    private void animateRecommendOut() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.recommendView.clearAnimation();
        this.recommendView.setAnimation(this.hideAnim);
        this.hideAnim.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3264, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                VideoActivity.this.recommendView.setVisibility(View.GONE);
                VideoActivity.this.recommendPanel.setVisibility(View.VISIBLE);
                VideoActivity.this.recommendPanel.clearAnimation();
                VideoActivity.this.recommendPanel.setAnimation(VideoActivity.this.showAnim);
                VideoActivity.this.showAnim.start();
                VideoActivity.this.recommendToggle.setImageResource(R.drawable.open_recommend_btn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.hideAnim.start();
    }

    /**
     * Fetches goods info for tagId, blockId and skuId. A response with a non-empty skuName is kept
     * in goodsInfo and shows the collapsed panel, which also lets refreshProgress expand the card.
     * Errors are ignored, leaving the card hidden.
     */
    private void load() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3230, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NetRequestSender.send(this, GoodsVideoInfo.Input.buildInput(this.tagId, this.blockId, this.skuId), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handleInfo(GoodsVideoInfo info) {
                if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3286, new Class[]{GoodsVideoInfo.class}, Void.TYPE).isSupported || TextUtils.isEmpty(info.skuInfo.skuName)) {
                    return;
                }
                VideoActivity.this.goodsInfo = info;
                VideoActivity.this.recommendView.setData(info);
                VideoActivity.this.recommendPanel.setVisibility(View.VISIBLE);
                VideoActivity.this.recommendToggle.setImageResource(R.drawable.open_recommend_btn);
            }

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 3287, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleInfo((GoodsVideoInfo) response);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
            }
        });
    }

    /**
     * Shows pos on the bar and both time texts, or resets them to 00:00 when pos is 0 or less.
     * Unlike refreshProgress, it reads no position from the view and never touches the
     * recommendation.
     */
    private void updateProgress(int pos, int dur) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos), new Integer(dur)}, this, changeQuickRedirect, false, 3253, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (pos > 0) {
            ProgressBar progressBar = this.progressBar;
            if (progressBar != null) {
                // With dur 0, as in onCreate before preparing, the bar is not moved and only the
                // texts change.
                if (dur > 0) {
                    // Uses long arithmetic because for a 50-minute video, pos 3 000 000 times 1000
                    // would overflow an int.
                    progressBar.setProgress((int) ((pos * 1000L) / dur));
                }
                int percent = this.videoView.getBufferPercentage();
                // Buffer percent 0..100 scaled to the bar's 0..1000.
                this.progressBar.setSecondaryProgress(percent * 10);
            }
            TextView textView = this.currentTimeText;
            if (textView != null) {
                textView.setText(formatTime(pos));
            }
            TextView textView2 = this.seekTimeText;
            if (textView2 != null) {
                textView2.setText(formatTime(pos));
            }
        } else {
            ProgressBar progressBar2 = this.progressBar;
            if (progressBar2 != null) {
                progressBar2.setProgress(0);
            }
            TextView textView3 = this.currentTimeText;
            if (textView3 != null) {
                textView3.setText("00:00");
            }
            TextView textView4 = this.seekTimeText;
            if (textView4 != null) {
                textView4.setText("00:00");
            }
        }
    }

    private void showGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds the guide overlay once, unless a touch on it earlier removed it and recorded in
        // preferences that it was shown. Later prepares keep the overlay already added.
        if (this.guideAdded || LivePreferenceUtils.getBoolean(LiveCommonPreference.VIDEO_PLAY_GUIDE)) {
            return;
        }
        this.guideAdded = true;
        View guideView = View.inflate(this, R.layout.play_guide, null);
        final FrameLayout guideContainer = (FrameLayout) findViewById(R.id.play_container);
        guideContainer.addView(guideView);
        guideView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 3269, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                guideContainer.removeView(v);
                ServiceProvider.get(PreferenceService.class).setIsHaveShowPlayGuide(true);
                return true;
            }
        });
    }

    /**
     * Expands the card and hides the collapsed panel. Callers queue message 4 to collapse it again
     * after 5 s.
     */
    private void showRecommend() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.recommendView.setVisibility(View.VISIBLE);
        this.recommendView.setAnimation(this.showAnim);
        this.showAnim.start();
        this.recommendPanel.setVisibility(View.GONE);
    }

    /**
     * Static helper that runs showRecommend for the collapsed panel's click listener.
     */
    static void access$8100(VideoActivity x0) {
        if (PatchProxy.proxy(new Object[]{x0}, null, changeQuickRedirect, true, 3262, new Class[]{VideoActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        x0.showRecommend();
    }

    /**
     * Moves seekPosition forward for a rightward swipe. It does nothing until a duration is known,
     * reading it from the view when the cached value is 0 or less.
     */
    void seekForward(float distance) {
        if (PatchProxy.proxy(new Object[]{new Float(distance)}, this, changeQuickRedirect, false, 3258, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.duration <= 0) {
            this.duration = this.videoView.getDuration();
        }
        if (this.duration > 0) {
            hideControls();
            Toast toast = this.seekToast;
            if (toast != null) {
                toast.cancel();
            }
            // Showing the seek panel also hides the loading spinner. commitSeek later acts only
            // while this panel is visible.
            if (this.seekPanel.getVisibility() != View.VISIBLE) {
                this.seekPanel.setVisibility(View.VISIBLE);
                showPlayStatus(false);
            }
            this.seekIcon.setImageResource(R.drawable.btn_jinkui);
            // A swipe across the full scale distance moves one minute
            int seekDelta = (int) (distance / this.seekScale * 60000.0f);
            // Clamped at the end. For example, width 1080 px and an 18 px move give 1 000 ms, and
            // from 299 500 of 300 000 the result stops at 300 000.
            int newPosition = Math.min(this.seekPosition + seekDelta, this.duration);
            this.seekTimeText.setText(formatTime(newPosition));
            this.seekPosition = newPosition;
        }
    }

    /**
     * Applies a swipe seek on finger up. It runs only when the duration is known and a seek method
     * has made the seek panel visible, then hides the panel so a second call does nothing.
     */
    void commitSeek() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long duration = this.videoView.getDuration();
        logger.e("VideoActivity", "VideoActivity.seekTo duration=" + duration);
        if (duration > 0 && this.seekPanel.getVisibility() != View.GONE) {
            this.seekPanel.setVisibility(View.GONE);
            int position = this.seekPosition;
            // Landing exactly on the end moves back 10 s, floored at 0. For example, 300 000 of
            // 300 000 becomes 290 000.
            if (position == duration) {
                position -= 10000;
                this.seekPosition = position;
                if (position < 0) {
                    this.seekPosition = 0;
                }
            }
            logger.e("VideoActivity", "VideoActivity.seekTo mCurrentPosition=" + this.seekPosition + ",isPlaying=" + this.videoView.isPlaying());
            this.thumbnailView.setVisibility(View.GONE);
            this.videoView.seekTo(this.seekPosition);
            // A seek leaves playback running even if it was paused before.
            if (!this.videoView.isPlaying()) {
                this.videoView.start();
            }
            this.lastSeekTime = System.currentTimeMillis();
            this.progressBar.setProgress((int) ((this.seekPosition * 1000L) / duration));
            this.currentTimeText.setText(formatTime(this.seekPosition));
            this.seekTimeText.setText(formatTime(this.seekPosition));
            // GestureTouchListener queues messages 1 and 2 again right after this returns.
            this.uiHandler.removeMessages(1);
            this.uiHandler.removeMessages(2);
            if (this.controlPanel.getVisibility() == View.GONE) {
                this.controlPanel.setVisibility(View.VISIBLE);
            }
            if (this.progressPaused) {
                startProgressUpdates();
            }
        }
    }

    /**
     * Each whole touchSlop of vertical travel is one volume step, capped at the stream maximum.
     * For example, slop 8 and 20 px give +2. FLAG_SHOW_UI shows the system volume panel.
     */
    void increaseVolume(float yDistance) {
        if (PatchProxy.proxy(new Object[]{new Float(yDistance)}, this, changeQuickRedirect, false, 3255, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = Math.min(this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) + ((int) (yDistance / this.touchSlop)), maxVolume);
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Runs the callback only when more than debounceInterval ms have passed since the last
     * accepted click. For example, after a click accepted at 10 000, one at 10 200 is dropped and
     * one at 10 301 runs. firstClick lets a click through while elapsedRealtime itself is below
     * debounceInterval, when the gap from a lastClickTime of 0 could not exceed it. A null
     * callback is ignored and does not move lastClickTime.
     */
    @Override
    public void doDelayClick(ResultCallback16 callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 3229, new Class[]{ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        long curSysTime = SystemClock.elapsedRealtime();
        boolean firstClick = curSysTime < this.debounceInterval;
        boolean timeOut = curSysTime - this.lastClickTime > this.debounceInterval;
        if ((firstClick || timeOut) && callback != null) {
            callback.callback(null);
            this.lastClickTime = curSysTime;
        }
    }

    /**
     * Result for game-calculator videos, returned with result code 15 on completion.
     */
    Intent buildResultIntent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3260, new Class[0], Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent();
        intent.putExtra("INPUT_GAME_CALCULATOR_LEVEL_ID", this.levelId);
        return intent;
    }

    /**
     * Shows the yk_base_ic_video_pause drawable whatever the state; callers use it after pausing
     * or completion. stage only goes to the log.
     */
    void updatePlayIcon(String stage) {
        if (PatchProxy.proxy(new Object[]{stage}, this, changeQuickRedirect, false, 3250, new Class[]{String.class}, Void.TYPE).isSupported || this.playPauseButton == null) {
            return;
        }
        logger.e("VideoActivity", "VideoActivity.updateIconPlay play = [" + stage + "]");
        this.playPauseButton.setImageResource(R.drawable.yk_base_ic_video_pause);
    }

    /**
     * Decided by controlPanel alone; the overlay and bottom bar follow it in showControls and
     * hideControls.
     */
    void toggleControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3244, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.controlPanel.getVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * No-op when the panel is already visible. Otherwise it shows the three control views, starts
     * the progress loop and restarts the 5 s auto-hide.
     */
    void showControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3245, new Class[0], Void.TYPE).isSupported || this.controlPanel.getVisibility() == View.VISIBLE) {
            return;
        }
        this.controlsOverlay.setVisibility(View.VISIBLE);
        this.bottomBar.setVisibility(View.VISIBLE);
        this.controlPanel.setVisibility(View.VISIBLE);
        this.uiHandler.sendEmptyMessage(2);
        this.uiHandler.removeMessages(1);
        this.uiHandler.sendEmptyMessageDelayed(1, 5000L);
        LiveHelper.load(this, false);
    }

    /**
     * Pausing sets progressPaused, so the spinner poller stops at its next run. It also sets
     * resumeAfterPrepare, so a later prepare restores the pause.
     */
    void togglePlayPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.videoView.isPlaying()) {
            this.videoView.pause();
            this.progressPaused = true;
            this.resumeAfterPrepare = true;
            updatePlayIcon("doPauseResume");
            return;
        }
        this.videoView.start();
        hideControls();
        this.resumeAfterPrepare = false;
        this.playbackCompleted = false;
        startProgressUpdates();
        // Only one message 2 chain may run, because each one reschedules itself and a second send
        // would refresh twice a second.
        if (!this.uiHandler.hasMessages(2)) {
            this.uiHandler.sendEmptyMessage(2);
        }
        updatePauseIcon("doPauseResume");
        this.thumbnailView.setVisibility(View.GONE);
    }

    /**
     * No-op when already hidden. It stops the message 2 loop, which showControls starts again.
     */
    void hideControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3246, new Class[0], Void.TYPE).isSupported || this.controlPanel.getVisibility() == View.GONE) {
            return;
        }
        this.controlsOverlay.setVisibility(View.GONE);
        this.bottomBar.setVisibility(View.GONE);
        this.controlPanel.setVisibility(View.GONE);
        LiveHelper.load(this, true);
        this.uiHandler.removeMessages(2);
    }

    /**
     * Resets the time display to 00:00, stops all loops and shows the first frame if it is loaded,
     * then reports completion and may close the activity.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 3234, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.e("VideoActivity", "VideoActivity.onCompletion mp = [" + mp + "]");
        // Drops every queued message and runnable, including progressUpdater and a pending
        // collapse of the card.
        this.uiHandler.removeCallbacksAndMessages(null);
        this.progressPaused = true;
        showPlayStatus(false);
        this.playbackCompleted = true;
        updatePlayIcon("onCompletion");
        this.uiHandler.removeMessages(2);
        this.currentTimeText.setText("00:00");
        this.seekTimeText.setText("00:00");
        this.progressBar.setProgress(0);
        // The first frame appears only if the loader thread has already produced one.
        if (this.thumbLoader.getThumbnail() != null) {
            this.thumbnailView.setImageBitmap(this.thumbLoader.getThumbnail());
            this.thumbnailView.setVisibility(View.VISIBLE);
        }
        StatisticsBase.onNlogStatEvent("ANDROID_VIDEO_PLAY_COMPLETE", new String[]{"playType", this.playType, "url", this.videoUri.toString(), "tid", this.tid, "from", this.fromSource, "isError", String.valueOf(this.errorOccurred)});
        // Game-calculator videos return levelId to the caller with result code 15 and close.
        if (this.gameCalculatorType) {
            setResult(15, buildResultIntent());
            finish();
        }
        if (this.autoExit) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3225, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Without INPUT_URL there is nothing to play and the activity finishes.
        if (getIntent() != null && getIntent().hasExtra("INPUT_URL")) {
            // Full screen, laid out over the whole screen without limits
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            // Both gesture values must be set before any touch arrives.
            this.seekScale = ScreenDensityUtil.getScreenWidth();
            this.touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
            // Extras must be read before initViews, which uses title, sourceType, linkUrl and the
            // ids for load().
            readIntentExtras();
            setContentView(2131558523);
            registerNetworkReceiver();
            this.audioManager = (AudioManager) getSystemService("audio");
            String url = getIntent().getStringExtra("INPUT_URL");
            this.videoUri = Uri.parse(url);
            // Both card animations must exist before anything expands or collapses the
            // recommendation card.
            this.showAnim = (AnimationSet) AnimationUtils.loadAnimation(this, 2130772103);
            this.hideAnim = (AnimationSet) AnimationUtils.loadAnimation(this, 2130772176);
            initViews();
            logger.e("VideoActivity", "VideoActivity.onCreate uri = [" + this.videoUri + "]");
            // Any failure while setting the source goes through onError with a null player,
            // showing the same failure dialog.
            try {
                this.videoView.setVideoURI(this.videoUri);
                this.videoView.requestFocus();
                this.videoView.setOnPreparedListener(this);
                this.videoView.setOnErrorListener(this);
                this.videoView.setOnCompletionListener(this);
                this.videoView.setOnInfoListener(this);
            } catch (Throwable t) {
                onError(null, 0, 0);
            }
            // Shows a start offset from the extras on the time texts. duration is still 0 here, so
            // the bar is not moved until prepared.
            if (this.playPosition > 0) {
                updateProgress(this.playPosition, this.duration);
            }
            // Loads the first frame on its own thread; onCompletion shows it.
            this.thumbLoader = new FrameThumbLoader();
            this.thumbLoader.setVideoUrl(url);
            this.thumbLoader.start();
            updatePauseIcon("oncreate");
            // Shows the loading spinner until onPrepared hides it; the controls start hidden.
            showPlayStatus(true);
            hideControls();
            // Play duration is keyed by toString() and read back with the same key in onDestroy.
            DurationTracker.getInstance().start(toString());
            StatisticsBase.onNlogStatEvent("ANDROID_VIDEO_PLAY_CREATE", new String[]{"playType", this.playType, "url", this.videoUri.toString(), "tid", this.tid, "from", this.fromSource, "isError", String.valueOf(this.errorOccurred)});
            setSwapBackEnabled(false);
            StatisticsBase.onNlogStatEvent("YK_N325_35_1", new String[]{"pos", "VideoActivity"});
            return;
        }
        finish();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        long playDuration = DurationTracker.getInstance().end(toString());
        // The analysis event is sent only for launches that carried a stat key.
        if (getIntent() != null && getIntent().hasExtra("INPUT_STAT_STRINGKEY")) {
            this.playType = getIntent().getStringExtra("INPUT_STAT_STRINGKEY");
            if (this.duration <= 0) {
                this.duration = this.videoView.getDuration();
            }
            int i = this.duration;
            if (i > 0) {
                // Ratio of the saved playPosition to duration, rounded to two places. For example,
                // 45 000 of 180 000 gives 0.25 and 10 000 of 30 000 gives 0.33. Without a known
                // duration the event goes out without playRatio.
                float ratio = ((float) Math.round(((float) this.playPosition) / i * 100.0f)) / 100.0f;
                StatisticsBase.onNlogStatEvent("ANDROID_VIDEO_PLAY_ANALYSE", new String[]{"playType", this.playType, "url", this.videoUri.toString(), "tid", this.tid, "from", this.fromSource, "isError", String.valueOf(this.errorOccurred), "pos", String.valueOf(this.playPosition), "playRatio", String.valueOf(ratio), "srcType", String.valueOf(this.sourceType), "duration", "" + playDuration, "type", "LIVE_REPLAY_ONLINE".equals(this.playType) ? "online" : "download"});
            } else {
                StatisticsBase.onNlogStatEvent("ANDROID_VIDEO_PLAY_ANALYSE", new String[]{"playType", this.playType, "url", this.videoUri.toString(), "tid", this.tid, "from", this.fromSource, "isError", String.valueOf(this.errorOccurred), "pos", String.valueOf(this.playPosition), "srcType", String.valueOf(this.sourceType), "duration", "" + playDuration, "type", "LIVE_REPLAY_ONLINE".equals(this.playType) ? "online" : "download"});
            }
        }
        if ("TYPE_MAIN_VIDEO_BLOCK".equals(this.inputType)) {
            StatsReporter.logStatEventWithParams("N63_1_1", this.fromSource, this.lastFrom, "", "N1", StatsReporter.wTimeParam, "" + this.videoView.getCurrentPosition(), StatsReporter.videoIdParam, "" + this.tagId);
        }
        if (this.networkReceiver != null) {
            // Unregistered once and cleared, so it is not unregistered twice.
            unregisterReceiver(this.networkReceiver);
            this.networkReceiver = null;
        }
        // Stops the spinner poller and every queued handler message after the activity is gone.
        this.progressPaused = true;
        this.uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Marks the error for the stats events and shows a non-cancelable dialog whose buttons all
     * finish the activity. If some installed app can open the URI as video/mp4, the dialog offers
     * to hand the video to it. Returning true reports the error as handled, so the completion
     * listener is not called for it.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mp, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 3239, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        logger.e("VideoActivity", "VideoPlayActivity.onError what = [" + what + "]extra = [" + extra + "]");
        showPlayStatus(false);
        this.errorOccurred = true;
        final Intent videoIntent = new Intent("android.intent.action.VIEW");
        videoIntent.setDataAndType(this.videoUri, "video/mp4");
        // resolveActivity is null when no installed app can handle the VIEW intent.
        if (videoIntent.resolveActivity(getPackageManager()) != null) {
            new MDialog.Builder(this).title("播放失败").content("播放视频失败，是否尝试用您安装的其他播放器播放？").negativeText("取消").positiveText("尝试").cancelable(false).onNegative(new MDialog.ButtonCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType which) {
                    if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 3267, new Class[]{MDialog.class, DialogButtonType.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    VideoActivity.this.finish();
                }
            }).onPositive(new MDialog.ButtonCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType which) {
                    if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 3266, new Class[]{MDialog.class, DialogButtonType.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // A failed launch shows a toast; the activity finishes either way.
                        VideoActivity.this.startActivity(videoIntent);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        DialogUtil.showToast("系统播放器调起失败！");
                    }
                    VideoActivity.this.finish();
                }
            }).show();
        } else {
            new MDialog.Builder(this).title("播放失败").content("可能是您的手机不支持该视频格式或者网络环境不佳").neutralText("我知道了").cancelable(false).onNeutral(new MDialog.ButtonCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType which) {
                    if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 3268, new Class[]{MDialog.class, DialogButtonType.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    VideoActivity.this.finish();
                }
            }).show();
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returns false, so no info event is treated as handled here.
        return false;
    }

    /**
     * Saves the position, pauses the video, stops both loops and reports the time since onResume.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (this.videoView != null) {
            if (this.duration <= 0) {
                this.duration = this.videoView.getDuration();
            }
            int pos = this.videoView.getCurrentPosition();
            // A position of 0 does not overwrite a saved one, so onResume still seeks to the
            // earlier spot.
            if (pos > 0) {
                this.playPosition = pos;
            }
            this.videoView.pause();
            if (this.progressUpdater != null) {
                // Also clears the auto-hide and the card's collapse. onResume requeues the
                // collapse when the card is open.
                this.uiHandler.removeCallbacksAndMessages(null);
                this.progressPaused = true;
            }
        }
        if (this.resumeTime > 0) {
            StatisticsBase.onNlogStatEvent("ANDROID_VIDEO_PLAY_TIME", new String[]{"times", "" + (System.currentTimeMillis() - this.resumeTime), "url", this.videoUri.toString(), "from", this.fromSource});
        }
    }

    /**
     * Runs once the source is ready: it enables gestures and the guide, reads the duration and
     * starts the timed loops.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        if (PatchProxy.proxy(new Object[]{player}, this, changeQuickRedirect, false, 3233, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
            return;
        }
        // After any seek completes, a paused video is started again and the spinner is hidden. The
        // icon is set to the playing state either way.
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 3265, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (!VideoActivity.this.videoView.isPlaying()) {
                    VideoActivity.this.showPlayStatus(false);
                    VideoActivity.this.videoView.start();
                    VideoActivity.logger.e("VideoActivity", "VideoActivity.onSeekComplete mVideo.start()");
                }
                VideoActivity.this.updatePauseIcon("onSeekComplete");
            }
        });
        showPlayStatus(false);
        // Gestures are enabled only from here on.
        findViewById(R.id.view_control_layout).setOnTouchListener(this.touchListener);
        showGuide();
        updatePauseIcon("onPrepared");
        // A pause made before this prepare is restored through message 3.
        if (this.resumeAfterPrepare) {
            this.uiHandler.sendEmptyMessage(3);
        }
        this.duration = this.videoView.getDuration();
        // Total time prefixed with a slash; totalTimeText gets the same time without it.
        this.durationText.setText(String.format("/%1s", formatTime(this.duration)));
        this.totalTimeText.setText(formatTime(this.videoView.getDuration()));
        // Restarts the 5 s auto-hide, the progress loop and the spinner poller.
        this.uiHandler.removeMessages(1);
        this.uiHandler.sendEmptyMessageDelayed(1, 5000L);
        this.uiHandler.sendEmptyMessage(2);
        startProgressUpdates();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3238, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // A failing resume() is printed and ignored.
        try {
            this.videoView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Seeks to the start offset on the first resume and to the saved position on later ones.
        if (this.playPosition > 0) {
            this.videoView.seekTo(this.playPosition);
            startProgressUpdates();
        }
        // A stopped video is started here. This clears resumeAfterPrepare, so a later onPrepared
        // does not start message 3.
        if (!this.videoView.isPlaying()) {
            this.videoView.start();
            this.resumeAfterPrepare = false;
            this.playbackCompleted = false;
        }
        this.resumeTime = System.currentTimeMillis();
        // onPause cleared message 4, so an open card gets a new 5 s collapse timer.
        if (this.recommendView.getVisibility() == View.VISIBLE) {
            this.uiHandler.removeMessages(4);
            this.uiHandler.sendEmptyMessageDelayed(4, 5000L);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Whole seconds since the epoch.
        this.startTime = (int) (System.currentTimeMillis() / 1000);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        this.stopTime = (int) (System.currentTimeMillis() / 1000);
        // Seconds between the last onStart and this onStop.
        int videoPlayTime = this.stopTime - this.startTime;
        if (this.autoExit) {
            try {
                // Exceptions while reading the grade are printed and the event is skipped.
                int gradeId = ServiceProvider.get(GradeService.class).getGradeId();
                StatisticsBase.onNlogStatEvent("LIVE_INDEX_ABOUT_COURSE_VIDEO_PLAYINGTIME", new String[]{"playingtime", "" + videoPlayTime, "gradeid", "" + gradeId, "userType", this.userType});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void decreaseVolume(float yDistance) {
        if (PatchProxy.proxy(new Object[]{new Float(yDistance)}, this, changeQuickRedirect, false, 3254, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Mirror of increaseVolume, floored at 0. For example, slop 8, 30 px and volume 5 give 5 -
        // 3 = 2.
        int volume = Math.max(this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - ((int) (yDistance / this.touchSlop)), 0);
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Progress tick for message 2: updates the bar, buffer and time texts from the view and
     * decides when to expand the recommendation card. It is skipped while dragging, after
     * completion or without a view.
     */
    void refreshProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VideoView videoView = this.videoView;
        if (videoView == null || this.seeking || this.playbackCompleted) {
            return;
        }
        int position = videoView.getCurrentPosition();
        int dur = this.videoView.getDuration();
        if (position > 0) {
            // Show the recommendation once after 20s, and again near the end
            if (this.recommendPending && position >= 20000 && this.goodsInfo != null) {
                this.recommendPending = false;
                showRecommend();
                this.uiHandler.sendEmptyMessageDelayed(4, 5000L);
            }
            // Inside the last 15 s the card expands once; for example, 586 000 of 600 000 leaves
            // 14 000. Leaving that window, for instance by seeking back, re-arms it.
            if (dur - position <= 15000 && this.goodsInfo != null) {
                if (this.endRecommendPending) {
                    showRecommend();
                    this.uiHandler.sendEmptyMessageDelayed(4, 5000L);
                    this.endRecommendPending = false;
                }
            } else {
                this.endRecommendPending = true;
            }
            ProgressBar progressBar = this.progressBar;
            if (progressBar != null) {
                if (dur > 0) {
                    progressBar.setProgress((int) ((position * 1000L) / dur));
                }
                int percent = this.videoView.getBufferPercentage();
                this.progressBar.setSecondaryProgress(percent * 10);
            }
            TextView textView = this.currentTimeText;
            if (textView != null) {
                textView.setText(formatTime(position));
            }
            TextView textView2 = this.seekTimeText;
            if (textView2 != null) {
                textView2.setText(formatTime(position));
            }
        } else {
            ProgressBar progressBar2 = this.progressBar;
            if (progressBar2 != null) {
                progressBar2.setProgress(0);
            }
            TextView textView3 = this.currentTimeText;
            if (textView3 != null) {
                textView3.setText("00:00");
            }
            TextView textView4 = this.seekTimeText;
            if (textView4 != null) {
                textView4.setText("00:00");
            }
        }
    }

    public void registerNetworkReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3227, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reacts to connectivity broadcasts while the activity lives.
        this.networkReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3278, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                VideoActivity.logger.e("VideoActivity", "VideoActivity.onReceive  mVideo.isPlaying() = [" + VideoActivity.this.videoView.isPlaying() + "], mAllow4GPlay = [" + VideoActivity.this.allow4GPlay + "]net=" + (NetUtils.isNetworkConnected() && !NetUtils.isWifiConnected()));
                // Losing the network while playing only shows a toast; playback is not paused.
                if (VideoActivity.this.videoView != null && VideoActivity.this.videoView.isPlaying() && !NetUtils.isNetworkConnected()) {
                    DialogUtil.showToast("咦，没有网络了，检查网络后再来试试吧");
                } else if (!VideoActivity.this.allow4GPlay && NetUtils.isNetworkConnected() && !NetUtils.isWifiConnected()) {
                    // On mobile data without permission: pause and ask the user
                    VideoActivity.this.videoView.pause();
                    VideoActivity.this.progressPaused = true;
                    VideoActivity.this.resumeAfterPrepare = true;
                    VideoActivity.this.updatePlayIcon("doPauseResume");
                    LiveHelper.showMobileNetworkDialog(VideoActivity.this, VideoActivity.this.allow4GPlay, new ResultCallback16() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void callback(Object data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3279, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            VideoActivity.logger.e("VideoActivity", "VideoActivity.callback data = [" + data + "]");
                            // Only "true" or "allow" continue; anything else, null included,
                            // closes the player.
                            if (data == null || !(data.equals("true") || data.equals("allow"))) {
                                VideoActivity.this.finish();
                                return;
                            }
                            // "allow" also sets allow4GPlay so later network changes do not ask
                            // again, while "true" continues just this time.
                            VideoActivity.this.allow4GPlay = data.equals("allow");
                            VideoActivity.this.videoView.start();
                            VideoActivity.this.resumeAfterPrepare = false;
                            VideoActivity.this.playbackCompleted = false;
                            // Drops a pending pause-restore so it cannot pause the video just
                            // resumed.
                            VideoActivity.this.uiHandler.removeMessages(3);
                            VideoActivity.this.startProgressUpdates();
                            if (!VideoActivity.this.uiHandler.hasMessages(2)) {
                                VideoActivity.this.uiHandler.sendEmptyMessage(2);
                            }
                            VideoActivity.this.updatePauseIcon("doPauseResume");
                        }
                    });
                }
            }
        };
        try {
            IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            // Registration failures are printed and the receiver is left unregistered.
            ContextCompat.registerReceiver(this, this.networkReceiver, intentFilter, 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves seekPosition back for a leftward swipe, floored at 0. For example, width 1080 px and a
     * 36 px move from 1 500 give 1 500 - 2 000, clamped to 0. Unlike seekForward, it reads the
     * duration from the view every time and does not refill the cached one.
     */
    void seekBackward(float distance) {
        if (PatchProxy.proxy(new Object[]{new Float(distance)}, this, changeQuickRedirect, false, 3256, new Class[]{Float.TYPE}, Void.TYPE).isSupported || this.videoView.getDuration() <= 0) {
            return;
        }
        hideControls();
        int seekDelta = (int) (distance / this.seekScale * 60000.0f);
        int newPosition = Math.max(this.seekPosition - seekDelta, 0);
        Toast toast = this.seekToast;
        if (toast != null) {
            toast.cancel();
        }
        this.seekTimeText.setText(formatTime(newPosition));
        if (this.seekPanel.getVisibility() != View.VISIBLE) {
            this.seekPanel.setVisibility(View.VISIBLE);
            showPlayStatus(false);
        }
        this.seekIcon.setImageResource(R.drawable.btn_jintui);
        this.seekPosition = newPosition;
    }

    /**
     * Removing any queued run first keeps a single poller chain; the new run starts on the next
     * loop pass.
     */
    void startProgressUpdates() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.progressPaused = false;
        this.uiHandler.removeCallbacks(this.progressUpdater);
        this.uiHandler.postDelayed(this.progressUpdater, 0L);
    }

    /**
     * Picks the icon from the current state: the play drawable while playing, the pause drawable
     * otherwise.
     */
    void updatePausePlay(String stage) {
        if (PatchProxy.proxy(new Object[]{stage}, this, changeQuickRedirect, false, 3248, new Class[]{String.class}, Void.TYPE).isSupported || this.playPauseButton == null) {
            return;
        }
        if (this.videoView.isPlaying()) {
            logger.e("VideoActivity", "VideoActivity.updatePausePlay pause = [" + stage + "]");
            this.playPauseButton.setImageResource(R.drawable.yk_base_ic_video_play);
            return;
        }
        logger.e("VideoActivity", "VideoActivity.updatePausePlay play = [" + stage + "]");
        this.playPauseButton.setImageResource(R.drawable.yk_base_ic_video_pause);
    }

    /**
     * Shows the yk_base_ic_video_play drawable whatever the state; callers use it when playback
     * starts or resumes.
     */
    void updatePauseIcon(String stage) {
        if (PatchProxy.proxy(new Object[]{stage}, this, changeQuickRedirect, false, 3249, new Class[]{String.class}, Void.TYPE).isSupported || this.playPauseButton == null) {
            return;
        }
        logger.e("VideoActivity", "VideoActivity.updatePause pause = [" + stage + "]");
        this.playPauseButton.setImageResource(R.drawable.yk_base_ic_video_play);
    }

    /**
     * Switches the status layout between its loading view and hidden.
     */
    synchronized void showPlayStatus(boolean isshow) {
        if (PatchProxy.proxy(new Object[]{new Byte(isshow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3259, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isshow) {
            this.playerStatus.showPlayStatus(PlayerStatusLayout.PlayerSurfaceStatus.STATUS_LOADING);
        } else {
            this.playerStatus.showPlayStatus(PlayerStatusLayout.PlayerSurfaceStatus.STATUS_HIDE);
        }
    }

    /**
     * Truncates to whole seconds before formatting; for example, 59 999 ms counts as 59 s.
     */
    String formatTime(int milis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(milis)}, this, changeQuickRedirect, false, 3251, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int sec = milis / 1000;
        return LiveHelper.formatSeconds(sec);
    }

    /**
     * Thread that grabs the video's frame at time 0 for the completion screen. getThumbnail stays
     * null until run() has finished successfully.
     */
    public static class FrameThumbLoader extends Thread {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Bitmap thumbnail;
        private String videoUrl;

        FrameThumbLoader() {
        }

        public Bitmap getThumbnail() {
            return this.thumbnail;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3288, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                try {
                    // No extra headers are passed for the source.
                    retriever.setDataSource(this.videoUrl, new HashMap());
                    this.thumbnail = retriever.getFrameAtTime(0L, 3);
                    try {
                        // The retriever is released on every path: after success, after an
                        // Exception, and for any other Throwable before it is rethrown.
                        retriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    try {
                        retriever.release();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                try {
                    retriever.release();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
                throw th;
            }
        }
    }
}
