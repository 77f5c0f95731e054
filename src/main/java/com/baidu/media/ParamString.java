/*
 * Formats a base value and its parameters as one semicolon-separated string, such as a header
 * value with attributes.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class ParamString {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String baseValue;
    private Map<String, String> params;

    public String toString() {
        // When an installed patch handles this call, its result is returned in place of the code
        // below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12001, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Parameters appear in the map's iteration order; for example, base "text/html" with
        // charset=utf-8 and an empty q gives "text/html; charset=utf-8; q".
        StringBuilder sb = new StringBuilder(this.baseValue);
        for (Map.Entry entry : this.params.entrySet()) {
            sb.append("; ");
            sb.append((String) entry.getKey());
            String value = (String) entry.getValue();
            // A null or empty value writes only the key, without "=".
            if (!(value == null || value.length() == 0)) {
                sb.append("=");
                sb.append(value);
            }
        }
        return sb.toString();
    }
}
