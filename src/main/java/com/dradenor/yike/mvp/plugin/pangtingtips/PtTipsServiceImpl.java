/*
 * Builds the tips plugin on the host's context and registers a PtTipsParser that feeds it, so
 * incoming tips signals reach the plugin.
 */
package com.dradenor.yike.mvp.plugin.pangtingtips;

import android.app.Activity;

import com.baidu.media.ComponentHost;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.pangtingtips.PtTipsPlugin;

public class PtTipsServiceImpl extends AbsComponentServiceV2 implements IPtTipsService {
    private final PtTipsPlugin mPlugin;

    public PtTipsServiceImpl(ComponentHost host) {
        super(host);
        // The cast requires the host's context to be an Activity; any other context throws
        // ClassCastException.
        mPlugin = new PtTipsPlugin((Activity) host.getContext());
        registerReceiver(new PtTipsParser(mPlugin));
    }
}
