package com.baidu.media;

public final class SyncLock {
    /**
     * The empty synchronized body waits for and then releases this instance's monitor.
     */
    public final synchronized void sync() {
    }
}
