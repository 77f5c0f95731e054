/*
 * Each request gets its own client derived from the shared one. The URL is first passed through
 * the connection spec, then the request's timeout, proxy and TLS factory are applied, and the
 * headers, method and body are copied onto an OkHttp request. The response is read fully and
 * closed before it is handed back, so the returned HttpResponse holds its body in memory.
 */
package com.baidu.media;

import java.io.IOException;
import java.net.Proxy;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * The HTTP transport of NetRequest2s: sends each request through the given OkHttpClient (with the
 * request's timeout, the proxy, TLS factory and URL rewriting set here) and hands the answer back
 * as an HttpResponse whose entity holds the whole body.
 */
public class HttpClientAdapter implements HttpClientConfig {

    /**
     * The base client is never changed; newBuilder derives per-request clients that share its
     * connection pool and dispatcher.
     */
    private final OkHttpClient client;
    /**
     * Setters may run on any thread; each request reads these fields once while it is being built.
     */
    private volatile Proxy proxy;
    private volatile SSLSocketFactory sslSocketFactory;
    private volatile NetRequestConfig.ConnectionSpec connectionSpec;

    public HttpClientAdapter(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void setSslSocketFactory(SSLSocketFactory factory) {
        this.sslSocketFactory = factory;
    }

    @Override
    public void setConnectionSpec(NetRequestConfig.ConnectionSpec spec) {
        this.connectionSpec = spec;
    }

    @Override
    public HttpResponse performRequest(NetRequest2<?> request, Map<String, String> additionalHeaders)
            throws IOException, RequestFailedException {
        String url = request.getUrl();
        // The spec is read into a local, so a concurrent setConnectionSpec cannot change it
        // between the null check and the rewrite.
        NetRequestConfig.ConnectionSpec spec = connectionSpec;
        if (spec != null) {
            String rewritten = spec.rewriteUrl(url);
            // A null rewrite means the URL is refused, and the request fails as an IOException
            // without being sent.
            if (rewritten == null) {
                throw new IOException("URL blocked by rewriter: " + url);
            }
            url = rewritten;
        }
        int timeoutMs = request.getTimeoutMs();
        // One timeout value covers connect, read and write. For example, getTimeoutMs() = 2500
        // gives 2.5 seconds for each phase.
        OkHttpClient.Builder clientBuilder = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        if (proxy != null) {
            clientBuilder.proxy(proxy);
        }
        if (sslSocketFactory != null) {
            // OkHttp's sslSocketFactory overload needs a trust manager alongside the factory, so
            // the platform default one is supplied.
            clientBuilder.sslSocketFactory(sslSocketFactory, defaultTrustManager());
        }

        Request.Builder builder = new Request.Builder().url(url);
        Map<String, String> headers = request.getHeaders();
        // header() replaces any earlier value of the same name. Additional headers therefore
        // override the request's own headers, and entries with a null key or value are skipped.
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        if (additionalHeaders != null) {
            for (Map.Entry<String, String> e : additionalHeaders.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
        }
        // The method is set last, once all headers are in place; an unknown method aborts before
        // any call is made.
        setMethodAndBody(builder, request);

        // try-with-resources closes the response once its body has been copied into a byte array,
        // so the returned entity does not depend on the open connection.
        try (Response response = clientBuilder.build().newCall(builder.build()).execute()) {
            BasicHttpResponse result = new BasicHttpResponse(
                    new BasicStatusLine(HttpVersion.HTTP_1_1, response.code(), response.message()));
            ResponseBody body = response.body();
            // A missing body becomes an empty entity rather than null.
            byte[] bytes = body == null ? new byte[0] : body.bytes();
            ByteArrayEntity entity = new ByteArrayEntity(bytes);
            String contentType = response.header("Content-Type");
            if (contentType != null) {
                entity.setContentType(contentType);
            }
            result.setEntity(entity);
            Headers responseHeaders = response.headers();
            // addHeader keeps repeated names, so multi-valued headers such as Set-Cookie arrive
            // intact.
            for (int i = 0; i < responseHeaders.size(); i++) {
                result.addHeader(responseHeaders.name(i), responseHeaders.value(i));
            }
            return result;
        }
    }

    private static void setMethodAndBody(Request.Builder builder, NetRequest2<?> request)
            throws RequestFailedException {
        switch (request.getMethod()) {
            // The legacy mode picks the method from the body: a non-null body means POST,
            // otherwise GET.
            case NetRequest2.Method.DEPRECATED_GET_OR_POST: {
                byte[] body = request.getBody();
                if (body != null) {
                    builder.post(RequestBody.create(body, MediaType.parse(request.getBodyContentType())));
                } else {
                    builder.get();
                }
                break;
            }
            case NetRequest2.Method.GET:
                builder.get();
                break;
            case NetRequest2.Method.DELETE:
                builder.delete();
                break;
            case NetRequest2.Method.POST:
                builder.post(bodyOf(request));
                break;
            case NetRequest2.Method.PUT:
                builder.put(bodyOf(request));
                break;
            case NetRequest2.Method.HEAD:
                builder.head();
                break;
            case NetRequest2.Method.OPTIONS:
                // OPTIONS and TRACE are sent without a body.
                builder.method("OPTIONS", null);
                break;
            case NetRequest2.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case NetRequest2.Method.PATCH:
                builder.patch(bodyOf(request));
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private static RequestBody bodyOf(NetRequest2<?> request) throws RequestFailedException {
        byte[] body = request.getBody();
        // POST, PUT and PATCH require a body in OkHttp, so a null body is sent as an empty one
        // with the request's content type.
        return RequestBody.create(body == null ? new byte[0] : body, MediaType.parse(request.getBodyContentType()));
    }

    private static X509TrustManager defaultTrustManager() throws IOException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore makes the factory use the system's default trust
            // store.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (Exception e) {
            throw new IOException("No default trust manager", e);
        }
        // Reached when the factory returns no X509TrustManager at all.
        throw new IOException("No default trust manager");
    }
}
