package com.dradenor.yike.mvp.hx.interact1vn;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

/**
 * 互动课-1vN 互动输入信息
 */
public class InteractInputer extends BaseInfo {

    /**
     * @param liveBaseActivity 所在页面
     * @param liveId
     * @param coureId
     */
    public InteractInputer(LiveBaseActivity liveBaseActivity,long liveId,long coureId) {
        // Passes the page and both ids straight to BaseInfo; this class adds no state of its own.
        super(liveBaseActivity,liveId,coureId);
    }

}
