/*
 * Extends the lesson parameters with the host room activity, a switching copy and the next start
 * time in milliseconds. The constructor and setLiveSwitching both copy through createData and
 * convert the time. The getters return 0 when liveSwitching is null.
 */
package com.dradenor.yike.screen.plugin.nextlive.input;

import com.baidu.media.LessonType;
import com.baidu.media.LiveLessonParams;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.screen.LiveRoomActivity;

public class NextLiveNotifyInfo extends LiveLessonParams {
    public LiveSwitching liveSwitching;
    public LiveRoomActivity liveRoomActivity;
    public long nextMillsStartTime = 0; // ms

    public NextLiveNotifyInfo(LiveRoomActivity mActivity, long courseId, long lessonId, LessonType classInfo,
                              TeachingInitroom.CourseInfo.LiveSwitching liveSwitching) {
        super(mActivity, courseId, lessonId, classInfo);
        liveRoomActivity = mActivity;
        this.liveSwitching = LiveSwitching.createData(liveSwitching);
        if (liveSwitching != null) {
            // Example: 3,600 s becomes 3,600,000 ms. With null input the value stays 0.
            nextMillsStartTime = this.liveSwitching.nextStartTime * 1000;
        }
    }

    public int getNextCourseId() {
        if (liveSwitching == null) {
            return 0;
        }
        return liveSwitching.nextCourseId;
    }

    public int getNextLessonId() {
        if (liveSwitching == null) {
            return 0;
        }
        return liveSwitching.nextLessonId;
    }

    public int getRandomDelay() {
        if (liveSwitching == null) {
            return 0;
        }
        return liveSwitching.randomDelay;
    }

    /**
     * Null input resets liveSwitching to defaults but keeps the previous nextMillsStartTime.
     */
    public void setLiveSwitching(TeachingInitroom.CourseInfo.LiveSwitching liveSwitching) {
        this.liveSwitching = LiveSwitching.createData(liveSwitching);
        if (liveSwitching != null) {
            nextMillsStartTime = this.liveSwitching.nextStartTime * 1000;
        }
    }
}
