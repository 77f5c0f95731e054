/*
 * Keeps the video player's position in step with the live lesson clock. videoTimeAlineNet makes a
 * single request for the lesson start time and the server's current time, and seeks the player
 * forward if it lags. videoTimeAlineTimer starts a loop on this Handler that checks every 10
 * seconds while backData reports the class is in progress, and seeks when the player trails the
 * server clock by DIFF_PRO or more. isRun marks the loop as active, and isResume, set through
 * setResume, gates it: pausing stops the loop and resuming restarts it.
 */
package com.dradenor.yike.mvp.playback.hxlive.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.media.NetRequestSender;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.baseroom.model.Videoseek;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.playback.data.MvpPlayBackData;
import com.dradenor.yike.mvp.playback.plugin.video.MvpPlayBackVideo;
import com.dradenor.yike.mvp.util.L;

/**
 * 外链课直播期间视频时间校准
 */
public class ForeignVideoTimeAline extends Handler {
    private final static String TAG = "video_aline";
    private final static int MSG_START = 10;
    /**
     * Delay in milliseconds before the first check and between later checks.
     */
    private final static int ALINE_TIME_DELAYED = 10000;
    /**
     * Minimum lag, computed as server offset minus player position, that triggers a seek in
     * videoTimeCheck.
     */
    private final static int DIFF_PRO = 5;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * True while a check loop is scheduled; handleMessage drops messages when it is false, and
     * videoTimeAlineTimer refuses to start a second loop while it is true.
     */
    private volatile boolean isRun = false;
    private MvpPlayBackData backData;
    private Activity activity;
    private boolean isResume = false;

    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * creates it.
     */
    public ForeignVideoTimeAline(Activity activity, MvpPlayBackData backData) {
        this.activity = activity;
        this.backData = backData;
    }

    /**
     * 获取视频时间 并且校准
     */
    private void loadVideoTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.e(TAG, "start loadVideoTime");
        // The request is keyed by lessonId and courseId; its response and error arrive later
        // through the listeners below.
        NetRequestSender.send(activity, Videoseek.Input.buildInput(backData.lessonId, backData.courseId),
                new Net.SuccessListener<Videoseek>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Videoseek response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 68274, new Class[]{Videoseek.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (response == null) {
                            return;
                        }
                        L.e(TAG, "loadVideoTime success startTime [ " + response.lessonStartTime + " ] nowTime [ " + response.nowTime + " ]");
                        int videoTime = MvpPlayBackVideo.getInstance().getCurrentPosition();
                        // A seek happens only when the player position is below the lesson
                        // offset. A player that is ahead is left as it is.
                        if (videoTime < response.nowTime - response.lessonStartTime) {
                            // Offset of the live lesson. For example, nowTime 1000 and
                            // lessonStartTime 400 give 600; with a duration of 500 this is clamped
                            // to 499.
                            int curTime = response.nowTime - response.lessonStartTime;
                            int videoLen = MvpPlayBackVideo.getInstance().getDuration();
                            L.e(TAG, "Videoseek data 当前时间[ " + response.nowTime + " ]" +
                                    " 课程开始时间 [" + response.lessonStartTime + " ] curTime [ " + curTime + " ] 播放器时间 [ " + videoTime + " ] ");
                            if (curTime > MvpPlayBackVideo.getInstance().getDuration()) {
                                L.e(TAG, "-------- seekPos 大于 播放时长 ，seek 到终点 --------");
                                curTime = videoLen - 1;
                            }
                            // A duration of zero or less skips the seek and only logs.
                            if (videoLen > 0) {
                                L.e(TAG, "-------- start seekPos [ " + curTime + " ] --------");
                                MvpPlayBackVideo.getInstance().seekTo(curTime);
                            } else {
                                L.e(TAG, " start seekPos 异常 ");
                            }
                        }
                    }
                }, new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 68276, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A failed request is only logged and is not retried.
                        L.e(TAG, "loadVideoTime error ");
                    }
                });
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isRun = false;
        // Passing null removes every pending message, so no queued check runs after a stop.
        removeCallbacksAndMessages(null);
    }

    private void videoTimeCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68270, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns without rescheduling, which ends the loop; setResume(true) starts it again.
        if (!isResume) {
            L.e(TAG, "videoTimeAlineTimer 压倒后台了, 不处理");
            isRun = false;
            return;
        }
        if (backData != null && backData.isInClass()) {
            // Example: server time 5,000,000 ms is 5000 s; with a live start of 4000 this gives
            // 1000. A player at 990 gives diff 10 and a seek to 1000. A player at 998 gives diff
            // 2, so there is no seek. A player that is ahead gives a negative diff and is left
            // alone.
            int curTime = (int) (DateUtils.getApproximateServerTimeMillis() / 1000 - backData.getLiveStartTime());
            int videoTime = MvpPlayBackVideo.getInstance().getCurrentPosition();
            int diff = curTime - videoTime;
            L.e(TAG, "-------- videoTimeAlineTimer 在直播中 curTime [ " + curTime + " ] videoTime [ " + videoTime + " ] diff [ " + diff + " ] --------");
            if (diff >= DIFF_PRO) {
                MvpPlayBackVideo.getInstance().seekTo(curTime);
                L.e(TAG, "videoTimeAlineTimer 在直播中, 超过阀值 , 进行 seek [  " + curTime + " ]");
            }
            // The next check is scheduled only on this in-class branch.
            sendEmptyMessageDelayed(MSG_START, ALINE_TIME_DELAYED);
        } else {
            // isRun stays true here, so a later videoTimeAlineTimer call returns at once until
            // stopTimer or release clears it.
            L.e(TAG, "--------  videoTimeAlineTimer 不在直播中, 停止校准 -------- ");
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 68266, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleMessage(msg);
        // Messages still queued after a stop are ignored.
        if (!isRun) {
            return;
        }
        if (msg.what == MSG_START) {
            videoTimeCheck();
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity = null;
        this.backData = null;
        this.isResume = false;
        this.isRun = false;
        removeCallbacksAndMessages(null);
        L.e(TAG, "release ");
    }

    public void setResume(boolean isResume) {
        if (PatchProxy.proxy(new Object[]{new Byte(isResume ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68267, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isResume = isResume;
        // Resuming only starts a loop if none is running and the class is in progress.
        if (isResume) {
            videoTimeAlineTimer();
        } else {
            L.e(TAG, "videoTimeAlineTimer 压倒后台了, 停止计时");
            stopTimer();
        }
    }

    /**
     * 通过网络获取时间并校准视频
     */
    public synchronized void videoTimeAlineNet() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        loadVideoTime();
    }

    /**
     * 进入直播时,进行定时器校准
     */
    public synchronized void videoTimeAlineTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Prevents repeated calls from stacking several delayed messages.
        if (isRun) {
            return;
        }
        if (backData != null && backData.isInClass()) {
            L.e(TAG, "--------  videoTimeAlineTimer 在直播中, 开始进行定时校准 -------- ");
            isRun = true;
            // The first check runs only after the 10-second delay. isResume is not checked here;
            // videoTimeCheck ends the loop at that first tick if the screen is not resumed.
            sendEmptyMessageDelayed(MSG_START, ALINE_TIME_DELAYED);
        }
    }

}
