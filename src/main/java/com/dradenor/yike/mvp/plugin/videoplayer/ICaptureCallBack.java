package com.dradenor.yike.mvp.plugin.videoplayer;

/**
 * 视频截图回调
 */
public interface ICaptureCallBack {

    /**
     * 截图结束回调
     */
    void onCaptureComplete(int errorCode, String imagePath);
}
