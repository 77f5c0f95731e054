/*
 * Describes the request to /napi/user/phonevcode that sends one phone string under the napi pid;
 * the outer class carries no response fields. Input comes only from buildInput or
 * buildWebSocketInput, which both call the same private constructor. The phone field feeds
 * getParams as a raw map value and toString as an encoded query value. Each method defers to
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

public class UserGetBindVcode implements Serializable {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/napi/user/phonevcode";

        /**
         * Same path prefix, pid and method value as UserBindPhone, which sends this phone again
         * together with vcode.
         */
        private Input(String _phone) {
            this.__aClass = UserGetBindVcode.class;
            this.__url = "/napi/user/phonevcode";
            this.__pid = "napi";
            this.__method = 1;

            this.phone = _phone;
        }

        public static Input buildInput(String _phone) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{_phone}, null, changeQuickRedirect, true, 7881, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(_phone);
        }

        /**
         * Identical to buildInput except for the number passed to PatchProxy.
         */
        public static Input buildWebSocketInput(String _phone) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{_phone}, null, changeQuickRedirect, true, 7882, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(_phone);
        }


        public String phone;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7879, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map params = new HashMap();
            // Phone goes in as given, so a null phone becomes a null map value rather than an
            // error.
            params.put("phone", phone);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7880, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Phone is encoded here but not in getParams, so the two outputs differ for any value
            // that TextUtil.encode changes.
            return ApiHost.encrypt(this.__pid) + "/napi/user/phonevcode" + "?" + "&phone=" + TextUtil.encode(phone);
        }
    }

}
