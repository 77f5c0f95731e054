package com.baidu.media;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures how long something lasted, by key: start(key) notes the time, end(key) gives the
 * milliseconds since then and forgets the key. The video pages time their stay with their own
 * toString() as key.
 */
public final class DurationTracker {
    private static final DurationTracker INSTANCE = new DurationTracker();

    private final Map<String, Long> startTimes = new HashMap<String, Long>();

    private DurationTracker() {
    }

    public static DurationTracker getInstance() {
        return INSTANCE;
    }

    /** Starts (or restarts) timing key. */
    public synchronized void start(String key) {
        startTimes.put(key, SystemClock.elapsedRealtime());
    }

    /** Milliseconds since start(key), or 0 when key was not started. */
    public synchronized long end(String key) {
        Long start = startTimes.remove(key);
        return start == null ? 0 : SystemClock.elapsedRealtime() - start;
    }
}
