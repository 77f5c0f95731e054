package com.syronix.iot.tools;

import android.content.Context;

/**
 * Network state checks; the same answers as {@link NetworkEvent}.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** Whether a network is connected; cheap enough to call on the main thread. */
    public static boolean isAvailableToMainThread(Context context) {
        return NetworkEvent.isAvailableToMainThread(context);
    }
}
