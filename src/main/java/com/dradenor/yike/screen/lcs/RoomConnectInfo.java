/*
 * Holds the ids from which RoomMessageDispatcher builds its connection info.
 */
package com.dradenor.yike.screen.lcs;

/**
 * 用于保存LCS连接信息的类
 */
public class RoomConnectInfo {
    public long liveRoomId;
    public long courseId;
    public long classId;
    public long lessonId;
    public long assistantUid;
}
