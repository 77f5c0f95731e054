/*
 * Models one call to /session/submit/encryptzyb. Input carries a numeric uid and a zybuss string;
 * getParams returns them as a map, and toString joins them into a URL. That URL's host comes from
 * ApiHost.encrypt applied to the __pid the constructor sets. buildInput is the only way to obtain
 * an Input, and the outer class holds appId, uid and token, each defaulting to an empty string
 * rather than null.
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

public class Encryptzyb implements Serializable {

    public String appId = "";
    public String uid = "";
    public String token = "";

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/session/submit/encryptzyb";
        /**
         * Kept as a long: getParams boxes it to Long, and toString prints it in decimal without
         * passing it through TextUtil.encode.
         */
        public long uid;
        public String zybuss;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7032, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> param = new HashMap<>();
            param.put("uid", uid);
            param.put("zybuss", zybuss);
            return param;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7033, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // For uid 42 and zybuss "abc" this yields ApiHost.encrypt("saas-passport") +
            // "/session/submit/encryptzyb?&uid=42&zybuss=" + TextUtil.encode("abc"); it relies on
            // __pid having been set, which the private constructor does.
            return ApiHost.encrypt(__pid) + URL + "?&uid=" + uid + "&zybuss=" + TextUtil.encode(zybuss);
        }

        public static Input buildInput(long uid, String zybuss) {
            // The primitive uid is boxed into a Long so it fits the Object[] handed to PatchProxy,
            // while long.class records its declared type.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(uid), zybuss}, null, changeQuickRedirect, true, 7034, new Class[]{long.class, String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(uid, zybuss);
        }

        private Input(long uid, String zybuss) {
            __aClass = Encryptzyb.class;
            __url = URL;
            __pid = "saas-passport";
            __method = 1;

            this.uid = uid;
            this.zybuss = zybuss;
        }

    }

}
