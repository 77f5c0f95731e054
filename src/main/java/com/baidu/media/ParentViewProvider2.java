package com.baidu.media;

import android.widget.FrameLayout;

/**
 * ParentViewProvider2接口
 * 继承自BaseView2接口，提供获取父布局视图的方法
 */
public interface ParentViewProvider2 extends BaseView2 {
    /**
     * 获取父布局视图
     * @return FrameLayout 父布局视图
     */
    FrameLayout getParentView();
}
