/*
 * Describes a streaming request whose url, pid, method and parameters are fixed at construction.
 * The method is forced, InputStream is set as __aClass and String as __streamClass. toString
 * assembles the full request URL from host, path and encoded parameters.
 */
package com.syronix.iot.pad.zpllmcore.sse;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.baidu.media.NetworkConfig;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@Keep
public class KdzyStreamInput extends StreamInput {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Map<String, Object> params;

    public KdzyStreamInput(String url, String pid, Map<String, Object> params, int method) {
        // A null map becomes an empty HashMap. getParams therefore never returns null, and
        // toString then adds no query part.
        this.params = params == null ? new HashMap<>() : params;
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34713, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {

            StringBuilder sb = new StringBuilder();
            //url 需要补全域名
            if (TextUtils.isEmpty(__url) || !TextUtil.isNetworkUrl(__url)) {
                sb.append(NetworkConfig.getHost());
            }
            if (!TextUtil.isEmpty(__url)) {
                sb.append(__url);
            }
            if (params != null && !params.isEmpty()) {

                // A url that already holds a query gets its parameters joined with & instead of a
                // second ?.
                if (__url == null || !__url.contains("?")) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                boolean first = true;
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (first) {
                        first = false;
                    } else {
                        sb.append("&");
                    }
                    // Keys are written unencoded while values are encoded, and a null value is
                    // sent as empty. Pairs follow the map's iteration order, so {a=x, b=null}
                    // gives a=x&b=.
                    sb.append(entry.getKey())
                            .append("=")
                            .append(TextUtil.encode(entry.getValue() != null ? entry.getValue().toString() : ""));
                }
            }
            return sb.toString();
        }
    }
}
