/*
 * Passes each request URL through the connection config from ApiHost, leaving the request
 * untouched when there is no config and otherwise sending it to the rewritten URL.
 */
package com.dradenor.net.v2.interceptors;

import androidx.annotation.NonNull;

import com.baidu.media.ApiHost;
import com.baidu.media.NetRequestConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlRewriterInterceptor implements Interceptor {
    @Override
    @NonNull
    public Response intercept(Chain chain) throws IOException {
        Request origin = chain.request();

        String url = origin.url().toString();
        NetRequestConfig.ConnectionSpec config = ApiHost.getNetConfig();
        if (config == null) {
            return chain.proceed(origin);
        }
        String rewrited = config.rewriteUrl(url);
        // A null rewrite means the URL is refused; the call fails with an IOException naming the
        // original URL instead of reaching the network.
        if (rewrited == null) {
            throw new IOException("URL blocked by rewriter: " + url);
        }
        return chain.proceed(origin.newBuilder().url(rewrited).build());
    }
}
