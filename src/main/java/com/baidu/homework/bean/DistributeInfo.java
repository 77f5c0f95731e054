/*
 * Builds the request for an API that sends one "ask" string. Callers get a DistributeRequest only
 * through create. InputBase consumers then read getParams for the parameters and toString for a
 * full URL. The outer class has no fields and only holds this request type. Each public method
 * first lets PatchProxy handle the call and runs its own body only when the proxy reports the call
 * as unsupported.
 */
package com.baidu.homework.bean;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.AppContext2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DistributeInfo implements Serializable, INoProguard {

    public static class DistributeRequest extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String ask;

        /**
         * Sets up InputBase so replies are parsed into a Map, with a fixed path and method code,
         * and stores the caller's ask as given, null included.
         */
        private DistributeRequest(String askInfo) {
            __aClass = Map.class;
            __url = "/logistics/distribute/api";
            __method = 1;
            ask = askInfo;
        }

        /**
         * The constructor is private, so this is the only way to build a request; a patched result
         * takes the place of construction.
         */
        public static DistributeRequest create(String askInfo) {
            PatchProxyResult proxyRet = PatchProxy.proxy(new Object[]{askInfo}, null,
                    changeQuickRedirect, true, 5397, new Class[]{String.class}, DistributeRequest.class);
            if (proxyRet.isSupported) {
                return (DistributeRequest) proxyRet.result;
            } else {
                return new DistributeRequest(askInfo);
            }
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 5395, new Class[0], Map.class);
            if (proxyRet.isSupported) {
                return (Map<String, Object>) proxyRet.result;
            }
            // HashMap accepts a null value, so the "ask" key is present even when ask is null.
            Map<String, Object> params = new HashMap<>();
            params.put("ask", ask);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 5396, new Class[0], String.class);
            if (proxyRet.isSupported) {
                return (String) proxyRet.result;
            }
            // Unlike getParams, the URL form passes ask through TextUtil.encode and appends it
            // after "?&" to the host returned by LiveCommonHelper.getHost5.
            return LiveCommonHelper.getHost5() + "/logistics/distribute/api?&ask=" + TextUtil.encode(ask);
        }
    }

}
