/*
 * Bundles an activity and two long ids, handed up to BaseInfo, with a teacher string kept as
 * teacherStreamId.
 */
package com.dradenor.yike.mvp.plugin.plugin.micing;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

public class MathVideoMicInputer extends BaseInfo {
    public String teacherStreamId;

    public MathVideoMicInputer(LiveBaseActivity activity, long lessonId, long speakId, String teacherId) {
        super(activity, lessonId, speakId);
        this.teacherStreamId = teacherId;
    }
}
