package com.dradenor.net.perf;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Measurements of one HTTP call: named phase timings (start/end pairs in elapsed milliseconds,
 * turned into durations) and free string values such as "url", "method", "code" or "error".
 * toString() lists everything, for logging.
 */
public class HttpPerfMeter {
    private final Map<String, String> mPerfMap = new LinkedHashMap<>();
    private final Map<String, Long> mStartTimes = new LinkedHashMap<>();

    /** Sets a value; a null value removes the key. */
    public synchronized void putPerfMap(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            mPerfMap.remove(key);
        } else {
            mPerfMap.put(key, value);
        }
    }

    /** The value stored under key, or "" when there is none. */
    public synchronized String getPerfData(String key) {
        String value = mPerfMap.get(key);
        return value == null ? "" : value;
    }

    /** Marks the start of a phase. */
    public synchronized void start(String phase) {
        mStartTimes.put(phase, SystemClock.elapsedRealtime());
    }

    /** Ends a phase started with {@link #start}; its duration in ms is stored under the phase name. */
    public synchronized void end(String phase) {
        Long begin = mStartTimes.remove(phase);
        if (begin != null) {
            mPerfMap.put(phase, String.valueOf(SystemClock.elapsedRealtime() - begin));
        }
    }

    @Override
    public synchronized String toString() {
        return "HttpPerfMeter" + mPerfMap;
    }
}
