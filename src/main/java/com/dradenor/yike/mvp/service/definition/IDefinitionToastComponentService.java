package com.dradenor.yike.mvp.service.definition;

import com.baidu.media.IComponentService;

/**
 * 监测卡顿清晰度提示
 */
public interface IDefinitionToastComponentService extends IComponentService {

    /**
     * 显示网络速度
     */
    void showNetSpeed(String netSpeed, boolean canShow);

    /**
     * 显示切换清晰度提示
     */
    void showTip(String definitionStr, String definitionType);

    /**
     * 清晰度切换中
     */
    void showLoading(String state);

    /**
     * 清晰度切换失败
     */
    void showFailed(String state);

    /**
     * 成功
     */
    void showSuccess(String state, String toast);
}
