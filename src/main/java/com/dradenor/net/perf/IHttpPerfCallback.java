package com.dradenor.net.perf;

/**
 * Receives the measurements of one finished HTTP call: success is false when the call failed.
 */
public interface IHttpPerfCallback {
    void onResult(boolean success, HttpPerfMeter meter);
}
