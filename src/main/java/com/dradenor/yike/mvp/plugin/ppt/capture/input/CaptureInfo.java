/*
 * Holds the options for a capture: whether H5 capture is allowed, whether a live session is on,
 * whether the camera is open full screen, the plugin type, and an optional stream id.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.input;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.plugin.plugin.base.PluginType;

public class CaptureInfo {
    public boolean canH5Capture;
    public boolean isLiving;
    public boolean isOpenCameraFullScreen;
    public PluginType mType;
    public String streamId;

    /**
     * Passes the four shared fields to the shorter constructor and then sets the stream id, which
     * that constructor leaves null.
     */
    public CaptureInfo(boolean canH5Capture, boolean isLiving, boolean isOpenCameraFullScreen, PluginType pluginType, String streamId) {
        this(canH5Capture, isLiving, isOpenCameraFullScreen, pluginType);
        this.streamId = streamId;
    }

    public CaptureInfo(boolean canH5Capture, boolean isLiving, boolean isOpenCameraFullScreen, PluginType pluginType) {
        ChangeQuickRedirect changeQuickRedirect = PluginType.changeQuickRedirect;
        this.canH5Capture = canH5Capture;
        this.isLiving = isLiving;
        this.isOpenCameraFullScreen = isOpenCameraFullScreen;
        this.mType = pluginType;
    }
}
