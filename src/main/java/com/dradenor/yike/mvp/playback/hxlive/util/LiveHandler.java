/*
 * Updates a TextView once a second on the main thread. Before the lesson starts it shows a
 * countdown; after that it shows the elapsed live time over the total video length. Each tick also
 * hands the signed seconds value to an optional callback. startTimer records the total length and
 * starts the loop, stopTimer stops it, and release also drops the callback.
 */
package com.dradenor.yike.mvp.playback.hxlive.util;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.util.LessonUtils;

/**
 * 视频时间计时器
 */
public class LiveHandler extends Handler {
    private final static int MSG_START = 10;
    private final static int DELAYED = 1000;
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView cTimeShowTv;
    private ResultCallback16<Integer> callback;
    /**
     * Lesson start minus server time, in seconds: positive before start, zero or negative once
     * live.
     */
    private int curTime;
    private volatile boolean isRun = false;
    private long lessonStartTime;
    private long videoTotalLength;

    public LiveHandler(TextView actionBarStartTime, long lessonStartTime) {
        // Binding to the main looper makes the TextView updates run on the UI thread, whichever
        // thread creates this handler.
        super(Looper.getMainLooper());
        this.cTimeShowTv = actionBarStartTime;
        this.lessonStartTime = lessonStartTime;
    }

    private void handlePlayTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68280, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // lessonStartTime is compared with server seconds. Start 1000 with server 940 gives 60,
        // shown as a countdown. Server 1090 gives -90, shown as 90 elapsed.
        curTime = (int) (lessonStartTime - DateUtils.getApproximateServerTimeMillis() / 1000);
        if (curTime > 0) {
            //倒计时
            String countDown = "距离上课  " + LessonUtils.SecondToTime(curTime);
            cTimeShowTv.setText(countDown);
        } else {
            //播放时长
            String countDown = "直播中  " + LessonUtils.SecondToTime(-curTime) + "/" + LessonUtils.SecondToTime(videoTotalLength);
            SpannableString spannableString = new SpannableString(countDown);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFCCCCCC"));
            // Greys out the text from the last slash to the end, which is the total-length part.
            spannableString.setSpan(colorSpan, countDown.lastIndexOf("/"), countDown.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            cTimeShowTv.setText(spannableString);
        }
        if (callback != null) {
            // Receives the raw signed value, not the negated one.
            callback.callback(curTime);
        }
    }

    public int getCurTime() {
        // Negated so elapsed live time is positive. It is 0 before the first tick and negative
        // before the lesson starts.
        return -curTime;
    }

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 68277, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        super.handleMessage(msg);
        if (!isRun) {
            return;
        }

        if (msg.what == MSG_START) {
            // The next tick is queued before the update, keeping the one-second cadence until
            // stopTimer or release removes it.
            sendEmptyMessageDelayed(MSG_START, DELAYED);
            handlePlayTimer();
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isRun = false;
        // The TextView reference is kept; only the callback is dropped.
        callback = null;
        removeCallbacksAndMessages(null);
    }

    public void setCallback(ResultCallback16<Integer> callback) {
        this.callback = callback;
    }

    public void startTimer(long videoTotalLength) {
        if (PatchProxy.proxy(new Object[]{new Long(videoTotalLength)}, this, changeQuickRedirect, false, 68278, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A second call while running is ignored, including its new videoTotalLength.
        if (isRun) {
            return;
        }
        this.videoTotalLength = videoTotalLength;
        isRun = true;
        // The first update comes after one second, so the text is unchanged until then.
        sendEmptyMessageDelayed(MSG_START, DELAYED);
    }

    public void stopTimer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isRun = false;
        removeCallbacksAndMessages(null);
    }
}
