package com.baidu.media;

import android.view.View;
import android.view.ViewGroup;

/**
 * showLoading takes varargs, so callers may pass no message arguments at all.
 */
public interface LoadingView {


    /**
     * 初始化
     *
     * @param parent 父容器
     */
    void bindRootView(ViewGroup parent, int indexAtParent);

    View getLoadingView();

    /**
     * 显示等待布局
     *
     * @param msg 显示的文字内容
     */
    void showLoading(Object... msg);

    /**
     * 设置居中父容器
     */
    void setLayoutSelfCenter();

    /**
     * 设置距顶部高度
     */
    void setLayoutMarginTop(int top);

    /**
     * 隐藏等待布局
     */
    void dismissLoading();

    void onDetachedWindow();

}
