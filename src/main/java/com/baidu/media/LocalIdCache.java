package com.baidu.media;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The local files handed to web pages under a "yklocalhost" id: id to absolute path, for this
 * process.
 */
public final class LocalIdCache {
    private static final ConcurrentHashMap<String, String> PATHS = new ConcurrentHashMap<>();

    private LocalIdCache() {
    }

    public static void put(String localId, String path) {
        if (localId != null && path != null) {
            PATHS.put(localId, path);
        }
    }

    /** The path stored for the id, or null. */
    public static String getPath(String localId) {
        return localId == null ? null : PATHS.get(localId);
    }
}
