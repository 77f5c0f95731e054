package com.dradenor.imp.home;

import com.baidu.homework.common.net.NetError;
import com.dradenor.imp.models.AdxAdExchange2;

/**
 * 广告数据加载成功与否回调
 */

public interface IAdDataLoadListener {

    /**
     * 数据加载成功
     */
    void onAdDataLoad(AdxAdExchange2 data);

    /**
     * 请求成功但是无数据
     */
    void onNoAdData(AdxAdExchange2 data);

    /**
     * 广告数据不符合预期
     */
    void onNoValidAdData(AdxAdExchange2 data);

    /**
     * 请求出现错误时候回调
     */
    void onError(NetError error);

    /**
     * 无数据
     */
    void onNoData();
}
