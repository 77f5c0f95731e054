/*
 * Describes the request that sends one user id to /uregister/user/tokenunbind; the outer class has
 * no response fields. The private constructor fills the InputBase fields (target class, path, pid
 * and method). getParams returns the same uid as a map, and toString returns it as a URL. Each
 * method first offers the call to PatchProxy with changeQuickRedirect, and returns the proxy's
 * result whenever it reports isSupported.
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

public class UregisterUserTokenUnbind implements Serializable {

    public static class Input extends InputBase {
        /**
         * Null unless assigned elsewhere; every method here passes it to PatchProxy.proxy.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/uregister/user/tokenunbind";

        /**
         * Private, so buildInput is the only way to get an Input; uid is copied as given, with no
         * range check.
         */
        private Input(long _uid) {
            this.__aClass = UregisterUserTokenUnbind.class;
            this.__url = "/uregister/user/tokenunbind";
            this.__pid = "saas-msg";
            this.__method = 1;

            this.uid = _uid;
        }

        public static Input buildInput(long _uid) {
            // The argument is boxed into an Object array, with its type given as Long.TYPE. Static
            // factories pass true with a null instance, while the instance methods below pass
            // false and this.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{_uid}, null, changeQuickRedirect, true, 7863, new Class[]{Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(_uid);
        }

        public long uid;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7861, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A new map is built on each call; uid goes in boxed as a Long under the key uid.
            Map params = new HashMap();
            params.put("uid", uid);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7862, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // For uid 42 this gives ApiHost.encrypt(__pid) followed by
            // /uregister/user/tokenunbind?&uid=42. The query opens with ?& because each field is
            // appended with a leading &.
            return ApiHost.encrypt(this.__pid) + "/uregister/user/tokenunbind" + "?" + "&uid=" + uid;
        }
    }

}
