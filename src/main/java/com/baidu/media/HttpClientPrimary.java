/*
 * Sends one GET or POST through a lazily built OkHttp client shared by all instances and returns
 * the body as text. isAvailable lets callers choose this client only when OkHttp can be loaded.
 * Any status outside 2xx throws, and each response is closed after it has been read.
 */
package com.baidu.media;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The security SDK's HTTP client over OkHttp, used when OkHttp is on the class path ({@link #isAvailable}); else
 * {@link HttpClientFallback}. Both answer the response body as text, "" for an empty one, and throw on an HTTP error.
 */
public class HttpClientPrimary {
    /**
     * The client is created on first use under the class lock and reused afterwards.
     */
    private static OkHttpClient client;
    private final Context context;

    public HttpClientPrimary(Context context) {
        this.context = context;
    }

    public static boolean isAvailable(Context context) {
        try {
            Class.forName("okhttp3.OkHttpClient");
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            // This client is separate from the app's shared client and uses 120-second connect and
            // read timeouts.
            client = new OkHttpClient.Builder()
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public String getRequest(String url, Map<String, String> headers) throws Exception {
        return execute(build(url, headers).get().build());
    }

    public String postRequest(String url, byte[] body, Map<String, String> headers) throws Exception {
        // A null body becomes an empty form-encoded body, since OkHttp's POST needs one.
        RequestBody requestBody = RequestBody.create(body == null ? new byte[0] : body,
                MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"));
        return execute(build(url, headers).post(requestBody).build());
    }

    private static Request.Builder build(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header() replaces earlier values of the same name, so each header name carries a
                // single value.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    private static String execute(Request request) throws Exception {
        try (Response response = client().newCall(request).execute()) {
            // isSuccessful accepts 200 to 299; anything else throws before the body is read.
            if (!response.isSuccessful()) {
                throw new java.io.IOException("http code " + response.code());
            }
            // string() decodes using the response charset, defaulting to UTF-8.
            return response.body() == null ? "" : response.body().string();
        }
    }
}
