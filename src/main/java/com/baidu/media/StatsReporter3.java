/*
 * Reporting contract for errors, failures, timings and context, with flush, level and range
 * controls; reset, setMode and setSampleRate are deprecated.
 */
package com.baidu.media;

import android.content.Context;

public interface StatsReporter3 {
    @Deprecated
    void reset();

    void flush();

    @Deprecated
    void setMode(int reportMode);

    void setLevel(int reportLevel);

    @Deprecated
    void setSampleRate(float rate);

    void setRange(int minRate, int maxRate);

    void reportError(int type, int subType, String msg);

    void reportFailure(int type, int subType, String msg);

    void reportTiming(Context context, String timingTag, long start, long end, long duration);

    void reportContext(Context context, String timingTag);
}
