/*
 * Builds the request that sends a phone number to the /course/api/registersuccesssend path. The
 * outer class has no reply fields. Input holds the phone, is made through buildInput and is read
 * by getParams and toString.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RegisterSendInput implements Serializable {

    public static class Input extends InputBase {

        public final static String URL = "/course/api/registersuccesssend";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Sent under the key phoneNum, not phone, in both getParams and toString, so renaming this
         * field leaves the wire key unchanged.
         */
        public String phone = "";

        private Input(String phone) {
            this.__aClass = RegisterSendInput.class;
            this.__url = URL;
            this.__method = 1;
            this.phone = phone;
        }

        /**
         * Builds input.
         *
         * @return the input
         */
        public static Input buildInput(String phone) {
            // A supported PatchProxy result is returned as the Input; otherwise the phone is
            // stored as given.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{phone}, null, changeQuickRedirect, true, 7578, new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(phone);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7576, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            // This key must match the one toString writes.
            map.put("phoneNum", this.phone);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7577, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder s = new StringBuilder();
            s.append(ApiHost.getHost5());
            s.append(URL + "?");
            // The phone is appended without TextUtil.encode. For example, 12345 gives host +
            // "/course/api/registersuccesssend?&phoneNum=12345".
            s.append("&phoneNum=" + phone);
            return s.toString();
        }

    }

}
