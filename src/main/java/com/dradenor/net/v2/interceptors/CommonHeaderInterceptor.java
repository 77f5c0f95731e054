/*
 * Adds a shared set of headers to every outgoing OkHttp request and reads the server's Date header
 * from each response. getHeaders fills one map from the request's ExtraParam tag headers, then the
 * Net static headers, then a fixed proxy-cookie value and a merged Cookie string, so later sources
 * override earlier ones with the same key. intercept copies each entry onto a rebuilt request,
 * proceeds down the chain, then hands the response Date to DateUtils.
 */
package com.dradenor.net.v2.interceptors;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.utils.CookieHelper;
import com.baidu.homework.common.utils.DateUtils;
import com.dradenor.net.v2.ExtraParam;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonHeaderInterceptor implements Interceptor {

    private String getCookies(Request request) {
        // A fresh ArrayList is handed to mergeCookies, so it is neither the immutable empty list
        // nor the tag's own list.
        List<String> cookie = new ArrayList<>(getExtraCookie(request));
        CookieHelper.mergeCookies(cookie, request.header("Cookie"));
        // Entries are joined with "; ", e.g. ["a=1", "b=2"] gives "a=1; b=2"; an empty list gives
        // an empty string.
        return TextUtils.join("; ", cookie);
    }

    @Nullable
    private Map<String, String> getExtHeader(Request request) {
        ExtraParam baseParam = request.tag(ExtraParam.class);
        // A null map means the request has no ExtraParam tag, and getHeaders then skips the merge.
        return baseParam == null ? null : baseParam.getHeader();
    }

    @NonNull
    private List<String> getExtraCookie(Request request) {
        ExtraParam baseParam = request.tag(ExtraParam.class);
        // Returns an empty list instead of null so getCookies can copy it without a check.
        return baseParam == null ? Collections.<String>emptyList() : baseParam.getCookies();
    }

    /**
     * 获取Header中上报的公共数据
     *
     * @return 公共Header HashMap
     */
    @NonNull
    private Map<String, String> getHeaders(Request request) {
        Map<String, String> headerToBack = new HashMap<>();

        Map<String, String> extHeader = getExtHeader(request);
        if (extHeader != null) {
            headerToBack.putAll(extHeader);
        }

        Map<String, String> commonHeader = Net.getStaticHeaders();
        if (commonHeader != null) {
            // Put after the tag headers, so for a key present in both maps the static value wins.
            headerToBack.putAll(commonHeader);
        }

        // These two entries go in last and always override a same-named entry from either map.
        headerToBack.put("X-Wap-Proxy-Cookie", "none");
        // Cookie is always set, even to an empty string when there are no cookies at all.
        headerToBack.put("Cookie", getCookies(request));

        return headerToBack;
    }


    private void setServerDate(Response response) {
        DateUtils.extractServerDate(response.header("Date"));

    }

    @VisibleForTesting
    public Map<String, String> getHeaderForTest(Request request) {
        return getHeaders(request);
    }


    @Override
    @NonNull
    public Response intercept(Chain chain) throws IOException {
        Request origin = chain.request();
        Request.Builder requestBuilder = origin.newBuilder();

        Map<String, String> headers = getHeaders(origin);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Builder.header replaces any existing value of that name, so the request's own Cookie
            // header is swapped for the merged string built from it.
            requestBuilder.header(entry.getKey(), entry.getValue());
        }
        Response response = chain.proceed(requestBuilder.build());
        // Runs only after proceed returns; if the call throws an IOException the server date is
        // not read.
        setServerDate(response);
        return response;
    }
}
