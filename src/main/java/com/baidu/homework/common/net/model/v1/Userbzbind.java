/*
 * Builds the bodyless request for the userbzbind endpoint under the napi pid. Both factory methods
 * construct an identical Input with no fields. As a result getParams yields an empty map, and
 * toString yields only the encrypted pid, the path and a trailing question mark. Each method first
 * runs the PatchProxy hook and returns a patch's result when one is supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Userbzbind implements Serializable {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * url = /napi/user/userbzbind
         */
        public final static String URL = "/napi/user/userbzbind";

        /**
         * Sets only the InputBase routing fields, since there are no request fields to fill.
         */
        private Input() {
            this.__aClass = Userbzbind.class;
            this.__url = "/napi/user/userbzbind";
            this.__pid = "napi";
            this.__method = 1;
        }

        public static Input buildInput() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7928, new Class[0], Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input();
        }

        /**
         * Has the same body as buildInput. Only its patch hook differs, so a patch can change one
         * factory without touching the other.
         */
        public static Input buildWebSocketInput() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7929, new Class[0], Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7926, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // A new empty map is built on every call, so entries added to one request's map never
            // carry into a later request.
            Map<String, Object> params = new HashMap<String, Object>();

            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7927, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return ServiceFacade.encrypt(__pid) + "/napi/user/userbzbind?";
        }
    }

}
