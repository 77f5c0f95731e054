package com.baidu.media;

public final class SyncLock {
    /** Shared monitor that OAID callbacks notify once a result (or its absence) is known. */
    public static final Object monitor = new Object();

    /**
     * The empty synchronized body waits for and then releases this instance's monitor.
     */
    public final synchronized void sync() {
    }
}
