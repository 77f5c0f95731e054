/*
 * Builds an OkHttpClient whose TLS trusts the certificates read from the given streams, using
 * trust manager and socket factory helpers from TlsSocketFactories. It configures either the
 * caller's builder or a default builder from OkHttpClientFactory. Hostname checks go to the
 * platform's default verifier. A PatchProxy result, when supported, replaces the whole body.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.net.OkHttpClientFactory;

import java.io.InputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class SslOkHttpClientFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static OkHttpClient createClient(OkHttpClient.Builder builder, InputStream... ins) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{builder, ins}, null, changeQuickRedirect, true, 21773, new Class[]{OkHttpClient.Builder.class, InputStream[].class}, OkHttpClient.class);
        if (proxy.isSupported) {
            return (OkHttpClient) proxy.result;
        }
        // OkHttp takes the trust manager beside the factory (it can't read it out of every platform's factory).
        X509TrustManager trustManager = TlsSocketFactories.createTrustManager(ins);
        SSLSocketFactory createSslSocketFactory = TlsSocketFactories.createSslSocketFactory(trustManager, null, null);
        // A null builder falls back to the shared factory's builder; a supplied builder is
        // configured in place, so the caller's builder carries these TLS settings afterwards.
        if (builder == null) {
            builder = OkHttpClientFactory.getInstance().createClientBuilder();
        }
        return builder.sslSocketFactory(createSslSocketFactory, trustManager).hostnameVerifier(new HostnameVerifier() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean verify(String hostname, SSLSession session) {
                // The default verifier is looked up on every check, so a later change to
                // HttpsURLConnection's default takes effect.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        }).build();
    }
}
