/*
 * Sends HTTP requests through the OkHttpClient supplied by OkHttpClientUtils. POST bodies go out
 * as text/plain in UTF-8 with an Accept-Encoding: gzip header, built either from a string or from
 * a map serialized by ZYBLiveAPMGsonUtil. The String-returning doPost blocks and reports failures
 * through sentinel strings, while the callback variants enqueue the call and return at once. Each
 * method first asks PatchProxy and returns its result when a patch is supported.
 */
package com.dradenor.yike.apm.util;

import com.baidu.media.OkHttpClientUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ZYBLiveAPMHttpUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "DotHttpUtils";

    private ZYBLiveAPMHttpUtil() {
    }

    /**
     * Returns the response body text, "error" when there is no client, call, response or body, and
     * "" when the request fails with IOException. A non-2xx status still returns its body, since
     * the status is not checked.
     */
    public static String doPost(String url, String postContent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, postContent}, null, changeQuickRedirect, true, 58717, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), postContent);
        if (body == null) return "error";
        Request.Builder builder = new Request.Builder().url(url).post(body);
        builder.addHeader("Accept-Encoding", "gzip");

        if (getOkhttpClient() != null) {
            Call call2 = getOkhttpClient().newCall(builder.build());
            if (call2 == null) return "error";
            try {
                // execute blocks the calling thread until the response arrives, so on Android this
                // must run off the main thread.
                Response response = call2.execute();
                if (response == null) return "error";
                ResponseBody body2 = response.body();
                if (body2 == null) return "error";
                // string() reads the whole body into memory and closes it.
                return body2.string();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "error";
    }
    /**
     * Fetched on each use rather than cached; a null client makes every request method skip
     * sending.
     */
    private static OkHttpClient getOkhttpClient() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58716, new Class[0], OkHttpClient.class);
        if (proxy.isSupported) {
            return (OkHttpClient) proxy.result;
        }

        return OkHttpClientUtils.INSTANCE.getClient();
    }

    public static void doPost(String url, String postContent, Callback listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, postContent, listener}, null, changeQuickRedirect, true, 58718, new Class[]{String.class, String.class, Callback.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        // A null listener leaves get() null, so no request is sent at all; otherwise OkHttp calls
        // the listener later on its own dispatcher thread.
        WeakReference<Callback> mRefhttpClientListener = new WeakReference<Callback>(listener);
        RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), postContent);
        if (body == null) return;
        Request.Builder builder = new Request.Builder().url(url).post(body);
        builder.addHeader("Accept-Encoding", "gzip");

        if (getOkhttpClient() != null) {
            Call call2 = getOkhttpClient().newCall(builder.build());
            if (mRefhttpClientListener.get() != null) {
                call2.enqueue(mRefhttpClientListener.get());
            }
        }
    }

    public static void doPost(String url, Map<String, String> map, Callback listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, map, listener}, null, changeQuickRedirect, true, 58719, new Class[]{String.class, Map.class, Callback.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        WeakReference<Callback> mRefhttpClientListener = new WeakReference<Callback>(listener);
        // The map is turned into JSON text but still sent as text/plain; a null map is serialized
        // as null.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), ZYBLiveAPMGsonUtil.toJSONString(map));
        if (body == null) return;
        Request.Builder builder = new Request.Builder().url(url).post(body);
        builder.addHeader("Accept-Encoding", "gzip");

        if (getOkhttpClient() != null) {
            Call call2 = getOkhttpClient().newCall(builder.build());
            if (mRefhttpClientListener.get() != null) {
                call2.enqueue(mRefhttpClientListener.get());
            }
        }
    }

    public static void doGet(String url, Callback listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, listener}, null, changeQuickRedirect, true, 58720, new Class[]{String.class, Callback.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        WeakReference<Callback> mRefhttpClientListener = new WeakReference<Callback>(listener);
        // Plain GET with no extra headers; a malformed url makes Request.Builder throw
        // IllegalArgumentException, as it does in the POST methods.
        Request build = new Request.Builder().url(url).build();
        if (build != null && getOkhttpClient() != null) {
            Call call2 = getOkhttpClient().newCall(build);
            if (mRefhttpClientListener.get() != null) {
                call2.enqueue(mRefhttpClientListener.get());
            }
        }
    }
}
