package com.baidu.media;

import com.baidu.homework.common.net.model.v1.VoiceTestBean;
import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * Lesson params of the voice-repeat (speaking test) plugin: the lesson's page, ids and type, plus the
 * current voice test. The test stays null until setVoiceTestBean is called.
 */
public class PageContext extends LiveLessonParams {
    private VoiceTestBean voiceTestBean;

    public PageContext(LiveBaseActivity activity, long lessonId, long courseId, LessonType type) {
        super(activity, lessonId, courseId, type);
    }

    public VoiceTestBean getVoiceTestBean() {
        return voiceTestBean;
    }

    public void setVoiceTestBean(VoiceTestBean voiceTestBean) {
        this.voiceTestBean = voiceTestBean;
    }
}
