/*
 * Builds the request input for a password check sent to the /session/submit/passwordcheck path.
 * Callers obtain an Input through buildInput, whose private constructor fills the inherited
 * request settings and stores phone and oldpassword. getParams then supplies both values as a map,
 * and toString renders the same values as a query string. Each of these methods first lets a
 * PatchProxy redirect supply the result.
 */
package com.baidu.homework.common.net.model.v1.common;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Sessionpasswordcheck implements Serializable {
    public static class Input extends InputBase {
		public static final String URL = "/session/submit/passwordcheck";

        public static ChangeQuickRedirect changeQuickRedirect;

        public String phone; // 手机号
		public String oldpassword; // 旧密码

        /**
         * Sets __aClass, __url, __pid and __method, inherited from InputBase, before storing the
         * two values; the outer class is recorded as __aClass.
         */
        private Input(String phone, String oldpassword) {
            __aClass = Sessionpasswordcheck.class;
            __url = URL;
            __pid = "saas-passport";
            __method = 1;
            this.phone = phone;
            this.oldpassword = oldpassword;
        }

        /**
         * Static factory that returns a new Input unless a PatchProxy redirect returns one first.
         */
        public static Input buildInput(String phone, String oldpassword) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{phone, oldpassword}, null, changeQuickRedirect, true, 8019, new Class[]{String.class, String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(phone, oldpassword);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8017, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Keys match the query names in toString; a null phone or password becomes a null
            // value, which HashMap allows.
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("phone", phone);
            paramsMap.put("oldpassword", oldpassword);
            return paramsMap;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8018, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Prefixes the result of ServiceFacade.encrypt on __pid to URL, then appends each
            // value passed through TextUtil.encode; the query starts with ?& exactly as written.
            return ServiceFacade.encrypt(__pid) + URL + "?&phone=" + TextUtil.encode(phone) + "&oldpassword=" + TextUtil.encode(oldpassword);
        }
    }
}
