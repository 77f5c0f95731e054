package com.baidu.media;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * Base of the lesson-scoped inputs of the live-room plugins (pick-up, recommend, drag, stream session...):
 * the lesson's page, lesson id, course id and lesson type, as LiveLessonParams holds them (same argument
 * order: lesson id first, then course id).
 */
public class LessonInfo extends LiveLessonParams {

    public LessonInfo(LiveBaseActivity activity, long lessonId, long courseId, LessonType type) {
        super(activity, lessonId, courseId, type);
    }
}
