/*
 * Declares the course-area stream service that callers fetch through ControllerProvider to show or
 * hide the teacher avatar, toggle course clicks and query capture and stream state.
 */
package com.dradenor.yike.mvp.mix.service;

import com.baidu.media.Marker21;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

public interface ICourseAreaStreamService extends Marker21 {
    public static final int STREAM = 2;
    public static final int URL = 1;

    @interface StreamType {
    }

    boolean canCapture();

    void changeTeacherStatus(TeacherVideoAvatarView.TeacherType teacherType);

    void enableCourseClick(boolean enable);

    boolean isStreamVideoShowing();

    /**
     * Returns URL or STREAM, the two constants the StreamType annotation marks.
     */
    @StreamType
    int teacherVideoType();

    void visibilityTeacherAvatarComponent(boolean visible);
}
