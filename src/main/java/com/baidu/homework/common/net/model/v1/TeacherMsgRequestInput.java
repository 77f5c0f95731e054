/*
 * Generic request whose path, method code and parameter map all come from the caller, with
 * __aClass set to String.class. getParams returns the caller's map as given. toString appends each
 * map entry to a URL on the ApiHost.getHost5 host, encoding values but not keys.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.Map;

/**
 * 教师信息Input
 *
 */
public class TeacherMsgRequestInput extends InputBase {

    /**
     * Holds the caller's map object itself, so later changes to that map show up in both getParams
     * and toString.
     */
    private Map<String, Object> mParams;
    public static ChangeQuickRedirect changeQuickRedirect;

    public TeacherMsgRequestInput(String url, Map<String, Object> params, int method) {
        __aClass = String.class;
        mParams = params;
        __url = url;
        __method = method;
    }

    @Override
    public Map<String, Object> getParams() {
        // No patch check here, unlike toString. The same map object is returned every time,
        // including null if null was passed in.
        return mParams;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7831,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(ApiHost.getHost5());
        sb.append(__url);
        sb.append("?");
        // With a null or empty map the URL simply ends in ?, as host + path + ?.
        if (mParams != null && !mParams.isEmpty()) {
            // Pairs come out in the map's own iteration order, each written as &key=value.
            Iterator it = mParams.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                sb.append("&");
                sb.append((String) entry.getKey());
                sb.append("=");
                // Each value is turned into text with toString before encoding, while keys are
                // cast to String and appended as they are.
                sb.append(TextUtil.encode(entry.getValue().toString()));
            }
        }
        return sb.toString();
    }
}
