/*
 * Drives a lesson video player: play, pause, resume, seek, speed change and screenshots, plus
 * watch-time and progress statistics. The constructor picks the start position, wires the label
 * helper's callbacks and sets a player listener whose status events go through handleStatusChange.
 * Watch time is tracked as a window: markPlayStart opens it in playStartTime, and
 * reportWatchDuration closes it, sets playEndTime and resets playStartTime to 0.
 * RegularRecordUtils startRecord and stopRecord calls bracket the same window. playCompleted
 * decides whether playback resumes or reopens the URL at pendingSeekPos. The host calls onResume,
 * onPause and release; release frees the player and the label helper.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.util.playback.CacheFinishedVideoStatisticHelper;
import com.baidu.homework.livecommon.util.playback.PlayProgressManager;
import com.syronix.airclass.live.playback.base.PlaybackBaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 直播播放器操作器
 * <p>
 * 播放、暂停、重播等操作及其统计逻辑
 *
 */

public class PlaybackPresenter extends ActivityHolder {
    /**
     * Runs delayed playback starts and toasts on the main looper; release removes every pending
     * one.
     */
    private Handler mainHandler;
    private ImageDisplay playbackView;
    private LivePlayerController player;
    private PlaybackConfig4 playbackParams;
    /**
     * Start position in seconds, used by playCachedVideo.
     */
    private int startPosition;
    /**
     * An approximate server time in milliseconds; 0 means no watch-time window is open.
     */
    private long playStartTime;//开始播放时间
    /**
     * Set on each reportWatchDuration call and then passed to RegularRecordUtils.stopRecord.
     */
    long playEndTime;//停止播放时间
    /**
     * Set before captureScreenshot so that the later onBitmapLoaded callback knows which path to
     * take.
     */
    private int captureMode; // 截图模式：1普通截图，2标记截图
    /**
     * Used only when playback has completed: openUrl reopens at this position, and it is then
     * reset to 0.
     */
    private int pendingSeekPos;
    private int lastActiveTime;
    /**
     * Set on STATUS_COMPLETE and cleared on STATUS_START. While true, startPlayback reopens the
     * URL instead of calling play.
     */
    private boolean playCompleted = false; //播放完毕
    private LessonLabelHelper shotController;
    /**
     * onPause sets this to whether the player was playing, and seekTo sets it to true. Only
     * STATUS_START reads it.
     */
    private boolean autoPlay = true;// 是否暂停后自动播放
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    /**
     * Makes the 98% finished record go out at most once per presenter.
     */
    private boolean finishRecorded = false;//是否已经上传过看完记录
    private boolean paused = false;
    /**
     * Reapplied on every STATUS_START and logged with each watch-time window.
     */
    private float playbackSpeed = 1.0f;//播放速率
    private String note = "";

    public PlaybackPresenter(LiveBaseActivity activity, final PlaybackConfig4 config, final ImageDisplay playbackView) {
        super(activity);
        this.playbackView = playbackView;
        this.playbackParams = config;
        // A position given in the config wins. Otherwise saved progress is read in milliseconds
        // and divided into seconds, so a stored 125000 gives 125.
        if (playbackParams.currentPosition > 0) {
            startPosition = playbackParams.currentPosition;
        } else {
            startPosition = (int) (PlayProgressManager.getPlayCurPos(playbackParams.lessonId, playbackParams.playbackInfo.liveRoomId, playbackParams.playType) / 1000);
        }
        LessonLogUtil.log("获取播放进度：curTime = " + startPosition);
        mainHandler = new Handler(Looper.getMainLooper());
        shotController = new LessonLabelHelper(new LessonLabelHelper.HideController() {
            @Override
            public void hideController() {
                hideControls();
            }
        });
        shotController.setCallbacks(new ResultCallback16() {
            @Override
            public void callback(Object callback) {
                LessonLogUtil.logEvent(LiveStatEvents.replayMarkCloseEntry, playbackParams);

            }
        }, new ResultCallback16() {
            @Override
            public void callback(Object callback) {
                reportSignType((String) callback);
            }

            public void reportSignType(String type) {
                LessonLogUtil.logEvent(LiveStatEvents.replayMarkOptionEntry, playbackParams, "signType", type);
            }
        });
        player = playbackView.getRequest();
        player.setPlayerListener(new ImageLoaderCallback() {
            @Override
            public void onError(String errorMsg) {
                LessonLogUtil.log("onPlayError:" + errorMsg);
                ToastUtils.showShortToast(errorMsg);
                hideControls();
                load();
                getPlaybackActivity().showErrorPage();
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // Mode 2 comes from startCapture and shows a label over the image for 4000 ms at
                // the current position. Any other mode, such as 1 from onScreenshotClick, saves
                // the bitmap.
                if (captureMode == 2) {
                    LessonLogUtil.logEvent(LiveStatEvents.replayMarkSelectFloat, playbackParams);
                    shotController.showLabel(bitmap, getActivity(), playbackView.getImageView(), 4000L, player.getCurrentPosition(), playbackParams.lessonId, LessonLabelHelper.liveMarkType);

                } else {
                    LiveHelper.saveBitmap(getActivity(), bitmap, true);
                }
            }

            @Override
            public void onProgress(int current, int duration) {
                // Integer percent. For example, 590 of 600 gives 98, which sends the finished
                // record once if the lesson is not recorded.
                int percent = current * 100 / duration;
                if (percent >= 98 && !playbackParams.isRecorded() && !finishRecorded) {
                    new CacheFinishedVideoStatisticHelper().recordViewingStatus(playbackParams.lessonId, percent, playbackParams.online, playbackParams.from, playbackParams.playbackInfo.liveRoomId);
                    finishRecorded = true;
                }
                playbackView.setSize(current, duration);
            }

            @Override
            public void onFinished(LivePlayerController.PlayerStatus status) {
                // The tracking call passes the duration twice. Any exception is caught so that
                // handleStatusChange still runs.
                if (status == LivePlayerController.PlayerStatus.STATUS_COMPLETE) {
                    try {
                        EventTracker.getInstance().trackEvent(player.getDuration(), player.getDuration(), "播放结束");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                handleStatusChange(status);
            }
        });
    }

    private void debug(String event) {
        // Reports only when the config says the lesson is live.
        if (playbackParams != null && playbackParams.isLive()) {
            LessonStatReporter.reportWithIds(event);
        }
    }

    /**
     * time is the video position, logged as videoTime. The window is recorded only if one is open
     * and the clock has moved past its start. For example, a start of 1000000 ms and a current
     * time of 1065000 ms give 65 seconds. playStartTime is always reset to 0, so the next
     * markPlayStart opens a new window.
     */
    private void reportWatchDuration(long lessonId, String from, int time) {
        long currentTime = DateUtils.getApproximateServerTimeMillis();
        playEndTime = currentTime;
        if (playStartTime > 0 && currentTime > playStartTime) {
            PlayTimeRecorder.savePlayRecord(lessonId,playbackParams.playbackInfo.liveRoomId, playStartTime / 1000, currentTime / 1000);
            LessonLogUtil.log("上传：watchTime = " + (playEndTime - playStartTime) / 1000 + ", liveRoomId = " + playbackParams.playbackInfo.liveRoomId);
            long diff = (playEndTime - playStartTime) / 1000;
            // The inclass event needs a non-recorded lesson, at least one whole second and a
            // non-empty liveRoomId. A window shorter than 1 s truncates to 0 and is skipped.
            if (!playbackParams.isRecorded() && diff > 0 && !TextUtils.isEmpty(playbackParams.playbackInfo.liveRoomId)) {
                LiveStatLogger.logEvent("playback", "inclass",
                        "lessonId", "" + lessonId,
                        "from", from,
                        "bt", "" + playStartTime,
                        "et", "" + playEndTime,
                        "speed", "" + playbackSpeed,
                        "liveRoomId", playbackParams.playbackInfo.liveRoomId);
            }
            LessonLogUtil.log("播放时间记录结束: startTime = " + timeFormat.format(new Date(playStartTime)) + ", endTime = " + timeFormat.format(new Date(playEndTime)));
            //关键行为打点，记录播放时长和视频某一时刻
            LessonLogUtil.logEvent(LiveStatEvents.replayStudentEnterPlayback, playbackParams, "startTime",
                    "" + playStartTime / 1000, "pauseTime", "" + playEndTime / 1000, "videoTime", "" + time);
        }
        playStartTime = 0;
    }

    private void markPlayStart() {
        // While a window is open, later calls keep the earliest start time.
        if (playStartTime > 0) return;
        playStartTime = DateUtils.getApproximateServerTimeMillis();
        LessonLogUtil.log("播放时间记录开始：" + timeFormat.format(new Date(playStartTime)));
    }

    /**
     * Pauses the player, hides the loading view and closes the watch-time window at the current
     * position. reportWatchDuration must run before stopRecord because it sets playEndTime.
     */
    public void load() {
        player.pause();
        playbackView.hideLoading();
        reportWatchDuration(playbackParams.lessonId, playbackParams.from, player.getCurrentPosition());
        RegularRecordUtils.INSTANCE.stopRecord(playEndTime);
    }

    private void startPlayback() {
        // After completion, the URL is reopened at pendingSeekPos instead of resuming, and the
        // pending position is cleared.
        if (playCompleted) {
            player.openUrl(playbackParams.playbackInfo.videoUrl, pendingSeekPos);
            pendingSeekPos = 0;
        } else {
            player.play();
        }
        // The window must be opened before startRecord, so the record gets its start time.
        markPlayStart();
        RegularRecordUtils.INSTANCE.startRecord(playbackParams.lessonId, playbackParams.liveRoomId, playStartTime, playbackSpeed);
        playbackView.reset();
    }

    private void handleStatusChange(LivePlayerController.PlayerStatus status) {
        switch (status) {
            case STATUS_START:
                LessonLogUtil.log("开始播放：STATUS_START");
                // Skips all start handling once the activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) return;
                playCompleted = false;
                // If autoPlay is false, meaning the player was not playing at onPause, load keeps
                // it paused.
                if (autoPlay) {
                    checkNetworkAndPlay();
                } else {
                    load();
                }
                player.setSpeed(playbackSpeed);
                getPlaybackActivity().load();
                int duration = player.getDuration();
                playbackView.setPlaceholderRes(duration);
                break;
            case STATUS_LOADING:
                LessonLogUtil.log("播放加载：STATUS_LOADING");
                playbackView.clear();
                break;
            case STATUS_COMPLETE:
                LessonLogUtil.log("播放结束：STATUS_COMPLETE");
                // Records 100% unless the lesson is recorded, clears the saved progress, then
                // pauses and closes the window.
                if (!playbackParams.isRecorded()) {
                    new CacheFinishedVideoStatisticHelper().recordViewingStatus(playbackParams.lessonId, 100, playbackParams.online, playbackParams.from, playbackParams.playbackInfo.liveRoomId);
                }
                PlayProgressManager.resetPlayProgress(playbackParams.lessonId, playbackParams.playbackInfo.liveRoomId, playbackParams.playType);
                playCompleted = true;
                load();
                playbackView.showPlaceholder();
                break;
            default:
                break;
        }
    }

    public void checkNetworkAndPlay() {
        if (getActivity() == null) return;
        // Offline playback starts without any network check.
        if (!playbackParams.online) {
            startPlayback();
            return;
        }
        if (NetUtils.isNetworkConnected()) {
            if (NetUtils.isWifiConnected()) {
                startPlayback();
            } else if (playbackParams.allow4g) {
                startPlayback();
            } else {
                mainHandler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                startPlayback();
                            }
                        }, 200);
            }
        } else {
            // With no network, only a toast is shown and nothing plays.
            ToastUtils.showShortResToast(2131821616);
        }
    }

    /**
     * Acts as a toggle: pauses if playing, otherwise starts. Each branch sends a different debug
     * event.
     */
    public void replay() {
        if (player.isPlaying()) {
            debug("KZ_N4_14_2");
            load();
        } else {
            debug("KZ_N4_15_2");
            checkNetworkAndPlay();
        }
    }

    /**
     * Warns about cellular data before starting playback, then stores the active time in seconds.
     */
    public void onResume() {
        paused = false;
        warnCellularData();
        checkNetworkAndPlay();
        lastActiveTime = (int) (System.currentTimeMillis() / 1000);
    }

    private long lastWarnTime = 0;           // 最后一次警告时间

    // 显示蜂窝网提醒
    public void warnCellularData() {
        // Warns at most once per 300000 ms (5 minutes). The check is repeated inside the runnable
        // because lastWarnTime only changes when the toast shows, so several delayed posts can be
        // queued.
        if (System.currentTimeMillis() - lastWarnTime < 5 * 60 * 1000) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (!playbackParams.online) {
            return;
        }
        if (!NetUtils.isNetworkConnected()) {
            return;
        }
        if (NetUtils.isWifiConnected()) {
            return;
        }
        if (mainHandler != null) {
            mainHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (System.currentTimeMillis() - lastWarnTime < 5 * 60 * 1000) {
                                return;
                            }
                            ToastUtils.showLongResToast(2131821347);
                            lastWarnTime = System.currentTimeMillis();
                        }
                    }, 200);
        } else {
            // Without a handler, the toast shows at once and lastWarnTime is not updated.
            ToastUtils.showLongResToast(2131821347);
        }
    }

    /**
     * Sets mode 2 even when no label can be taken. A screenshot is taken only while playing;
     * otherwise a toast is shown.
     */
    public void startCapture() {
        captureMode = 2;
        if (shotController.canTakeLabel()) {
            if (player.isPlaying()) {
                player.captureScreenshot();
                shotController.recordMarkClick(playbackParams.lessonId, playbackView.getImageView(), LessonLabelHelper.liveMarkType, playbackParams.from);
            } else {
                ToastUtils.showShortResToast(2131821413);
            }
        }
    }

    public void onStop() {

    }

    /**
     * After completion, the position is stored and playback reopens there. Otherwise playback is
     * started if needed and then the player seeks directly. Both paths set autoPlay to true.
     */
    public void seekTo(final int position) {
        CallbackDispatcher2.dispatch(new ResultCallback16() {
            @Override
            public void callback(Object callback) {
                if (playCompleted) { //对于播放结束后，拖动进度条，先不seek,而是先open视频，然后在prepared的时候再seek
                    pendingSeekPos = position;
                    checkNetworkAndPlay();
                } else {
                    if (!player.isPlaying()) {
                        checkNetworkAndPlay();
                    }
                    player.seekTo(position);
                }
                autoPlay = true;
            }
        });
    }

    /**
     * Opens the video at the start position chosen in the constructor, passing the lesson id as a
     * string.
     */
    public void playCachedVideo() {
        player.startLive(playbackParams.playbackInfo.videoUrl, startPosition, playbackParams.lessonId + "", playbackParams.online, HostConfig.getSmtUrl());
    }

    public void onScreenshotClick() {
        StatisticsBase.onNlogStatEvent("LIVE_PLAYBACK_SHOT_CLICKED", new String[]{"lesson_id", playbackParams.lessonId + ""});
        // Mode 1 makes onBitmapLoaded save the bitmap.
        captureMode = 1;
        if (player != null) {
            player.captureScreenshot();
        }
    }

    public void hideControls() {
        playbackView.setVisible(false);
    }

    public float getDuration() {
        return player.getDuration();
    }


    public void setMuted(boolean muted) {
        if (player != null) {
            player.getStreamPlayer().setMute(muted);
        }
    }

    public PlaybackBaseActivity getPlaybackActivity() {
        return (PlaybackBaseActivity) getActivity();
    }

    /**
     * Remembers whether the player was playing so that the next STATUS_START either plays or stays
     * paused.
     */
    public void onPause() {
        paused = true;
        if (player.isPlaying()) {
            autoPlay = true;
            load();
        } else {
            autoPlay = false;
        }
        int duration = player.getDuration();
        int curTime = player.getCurrentPosition();
        // Progress is saved only strictly between 0 and duration. For example, 300 of 1200 records
        // 25%. Times are multiplied by 1000, which matches the division by 1000 in the
        // constructor.
        if (duration > 0 && curTime > 0 && curTime < duration) {
            if (!playbackParams.isRecorded()) {
                CacheFinishedVideoStatisticHelper helper = new CacheFinishedVideoStatisticHelper();
                helper.recordViewingStatus(playbackParams.lessonId, curTime * 100 / duration, playbackParams.online, playbackParams.from, playbackParams.playbackInfo.liveRoomId);
            }
            PlayProgressManager.savePlayProgress(playbackParams.playbackInfo.fileName, curTime * 1000, duration * 1000, playbackParams.lessonId, playbackParams.playbackInfo.liveRoomId, playbackParams.playType);
        }
        // If load already closed the window, playStartTime is 0 and this call only updates
        // playEndTime.
        reportWatchDuration(playbackParams.lessonId, playbackParams.from, curTime);
        RegularRecordUtils.INSTANCE.stopRecord(playEndTime);
    }

    /**
     * Pending runnables are removed first so that no delayed start or toast runs after release.
     * Play records are uploaded unless the lesson is recorded.
     */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        if (!playbackParams.isRecorded()) {
            PlayTimeRecorder.uploadPlayRecords(playbackParams.from);
        }
        if (player != null) {
            player.release();
            player = null;
        }
        if (shotController != null) {
            shotController.dismissAll();
            shotController = null;
        }
    }

    /**
     * Returns per-mille of the clamped position after adding progress; the 1000L forces long
     * arithmetic. For example, position 100 plus 20 with duration 600 gives 120 * 1000 / 600 =
     * 200. Returns 0 when duration is 0 or less.
     */
    public int getProgressPercent(int progress) {
        int duration = player.getDuration();
        if (duration <= 0) {
            return 0;
        }
        if (playbackParams.teachingType == 1) {
            return (int) (player.clampPosition(player.getCurrentPosition() + progress) * 1000L / duration);
        }
        return (int) (player.clampPosition(player.getCurrentPosition() + progress) * 1000L / duration);
    }

    /**
     * Closes the window at the old speed, so it is logged with the rate that was in effect. It
     * then opens a new window and restarts the regular record at the new speed.
     */
    public void setSpeed(Float speed) {
        reportWatchDuration(playbackParams.lessonId, playbackParams.from, player.getCurrentPosition());
        markPlayStart();
        this.playbackSpeed = speed;
        player.setSpeed(speed);
        RegularRecordUtils.INSTANCE.stopRecord(playEndTime);
        RegularRecordUtils.INSTANCE.startRecord(playbackParams.lessonId, playbackParams.liveRoomId, playStartTime, playbackSpeed);
    }
}
