package com.dradenor.yike.lib.performance.base;

/**
 * Kinds of performance data the live-class performance kit can collect: frame rate, memory, CPU,
 * network, stutter (caton), app foreground state, live signaling, threads and file descriptors.
 */
public enum PerformanceType {
    FPS,
    MEMORY,
    CPU,
    NETWORK,
    CATON,
    APPSTATE,
    SIGNAL,
    THREAD,
    FD
}
