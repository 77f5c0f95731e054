/*
 * Per-lesson stream settings, read once in the constructor from the init-room caches and RoomData
 * and keyed by course and lesson ids. Getters only read the stored values. The owner stream id is
 * the one value changed later, through its setter.
 */
package com.dradenor.yike.mvp.video.model;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;

public class CourseData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long courseId, lessonId;

    private int liveType;
    private long groupId;
    private long liveRoomId;
    /**
     * Not filled by the constructor; stays null until setOwnerStreamId is called.
     */
    private String ownerStreamId;
    private String teacherStreamId;

    private int voiceTeacherVolume;

    public CourseData(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;

        TeachingInitroom initRoom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        // Reads run in order and any exception ends them, so earlier fields keep their values
        // while later ones stay 0 or null; for example, a missing InitCache entry leaves liveType
        // and groupId set but liveRoomId, teacherStreamId and the volume unset.
        try {
            liveType = RoomData.getEnterType(courseId, lessonId);
            groupId = initRoom.studentInfo.groupInfos.groupId;
            liveRoomId = InitCache.getInstance().getValue(courseId, lessonId).roomInfo.liveRoomId;
            // Depends on liveRoomId assigned on the line above.
            teacherStreamId = RoomData.getCurrentRoominfo(courseId, lessonId, liveRoomId).pullAddress;

            voiceTeacherVolume = initRoom.appConfig.voiceTeacherVolume;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getLiveType() {
        return liveType;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getLiveRoomId() {
        return liveRoomId;
    }

    public String getOwnerStreamId() {
        return ownerStreamId;
    }

    public String getTeacherStreamId() {
        return teacherStreamId;
    }

    public int getVoiceTeacherVolume() {
        return voiceTeacherVolume;
    }

    public void setOwnerStreamId(String ownerStreamId) {
        this.ownerStreamId = ownerStreamId;
    }
}
