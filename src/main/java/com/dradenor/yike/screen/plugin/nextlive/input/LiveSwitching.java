/*
 * Holds this plugin's own copy of the server's next-lesson switching fields, defaulting to zero
 * ids, a zero flag and an empty teacher name.
 */
package com.dradenor.yike.screen.plugin.nextlive.input;

import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

public class LiveSwitching {
    public int isLiveSwitch = 0;
    public int nextLessonId = 0;
    public int nextCourseId = 0;
    /**
     * NextLiveNotifyInfo multiplies this by 1000 to get milliseconds.
     */
    public long nextStartTime = 0; // s
    public String nextTeacherName = "";
    public int randomDelay = 0;

    /**
     * Never returns null; null input gives all defaults, which leaves switching off.
     */
    public static LiveSwitching createData(TeachingInitroom.CourseInfo.LiveSwitching liveSwitching) {
        LiveSwitching liveSwitch = new LiveSwitching();
        if (liveSwitching != null) {
            liveSwitch.isLiveSwitch = liveSwitching.isLiveSwitch;
            liveSwitch.nextLessonId = liveSwitching.nextLessonId;
            liveSwitch.nextCourseId = liveSwitching.nextCourseId;
            liveSwitch.nextStartTime = liveSwitching.nextStartTime;
            liveSwitch.nextTeacherName = liveSwitching.nextTeacherName;
            liveSwitch.randomDelay = liveSwitching.randomDelay;
        }
        return liveSwitch;
    }
}
