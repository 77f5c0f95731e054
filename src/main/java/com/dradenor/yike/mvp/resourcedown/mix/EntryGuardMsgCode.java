package com.dradenor.yike.mvp.resourcedown.mix;

/**
 * The messages that the room-entry guard's services log with a failed step (GuardLogManager.logType).
 * The tree holds no text for them: each is the constant's own name (GUIDE.md: a value the tree doesn't
 * hold).
 */
public final class EntryGuardMsgCode {
    /** The temporary data of the lesson could not be updated in time. */
    public static final String TIMEOUT = "TIMEOUT";
    /** There is no network. */
    public static final String NO_NET = "NO_NET";
    /** The downloaded resources could not be unpacked. */
    public static final String UNZIP_FAIL = "UNZIP_FAIL";
    /** The room's request tasks could not be set up. */
    public static final String TASK_INIT_FAIL = "TASK_INIT_FAIL";
    /** Entering the room failed. */
    public static final String ENTER_ROOM_FAIL = "ENTER_ROOM_FAIL";

    private EntryGuardMsgCode() {
    }
}
