package com.dradenor.yike.mvp.hx.previewscreenshot;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * What PreviewScreenShotPlugin needs of its room: the ids, the gap between two shots (seconds, from the room's
 * init-room config; 0 takes none), the upload token, the shot size and whether the room is a "people" room.
 */
public class ScreenShotInputer {
    public final LiveBaseActivity activity;
    public final long liveRoomId;
    public final long lessonId;
    public final long courseId;
    public final long uploadInterval;
    public final String token;
    public final int width;
    public final int height;
    public final boolean isPeopleRoom;

    public ScreenShotInputer(LiveBaseActivity activity, long liveRoomId, long lessonId, long courseId, long uploadInterval,
                             String token, int width, int height, boolean isPeopleRoom) {
        this.activity = activity;
        this.liveRoomId = liveRoomId;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.uploadInterval = uploadInterval;
        this.token = token;
        this.width = width;
        this.height = height;
        this.isPeopleRoom = isPeopleRoom;
    }
}
