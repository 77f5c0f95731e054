/*
 * Runs a one-second countdown and reports each tick to a listener as whole seconds plus a short
 * Chinese label, then reports when it ends. start builds a MyTimer, whose onTick turns the
 * remaining milliseconds into seconds and formats them with getCountDownTime; onFinish resets the
 * running flag and drops the timer. isStart, myTimer and clockAdapter are shared between the
 * helper and its timer, so clear must run before start can accept a new duration while one is
 * running. release also detaches the listener. Each method first calls PatchProxy.proxy and
 * returns that result instead when isSupported is set.
 */
package com.dradenor.yike.mvp.plugin.common.util;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.util.Log;

import com.baidu.media.LiveLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 使用接口更新
 **/

public class ClockCountDownHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ClockCountDownHelper ";

    /**
     * No-op listener. Callers subclass it and override only the callbacks they need, because
     * setClockAdapter takes this type rather than ICountDownListener.
     */
    public static class ClockAdapter implements ICountDownListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void countDownFinish() {
        }

        @Override
        public void countDownTime(long time, String countTimeStr) {
        }
    }

    /**
     * Set by start and reset by clear and onFinish; while it is true, start ignores new calls.
     */
    private boolean isStart = false;

    private ClockAdapter clockAdapter;

    /**
     * time is in seconds. At or above one day it is shown as whole days, truncated, so 90000 gives 1天.
     * Otherwise getTime picks the largest nonzero unit.
     */
    public static String getCountDownTime(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 70771, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (time >= 24 * 60 * 60) {
            return time / (24 * 60 * 60) + "天";
        } else {
            return getTime(time);
        }
    }


    @SuppressLint("SimpleDateFormat")
    public static String getTime(long time) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(time)}, null, changeQuickRedirect, true, 70772, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Seconds become milliseconds and are formatted as a GMT time of day with unpadded
            // fields, so 3725 gives "1:2:5". The GMT zone keeps the device offset out of the hour.
            long ms = time * 1000;
            SimpleDateFormat formatter = new SimpleDateFormat("H:m:s");
            TimeZone timeZone = TimeZone.getTimeZone("GMT+00:00");  //使用这个方法获取时间，并减去时区
            formatter.setTimeZone(timeZone);
            String hms = formatter.format(ms);
            String[] hms1 = hms.trim().split(":");
            //小于1小时返回分钟  大于1小时返回小时
            String sec = "";
            // Keeps only the largest nonzero unit: "1:2:5" gives 1小时, "0:2:5" gives 2分钟, "0:0:45"
            // gives 45秒, and 0 gives 0秒.
            if ("0".equals(hms1[0])) {
                if ("0".equals(hms1[1])) {
                    sec = hms1[2] + "秒";
                } else {
                    sec = hms1[1] + "分钟";
                }
            } else {
                sec = hms1[0] + "小时";
            }
            return sec;
        }
    }

    public interface ICountDownListener {
        void countDownTime(long time, String countTimeStr);

        void countDownFinish();
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70769, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels and drops the timer and resets isStart, so the next start builds a new timer
        // with its own duration.
        LiveLogger.log(TAG + " start close.....");
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
        isStart = false;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After release no callbacks reach the old adapter until setClockAdapter is called again.
        LiveLogger.log(TAG + " start release.....");
        clear();
        clockAdapter = null;

    }

    public void setClockAdapter(ClockAdapter clockAdapter) {
        if (PatchProxy.proxy(new Object[]{clockAdapter}, this, changeQuickRedirect, false, 70768, new Class[]{ClockAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null adapter is ignored and the previous one stays set; use release to detach it.
        if (clockAdapter == null) {
            LiveLogger.log(TAG + " setClockAdapter but listener is null return....");
            return;
        }
        this.clockAdapter = clockAdapter;
    }


    /**
     * 开启倒计时
     */
    public synchronized void start(long time) {
        // time is in milliseconds and becomes the timer's total length, with ticks every 1000 ms.
        // synchronized serializes concurrent start calls around the isStart check.
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 70767, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isStart || time < 0) {
            LiveLogger.log(TAG + " start clock but data is illegal 【 time: " + time + " isStart: " + isStart + " 】");
            return;
        }
        // A timer is created only when none is held. clear and onFinish both null the field, so
        // after either one a later start uses its new time.
        if (myTimer == null) {
            myTimer = new MyTimer(time, 1000);
        }
        isStart = true;
        myTimer.start();
        LiveLogger.log(TAG + " clock start....");
    }



    /**
     * The running timer, or null when none is running.
     */
    private MyTimer myTimer;


    /**
     * Inner class, so its callbacks read and reset the helper's isStart, myTimer and clockAdapter.
     */
    public class MyTimer extends android.os.CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long tick) {
            if (PatchProxy.proxy(new Object[]{new Long(tick)}, this, changeQuickRedirect, false, 70773, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            try {
                if (clockAdapter != null) {
                    // Remaining milliseconds truncate to whole seconds: a tick of 59999 reports 59
                    // and 59秒. Exceptions from the adapter are caught and logged, so the countdown
                    // keeps ticking.
                    long time = tick / 1000;
                    clockAdapter.countDownTime(time, getCountDownTime(time));
                }
            } catch (Exception e) {
                LiveLogger.log(TAG + "onTick error : " + Log.getStackTraceString(e));
            }
        }

        @Override
        public void onFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70774, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            try {
                isStart = false;
                // Clears the field only if it still holds this timer, so a newer timer stored
                // after this one is not dropped.
                if (myTimer == this) {
                    myTimer = null;
                }
                LiveLogger.log(TAG + "timer onFinish.....");
                if (clockAdapter != null) {
                    clockAdapter.countDownFinish();
                }
            } catch (Exception e) {
                LiveLogger.log(TAG + "timer onFinish error : " + Log.getStackTraceString(e));
            }
        }
    }

}
