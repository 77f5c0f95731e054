/*
 * Holds process-wide static settings and the native entry points for logging and media-info
 * queries. The native methods work only once their library is loaded; otherwise the JVM throws
 * UnsatisfiedLinkError.
 */
package com.dradenor.zms.utils;

import com.dradenor.zms.callback.IMediaInfoCallback;

public class ZmsUtils {

    public static volatile boolean isJvmInitialized = false;

    public static final Object        jvmInitLock = new Object();
    public static boolean playback_use_new_branch_player = true;
    public static boolean audio_source_switch = false;
    public static String stream_name = "";

    public static boolean use_player_branch = true;

    //文件系统可用容量
    public static long availableBlockSize = 0;
    public static String screeResolution = "";
    public static boolean has_loaded_so = false;

    public static native void printLog(String msg);

    public static native void getMediaInfo(String path, String name, IMediaInfoCallback callback);

    public static native void getMediaInfo(String path, String name, int width, int height,
                                           int position, int track, IMediaInfoCallback callback);

    /**
     * The player-branch choice can change only while has_loaded_so is false. Once it is true, the
     * request is logged and ignored, leaving playback_use_new_branch_player as it was.
     */
    public static void setSwitch(boolean enable) {
        if (has_loaded_so) {
            printLog("setSwitch fail :has_loaded_so");
            return;
        }
        printLog("setSwitch:" + (enable ? "1" : "0"));
        playback_use_new_branch_player = enable;
    }
}
