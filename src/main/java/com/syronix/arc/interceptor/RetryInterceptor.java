/*
 * Wraps each OkHttp call and retries a failed one, meaning one that threw or returned a non-2xx
 * response, through an address resolved by HttpDns. The original host is kept in the Host header.
 * Each attempt's start, end and failure message are reported as "arc_retry_interceptor" statistics
 * events. A successful first response is returned untouched. Otherwise the last pending
 * IOException is rethrown, or the final response is returned, or a synthetic 505 if there is none.
 */
package com.syronix.arc.interceptor;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.media.HttpDns;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

public class RetryInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final String ARC_RETRYINTERCEPTOR = "arc_retry_interceptor";
    /**
     * Values reported as native_Type: TYPE_HTTPS marks the first plain attempt, TYPE_HTTPDNS the
     * resolved-address retry and TYPE_HTTP the scheme-downgraded request.
     */
    private final String TYPE_HTTPS = "1";
    private final String TYPE_HTTPDNS = "2";
    private final String TYPE_HTTP = "3";

    static final String REQUEST_START = "1";
    static final String REQUEST_END = "2";

    
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 22356, new Class[]{Interceptor.Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Request request = chain.request();

        Response response = null;
        IOException requestEx = null;
        try {
            // The IOException is kept rather than thrown so the retry can run; it is rethrown
            // later only if no retry clears it.
            response = chain.proceed(request);
        } catch (IOException e) {
            requestEx = e;
            e.printStackTrace();
        }

        if (response != null && response.isSuccessful()) {
            return response;
        }

        //有可能返回response不为空，但是不成功
        if (requestEx != null) {
            // Only a thrown failure is reported here; a non-2xx response without an exception goes
            // on to the retry with no failure event.
            statisticEvent(request.url(), TYPE_HTTPS, REQUEST_END, -1, requestEx.getMessage());
        }

        // 未发起重试时保留首次请求的错误
        IOException retryEx = requestEx;
        String Type = TYPE_HTTPS;
        // Type was just set to TYPE_HTTPS, so retry starts at 1 and must stay below 2: retry 1
        // runs, becomes 2, and the condition fails, giving one pass.
        for (int retry = TYPE_HTTPS.equals(Type)?1:2; (response == null || !response.isSuccessful()) && retry < 2; retry++) {
            HttpUrl url = request.url();
            if (TYPE_HTTPS.equals(Type)) {
                HttpDns.DnsResult dnsResonse = HttpDns.resolve(url.toString());
                // A null result or empty newUrl skips the retry and leaves retryEx as the first
                // failure, if any.
                if (dnsResonse != null && !TextUtils.isEmpty(dnsResonse.newUrl)) {
                    try {
                        // newBuilder(String) returns null when newUrl does not form a valid URL
                        // relative to url; then nothing is sent and the first failure is kept.
                        HttpUrl.Builder builder = url.newBuilder(dnsResonse.newUrl);
                        if (builder != null) {
                            Type = TYPE_HTTPDNS;
                            StatisticsBase.onNlogStatEvent(ARC_RETRYINTERCEPTOR, "native_Host", request.url().host(), "native_Path", request.url().encodedPath(), "native_Type", Type, "native_End", REQUEST_START);
                            // The resolved IP goes in the URL; the original host name rides in the Host header.
                            HttpUrl newUrl = builder.build();
                            Request newRequest = request.newBuilder().url(newUrl).header("Host", dnsResonse.host).build();
                            if (response != null) {
                                // The earlier unsuccessful response is closed before it is
                                // replaced so its body is not left open.
                                response.close();
                            }
                            response = chain.proceed(newRequest);
                            // Clearing retryEx makes the retried response, successful or not, the
                            // result instead of the first exception.
                            retryEx = null;
                            break;
                        }
                        retryEx = requestEx;
                    } catch (IOException e) {
                        retryEx = e;
                        e.printStackTrace();
                        statisticEvent(request.url(), TYPE_HTTPDNS, REQUEST_END, -1, retryEx.getMessage());
                    }
                }
            } else if (TYPE_HTTPDNS.equals(Type)) {
                if (url.isHttps()) {
                    String urlStr = url.toString();
                    String newUrl = urlStr.replace("https", "http");
                    try {
                        Type = TYPE_HTTP;
                        StatisticsBase.onNlogStatEvent(ARC_RETRYINTERCEPTOR, "native_Host", request.url().host(), "native_Path", request.url().encodedPath(), "native_Type", Type, "native_End", REQUEST_START);
                        Request newRequest = request.newBuilder().url(newUrl).build();
                        response = chain.proceed(newRequest);
                        retryEx = null;
                        break;
                    } catch (IOException e) {
                        retryEx = e;
                        e.printStackTrace();
                        statisticEvent(request.url(), TYPE_HTTP, REQUEST_END, -1, retryEx.getMessage());
                    }
                }
            }
        }

        //全部请求失败，抛出最后一次请求的错误
        if (retryEx != null) {
            throw retryEx;
        }

        // Reached only with no pending exception; it reports the end with the last attempt's type,
        // e.g. TYPE_HTTPDNS after a resolved retry.
        StatisticsBase.onNlogStatEvent(ARC_RETRYINTERCEPTOR, "native_Host", request.url().host(), "native_Path", request.url().encodedPath(), "native_Type", Type, "native_End", REQUEST_END);

        if (response == null) {
            // With no response and no pending exception, a 505 with an empty body is built so the
            // caller still receives a Response.
            response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                    .code(505).message("retry failed")
                    .body(Util.EMPTY_RESPONSE).receivedResponseAtMillis(System.currentTimeMillis()).build();
        }
        return response;

    }

    /**
     * intercept passes -1 as the code and the exception message, which can be null, as msg.
     */
    public void statisticEvent(HttpUrl url, String type, String end, int code, @Nullable String msg) {
        if (PatchProxy.proxy(new Object[]{url, type, end, code, msg}, this, changeQuickRedirect, false, 22357, new Class[]{HttpUrl.class, String.class, String.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StatisticsBase.onNlogStatEvent(ARC_RETRYINTERCEPTOR, "native_Host", url.host(), "native_Path", url.encodedPath(), "native_Type", type, "native_End", end, "native_Code", String.valueOf(code), "native_Error", msg);
    }

}
