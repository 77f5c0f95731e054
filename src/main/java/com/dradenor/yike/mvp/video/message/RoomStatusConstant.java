/*
 * Lesson status codes (not started 0, living 1, finished 2, paused 4) and a mapping that reduces a
 * room status to a binary online flag.
 */
package com.dradenor.yike.mvp.video.message;

import com.meituan.robust.ChangeQuickRedirect;

public class RoomStatusConstant {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int LESSON_STATUS_NOSTART = 0; //未开始
    public static final int LESSON_STATUS_LIVING = 1; //正在上课
    public static final int LESSON_STATUS_FINISH = 2; //已经下课
    public static final int LESSON_STATUS_PAUSE = 4; //暂停上课

    /**
     * Only LIVING (1) maps to 1; pause 4, finish 2 and any unknown code all map to 0.
     */
    public static int convertRoomStatusToOnlineStatus(int roomStatus) {
        switch (roomStatus) {
            case RoomStatusConstant.LESSON_STATUS_LIVING://正在上课
                return 1;
            default:
                return 0;
        }
    }
}
