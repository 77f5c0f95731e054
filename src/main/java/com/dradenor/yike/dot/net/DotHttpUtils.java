/*
 * Sends tracking data over HTTP with OkHttp. One POST runs synchronously and returns the response
 * text, while the other POST and the GET enqueue the call and report through an OkHttp Callback.
 * Each method builds the body (plain UTF-8 text, or a map serialized to JSON by GsonUtil), adds a
 * gzip Accept-Encoding header to POSTs, asks OkHttpClientUtils for the client, then executes or
 * enqueues. Failures before sending are logged; the synchronous POST then returns the string
 * "error", and the others just return.
 */
package com.dradenor.yike.dot.net;

import com.baidu.media.OkHttpClientUtils;
import com.dradenor.yike.dot.DotLog;
import com.dradenor.yike.dot.util.GsonUtil;

import java.io.IOException;
import java.lang.ref.Reference;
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

/**
 * Static helpers that send tracking data through the shared client from OkHttpClientUtils. When a
 * build step yields null, each method logs and returns instead of throwing.
 */
public final class DotHttpUtils {
    private static final String TAG = "DotHttpUtils";

    private DotHttpUtils() {
    }

    /**
     * Each public method calls this twice, once for the null check and once for newCall, so the
     * client is looked up again each time rather than held in a local.
     */
    private static OkHttpClient getOkhttpClient() {
        return OkHttpClientUtils.INSTANCE.getClient();
    }

    /**
     * Blocks until the whole body is read, so on Android it must run off the main thread. The HTTP
     * status is not inspected: any response with a body yields its text, an empty body yields "",
     * and only a null step or an IOException yields "error".
     */
    public static String doPost(String url, String dotData) {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), dotData);
        if (body == null) {
            DotLog.e(TAG, "url " + url + ", dotData = " + dotData + ", doPost body is null~");
            return "error";
        }
        Request.Builder builder = new Request.Builder().url(url).post(body);
        builder.addHeader("Accept-Encoding","gzip");
        if (getOkhttpClient() == null) {
            DotLog.e(TAG, "url " + url + ", dotData = " + dotData + ", doPost okhttp is null~");
            return "error";
        }
        Call call = getOkhttpClient().newCall(builder.build());
        if(null == call){
            return "error";
        }

        // Stays "" until the body is read; when execute() or string() throws, an IO failure
        // returns "error".
        String responseStr = "";
        try {
            Response response = call.execute();
            if(null == response){
                return "error";
            }
            final ResponseBody responseBody = response.body();
            if(null == responseBody){
                return "error";
            }
            responseStr = responseBody.string();
        } catch (IOException e) {
            e.printStackTrace();
            return "error";
        }

        return responseStr;
    }

    /**
     * Returns at once, and the Callback is invoked later on an OkHttp dispatcher thread. If
     * callback is null, the weak reference yields null, so the call is built but never enqueued
     * and nothing is sent.
     */
    public static void doPost(String url, String dotData, final Callback callback) {
        Reference<Callback> refCallback = new WeakReference<Callback>(callback);
        RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), dotData);
        if (body == null) {
            DotLog.e(TAG, "url " + url + ", dotData = " + dotData + ", doPost body is null~");
            return;
        }
        Request.Builder builder = new Request.Builder().url(url).post(body);
        builder.addHeader("Accept-Encoding","gzip");
        if (getOkhttpClient() == null) {
            DotLog.e(TAG, "url " + url + ", dotData = " + dotData + ", doPost okhttp is null~");
            return;
        }
        Call call = getOkhttpClient().newCall(builder.build());
        if (refCallback.get() != null) {
            call.enqueue(refCallback.get());
        }
    }

    /**
     * Follows the same flow as the string overload, but the map becomes a JSON object: {uid=7} is
     * sent as {"uid":"7"}, while the media type still says text/plain.
     */
    public static void doPost(String url, Map<String, String> mapParams, final Callback callback) {
        Reference<Callback> refCallback = new WeakReference<Callback>(callback);
        RequestBody body = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), GsonUtil.toJSONString(mapParams));
        if (body == null) {
            DotLog.e(TAG, "url " + url + ", mapParams = " + mapParams + ", doPost body is null~");
            return;
        }
        Request.Builder builder = new Request.Builder().url(url).post(body);
        builder.addHeader("Accept-Encoding","gzip");
        if (getOkhttpClient() == null) {
            DotLog.e(TAG, "url " + url + ", mapParams = " + mapParams + ", doPost okhttp is null~");
            return;
        }
        Call call = getOkhttpClient().newCall(builder.build());
        if (refCallback.get() != null) {
            call.enqueue(refCallback.get());
        }
    }

    /**
     * A GET with no body and no gzip header. A malformed url makes OkHttp's url() throw before any
     * of the checks below run.
     */
    public static void doGet(String url, final Callback callback) {
        Reference<Callback> refCallback = new WeakReference<Callback>(callback);
        Request request = new Request.Builder().url(url).build();
        if (request == null) {
            DotLog.e(TAG, "url " + url + ", doGet request is null~");
            return;
        }
        if (getOkhttpClient() == null) {
            DotLog.e(TAG, "url " + url + ", doPost okhttp is null~");
            return;
        }
        Call call = getOkhttpClient().newCall(request);
        if (refCallback.get() != null) {
            call.enqueue(refCallback.get());
        }
    }

}
