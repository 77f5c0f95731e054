/*
 * Input for finishing a class; it only passes the activity and the student, room and lesson ids on
 * to AiInput.
 */
package com.dradenor.course_ai.service.finish;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.course_ai.base.AiInput;

public class FinishClassInput extends AiInput {
    public FinishClassInput(LiveBaseActivity activity, long stuId, long roomId, long lessonId) {
        super(activity, stuId, roomId, lessonId);
    }
}
