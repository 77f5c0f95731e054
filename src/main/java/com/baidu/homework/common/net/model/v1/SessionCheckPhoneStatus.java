/*
 * Models a phone-status check response, a long showEntry and an int loginType, with an Input that
 * sends one phone string. It is the only input in these files whose constructor also sets __pid,
 * to a fixed value. Input comes from buildInput, which defers to a PatchProxy result when
 * isSupported is true and otherwise calls the private constructor. getParams maps the phone by
 * name.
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

public class SessionCheckPhoneStatus implements Serializable {

    /**
     * showEntry
     */
    public long showEntry = 0L;

    /**
     * 登录类型
     */
    public int loginType = 0;

    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/session/submit/checkphonestatus";

        /**
         * [输入字段] 手机号
         */
        public String phone;

        /**
         * Private, so buildInput is the only way in from outside; the pid is fixed for the class
         * and is not a parameter.
         */
        private Input(final String phone) {
            __aClass = SessionCheckPhoneStatus.class;
            __url = URL;
            // __pid must be set here, before any toString call, because toString builds the host
            // from ApiHost.getEncryptHost(__pid).
            __pid = "saas-passport";
            __method = 1;
            this.phone = phone;
        }

        public static Input buildInput(final String phone) {
            // The single phone string is passed as the one Object argument, with String.class
            // describing it.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{phone}, null, changeQuickRedirect, true, 7615, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(phone);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7613, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            } else {
                // A new map per call; a null phone is stored as a null value.
                Map<String, Object> dicParams = new HashMap<String, Object>();
                dicParams.put("phone", this.phone);
                return dicParams;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7614, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                StringBuilder sb = new StringBuilder();
                // The host comes from the pid through ApiHost.getEncryptHost, not from ApiHost.getHost5() like
                // most requests in this package.
                sb.append(ApiHost.getEncryptHost(__pid));
                sb.append(URL);
                sb.append('?');

                // The phone is encoded before appending, so the URL ends in
                // /session/submit/checkphonestatus?&phone= followed by the encoded number.
                sb.append('&').append("phone").append('=').append(TextUtil.encode(phone));
                return sb.toString();
            }
        }

    }
}
