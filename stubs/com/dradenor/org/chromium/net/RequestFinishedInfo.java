// Stand-in for RequestFinishedInfo of the app's relocated Cronet fork (com.dradenor.org.chromium.net), which no
// registry serves: only the per-request timing metrics (Metrics) that NetworkMetricsAdapter reads. The network
// engine fills them in; every value may be null when the engine did not record it.
package com.dradenor.org.chromium.net;

import java.util.Date;

public abstract class RequestFinishedInfo {

    /** Timings and byte counts of one finished request, as reported by the network engine. */
    public abstract static class Metrics {
        public abstract Date getRequestStart();

        public abstract Date getDnsStart();

        public abstract Date getDnsEnd();

        public abstract Date getConnectStart();

        public abstract Date getConnectEnd();

        public abstract Date getSslStart();

        public abstract Date getSslEnd();

        public abstract Date getSendingStart();

        public abstract Date getSendingEnd();

        public abstract Date getResponseStart();

        public abstract Date getRequestEnd();

        /** Whether the request reused an existing socket. */
        public abstract boolean getSocketReused();

        public abstract Long getTotalTimeMs();

        public abstract Long getSentByteCount();

        public abstract Long getReceivedByteCount();
    }
}
