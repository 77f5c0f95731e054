/*
 * Builds a parameterless request for the /napi/user/userinfo path, with a host prefix made by
 * ApiHost.encrypt from the pid "napi". The outer class has no fields, and the constructor pairs
 * the request with LiveUserInfo instead of RepairUser.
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

public class RepairUser implements Serializable {

    public static class Input extends InputBase {

        public final static String URL = "/napi/user/userinfo";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * __pid "napi" is the value toString passes to ApiHost.encrypt to build the host prefix.
         * __aClass is set to LiveUserInfo.class, not RepairUser.class.
         */
        private Input() {
            this.__aClass = LiveUserInfo.class;
            this.__url = URL;
            this.__pid = "napi";
            this.__method = 1;
        }

        /**
         * Builds input.
         *
         * @return the input
         */
        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7587, new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7585, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // No parameters, so a new empty map is returned on every call.
            Map<String, Object> map = new HashMap<String, Object>();
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7586, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The result is the encrypt output followed by "/napi/user/userinfo?" and nothing
            // else.
            StringBuilder s = new StringBuilder();
            s.append(ApiHost.encrypt(__pid));
            s.append(URL + "?");
            return s.toString();
        }

    }

}
