package com.baidu.media;

import android.os.SystemClock;

import androidx.collection.SimpleArrayMap;

import com.baidu.homework.livecommon.logreport.logcat.model.LogCatModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the logs of one reporter: new logs wait in memory and are written to the cache file
 * (LogCacheManager) in batches; readLogs hands out the stored batches for an upload and gc removes
 * the batches handed out last, once that upload succeeded. Used only from the thread of
 * LogCatHandlerThread, so it needs no locking.
 */
public class LogCatDispatcher {
    /** Memory logs are written out once this many are waiting, or when flushInterval has passed. */
    private static final int MAX_MEMORY_LOGS = 10;
    /** Stored batches (of up to 10 logs each) handed out per upload. */
    private static final int BATCHES_PER_READ = 3;

    private final LogConfig config;
    private final LogCacheManager cacheManager;
    private final List<LogCatModel> memoryLogs = new ArrayList<>();
    /** Batches handed out by the last readLogs, removed by gc. */
    private SimpleArrayMap<String, List<LogCatModel>> pendingBatches;
    private long lastFlushTime = SystemClock.elapsedRealtime();

    public LogCatDispatcher(LogConfig config) {
        this.config = config;
        this.cacheManager = new LogCacheManager(config);
    }

    public void enqueue(LogCatModel log) {
        memoryLogs.add(log);
        if (memoryLogs.size() >= MAX_MEMORY_LOGS
                || SystemClock.elapsedRealtime() - lastFlushTime >= config.flushInterval) {
            flush();
        }
    }

    /** Writes the memory logs to the cache file. */
    public void flush() {
        lastFlushTime = SystemClock.elapsedRealtime();
        if (memoryLogs.isEmpty()) {
            return;
        }
        // saveLogs consumes the list it is given, so it gets a copy.
        List<LogCatModel> logs = new ArrayList<>(memoryLogs);
        memoryLogs.clear();
        cacheManager.saveLogs(logs);
    }

    /**
     * The logs of the next stored batches, memory logs included (they are flushed first). An empty
     * list when nothing is stored.
     */
    public List<LogCatModel> readLogs() {
        flush();
        pendingBatches = cacheManager.loadLogs(BATCHES_PER_READ);
        List<LogCatModel> logs = new ArrayList<>();
        for (int i = 0, size = pendingBatches.size(); i < size; i++) {
            List<LogCatModel> batch = pendingBatches.valueAt(i);
            if (batch != null) {
                logs.addAll(batch);
            }
        }
        return logs;
    }

    /** Drops the batches handed out by the last readLogs (they were uploaded). */
    public void gc() {
        if (pendingBatches != null) {
            cacheManager.removeEntries(pendingBatches);
            pendingBatches = null;
        }
    }

    /** Drops every log, in memory and on disk. */
    public void clear() {
        memoryLogs.clear();
        pendingBatches = null;
        cacheManager.removeEntries(cacheManager.loadLogs(0));
    }
}
