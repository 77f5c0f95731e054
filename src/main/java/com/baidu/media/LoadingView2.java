package com.baidu.media;

import android.view.View;

/**
 * 类说明：加载等待UI，实现该接口，通知UI改变
 */
public interface LoadingView2 extends BaseView2 {
    /**显示加载中等待*/
    void showLoadingView();
    /**显示加载出错重试*/
    void showLoadingErrorRetry();
    /**加载成功后进入正文*/
    void showMainView();
    /**显示无网络图*/
    void showNoNetworkView();
    /**显示自定义加载view*/
    void showCustomLoadingView(View customLoadingView);
}
