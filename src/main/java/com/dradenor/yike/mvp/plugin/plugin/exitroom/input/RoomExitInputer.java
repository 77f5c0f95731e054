/*
 * Carries the activity, lesson id and course id to the exit plugin, tagged as
 * PluginType.MATH_LIVE. It also keeps the group id it was given.
 */
package com.dradenor.yike.mvp.plugin.plugin.exitroom.input;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;

public class RoomExitInputer extends BaseInfo {
    private final long groupId;

    public RoomExitInputer(LiveBaseActivity activity, long lessonId, long courseId, long groupId) {
        super(activity, lessonId, courseId, PluginType.MATH_LIVE);
        this.groupId = groupId;
    }
}
