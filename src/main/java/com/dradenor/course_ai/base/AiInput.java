/*
 * Extends the base input of activity, course id and lesson id by also carrying the live room id.
 */
package com.dradenor.course_ai.base;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.base.BaseInput;

public class AiInput extends BaseInput {
    public long liveRoomId;

    public AiInput(LiveBaseActivity activity, long courseId, long lessonId, long liveRoomId) {
        super(activity, courseId, lessonId);
        this.liveRoomId = liveRoomId;
    }
}
