/*
 * Stops the live process by polling it on the main looper until it is gone. stopLiveProcess checks
 * once, then posts a check 200 ms later and every 300 ms after that. Each check runs onStopped
 * once the process is gone. Every 6 s it looks up the pid by name and kills it. After 20 s it runs
 * onError. The handler and both clocks are static, so a new call cancels the pending checks of an
 * earlier one and restarts both clocks.
 */
package com.baidu.media;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.base.BaseAppManager;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.homework.api.ApiReplaceRule;

import java.util.List;

/**
 * 停止直播进程。
 */
public class LiveProcessKiller {

    /**
     * Start of the current stop attempt; the 20 s timeout is measured from it.
     */
    private static long startTimeMillis;
    /**
     * Main-looper handler for the check loop; it is set to null when a loop ends, so the next call
     * builds a fresh one.
     */
    private static Handler handler;
    static Handler getHandler(){
        return handler;
    }

    /**
     * Time of the last kill, or of the start; a new kill happens only when more than 6000 ms have
     * passed since it.
     */
    private static long lastKillMillis;

    /**
     * Returns the pid of the first running process whose name equals the live process name, or 0
     * when none matches.
     */
    private static int findProcessPid() {
        String processName = YKPocess.getProcessName();
        List<ActivityManager.RunningAppProcessInfo> appProcessList = ApiReplaceRule.getRunningAppProcesses((ActivityManager) BaseAppManager.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
        int BROWSER_PID = 0;
        for (ActivityManager.RunningAppProcessInfo psInfo : appProcessList) {
            if (psInfo.processName.equals(processName)) {
                YKPocess.L.e("traversal", "" + psInfo.processName);
                BROWSER_PID = psInfo.pid;
                break;
            }
        }
        return BROWSER_PID;
    }

    /**
     * 停止直播进程。
     * onStopped 直播进程已退出（或找不到其pid）时执行
     * onError 20秒内仍未能结束直播进程时执行
     */
    public static void stopLiveProcess(Runnable onStopped, Runnable onError){
        boolean isAlive = YKPocess.isProessRunning(null, YKPocess.getProcessName());
        LiveLoggers.processLogger.e("traversal", "" + isAlive);

        // Already gone: onStopped runs at once and any pending checks from an earlier call are
        // dropped.
        if (!isAlive) {
            if (onStopped != null) {
                onStopped.run();
            }

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            return;
        }

        startTimeMillis = System.currentTimeMillis();
        // Both clocks start together, so the first kill comes only after 6 s of polling. Ignoring
        // run time, kills land near 6.2, 12.5 and 18.8 s, and onError runs near 20.3 s.
        lastKillMillis = System.currentTimeMillis();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        } else {
            // Reusing the handler clears the earlier loop's pending runnable, so only one loop
            // runs at a time.
            handler.removeCallbacksAndMessages(null);
        }

        // 每隔300ms循环检查
        final Runnable checkRunnable = new Runnable() {
            @Override
            public void run() {
                boolean isAlive = YKPocess.isProessRunning(null, YKPocess.getProcessName());
                LiveLoggers.processLogger.e("traversal", "直播进程量否存活：" + isAlive);

                if (!isAlive) {
                    if (onStopped != null) {
                        onStopped.run();
                    }

                    // The loop ends by not reposting itself.
                    handler = null;
                    return;
                }

                if (System.currentTimeMillis() - startTimeMillis > 20000L) {
                    LiveLoggers.processLogger.e("traversal", "直播进程尝试杀进程失败，执行error");
                    if (onError != null) {
                        onError.run();
                    }

                    handler = null;
                    return;
                }

                // 每隔6秒再杀一遍
                if (System.currentTimeMillis() - lastKillMillis > 6000L) {
                    int pid = findProcessPid();
                    // A pid of 0 means no process matched, which is treated the same as the
                    // process having stopped.
                    if (pid != 0) {
                        LiveLoggers.processLogger.e("traversal", "killProcess, 检查超时了，直接杀死直播进程");
                        android.os.Process.killProcess(pid);
                        lastKillMillis = System.currentTimeMillis();
                        getHandler().postDelayed(this, 300L);
                    } else {
                        LiveLoggers.processLogger.e("traversal", "直播进程pid找不到，直接执行跳转");
                        if (onStopped != null) {
                            onStopped.run();
                        }

                        handler = null;
                    }
                } else {
                    getHandler().postDelayed(this, 300L);
                }
            }
        };

        // The first check runs 200 ms after the call; the later ones are spaced 300 ms apart.
        handler.postDelayed(checkRunnable, 200L);
    }
}
