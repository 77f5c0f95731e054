package com.baidu.media;

import android.app.Activity;

/**
 * What the side "follow the teacher" card of the chat room needs: the room page, the lesson, course and room ids,
 * the room mode (for statistics) and the teacher's focus info (tag, tags, fans, followed or not).
 */
public class SidePluginModel {
    public final Activity activity;
    public final long lessonId;
    public final long courseId;
    public final long liveRoomId;
    public final int roomMode;
    public final PingResult teacherInfo;

    public SidePluginModel(Activity activity, long lessonId, long courseId, long liveRoomId, int roomMode,
                           PingResult teacherInfo) {
        this.activity = activity;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.liveRoomId = liveRoomId;
        this.roomMode = roomMode;
        this.teacherInfo = teacherInfo;
    }
}
