package com.baidu.media;

/**
 * Every count getter returns 0 and isOnline returns false. The package-private constructor limits
 * creation to this package.
 */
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


    long getStartTimeMs() {
        return 0;
    }
}
