/*
 * Request input for a given URL, method and response class, whose toString builds the full URL
 * with parameters as an encoded query string.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

public class UrlRequest extends InputBase {

    private Map<String, Object> params;

    /**
     * The response class defaults to String.class unless a non-null class is passed.
     */
    public UrlRequest(String url, Map<String, Object> params, int method_GET, Class stringClass) {
        this.__aClass = String.class;
        this.params = params;
        this.__url = url;
        this.__method = method_GET;
        this.__forceMethod = true;
        if (stringClass != null) {
            this.__aClass = stringClass;
        }
    }

    @Override
    public Map<String, Object> getParams() {
        if (this.params != null) {
            return this.params;
        }
        // A null map yields a fresh empty map, so callers need no null check.
        return new HashMap<String, Object>();
    }

    @Override
    public String toString() {
        StringBuilder urlBuilder = new StringBuilder();

        // Empty or non-network URLs get the base URL from WebViewUtils as a prefix.
        if (TextUtils.isEmpty(__url) || !TextUtil.isNetworkUrl(__url)) {
            urlBuilder.append(WebViewUtils.getBaseUrl());
        }

        // Only the first parameter right after an appended "?" goes without a leading "&"
        boolean start = false;
        if (!TextUtil.isEmpty(this.__url)) {
            urlBuilder.append(this.__url);
            if (!this.__url.contains("?")) {
                urlBuilder.append("?");
                start = true;
            }
        } else if (this.params != null && !this.params.isEmpty() && urlBuilder.indexOf("?") < 0) {
            urlBuilder.append("?");
            start = true;
        }
        if (this.params != null && !this.params.isEmpty()) {
            // E.g. url "/api/x" with a=1, b=2 gives base + "/api/x?a=1&b=2"; if the URL already
            // holds "?", every pair is joined with "&". Each value must be non-null, since
            // toString is called on it.
            for (Map.Entry<String, Object> entry : this.params.entrySet()) {
                if (start == true) {
                    start = false;
                } else {
                    urlBuilder.append("&");
                }
                urlBuilder.append(entry.getKey()).append("=")
                        .append(TextUtil.encode(entry.getValue().toString()));
            }
        }
        return urlBuilder.toString();
    }
}
