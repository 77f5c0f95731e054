/*
 * Models a call to /session/submit/encryptzyblogin that sends a single accessToken and reads back
 * uid, zybuss and token, all defaulting to empty strings. Input is built through buildInput, whose
 * private constructor sets __pid to "saas-passport" and __method to 1. toString therefore resolves
 * its host through ApiHost.encrypt with that value. getParams and toString present the same single
 * field in two forms, a map entry and a query string.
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

public class Encryptzyblogin implements Serializable {

    public String uid = "";
    public String zybuss = "";
    public String token = "";

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/session/submit/encryptzyblogin";
        public String accessToken;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7035, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> param = new HashMap<>();
            // The key matches the query name used in toString; a null token is stored as a null
            // value.
            param.put("accessToken", accessToken);
            return param;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7036, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // For accessToken "t1" this gives ApiHost.encrypt("saas-passport") +
            // "/session/submit/encryptzyblogin?&accessToken=" + TextUtil.encode("t1").
            return ApiHost.encrypt(__pid) + URL + "?&accessToken=" + TextUtil.encode(accessToken);
        }

        public static Input buildInput(String accessToken) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{accessToken}, null, changeQuickRedirect, true, 7037, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(accessToken);
        }

        private Input(String accessToken) {
            __aClass = Encryptzyblogin.class;
            __url = URL;
            __pid = "saas-passport";
            __method = 1;

            this.accessToken = accessToken;
        }

    }

}
