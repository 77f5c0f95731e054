/*
 * Builds form-encoded POST calls from InputBase requests and runs them asynchronously, turning
 * JSON replies into model objects for listener callbacks. generatePostRequest signs the URL, moves
 * its query into the body, adds headers from HeadersAndCookiesAssistant and tags the request with
 * an ObjMapperKey naming the reply class. post reads that tag back, so it expects calls built this
 * way. On a reply, post records the server date, checks the errno field, converts the data field
 * through any global response interceptor and Gson, and reports either the object or a NetError.
 * Whenever the given Context is destroyed, work stops with only a log entry.
 */
package com.dradenor.yike.mvp.container.signal.v2.net.request;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.media.Callback2;
import com.baidu.media.ContextHelper;
import com.baidu.media.HttpCall;
import com.baidu.media.HttpCallFactory;
import com.baidu.media.LogRequestBody;
import com.baidu.media.MediaTypeInfo;
import com.baidu.media.ResponseBody2;
import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.INetResponseInterceptor;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.gson.GsonUtils;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkhttpNet {
    private static final String TAG = "OkhttpNet";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int time_out_seconds = 3;

    // Carries the response model class on the request as a tag.
    public static class ObjMapperKey {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Target type for GsonUtils.fromJsonSafe when post maps the reply's data field.
         */
        private Class _clazz;

        public ObjMapperKey(Class cls) {
            this._clazz = cls;
        }
    }

    /**
     * At most one listener call is made per post; a context already destroyed at entry means
     * nothing is sent and no listener is called.
     */
    public static <T> void post(final Context context, HttpCall httpCall, final Net.SuccessListener<T> successListener, final Net.ErrorListener errorListener) {
        if (PatchProxy.proxy(new Object[]{context, httpCall, successListener, errorListener}, null, changeQuickRedirect, true, 65009, new Class[]{Context.class, HttpCall.class, Net.SuccessListener.class, Net.ErrorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ContextHelper.isDestroyed(context)) {
            StringBuilder sb = new StringBuilder();
            sb.append("context is destroy, ");
            sb.append(context == null ? "null" : context.getClass().getSimpleName());
            RecoverLog.e(TAG, sb.toString());
            return;
        }
        // Returns after the error is reported, so the call is not enqueued.
        if (!NetUtils.isNetworkConnected() && errorListener != null) {
            errorListener.onErrorResponse(new NetError(ErrorCode.CLIENT_NO_NETWORK_EXCEPTION, "网络没有连接"));
            return;
        }
        // The reply class comes from the tag generatePostRequest put on the request and is
        // captured here for the callbacks. With no error listener, the offline check above is
        // skipped and the call is still sent.
        ObjMapperKey objMapperKey = (ObjMapperKey) httpCall.request().tag(ObjMapperKey.class);
        final Class cls = objMapperKey._clazz;
        httpCall.enqueue(new Callback2() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(HttpCall httpCall2, IOException iOException) {
                if (PatchProxy.proxy(new Object[]{httpCall2, iOException}, this, changeQuickRedirect, false, 65011, new Class[]{HttpCall.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                RecoverLog.e(OkhttpNet.TAG, iOException);
                // The failure is logged before this check, so it is recorded even when the context
                // is gone and no listener is called.
                if (ContextHelper.isDestroyed(context)) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("context is destroy, ");
                    Context context2 = context;
                    sb2.append(context2 == null ? "null" : context2.getClass().getSimpleName());
                    RecoverLog.e(OkhttpNet.TAG, sb2.toString());
                    return;
                }
                Net.ErrorListener errorListener2 = errorListener;
                if (errorListener2 != null) {
                    errorListener2.onErrorResponse(new NetError(ErrorCode.CLIENT_NET_EXCEPTION, iOException));
                }
            }

            @Override
            public void onResponse(HttpCall httpCall2, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{httpCall2, response}, this, changeQuickRedirect, false, 65012, new Class[]{HttpCall.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The value read with "Date", or with "date" when that is empty, is stored before
                // the destroyed check, so the server clock is updated even when the result is
                // dropped.
                String date = response.kxT("Date");
                HeadersAndCookiesAssistant.extractServerDate(TextUtils.isEmpty(date) ? response.kxT("date") : date);
                if (ContextHelper.isDestroyed(context)) {
                    // Closed here because no later step will read this response.
                    response.close();
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("context is destroy, ");
                    Context context2 = context;
                    sb2.append(context2 == null ? "null" : context2.getClass().getSimpleName());
                    RecoverLog.e(OkhttpNet.TAG, sb2.toString());
                    return;
                }
                if (response.isSuccessful()) {
                    ResponseBody2 body = response.ddddd();
                    Object fromJsonSafe = null;
                    String string = null;
                    JSONObject json = null;
                    if (body != null) {
                        // The whole body is read as a string; text that is not a JSON object
                        // leaves json null, which ends as a parse error carrying the raw text.
                        string = body.string();
                        try {
                            json = new JSONObject(string);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            json = null;
                        }
                    }
                    // optInt gives 0 when errno is missing or not a number, so such replies count
                    // as success; any non-zero errno skips mapping and ends as a parse error.
                    if (json != null && json.optInt("errno") == 0) {
                        try {
                            String optString = json.optString("data");
                            INetResponseInterceptor netResponseInterceptor = Net.getNetResponseInterceptor();
                            if (netResponseInterceptor != null) {
                                // A global interceptor may rewrite the data text before it is
                                // mapped; an exception from it or from the mapping leaves the
                                // result null.
                                optString = netResponseInterceptor.onResponse(null, optString);
                            }
                            fromJsonSafe = GsonUtils.fromJsonSafe(optString, (Type) cls);
                        } catch (Exception unused) {
                        }
                    }
                    // A null object stands for every failed step above: no body, bad JSON,
                    // non-zero errno or failed mapping. The error carries the raw body text, which
                    // is null when there was no body.
                    if (fromJsonSafe == null) {
                        RecoverLog.e(OkhttpNet.TAG, string);
                        Net.ErrorListener errorListener2 = errorListener;
                        if (errorListener2 != null) {
                            errorListener2.onErrorResponse(new NetError(ErrorCode.CLIENT_PARSE_EXCEPTION, string));
                            return;
                        }
                        return;
                    }
                    Net.SuccessListener successListener2 = successListener;
                    if (successListener2 != null) {
                        successListener2.onResponse(fromJsonSafe);
                        return;
                    }
                    return;
                }
                // A status that isSuccessful rejects is reported as a server error described by
                // the response's string form, and the response is then closed.
                Net.ErrorListener errorListener3 = errorListener;
                if (errorListener3 != null) {
                    errorListener3.onErrorResponse(new NetError(ErrorCode.CLIENT_SERVER_EXCEPTION, response.toString()));
                }
                response.close();
            }
        });
    }

    public static HttpCall generatePostRequest(InputBase inputBase) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputBase}, null, changeQuickRedirect, true, 65007, new Class[]{InputBase.class}, HttpCall.class);
        if (result.isSupported) {
            return (HttpCall) result.result;
        }
        // Uses a three-second timeout.
        return generatePostRequest(inputBase, 3);
    }

    // Splits the signed URL into the request URL and a form-encoded POST body.
    public static HttpCall generatePostRequest(InputBase inputBase, final int timeOutSeconds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputBase, new Integer(timeOutSeconds)}, null, changeQuickRedirect, true, 65008, new Class[]{InputBase.class, Integer.TYPE}, HttpCall.class);
        if (result.isSupported) {
            return (HttpCall) result.result;
        }
        String appendSign = Net.appendSign(inputBase);
        int indexOf = appendSign.indexOf("?");
        String substring = appendSign.substring(0, indexOf);
        String substring2 = appendSign.substring(indexOf + 1);
        if (substring2.startsWith("&")) {
            substring2 = substring2.replaceFirst("&+", "");
        }
        // The URL part goes to q0c2y5 and the body, typed application/x-www-form-urlencoded with
        // UTF-8, goes to sE. The ObjMapperKey tag carries the reply class that post needs.
        Request request = new Request.Builder().q0c2y5(substring).headers(Headers.of(HeadersAndCookiesAssistant.handleHeadersAndCookies(inputBase))).sE(LogRequestBody.create(MediaTypeInfo.parse("application/x-www-form-urlencoded; charset=UTF-8"), substring2)).tag(ObjMapperKey.class, new ObjMapperKey(inputBase.__aClass)).j7i9();
        // The timeout is set through a RequestConfigListener that receives an OkHttpClient.Builder
        // for this call.
        return HttpCallFactory.create().withRequestConfig(new HttpCallFactory.RequestConfigListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestConfig(OkHttpClient.Builder builder) {
                if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 65010, new Class[]{OkHttpClient.Builder.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The same timeOutSeconds value, in seconds, goes to all three builder calls.
                long seconds = timeOutSeconds;
                TimeUnit timeUnit = TimeUnit.SECONDS;
                builder.pxja(seconds, timeUnit);
                builder.zdgvp5f(timeOutSeconds, timeUnit);
                builder.ttt49(timeOutSeconds, timeUnit);
            }
        }).newCall(request);
    }
}
