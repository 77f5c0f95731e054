/*
 * Timer task that sends a report built from its constructor arguments once
 * ReflectDispatcher.readState returns code 1 or the wall-clock deadline has passed. It then
 * cancels and clears the shared ReflectDispatcher.timer under its lock, so no further runs happen.
 * Until then each run returns without side effects.
 */
package com.baidu.media;

import android.content.Context;
import android.util.Pair;

import java.util.TimerTask;

public class DelayedReportTask extends TimerTask {

    public final Context context;
    public final String sceneId;
    public final int type;
    public final String extra;
    /** 截止时间（毫秒），超过后无论状态如何都上报。 */
    public final long deadline;

    public DelayedReportTask(Context context, String sceneId, int type, String extra, long deadlineMs) {
        this.context = context;
        this.sceneId = sceneId;
        this.type = type;
        this.extra = extra;
        this.deadline = deadlineMs;
    }

    @Override
    public void run() {
        try {
            Pair<Integer, String> result = ReflectDispatcher.readState(context);

            // State code 1 reports at once, with an empty third argument.
            if (result != null && result.first == 1) {
                String content = ReflectDispatcher.buildPayload(context, sceneId, type, extra);
                ReflectDispatcher.report(result.first, content, "");
            } else if (System.currentTimeMillis() > deadline) {
                // 超过截止时间，强制上报。
                String content = ReflectDispatcher.buildPayload(context, sceneId, type, extra);
                // For example, with deadline set to now plus 5000 and a state that never reaches
                // 1, the first run after five seconds reports the state's own code and text.
                if (result != null) {
                    ReflectDispatcher.report(result.first, content, result.second);
                } else {
                    // 状态为空时以 code=-1 上报。
                    ReflectDispatcher.report(-1, content, "");
                }
            } else {
                // 未到截止时间，不取消定时器，等待下次执行。
                return;
            }

            synchronized (ReflectDispatcher.lock) {
                if (ReflectDispatcher.timer != null) {
                    ReflectDispatcher.timer.cancel();
                    ReflectDispatcher.timer = null;
                }
            }
        } catch (Throwable ignored) {
            // Catching everything keeps an exception from ending the Timer's thread. The timer is
            // then left running, so the next run tries again.
            int debugLevel = DebugConfig.debugLevel;
        }
    }
}
