package com.baidu.media;

/**
 * The "fixuid" debug override of playback requests: in QA/debug builds a playback link may carry
 * another student's uid, whose playback data is then requested instead of the current user's.
 * 0 means no override. Set by the playback router for each opened link.
 */
public final class ClientInfo {
    private static volatile long fixUid = 0L;

    private ClientInfo() {
    }

    public static void setFixUid(long uid) {
        fixUid = uid;
    }

    /** The fixuid to send with playback requests; 0 when there is no override. */
    public static long get() {
        return fixUid;
    }

    /** Same as get. */
    public static long getClientParams() {
        return fixUid;
    }

    /** Same as get. */
    public static long getInfo() {
        return fixUid;
    }
}
