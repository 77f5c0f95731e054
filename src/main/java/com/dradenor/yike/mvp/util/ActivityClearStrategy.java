/*
 * Keeps static state for clearing activities. init stores the activity to keep, the entry time and
 * a main-thread Handler. clearActivity walks a list of weak activity references, skipping cleared,
 * finishing or kept ones, and finishes and removes the rest. onDestroy drops pending Handler work
 * and the kept activity. All three share the same static fields, so init must come before the
 * other two.
 */
package com.dradenor.yike.mvp.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 清理activity
 */
public class ActivityClearStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = "clear_Act";

    /**
     * The activity clearActivity must never finish; held strongly until onDestroy sets it to null.
     */
    private static Activity activity;

    /**
     * Wall-clock time of the latest init call, in milliseconds.
     */
    private static long entryTime;

    /**
     *  间隔多少时间清理一次activity
     */
    private static final long stepTime  =  5 * 60 * 1000;

    /**
     *  用的多少内存后，开始清理前面的activity
     */
    private static final float MEMORY_THRESHOLD = 0.8f;

    /**
     * Null before init and after onDestroy.
     */
    private static Handler handler;

    public static void init(Activity act) {
        if (PatchProxy.proxy(new Object[]{act}, null, changeQuickRedirect, true, 78069, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        activity = act;
        entryTime = System.currentTimeMillis();
        // Bound to the main looper, so anything posted runs on the UI thread whatever thread calls
        // init.
        handler = new Handler(Looper.getMainLooper());

        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
            }
        },1000);
        Log.e(TAG, "init");
    }

    public static void onDestroy() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            // A null token removes every pending callback and message on this Handler, so nothing
            // posted by init runs after teardown.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        Log.e(TAG, "onDestroy");
        activity = null;
    }

    public static void clearActivity() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.e(TAG, "clearActivity");
        List<WeakReference<Activity>> arrayActivity = new LinkedList<>();
        Iterator<WeakReference<Activity>> iterator = arrayActivity.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> reference = iterator.next();
            if (reference == null || reference.get() == null) {
                continue;
            }
            Activity act = reference.get();

            if (act == null || act.isFinishing()) {
                continue;
            }
            // Compared by identity with the activity given to init.
            if (act == activity) {
                // 不能把直播页也清理了
                continue;
            }
            Log.e(TAG, "clearActivity finish "+ act);
            act.finish();
            // Removal goes through the iterator so the list can change while it is being walked.
            iterator.remove();
        }
    }

}
