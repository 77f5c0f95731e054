/*
 * Plays a single video URL full-screen in landscape through a StreamPlayer, with a tool bar, a
 * seek bar and touch gestures for seeking and pausing. The lifecycle drives the player: onCreate
 * reads the intent extras and binds views, onStart creates the player and starts the stream,
 * onPause remembers position and duration, onStop releases the player, and onDestroy sends a stats
 * event and drops views and listeners. Player callbacks arrive through LivePlayerCallback and are
 * moved onto the UI thread before they update the status layout, labels and seek bar. A handler
 * refreshes progress every second while playing and hides the tool bar five seconds after it is
 * shown. Times are kept in milliseconds on the UI side and converted to whole seconds where they
 * reach the player.
 */
package com.baidu.homework.activity.live.video.selfvideo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.media.StatsReporter;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.live.video.PlayerStatusLayout;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.streamplayer.LivePlayer;
import com.dradenor.streamplayer.LivePlayerCallback;
import com.dradenor.streamplayer.StreamPlayer;
import com.dradenor.streamplayer.Util;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

import org.webrtc.SurfaceViewRenderer;

/**
 * Most methods start with PatchProxy.proxy: when a ChangeQuickRedirect installed in
 * changeQuickRedirect reports isSupported, the method returns at once, with the redirected result
 * where one is expected, and its own body is skipped.
 */
public class SelfVideoActivity extends ZybBaseActivity implements LivePlayerCallback, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Message codes for ActivityHandler: HIDE_SYSTEM_UI hides the tool bar and UPDATE_PROGRESS
     * refreshes the seek bar and time labels.
     */
    private static final int HIDE_SYSTEM_UI = 1;
    private static final int UPDATE_PROGRESS = 2;
    /**
     * Passed to the player as right_width and right_height by createOptions.
     */
    protected int videoWidth;
    protected int videoHeight;
    private int blockId;
    /**
     * Sent as the video id in the stats event from onDestroy.
     */
    private int tagId;
    private String title;

    private PlaybackSeekView seekView;
    protected SurfaceViewRenderer videoView;
    private SurfaceViewRenderer renderer;
    private View gestureView;

    private View toolBar;
    ImageView playButton; // pause / resume play back
    TextView durationView;
    TextView currentTimeView;

    String videoUrl;
    StreamPlayer player;
    /**
     * True from the moment the user touches the seek bar until release; while set, the handler
     * neither reschedules progress refreshes nor hides the tool bar.
     */
    boolean seeking;
    /**
     * Total length in milliseconds, cached from getDuration by onLiveConnected, onPause and the
     * gesture previews; seekTo2 and the gesture seekTo compare against it.
     */
    long duration;
    /**
     * Position in milliseconds captured in onPause and turned into the start second of the next
     * player built in onStart, e.g. 95400 becomes start_time 95.
     */
    long savedPosition;
    private TextView titleView;
    private ImageView backButton; // go back
    private PlaybackTouchListener gestureHelper;
    TextView seekTimeView;
    TextView totalDurationView;
    private ImageView seekIconView;
    private View seekOverlay;

    /**
     * When set, resumePlayback does nothing while no network is connected.
     */
    protected boolean wifiOnly;
    /**
     * Keeps the mobile-network toast to at most one showing per activity instance.
     */
    protected boolean mobileWarned;
    /**
     * Swallows every touch so events do not reach the views underneath it.
     */
    View touchBlocker;

    ActivityHandler handler = new ActivityHandler(this);
    /**
     * Remembers a pause chosen by the user so onLivePlay keeps the player paused instead of
     * resuming; seekTo2 clears it because a seek resumes playback.
     */
    private boolean pausedByUser = false;
    /**
     * Last value given to setPlayStatus: 0 hidden, 1 loading; showControls refuses to show the
     * tool bar while it equals 3.
     */
    private int playState = 0;
    /**
     * When true, resumePlayback restarts the stream from offset 0 before resuming and onPause
     * saves position 0; onLivePlay clears it.
     */
    private boolean needsReload = false;
    private int startSeconds = 0;
    private boolean firstPlay = true;
    private PlayerStatusLayout statusLayout;
    /**
     * Stats parameters read from the launch intent and sent from onDestroy.
     */
    private String inputFrom = "";
    private String lastFrom = "";
    private String inputType = "";

    /**
     * Holds the activity weakly so a queued message does not keep a finished activity reachable;
     * messages arriving after it is collected are dropped.
     */
    public static class ActivityHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<SelfVideoActivity> activityRef;

        ActivityHandler(SelfVideoActivity activity) {
            activityRef = new WeakReference<SelfVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3409, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            SelfVideoActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_PROGRESS:
                    // Removing queued copies first keeps a single refresh chain alive even when
                    // several callers post UPDATE_PROGRESS.
                    removeMessages(UPDATE_PROGRESS);
                    if (activity.player != null) {
                        activity.updateProgress();
                        // Reschedules one second later only while playing and not dragging, so the
                        // chain stops on pause, end or seek and has to be restarted by
                        // resumePlayback or showControls.
                        if (!activity.seeking && activity.isPlaying()) {
                            sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                        }
                    }
                    break;
                case HIDE_SYSTEM_UI:
                    removeMessages(HIDE_SYSTEM_UI);
                    // A drag in progress keeps the tool bar visible; it is not hidden again until
                    // HIDE_SYSTEM_UI is posted anew.
                    if (!activity.seeking) {
                        activity.hideControls();
                    }
                    break;
            }
        }
    }

    /**
     * Seek bar values are milliseconds because onLiveConnected sets the bar's maximum to the
     * duration in milliseconds.
     */
    private SeekBar.OnSeekBarChangeListener seekListener =
            new SeekBar.OnSeekBarChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Latest bar value, held until the finger lifts so the player gets one seek per
                // drag instead of one per step.
                long seekProgress = 0;

                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    if (PatchProxy.proxy(new Object[]{seekBar, progress, new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3400, new Class[]{SeekBar.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    player.getDuration();
                    seekProgress = progress;
                    // Only user drags write the current-time label here; programmatic setProgress
                    // calls from updateProgress set the label themselves.
                    if (fromUser && player != null) {
                        currentTimeView.setText(formatTime(seekProgress));
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Setting seeking stops the handler from moving the bar under the finger and
                    // from hiding the tool bar.
                    seeking = true;
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 3401, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    seeking = false;
                    // A queued refresh is dropped so it cannot snap the bar back to the old
                    // position before the seek lands; nothing in this listener posts a new one.
                    handler.removeMessages(UPDATE_PROGRESS);
                    seekTo2(seekProgress);
                    // Shows the target time right away rather than waiting for the player to
                    // report the new position.
                    updateTimeDisplay(seekProgress);
                }
            };

    /**
     * Bridges PlaybackTouchListener to this activity: it reads duration and position in
     * milliseconds from here, previews a target through rewind or fastForward, and commits it with
     * seekTo.
     */
    PlaybackTouchListener.PlaybackGestureCallback gestureListener = new PlaybackTouchListener.PlaybackGestureCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long getDuration() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3403, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return (Long) result.result;
            }
            return SelfVideoActivity.this.getDuration();
        }

        public long getCurrentPosition() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3402, new Class[0], Long.TYPE);
            if (result.isSupported) {
                return (Long) result.result;
            }
            return SelfVideoActivity.this.getCurrentPosition();
        }

        public void rewind(long pos) {
            if (PatchProxy.proxy(new Object[]{new Long(pos)}, this, changeQuickRedirect, false, 3405, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Refreshing the duration field here also arms seekTo below, which does nothing while
            // duration is 0.
            duration = SelfVideoActivity.this.getDuration();
            if (duration > 0) {
                hideControls();
                seekTimeView.setText(formatTime(pos));
                seekOverlay.setVisibility(View.VISIBLE);
                // The icon resource differs between rewind and fastForward; the rest of the
                // preview is the same.
                seekIconView.setImageResource(2131235898);
            }
        }

        public void fastForward(long pos) {
            if (PatchProxy.proxy(new Object[]{new Long(pos)}, this, changeQuickRedirect, false, 3404, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            duration = SelfVideoActivity.this.getDuration();
            if (duration > 0) {
                hideControls();
                seekTimeView.setText(formatTime(pos));
                seekOverlay.setVisibility(View.VISIBLE);
                seekIconView.setImageResource(2131235900);
            }
        }

        public void seekTo(long pos) {
            if (PatchProxy.proxy(new Object[]{new Long(pos)}, this, changeQuickRedirect, false, 3406, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (duration > 0) {
                seekOverlay.setVisibility(View.GONE);
                // Drops the queued refresh so it does not overwrite the bar before the seek takes
                // effect.
                handler.removeMessages(UPDATE_PROGRESS);
                seekTo2(pos);
            }
        }

        public void onSingleTap() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3407, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            toggleToolBar();
        }

        public void onDoubleTap() { // double tap for the same as pause button
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3408, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Showing controls first makes the button's new icon visible and restarts the
            // five-second hide timer; the click then toggles pause or resume through onClick.
            showControls();
            playButton.performClick();
        }
    };

    /**
     * Minimal launch intent carrying only the video URL; without INPUT_TYPE, readIntentExtras
     * leaves inputType empty and onDestroy sends no stats event.
     */
    public static Intent createIntent(Context c, String videoPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{c, videoPath}, null, changeQuickRedirect, true, 3360, new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent it = new Intent(c, SelfVideoActivity.class);
        it.putExtra("VIDEO_URL", videoPath);
        return it;
    }

    /**
     * Full launch intent; a type equal to TYPE_MAIN_VIDEO_BLOCK makes onDestroy report the viewing
     * position and tagId.
     */
    public static Intent createIntent(Context c, String pageLastfrom, String pageFrom, String type, String videoPath, int tagId, int block_id, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{c, pageLastfrom, pageFrom, type, videoPath, new Integer(tagId), new Integer(block_id), title}, null, changeQuickRedirect, true, 3361, new Class[]{Context.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent it = new Intent(c, SelfVideoActivity.class);
        it.putExtra("INPUT_TYPE", type);
        it.putExtra("INPUT_LASTFROM", pageLastfrom);
        it.putExtra("INPUT_FROM", pageFrom);
        it.putExtra("VIDEO_URL", videoPath);
        it.putExtra("TAG_ID", tagId);
        it.putExtra("INPUT_TITLE", title);
        it.putExtra("INPUT_NEED_LANDSCAPE", true);
        it.putExtra("BLOCK_ID", block_id);
        return it;
    }

    /**
     * readIntentExtras must run before initViews because the title view is filled from the title
     * extra, and initViews must run before bindClickListeners, which needs playButton to exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3362, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selfvideo);
        setSwapBackEnabled(false);

        readIntentExtras();

        // Landscape is requested unconditionally on every launch.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setCommonParams();
        initViews();
        bindClickListeners();

        StatisticsBase.onNlogStatEvent("YK_N325_35_1", new String[]{"pos", "SelfVideoActivity"});
    }

    private void setCommonParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3367, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Full-screen and no-limits layout let the video and its overlays extend over the whole
        // display, including the status bar area.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        videoUrl = getIntent().getStringExtra("VIDEO_URL");
        inputFrom = getIntent().getStringExtra("INPUT_FROM");
        title = getIntent().getStringExtra("INPUT_TITLE");
        blockId = getIntent().getIntExtra("BLOCK_ID", 0);
        tagId = getIntent().getIntExtra("TAG_ID", 0);
        lastFrom = getIntent().getStringExtra("INPUT_LASTFROM");
        inputType = getIntent().getStringExtra("INPUT_TYPE");
        // A missing INPUT_TYPE becomes empty so the equals call in onDestroy cannot throw; the
        // other string extras may stay null.
        if (inputType == null) {
            inputType = "";
        }
    }

    /**
     * A fresh player is built on every start because onStop releases the previous one; it begins
     * at savedPosition through createOptions.
     */
    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        startSeconds = (int) (System.currentTimeMillis() / 1000);
        startPlayback();
    }

    /**
     * Both buttons route to onClick, which tells them apart by identity.
     */
    private void bindClickListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        backButton = (ImageView) findViewById(R.id.activity_video_backbtn);
        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3370, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.equals(backButton)) {
            finish();
        } else if (v.equals(playButton)) {
            if (isPlaying()) {
                pausePlayback();
            } else {
                // On a connected non-Wi-Fi network the first resume also shows a toast; later
                // resumes skip it because mobileWarned stays true. Playback resumes on both paths.
                if (!mobileWarned && NetUtils.isNetworkConnected() && !NetUtils.isWifiConnected()) {
                    showMobileToast();
                    mobileWarned = true;
                    resumePlayback();
                } else {
                    resumePlayback();
                }
            }
        }
    }

    private void showMobileToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DialogUtil.showToast("你正在使用移动网络播放");
    }

    /**
     * Resumes the player, clears the user pause, restarts the one-second progress chain and
     * schedules the tool bar to hide after five seconds; with no player nothing changes.
     */
    void resumePlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (wifiOnly && !NetUtils.isNetworkConnected()) {
            return;
        }
        if (player != null) {
            // When a reload is pending the stream is started again from offset 0 before resuming.
            if (needsReload) {
                player.startPlayback(videoUrl, 0);
            }
            player.resumePlayback();
            pausedByUser = false;
            handler.sendEmptyMessage(UPDATE_PROGRESS);
            handler.sendEmptyMessageDelayed(HIDE_SYSTEM_UI, 5000);
            if (playButton != null) {
                playButton.setImageResource(R.drawable.video_pause);
            }
        }
    }

    /**
     * Stops both handler chains so the bar freezes and the tool bar stays visible while paused.
     */
    void pausePlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (player != null) {
            player.pausePlayback();
            pausedByUser = true;
            if (playButton != null) {
                playButton.setImageResource(R.drawable.video_play);
            }
            handler.removeMessages(UPDATE_PROGRESS);
            handler.removeMessages(HIDE_SYSTEM_UI);
        }
    }

    /**
     * starttime is in seconds and pause 1 asks the player to open paused; the log directory is
     * looked up from DirectoryManager on each call.
     */
    LivePlayer.Options createOptions(int starttime, boolean pause) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(starttime), new Byte(pause ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3374, new Class[]{Integer.TYPE, Boolean.TYPE}, LivePlayer.Options.class);
        if (result.isSupported) {
            return (LivePlayer.Options) result.result;
        }
        LivePlayer.Options options = new LivePlayer.Options();
        options.start_time = starttime;
        options.right_width = videoWidth;
        options.right_height = videoHeight;
        options.pause = pause ? 1 : 0;
        options.log_path = DirectoryManager.getDirectory(DirectoryManager.DIR.LOG).getAbsolutePath();
        return options;
    }

    /**
     * An empty or missing URL closes the activity at once. NoClassDefFoundError, thrown when the
     * player's classes cannot be loaded, gets a device-not-supported toast; any other throwable is
     * printed; both close the activity.
     */
    private void startPlayback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
            return;
        }
        try {
            player = createPlayer();
            StreamPlayer.EnableLog();
            player.SetLivePlayerCallback(this);
            player.startPlayback(videoUrl, 0);
        } catch (NoClassDefFoundError e) {
            DialogUtil.showToast("当前设备不支持播放，请更换手机设备");
            finish();
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Snapshots duration and position while the player still exists, because onStop releases it
     * next; a pending reload saves 0 so the next player starts at the beginning.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (player != null) {
            duration = getDuration();
            savedPosition = needsReload ? 0 : getCurrentPosition();
        }
    }

    /**
     * The player is released here but the field keeps its reference until releaseResources sets it
     * to null.
     */
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        releasePlayer();
    }

    /**
     * The stats position is read before releaseResources sets player to null, after which
     * getCurrentPosition would return 0.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (inputType.equals("TYPE_MAIN_VIDEO_BLOCK")) {
            StatsReporter.logStatEventWithParams("N63_1_1",
                    inputFrom, lastFrom, "", "N1",
                    StatsReporter.wTimeParam, getCurrentPosition() + "",
                    StatsReporter.videoIdParam, tagId + "");
        }
        releaseResources();
    }

    private void releasePlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (player != null) {
            player.stopLive();
            player.release();
        }
    }

    /**
     * Drops the player reference, releases the render view and clears handler messages, touch
     * listeners and gesture and seek callbacks so the views no longer reach back into this
     * activity.
     */
    private void releaseResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        player = null;
        videoView.release();
        videoView = null;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        touchBlocker.setOnTouchListener(null);
        touchBlocker = null;
        gestureHelper.release();
        gestureHelper = null;
        gestureListener = null;
        gestureView.setOnTouchListener(null);
        seekView.clearResource();
        seekListener = null;
    }

    // hooks for player callbacks
    public void onFirstFrame() {
    }

    /**
     * Player callbacks are posted to the UI thread before they touch views; buffering shows the
     * loading indicator.
     */
    public void onLiveBuffering() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3399, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                setPlayStatus(1);
            }
        });
    }

    /**
     * At the end the bar is moved to 1000 and seekTo2(1) asks for 1 ms, which divides to second 0;
     * the labels then show 0:01 and playback is paused, leaving the player at the start for the
     * next press of play.
     */
    public void onLiveCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3383, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            public void run() {
                seekView.setProgress(1000);
                seekTo2(1);
                updateTimeDisplay(1000);
                pausePlayback();
            }
        });
    }

    /**
     * Once connected the duration is known: it is cached in milliseconds, shown in both duration
     * labels and used as the seek bar's maximum, so a 600-second video gives max 600000 and labels
     * of 10:00.
     */
    public void onLiveConnected(int flag) {
        if (PatchProxy.proxy(new Object[]{new Integer(flag)}, this, changeQuickRedirect, false, 3380, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3396, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                duration = getDuration();
                totalDurationView.setText(formatTime(duration));
                durationView.setText(formatTime(duration));
                seekView.setMax((int) duration);
            }
        });
    }

    public void onLiveConnectFailed(int arg0, int lastTryTimes) {
    }

    public void onLiveDisconnect(int arg0) {
    }

    /**
     * On play start the reload flag is cleared and the user's last choice is restored: resume
     * unless they had paused, in which case the player is paused again. The loading indicator is
     * hidden 200 ms later through a post on backButton.
     */
    public void onLivePlay(int arg0, int arg1, int arg2) {
        if (PatchProxy.proxy(new Object[]{new Integer(arg0), new Integer(arg1), new Integer(arg2)}, this, changeQuickRedirect, false, 3381, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3397, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                needsReload = false;
                if (!pausedByUser) {
                    resumePlayback();
                } else {
                    pausePlayback();
                }
                backButton.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3398, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        setPlayStatus(0);
                    }
                }, 200L);

                if (firstPlay) {
                    firstPlay = false;
                }
            }
        });
    }

    public void onScreenshot(int flag, int seq, byte[] argb) {
    }

    public void onBufferAnalysis(int last_dts, String info) {
    }

    /**
     * The local duration shadows the field and does not refresh it. A position outside
     * 0..duration, or a duration of 0 before connection, leaves the bar and labels unchanged.
     */
    void updateProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long position = getCurrentPosition();
        long duration = getDuration();

        if (duration > 0 && position >= 0 && position <= duration) {
            seekView.setProgress((int) position);
            updateTimeDisplay(position);
        }
    }

    /**
     * Writes the same text to the tool bar label and the seek overlay label so both agree
     * whichever one is visible.
     */
    void updateTimeDisplay(long position) {
        if (PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 3385, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        currentTimeView.setText(formatTime(position));
        seekTimeView.setText(formatTime(position));
    }

    /**
     * Switches the render view to aspect fill, replacing the aspect fit set in initViews, creates
     * a second renderer for the player and builds it with options starting at savedPosition in
     * whole seconds. Player log lines go to a TaggedLogger at error level whatever their level.
     */
    public StreamPlayer createPlayer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3375, new Class[0], StreamPlayer.class);
        if (result.isSupported) {
            return (StreamPlayer) result.result;
        }
        final TaggedLogger logger = new TaggedLogger("stream", true);
        videoView.setScalingType(org.webrtc.RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        renderer = new SurfaceViewRenderer(this);
        StreamPlayer player = StreamPlayer.GetInstance(
                this, videoView, renderer,
                createOptions((int) (savedPosition / 1000), false));
        player.setLogWriteListener(new Util.WriteLogListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void writeLog(int level, String tag, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(level), tag, msg}, this, changeQuickRedirect, false, 3395, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                logger.e(tag, msg);
            }
        });
        return player;
    }

    /**
     * Shows the tool bar, restarts the progress chain if playing and resets the hide timer to five
     * seconds from now, so each tap extends visibility. Nothing happens while playState is 3.
     */
    void showControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (playState == 3) {
            return;
        }
        toolBar.setVisibility(View.VISIBLE);

        if (this.isPlaying()) {
            handler.sendEmptyMessage(UPDATE_PROGRESS);
        }

        handler.removeMessages(HIDE_SYSTEM_UI);
        handler.sendEmptyMessageDelayed(HIDE_SYSTEM_UI, 5000);
        LiveHelper.load(this, false);
    }

    /**
     * Acts only when the tool bar is not already gone, so repeated calls from the handler and
     * gestures do not repeat the LiveHelper call.
     */
    void hideControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (toolBar.getVisibility() != View.GONE) {
            toolBar.setVisibility(View.GONE);
            LiveHelper.load(this, true);
        }
    }

    void toggleToolBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (toolBar.getVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            showControls();
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView = (TextView) findViewById(R.id.activity_selfvideo_video_title);
        titleView.setText(title);

        videoView = (SurfaceViewRenderer) findViewById(R.id.activity_selfvideo_videoview);
        videoView.setScalingType(org.webrtc.RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        toolBar = findViewById(R.id.activity_selfvideo_toolbar);
        playButton = (ImageView) findViewById(R.id.activity_selfvideo_playbtn);
        // The button starts with the pause icon because playback begins on its own in onStart.
        playButton.setImageResource(R.drawable.video_pause);
        touchBlocker = findViewById(R.id.video_touch_blocker);
        touchBlocker.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onTouch(View v, MotionEvent event) {
                // stop reporting touches to the below layers
                return true;
            }
        });
        durationView = (TextView) findViewById(R.id.activity_selfvideo_duration);
        currentTimeView = (TextView) findViewById(R.id.activity_selfvideo_currentime);
        seekView = (PlaybackSeekView) findViewById(R.id.activity_selfvideo_seekbar);
        // The seek bar reports drags to seekListener, whose values are milliseconds.
        seekView.setOnSeekListener(seekListener);

        seekOverlay = findViewById(R.id.seek_overlay);
        seekTimeView = (TextView) findViewById(R.id.seektime_view);
        totalDurationView = (TextView) findViewById(R.id.total_duration_view);
        seekIconView = (ImageView) findViewById(R.id.seek_icon_view);

        // The gesture helper is attached to the full-size view so taps and drags anywhere over the
        // video reach gestureListener.
        gestureHelper = new PlaybackTouchListener(this, gestureListener);
        gestureView = findViewById(R.id.activity_selfvideo_fullview);
        gestureView.setOnTouchListener(gestureHelper);
        statusLayout = (PlayerStatusLayout) findViewById(R.id.activity_selfvideo_player_status_layout);
        statusLayout.setBackGroundColor(getResources().getColor(android.R.color.black));
    }

    /**
     * Turns milliseconds into minutes:seconds with no hour field, dropping partial seconds: 125000
     * gives 2:05 and 3725000 gives 62:05. Digits follow the default locale's Formatter rules.
     */
    public static String formatTime(long mms) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(mms)}, null, changeQuickRedirect, true, 3394, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        long totalSeconds = mms / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60);
        return formatter.format("%d:%02d", minutes, seconds).toString();
    }

    /**
     * No player counts as not playing, which ends the progress chain and makes the play button
     * resume.
     */
    boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3390, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (player != null) {
            return player.isLivePlaying();
        }
        return false;
    }

    /**
     * Any state other than 0 or 1 is stored but leaves the status layout as it is.
     */
    public void setPlayStatus(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 3384, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        playState = state;
        if (state == 0) {
            statusLayout
                    .showPlayStatus(PlayerStatusLayout.PlayerSurfaceStatus.STATUS_HIDE);
        } else if (state == 1) {
            statusLayout
                    .showPlayStatus(PlayerStatusLayout.PlayerSurfaceStatus.STATUS_LOADING);
        }
    }

    /**
     * The player reports whole seconds and this scales them to milliseconds, so 90 becomes 90000.
     * Without a player the result is 0, which disables gesture previews.
     */
    int getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3386, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return player != null ? player.getDuration() * 1000 : 0;
    }

    /**
     * Same seconds-to-milliseconds scaling as getDuration, returning 0 without a player.
     */
    int getCurrentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3388, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return player != null ? player.getCurrentPosition() * 1000 : 0;
    }

    /**
     * progress is in milliseconds and must be below the cached duration; it is truncated to whole
     * seconds for the player, so 30999 seeks to second 30. A seek while paused by the user also
     * resumes playback and clears pausedByUser.
     */
    public void seekTo2(long progress) {
        if (PatchProxy.proxy(new Object[]{new Long(progress)}, this, changeQuickRedirect, false, 3387, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (player != null && progress < duration) {
            progress = progress / 1000;
            player.seekTo((int) progress);

            if (pausedByUser) {
                player.resumePlayback();
                pausedByUser = false;
            }
        }
    }
}
