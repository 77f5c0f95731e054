/*
 * Describes the verify-code request and holds the two strings it returns. The nested Input sets
 * the fields that InputBase reads: the class to fill, the path, a pid and a method flag. Each
 * Input method first calls PatchProxy and returns the patch result only when isSupported is true;
 * otherwise it runs its own body.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.ServiceFacade;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class GetVcode implements Serializable {

    /**
     * Both response fields start as empty strings rather than null.
     */
    public String vcodePrefix = ""; // 获取到的verifyid前缀
    public String vcodeStr = ""; // 获取到的verifyid

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Input() {
            __aClass = GetVcode.class;
            __url = URL;
            __pid = "napi";
            __method = 1;
        }
        public static Input buildInput() {
            // With no patch, a new Input is returned. The constructor is private, so this factory
            // and buildWebSocketInput are the only ways to get an Input, and both build identical
            // objects.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7120, new Class[0], Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input();
        }
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7118, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // This request sends no parameters, so each call returns a new, empty, mutable map.
            return new HashMap();
        }
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7119, new Class[0], String.class);
            // Returns ServiceFacade.encrypt's result for the pid, then the path and a trailing
            // "?". For pid "napi" that is encrypt("napi") + "/napi/ajax/getvcode?". Unlike the
            // other models, no host is prepended.
            return proxy.isSupported ? (String) proxy.result : ServiceFacade.encrypt(__pid) + URL + "?";
        }
        public static Input buildWebSocketInput() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7121, new Class[0], Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input();
        }
        public static final String URL = "/napi/ajax/getvcode";
    }
}
