/*
 * Builds a request for any URL and caller-supplied parameter map, instead of a fixed path with
 * typed fields. getParams hands back the caller's own map. toString joins the URL, prepending the
 * default host for relative URLs, with each encoded parameter. Both methods first return the
 * Robust PatchProxy result when isSupported is set.
 */
package com.baidu.homework.common.net.model.v1;

import android.text.TextUtils;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 基于Post请求的自定义InputBase
 */
public class PostRequestModelInput extends InputBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, Object> mParams;

    /**
     * __aClass falls back to String.class when aClass is null, so the response is then treated as
     * a raw string. The params map is stored by reference, not copied.
     */
    public PostRequestModelInput(String url, Map<String, Object> params, int method, Class aClass) {
        this.__aClass = String.class;
        this.mParams = params;
        this.__url = url;
        this.__method = method;
        if (aClass != null) {
            this.__aClass = aClass;
        }
    }

    @Override
    public Map<String, Object> getParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 7535, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // Returns the stored map itself, so changes the caller makes after construction still show
        // up. A null map yields a new empty HashMap on each call.
        if (mParams != null) {
            return mParams;
        }
        return new HashMap();
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,changeQuickRedirect, false, 7536, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        // relative urls get the default host prefixed
        if (TextUtils.isEmpty(__url) || !TextUtil.isNetworkUrl(__url)) {
            builder.append(ApiHost.getHost5());
        }
        // A URL that already has a query gets "&" instead of a second "?". For example, "/a/b?k=1"
        // with {x:1} becomes host + "/a/b?k=1&&x=1", and "/a/b" with {x:1} becomes host +
        // "/a/b?&x=1". Entries follow the map's own iteration order.
        String firstChar = "?";
        if (__url.contains("?")) {
            firstChar = "&";
        }
        builder.append(__url).append(firstChar);
        if (mParams != null && !mParams.isEmpty()) {
            Set<Map.Entry<String, Object>> entrySet = mParams.entrySet();
            for (Map.Entry<String, Object> entity :
                    entrySet) {
                builder.append("&").append(entity.getKey()).append("=").append(TextUtil.encode(entity.getValue().toString()));
            }
        }
        return builder.toString();
    }
}
