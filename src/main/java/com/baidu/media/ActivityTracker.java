package com.baidu.media;

import android.os.SystemClock;

import java.util.HashMap;

/**
 * Measures how long a page stays open: register(key) when the page is created, unregister(key)
 * when it is destroyed returns the time in between, in milliseconds (0 for a key never
 * registered).
 */
public final class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final HashMap<String, Long> startTimes = new HashMap<>();

    private ActivityTracker() {
    }

    public static ActivityTracker instance() {
        return INSTANCE;
    }

    public synchronized void register(String key) {
        startTimes.put(key, SystemClock.elapsedRealtime());
    }

    public synchronized long unregister(String key) {
        Long start = startTimes.remove(key);
        if (start == null) {
            return 0L;
        }
        return SystemClock.elapsedRealtime() - start;
    }
}
