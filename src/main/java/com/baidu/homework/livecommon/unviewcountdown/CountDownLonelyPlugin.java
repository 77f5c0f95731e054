/*
 * Runs a trial-listening countdown for a live session as a lifecycle-bound presenter plugin. The
 * constructor may move the session's endTime forward. It then obtains a timer from the callback's
 * initTimer and registers a tick listener. When a tick reports 0, the listener uploads listen
 * time, calls onCountEnd and shows a toast. On destroy, listen time is uploaded only if seconds
 * remain, and the timer is then cancelled. Both the listener and the timer may be null, and every
 * use checks for that.
 */
package com.baidu.homework.livecommon.unviewcountdown;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.CountDownCallback;
import com.baidu.media.LiveSession;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.sellcountdown.SellCountDown;

/**
 * 倒计时插件
 */
public class CountDownLonelyPlugin extends PluginPresenterV2 {

    public static final TaggedLogger LOG = new TaggedLogger("countdown", true);

    // 倒计时 回调
    private CountDownCallback listener;
    // 直播的session
    private LiveSession params;
    // 计时器
    private SellCountDown timer;

    public CountDownLonelyPlugin(LiveSession params, CountDownCallback listener) {
        super(params.activity);
        this.params = params;
        this.listener = listener;
        long elapsedSeconds = SellCountDown.elapsedSeconds(params.startTime, params.roomId);
        // This changes the shared LiveSession. For example, 90 elapsed seconds against a timestamp
        // of 60 sets endTime to 90, while 30 elapsed seconds leaves endTime as it was.
        if (elapsedSeconds > params.timestamp) {
            params.endTime = elapsedSeconds;
        }
        // 初始化 定时器
        if (listener != null) {
            // With no listener there is no timer, so no ticks, uploads or end notice happen.
            timer = listener.initTimer();
        }
        // 设置计时器的时间监听
        if (timer != null) {
            timer.setTickListener(new SellCountDown.TickListener() {
                @Override
                public void onTick(int lastTime) {
                    LOG.e("onTick", "lastTime: " + lastTime);
                    // Only the tick reporting 0 ends the trial; earlier ticks are just logged.
                    if (lastTime == 0) {
                        if (timer != null) {
                            timer.uploadListenTime();
                        }
                        // 通知计时器结束
                        notifyCountEnd();
                        ToastUtils.showShortToast("试听已结束");
                    }
                }
            });
        }
    }

    /**
     * 通知计时器结束
     */
    private void notifyCountEnd() {
        if (listener != null) {
            listener.onCountEnd();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        if (timer != null) {
            // 不为0表示中断 上传已听时间
            if (timer.getRemainingSeconds() > 0) {
                timer.uploadListenTime();
            }
            timer.cancelTimer();
        }
    }

    public void cancelTimer() {
        if (timer != null) {
            // This only calls finish and uploads nothing itself, unlike onDestroy.
            timer.finish();
        }
    }
}
