/*
 * Describes a request to /napi/user/qqupdate that carries one string, qq. The factories set the
 * shared InputBase routing fields and store the value, and getParams returns it in a one-entry
 * map. toString builds a URL from the ServiceFacade.encrypt prefix of __pid. Every method yields a
 * PatchProxy result first when a patch supports it, and the outer class declares no fields of its
 * own.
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

public class UserQQUpdate implements Serializable {
    /**
     * Params
     * [qq]
     */

    public static class Input extends InputBase {

        /**
         * HTTP协议访问path
         */
        public static final String URL = "/napi/user/qqupdate";

        /**
         * qq
         */
        public String qq;

        /**
         * Private, so Input objects come only from buildInput and buildWebSocketInput; qq is kept
         * as given, null included.
         */
        private Input(String qq) {
            __url = URL;
            __method = 1;
            __pid = "napi";
            __aClass = UserQQUpdate.class;
            this.qq = qq;
        }

        public static Input buildInput(String qq) {
            // If the patch result isSupported, its object is returned as the Input and the
            // constructor is skipped.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{qq}, null, changeQuickRedirect, true, 7912, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(qq);
        }

        public static Input buildWebSocketInput(String qq) {
            // Identical to buildInput apart from the numeric argument given to PatchProxy.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{qq}, null, changeQuickRedirect, true, 7913, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(qq);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7910, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            final Map<String, Object> map = new HashMap<String, Object>();
            // Each call builds a new map, and a null qq appears as a null value under the key qq.
            map.put("qq", this.qq);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7911, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(ServiceFacade.encrypt(__pid));
            builder.append(URL);
            builder.append("?");
            builder.append("&qq=");
            // The result reads prefix/napi/user/qqupdate?&qq=X, where X is qq after
            // TextUtil.encode; an exception from encrypt is not caught here.
            builder.append(TextUtil.encode(qq));
            return builder.toString();
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
