package com.baidu.media;

import com.google.gson.Gson;

/**
 * Holds the one shared {@link Gson} instance of the app. Callers reach it through several names
 * (Java getters and Kotlin property-style access), all of them answer the same object.
 */
public final class GsonHolder {

    /** The shared instance. */
    public static final Gson GSON = new Gson();

    /** Kotlin-style access: {@code GsonHolder.gson}. */
    public static final Gson gson = GSON;

    /** Kotlin-style access: {@code GsonHolder.instance}. */
    public static final Gson instance = GSON;

    private GsonHolder() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static Gson get() {
        return GSON;
    }

    public static Gson getInstance() {
        return GSON;
    }
}
