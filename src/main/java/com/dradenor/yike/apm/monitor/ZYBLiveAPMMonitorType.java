package com.dradenor.yike.apm.monitor;

/**
 * Kinds of live-class APM monitors ("eyes"): frame rate, memory, CPU, threads, file descriptors,
 * network, low-power mode, main-thread stutter, media playback stutter, screen capture and screen
 * recording detection.
 */
public enum ZYBLiveAPMMonitorType {
    FPS,
    MEMORY,
    CPU,
    THREAD,
    FD,
    NETWORK,
    POWER,
    CATON,
    MEDIACARTON,
    SCREENCAPTURE,
    SCREENRECORD
}
