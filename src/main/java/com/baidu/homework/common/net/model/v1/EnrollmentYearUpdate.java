/*
 * Sends a year to /napi/user/enrollmentyearupdate; the outer class declares no fields, so callers
 * work only with Input. buildInput and buildWebSocketInput both call the same private constructor
 * with the same argument. Outside a Robust patch, they therefore produce identically configured
 * inputs with __pid "napi" and __method 1. toString passes that __pid to ApiHost.encrypt to form
 * the host, and getParams returns the year under the key "year".
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EnrollmentYearUpdate implements Serializable {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/napi/user/enrollmentyearupdate";
        /**
         * Kept as a String, so toString passes it through TextUtil.encode, while getParams stores
         * it unchanged.
         */
        public String year;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7041, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> param = new HashMap<>();
            param.put("year", year);
            return param;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7042, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // The host part depends on __pid being "napi", which only the private constructor
            // assigns.
            return ApiHost.encrypt(__pid) + URL + "?&year=" + TextUtil.encode(year);
        }

        public static Input buildInput(String year) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{year}, null, changeQuickRedirect, true, 7043, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(year);
        }

        public static Input buildWebSocketInput(String year) {
            // Differs from buildInput only in the patch hook it consults; the unpatched path is
            // the same constructor call.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{year}, null, changeQuickRedirect, true, 7044, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(year);
        }

        private Input(String year) {
            __aClass = EnrollmentYearUpdate.class;
            __url = URL;
            __pid = "napi";
            __method = 1;

            this.year = year;
        }

    }

}
