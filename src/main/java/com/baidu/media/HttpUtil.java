package com.baidu.media;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Small asynchronous HTTP helper for report points (e.g. the enter-room success-rate points):
 * posts a JSON body on OkHttp's own threads and tells the callback about the answer. A non-2xx
 * answer counts as a failure. The callback runs on an OkHttp thread, not the main thread.
 */
public final class HttpUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static volatile OkHttpClient client;

    private HttpUtil() {
    }

    /** Result of one request. onSuccess gets the response of a 2xx answer; onFailure a message. */
    public interface Callback {
        void onSuccess(Response response);

        void onFailure(String errorMsg);
    }

    private static OkHttpClient client() {
        if (client == null) {
            synchronized (HttpUtil.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    /** Posts json to url; a bad url is reported through onFailure. */
    public static void postJson(String url, String json, final Callback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).post(RequestBody.create(json == null ? "" : json, JSON)).build();
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.onFailure(String.valueOf(e.getMessage()));
            }
            return;
        }
        client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (callback == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure("http code " + response.code());
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
}
