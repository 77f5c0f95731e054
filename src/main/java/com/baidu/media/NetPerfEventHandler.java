/*
 * Contract for handling successful network performance events: decorating them, deciding whether
 * to report them, querying them in batches, and initialization.
 */
package com.baidu.media;

import androidx.core.util.Consumer;

import java.util.List;

import zyb.okhttp3.cronet.succ.NetSucPerfEvent;

/**
 * defines interface for net perf event handler
 */
public interface NetPerfEventHandler {

    NetSucPerfEvent decorateEvent(NetSucPerfEvent event);

    boolean shouldReport(NetSucPerfEvent event);

    /**
     * Results arrive through the onResult consumer instead of a return value.
     */
    void queryEventsAfter(long pktTime, int batchSize, Consumer<List<NetSucPerfEvent>> onResult);

    void init();
}
