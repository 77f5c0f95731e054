/*
 * Retries GET requests against backup hosts when the original host fails. intercept asks
 * getSwitchHost for a host list and sends the request to the original host first. After that it
 * rewrites only the host part of the URL for each backup in turn, stopping at a 2xx or 3xx
 * response or at the end of the list. Hosts that threw an IOException are collected into a
 * comma-separated string. The outcome is reported once through CDNRequestEventReporter before the
 * response is returned or the last exception is rethrown.
 */
package com.dradenor.net.cdn.interceptors;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.net.cdn.log.CDNRequestEventReporter;
import com.dradenor.net.cdn.provider.IBackupHostProvider;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CDNSwitchInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final IBackupHostProvider backupHostProvider;

    public CDNSwitchInterceptor(@NonNull IBackupHostProvider backupHostProvider) {
        this.backupHostProvider = backupHostProvider;
    }

    /**
     * Skips index -1, the original host, so only backup hosts that threw are recorded; a comma
     * precedes every host after the first, so hosts a then b give "a,b".
     */
    private void appendRetryBackHost(int i, StringBuilder sb, String host) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), sb, host}, this, changeQuickRedirect, false, 54269, new Class[]{Integer.TYPE, StringBuilder.class, String.class}, Void.TYPE).isSupported || i < 0) {
            return;
        }
        if (sb.length() > 0) {
            sb.append(',');
        }
        sb.append(host);
    }

    /**
     * Releases a response that a retry is about to replace; null is ignored, as on the first pass
     * and after an exception.
     */
    private void closeQuietly(Response response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 54271, new Class[]{Response.class}, Void.TYPE).isSupported && response != null) {
            response.close();
        }
    }

    /**
     * Maps index -1 to an empty host, which getNewRequest treats as keeping the original URL.
     */
    private String getCurrentBackHost(int i, List<String> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), list}, this, changeQuickRedirect, false, 54272, new Class[]{Integer.TYPE, List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (i >= 0) {
            return list.get(i);
        } else {
            return "";
        }
    }

    private Request getNewRequest(Request request, String host) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request, host}, this, changeQuickRedirect, false, 54270, new Class[]{Request.class, String.class}, Request.class);
        if (proxy.isSupported) {
            return (Request) proxy.result;
        }
        if (TextUtils.isEmpty(host)) {
            return request;
        }
        HttpUrl url = request.url().newBuilder().host(host).build();
        return request.newBuilder().url(url).build();
    }

    /**
     * Null or any status outside 200–399 counts as an error, so a 404 or 500 moves on to the next
     * backup host while a 302 does not.
     */
    public static boolean responseError(Response response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, null, changeQuickRedirect, true, 54274, new Class[]{Response.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (response == null) {
            return true;
        }
        if (response.code() < 200 || response.code() >= 400) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for non-GET methods, and for requests with a Range header when the config does
     * not support ranges, so those go out unchanged. Otherwise it returns the provider's list for
     * the request's host as is.
     */
    List<String> getSwitchHost(@NonNull Request request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 54273, new Class[]{Request.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        } else if (!"GET".equalsIgnoreCase(request.method())) {
            return null;
        } else {
            if (!this.backupHostProvider.getConfig().supportRange() && request.header("Range") != null) {
                return null;
            }
            return this.backupHostProvider.getBackupHost(request.url().host());
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 54267, new Class[]{Interceptor.Chain.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        Request request = chain.request();
        List<String> switchHost = getSwitchHost(request);
        if (switchHost == null || switchHost.isEmpty()) {
            return proceedResponse(chain, request);
        }
        StringBuilder sb = new StringBuilder();
        String requestUrl = "";
        // -1 sends the request to its original host, 0.. go through the backup hosts
        int i = -1;
        String backHost = "";
        Response response = null;
        // With two backups: pass one hits the original host (i goes from -1 to 0); on error pass
        // two hits backup 0 (i to 1); on error pass three hits backup 1 (i to 2), and since 2 is
        // not below size 2 the loop stops whatever the result.
        while (true) {
            IOException e;
            // Closing at the top of each pass releases the previous failed response before it is
            // overwritten; the response finally returned is left open for the caller.
            closeQuietly(response);
            try {
                backHost = getCurrentBackHost(i, switchHost);
                Request newRequest = getNewRequest(request, backHost);
                requestUrl = newRequest.url().toString();
                response = proceedResponse(chain, newRequest);
                i++;
                e = null;
            } catch (IOException e2) {
                e = e2;
                response = null;
                // Uses i before it is incremented, so the host that just threw is the one
                // recorded.
                appendRetryBackHost(i, sb, backHost);
                i++;
            }
            if (i < switchHost.size() && responseError(response)) {
                continue;
            }
            // Reports the original URL and the last attempted URL; e is null whenever the last
            // attempt returned a response, even an error one.
            CDNRequestEventReporter.doRLogStat(this.backupHostProvider.getConfig(), response, request.url().toString(), requestUrl, sb, e);
            // Only the last attempt's exception propagates; earlier ones are dropped, leaving just
            // their hosts in the report string.
            if (response == null && e != null) {
                throw e;
            }
            return response;
        }
    }

    /**
     * Every attempt, and the path that skips switching, goes through this single chain.proceed
     * call.
     */
    Response proceedResponse(Interceptor.Chain chain, Request request) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{chain, request}, this, changeQuickRedirect, false, 54268, new Class[]{Interceptor.Chain.class, Request.class}, Response.class);
        if (proxy.isSupported) {
            return (Response) proxy.result;
        }
        return chain.proceed(request);
    }
}
