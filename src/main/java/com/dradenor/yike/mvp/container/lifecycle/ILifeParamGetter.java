package com.dradenor.yike.mvp.container.lifecycle;

import org.json.JSONObject;

/**
 * 生命周期参数获取
 */
public interface ILifeParamGetter {

    /**
     * 插件启动的参数获取
     */
    JSONObject getBootParam();

    /**
     * 插件从后台回到前台的参数获取
     */
    JSONObject getResumeParam();

    /**
     * 插件垫底，切后台参数获取
     */
    JSONObject getPauseParam();

    /**
     * 插件被销毁的参数获取
     */
    JSONObject getDestroyParam();

}
