package com.dradenor.yike.mvp.view.load;

import android.view.View;

/**
 * MVP View 通用
 */
public interface IMvpView {

    /**
     * 获取 类型
     * @return
     */
    ViewType getType();

    /**
     * 获得视图
     * @return
     */
    View getView();

    /**
     * 销毁页面
     */
    void release();
}
