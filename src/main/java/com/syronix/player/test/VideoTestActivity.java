/*
 * A manual test screen for a two-view video player. Buttons read a URL and a time from text
 * fields, build a VideoConfig for hardware, software, preload, split or scaled playback, and drive
 * start, pause, resume, seek, stop, speed and screenshot calls. Player callbacks and a
 * self-reposting 500 ms main-thread poll feed the state, position and duration fields and an error
 * code, and every setter rewrites one status TextView from them. onCreate configures PlayerManager
 * before initView creates the player, and onDestroy cancels the poll before releasing and nulling
 * the player.
 */
package com.syronix.player.test;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.media.BaseVideoController;
import com.baidu.media.PlayerConfig2;
import com.baidu.media.PlayerListenerAdapter;
import com.baidu.media.PlayerManager;
import com.baidu.media.PlayerCallback;
import com.baidu.media.SplitContent;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.media.VideoConfig;
import com.baidu.media.VideoScaleMode;
import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.ViewUtils;
import com.syronix.player.render.UnionPlayerView;

import java.io.File;

public class VideoTestActivity extends ZybBaseActivity {

    /**
     * Starts as NONE, which keeps the poll from reading the position. The listener only moves it
     * among LOADING, PLAYING and COMPLETE, so after the first playback event it never returns to
     * NONE.
     */
    private PlaybackState playState = PlaybackState.NONE;

    /**
     * Last polled value from getCurrentPosition, shown unconverted in the status text.
     */
    private long currentTime = 0;

    /**
     * Value from getDuration, captured once when the first video or audio arrives.
     */
    private long totalTime = 0;

    public TaggedLogger logger = new TaggedLogger("IntroActivity", true);

    /**
     * Holds the what code of the latest onError as a string. It stays null until an error arrives,
     * so string concatenation shows null in the status line until then.
     */
    private String errorTime;

    private EditText urlInput;

    private EditText timeInput;

    private TextView statusView;

    /**
     * Created in initView from the two UnionPlayerViews, and set to null in onDestroy after
     * release.
     */
    private BaseVideoController player;

    /**
     * Bound to the main looper, so the poll and its status updates run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // Polls the playback position every 500 ms while a video is active.
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the position only once a video has started and is playing, so a paused or
            // completed video keeps its last shown value.
            if (playState != PlaybackState.NONE && player.isPlaying()) {
                setCurrentTime(player.getCurrentPosition());
            }

            // Reposts itself on every run, even when nothing was read, so polling continues until
            // onDestroy clears the handler's queue.
            handler.postDelayed(progressRunnable, 500);
        }
    };

    /**
     * Stores the value unconverted and refreshes the status text.
     */
    private void setTotalTime(long second) {
        totalTime = second;
        updateStatus();
    }

    /**
     * Intent for launching this screen; it carries no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, VideoTestActivity.class);
    }

    /**
     * Rebuilds the whole text from the four fields on every call, one labeled line each: state
     * label, position, duration and error code.
     */
    private void updateStatus() {
        String state = playState.text;
        long position = currentTime;
        long length = totalTime;
        String error = errorTime;

        statusView.setText("播放状态:" + state + "\n当前播放时间:" + position + "\n总时间:" + length + "\n错误信息时间:" + error + "\n");
    }

    private void initView() {
        urlInput = (EditText) findViewById(R.id.url_input);
        timeInput = (EditText) findViewById(R.id.time_input);

        final View stopButton = findViewById(R.id.stop_play);
        View continuePlayButton = findViewById(R.id.continue_play);
        View seekToButton = findViewById(R.id.seek_to);

        statusView = (TextView) findViewById(R.id.status_info);

        final UnionPlayerView player1 = (UnionPlayerView) findViewById(R.id.player_1);
        UnionPlayerView player2 = (UnionPlayerView) findViewById(R.id.player_2);
        // Both views go to the manager together, and the returned controller is the only player
        // this screen drives.
        player = PlayerManager.getInstance().createPlayer(player1, player2);

        // Maps player events onto playState. Buffer end and seek completion both count as PLAYING,
        // and an error records its code without changing the state.
        player.addListener(new PlayerListenerAdapter() {
            @Override
            public void onFirstVideoOrAudio() {
                // Duration is read only here, at the first video or audio, and is not refreshed
                // afterwards.
                setTotalTime(player.getDuration());
                setPlayState(PlaybackState.PLAYING);
            }

            @Override
            public void onCompleted() {
                setPlayState(PlaybackState.COMPLETE);
            }

            @Override
            public void onBufferStart() {
                setPlayState(PlaybackState.LOADING);
            }

            @Override
            public void onBufferEnd() {
                setPlayState(PlaybackState.PLAYING);
            }

            @Override
            public void onSeekCompleted() {
                setPlayState(PlaybackState.PLAYING);
            }

            @Override
            public void onError(int what, String extra) {
                errorTime = what + "";
                updateStatus();
            }

            // Signal and time-update events are received but ignored, including those paced by
            // setTimeUpdateInterval in split play.
            @Override
            public void onSignal(long first, long second, int type) {
            }

            @Override
            public void onTimeUpdate(long time, boolean flag) {
            }
        });

        // Each play button replaces the player's config with a fresh one built from the URL field
        // and then starts it. An empty field makes the click do nothing.
        findViewById(R.id.hard_decoder_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput.getText().toString();
                if (!TextUtils.isEmpty(url)) {
                    player.setVideoConfig(new VideoConfig.Builder(url)
                            .setUseHardWare(true)
                            .build());
                    player.start();
                }
            }
        });

        findViewById(R.id.soft_decoder_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput.getText().toString();
                if (!TextUtils.isEmpty(url)) {
                    player.setVideoConfig(new VideoConfig.Builder(url)
                            .setUseHardWare(false)
                            .build());
                    player.start();
                }
            }
        });

        // Preload only configures: software decoding, needPrepare and a start position from the
        // time field, with no start call. The continue button below later starts this prepared
        // config.
        findViewById(R.id.soft_decoder_pre_load_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput.getText().toString();
                String time = timeInput.getText().toString();
                if (!TextUtils.isEmpty(url)) {
                    // isDigitsOnly rejects signs and decimals, but a digit string can still exceed
                    // int range. For example, 3000000000 makes parseInt throw, and that exception
                    // is caught below.
                    if (TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time)) {
                        DialogUtil.showToast("输入合法时间");
                        return;
                    }
                    int startPos;
                    try {
                        startPos = Integer.parseInt(time);
                    } catch (NumberFormatException e) {
                        DialogUtil.showToast("输入合法时间");
                        return;
                    }
                    player.setVideoConfig(new VideoConfig.Builder(url)
                            .setUseHardWare(false)
                            .setNeedPrepare(true)
                            .setStartPos(startPos)
                            .build());
                    DialogUtil.showToast("预加载");
                }
            }
        });

        // Starts whatever config was last set, such as the preloaded one. The URL field only gates
        // the click and is not read into a new config.
        findViewById(R.id.hard_decoder_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(urlInput.getText().toString())) {
                    player.start();
                }
            }
        });

        findViewById(R.id.not_split_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput.getText().toString();
                if (!TextUtils.isEmpty(url)) {
                    player.setVideoConfig(new VideoConfig.Builder(url)
                            .setScaleType(VideoScaleMode.SCALE_TO_FIT)
                            .setUseHardWare(true)
                            .build());
                    player.start();
                }
            }
        });

        findViewById(R.id.split_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput.getText().toString();
                if (!TextUtils.isEmpty(url)) {
                    // The split arithmetic evaluates to SplitInfo(8, 27, 1026, 576) and
                    // SplitInfo(1035, 72, 240, 240). The 3000 interval paces onTimeUpdate, which
                    // this screen ignores.
                    player.setVideoConfig(new VideoConfig.Builder(url)
                            .setUseHardWare(true)
                            .setSplitContent(new SplitContent(true, new SplitContent.SplitInfo(8, 27, 1018 + 8,
                                    904 - 328), new SplitContent.SplitInfo(1035, 72, 168 + 72, 432 - 192)))
                            .setScaleType(VideoScaleMode.SCALE_TO_FIT)
                            .setTimeUpdateInterval(3000)
                            .build());
                    player.start();
                }
            }
        });

        findViewById(R.id.scale_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlInput.getText().toString();
                if (!TextUtils.isEmpty(url)) {
                    // Same as the non-split play button, but with SCALE_TO_CROPPING instead of
                    // SCALE_TO_FIT.
                    player.setVideoConfig(new VideoConfig.Builder(url)
                            .setScaleType(VideoScaleMode.SCALE_TO_CROPPING)
                            .setUseHardWare(true)
                            .build());
                    player.start();
                }
            }
        });

        findViewById(R.id.pause_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.pause();
            }
        });

        findViewById(R.id.screen_shot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture folder sits directly under external storage. mkdir creates only that
                // one level, and its result is not checked.
                File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "示例应用");
                if (!root.exists()) {
                    root.mkdir();
                }
                // The yyyyMMddHHmmss pattern gives a 14-digit name with one-second resolution, so
                // two captures within the same second target the same file.
                String dateFormat = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
                String fileName = dateFormat + ".jpg";
                player.capturePicture(new File(root, fileName).getAbsolutePath(), new PlayerCallback() {
                    @Override
                    public void onSuccess(String url, String localPath) {
                        final ImageView imageView = new ImageView(VideoTestActivity.this);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setAdjustViewBounds(true);
                        // The bitmap is decoded synchronously on the callback's thread, from the
                        // path the callback reports rather than the path passed in.
                        imageView.setImageBitmap(BitmapFactory.decodeFile(localPath));

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ViewUtils.removeView(imageView);
                            }
                        });

                        // The preview is laid over the activity content, 250 dp wide and centered.
                        // Its height follows the image because adjustViewBounds is on.
                        ViewGroup contentView = (FrameLayout) findViewById(android.R.id.content);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtil.dp2px(250),
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        lp.gravity = Gravity.CENTER;

                        contentView.addView(imageView, lp);

                        // stopButton serves only as a view to post on. The preview is removed
                        // after 5 seconds unless a tap has already removed it.
                        stopButton.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ViewUtils.removeView(imageView);
                            }
                        }, 5000);
                    }

                    @Override
                    public void onFailed(PlayerCallback.ErrorType reason, String detail) {
                        // Failure shows the detail text; the reason type is not used.
                        ToastUtils.showToast("截图失败：" + detail);
                    }
                });
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.stop();
            }
        });

        seekToButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String time = timeInput.getText().toString();
                // Same validation as preload: the digits-only check, plus a caught parse failure
                // for values beyond int range.
                if (TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time)) {
                    DialogUtil.showToast("输入合法时间");
                    return;
                }
                int seekPos;
                try {
                    seekPos = Integer.parseInt(time);
                } catch (NumberFormatException e) {
                    DialogUtil.showToast("输入合法时间");
                    return;
                }
                // Passes the number as typed, in whatever units seekTo expects.
                player.seekTo(seekPos);
            }
        });

        continuePlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls resume to continue after pause, unlike the continue button above, which
                // calls start.
                player.resume();
            }
        });

        findViewById(R.id.speed_0_75).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each speed button sets a fixed rate; the status text does not show the speed.
                player.setSpeed(0.75f);
            }
        });

        findViewById(R.id.speed_1_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setSpeed(1.0f);
            }
        });

        findViewById(R.id.speed_1_25).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setSpeed(1.25f);
            }
        });

        findViewById(R.id.speed_1_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setSpeed(1.5f);
            }
        });

        findViewById(R.id.speed_2_0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setSpeed(2.0f);
            }
        });

        // The poll starts only after the player exists, because the runnable dereferences it.
        handler.post(progressRunnable);
    }

    /**
     * Every state change refreshes the status at once rather than waiting for the next poll.
     */
    private void setPlayState(PlaybackState state) {
        playState = state;
        updateStatus();
    }

    private void setCurrentTime(long time) {
        currentTime = time;
        updateStatus();
    }

    /**
     * Each label is the text shown after the state heading in the status view.
     */
    public enum PlaybackState {
        NONE("默认"),
        LOADING("加载中"),
        PLAYING("播放中"),
        COMPLETE("结束");

        String text;

        private PlaybackState(String text) {
            this.text = text;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_test);

        // The manager is configured before initView asks it to create the player.
        PlayerManager.getInstance().setConfig(
                new PlayerConfig2.Builder()
                        .setTag("airclass")
                        .setDebug(true)
                        .setUserId("13000000000")
                        .appId("1000")
                        .build()
        );

        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue is cleared before the player is nulled, so the poll cannot run afterwards and
        // dereference null.
        handler.removeCallbacksAndMessages(null);
        player.release();
        player = null;
        // The controller is released before the shared manager is disposed.
        PlayerManager.getInstance().dispose();
    }

    @Override
    public void onPause() {
        // No player call is made here, so playback is not paused when the screen leaves the
        // foreground.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
