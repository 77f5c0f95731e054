package com.baidu.media;

import java.io.IOException;

import okio.Timeout;

import okhttp3.Request;
import okhttp3.Response;

/**
 * One request exchange, run with execute or enqueue; extends Cloneable but declares no clone
 * method.
 */
public interface Call2 extends Cloneable {
    /**
     * 接口请求信息
     *
     * @return {@link Request}
     */
    Request request();

    /**
     * 同步接口请求
     *
     * @return {@link Response}
     */
    Response execute() throws IOException;

    /**
     * 异步接口请求
     *
     * @param responseCallback {@link Callback2}
     */
    void enqueue(Callback2 responseCallback);

    /**
     * 取消请求
     */
    void cancel();

    /**
     * 请求是否已取消
     *
     * @return true：请求已取消；false：请求存在中
     */
    boolean isCanceled();

    /**
     * Okio timeout that applies to this call.
     */
    Timeout timeout();
}
