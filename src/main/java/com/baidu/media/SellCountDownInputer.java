/*
 * Holds the inputs for a sell countdown: the activity, lesson, course and live room ids, room
 * type, live stage, duration, used time and URL. Every field is public and mutable. toString
 * formats all of them except the activity.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SellCountDownInputer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public LiveBaseActivity activity;
    public String url;
    public long lessonId;
    public long courseId;
    public long liveRoomId;
    public int roomType;
    public int liveStage;
    public long duration;
    public long usedTime;

    /**
     * Argument order differs from field order: duration and usedTime come before url, which is
     * last.
     */
    public SellCountDownInputer(LiveBaseActivity activity, long lessonId, long courseId, long liveRoomId, int roomType, int liveStage, long duration, long usedTime, String url) {
        this.activity = activity;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.liveRoomId = liveRoomId;
        this.roomType = roomType;
        this.liveStage = liveStage;
        this.duration = duration;
        this.usedTime = usedTime;
        this.url = url;
    }

    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14570, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The lesson and course ids are printed under the labels mLessonId and mCourseId, and
        // liveStage is printed last.
        return "SellCountDownInputer{mLessonId=" + this.lessonId + ", mCourseId=" + this.courseId + ", liveRoomId=" + this.liveRoomId + ", roomType=" + this.roomType + ", duration=" + this.duration + ", usedTime=" + this.usedTime + ", url='" + this.url + '\'' + ", liveStage=" + this.liveStage + '}';
    }
}
