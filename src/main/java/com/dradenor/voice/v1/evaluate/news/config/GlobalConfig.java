/*
 * Mutable bag of app-wide settings: the Android context plus public flags and strings for
 * transport choice, model re-download, device id and gateway config URL, all read and written
 * directly with no validation.
 */
package com.dradenor.voice.v1.evaluate.news.config;

import android.content.Context;

/**
 * description: 配置信息
 */
public class GlobalConfig {
    public Context context;

    public GlobalConfig(Context context) {
        this.context = context;
    }

    /**
     * 评测是否使用cronet 进行请求
     */
    public boolean useCronetHttp = false;
    /**
     * 评测是否使用cronet 进行长链接请求
     */
    public boolean useCronetWebSocket = false;

    /**
     * 如果模型已经下载到目标目录，是否重新下载覆盖
     */
    public boolean downloadModelIfExist = false;

    //设备id 目前用的cuid
    public String cuid = "";

    /**
     * 网关的config url，需要外部传入
     */
    public String config_url = "";
}
