/*
 * Input for the network tips plugin; it adds nothing to BaseInfo and only forwards the activity
 * and ids.
 */
package com.dradenor.yike.mvp.plugin.net.input;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

public class NetTipsInfo extends BaseInfo {
    public NetTipsInfo(LiveBaseActivity mContainerActivity, long roomId, long courseId) {
        super(mContainerActivity, roomId, courseId);
    }
}
