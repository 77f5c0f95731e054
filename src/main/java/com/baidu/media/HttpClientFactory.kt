package com.baidu.media

import okhttp3.OkHttpClient

/**
 * @description 构建httpClient
 */
interface HttpClientFactory {
    /**
     * 构建httpclient
     * @return httpClient
     */
    fun create(): OkHttpClient

    /**
     * 获取host
     */
    fun getHost(): String?
}
