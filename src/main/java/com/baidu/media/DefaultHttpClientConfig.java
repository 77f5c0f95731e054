package com.baidu.media;

import okhttp3.OkHttpClient;

/**
 * The transport a request environment uses unless it supplies its own: a plain OkHttpClient
 * behind HttpClientAdapter.
 */
public class DefaultHttpClientConfig extends HttpClientAdapter {

    public DefaultHttpClientConfig() {
        super(new OkHttpClient());
    }
}
