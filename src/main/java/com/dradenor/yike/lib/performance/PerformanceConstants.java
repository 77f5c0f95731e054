package com.dradenor.yike.lib.performance;

/**
 * Shared settings of the performance kit. The collection interval (ms) starts at a default and is
 * replaced by the server's APM config when the kit is initialised.
 */
public final class PerformanceConstants {
    public static volatile int DEFAULT_PERFORMACE_COLLECTION_DURATION = 10000;

    private PerformanceConstants() {
    }
}
