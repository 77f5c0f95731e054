/*
 * Drives a once-per-second text countdown in a TextView. start sets running and posts message
 * 1100; the handler re-posts 1100 one second later and redraws while running is true. Ticks
 * therefore continue until cancelTicks clears the queue and the flag. Before endTimeMillis,
 * measured against DateUtils' approximate server time, the view shows the remaining time. After
 * it, the view shows elapsed time plus an optional total in a separate colour. Each method first
 * asks PatchProxy whether a patch takes the call, and returns early if so.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveTimerManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FragmentActivity activity;
    private TextView textView;
    private long endTimeMillis;
    boolean running = true;
    private String totalText;

    public LiveTimerManager(FragmentActivity activity, TextView textView, long endTimeMillis, String totalText) {
        this.activity = activity;
        this.textView = textView;
        this.endTimeMillis = endTimeMillis;
        this.totalText = totalText;
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates this manager, and every redraw runs on that thread.
     */
    private Handler tickHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 19576, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.e("LiveTimerManager", "msg.what = " + msg.what);
            switch (msg.what) {
                case 1100:
                    if (running) {
                        // The next tick is queued before the redraw, so the chain stops only when
                        // running is false as a message is handled, or when cancelTicks removes
                        // the queued one.
                        sendEmptyMessageDelayed(1100, 1000);
                        refreshCountdown();
                    }
                    break;
            }
        }
    };

    void refreshCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Remaining milliseconds; for example, an end time 90,500 ms ahead gives 90,500, and
        // integer division passes 90 whole seconds to the formatter.
        long duration = endTimeMillis - DateUtils.getApproximateServerTimeMillis();
        if (duration > 0) {
            String text = "倒计时:";
            text += TimeFormatUtils.formatHoursMinutesSeconds(duration / 1000);
            textView.setText(text);
        } else {
            try {
                String totalTime = "";
                if (!TextUtils.isEmpty(totalText)) {
                    // A digits-only total is parsed with Integer.parseInt and formatted, and any
                    // other non-empty text is appended as is. A digit string too large for an int
                    // throws, and the catch below handles it.
                    if (TextUtils.isDigitsOnly(totalText)) {
                        totalTime = "/" + TimeFormatUtils.formatMinutesSeconds(Integer.parseInt(totalText));
                    } else {
                        totalTime = "/" + totalText;
                    }
                }
                // Elapsed time past endTimeMillis, truncated to whole seconds; for example, a
                // server time 5,500 ms past the end gives 5.
                SpannableStringBuilder spannableString = new SpannableStringBuilder(LessonLogUtil.formatElapsedSeconds((int) ((DateUtils.getApproximateServerTimeMillis() - endTimeMillis) / 1000)) + totalTime);
                // The colour span runs from the first slash to the end, covering the total part;
                // when totalText is empty no slash is added here.
                int slashIndex = spannableString.toString().indexOf("/");
                if (slashIndex >= 0) {
                    spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.counselor_white)), slashIndex, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                textView.setText(new SpannableStringBuilder("直播中 ").append(spannableString));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag has to be true before posting, otherwise after an earlier stop the first
        // handled message would not reschedule itself.
        running = true;
        tickHandler.sendEmptyMessage(1100);
        Logger11.info("nmediamanager timer show " + endTimeMillis);
    }

    /**
     * Delegates to cancelTicks, so both methods end the tick chain the same way.
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19574, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancelTicks();
    }

    /**
     * 停止定时器
     */
    public void cancelTicks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19573, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null token removes every pending message and callback on this handler, so no queued
        // tick runs afterwards.
        tickHandler.removeCallbacksAndMessages(null);
        running = false;
    }
}
