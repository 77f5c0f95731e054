package com.baidu.rtc.ndk;

import android.text.TextUtils;
import android.util.Log;

import com.quavito.Logging;

public class NdkLoader {
    private static final String TAG = "brtc_NdkLoader";

    // phoenix library file.
    private static final String LIBRARY_FILE = "libphoenix_core.so";
    // phoenix library.
    private static final String LIBRARY_NAME = "phoenix_core";
    // cpp stl file.
    private static final String SHARED_STL_FILE = "libc++_shared.so";
    // cpp stl library.
    private static final String SHARED_STL_NAME = "c++_shared";

    // Whether the native libraries are loaded.
    private static boolean loaded = false;

    public static synchronized boolean isLoaded() {
        return loaded;
    }


    /**
     * Load so files
     * @param soPath The so path
     * @return true if all set, false otherwise
     */
    public static synchronized boolean load(String soPath) {
        // Once either loader succeeds, both return true at once; nothing here resets loaded to
        // false after a success.
        if (loaded) {
            return true;
        }
        // A null or empty path fails without changing loaded.
        if (TextUtils.isEmpty(soPath)) {
            return false;
        }

        String stlPath = soPath + "/" + SHARED_STL_FILE;
        String corePath = soPath + "/" + LIBRARY_FILE;
        Log.i(TAG, "load so:" + LIBRARY_FILE + "," + soPath);
        try {
            // The C++ runtime is loaded before the core library, so the core library's dependency
            // on it is already in place.
            System.load(stlPath);
            System.load(corePath);
        } catch (Throwable t) {
            // Both paths are logged with the same Throwable. The flag stays false, so a later call
            // may retry.
            Logging.e(TAG, "Failed to load native library:" + stlPath, t);
            Logging.e(TAG, "Failed to load native library:" + corePath, t);
            loaded = false;
            return false;
        }
        loaded = true;
        return true;
    }

    /**
     * Load so files from lib. If so files cannot use in lib, please use load(soPath);
     * @return true if all set, false otherwise
     */
    public static synchronized boolean loadLibrary() {
        try {
            if (loaded) {
                return true;
            }
            // Only phoenix_core is loaded by name here; libc++_shared is not loaded explicitly on
            // this path.
            System.loadLibrary(LIBRARY_NAME);
        } catch (Throwable t) {
            loaded = false;
            return false;
        }
        loaded = true;
        return true;
    }
}
