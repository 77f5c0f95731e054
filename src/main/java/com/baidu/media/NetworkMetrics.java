/*
 * Base set of network metric getters that report nothing: every counter and timing returns 0 and
 * each flag returns false. The constructor and all methods are package-private, so only code in
 * com.baidu.media can create or subclass it.
 */
package com.baidu.media;

public class NetworkMetrics {
    NetworkMetrics() {
    }


    long getBytesSent() {
        return 0;
    }


    long getBytesReceived() {
        return 0;
    }


    long getPacketCount() {
        return 0;
    }


    long getLatencyMs() {
        return 0;
    }


    long getDurationMs() {
        return 0;
    }


    long getTimeoutCount() {
        return 0;
    }


    long getRetryCount() {
        return 0;
    }


    long getErrorCount() {
        return 0;
    }


    long getConnectTimeMs() {
        return 0;
    }


    long getSuccessCount() {
        return 0;
    }


    boolean isOnline() {
        return false;
    }


    /**
     * Both getStartTimeMs and getStartTime return 0 here. A duration computed as end minus start
     * from this base class is therefore 0.
     */
    long getStartTimeMs() {
        return 0;
    }

    // Per-request timings (ms) and counts; a subclass backed by a network engine's metrics
    // overrides them, and like the getters above they are 0 (false) when unknown.
    long getDnsTime() { return 0; }

    long getSslTime() { return 0; }

    long getConnectTime() { return 0; }

    long getSendingTime() { return 0; }

    long getWaitingTime() { return 0; }

    long getResponseTime() { return 0; }

    long getTotalTime() { return 0; }

    long getStartTime() { return 0; }

    long getEndTime() { return 0; }

    long getSentBytes() { return 0; }

    long getReceivedBytes() { return 0; }

    boolean isSocketReused() { return false; }
}
