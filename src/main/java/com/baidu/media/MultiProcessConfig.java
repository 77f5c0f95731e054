package com.baidu.media;

import com.dradenor.communication.core.YKPocess;

/**
 * Whether the live room and the playback page run in their own process. Both do by default, as
 * the live-process helper ({@link YKPocess}) starts with multi-process open; a playback caller
 * passes the value it wants when nothing else decides.
 */
public final class MultiProcessConfig {
    private MultiProcessConfig() {
    }

    /** The live room (and its download page) runs in the live process. */
    public static boolean isLiveMultiProcess() {
        return true;
    }

    /** The playback page runs in its own process unless the caller's default says otherwise. */
    public static boolean isPlaybackMultiProcess(boolean defaultValue) {
        return defaultValue;
    }

    /** The multi-process flag handed to the live-process helper before it starts. */
    public static boolean isOpenMulProcess(boolean isPlayback) {
        return isPlayback ? isPlaybackMultiProcess(true) : isLiveMultiProcess();
    }
}
