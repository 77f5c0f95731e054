/*
 * Input bundle for the score plugin: the activity, lesson and course ids handed to BaseInfo, plus
 * the live room and group ids; RcdScorePlugin and RcdScoreParser read mActivity from it.
 */
package com.dradenor.yike.mvp.plugin.record.score;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

public class RcdScoreInputer extends BaseInfo {

    public long liveRoomId;
    public long groupId;

    public RcdScoreInputer(LiveBaseActivity liveBaseActivity, long lessonId, long courseId, long liveRoomId, long groupId) {
        super(liveBaseActivity,lessonId, courseId);
        this.liveRoomId = liveRoomId;
        this.groupId = groupId;
    }
}
