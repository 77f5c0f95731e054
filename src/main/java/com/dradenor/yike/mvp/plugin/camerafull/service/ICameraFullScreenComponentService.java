/*
 * Lets other components ask whether camera full screen is currently open.
 */
package com.dradenor.yike.mvp.plugin.camerafull.service;

import com.baidu.media.IComponentService;

/**
 * <p>摄像头全屏插件对外接口
 */
public interface ICameraFullScreenComponentService extends IComponentService {
    boolean isOpenCameraFullScreen();

}
