package com.baidu.media;

import java.io.IOException;
import java.net.UnknownHostException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a request at once while the connectivity listener reports the device offline, instead of
 * letting it wait for DNS and connect timeouts. Online, the request proceeds unchanged.
 */
public class NetStatusInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!HeaderUtil.isRetryable()) {
            throw new UnknownHostException("network unavailable: " + chain.request().url().host());
        }
        return chain.proceed(chain.request());
    }
}
