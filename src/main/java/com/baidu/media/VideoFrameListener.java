package com.baidu.media;

/**
 * 用于渲染渲染第一帧和 Surface/视频大小变化的回调
 */
@Deprecated
public interface VideoFrameListener {
    void onRenderedFirstFrame();

    /**
     * 用基础属性回传视频大小
     *
     * @param width  视频宽
     * @param height 视频高
     * @param unappliedRotationDegrees
     * @param pixelWidthHeightRatio
     */
    @Deprecated
    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    /**
     * Use this instead of the deprecated four-argument overload. Implementations must still
     * provide both.
     */
    void onVideoSizeChanged(VideoSize2 videoSize2);

    /**
     * @param surfaceWidth  surface 宽
     * @param surfaceHeight surface 高
     */
    void onSurfaceSizeChanged(int surfaceWidth, int surfaceHeight);

}
