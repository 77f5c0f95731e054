/*
 * Passes the activity and both timing values straight to BaseInfo, adding no state or behaviour of
 * its own.
 */
package com.dradenor.yike.mvp.plugin.oralquestion.input;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

public class OralInfo extends BaseInfo {

    public OralInfo(LiveBaseActivity liveBaseActivity, long curTime, long breakTime) {
        super(liveBaseActivity, curTime, breakTime);
    }
}
