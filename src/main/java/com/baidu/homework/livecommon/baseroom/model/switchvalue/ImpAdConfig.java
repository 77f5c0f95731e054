package com.baidu.homework.livecommon.baseroom.model.switchvalue;

/**
 * Describe:sdk后台配置，广告投放，数据回收开关
 */
public class ImpAdConfig {
    //sdk加载远程H5页面地址
    public String url;
    //请求接口地址
    public String requestUrl;
}
