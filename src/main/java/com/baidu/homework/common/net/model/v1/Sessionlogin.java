/*
 * Builds the login request for /session/submit/login from a phone, a password and a cksg2 value,
 * and holds the zybuss string the response carries. buildInput stores the three strings on an
 * Input. getParams later hands them out as a map, and toString writes them as a query string after
 * the value ServiceFacade.encrypt returns for the pid. Each method first lets PatchProxy.proxy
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

public class Sessionlogin implements Serializable {
    public String zybuss = "";

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/login";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String cksg2;
        public String password;
        public String phone;

        private Input(String str, String str2, String str3) {
            this.__aClass = Sessionlogin.class;
            this.__url = URL;
            this.__pid = "saas-passport";
            this.__method = 1;
            this.phone = str;
            this.password = str2;
            this.cksg2 = str3;
        }
        /**
         * Arguments map in order to phone, password and cksg2; none is checked, so a null is
         * stored as is.
         */
        public static Input buildInput(String str, String str2, String str3) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2, str3}, null, changeQuickRedirect, true, 7655, new Class[]{String.class, String.class, String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(str, str2, str3);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7653, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // A new map is built on each call, so callers may change it without touching the
            // fields; its keys match the query names toString writes.
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("phone", this.phone);
            hashMap.put("password", this.password);
            hashMap.put("cksg2", this.cksg2);
            return hashMap;
        }

        @Override // java.lang.Object
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7654, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Each parameter is written as "&name=" plus the TextUtil.encode result, so the string
            // always holds "?&phone=" right after URL, then password and cksg2 in that order.
            StringBuilder builder = new StringBuilder(ServiceFacade.encrypt(this.__pid) + URL).append("?");
            builder.append("&phone=");
            builder.append(TextUtil.encode(this.phone));
            builder.append("&password=");
            builder.append(TextUtil.encode(this.password));
            builder.append("&cksg2=");
            builder.append(TextUtil.encode(this.cksg2));
            return builder.toString();
        }
    }
}
