/*
 * Wraps an arbitrary request. The caller supplies a path or a full address, the parameter map and
 * the method, and getParams hands that map back. toString builds a full address with the
 * parameters added as an encoded query. toString, canAppendAnd, hasParams and isUrl each return
 * the PatchProxy.proxy result when isSupported is true, while getParams and the constructor never
 * consult it.
 */
package com.baidu.homework.common.net.model.v1;

import android.text.TextUtils;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.Map;

public class WebBundleRequestInput extends InputBase {
    /**
     * The map is held by reference, not copied, so later changes the caller makes to it show up in
     * both getParams and toString.
     */
    private Map<String, Object> mParams;
    public static ChangeQuickRedirect changeQuickRedirect;

    public WebBundleRequestInput(String url, Map<String, Object> params, int method) {
        __url = url;
        // The response class is String for every instance.
        __aClass = String.class;
        mParams = params;
        __method = method;
    }

    @Override
    public Map<String, Object> getParams() {
        // This returns null when the constructor got null. toString allows for that, and callers
        // of this method must too.
        return mParams;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7976, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder buffer = new StringBuilder();
        boolean urlHasParams = false;
        // absolute urls are used as they are, relative paths get the default host
        if (isUrl(__url)) {
            // Only an absolute address is checked for an existing ?. A relative path is not
            // checked, so it always gets a ? appended after it.
            urlHasParams = hasParams(__url);
        } else {
            buffer.append(ApiHost.getHost5());
        }
        if (!urlHasParams) {
            buffer.append(__url).append("?");
        } else {
            buffer.append(__url);
        }
        if (mParams != null && !mParams.isEmpty()) {
            Iterator<Map.Entry<String,Object>> iterator = mParams.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String,Object> entry = iterator.next();
                // canAppendAnd is false only right after the ?. So the first parameter of a new
                // query gets no &, while every later one does, as does the first one added after
                // an existing query.
                if (canAppendAnd(buffer)) {
                    buffer.append("&");
                }
                // Keys are written unencoded and values are encoded. A null value throws
                // NullPointerException at toString().
                buffer.append(entry.getKey()).append("=").append(TextUtil.encode(entry.getValue().toString()));
            }
        }
        return buffer.toString();
    }

    private boolean canAppendAnd(StringBuilder builder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 7977, new Class[]{StringBuilder.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        int length = builder.length();
        // An empty builder also returns true, so an & would be written.
        return length <= 0 || builder.charAt(length - 1) != '?';
    }

    private boolean hasParams(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7978, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return (!TextUtils.isEmpty(url) && url.contains("?"));
    }

    private boolean isUrl(String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 7979, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return (!TextUtils.isEmpty(url) && (
                url.startsWith("file://") ||
                        url.startsWith("http://") ||
                        url.startsWith("https://") ||
                        url.startsWith("zyb://")));
    }
}
