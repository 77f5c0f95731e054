package com.baidu.media;

import com.baidu.homework.common.net.core.CompatBasicNetwork;

import okhttp3.OkHttpClient;

/**
 * The stack a request queue falls back to when none is given: requests go out through OkHttp
 * (HttpClientAdapter) and CompatBasicNetwork turns the answers into NetResponses, with the URL
 * passed through the ConnectionSpec first when one is set.
 */
public class NetRequestConfig implements HttpStack {

    /** Rewrites a request URL before it is sent; a null answer blocks the request. */
    public interface ConnectionSpec {
        String rewriteUrl(String url);
    }

    /** A ConnectionSpec under the name the host configs use. */
    public interface UrlRewriter extends ConnectionSpec {
    }

    private final HttpClientAdapter adapter;
    private final CompatBasicNetwork network;

    public NetRequestConfig() {
        this(null);
    }

    public NetRequestConfig(ConnectionSpec spec) {
        adapter = new HttpClientAdapter(new OkHttpClient());
        adapter.setConnectionSpec(spec);
        network = new CompatBasicNetwork(() -> adapter);
    }

    @Override
    public NetResponse performRequest(NetRequest2<?> request) throws RequestException {
        return network.performRequest(request);
    }
}
