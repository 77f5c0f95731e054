/*
 * Renders an elapsed-time readout into a TextView as separately styled digit spans and keeps it
 * counting up once per second. The public showTimeView sets the starting seconds, restarts a Timer
 * and draws. Each tick moves to the UI thread, increments useTime and redraws through the private
 * overload without restarting the timer. The activity, textView and span builder are shared
 * between the timer and the drawing code. release cancels the timer and clears them, after which
 * nothing is drawn because activity is only set in the constructor.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest.util;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.baidu.media.SpannableTextBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.common.util.ThemeColorUtil;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestInfo;

import java.util.Timer;
import java.util.TimerTask;

public class ShowTimerHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Seconds shown in the readout; seeded from showTimeView's cost and increased by one on each
     * timer tick.
     */
    private long useTime;
    /**
     * Holds the spans currently shown; it is rebuilt from scratch on every redraw and emptied by
     * clearStringBuilder.
     */
    private SpannableTextBuilder stringBuilder;
    private Activity activity;
    private TextView textView;
    private LiveTestInfo inputer;
    /**
     * Applied to every digit and colon span built after a change, so setCornerRadius and
     * setPadding take effect on the next redraw.
     */
    private int cornerRadius = 2;
    private int padding = 2;

    public ShowTimerHelper(LiveTestInfo inputer) {
        this.inputer = inputer;
        activity = inputer.mActivity;
    }

    /**
     * destroy
     */
    private void clearStringBuilder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74260, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Clears the spans and text of the current builder before dropping it, so the next redraw
        // starts from an empty builder.
        if (stringBuilder != null) {
            stringBuilder.getText2().clearSpans();
            stringBuilder.getText2().clear();
            stringBuilder = null;
        }
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    private void setSpanBgColor(SpannableTextBuilder stringBuilder, String text) {
        if (PatchProxy.proxy(new Object[]{stringBuilder, text}, this, changeQuickRedirect, false, 74257, new Class[]{SpannableTextBuilder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each digit gets its own span with the background colour and the theme colour for the
        // activity and mType, using the current corner radius and padding.
        stringBuilder.append(text).setStyle(Color.parseColor("#1a4cc760"), ThemeColorUtil.getThemeColor(inputer.mActivity, inputer.mType), cornerRadius, padding);
    }

    private void setSpanCommaColor(SpannableTextBuilder stringBuilder) {
        if (PatchProxy.proxy(new Object[]{stringBuilder}, this, changeQuickRedirect, false, 74258, new Class[]{SpannableTextBuilder.class}, Void.TYPE).isSupported) {
            return;
        }

        // The colon uses the theme colour with a background whose alpha is zero, so no box shows
        // behind it.
        stringBuilder.append(":").setStyle(Color.parseColor("#00000000"), ThemeColorUtil.getThemeColor(inputer.mActivity, inputer.mType), cornerRadius, padding);
    }

    private void updateUsedTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74259, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Any earlier timer and task are cancelled first, so repeated showTimeView calls do not
        // leave two timers counting.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Daemon timer: the first tick comes after one second, then one follows every second.
        timer = new Timer(true);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74263, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Copied to a local because release may null the field between this check and the
                // call; if it is already null, the tick does nothing.
                final Activity currentActivity = activity;
                if (currentActivity == null) {
                    return;
                }
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74264, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Increments on the UI thread, then redraws with flag false so the running
                        // timer is not restarted.
                        useTime++;
                        showTimeView(textView, useTime, false);
                    }
                });
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74261, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Resets the count and cancels both timer and task; once activity and textView are null,
        // later ticks and showTimeView calls return without drawing.
        useTime = 0;
        if (textView != null) {
            textView = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timer = null;
        timerTask = null;
        clearStringBuilder();
        if (activity != null) {
            activity = null;
        }
    }

    public void showTimeView(TextView textView, long cost) {
        if (PatchProxy.proxy(new Object[]{textView, new Long(cost)}, this, changeQuickRedirect, false, 74255, new Class[]{TextView.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The public entry always restarts the timer, counting up from cost.
        showTimeView(textView, cost, true);
    }

    private void showTimeView(TextView textView, long cost, boolean flag) {
        if (PatchProxy.proxy(new Object[]{textView, new Long(cost), new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74256, new Class[]{TextView.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Returns before touching any state when either reference is missing, so a released helper
        // keeps its cleared fields.
        if (activity == null || textView == null) {
            return;
        }
        this.textView = textView;
        this.useTime = cost;
        if (flag) {
            updateUsedTime();
        }
        clearStringBuilder();
        // A zero or negative cost draws a fixed 0 0 : 0 0 readout with no hour part.
        if (cost <= 0) {
            stringBuilder = new SpannableTextBuilder();
            stringBuilder.append(" ");
            setSpanBgColor(stringBuilder, "0");
            stringBuilder.append(" ");
            setSpanBgColor(stringBuilder, "0");
            stringBuilder.append(" ");
            setSpanCommaColor(stringBuilder);
            stringBuilder.append(" ");
            setSpanBgColor(stringBuilder, "0");
            stringBuilder.append(" ");
            setSpanBgColor(stringBuilder, "0");
            stringBuilder.applyWithTextSize(activity, textView);
        } else {
            // safecost is the count of whole minutes. Example: cost 3725 gives safecost 62, so
            // hour 1, minute 2 and second 3725 - 3600 - 120 = 5; cost 125 gives safecost 2, so
            // hour 0, minute 2, second 5.
            long safecost = cost / 60;
            long hour;
            long minute;
            long second;
            if (safecost < 60) {
                hour = 0;
                minute = cost / 60;
                second = cost % 60;
            } else {
                hour = safecost / 60;
                minute = safecost % 60;
                second = cost - (hour * 60 * 60) - (minute * 60);
            }

            String hourStr = String.valueOf(hour);
            String minuteStr = String.valueOf(minute);
            String secondStr = String.valueOf(second);

            clearStringBuilder();
            stringBuilder = new SpannableTextBuilder();
            stringBuilder.append(" ");
            // Hours appear only when nonzero, as one span per digit with no leading zero, followed
            // by a colon.
            if (hour > 0) {
                int len = hourStr.length();
                for (int i = 0; i < len; i++) {
                    setSpanBgColor(stringBuilder, String.valueOf(hourStr.charAt(i)));
                    stringBuilder.append(" ");
                }

                setSpanCommaColor(stringBuilder);
                stringBuilder.append(" ");
            }

            if (minute > 0) {
                // Minutes of 10 or more get one span per digit, 1 to 9 get a padding 0 span then
                // the digit, and zero gets two 0 spans, so minutes always show two digits.
                if ((minute / 10) > 0) {
                    int len = minuteStr.length();
                    for (int i = 0; i < len; i++) {
                        setSpanBgColor(stringBuilder, String.valueOf(minuteStr.charAt(i)));
                        stringBuilder.append(" ");
                    }
                } else {
                    setSpanBgColor(stringBuilder, "0");
                    stringBuilder.append(" ");

                    setSpanBgColor(stringBuilder, minuteStr);
                    stringBuilder.append(" ");
                }
            } else {
                setSpanBgColor(stringBuilder, "0");
                stringBuilder.append(" ");
                setSpanBgColor(stringBuilder, "0");
                stringBuilder.append(" ");
            }

            setSpanCommaColor(stringBuilder);
            stringBuilder.append(" ");

            // Seconds follow the same two-digit rule, but the 1-to-9 and zero branches end without
            // a trailing space while the 10-and-over branch leaves one after the last digit; for
            // 3725 the readout is 1 : 0 2 : 0 5.
            if (second > 0) {
                if ((second / 10) > 0) {
                    int len = secondStr.length();
                    for (int i = 0; i < len; i++) {
                        setSpanBgColor(stringBuilder, String.valueOf(secondStr.charAt(i)));
                        stringBuilder.append(" ");
                    }
                } else {
                    setSpanBgColor(stringBuilder, "0");
                    stringBuilder.append(" ");

                    setSpanBgColor(stringBuilder, secondStr);
                }
            } else {
                setSpanBgColor(stringBuilder, "0");
                stringBuilder.append(" ");
                setSpanBgColor(stringBuilder, "0");
            }
            stringBuilder.applyWithTextSize(activity, textView);
        }
    }
}
