// Stand-in for Tencent Bugly Pro (com.tencent.bugly.library), which no registry serves: it keeps the settings and user data, but uploads no report.
package com.tencent.bugly.library;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the reporter. The stand-in keeps the settings, the user id and the user data; a caught
 * exception handed to it is written to the log (when the log level allows), since there is no report upload.
 */
public class Bugly {
    private static final String TAG = "Bugly";

    private static volatile BuglyBuilder builder;
    private static volatile String userId;
    private static final Map<String, String> userData = new HashMap<>();

    public static void init(Context context, BuglyBuilder buglyBuilder) {
        builder = buglyBuilder;
        if (buglyBuilder != null) {
            userId = buglyBuilder.userId;
        }
    }

    public static void updateUserId(Context context, String id) {
        userId = id;
    }

    public static void putUserData(Context context, String key, String value) {
        synchronized (userData) {
            userData.put(key, value);
        }
    }

    public static void handleCatchException(Thread thread, Throwable throwable, String message, byte[] extraData) {
        BuglyBuilder current = builder;
        if (current != null && current.logLevel >= BuglyLogLevel.LEVEL_ERROR) {
            Log.e(TAG, "caught exception on " + (thread == null ? "?" : thread.getName()) + ": " + message, throwable);
        }
    }
}
