/*
 * Builds the request to /session/submit/passwordtoken from a phone and a long division value; the
 * outer class has no fields. buildInput stores both on an Input. getParams returns them as a map,
 * and toString writes them after the encrypt result for the pid and URL. Each method first lets
 * PatchProxy.proxy answer when changeQuickRedirect handles the call.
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

public class Sessionpasswordtoken implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/passwordtoken";
        public static ChangeQuickRedirect changeQuickRedirect;
        public long division;
        public String phone;

        private Input(String str, long j) {
            this.__aClass = Sessionpasswordtoken.class;
            this.__url = URL;
            this.__pid = "saas-passport";
            this.__method = 1;
            this.phone = str;
            this.division = j;
        }
        public static Input buildInput(String str, long j) {
            // division is boxed into a Long for the proxy argument list, while Long.TYPE in the
            // class list keeps the primitive parameter type.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, new Long(j)}, null, changeQuickRedirect, true, 7668, new Class[]{String.class, Long.TYPE}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(str, j);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7666, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("phone", this.phone);
            // division is autoboxed, so the map holds a Long that is never null, while phone may
            // be null.
            hashMap.put("division", this.division);
            return hashMap;
        }

        @Override // java.lang.Object
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7667, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder builder = new StringBuilder(ServiceFacade.encrypt(this.__pid) + URL).append("?");
            builder.append("&phone=");
            builder.append(TextUtil.encode(this.phone));
            builder.append("&division=");
            // Only phone passes through TextUtil.encode; division is written as decimal text. For
            // example, division 3 ends the string with "?&phone=", the encoded phone and
            // "&division=3".
            builder.append(this.division);
            return builder.toString();
        }
    }
}
