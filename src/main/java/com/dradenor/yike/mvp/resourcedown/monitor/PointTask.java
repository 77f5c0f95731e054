/*
 * Singleton that reports the health of the link to another process. serviceConnect logs a
 * connected point and starts a daemon Timer that first fires after one second, then every ten
 * minutes. Each run calls pingBinder through IPCInvoker and logs a connected point with the
 * result. If the call throws, it logs a disconnected point with the seconds since the last
 * success. onBinderDied and serviceDisconnect log their own points, and every path also calls
 * PointUtil.sentToAPM with the matching flag. timeStamp is shared by startTask, the timer thread
 * and cancelTask.
 */
package com.dradenor.yike.mvp.resourcedown.monitor;

import com.baidu.media.NamedValue;
import com.baidu.media.StatLogger;
import com.baidu.media.TaggedLogger;
import com.dradenor.communication.core.connect.IPCInvoker;
import com.dradenor.communication.core.connect.listener.IServerConnect;
import com.dradenor.communication.core.transact.impl.MonitorLiveActivity;
import com.dradenor.communication.core.util.NlogProcessUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class PointTask implements IServerConnect {
    private static final String TAG = "PointTask";
    private static TaggedLogger logger = new TaggedLogger(TAG, true);
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600,000.
     */
    private final static long period = 10 * 60 * 1000;
    private long timeStamp = 0;

    /**
     * Holder's static field is initialized on first access to Holder, so getInstance creates the
     * instance lazily.
     */
    public static class Holder {
        private static PointTask pointTask = new PointTask();

        private Holder() {
        }
    }

    public static PointTask getInstance() {
        return Holder.pointTask;
    }

    private PointTask() {
    }

    public void startTask() {
        logger.e(TAG, "开启任务");
        // A non-null timer means a schedule exists, so repeated serviceConnect calls do not stack
        // timers.
        if (timer != null) {
            logger.e(TAG, "任务已开启，无需重复开启");
            return;
        }

        timeStamp = System.currentTimeMillis();
        timer = new Timer(true);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Stays empty when pingBinder throws, so the failure point then carries an empty
                // binderAlive.
                String binderAlive = "";
                try {
                    binderAlive = IPCInvoker.getInstance().pingBinder() ? "1" : "0";
                    // Set at start and updated after each successful ping, so failTime counts seconds
                    // since the last success or start, e.g. 90,000 ms gives 90.
                    timeStamp = System.currentTimeMillis();
                    StatLogger.log(PointUtil.YK_MAIN_P_CONNECTED, "binderAlive", binderAlive);
                    PointUtil.sentToAPM(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    long failTime = (System.currentTimeMillis() - timeStamp) / 1000;
                    logger.e(TAG, "连接失败，时间：" + failTime);
                    stat(PointUtil.YK_MAIN_P_DISCONNECTED, "failTime", failTime + "", "binderAlive", binderAlive);
                    PointUtil.sentToAPM(false);
                }

            }
        };

        timer.schedule(timerTask, 1 * 1000, period);
    }

    public void cancelTask() {
        logger.e(TAG, "先清除任务");
        timeStamp = 0;
        // Both the Timer and its TimerTask are cancelled and set to null, which lets the next
        // startTask pass the null check and schedule anew.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * NlogProcessUtil.processParams combines values with the last live activity name and the
     * foreground count, and the result is logged under namedValue.
     */
    public static void stat(NamedValue namedValue, String... values) {
        HashMap<String, String> moreMap = new HashMap<>();
        moreMap.put("ACTIVITY_NAME", MonitorLiveActivity.liveLastActivity);
        moreMap.put("FOREGROUND_COUNT", MonitorLiveActivity.liveActivityCount + "");
        StatLogger.log(namedValue, NlogProcessUtil.processParams(moreMap, values));
    }

    @Override
    public void onBinderDied() {
        stat(PointUtil.YK_MAIN_P_UNLINK_TO_D);
        PointUtil.sentToAPM(false);
    }

    @Override
    public void serviceConnect() {
        StatLogger.log(PointUtil.YK_MAIN_P_CONNECTED_NORMAL);
        PointUtil.sentToAPM(true);
        startTask();
    }

    @Override
    public void serviceDisconnect() {
        stat(PointUtil.YK_MAIN_P_DISCONNECTED_NORMAL);
        PointUtil.sentToAPM(false);
    }
}
