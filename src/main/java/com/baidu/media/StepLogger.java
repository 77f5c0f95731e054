package com.baidu.media;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Timing log of the enter-room and download flow steps ("pre接口", "下载过程", "直播间展现"...). A
 * step is opened by one of the start aliases and closed by one of the end aliases with the same
 * name; closing logs how long the step took. Closing a step that was never opened only logs it.
 */
public final class StepLogger {
    private static final String TAG = "StepLogger";
    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();

    private StepLogger() {
    }

    // ------------------------------------------------------------ open a step

    public static void start(String step) {
        if (step == null) {
            return;
        }
        STARTS.put(step, SystemClock.elapsedRealtime());
        Log.i(TAG, "step start: " + step);
    }

    public static void log(String step) {
        start(step);
    }

    public static void begin(String step) {
        start(step);
    }

    public static void stepStart(String step) {
        start(step);
    }

    public static void startStep(String step) {
        start(step);
    }

    /** Opens a transfer step: type ("d" download, "u" unzip...), file type and url. */
    public static void logStart(String type, Object fileType, String url) {
        start(transferKey(type, fileType, url));
    }

    // ------------------------------------------------------------ close a step

    /** Closes the step and returns its duration in ms, or -1 when it was not opened. */
    public static long finish(String step) {
        if (step == null) {
            return -1;
        }
        Long begin = STARTS.remove(step);
        long cost = begin == null ? -1 : SystemClock.elapsedRealtime() - begin;
        Log.i(TAG, "step end: " + step + (cost >= 0 ? ", cost " + cost + "ms" : ", not started"));
        return cost;
    }

    public static void logStep(String step) {
        finish(step);
    }

    public static void logStepDone(String step) {
        finish(step);
    }

    public static void success(String step) {
        finish(step);
    }

    public static void end(String step) {
        finish(step);
    }

    public static void stepEnd(String step) {
        finish(step);
    }

    public static void endStep(String step) {
        finish(step);
    }

    public static void logEnd(String type, Object fileType, String url) {
        finish(transferKey(type, fileType, url));
    }

    private static String transferKey(String type, Object fileType, String url) {
        return type + "|" + fileType + "|" + url;
    }
}
