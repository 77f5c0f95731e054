package com.baidu.media;

/**
 * Kinds of state a playback download overlay reports through {@link ProgressOverlay#getDownType()} (the
 * overlay-side counterpart of the live download views' DownType).
 */
public enum DownTouchType {
    UNZIP_ERROR,    // 解压错误

    REQUEST_ERROR,  // 请求接口错误

    CLEANING,       // 正在清理

    CLEAN_SUCCESS,  // 清理完成

    TRAFFIC_REMAIND // 流量提醒
}
