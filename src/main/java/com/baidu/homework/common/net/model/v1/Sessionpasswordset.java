/*
 * Builds the request to /session/submit/passwordset from a phone, a new password, a randtoken, an
 * old password and two long values named register and division. buildInput copies all six
 * arguments onto an Input. getParams returns them as a map, and toString writes them as a query
 * string after the encrypt result for the pid. The outer class carries no fields, and each method
 * first lets PatchProxy.proxy answer when changeQuickRedirect handles the call.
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

public class Sessionpasswordset implements Serializable {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long division;
        public String oldpassword;
        public String password;
        public String phone;
        public long register;
        public String randtoken;

        private Input(String str, String str2, String str3, String str4, long j, long j2) {
            this.__aClass = Sessionpasswordset.class;
            this.__url = URL;
            this.__pid = "saas-passport";
            this.__method = 1;
            this.phone = str;
            this.password = str2;
            this.randtoken = str3;
            this.oldpassword = str4;
            this.register = j;
            this.division = j2;
        }
        /**
         * The two longs are boxed into Long objects only for the proxy argument array, while the
         * class list names them as Long.TYPE to describe the primitive signature. The argument
         * order is phone, password, randtoken, oldpassword, register, division.
         */
        public static Input buildInput(String str, String str2, String str3, String str4, long j, long j2) {
            Object[] objArr = {str, str2, str3, str4, new Long(j), new Long(j2)};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 7665, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE, Long.TYPE}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(str, str2, str3, str4, j, j2);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7663, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // register and division go into the map as boxed Long values, while the four strings
            // are stored as given, null included.
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("phone", this.phone);
            hashMap.put("password", this.password);
            hashMap.put("randtoken", this.randtoken);
            hashMap.put("oldpassword", this.oldpassword);
            hashMap.put("register", this.register);
            hashMap.put("division", this.division);
            return hashMap;
        }

        @Override // java.lang.Object
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7664, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder builder = new StringBuilder(ServiceFacade.encrypt(this.__pid) + URL).append("?");
            // The four strings each pass through TextUtil.encode and are written in constructor
            // order right after "?&".
            builder.append("&phone=");
            builder.append(TextUtil.encode(this.phone));
            builder.append("&password=");
            builder.append(TextUtil.encode(this.password));
            builder.append("&randtoken=");
            builder.append(TextUtil.encode(this.randtoken));
            builder.append("&oldpassword=");
            builder.append(TextUtil.encode(this.oldpassword));
            // Numbers are appended raw, without TextUtil.encode, as plain decimal text. For
            // example, register 1 and division 0 give "&register=1&division=0".
            builder.append("&register=");
            builder.append(this.register);
            builder.append("&division=");
            builder.append(this.division);
            return builder.toString();
        }
        /**
         * Declared after its use in the constructor and toString, but as a static constant it is
         * already set when they run, so moving it changes nothing.
         */
        public static final String URL = "/session/submit/passwordset";
    }
}
