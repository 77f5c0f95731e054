/*
 * Holds a URL string, the key-value pairs parsed once from its query in the constructor, and the
 * time of creation.
 */
package com.baidu.media;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * URL with its parsed query parameters.
 */
public class UrlInfo extends HybridPlaceholder {
    private String url;
    private HashMap<String, String> params = new HashMap<>();
    private long createTime = 0;

    public UrlInfo(String url) {
        this.url = url;
        if (url.contains("?")) {
            // Parameters are read only when splitting on "?" gives exactly two parts, so "a?b?c"
            // and "a?" yield none.
            String urlSt[] = url.split("\\?");
            System.out.println("\u57df\u540d\uff1a " + urlSt[0]);
            if (urlSt.length == 2) {
                String params[] = urlSt[1].split("&");
                for (int i = 0; i < params.length; i++) {
                    String sp = params[i];
                    if (sp.contains("=")) {
                        String[] keyvalue = params[i].split("=");
                        // The key is the text before the first "=" and the value is everything
                        // after it, so "k=a=b" stores k with "a=b"; a later duplicate key
                        // overwrites an earlier one.
                        this.params.put(sp.substring(0, keyvalue[0].length()), sp.substring(keyvalue[0].length() + 1, sp.length()));
                    }
                }
            }
        }
        this.createTime = System.currentTimeMillis();
    }

    public String getUrlPath() {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String urlPath = url;
        if (url.contains("/")) {
            urlPath = url.substring(url.indexOf("m/") + 1);
        }
        if (urlPath.contains("?")) {
            urlPath = urlPath.substring(0, urlPath.indexOf("?"));
        }
        return urlPath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public HashMap<String, String> getParams() {
        return params;
    }
}
