/*
 * Counts down to the lesson start and, once it is reached, asks the lesson listener to recheck
 * whether the class is live. StreamSession.sessionId is treated as the start time in epoch
 * milliseconds, measured against approximate server time. When the timer finishes it notifies the
 * listener, waits 1.5 s on the main-thread handler and, if the lesson is not yet live, waits a
 * random 0–9 s more before asking for a status sync. Calling release cancels the timer and drops
 * every runnable still queued on that handler.
 */
package com.syronix.airclass.live.plugin.clock;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.baidu.media.Logger11;
import com.baidu.media.StreamSession;
import com.baidu.media.LiveLessonCallback;
import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;

import java.util.Date;
import java.util.Random;

/**
 * 定时逻辑插件
 */
public class ClockPlugin extends BasePluginPresenter {
    /**
     * Static hook that PatchProxy checks; when it reports a supported redirect, each guarded
     * method returns early without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Supplies the hosting activity and the lesson start time in epoch milliseconds (sessionId).
     */
    StreamSession params;
    private LessonCountdownTimer countdownTimer;
    LiveLessonCallback lessonListener;

    public ClockPlugin(StreamSession params, LiveLessonCallback listener) {
        super(params.mActivity);
        this.params = params;
        this.lessonListener = listener;
        // params must already be assigned here, because startCountdown reads params.mActivity.
        startCountdown(params.sessionId);
        if (listener != null) {
            Logger11.log("上课开始时间:" + new Date(params.sessionId).toString());
            Logger11.log("服务器当前时间:" + new Date(DateUtils.getApproximateServerTimeMillis()).toString());
            // Integer division truncates toward zero, so a start 150000 ms ahead logs 2 minutes.
            Logger11.log("相差分钟数:" + (params.sessionId - DateUtils.getApproximateServerTimeMillis()) / 1000 / 60);
            Logger11.log("延时:" + 0);
        }
    }


    /**
     * 开启倒计时
     */
    public void startCountdown(long lessonStartTime) {
        if (PatchProxy.proxy(new Object[]{lessonStartTime}, this, changeQuickRedirect, false, 19874, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = params.mActivity;
        // With no activity, or one that is finishing, no timer is created.
        if (activity != null && !activity.isFinishing()) {
            // A start time that is now or already past starts no countdown, so onFinish never
            // fires for a lesson that has already begun.
            if (lessonStartTime <= DateUtils.getApproximateServerTimeMillis()) {
                return;
            }
            prepareCountdown();
            // Ticks every second for the remaining span; for example, a start 300000 ms ahead
            // gives a five-minute timer with about 300 ticks.
            countdownTimer = new LessonCountdownTimer(lessonStartTime - DateUtils.getApproximateServerTimeMillis(), 1000);
            countdownTimer.start();
            return;
        }
    }

    /**
     * 准备倒计时
     */
    private void prepareCountdown() {
    }

    private void clearPendingTasks() {
    }

    /**
     * 取消倒计时
     */
    private void cancelCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19877, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling first keeps the timer from reaching onFinish and posting new runnables after
        // the queue below is cleared.
        cancelCountdown();
        clearPendingTasks();
        // A null token removes every pending callback, including the delayed status checks posted
        // from onFinish.
        handler.removeCallbacksAndMessages((Object) null);
    }

    public class LessonCountdownTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;
        Random random = new Random();

        public LessonCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void onTick(long millisUntilFinished) {
            if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 19879, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Whole seconds are truncated: 9500 ms gives secLeft 9, minLeft 0 and secCounts 9,
            // which passes the check, while 60500 ms gives minLeft 1 and does not.
            int secLeft = (int) (millisUntilFinished / 1000);
            int minLeft = secLeft / 60;
            int secCounts = secLeft % 60;
            if (minLeft == 0 && secCounts <= 10 && secCounts > 0) {
                onLastTenSeconds();
            }
        }

        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19878, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // With no listener, finishing does nothing.
            if (lessonListener != null) {
                lessonListener.onFinish();
                if (handler != null) {
                    // The 1.5 s delay gives the listener's onFinish handling time to settle before
                    // isLive is checked.
                    handler.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19880, new Class[0], Void.TYPE).isSupported) {
                                Logger11.log("live 开始检测课程状态 ");
                                if (lessonListener != null && handler != null && random != null) {
                                    // If the lesson is already live, nothing further runs.
                                    if (!lessonListener.isLive()) {
                                        // nextInt(10) yields 0 to 9; a value of 7 delays the sync
                                        // by 7000 ms, which spreads out status requests from many
                                        // clients.
                                        int nextInt = random.nextInt(10);
                                        Logger11.log("live 没在直播中，开始延迟拉取接口 millis [ " + nextInt + " ] ");
                                        handler.postDelayed(new Runnable() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            public void run() {
                                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19881, new Class[0], Void.TYPE).isSupported && lessonListener != null) {
                                                    Logger11.log("live 没在直播中，延迟结束，开始更新课程状态 ");
                                                    lessonListener.syncLessonStatus();
                                                }
                                            }
                                        }, (long) (nextInt * 1000));
                                        return;
                                    }
                                }
                            }
                        }
                    }, 1500L);
                }
            }
        }
    }

    void onLastTenSeconds() {
    }
}
