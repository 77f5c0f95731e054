/*
 * Describes a request that can run synchronously or through a callback, be cancelled and cloned,
 * and expose its underlying OkHttp Request.
 */
package com.baidu.media;

import java.io.IOException;

import okhttp3.Request;

public interface ApiCall<T> extends Cloneable {

    /**
     * 同步请求
     */
    Response2<T> execute() throws IOException;

    /**
     * 异步请求
     */
    void enqueue(ResponseCallback<T> callback);

    boolean isCanceled();

    /**
     * 取消请求
     */
    void cancel();

    ApiCall<T> clone();

    Request request();
}
