/*
 * Static hooks that take a course-area stream service together with a teacher type or an audio
 * flag; neither method body does anything with its arguments, so callers see no effect.
 */
package com.baidu.media;

import com.dradenor.yike.mvp.mix.service.ICourseAreaStreamService;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * 空实现的工具类
 */
public final class CourseAreaStreamUtils {

    public static void setTeacherType(ICourseAreaStreamService courseAreaStreamService, TeacherVideoAvatarView.TeacherType teacherType) {

    }

    public static void setAudioEnabled(ICourseAreaStreamService courseAreaStreamService, boolean enabled) {

    }

}
