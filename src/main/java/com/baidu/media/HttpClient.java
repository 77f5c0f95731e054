package com.baidu.media;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs one request synchronously on the app's shared OkHttp client with the caller's connect and
 * read timeouts (milliseconds), and hands back whether it succeeded together with the response.
 */
public final class HttpClient {
    private static final String TAG = "HttpClient";

    private HttpClient() {
    }

    /** Outcome of {@link #request}: success is true for a 2xx answer; response is null on failure to connect. */
    public static final class HttpResult {
        public boolean success;
        public Response response;
    }

    /**
     * Sends the built request on the calling thread. label only names the request in the log when
     * it fails. The caller reads and closes the response body.
     */
    public static HttpResult request(Request.Builder builder, int connectTimeoutMs, int readTimeoutMs, String label) {
        HttpResult result = new HttpResult();
        try {
            Response response = HttpClientProvider.getInstance().buildClient(b -> b
                    .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeoutMs, TimeUnit.MILLISECONDS))
                    .newCall(builder.build()).execute();
            result.response = response;
            result.success = response.isSuccessful();
        } catch (IOException e) {
            Log.w(TAG, "request failed " + label, e);
            result.success = false;
        }
        return result;
    }
}
