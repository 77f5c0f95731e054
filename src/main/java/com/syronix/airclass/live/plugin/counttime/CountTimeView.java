/*
 * Shows a "距离上课还有 mm:ss" label counting down from a given number of milliseconds, refreshed once
 * per second. The countdown and styled text are inflated into a draggable DragShadowView
 * container. The time is green while more than 6000 ms remain, then turns orange-red. The view
 * hides itself when the timer finishes.
 */
package com.syronix.airclass.live.plugin.counttime;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CountTimeView extends LinearLayout {
  public static ChangeQuickRedirect changeQuickRedirect;
  private TextView mCountTime;
  private long startTime;

  public CountTimeView(Context context) {
    this(context, null);
  }

  public CountTimeView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CountTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * time is the countdown length in milliseconds; streamWidth becomes the container's right-hand
   * drag limit.
   */
  public CountTimeView(final Context context, long time, int streamWidth) {
    this(context, null);
    this.startTime = time;
    // Inflating with attachToRoot true must happen before the findViewById calls below, which
    // search this view's children.
    LayoutInflater.from(context).inflate(R.layout.liveroom_count_time, this, true);
    mCountTime = findViewById(R.id.count_time);
    DragShadowView mCountTimeContainer = findViewById(R.id.count_time_container);
    mCountTimeContainer.setStreamWidth(streamWidth);
    setVisibility(View.VISIBLE);

    // The timer starts as soon as the view is built, not when it is attached to a window.
    new CountDownTimer(time, 1000) {

      public static ChangeQuickRedirect changeQuickRedirect;

      public void onTick(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 19887, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
          return;
        }
        String remainTime = "";

        // The boundary is exclusive: 6001 ms stays green and 6000 ms turns orange-red.
        if (millisUntilFinished > 6000) {
          // Seconds are truncated before formatting, so 65900 ms shows as "01:05".
          remainTime = "距离上课还有 <font color='#4DC760'>" + secondToDate(millisUntilFinished / 1000, "mm:ss") + "</font>";
        } else {
          remainTime = "距离上课还有 <font color='#FF5E2C'>" + secondToDate(millisUntilFinished / 1000, "mm:ss") + "</font>";
        }
        mCountTime.setText(Html.fromHtml(remainTime));
      }

      public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19888, new Class[0], Void.TYPE).isSupported) {
          return;
        }
        setVisibility(View.GONE);
      }
    }.start();
  }

  /**
   * Formats a second count by treating it as epoch milliseconds in UTC, so "mm:ss" on 125 gives
   * "02:05". Counts of an hour or more are prefixed with the whole hours.
   */
  private String secondToDate(long second, String type) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{second, type}, this, changeQuickRedirect, false, 19885, new Class[]{Long.TYPE, String.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(second * 1000);
    Date date = calendar.getTime();
    // Formatting in UTC stops the device's time-zone offset from shifting the minutes and seconds.
    SimpleDateFormat sdf = new SimpleDateFormat(type);
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    String text = sdf.format(date);
    // mm wraps every 60 minutes, so 3725 seconds formats as "02:05" and becomes "1:02:05".
    if (second >= 3600) {
      text = (second / 3600) + ":" + text;
    }
    return text;
  }

}
