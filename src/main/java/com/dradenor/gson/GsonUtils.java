/*
 * Static JSON helpers that all go through the Gson instance from GsonFactory.getInternal(). The
 * two fromJsonSafe overloads differ only in taking a Class or a reflective Type, the latter for
 * generic targets such as lists. Each one logs the caught exception with the target type before
 * returning null.
 */
package com.dradenor.gson;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Type;

/**
 * JSON helpers over the shared lenient Gson of {@link GsonFactory}. The "safe" readers never
 * throw: empty input or malformed JSON gives null.
 */
public final class GsonUtils {
    private static final String TAG = "GsonUtils";

    private GsonUtils() {
    }

    /**
     * Unguarded: any exception thrown by Gson reaches the caller.
     */
    public static String toJson(Object src) {
        return GsonFactory.getInternal().toJson(src);
    }

    public static <T> T fromJsonSafe(String json, Class<T> classOfT) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GsonFactory.getInternal().fromJson(json, classOfT);
        } catch (Exception e) {
            Log.w(TAG, "fromJsonSafe failed for " + classOfT, e);
            return null;
        }
    }

    public static <T> T fromJsonSafe(String json, Type typeOfT) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GsonFactory.getInternal().fromJson(json, typeOfT);
        } catch (Exception e) {
            Log.w(TAG, "fromJsonSafe failed for " + typeOfT, e);
            return null;
        }
    }
}
