package com.dradenor.yike.mvp.plugin.net.ui;

import com.baidu.media.RenderMetrics;

/**
 * Receives network-change events and every rendering metrics report the presenter gets.
 */
public interface VideoReportCallBack {
    /**
     * 网络发生变化回调
     */
    void onNetChange();

    /**
     * 获取渲染信息
     */
    void onReport(RenderMetrics metrics);
}
