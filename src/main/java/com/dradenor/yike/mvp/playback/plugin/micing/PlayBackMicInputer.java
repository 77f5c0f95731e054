/*
 * Holds the activity, teacher id, live id and plugin type for BaseInfo; the mic parser reads its
 * activity and type.
 */
package com.dradenor.yike.mvp.playback.plugin.micing;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;

public class PlayBackMicInputer extends BaseInfo {

    public PlayBackMicInputer(LiveBaseActivity activity, long teacherId, long liveId, PluginType type) {
        super(activity, teacherId, liveId, type);
    }
}
