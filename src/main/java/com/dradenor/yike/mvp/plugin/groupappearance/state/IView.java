package com.dradenor.yike.mvp.plugin.groupappearance.state;

/**
 * view 层的公共接口
 */
public interface IView {
    /**
     * 初始化 view
     */
    void initView();

    /**
     * 释放资源
     */
    void release();

    /**
     * 显示
     */
    void show();

    /**
     * 数据发生变化时进行更新
     */
    void update();
}
