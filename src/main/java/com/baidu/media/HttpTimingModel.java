package com.baidu.media;

/**
 * Phase durations (ms) of one HTTP call, filled in by {@link HttpTimingListener}. A value of -1
 * means the phase was not seen for this call (a reused connection has no DNS or connect phase).
 */
public class HttpTimingModel {
    private long dnsDuration = -1;
    private long connectDuration = -1;
    private long secureConnectDuration = -1;
    private long requestDuration = -1;
    private long callDuration = -1;

    public void setDnsDuration(long dnsDuration) {
        this.dnsDuration = dnsDuration;
    }

    public void setConnectDuration(long connectDuration) {
        this.connectDuration = connectDuration;
    }

    public void setSecureConnectDuration(long secureConnectDuration) {
        this.secureConnectDuration = secureConnectDuration;
    }

    public void setRequestDuration(long requestDuration) {
        this.requestDuration = requestDuration;
    }

    public void setCallDuration(long callDuration) {
        this.callDuration = callDuration;
    }

    public String getDnsSummary() {
        return "dns=" + dnsDuration + "ms";
    }

    /** Connect time includes the TLS handshake, which is also shown on its own. */
    public String getConnectSummary() {
        return "connect=" + connectDuration + "ms, tls=" + secureConnectDuration + "ms";
    }

    public String getSummary() {
        return getDnsSummary() + ", " + getConnectSummary() + ", request=" + requestDuration
                + "ms, call=" + callDuration + "ms";
    }
}
