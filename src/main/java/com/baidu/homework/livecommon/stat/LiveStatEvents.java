package com.baidu.homework.livecommon.stat;

/**
 * Names of live-module statistics points sent through LiveStatHelper.
 */
public final class LiveStatEvents {
    /** Sizes of the key-value stores (total and actually used), reported some seconds after start. */
    public static final String STORAGE_SIZE = "LIVE_STORAGE_SIZE";

    private LiveStatEvents() {
    }
}
