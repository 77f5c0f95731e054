/*
 * Polls MvpDevPerCheckHelper for a WebGL support result on the Looper this Handler was created on,
 * and hands the outcome to a subclass. check() posts one message after 50 ms. Each handled message
 * either reposts itself while the result is unknown, or ends the loop by logging, sending a stat
 * event and calling doWebglAble or doWebglUnable. Running out of time is treated as supported.
 */
package com.dradenor.yike.mvp.util.deviceperformance.webglcheck;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.media.ChatLog;
import com.baidu.media.StatEventGroup;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;

import java.lang.ref.WeakReference;

public abstract class WebglCheckHandler extends Handler {

    protected WeakReference<Activity> activityWeakReference;

    private static final int MESSAGE_DEVPER_CHECK = 1;
    private static final int OVER_TIME = 1500;
    private static final int DELAY_TIME = 50;
    /**
     * Elapsed polling time in milliseconds. It starts at one delay and is never reset, so it adds
     * up every poll this instance makes.
     */
    private int useTime = DELAY_TIME;

    public WebglCheckHandler(Activity activity){
        activityWeakReference = new WeakReference<>(activity);
    }

    public void check(){

        Message message = new Message();
        message.what = MESSAGE_DEVPER_CHECK;

        this.sendMessageDelayed(message, DELAY_TIME);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A collected activity ends the loop with no callback and no repost.
        if(activityWeakReference.get()==null)
            return;

        // The nth message arrives about 50n ms after check() with useTime at 50n, so the 31st,
        // near 1550 ms, is the first to exceed 1500.
        if(useTime > OVER_TIME){
            ChatLog.logError("support:timeout");
            StatEventGroup.sendStatEvent(MvpStat.YK_N293_4_1, "test_result", "3");
            doWebglAble();
            return;
        }

        // Any value other than 0, 1 or 2 matches no branch and stops the loop with no callback.
        int webglSupported = MvpDevPerCheckHelper.getSupportWebgl();
        // 0: result not known yet, 1: webgl supported, 2: webgl not supported
        if (webglSupported == 0) {
            // use again
            Message message = new Message();
            message.what = msg.what;
            this.sendMessageDelayed(message, DELAY_TIME);
            useTime += DELAY_TIME;
            ChatLog.logError("support:WEBGL_NON");

        } else if (webglSupported == 1) {
            ChatLog.logError("support:WEBGL_ABLE");
            StatEventGroup.sendStatEvent(MvpStat.YK_N293_4_1, "test_result", "0");
            doWebglAble();

        } else if (webglSupported == 2) {
            ChatLog.logError("support:WEBGL_UNABLE");
            StatEventGroup.sendStatEvent(MvpStat.YK_N293_4_1, "test_result", "2");
            doWebglUnable();
        }
    }

    public abstract void doWebglAble();

    public abstract void doWebglUnable();
}
