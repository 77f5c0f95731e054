/*
 * Input for the logout plugin: BaseInput's activity, lesson and course, plus the millisecond
 * baseline that LogoutParser compares incoming messages against.
 */
package com.dradenor.yike.mvp.plugin.plugin.logout.input;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.base.BaseInput;

public class LogoutInputer extends BaseInput {
    public long millisecond;

    public LogoutInputer(LiveBaseActivity activity, long lessonId, long courseId,
                         long millisecond) {
        super(activity, lessonId, courseId);
        this.millisecond = millisecond;
    }
}
