/*
 * Request input whose constructor fixes the method and the response classes, and whose toString
 * assembles the full request URL from __url and the query parameters. A null parameter map is
 * swapped for an empty HashMap, so getParams never returns null.
 */
package com.syronix.iot.ttsplayer.sse;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.baidu.media.ProcessNameHolder;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@Keep
public class TtsStreamInput extends StreamInput {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held by reference, so entries the caller adds after construction still show up in getParams
     * and toString.
     */
    private final Map<String, Object> params;

    public TtsStreamInput(String url, String pid, Map<String, Object> params, int method) {
        this.params = null == params ? new HashMap<String, Object>() : params;
        __url = url;
        __pid = pid;
        __method = method;
        __forceMethod = true;
        __aClass = InputStream.class;
        __streamClass = String.class;
    }

    @Override
    public Map getParams() {
        return params;
    }

    @Override
    public String toString() {
        // When a Robust patch supports this method, its result replaces the whole build below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38887, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder url = new StringBuilder();
        // Relative or non-network URLs get a prefix before the path
        if (TextUtils.isEmpty(this.__url) || !TextUtil.isNetworkUrl(this.__url)) {
            url.append(ProcessNameHolder.getProcessName());
        }
        if (!TextUtils.isEmpty(this.__url)) {
            url.append(this.__url);
        }
        Map<String, Object> params = this.params;
        if (params != null && !params.isEmpty()) {
            // The separator depends on __url alone, so a null or empty __url always starts the
            // query with '?'.
            String str = this.__url;
            if (str != null && str.contains("?")) {
                url.append("&");
            } else {
                url.append("?");
            }
            boolean isFirst = true;
            for (Map.Entry<String, Object> param : this.params.entrySet()) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    url.append("&");
                }
                // Keys are appended as they are, and only values pass through TextUtil.encode,
                // with a null value encoded from an empty string. Pairs follow the map's iteration
                // order. For example, __url "a?x=1" with {q: null} appends "a?x=1&q=" plus the
                // encoding of "" after any prefix.
                url.append(param.getKey());
                url.append("=");
                url.append(TextUtil.encode(param.getValue() != null ? param.getValue().toString() : ""));
            }
        }
        return url.toString();
    }
}
