package com.dradenor.yike.mvp.container.lifecycle;

import android.view.View;

import com.dradenor.yike.mvp.container.base.ContainerStatus;

/**
 * 插件生命周期回调
 */
public interface ILifeCallback {

    /**
     * view创建回调
     */
    void onViewCreated(View contentView);

    /**
     * 容器或者插件加载完成的回调
     */
    void onLoaded();

    /**
     * 容器或者插件垫底状态，后台状态的回调
     */
    void onPaused();

    /**
     * 插件返回前台的回调
     */
    void onActive();

    /**
     * 容器或者插件加载失败回调
     */
    void onError(ContainerStatus containerStatus, String message);

    /**
     * 容器或者插件销毁回调
     */
    void onDestroyed();

    /**
     * 容器状态重置回调
     */
    void onReset();

    /**
     * 更新回调
     */
    void onUpdated();
}
