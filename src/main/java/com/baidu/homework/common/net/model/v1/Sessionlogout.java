/*
 * Describes the logout request to /session/submit/logout, which carries no parameters; the outer
 * class has no fields. The private constructor fixes url, pid "saas-passport", method 1 and
 * response class, so buildInput is the only way to get an Input. Each method first lets
 * PatchProxy.proxy return a replacement result when changeQuickRedirect handles the call.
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

public class Sessionlogout implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/logout";
        public static ChangeQuickRedirect changeQuickRedirect;

        private Input() {
            this.__aClass = Sessionlogout.class;
            this.__url = URL;
            this.__pid = "saas-passport";
            this.__method = 1;
        }
        public static Input buildInput() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7658, new Class[0], Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7656, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // A fresh empty map is returned on each call, matching the bare "?" that toString ends
            // with.
            return new HashMap<>();
        }

        @Override // java.lang.Object
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7657, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // With no parameters, the string is just the encrypt result for the pid, then URL,
            // then "?".
            return ServiceFacade.encrypt(this.__pid) + URL + "?";
        }
    }
}
