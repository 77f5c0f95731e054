/*
 * Describes a request to the /session/submit/zyblogin path, which sends no parameters, and a
 * response holder with a single zybuss string. Callers get an Input only through buildInput or
 * buildWebSocketInput, since the constructor is private. Both set the same url, pid
 * "saas-passport", method 1 and response class. Every Input method first asks PatchProxy.proxy
 * whether changeQuickRedirect handles the call; if so, it returns that result instead of running
 * its own body.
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

public class SessionZybLogin implements Serializable {
    /**
     * Starts as an empty string, so reading it before a response fills it gives "" rather than
     * null.
     */
    public String zybuss = "";

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/zyblogin";
        public static ChangeQuickRedirect changeQuickRedirect;

        private Input() {
            this.__aClass = SessionZybLogin.class;
            this.__url = URL;
            this.__pid = "saas-passport";
            this.__method = 1;
        }
        public static Input buildInput() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7651, new Class[0], Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input();
        }
        /**
         * Returns an Input identical to buildInput's, since nothing here sets a different url or
         * method for this path.
         */
        public static Input buildWebSocketInput() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7652, new Class[0], Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7649, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            return new HashMap<>();
        }

        @Override // java.lang.Object
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7650, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return ServiceFacade.encrypt(this.__pid) + URL + "?";
        }
    }
}
