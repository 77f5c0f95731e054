/*
 * Holds four room-restore NamedValue constants, each built from a display label and a code string.
 * The static initializer assigns them once. The fields are not final.
 */
package com.baidu.media;

public class RoomRestoreTypes {
    public static NamedValue ROOM_RESTORE_CREATE;
    public static NamedValue ROOM_RESTORE_JUMP;
    public static NamedValue ROOM_RESTORE_JUMP_01;
    public static NamedValue ROOM_RESTORE_WITH_BUNDLE;

    static {
        // All four values share this one group.
        String statLogger = StatLogger.DEFAULT_GROUP;
        ROOM_RESTORE_CREATE = new NamedValue("直播间恢复-创建", "RESTORE_ON_CREATE", statLogger);
        ROOM_RESTORE_WITH_BUNDLE = new NamedValue("直播间恢复-恢复", "RESTORE_ON_CREATE_WITH_BUNDLE", statLogger);
        ROOM_RESTORE_JUMP = new NamedValue("直播间恢复-跳转", "RESTORE_AUTO_RE_ENTRY", statLogger);
        ROOM_RESTORE_JUMP_01 = new NamedValue("直播间恢复-跳转01", "RESTORE_AUTO_RE_ENTRY_01", statLogger);
    }
}
