/*
 * Pairs a serializable result holding one token string with a nested request descriptor for the
 * token path. Input is built only through buildInput. Its constructor sets the inherited request
 * fields, getParams supplies no parameters, and toString renders the full URL. Each overridden or
 * static method first asks PatchProxy; when the result is supported, that patched value is
 * returned instead.
 */
package com.dradenor.live_asr;

import com.baidu.media.AppContext2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AIWriteStartTokenInfo implements Serializable {

    /**
     * Token信息
     */
    public String token = "";

    public static class Input extends InputBase {
        public static final String URL = "/classai/ws/token";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The private constructor makes this the only way to obtain an Input; the proxy call
         * passes a null instance and true as the static flag.
         */
        public static Input buildInput() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 53281, new Class[0], Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input();
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            // Unless patched, a new empty HashMap is returned on every call, so the request
            // carries no parameters.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53279, new Class[0], Map.class);
            return proxy.isSupported ? (Map) proxy.result : new HashMap();
        }

        private Input() {
            // Sets the inherited fields: the result class, the same path as URL, and method code
            // 0.
            this.__aClass = AIWriteStartTokenInfo.class;
            this.__url = "/classai/ws/token";
            this.__method = 0;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53280, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Host plus path plus a bare "?", with nothing after it because getParams is empty.
            return AppContext2.getHost() + "/classai/ws/token?";
        }
    }
}
