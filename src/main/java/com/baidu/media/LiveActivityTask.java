/*
 * Subclasses LiveLessonParams and passes its four constructor arguments to it unchanged.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

public class LiveActivityTask extends LiveLessonParams{
    public LiveActivityTask(LiveBaseActivity liveBaseActivity, long l, long d, LessonType lessonType) {
        super(liveBaseActivity, l, d, lessonType);
    }
}
