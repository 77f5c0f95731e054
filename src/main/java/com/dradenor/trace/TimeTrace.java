package com.dradenor.trace;

import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Measures a sequence of steps: start() sets the origin, each step() reports the time since the
 * previous step and since start, and end() reports the total. Times are counted in the unit the
 * factory chose; the output goes to the trace's sink (logcat or SLog).
 */
public class TimeTrace {
    /** Where a trace writes its lines. */
    interface Sink {
        void write(String tag, String line);
    }

    private final String mTag;
    private final TimeUnit mUnit;
    private final String mUnitLabel;
    private final Sink mSink;
    private long mStartNanos;
    private long mLastNanos;

    TimeTrace(String tag, TimeUnit unit, Sink sink) {
        this.mTag = tag;
        this.mUnit = unit;
        this.mUnitLabel = unit == TimeUnit.NANOSECONDS ? "ns" : unit == TimeUnit.MICROSECONDS ? "us" : "ms";
        this.mSink = sink;
        start();
    }

    public synchronized void start() {
        mStartNanos = System.nanoTime();
        mLastNanos = mStartNanos;
    }

    public synchronized void step(String name, Object... args) {
        long now = System.nanoTime();
        String label = format(name, args);
        mSink.write(mTag, label + " cost: " + mUnit.convert(now - mLastNanos, TimeUnit.NANOSECONDS) + mUnitLabel
                + ", since start: " + mUnit.convert(now - mStartNanos, TimeUnit.NANOSECONDS) + mUnitLabel);
        mLastNanos = now;
    }

    public synchronized void end() {
        long now = System.nanoTime();
        mSink.write(mTag, "end, total: " + mUnit.convert(now - mStartNanos, TimeUnit.NANOSECONDS) + mUnitLabel);
        mLastNanos = now;
    }

    private static String format(String name, Object... args) {
        if (name == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return name;
        }
        try {
            return String.format(Locale.US, name, args);
        } catch (IllegalFormatException e) {
            return name;
        }
    }
}
