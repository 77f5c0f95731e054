/*
 * Exposes a native library, loaded once when the class initializes, through static wrapper methods
 * that check two static flags before each native call. The load flag is set only when the library
 * loads. The running flag is set by launch and cleared by lcsStop. The configuration setters,
 * launch, lcsStop and testRust2Biz1 check only the load flag, while every other wrapper also needs
 * the running flag; when a check fails it returns a fixed fallback without entering native code.
 * The order the guards allow is: configure (config JSON, listener, signal id, store path), call
 * launch, use the session, then call lcsStop. Every public method logs its entry and the flag
 * state through ProcessLogger.
 */
package com.syronix.airclass.api;

import android.util.Log;

import com.baidu.media.ProcessLogger;

/**
 * The class has only static members and holds all its state in the two flags below, so every
 * caller in the process shares one native session.
 */
public class LcsNativeAPI {
    /**
     * Tag used both for ProcessLogger entries and for the Log.d messages written when a native
     * call throws.
     */
    private static final String TAG = "LcsNativeAPI";
    /**
     * Session flag, false until launch runs. launch sets it to true before calling lcsLaunch, and
     * lcsStop sets it to false before calling lcsDestroy. Every wrapper after lcsStop checks it
     * and skips its native call while it is false.
     */
    private static boolean sIsLcsRunning;
    /**
     * Becomes true only in the static initializer, after loadLibrary returns normally. If the load
     * fails it stays false for the life of the class, and every public method then does nothing
     * and returns its fallback.
     */
    private static boolean sIsLibraryLoaded;

    /**
     * These private natives are reached only through the public wrappers. Calling one before the
     * library is bound would throw UnsatisfiedLinkError, and the sIsLibraryLoaded check in each
     * wrapper prevents that.
     */
    private static native void aiNext();

    private static native void aiRecoverInteract();

    private static native void clearAiInteract();

    private static native void closeAllSimpleLcsAsyncNative();

    /**
     * Returns a boolean that closeAllSimpleLcs discards, so callers of the wrapper cannot see
     * whether the close succeeded.
     */
    private static native boolean closeAllSimpleLcsNative();

    private static native void closeSimpleLcsAsyncNative(String connectionId);

    /**
     * The boolean result is likewise dropped by closeSimpleLcs.
     */
    private static native boolean closeSimpleLcsNative(String connectionId);

    private static native boolean currentIsInteraction();

    private static native String getAiCatalogueArray();

    private static native String getAiInteractPoint();

    private static native String getAiInteractTime();

    /**
     * Returns void, so getAiSignalByTimeWrapper passes the arguments through and gives nothing
     * back.
     */
    private static native void getAiSignalByTime(long time, boolean isSeek, long interactId);

    private static native long getHDMaxCacheTime();

    private static native long getHDNextStartTime(long currentMs);

    /**
     * Takes both the interaction id and the option id. Its wrapper returns -1 when either flag
     * blocks the call.
     */
    private static native long getHDReSeekTime(long interactId, String optionId);

    private static native long getHDStartTimeByTime(long inputTime);

    private static native String getHDVideoLinkTime();

    private static native String getLocalSignalPoint();

    private static native long getShouldVideoTime(long videoTime);

    private static native void hdAiUpdateCurrentPosition(long currentMs, boolean isSeek);

    private static native boolean lbpIsSeekClosedInteract(long videoTime);

    private static native void lbpSetSignalTime(long signalTime, boolean isSeek);

    private static native void lcsConsumedSignalId(long consumedSignalId);

    private static native void lcsDestroy();

    private static native void lcsEnterAppear();

    private static native void lcsEnterDisappear();

    private static native void lcsLaunch();

    private static native void lcsNtpOffset(long ntpOffset);

    private static native void lcsSetSignalTime(long signalTime);

    private static native void recoverContainSignal(String containId, String restoreKey);

    private static native boolean sendSimpleLcsBinaryNative(String connectionId, byte[] data);

    private static native boolean sendSimpleLcsTextNative(String connectionId, String text);

    private static native void setLcsCfgJson(String lcsCfgJson);

    /**
     * Receives the listener object exactly as setLcsListener was given it. No null check is made
     * on the Java side.
     */
    private static native void setLcsSdkListener(LcsListener lcsListener);

    private static native void setLcsSignalId(long id);

    private static native void setLcsStorePath(String path);

    private static native boolean startSimpleLcsBinaryDumpNative();

    /**
     * The returned string is passed straight back by startSimpleLcs. That wrapper uses "0" as its
     * fallback for every refusal.
     */
    private static native String startSimpleLcsNative(String configJson, SimpleLcsListener simpleLcsListener);

    private static native void stopSimpleLcsBinaryDumpNative();

    private static native void testLcsSendText(String text);

    private static native void testRust2Biz();

    private static native void unlockInteractById(long interactId);

    // Native calls are skipped when the library failed to load.
    static {
        // Runs once, when the JVM first initializes this class, so the library load happens before
        // any wrapper can run.
        try {
            // System.loadLibrary maps the name to the platform file name, which on Android is
            // lib_lcs.so. The file is searched for on the app's native library path.
            System.loadLibrary("_lcs");
            // Reached only when the load did not throw. This line is the only place the flag is
            // ever set to true.
            sIsLibraryLoaded = true;
        } catch (Exception | UnsatisfiedLinkError e) {
            // UnsatisfiedLinkError is an Error, not an Exception, so it needs its own entry in the
            // multi-catch. Without it the error would escape the initializer and leave the class
            // unusable, and later uses would fail with NoClassDefFoundError.
            Log.d(TAG, "loadLCS: failed");
        }
    }

    /**
     * Checks only the load flag, so the configuration can be pushed before launch. The whole
     * config JSON is written to the process log.
     */
    public static void setLcsCfg(String lcsCfgJson) {
        ProcessLogger.INSTANCE.log(TAG, "setLcsCfg sIsLibraryLoaded = " + sIsLibraryLoaded + ", lcsCfgJson = " + lcsCfgJson);
        if (!sIsLibraryLoaded) {
            return;
        }
        try {
            setLcsCfgJson(lcsCfgJson);
        } catch (Exception e) {
            // The Log.d prefix here is "registerParameters", not the method name, so search logcat
            // for that text.
            Log.d(TAG, "registerParameters: " + e);
        }
    }

    /**
     * Unlike the other setters, this one has no try/catch, so any exception from setLcsSdkListener
     * reaches the caller.
     */
    public static void setLcsListener(LcsListener lcsListener) {
        ProcessLogger.INSTANCE.log(TAG, "setLcsListener sIsLibraryLoaded = " + sIsLibraryLoaded);
        if (!sIsLibraryLoaded) {
            return;
        }
        setLcsSdkListener(lcsListener);
    }

    /**
     * Checks only the load flag, so the signal id can be set before launch. A native Exception is
     * caught and logged.
     */
    public static void setSignalId(long id) {
        ProcessLogger.INSTANCE.log(TAG, "setSignalId sIsLibraryLoaded = " + sIsLibraryLoaded + ", id = " + id);
        if (!sIsLibraryLoaded) {
            return;
        }
        try {
            setLcsSignalId(id);
        } catch (Exception e) {
            Log.d(TAG, "setLcsSignalId: " + e);
        }
    }

    /**
     * The path is logged in full and passed on unchanged. Only the load flag is checked.
     */
    public static void setStorePath(String path) {
        ProcessLogger.INSTANCE.log(TAG, "setStorePath sIsLibraryLoaded = " + sIsLibraryLoaded + ", path = " + path);
        if (!sIsLibraryLoaded) {
            return;
        }
        try {
            setLcsStorePath(path);
        } catch (Exception e) {
            Log.d(TAG, "setStorePath: " + e);
        }
    }

    /**
     * No running check is made, so lcsDestroy is also called when launch never ran. Calling this
     * twice destroys twice.
     */
    public static void lcsStop() {
        ProcessLogger.INSTANCE.log(TAG, "lcsStop sIsLibraryLoaded = " + sIsLibraryLoaded);
        if (!sIsLibraryLoaded) {
            return;
        }
        // The flag is cleared before lcsDestroy. If lcsDestroy throws, the session is still marked
        // stopped, and every gated wrapper returns its fallback.
        sIsLcsRunning = false;
        lcsDestroy();
    }

    /**
     * The current running state is not checked, so a second launch calls lcsLaunch again.
     */
    public static void launch() {
        ProcessLogger.INSTANCE.log(TAG, "launch sIsLibraryLoaded = " + sIsLibraryLoaded);
        if (!sIsLibraryLoaded) {
            return;
        }
        // The flag is set before the native call. If lcsLaunch throws, the flag stays true and
        // gated wrappers will go on calling native code.
        sIsLcsRunning = true;
        lcsLaunch();
    }

    /**
     * Needs both flags. When the session is not running, this only logs a "return" line and skips
     * lcsEnterAppear.
     */
    public static void lcsEnterAppearWrapper() {
        ProcessLogger.INSTANCE.log(TAG, "lcsEnterAppearWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "lcsEnterAppearWrapper return");
        } else {
            lcsEnterAppear();
        }
    }

    /**
     * Mirrors lcsEnterAppearWrapper with the same two checks, but calls lcsEnterDisappear.
     */
    public static void lcsEnterDisappearWrapper() {
        ProcessLogger.INSTANCE.log(TAG, "lcsEnterDisappearWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "lcsEnterDisappearWrapper return");
        } else {
            lcsEnterDisappear();
        }
    }

    /**
     * Passes the consumed signal id through only while the session runs. Otherwise the id is
     * logged and dropped.
     */
    public static void lcsConsumedSignalIdWrapper(long consumedSignalId) {
        ProcessLogger.INSTANCE.log(TAG, "lcsConsumedSignalIdWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", consumedSignalId = " + consumedSignalId + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "lcsConsumedSignalIdWrapper return");
        } else {
            lcsConsumedSignalId(consumedSignalId);
        }
    }

    /**
     * While the session is stopped, the signal time is logged and dropped rather than queued, so
     * it must be sent again after launch.
     */
    public static void lcsSetSignalTimeWrapper(long signalTime) {
        ProcessLogger.INSTANCE.log(TAG, "lcsSetSignalTimeWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", signalTime = " + signalTime + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "lcsSetSignalTimeWrapper return");
        } else {
            lcsSetSignalTime(signalTime);
        }
    }

    /**
     * Both strings are logged and passed through unchanged. The call is skipped unless both flags
     * are true.
     */
    public static void recoverContainSignalWrapper(String containId, String restoreKey) {
        ProcessLogger.INSTANCE.log(TAG, "recoverContainSignalWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", containId = " + containId + ", restoreKey = " + restoreKey + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "recoverContainSignalWrapper return");
        } else {
            recoverContainSignal(containId, restoreKey);
        }
    }

    /**
     * The offset is passed to native code unchanged and only while the session runs. It is logged
     * either way.
     */
    public static void lcsNtpOffsetWrapper(long ntpOffset) {
        ProcessLogger.INSTANCE.log(TAG, "lcsNtpOffsetWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", ntpOffset = " + ntpOffset + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "lcsNtpOffsetWrapper return");
        } else {
            lcsNtpOffset(ntpOffset);
        }
    }

    /**
     * Returns "" when the library is missing or the session is stopped, so an empty string also
     * covers "no session". The native result is logged before it is returned.
     */
    public static String getLocalSignalPointWrapper() {
        ProcessLogger.INSTANCE.log(TAG, "getLocalSignalPointWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return "";
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "getLocalSignalPointWrapper return");
            return "";
        }
        String localSignalPoint = getLocalSignalPoint();
        ProcessLogger.INSTANCE.log(TAG, "getLocalSignalPointWrapper returned: " + localSignalPoint);
        return localSignalPoint;
    }

    /**
     * Forwards both the time and the isSeek flag to lbpSetSignalTime. While the session is
     * stopped, the call is logged and dropped.
     */
    public static void lbpSetSignalTimeWrapper(long signalTime, boolean isSeek) {
        ProcessLogger.INSTANCE.log(TAG, "lbpSetSignalTimeWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", signalTime = " + signalTime + ", isSeek = " + isSeek + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "lbpSetSignalTimeWrapper return");
        } else {
            lbpSetSignalTime(signalTime, isSeek);
        }
    }

    /**
     * Returns -1 for both refusal cases. Otherwise it returns whatever getShouldVideoTime returns,
     * logged first.
     */
    public static long getShouldVideoTimeWrapper(long videoTime) {
        ProcessLogger.INSTANCE.log(TAG, "getShouldVideoTimeWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", videoTime = " + videoTime + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return -1L;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "getShouldVideoTimeWrapper return");
            return -1L;
        }
        long shouldVideoTime = getShouldVideoTime(videoTime);
        ProcessLogger.INSTANCE.log(TAG, "getShouldVideoTimeWrapper returned: " + shouldVideoTime);
        return shouldVideoTime;
    }

    /**
     * Falls back to false, which reads the same as a native answer of false.
     */
    public static boolean lbpIsSeekClosedInteractWrapper(long videoTime) {
        ProcessLogger.INSTANCE.log(TAG, "lbpIsSeekClosedInteractWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", videoTime = " + videoTime + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return false;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "lbpIsSeekClosedInteractWrapper return");
            return false;
        }
        boolean lbpIsSeekClosedInteract = lbpIsSeekClosedInteract(videoTime);
        ProcessLogger.INSTANCE.log(TAG, "lbpIsSeekClosedInteractWrapper returned: " + lbpIsSeekClosedInteract);
        return lbpIsSeekClosedInteract;
    }

    /**
     * Unlike the other long getters, the fallback is the input itself rather than -1. For example,
     * with the session stopped, an input of 12000 returns 12000, so a caller that seeks to the
     * result stays at the requested time.
     */
    public static long getHDStartTimeByTimeWrapper(long inputTime) {
        ProcessLogger.INSTANCE.log(TAG, "getHDStartTimeByTimeWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", inputTime = " + inputTime + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return inputTime;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "getHDStartTimeByTimeWrapper return");
            return inputTime;
        }
        long hDStartTimeByTime = getHDStartTimeByTime(inputTime);
        ProcessLogger.INSTANCE.log(TAG, "getHDStartTimeByTimeWrapper returned: " + hDStartTimeByTime);
        return hDStartTimeByTime;
    }

    /**
     * String fallback is "", the same as the other string getters.
     */
    public static String getHDVideoLinkTimeWrapper() {
        ProcessLogger.INSTANCE.log(TAG, "getHDVideoLinkTimeWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return "";
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "getHDVideoLinkTimeWrapper return");
            return "";
        }
        String hDVideoLinkTime = getHDVideoLinkTime();
        ProcessLogger.INSTANCE.log(TAG, "getHDVideoLinkTimeWrapper returned: " + hDVideoLinkTime);
        return hDVideoLinkTime;
    }

    /**
     * Returns -1 when either flag is false. Both ids are logged, and the option id is passed on as
     * given.
     */
    public static long getHDReSeekTimeWrapper(long interactId, String optionId) {
        ProcessLogger.INSTANCE.log(TAG, "getHDReSeekTimeWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", interactId = " + interactId + ", optionId = " + optionId + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return -1L;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "getHDReSeekTimeWrapper return");
            return -1L;
        }
        long hDReSeekTime = getHDReSeekTime(interactId, optionId);
        ProcessLogger.INSTANCE.log(TAG, "getHDReSeekTimeWrapper returned: " + hDReSeekTime);
        return hDReSeekTime;
    }

    /**
     * Takes no input. Returns -1 when blocked, otherwise the logged native value.
     */
    public static long getHDMaxCacheTimeWrapper() {
        ProcessLogger.INSTANCE.log(TAG, "getHDMaxCacheTimeWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return -1L;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "getHDMaxCacheTimeWrapper return");
            return -1L;
        }
        long hDMaxCacheTime = getHDMaxCacheTime();
        ProcessLogger.INSTANCE.log(TAG, "getHDMaxCacheTimeWrapper returned: " + hDMaxCacheTime);
        return hDMaxCacheTime;
    }

    /**
     * This getter also wraps its native call in try/catch, so an Exception gives -1, the same
     * value as a refused call.
     */
    public static long getHDNextStartTimeWrapper(long currentMs) {
        ProcessLogger.INSTANCE.log(TAG, "getHDNextStartTimeWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", currentMs = " + currentMs + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return -1L;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "getHDNextStartTimeWrapper return");
            return -1L;
        }
        // The catch takes Exception only, so an Error from native code still propagates.
        try {
            long hDNextStartTime = getHDNextStartTime(currentMs);
            ProcessLogger.INSTANCE.log(TAG, "getHDNextStartTimeWrapper returned: " + hDNextStartTime);
            return hDNextStartTime;
        } catch (Exception e) {
            Log.d(TAG, "getHDNextStartTimeWrapper: " + e);
            return -1L;
        }
    }

    /**
     * Needs both flags. It has no return value, so callers cannot tell a skipped call from a
     * completed one.
     */
    public static void aiRecoverInteractWrapper() {
        ProcessLogger.INSTANCE.log(TAG, "aiRecoverInteractWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "aiRecoverInteractWrapper return");
        } else {
            aiRecoverInteract();
        }
    }

    /**
     * Same two-flag guard. aiNext is called at most once per invocation and only while running.
     */
    public static void aiNextWrapper() {
        ProcessLogger.INSTANCE.log(TAG, "aiNextWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "aiNextWrapper return");
        } else {
            aiNext();
        }
    }

    /**
     * Returns "" unless both flags are true, and the native string is logged before it is
     * returned.
     */
    public static String getAiInteractPointWrapper() {
        ProcessLogger.INSTANCE.log(TAG, "getAiInteractPointWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return "";
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "getAiInteractPointWrapper return");
            return "";
        }
        String aiInteractPoint = getAiInteractPoint();
        ProcessLogger.INSTANCE.log(TAG, "getAiInteractPointWrapper returned: " + aiInteractPoint);
        return aiInteractPoint;
    }

    /**
     * Same "" fallback and logging as getAiInteractPointWrapper.
     */
    public static String getAiCatalogueArrayWrapper() {
        ProcessLogger.INSTANCE.log(TAG, "getAiCatalogueArrayWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return "";
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "getAiCatalogueArrayWrapper return");
            return "";
        }
        String aiCatalogueArray = getAiCatalogueArray();
        ProcessLogger.INSTANCE.log(TAG, "getAiCatalogueArrayWrapper returned: " + aiCatalogueArray);
        return aiCatalogueArray;
    }

    /**
     * Returns false when blocked, so "not in an interaction" and "no session" look alike to the
     * caller.
     */
    public static boolean currentIsInteractionWrapper() {
        ProcessLogger.INSTANCE.log(TAG, "currentIsInteractionWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return false;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "currentIsInteractionWrapper return");
            return false;
        }
        boolean currentIsInteraction = currentIsInteraction();
        ProcessLogger.INSTANCE.log(TAG, "currentIsInteractionWrapper returned: " + currentIsInteraction);
        return currentIsInteraction;
    }

    /**
     * The id is forwarded unchanged while running. Otherwise the unlock request is logged and
     * dropped.
     */
    public static void unlockInteractByIdWrapper(long interactId) {
        ProcessLogger.INSTANCE.log(TAG, "unlockInteractByIdWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", interactId = " + interactId + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "unlockInteractByIdWrapper return");
        } else {
            unlockInteractById(interactId);
        }
    }

    /**
     * Same "" fallback pattern as the other string getters.
     */
    public static String getAiInteractTimeWrapper() {
        ProcessLogger.INSTANCE.log(TAG, "getAiInteractTimeWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return "";
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "getAiInteractTimeWrapper return");
            return "";
        }
        String aiInteractTime = getAiInteractTime();
        ProcessLogger.INSTANCE.log(TAG, "getAiInteractTimeWrapper returned: " + aiInteractTime);
        return aiInteractTime;
    }

    /**
     * All three arguments are logged and forwarded unchanged. Nothing is returned in any case.
     */
    public static void getAiSignalByTimeWrapper(long time, boolean isSeek, long interactId) {
        ProcessLogger.INSTANCE.log(TAG, "getAiSignalByTimeWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", time = " + time + ", isSeek = " + isSeek + ", interactId = " + interactId + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "getAiSignalByTimeWrapper return");
        } else {
            getAiSignalByTime(time, isSeek, interactId);
        }
    }

    /**
     * Uses early returns, then wraps the native call so an Exception from
     * hdAiUpdateCurrentPosition is logged instead of thrown.
     */
    public static void hdAiUpdateCurrentPositionWrapper(long currentMs, boolean isSeek) {
        ProcessLogger.INSTANCE.log(TAG, "hdAiUpdateCurrentPositionWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", currentMs = " + currentMs + ", isSeek = " + isSeek + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "hdAiUpdateCurrentPositionWrapper return");
            return;
        }
        try {
            hdAiUpdateCurrentPosition(currentMs, isSeek);
        } catch (Exception e) {
            Log.d(TAG, "hdAiUpdateCurrentPositionWrapper: " + e);
        }
    }

    /**
     * Needs both flags. After lcsStop this does nothing, so interaction state is not cleared
     * through this path once the session has stopped.
     */
    public static void clearAiInteractWrapper() {
        ProcessLogger.INSTANCE.log(TAG, "clearAiInteractWrapper sIsLibraryLoaded = " + sIsLibraryLoaded + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "clearAiInteractWrapper return");
        } else {
            clearAiInteract();
        }
    }

    /**
     * Needs both flags. The native boolean result is discarded and an Exception is logged.
     */
    public static void closeAllSimpleLcs() {
        ProcessLogger.INSTANCE.log(TAG, "closeAllSimpleLcs sIsLibraryLoaded = " + sIsLibraryLoaded + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "closeAllSimpleLcs return");
            return;
        }
        try {
            closeAllSimpleLcsNative();
        } catch (Exception e) {
            Log.d(TAG, "closeAllSimpleLcs: " + e);
        }
    }

    /**
     * Async variant with the same guards and catch. It returns as soon as the native call returns.
     */
    public static void closeAllSimpleLcsAsync() {
        ProcessLogger.INSTANCE.log(TAG, "closeAllSimpleLcsAsync sIsLibraryLoaded = " + sIsLibraryLoaded + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "closeAllSimpleLcsAsync return");
            return;
        }
        try {
            closeAllSimpleLcsAsyncNative();
        } catch (Exception e) {
            Log.d(TAG, "closeAllSimpleLcsAsync: " + e);
        }
    }

    /**
     * The connection id is logged and passed through. The native success flag is discarded.
     */
    public static void closeSimpleLcs(String connectionId) {
        ProcessLogger.INSTANCE.log(TAG, "closeSimpleLcs sIsLibraryLoaded = " + sIsLibraryLoaded + ", connectionId = " + connectionId + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "closeSimpleLcs return");
            return;
        }
        try {
            closeSimpleLcsNative(connectionId);
        } catch (Exception e) {
            Log.d(TAG, "closeSimpleLcs: " + e);
        }
    }

    /**
     * Same guards as closeSimpleLcs, but calls the async native close.
     */
    public static void closeSimpleLcsAsync(String connectionId) {
        ProcessLogger.INSTANCE.log(TAG, "closeSimpleLcsAsync sIsLibraryLoaded = " + sIsLibraryLoaded + ", connectionId = " + connectionId + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "closeSimpleLcsAsync return");
            return;
        }
        try {
            closeSimpleLcsAsyncNative(connectionId);
        } catch (Exception e) {
            Log.d(TAG, "closeSimpleLcsAsync: " + e);
        }
    }

    /**
     * Only the connection id is logged, never the payload. Returns false when either flag blocks
     * the call or when the native call throws, otherwise the native result.
     */
    public static boolean sendSimpleLcsBinary(String connectionId, byte[] data) {
        ProcessLogger.INSTANCE.log(TAG, "sendSimpleLcsBinary sIsLibraryLoaded = " + sIsLibraryLoaded + ", connectionId = " + connectionId + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return false;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "sendSimpleLcsBinary return");
            return false;
        }
        try {
            return sendSimpleLcsBinaryNative(connectionId, data);
        } catch (Exception e) {
            Log.d(TAG, "sendSimpleLcsBinary: " + e);
            return false;
        }
    }

    /**
     * The text itself is not logged. The false fallbacks match sendSimpleLcsBinary.
     */
    public static boolean sendSimpleLcsText(String connectionId, String text) {
        ProcessLogger.INSTANCE.log(TAG, "sendSimpleLcsText sIsLibraryLoaded = " + sIsLibraryLoaded + ", connectionId = " + connectionId + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return false;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "sendSimpleLcsText return");
            return false;
        }
        try {
            return sendSimpleLcsTextNative(connectionId, text);
        } catch (Exception e) {
            Log.d(TAG, "sendSimpleLcsText: " + e);
            return false;
        }
    }

    /**
     * Returns "0" in four cases: library not loaded, session not running, null listener, or an
     * Exception from native code. Otherwise it returns the native string unchanged. The config
     * JSON is logged in full.
     */
    public static String startSimpleLcs(String configJson, SimpleLcsListener simpleLcsListener) {
        ProcessLogger.INSTANCE.log(TAG, "startSimpleLcs sIsLibraryLoaded = " + sIsLibraryLoaded + ", configJson = " + configJson + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return "0";
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "startSimpleLcs return");
            return "0";
        } else if (simpleLcsListener == null) {
            ProcessLogger.INSTANCE.log(TAG, "startSimpleLcs listener is null");
            return "0";
        } else {
            try {
                return startSimpleLcsNative(configJson, simpleLcsListener);
            } catch (Exception e) {
                Log.d(TAG, "startSimpleLcs: " + e);
                return "0";
            }
        }
    }

    /**
     * The native result is logged before it is returned. A refusal or an Exception gives false.
     */
    public static boolean startSimpleLcsBinaryDump() {
        ProcessLogger.INSTANCE.log(TAG, "startSimpleLcsBinaryDump sIsLibraryLoaded = " + sIsLibraryLoaded + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return false;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "startSimpleLcsBinaryDump return");
            return false;
        }
        try {
            boolean startSimpleLcsBinaryDumpNative = startSimpleLcsBinaryDumpNative();
            ProcessLogger.INSTANCE.log(TAG, "startSimpleLcsBinaryDump result = " + startSimpleLcsBinaryDumpNative);
            return startSimpleLcsBinaryDumpNative;
        } catch (Exception e) {
            Log.d(TAG, "startSimpleLcsBinaryDump: " + e);
            return false;
        }
    }

    /**
     * Guarded and caught like the start call, but it has no result to report.
     */
    public static void stopSimpleLcsBinaryDump() {
        ProcessLogger.INSTANCE.log(TAG, "stopSimpleLcsBinaryDump sIsLibraryLoaded = " + sIsLibraryLoaded + ", isRunning = " + sIsLcsRunning);
        if (!sIsLibraryLoaded) {
            return;
        }
        if (!sIsLcsRunning) {
            ProcessLogger.INSTANCE.log(TAG, "stopSimpleLcsBinaryDump return");
            return;
        }
        try {
            stopSimpleLcsBinaryDumpNative();
        } catch (Exception e) {
            Log.d(TAG, "stopSimpleLcsBinaryDump: " + e);
        }
    }

    /**
     * Checks only the load flag, not the running flag, and has no try/catch, so an exception from
     * testRust2Biz reaches the caller.
     */
    public static void testRust2Biz1() {
        ProcessLogger.INSTANCE.log(TAG, "testRust2Biz1 sIsLibraryLoaded = " + sIsLibraryLoaded);
        if (!sIsLibraryLoaded) {
            return;
        }
        testRust2Biz();
    }
}
