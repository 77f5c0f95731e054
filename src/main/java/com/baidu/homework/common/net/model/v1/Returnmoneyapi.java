/*
 * Models a response with returnMoneyUrl, from and lastfrom strings, and an Input that carries no
 * request fields. Input is obtained through buildInput, which returns a PatchProxy result when
 * isSupported is true and otherwise a new instance. getParams yields an empty map, and toString
 * yields only the host, the path and '?'.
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

public class Returnmoneyapi implements Serializable {

    /**
     * returnMoneyUrl
     */
    public String returnMoneyUrl = "";

    /**
     * 来源
     */
    public String from = "";

    /**
     * 最后来源
     */
    public String lastfrom = "";

    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/stucenter/na/account/returnmoneyapi";

        /**
         * Private; takes no arguments and sets only the inherited class, path and __method 1.
         */
        private Input() {
            __aClass = Returnmoneyapi.class;
            __url = URL;
            __method = 1;
        }

        public static Input buildInput() {
            // For this static call, proxy gets an empty argument array, a null target and true.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7599, new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7597, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            } else {
                // There are no fields to add, so every unpatched call returns a new, empty
                // HashMap.
                Map<String, Object> dicParams = new HashMap<String, Object>();
                return dicParams;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7598, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(ApiHost.getHost5());
                sb.append(URL);
                sb.append('?');

                // With no parameters the URL stops at the '?': the getHost5 text followed by
                // /stucenter/na/account/returnmoneyapi?.
                return sb.toString();
            }
        }

    }
}
