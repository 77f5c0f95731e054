/*
 * Keeps the main-thread blocks that BlockManager reports and logs them on dump. onBlock runs on
 * the watchdog thread: it stores the stack and elapsed time in a bounded queue. onBlockFinished
 * runs on the main thread and writes the full duration into that same record through pending. The
 * queue is shared by both threads, so every method that touches it is synchronized. dump logs the
 * records oldest first.
 */
package com.syronix.plugin.runtimestatistical.impl;

import android.util.Log;

import com.syronix.plugin.runtimestatistical.IBlockHandler;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Block handler that keeps the main-thread stack traces of the most recent blocks (at most
 * {@code maxRecords}) and writes them to the log on {@link #dump()}.
 */
public class StacktraceBlockHandler implements IBlockHandler {

    private static final String TAG = "BlockManager";
    private static final long DEFAULT_THRESHOLD_MS = 300;

    private final int maxRecords;
    private final long thresholdMillis;
    private final Deque<Record> records = new ArrayDeque<>();
    private Record pending;

    public StacktraceBlockHandler(int maxRecords) {
        this(maxRecords, DEFAULT_THRESHOLD_MS);
    }

    public StacktraceBlockHandler(int maxRecords, long thresholdMillis) {
        // A maxRecords of zero or less becomes 1, so the latest block is always kept.
        this.maxRecords = Math.max(1, maxRecords);
        this.thresholdMillis = thresholdMillis;
    }

    @Override
    public long getBlockThresholdMillis() {
        return thresholdMillis;
    }

    @Override
    public synchronized void onBlock(long costMillis, StackTraceElement[] stackTrace) {
        Record record = new Record(System.currentTimeMillis(), costMillis, stackTrace);
        // Remembered so that onBlockFinished can later set this record's full duration.
        pending = record;
        // The oldest record is dropped first: with maxRecords 3, a fourth block evicts the first
        // one recorded.
        if (records.size() >= maxRecords) {
            records.pollFirst();
        }
        records.addLast(record);
    }

    @Override
    public synchronized void onBlockFinished(long costMillis) {
        if (pending != null) {
            pending.totalMillis = costMillis;
            pending = null;
        }
    }

    @Override
    public synchronized void dump() {
        Log.i(TAG, "main thread blocks: " + records.size());
        for (Record record : records) {
            StringBuilder sb = new StringBuilder();
            // totalMillis stays 0 until the block finishes, so a block still running shows the
            // watchdog's elapsed cost instead.
            sb.append("block at ").append(record.time)
                    .append(" cost=").append(record.totalMillis > 0 ? record.totalMillis : record.costMillis).append("ms\n");
            if (record.stackTrace != null) {
                for (StackTraceElement element : record.stackTrace) {
                    sb.append("\tat ").append(element).append('\n');
                }
            }
            Log.i(TAG, sb.toString());
        }
    }

    @Override
    public synchronized void clear() {
        records.clear();
        // Clearing pending stops a later onBlockFinished from updating a record that is no longer
        // listed.
        pending = null;
    }

    private static final class Record {
        final long time;
        final long costMillis;
        final StackTraceElement[] stackTrace;
        long totalMillis;

        Record(long time, long costMillis, StackTraceElement[] stackTrace) {
            this.time = time;
            this.costMillis = costMillis;
            this.stackTrace = stackTrace;
        }
    }
}
