/*
 * Describes a request to the system-news delete-all endpoint that takes no parameters. The Input
 * class records the response type, path and method in the fields it inherits from InputBase, sends
 * an empty parameter map, and builds its full address from the base host. Every method first
 * passes the call to PatchProxy with changeQuickRedirect. If the result reports isSupported, the
 * patched result is returned; otherwise the body shown runs.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.HostConfig2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NewsSysDeleteAll implements Serializable {

    // 请求参数
    public static class Input extends InputBase {

        public static final String URL = "/course/news/sysdeleteall";
        public static ChangeQuickRedirect changeQuickRedirect;


        /**
         * Private, so instances come only from buildInput or buildWebSocketInput.
         */
        private Input() {
            this.__aClass = NewsSysDeleteAll.class;
            this.__url = URL;
            this.__method = 1;
        }

        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7434, new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }

        /**
         * When unpatched, this returns the same kind of object as buildInput; the two differ only
         * in the number handed to PatchProxy.
         */
        public static Input buildWebSocketInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7435, new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7432, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Each call returns a new empty map, because this request carries no parameters.
            return new HashMap<String, Object>();
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7433, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // With no parameters the address ends in a bare question mark: base host +
            // /course/news/sysdeleteall?.
            StringBuffer param0 = new StringBuffer();
            param0.append(HostConfig2.getBaseHost());
            param0.append(URL);
            param0.append("?");

            return param0.toString();
        }
    }
}
