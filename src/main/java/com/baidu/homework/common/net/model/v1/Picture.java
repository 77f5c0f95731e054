/*
 * Describes a picture reply with pid, width, height and url, and an Input that has no parameters
 * of its own. Input fixes __pid to "jxfront" and the method code to 1, and both factories return a
 * new Input unless PatchProxy answers. Unpatched, getParams is an empty map, and toString yields
 * the host from ApiHost.encrypt(__pid), the URL and a bare '?'.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Picture implements Serializable {
    /**
     * This pid is a response field and is separate from Input's __pid.
     */
    public String pid = "";
    public int width = 0;
    public int height = 0;
    public String url = "";

    public static class Input extends InputBase {
        public static final String URL = "/charon/ajax/picture";
        public static ChangeQuickRedirect changeQuickRedirect;

        private Input() {
            this.__aClass = Picture.class;
            this.__url = URL;
            this.__pid = "jxfront";
            this.__method = 1;
        }

        public static Input buildInput() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7482, new Class[0], Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input();
        }

        public static Input buildWebSocketInput() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7483, new Class[0], Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7480, new Class[0], Map.class);
            // With no fields to send, the unpatched result is a new empty HashMap on each call.
            return proxy.isSupported ? (Map) proxy.result : new HashMap();
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7481, new Class[0], String.class);
            return proxy.isSupported ? (String) proxy.result : ApiHost.encrypt(this.__pid) + URL + "?";
        }
    }
}
