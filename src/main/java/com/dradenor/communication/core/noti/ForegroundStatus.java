package com.dradenor.communication.core.noti;

/**
 * State of the live foreground service, shared between the starter and the service:
 * 0 not running, 1 start requested, 2 created (running in the foreground).
 */
public final class ForegroundStatus {
    public static volatile int foregroundStatus = 0;

    private ForegroundStatus() {
    }

    /** True once a start was requested and until the service is destroyed. */
    public static boolean isStarted() {
        return foregroundStatus != 0;
    }
}
