package com.baidu.media;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Records user behaviours (id, value, extra text, time) for UBA. Keeps at most the configured
 * maxCacheCount records (the oldest are dropped) and starts an upload once the configured
 * uploadCountThreshold is reached. Nothing is recorded before UbaInitializer has a config.
 */
public final class BehaviorRecorder {
    /** One recorded behaviour. */
    public static final class Record {
        public final String behaviorID;
        public final int behaviorValue;
        public final String extra;
        public final long time;

        Record(String behaviorID, int behaviorValue, String extra, long time) {
            this.behaviorID = behaviorID;
            this.behaviorValue = behaviorValue;
            this.extra = extra;
            this.time = time;
        }
    }

    private static final BehaviorRecorder INSTANCE = new BehaviorRecorder();

    private final LinkedList<Record> records = new LinkedList<>();

    private BehaviorRecorder() {
    }

    public static BehaviorRecorder getInstance() {
        return INSTANCE;
    }

    public void recordBehavior(String behaviorID, int behaviorValue, String extra) {
        UbaInitConfig config = UbaInitializer.getConfig();
        if (config == null || behaviorID == null) {
            return;
        }
        boolean reachThreshold;
        synchronized (records) {
            records.add(new Record(behaviorID, behaviorValue, extra == null ? "" : extra, System.currentTimeMillis()));
            trimLocked(config.getMaxCacheCount());
            int threshold = config.getUploadCountThreshold();
            reachThreshold = threshold > 0 && records.size() >= threshold;
        }
        if (reachThreshold) {
            BehaviorUploader.getInstance().uploadAsync();
        }
    }

    /** Takes all pending records out of the cache, oldest first. */
    List<Record> drain() {
        synchronized (records) {
            List<Record> out = new ArrayList<>(records);
            records.clear();
            return out;
        }
    }

    /** Puts back records whose upload failed, ahead of the newer ones, within the cache limit. */
    void restore(List<Record> failed) {
        if (failed == null || failed.isEmpty()) {
            return;
        }
        UbaInitConfig config = UbaInitializer.getConfig();
        synchronized (records) {
            records.addAll(0, failed);
            trimLocked(config == null ? 0 : config.getMaxCacheCount());
        }
    }

    private void trimLocked(int maxCacheCount) {
        if (maxCacheCount <= 0) {
            return;
        }
        while (records.size() > maxCacheCount) {
            records.removeFirst();
        }
    }
}
