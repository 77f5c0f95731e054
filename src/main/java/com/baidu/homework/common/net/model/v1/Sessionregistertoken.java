/*
 * Builds the request to /session/submit/registertoken from a single phone number; the outer class
 * has no fields. Both buildInput and buildWebSocketInput pass the phone to the private
 * constructor, which also fixes url, pid "saas-passport", method 1 and response class. getParams
 * returns the phone in a map, and toString writes it after the encrypt result for the pid and URL.
 * Each method first lets PatchProxy.proxy answer when changeQuickRedirect handles the call.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Sessionregistertoken implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/registertoken";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String phone;

        private Input(String str) {
            this.__aClass = Sessionregistertoken.class;
            this.__url = URL;
            this.__pid = "saas-passport";
            this.__method = 1;
            this.phone = str;
        }
        /**
         * The phone is stored unchecked, so a null reaches getParams as a null map value.
         */
        public static Input buildInput(String str) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 7675, new Class[]{String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(str);
        }
        /**
         * Returns the same Input as buildInput for the same phone.
         */
        public static Input buildWebSocketInput(String str) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 7676, new Class[]{String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(str);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7673, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("phone", this.phone);
            return hashMap;
        }

        @Override // java.lang.Object
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7674, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // The result is the encrypt result for the pid, then URL, then "?&phone=" and the
            // TextUtil.encode form of the phone.
            StringBuilder builder = new StringBuilder(ServiceFacade.encrypt(this.__pid) + URL).append("?");
            builder.append("&phone=");
            builder.append(TextUtil.encode(this.phone));
            return builder.toString();
        }
    }
}
