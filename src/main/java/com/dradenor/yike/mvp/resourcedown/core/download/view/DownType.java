package com.dradenor.yike.mvp.resourcedown.core.download.view;

/**
 * Kinds of state a download view reports through IDownView.getDownType.
 */
public enum DownType {
    DOWN_ERROR, // 下载失败

    UNZIP_ERROR,    // 解压错误

    REQUEST_ERROR,  // 请求接口错误

    LOADING,        // 正在下载中

    CLEANING,       // 正在清理

    CLEAN_SUCCESS,  // 清理完成

    TRAFFIC_REMAIND;    // 流量提醒



}
