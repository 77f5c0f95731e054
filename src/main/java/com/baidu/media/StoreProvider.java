package com.baidu.media;

import androidx.core.util.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import zyb.okhttp3.cronet.succ.NetSucPerfEvent;

/**
 * Gives NetSucStats its store of request-success counts: one running record per host, summed as
 * requests finish and cleared once reported.
 */
public class StoreProvider {
    private static volatile NetPerfEventHandler store;

    private StoreProvider() {
    }

    public static NetPerfEventHandler provide() {
        if (store == null) {
            synchronized (StoreProvider.class) {
                if (store == null) {
                    NetPerfEventHandler handler = new MemoryStore();
                    handler.init();
                    store = handler;
                }
            }
        }
        return store;
    }

    /** Per-host sums kept in memory; insertTime is when the host's current record began. */
    static final class MemoryStore implements NetPerfEventHandler {
        private final Map<String, NetSucPerfEvent> records = new LinkedHashMap<>();

        @Override
        public void init() {
            synchronized (records) {
                records.clear();
            }
        }

        /** Adds event to its host's record and returns the summed record. */
        @Override
        public NetSucPerfEvent decorateEvent(NetSucPerfEvent event) {
            if (event == null || event.getHost() == null) {
                return null;
            }
            synchronized (records) {
                NetSucPerfEvent old = records.get(event.getHost());
                NetSucPerfEvent sum = old == null ? event : new NetSucPerfEvent(event.getHost(),
                        old.getTotal() + event.getTotal(), old.getSuc() + event.getSuc(),
                        old.getRecordVersion(), old.getInsertTime());
                records.put(event.getHost(), sum);
                return sum;
            }
        }

        /** Called once the host's record was reported: starts a new record for it. */
        @Override
        public boolean shouldReport(NetSucPerfEvent event) {
            if (event == null || event.getHost() == null) {
                return false;
            }
            synchronized (records) {
                return records.remove(event.getHost()) != null;
            }
        }

        /**
         * Hands over (and clears) the records that reached batchSize requests or are older than
         * pktTime seconds.
         */
        @Override
        public void queryEventsAfter(long pktTime, int batchSize, Consumer<List<NetSucPerfEvent>> onResult) {
            long oldest = System.currentTimeMillis() - pktTime * 1000L;
            List<NetSucPerfEvent> due = new ArrayList<>();
            synchronized (records) {
                Iterator<NetSucPerfEvent> it = records.values().iterator();
                while (it.hasNext()) {
                    NetSucPerfEvent record = it.next();
                    if (record.getTotal() >= batchSize || record.getInsertTime() < oldest) {
                        due.add(record);
                        it.remove();
                    }
                }
            }
            if (onResult != null) {
                onResult.accept(due);
            }
        }
    }
}
