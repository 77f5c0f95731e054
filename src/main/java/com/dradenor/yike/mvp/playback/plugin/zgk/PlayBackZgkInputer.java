/*
 * Carries the activity, course id, student-course id and plugin type for the playback
 * subjective-card plugin, handing all four to the base info constructor.
 */
package com.dradenor.yike.mvp.playback.plugin.zgk;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;

public class PlayBackZgkInputer extends BaseInfo {
    public PlayBackZgkInputer(LiveBaseActivity activity, long courseId, long stuCouId, PluginType pluginType) {
        super(activity, courseId, stuCouId, pluginType);
    }
}
