package com.baidu.homework.common.net.core.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson used to store and restore objects as JSON. Created once and shared (Gson is
 * thread-safe); special floating point values are allowed so NaN fields do not break storage.
 */
public final class GsonBuilderFactory {
    private static final Gson GSON = new GsonBuilder().serializeSpecialFloatingPointValues().create();

    private GsonBuilderFactory() {
    }

    public static Gson createBuilder() {
        return GSON;
    }
}
