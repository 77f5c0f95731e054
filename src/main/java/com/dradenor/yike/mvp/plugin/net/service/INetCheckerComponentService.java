package com.dradenor.yike.mvp.plugin.net.service;

import com.baidu.media.IComponentService;

/**
 * 网络检测组件对外接口
 */

public interface INetCheckerComponentService extends IComponentService {

    /***
     * 显示网络断开提示
     */
    void showNetFailDialog();

}
