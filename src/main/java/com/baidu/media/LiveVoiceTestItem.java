/*
 * Lesson parameters for a voice test, carrying an optional VoiceTestBean that is set after
 * construction.
 */
package com.baidu.media;

import com.baidu.homework.common.net.model.v1.VoiceTestBean;
import com.baidu.homework.livecommon.base.LiveBaseActivity;

public class LiveVoiceTestItem extends LiveLessonParams {
    private VoiceTestBean voiceTestBean;

    public LiveVoiceTestItem(LiveBaseActivity activity, long courseId, long lessonId, LessonType type) {
        // lessonId is passed before courseId, the reverse of this constructor's parameter order.
        super(activity, lessonId, courseId, type);
    }

    public VoiceTestBean getVoiceTestBean() {
        return voiceTestBean;
    }

    public void setVoiceTestBean(VoiceTestBean voiceTestBean) {
        this.voiceTestBean = voiceTestBean;
    }
}
