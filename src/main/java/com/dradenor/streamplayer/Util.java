/*
 * Static helpers for the player: the screen size in pixels, a timestamped logger that also
 * forwards each message to an optional listener, and a description of the calling thread.
 * getResolution delegates to getRealResolution, which reads full display metrics from the default
 * display. log and setLogWriteListener share one static listener field. Each method with a
 * PatchProxy.proxy call returns the proxy's result early when it is supported.
 */
package com.dradenor.streamplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    /**
     * Receives every message passed to log, after the logcat write, with level 1 and the same
     * timestamped text.
     */
    public static interface WriteLogListener {
        public void writeLog( int level, String tag, String text );
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true without checking the API level.
     */
    public static boolean runningOnLollipopOrHigher() {
        return true;
    }

    /**
     * Display.getRealMetrics arrived in API 17; it reports the full display size, which can be
     * larger than the plain display metrics.
     */
    @TargetApi(17)
    private static Pair<Integer, Integer> getRealResolution(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57519, new Class[]{Context.class}, Pair.class);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);

        return new Pair<Integer, Integer>(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    // Reads the raw display size via reflection, falling back to the display metrics.
    private static Pair<Integer, Integer> getRealResolutionOnOldDevice(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57518, new Class[]{Context.class}, Pair.class);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        try {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // The raw size getters are looked up by name; any exception, from a missing method to
            // a failed invoke or cast, falls back to the resource display metrics.
            Method mGetRawW = Display.class.getMethod("getRawWidth");
            Method mGetRawH = Display.class.getMethod("getRawHeight");
            Integer realWidth = (Integer) mGetRawW.invoke(display);
            Integer realHeight = (Integer)  mGetRawH.invoke(display);
            return new Pair<Integer, Integer>(realWidth, realHeight);
        } catch (Exception e) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            return new Pair<Integer, Integer>(displayMetrics.widthPixels, displayMetrics.heightPixels);
        }
    }

    public static Pair<Integer, Integer> getResolution(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 57517, new Class[]{Context.class}, Pair.class);
        if (result.isSupported) {
            return (Pair) result.result;
        }
        // Delegates with no API level check, so the result always comes from getRealMetrics unless
        // a patch supplies it.
        return getRealResolution(context);
    }

    public static void log(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 57516, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Date date = new Date();
        // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe, between callers; the prefix takes the form [MM-dd HH:mm:ss] with no year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.US);
        String strDate = simpleDateFormat.format(date);
        Log.i(tag, "[" + strDate + "] " + message);
        // Reading the field into a local keeps the null check and the call on one reference even
        // if setLogWriteListener swaps it in between.
        WriteLogListener currentListener = listener;
        if (currentListener != null) {
            currentListener.writeLog(1, tag, "[" + strDate + "] " + message);
        }
    }
    
    public static String getThreadInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 57515, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Produces text such as @[name=main, id=1] for the thread that calls it.
        return "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]";
    }
    
    /**
     * While null, log writes only to logcat.
     */
    private static WriteLogListener listener = null;
    
    public static void setLogWriteListener(WriteLogListener _listener) {
        // Passing null detaches the current listener.
        listener = _listener;
    }
    
    
}
