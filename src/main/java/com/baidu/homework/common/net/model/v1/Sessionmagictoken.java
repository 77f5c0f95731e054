/*
 * Builds the request to the magictoken path from a phone number and holds the isRegister integer
 * the response carries. Unlike the other session requests in this package, the constructor sets no
 * __pid. Its toString starts from the host that ConfigService reports through ServiceProvider
 * rather than from an encrypted pid. buildInput and buildWebSocketInput both return the same kind
 * of Input, and every method first lets PatchProxy.proxy answer when changeQuickRedirect handles
 * the call.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.config.ConfigService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Sessionmagictoken implements Serializable {
    /**
     * Defaults to 0 until a response sets it.
     */
    public int isRegister = 0;

    public static class Input extends InputBase {
        /**
         * The path begins with two slashes and toString appends it unchanged after the host, so
         * host "h" gives "h//session/submit/magictoken?&phone=" followed by the encoded phone.
         */
        public static final String URL = "//session/submit/magictoken";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String phone;

        private Input(String str) {
            this.__aClass = Sessionmagictoken.class;
            this.__url = URL;
            this.__method = 1;
            this.phone = str;
        }
        public static Input buildInput(String str) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 7661, new Class[]{String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(str);
        }
        /**
         * Builds the same Input as buildInput from the same phone.
         */
        public static Input buildWebSocketInput(String str) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 7662, new Class[]{String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(str);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7659, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("phone", this.phone);
            return hashMap;
        }

        @Override // java.lang.Object
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7660, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // ServiceProvider.get is called on every toString, so the host is whatever
            // ConfigService returns at that moment.
            StringBuilder builder = new StringBuilder(ServiceProvider.get(ConfigService.class).getHost() + URL).append("?");
            builder.append("&phone=");
            builder.append(TextUtil.encode(this.phone));
            return builder.toString();
        }
    }
}
