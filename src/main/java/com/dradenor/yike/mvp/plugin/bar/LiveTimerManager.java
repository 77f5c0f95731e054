/*
 * Refreshes a TextView once per second with either the countdown to lesson start or the live
 * elapsed time against the total length. startTime posts a message to a Handler, and the Handler
 * re-posts that message every second while isCycling holds, calling updateTextByTick on each pass.
 * stopTime and release drop every pending message and clear the flag. Each method first offers the
 * call to the Robust PatchProxy and runs its own body only when no patch handles it.
 */
package com.dradenor.yike.mvp.plugin.bar;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.media.ChatLog2;
import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.util.LessonUtils;

public class LiveTimerManager extends AbsLiveTimerManager {
    private static final int CYCLE_TIME_STEP_MS = 1000;
    private static final int MSG_LIVE_TIMER_PLAY_CYCLE = 1100;
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView cTimeShowTv;
    boolean isCycling = true;
    private FragmentActivity mActivity;
    boolean mIsXinController = false;
    private long lessonStartTime;
    private long videoTotalLength;
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * creates this manager, and the TextView updates happen there.
     */
    private Handler timeHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 70344, new Class[]{Message.class}, Void.TYPE).isSupported) {
                Log.e("LiveTimerManager", "msg.what = " + message.what);
                if (message.what == LiveTimerManager.MSG_LIVE_TIMER_PLAY_CYCLE && LiveTimerManager.this.isCycling) {
                    // Re-posting before the update keeps the one-second cadence. A message that
                    // arrives after isCycling turns false is dropped, which ends the loop.
                    sendEmptyMessageDelayed(LiveTimerManager.MSG_LIVE_TIMER_PLAY_CYCLE, 1000L);
                    LiveTimerManager.this.updateTextByTick();
                }
            }
        }
    };

    public LiveTimerManager(FragmentActivity mActivity, TextView cTimeShowTv, long lessonStartTime, long videoTotalLength, boolean mIsXinController) {
        this.mActivity = mActivity;
        this.cTimeShowTv = cTimeShowTv;
        this.lessonStartTime = lessonStartTime;
        this.videoTotalLength = videoTotalLength;
        this.mIsXinController = mIsXinController;
    }

    @Override
    public void barTimerOnStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70342, new Class[0], Void.TYPE).isSupported) {
            // Both lifecycle hooks run only the empty base bodies, so the clock keeps ticking
            // across stop and resume until stopTime or release.
            super.barTimerOnStop();
        }
    }

    @Override
    public void barTimerOnResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70343, new Class[0], Void.TYPE).isSupported) {
            super.barTimerOnResume();
        }
    }

    @Override
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70340, new Class[0], Void.TYPE).isSupported) {
            stopTime();
        }
    }

    @Override
    public void startTime() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70338, new Class[0], Void.TYPE).isSupported) {
            this.isCycling = true;
            // The first tick fires at once rather than after a second. Each call starts another
            // self-repeating chain, so calling this twice without stopTime in between doubles the
            // update rate.
            this.timeHandler.sendEmptyMessage(MSG_LIVE_TIMER_PLAY_CYCLE);
            ChatLog2.log("nmediamanager timer show " + this.lessonStartTime);
        }
    }

    @Override
    public void stopTime() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70339, new Class[0], Void.TYPE).isSupported) {
            // Passing null removes every pending message and callback on this handler, which
            // breaks the chain.
            this.timeHandler.removeCallbacksAndMessages(null);
            this.isCycling = false;
        }
    }

    // Counts down to the lesson start, then shows elapsed/total time.
    @Override
    public void updateTextByTick() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70341, new Class[0], Void.TYPE).isSupported) {
            // Seconds until start, taken from the millisecond difference. Integer division
            // truncates toward zero, so 90,500 ms after start gives -90.
            int currentTimeMillis = (int) ((this.lessonStartTime - DateUtils.getApproximateServerTimeMillis()) / 1000);
            // A value of exactly 0 falls through to the live branch and shows 0 elapsed.
            if (currentTimeMillis > 0) {
                String str = "距离上课  " + LessonUtils.SecondToTime(currentTimeMillis);
                this.cTimeShowTv.setText(str);
                return;
            }
            // Negating the difference turns time since start into elapsed seconds.
            // videoTotalLength goes to the same formatter unconverted.
            String str2 = "直播中  " + LessonUtils.SecondToTime(-currentTimeMillis) + "/" + LessonUtils.SecondToTime(this.videoTotalLength);
            SpannableString spannableString = new SpannableString(str2);
            // Greys the text from the last slash to the end, which is the total length part. 17 is
            // Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCCCCCC")), str2.lastIndexOf("/"), str2.length(), 17);
            this.cTimeShowTv.setText(spannableString);
        }
    }
}
