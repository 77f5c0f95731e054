package com.dradenor.net.perf;

/**
 * Supplies the device identifiers attached to HTTP performance data. Each getter is called when
 * a value is needed, so it may change over the app's life.
 */
public interface IHttpPerfConfig {
    String getCuid();

    String getDid();

    String getAdid();
}
