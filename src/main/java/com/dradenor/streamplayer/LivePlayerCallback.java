package com.dradenor.streamplayer;

/**
 * Disconnect and connect-failure reasons arrive as plain int codes.
 */
public interface LivePlayerCallback {

    //直播开始播放
    void onLivePlay(int width, int height, int fps);

    //直播播放结束
    void onLiveCompleted();

    //上报直播统计信息
    void onBufferAnalysis(int cachedSize, String bufferRate);

    //上报弹幕截图
    void onScreenshot(int code, int size, byte[] data);

    //流媒体链接断开 code定义
    void onLiveDisconnect(int code);

    //流媒体链接失败  code定义
    void onLiveConnectFailed(int code, int count);

    //流媒体链接成功
    void onLiveConnected(int bitrate);

    //用于打点第一帧上屏时间
    void onFirstFrame();

    //直播Buffering
    void onLiveBuffering();
}
