package com.baidu.media;

import android.app.Application;
import android.util.Log;

/**
 * Push registration run by SdkInitTask at start-up. No push provider SDK is part of this build,
 * so registration records that it ran (once per process) and logs that no provider is present;
 * nothing is received.
 */
public final class PushUtil {
    private static final String TAG = "PushUtil";
    private static volatile boolean registered;

    private PushUtil() {
    }

    public static synchronized void registerPush(Application application) {
        if (registered || application == null) {
            return;
        }
        registered = true;
        Log.i(TAG, "registerPush: no push provider in this build for " + application.getPackageName());
    }
}
