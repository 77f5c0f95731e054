package com.baidu.media;

import com.syronix.iot.pad.zpnetwork.net.TimeoutConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTP stack CronetInterceptor hands requests to. Chromium's native network engine is not
 * available here, so requests run on the given OkHttp client, with the per-request timeouts of a
 * TimeoutConfig tag (seconds; 0 means none) when the request carries one. The client must not
 * itself contain CronetInterceptor.
 */
public class ZybOkHttpStack extends HttpClientAdapter {

    private final OkHttpClient client;

    public ZybOkHttpStack(OkHttpClient client) {
        super(client);
        this.client = client;
    }

    public Response execute(Request request) throws IOException {
        OkHttpClient callClient = client;
        TimeoutConfig timeouts = request.tag(TimeoutConfig.class);
        if (timeouts != null) {
            callClient = client.newBuilder()
                    .connectTimeout(timeouts.getConnectTimeout(), TimeUnit.SECONDS)
                    .readTimeout(timeouts.getReadTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(timeouts.getWriteTimeout(), TimeUnit.SECONDS)
                    .callTimeout(timeouts.getCallTimeout(), TimeUnit.SECONDS)
                    .build();
        }
        return callClient.newCall(request).execute();
    }
}
