/*
 * Builds the registration request to /session/submit/register from a phone, a password and a
 * randtoken, and holds the zybuss string the response carries. buildInput and buildWebSocketInput
 * both store the three strings on an identical Input through the private constructor, which also
 * fixes url, pid "saas-passport", method 1 and response class. getParams and toString hand the
 * same three values out as a map and as a query string. Each method first lets PatchProxy.proxy
 * answer when changeQuickRedirect handles the call.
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

public class Sessionregister implements Serializable {
    /**
     * Empty by default, so it is non-null until assigned.
     */
    public String zybuss = "";

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/register";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String password;
        public String phone;
        public String randtoken;

        private Input(String str, String str2, String str3) {
            this.__aClass = Sessionregister.class;
            this.__url = URL;
            this.__pid = "saas-passport";
            this.__method = 1;
            this.phone = str;
            this.password = str2;
            this.randtoken = str3;
        }
        /**
         * Arguments map in order to phone, password and randtoken, with no checks.
         */
        public static Input buildInput(String str, String str2, String str3) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2, str3}, null, changeQuickRedirect, true, 7671, new Class[]{String.class, String.class, String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(str, str2, str3);
        }
        /**
         * Takes the same arguments and gives the same result as buildInput; only the constant in
         * its proxy call differs.
         */
        public static Input buildWebSocketInput(String str, String str2, String str3) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2, str3}, null, changeQuickRedirect, true, 7672, new Class[]{String.class, String.class, String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(str, str2, str3);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7669, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Keys are the same names toString writes, and a new map is built on every call.
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("phone", this.phone);
            hashMap.put("password", this.password);
            hashMap.put("randtoken", this.randtoken);
            return hashMap;
        }

        @Override // java.lang.Object
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7670, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Each value is written as "&name=" plus its TextUtil.encode result, so the query
            // always begins "?&phone=".
            StringBuilder builder = new StringBuilder(ServiceFacade.encrypt(this.__pid) + URL).append("?");
            builder.append("&phone=");
            builder.append(TextUtil.encode(this.phone));
            builder.append("&password=");
            builder.append(TextUtil.encode(this.password));
            builder.append("&randtoken=");
            builder.append(TextUtil.encode(this.randtoken));
            return builder.toString();
        }
    }
}
