package com.syronix.baseutil;

import android.text.TextUtils;

import java.util.List;

/**
 * The base-util module's side of the anti-spam service (AntispamServiceImpl), over its native
 * library (NativeHelper) and its start-up (AntispamInitializer): the random key, the signature of
 * a request's "key=value" parts, whether the module started, and the reset of its clock when the
 * server refused a signature. While the native library is not loaded (as in this build), the key
 * and the signature are null (as NativeKeys.getKey answers) and the module reports that it did not start.
 */
public final class BaseUtilManager {
    private BaseUtilManager() {
    }

    public static String getRandomKey() {
        try {
            return NativeHelper.nativeGetRandom();
        } catch (UnsatisfiedLinkError e) {
            return null;
        }
    }

    /** The signature of the parts, given to the native side as one query string ("a=1&b=2"). */
    public static String getSign(List<String> list) {
        try {
            return NativeHelper.nativeGetSign(list == null ? "" : TextUtils.join("&", list));
        } catch (UnsatisfiedLinkError e) {
            return null;
        }
    }

    public static boolean isInitSuccess() {
        return AntispamInitializer.isInitialized();
    }

    /** Restarts the module's clock at time (elapsed realtime, or the server's time for it). */
    public static void resetTime(long time) {
        AntispamInitializer.setStartTime(time);
    }
}
