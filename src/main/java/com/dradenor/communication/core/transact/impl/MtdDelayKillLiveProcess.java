/*
 * Schedules the killing of a process by pid. delayKillProcess, run in the process to be killed,
 * sends its own pid through transferServer. On the other side, receiverFromClient stores the pid
 * and posts a kill on the main looper after five seconds. checkLiveProcess cancels pending
 * callbacks and kills the stored pid at once unless a delayed kill has already run. The pid and
 * the isKillProcess flag are static and shared by these paths.
 */
package com.dradenor.communication.core.transact.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dradenor.communication.core.YKPocess;
import com.dradenor.communication.core.transact.BaseMethod;
import com.dradenor.communication.core.transact.annotation.LiveProcess;
import com.dradenor.communication.core.transact.annotation.MainProcess;

/**
 * <p>
 * 延迟杀死子进程方法类
 */
public class MtdDelayKillLiveProcess extends BaseMethod {
    private static final String TAG = "YKProcess_DelayKillLiveProcess";
    /**
     * Bound to the main looper, so the delayed kill runs on the main thread whichever binder
     * thread received the request.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds: 5 * 1000 is a five-second delay.
     */
    private static final int DELAY_TIME = 5 * 1000;

    /**
     * Holds only the most recent pid and is 0 until a request arrives.
     */
    private static int LIVE_PROCESS_ID = 0;
    private static final String LIVE_PROCESS_ID_TAG = "liveProcessId";
    private static volatile boolean isKillProcess = false;

    //====================================================================
    // 子进程
    //====================================================================

    /**
     * 子进程延迟杀死当前子进程
     */
    @LiveProcess
    public static void delayKillProcess() {
        int pid = android.os.Process.myPid();
        Bundle bundle = new Bundle();
        bundle.putInt(LIVE_PROCESS_ID_TAG, pid);

        YKPocess.L.e(TAG, "子进程：【 开始发送 '延迟杀死' 通知到主进程 】 pid " + pid);

        // 发送数据到主进程
        transferServer(MtdDelayKillLiveProcess.class, bundle);
    }

    //====================================================================
    // 主进程
    //====================================================================

    @MainProcess
    @Override
    public Bundle receiverFromClient(Bundle bundle) {
        // Overwrites any earlier pid. A runnable already posted reads the field when it runs, so
        // it will kill this new pid.
        LIVE_PROCESS_ID = bundle.getInt(LIVE_PROCESS_ID_TAG);
        isKillProcess = false;
        // Each request posts another runnable, and earlier ones are not removed here.
        mHandler.postDelayed(mDelayExitProcessRunnable, DELAY_TIME);

        YKPocess.L.e(TAG, "主进程：【 接收到子进程 '延迟杀死' 通知 】 pid " + LIVE_PROCESS_ID);
        // Returns null, so the sender receives no reply data.
        return null;
    }

    @MainProcess
    private static void killProcess() {
        isKillProcess = true;
        try {
            android.os.Process.killProcess(LIVE_PROCESS_ID);
        } catch (Exception e) {
            YKPocess.L.e(TAG, "主进程：【 killProcess 】 error  " + e.getMessage());
        }
    }

    private Runnable mDelayExitProcessRunnable = new Runnable() {
        @Override
        public void run() {
            YKPocess.L.e(TAG, "主进程：【 开始执行 '杀死子进程' 任务 】 pid " + LIVE_PROCESS_ID);
            killProcess();
        }
    };


    /**
     * 子进程延迟杀死当前子进程, 主进程取消延迟杀死动作
     */
    @MainProcess
    public static void checkLiveProcess() {
        if (mHandler != null) {
            YKPocess.L.e(TAG, "主进程：【 开始取消 '延迟杀死' 任务 】 pid " + LIVE_PROCESS_ID);
            // A null token removes every pending callback and message on mHandler, the posted kill
            // runnables included.
            mHandler.removeCallbacksAndMessages(null);
        }

        // isKillProcess is true only if a delayed kill has run since the last request. Otherwise
        // the stored pid is killed immediately.
        if (!isKillProcess) {
            //如果未杀死子进程，则立刻杀死子进程
            YKPocess.L.e(TAG, "主进程：【 立即开始 '杀死子进程' 任务 】 pid " + LIVE_PROCESS_ID);
            killProcess();
        }
    }

}
