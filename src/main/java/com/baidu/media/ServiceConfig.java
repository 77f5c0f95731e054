/*
 * Supplies network settings: the base host and the request params from AppConfig5, a lazily built
 * OkHttp client, and logging of failures. Building an instance registers onPerfComplete with
 * HttpPerfManager, which then logs each failed request with its URL cut back to the path. The
 * client's interceptor rewrites headers on every request, while process, encrypt and decryptString
 * hand their input back unchanged.
 */
package com.baidu.media;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.homework.common.net.ErrorCode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.log.SLog;
import com.dradenor.net.OkHttpClientFactory;
import com.dradenor.net.perf.HttpPerfManager;
import com.dradenor.net.perf.HttpPerfMeter;
import com.syronix.iot.union.mod.logclient.LogFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ServiceConfig extends BaseNetworkConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HttpClientConfig client = null;
    /**
     * Handed to HttpPerfManager by the constructor; the pattern "^.*$" matches every URL.
     */
    protected static final String[] urlPatterns = {"^.*$"};
    protected static final String[] excludePatterns = {""};
    /**
     * Filled once by the static block below; several keys can map to the same host.
     */
    private static final Map<String, String> hostAliases = new HashMap();
    private static final List<String> trustedDomains = new ArrayList();
    private SparseArray<String> labels = new SparseArray<>();
    private String overrideHost = "";

    static {
        hostAliases.put("adx", "syh2.service-a.example");
        hostAliases.put("saas-msg", "msg.service-b.example");
        hostAliases.put("saas-passport", "passport.service-b.example");
        hostAliases.put("vip", "apivip.service-a.example");
        hostAliases.put("pay", "sell.service-b.example");
        hostAliases.put("zybupsgt", "gtactivity.service-b.example");
        hostAliases.put("userinfra", "pluto.service-b.example");
        hostAliases.put("antispam", "pluto.service-b.example");
        hostAliases.put("resource", "resourceserver.service-a.example");
        hostAliases.put("autotrack", "autotrack.service-c.example");
        hostAliases.put("toolcenter", "toolcenter.service-b.example");
        trustedDomains.add("service-a.example");
        trustedDomains.add("service-b.example");
        trustedDomains.add("service-c.example");
        trustedDomains.add("service-d.example");
        trustedDomains.add("service-e.example");
        trustedDomains.add("service-f.example");
    }

    /**
     * Pass-through: returns its argument unchanged whatever the flag.
     */
    @Override
    public <T> T process(T t, boolean z) {
        return t;
    }

    /**
     * Device info from AppConfig5 serves as the common request params.
     */
    @Override
    public Map<String, String> getParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34859, new Class[0], Map.class);
        return proxy.isSupported ? (Map) proxy.result : AppConfig5.getDeviceInfo();
    }

    @Override
    public String decryptString(String str) {
        return str;
    }

    @Override
    public String getHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34855, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : AppConfig5.getHttpsBaseUrl();
    }

    @Override
    public <T> T encrypt(T t) {
        return t;
    }

    /**
     * Builds the client once and keeps it in client, so later calls return the same instance.
     */
    @Override
    public HttpClientConfig getClientConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34858, new Class[0], HttpClientConfig.class);
        if (proxy.isSupported) {
            return (HttpClientConfig) proxy.result;
        }
        try {
            if (this.client == null) {
                // Replaces the User-Agent unless the request opts out, and attaches the Dp ticket
                Interceptor interceptor = chain -> {
                    PatchProxyResult chainProxy = PatchProxy.proxy(new Object[]{chain}, null, changeQuickRedirect, true, 34861, new Class[]{Interceptor.Chain.class}, Response.class);
                    if (chainProxy.isSupported) {
                        return (Response) chainProxy.result;
                    }
                    // Only a header value of true, in any letter case, keeps the caller's
                    // User-Agent; a missing header counts as not opting out.
                    boolean equalsIgnoreCase = "true".equalsIgnoreCase(chain.request().header("User-Agent-Forbid-Replace"));
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    if (!equalsIgnoreCase) {
                        // removeHeader comes first because addHeader appends, so leaving it out
                        // would send two User-Agent values.
                        requestBuilder.removeHeader("User-Agent").addHeader("User-Agent", UserAgentConfig.userAgent);
                    }
                    // Added to every request whatever the opt-out, with the ticket read from
                    // DpSdkHelper when the request is sent.
                    requestBuilder.addHeader("Dp-Ticket", DpSdkHelper.getTicket());
                    return chain.proceed(requestBuilder.build());
                };
                OkHttpClient.Builder builder = OkHttpClientFactory.getInstance().createClientBuilder();
                builder.addInterceptor(interceptor);
                this.client = new HttpClientAdapter(builder.build());
            }
            return this.client;
        } catch (Throwable th) {
            LogFacade.logError("NetConfigImpl", th);
            return super.getClientConfig();
        }
    }

    /**
     * Each construction calls init again with the same patterns and callback.
     */
    public ServiceConfig() {
        HttpPerfManager.getInstance().init(urlPatterns, excludePatterns, ServiceConfig::onPerfComplete);
    }

    public static String stripQueryAndFragment(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 34860, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (url == null) {
            return url;
        }
        int indexOf = url.indexOf("?");
        int indexOf2 = url.indexOf("#");
        String stripped;
        if (indexOf >= 0 && indexOf2 >= 0) {
            stripped = url.substring(0, Math.min(indexOf, indexOf2));
        } else if (indexOf >= 0) {
            stripped = url.substring(0, indexOf);
        } else if (indexOf2 >= 0) {
            stripped = url.substring(0, indexOf2);
        } else {
            stripped = url;
        }
        return TextUtils.isEmpty(stripped) ? url : stripped;
    }

    /**
     * When z is true the method returns without logging; otherwise it logs a FailedRequest warning
     * with the stripped URL and the meter.
     */
    public static void onPerfComplete(boolean z, HttpPerfMeter httpPerfMeter) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), httpPerfMeter}, null, changeQuickRedirect, true, 34862, new Class[]{Boolean.TYPE, HttpPerfMeter.class}, Void.TYPE).isSupported) {
            return;
        }
        String stripQueryAndFragment = stripQueryAndFragment(httpPerfMeter.getPerfData("url"));
        if (z) {
            return;
        }
        SLog.w("HttpPerfDebug", "FailedRequest: %s, detail:%s", stripQueryAndFragment, httpPerfMeter);
    }

    /**
     * Logs only a fixed message; the request and the error code are not inspected after the patch
     * hook.
     */
    @Override
    public void onRequestError(NetRequest2 netRequest, ErrorCode errorCode) {
        if (PatchProxy.proxy(new Object[]{netRequest, errorCode}, this, changeQuickRedirect, false, 34857, new Class[]{NetRequest2.class, ErrorCode.class}, Void.TYPE).isSupported) {
            return;
        }
        LogFacade.logInfoTagged("NetConfigImpl", "processErrorCode:");
    }

    /**
     * Returns a fixed string, the same on every device.
     */
    @Override
    public String getDeviceId() {
        return "www.service-a.example";
    }
}
