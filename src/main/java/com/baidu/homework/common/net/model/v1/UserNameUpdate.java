/*
 * Describes a request to /napi/user/nameupdate with a single string, name; the outer class adds an
 * unameChecking field that starts at 0. The factories build an Input with the shared InputBase
 * routing fields, and getParams wraps the name in a one-entry map. toString renders a URL whose
 * prefix comes from ServiceFacade.encrypt on __pid. Each method returns a PatchProxy result
 * instead when a patch supports it.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.ServiceFacade;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserNameUpdate implements Serializable {
    /**
     * Params
     * [name]
     */

    public static class Input extends InputBase {

        /**
         * HTTP协议访问path
         */
        public static final String URL = "/napi/user/nameupdate";

        /**
         * name
         */
        public String name;

        /**
         * Private, so instances come only from the two factories; the name is stored as given.
         */
        private Input(String name) {
            __url = URL;
            __method = 1;
            __pid = "napi";
            __aClass = UserNameUpdate.class;
            this.name = name;
        }

        public static Input buildInput(String name) {
            // The single argument goes to PatchProxy as a one-element array with String.class as
            // its type; a supported patch result is returned without constructing an Input.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 7908, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(name);
        }

        public static Input buildWebSocketInput(String name) {
            // Same construction as buildInput; only the numeric argument passed to PatchProxy
            // differs.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 7909, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(name);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7906, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A null name is still stored, as a null value under the key name.
            final Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", this.name);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7907, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(ServiceFacade.encrypt(__pid));
            builder.append(URL);
            builder.append("?");
            // Gives prefix/napi/user/nameupdate?&name=X, where X is the name after
            // TextUtil.encode; an encrypt failure propagates because nothing here catches it.
            builder.append("&name=");
            builder.append(TextUtil.encode(name));
            return builder.toString();
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public int unameChecking = 0;
}
