/*
 * Routes every call into the native arc_core library through two static flags: whether the library
 * loaded, and what the last registration returned. Only register_with_configs loads the library,
 * so it must run first; until it has, each other method returns -27 or does nothing. Most calls
 * also need a zero registration result, while log_upload_impl and log_local_to_cloud need only the
 * loaded library. All public methods are static synchronized, so native calls are serialized on
 * the class lock.
 */
package com.welralix.arc_core.arc_log;

import android.util.Log;

import com.welralix.arc_core.arc_log.core_interface.IArcUpload;

public class ArcCoreGate {
    private static boolean sIsLoaded = false;
    /**
     * Starts at 0, so before any registration only sIsLoaded blocks calls.
     */
    private static int sRegisterResult = 0;

    public static synchronized int write_log(String appInfo, int level, String file, String function, String line, String message, int row, long logTime) {
        // An unloaded library or a nonzero result from the last registration blocks writes with -27.
        if (!sIsLoaded || sRegisterResult != 0) {
            return -27;
        }
        return arc_core_write_log(appInfo, level, file, function, line, message, row, logTime);
    }

    public static synchronized void log_upload_impl(IArcUpload upload) {
        if (!sIsLoaded) {
            return;
        }

        arc_core_log_upload_impl(upload);
    }

    public static synchronized void log_set_header(ArcLogHeaderInfo info) {
        if (!sIsLoaded) {
            return;
        }

        if (sRegisterResult != 0) {
            return;
        }

        arc_core_log_set_file_header(info);
    }

    public static synchronized int register_with_configs(ArcLogConfig[] logConfigArray) {
        // A failed load leaves sIsLoaded false, so each later registration tries loading again.
        load_library();
        if (!sIsLoaded) {
            // Storing -5 keeps the result-gated methods blocked after a failed load.
            sRegisterResult = -5;
            return sRegisterResult;
        }

        // Any nonzero native result is kept and blocks write_log, log_set_header, rescan and the
        // id updates until a later registration returns 0.
        sRegisterResult = arc_core_register_with_configs(logConfigArray);
        return sRegisterResult;
    }

    public static synchronized void rescan() {
        if (!sIsLoaded) {
            return;
        }

        if (sRegisterResult != 0) {
            return;
        }

        arc_core_rescan();
    }

    public static synchronized void log_update_room_id(long roomID) {
        if (!sIsLoaded) {
            return;
        }

        if (sRegisterResult != 0) {
            return;
        }

        arc_core_log_update_room_id(roomID);
    }

    public static synchronized void log_update_user_id(long userID) {
        if (!sIsLoaded) {
            return;
        }

        if (sRegisterResult != 0) {
            return;
        }

        arc_core_log_update_user_id(userID);
    }

    public static synchronized void log_local_to_cloud(String filePath) {
        if (!sIsLoaded) {
            return;
        }
        arc_core_log_local_to_cloud(filePath);
    }


    private static void load_library() {
        // This is the same class lock the synchronized callers already hold, so entering it again
        // is allowed and the check-then-set stays atomic.
        synchronized (ArcCoreGate.class) {
            if (sIsLoaded) {
                return;
            }

            try {
                // c++_shared is loaded before arc_core; if either throws, the method returns
                // before sIsLoaded is set.
                System.loadLibrary("c++_shared");
                Log.d("arc_core", "so load: c++_shared load success!");
                System.loadLibrary("arc_core");
                Log.d("arc_core", "so load: arc_core load success!");
            } catch (Throwable t) {
                Log.d("arc_core", "so load: load failed " + t.getMessage());
                return;
            }

            sIsLoaded = true;
            Log.d("arc_core", "load_library: arc_core Loaded Success");
        }
    }

    private static native int arc_core_write_log(String appInfo, int level, String file, String function, String line, String message, int row, long logTime);
    private static native void arc_core_log_upload_impl(IArcUpload upload);
    private static native void arc_core_log_set_file_header(ArcLogHeaderInfo info);
    private static native int arc_core_register_with_configs(ArcLogConfig[] logConfigArray);
    private static native void arc_core_rescan();
    private static native void arc_core_log_update_room_id(long roomID);
    private static native void arc_core_log_update_user_id(long userID);
    private static native void arc_core_log_local_to_cloud(String filePath);
}
