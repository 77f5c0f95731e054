package com.dradenor.yike.mvp.video;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

/**
 * 注意: 禁止混淆
 */
public interface VideoRequester extends BaseRequester {
    /**
     * 退出房间
     */
    void exitRoom();
}
