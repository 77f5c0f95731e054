/*
 * Process-wide singleton that drives periodic lesson-status polling on the main thread.
 * initLessontatusTimer must come first: it creates the handler on the activity's main looper and
 * binds the plugin. startTimer then schedules the first tick 3 s later. Each tick calls the
 * plugin's syncLessonStatus and reschedules itself after the plugin's getLooperTime(). stopTimer
 * clears the running flag and pending ticks, and release also drops the handler and the plugin.
 */
package com.dradenor.yike.screen.plugin.video.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.media.Logger11;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.screen.plugin.video.ScreenVideoPlayerPlugin;

import java.lang.ref.WeakReference;

/**
 * 课程状态轮询timer
 */

public class ScreenLessonStatusTimer{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The what code of the single polling message. removeMessages uses it to cancel queued ticks.
     */
    private static final int HANDLER_MSG = 100100;
    private static ScreenLessonStatusTimer lessonStatusTimer = null;
    private MyHandler handler;
    private  boolean isStart = false;//是否正在轮询
    private  ScreenVideoPlayerPlugin videoPlayerPlugin;

    private ScreenLessonStatusTimer() {
    }

    /**
     * Lazily creates the instance under a class lock. Unless redirected, every caller shares one
     * object, along with its handler and plugin.
     */
    public static ScreenLessonStatusTimer getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 79639, new Class[0], ScreenLessonStatusTimer.class);
        if (result.isSupported) {
            return (ScreenLessonStatusTimer) result.result;
        }
        synchronized (ScreenLessonStatusTimer.class){
            if (lessonStatusTimer == null) {
                lessonStatusTimer = new ScreenLessonStatusTimer();
            }
        }

        return lessonStatusTimer;
    }

    public void initLessontatusTimer(LiveBaseActivity activity, ScreenVideoPlayerPlugin presenter){
        if (PatchProxy.proxy(new Object[]{activity, presenter}, this, changeQuickRedirect, false, 79640, new Class[]{LiveBaseActivity.class, ScreenVideoPlayerPlugin.class}, Void.TYPE).isSupported) {
            return;
        }
        // The handler runs on the activity's main looper, so ticks and syncLessonStatus run on the
        // main thread.
        handler = new MyHandler(activity.getMainLooper(), this);
        videoPlayerPlugin = presenter;
    }

    public boolean isLooper() {
        return isStart;
    }



    /**
     * 释放定时器
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger11.trace("memory.live 定时器release....");
        // Clearing the flag also makes a tick that is already being dispatched return without
        // rescheduling.
        isStart = false;
        if (handler != null) {
            handler.removeMessages(HANDLER_MSG);
            handler = null;
        }
        videoPlayerPlugin = null;
    }

    /**
     * 开启定时轮询
     */
    public  void startTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This guard stops a second start from queuing a parallel chain of ticks.
        if (isStart) { //已经开启轮询
            Logger11.trace("live 定时轮询已经开启，不再重新启动......");
            return;
        }
        Logger11.trace("live 开始定时轮询......");
        isStart = true;
        if (handler != null) {
            // The first poll waits 3000 ms, and later ones use the plugin's period. Without a
            // handler nothing is queued, although isStart is now true.
            handler.sendEmptyMessageDelayed(HANDLER_MSG, 3000);
        }
    }

    /**
     * 停止定时轮询
     */
    public  void stopTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger11.trace("live 开始停止定时轮询....");
        isStart = false;
        if (handler != null) {
            handler.removeMessages(HANDLER_MSG);
        }
    }

    /**
     * Inner class that reads videoPlayerPlugin straight from the outer instance. The weak
     * reference is used only for the running check.
     */
    public class MyHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private WeakReference<ScreenLessonStatusTimer> timerWeakReference;

        public MyHandler(Looper looper, ScreenLessonStatusTimer p) {
            super(looper);
            timerWeakReference = new WeakReference<ScreenLessonStatusTimer>(p);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 79644, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            ScreenLessonStatusTimer presenter = timerWeakReference.get();
            Logger11.trace("lives 定时器轮询状态....");

            // Ends the chain: with no timer, or a stopped one, no next tick is queued.
            if (presenter == null || !presenter.isStart) {
                Logger11.trace("live 停止定时查询状态.....");
                return;
            }
            // Only the polling message is handled, and the next tick is queued only while a plugin
            // is bound. For example, a period of 60000 queues the next poll 60 s after this one.
            if (msg.what == HANDLER_MSG && videoPlayerPlugin != null) {
                videoPlayerPlugin.syncLessonStatus(); //ui去同步状态
                sendEmptyMessageDelayed(HANDLER_MSG, videoPlayerPlugin.getLooperTime()); //发送下一次轮询消息
                Logger11.trace("lives 开始下一次定时查询状态.....");
            }
        }
    }
}
