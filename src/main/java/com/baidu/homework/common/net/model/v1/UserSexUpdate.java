/*
 * Builds the request for the sex-update endpoint. buildInput creates an Input holding the sex
 * value, getParams sends it as the only request parameter, and toString renders the same call as a
 * query string. The outer class has no fields and serves only as the response type recorded in
 * __aClass. Every overridable method first checks the PatchProxy hook and, when a patch reports
 * isSupported, returns the patch's result instead of running its own body.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserSexUpdate implements Serializable {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * url = /napi/user/sexupdate
         */
        public final static String URL = "/napi/user/sexupdate";

        /**
         * Private, so instances come only from buildInput. The path here must match URL and the
         * path written in toString.
         */
        private Input(int sex) {
            this.__aClass = UserSexUpdate.class;
            this.__url = "/napi/user/sexupdate";
            this.__pid = "napi";
            this.__method = 1;
            this.sex = sex;
        }

        public static Input buildInput(int sex) {
            // The int is boxed into the argument array for the hook. The null target together with
            // true marks this as a static call.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(sex)}, null, changeQuickRedirect, true, 7925, new Class[]{int.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(sex);
        }

        /**
         * 性别1-男2-女
         */
        public int sex;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7923, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // The value is stored as a boxed Integer, and toString appends it without encoding, so
            // sex 2 gives ...sexupdate?&sex=2.
            params.put("sex", sex);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7924, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return ServiceFacade.encrypt(__pid) + "/napi/user/sexupdate?&sex=" + sex;
        }
    }

}
