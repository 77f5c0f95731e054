/*
 * Runs a one-second countdown on the main thread for a lesson, given its total seconds and the
 * seconds already used. On every tick it saves the used seconds through SettingsStore and passes
 * the remaining seconds to an optional TickListener. The constructor computes the starting
 * remaining time and schedules the first tick, and each tick schedules the next until elapsed time
 * reaches the total. finish and cancelTimer stop the ticks, and uploadListenTime posts the seconds
 * counted by this instance, plus extraTime, to the server.
 */
package com.baidu.homework.livecommon.sellcountdown;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.media.NetRequestSender;
import com.baidu.media.AppContext2;
import com.baidu.media.SettingsStore;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Calcupload;
import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SellCountDown {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger LOG = new TaggedLogger("adCountDown", true);
    private long lessonId;
    private long teacherId;
    private long courseId;
    private int roomMode;
    private long usedTime; //已观看的时间
    private long totalDuration; //总时间
    private int extraTime; //该值需要与正常听课的时间叠加

    /**
     * Starts at usedTime, not zero, so it counts seconds across the whole lesson; tick compares it
     * with totalDuration.
     */
    private long elapsedTime;//记录一共持续的时间
    /**
     * 剩余时间，单位为秒
     */
    private int remainingSeconds;//直接返回剩余时间的秒数即可
    /**
     * Stays null when the constructor rejects the durations, which is why cancelTimer checks it
     * before use.
     */
    private Handler tickHandler;

    public interface TickListener {
        void onTick(int duration);
    }

    public interface UploadTimeChecker {
        boolean needUploadTime();
    }

    private TickListener tickListener;
    private UploadTimeChecker uploadChecker;

    public SellCountDown(long lessonId, long teacherId, long courseId, int roomMode, long totalDuration, long usedTime, int extraTime, UploadTimeChecker checker) {
        this.totalDuration = totalDuration;
        this.usedTime = usedTime;
        this.elapsedTime = usedTime;
        this.extraTime = extraTime;
        this.lessonId = lessonId;
        this.teacherId = teacherId;
        this.courseId = courseId;
        this.roomMode = roomMode;
        this.uploadChecker = checker;
        // Computed before the validity check, so a total below the used time leaves this negative;
        // e.g. total 300 and used 400 give -100, which makes finish skip saving.
        remainingSeconds = (int) (totalDuration - usedTime);
        // With no time left, no handler is created and no tick ever runs, so remainingSeconds
        // keeps the value above.
        if (totalDuration <= 0 || totalDuration <= usedTime) {
            LOG.e("init", "倒计时未初始化，druation: " + totalDuration + ", usedTime: " + usedTime);
            return;
        }

        // Bound to the main looper, so ticks and listener callbacks run on the UI thread whichever
        // thread builds the countdown.
        tickHandler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 14578, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.handleMessage(msg);

                if (msg.what == 1) {
                    tick();
                }
            }
        };
        tickHandler.sendEmptyMessageDelayed(1, 1000);
    }

    private void tick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //当且仅当持续的时间小于总时间的时候执行下面的逻辑
        if (elapsedTime < totalDuration) {
            elapsedTime += 1;
            remainingSeconds = (int) (totalDuration - elapsedTime);

            // The saved value equals elapsedTime, that is, the seconds used so far including the
            // prior usedTime.
            SettingsStore.saveUsedTime(teacherId, lessonId, (int) (totalDuration - remainingSeconds));

            if (tickListener != null) {
                tickListener.onTick(remainingSeconds);
            }
            tickHandler.sendEmptyMessageDelayed(1, 1000);
        } else if (elapsedTime >= totalDuration) { //时间到
            // Clamps the state so getRemainingSeconds reads 0; no further message is queued, which
            // ends the loop.
            elapsedTime = totalDuration;
            remainingSeconds = 0;
            if (tickListener != null) {
                tickListener.onTick(0);
            }
        }

    }

    public static int elapsedSeconds(long total, long used) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{total, used}, null, changeQuickRedirect, true, 14571, new Class[]{long.class, long.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Delegates to SettingsStore with the given values and uses no instance state.
        return SettingsStore.getUsedTime(total, used);
    }

    /**
     * 格式化倒计时时间
     */
    public static String formatTime(int remainingSeconds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(remainingSeconds)}, null, changeQuickRedirect, true, 14574, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (remainingSeconds <= 0) {
            // Zero or negative input prints as zero minutes and zero seconds.
            return "0分00秒";
        } else {
            // Example: 125 seconds gives 125 / 60 = 2 minutes, and 125 % 60 = 5 is passed to
            // DateUtils.unitFormat before the seconds suffix.
            return (remainingSeconds / 60) + "分" + DateUtils.unitFormat(remainingSeconds % 60) + "秒";
        }
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }

    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Remaining is negative only when the constructor saw usedTime above totalDuration, and
        // then the stored value is left as is. Otherwise the full total is saved as used, and the
        // zeroing below makes a later uploadListenTime count the whole span.
        if (remainingSeconds >= 0) {
            SettingsStore.saveUsedTime(teacherId, lessonId, (int) totalDuration);
        }
        remainingSeconds = 0;
        cancelTimer();
    }

    public void uploadListenTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null checker means the upload always goes ahead. cancelTimer clears the checker once a
        // handler exists, so after finish or cancelTimer this gate no longer applies.
        if (uploadChecker != null && !uploadChecker.needUploadTime()) {
            LOG.e("uploadTime", "已下课，无需上报时间");
            return;
        }

        // The seconds counted by this instance plus extraTime: e.g. total 600, used 200, remaining
        // 300 and extra 30 give 400 - 300 + 30 = 130. After finish, remaining is 0, which gives
        // 430.
        long listeningTime = (totalDuration - usedTime) - remainingSeconds + extraTime;
        LOG.e("uploadTime", "上报试听时长：" + listeningTime);
        // Every value is sent as a string; the response is only logged, with no retry and no
        // change to local state.
        NetRequestSender.post(AppContext2.getApplication(), Calcupload.Input.buildInput("" + lessonId, "" + teacherId, "" + courseId, "" + roomMode, "" + listeningTime),
                new Net.SuccessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleUploadSuccess(Calcupload cal) {
                        if (PatchProxy.proxy(new Object[]{cal}, this, changeQuickRedirect, false, 14579, new Class[]{Calcupload.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        LOG.e("uploadTime", "上报试听时长成功");
                    }

                    @Override
                    public void onResponse(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14580, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        handleUploadSuccess((Calcupload) response);
                    }
                },
                new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 14581, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        LOG.e("uploadTime", "上报试听时长失败" + error.toString());
                    }
                });
    }

    public void cancelTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (tickHandler != null) {
            // Removes every pending tick, so no more saves or listener calls happen after this.
            tickHandler.removeCallbacksAndMessages(null);
            uploadChecker = null;
        }
    }

    public void setTickListener(TickListener listener) {
        // Only one listener is held: a new one replaces the old, and null stops callbacks without
        // stopping the timer.
        tickListener = listener;
    }
}
