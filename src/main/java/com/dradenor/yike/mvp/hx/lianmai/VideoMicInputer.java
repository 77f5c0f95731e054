/*
 * Carries the activity, course id and lesson id through BaseInfo, plus the teacher's info, which
 * the constructor sets and callers read through the public mTeacherInfo field.
 */
package com.dradenor.yike.mvp.hx.lianmai;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

public class VideoMicInputer extends BaseInfo {
    public VideoMicInputer(LiveBaseActivity activity, long courseId, long lessonId, UserStatusManager.TeacherInfo teacherInfo) {
        super(activity, courseId, lessonId);
        mTeacherInfo = teacherInfo;
    }

    public UserStatusManager.TeacherInfo mTeacherInfo;
}
