/*
 * Describes the request to /napi/user/phonebind that sends vcode and phone strings under the napi
 * pid. The response shape holds a single wealth count, defaulting to 0. Input is built only
 * through buildInput or buildWebSocketInput, which share one private constructor. getParams and
 * toString both emit the two string fields in the order vcode, then phone. Each method yields to
 * PatchProxy when its result is supported.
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

public class UserBindPhone implements Serializable {
    public int wealth = 0;

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/napi/user/phonebind";

        /**
         * Argument order is vcode first, then phone. Swapping them at a call site still compiles,
         * because both are strings.
         */
        private Input(String _vcode, String _phone) {
            this.__aClass = UserBindPhone.class;
            this.__url = "/napi/user/phonebind";
            this.__pid = "napi";
            this.__method = 1;

            this.vcode = _vcode;
            this.phone = _phone;
        }

        public static Input buildInput(String _vcode, String _phone) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{_vcode, _phone}, null, changeQuickRedirect, true, 7870, new Class[]{String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(_vcode, _phone);
        }

        /**
         * Identical to buildInput except for the number passed to PatchProxy; both return the same
         * kind of Input.
         */
        public static Input buildWebSocketInput(String _vcode, String _phone) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{_vcode, _phone}, null, changeQuickRedirect, true, 7871, new Class[]{String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(_vcode, _phone);
        }


        public String vcode;
        public String phone;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7868, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Keys match the field names exactly, and the values are stored unencoded.
            Map params = new HashMap();
            params.put("vcode", vcode);
            params.put("phone", phone);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7869, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Both values pass through TextUtil.encode before joining, giving
            // /napi/user/phonebind?&vcode=...&phone=... after the ApiHost.encrypt(__pid) prefix.
            return ApiHost.encrypt(this.__pid) + "/napi/user/phonebind" + "?" + "&vcode=" + TextUtil.encode(vcode) + "&phone=" + TextUtil.encode(phone);
        }
    }

}
