package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.net.OkHttpClientFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * One process-wide client. The holder class creates the instance when getInstance first reads it.
 */
public final class HttpClientManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OkHttpClient defaultClient;

    public interface RequestConfigurer {
        void onRequestConfig(OkHttpClient.Builder builder);
    }

    public static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final HttpClientManager instance = new HttpClientManager();
    }

    public static HttpClientManager getInstance() {
        // If the patch proxy reports support, its result replaces the body below.
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21779, new Class[0], HttpClientManager.class);
        if (patchProxy.isSupported) {
            return (HttpClientManager) patchProxy.result;
        }
        return InstanceHolder.instance;
    }

    public OkHttpClient getClient(RequestConfigurer requestConfigurer) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{requestConfigurer}, this, changeQuickRedirect, false, 21780, new Class[]{RequestConfigurer.class}, OkHttpClient.class);
        if (patchProxy.isSupported) {
            return (OkHttpClient) patchProxy.result;
        }
        // A null configurer returns the shared client itself. Otherwise every call builds a new
        // client, even for the same configurer.
        if (requestConfigurer == null) {
            return getDefaultClient();
        }
        // The new builder starts from the default client's settings, so the configurer only
        // overrides what it changes.
        OkHttpClient.Builder builder = getDefaultClient().newBuilder();
        requestConfigurer.onRequestConfig(builder);
        return builder.build();
    }

    public OkHttpClient getDefaultClient() {
        return this.defaultClient;
    }

    private HttpClientManager() {
        // The field is always null in a fresh constructor, so this block runs once per instance.
        if (this.defaultClient == null) {
            // The observer is registered first so it is in place before the builder below is
            // created.
            OkHttpClientFactory.getInstance().registerObserver(new OkHttpClientFactory.IObserver() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCreated(OkHttpClient.Builder builder) {
                    if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 21781, new Class[]{OkHttpClient.Builder.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Tag every request created by the factory with the cronet header.
                    builder.addInterceptor(new Interceptor() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 21782, new Class[]{Interceptor.Chain.class}, Response.class);
                            if (patchProxy.isSupported) {
                                return (Response) patchProxy.result;
                            }
                            // Each request gets the zbk-cronet header set to Yes before the chain
                            // continues.
                            return chain.proceed(chain.request().newBuilder().header("zbk-cronet", "Yes").build());
                        }
                    });
                }
            });
            // Both builder values are set to 30 seconds before the SSL factory builds the client.
            // The stream array holds a single null entry.
            this.defaultClient = SslOkHttpClientFactory.createClient(OkHttpClientFactory.getInstance().createClientBuilder().connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS), new InputStream[]{null});
        }
    }
}
