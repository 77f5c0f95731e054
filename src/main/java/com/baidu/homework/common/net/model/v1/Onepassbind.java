/*
 * Builds the one-pass phone binding request for the host derived from the saas-passport pid. Input
 * takes a token and an app id, fixes the service name to txyun, and sends all three as parameters.
 * The response returns a phone string. Each method returns a supported PatchProxy result before
 * running its own body.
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

public class Onepassbind implements Serializable {

    public String phone = ""; // 手机号

    // 请求参数
    public static class Input extends InputBase {

        public static final String URL = "/session/user/onepassbind";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * txyun
         **/
        public String onepassSvc;
        public String jToken;
        public String appId;

        private Input(String jToken, String appId) {
            this.__aClass = Onepassbind.class;
            this.__url = URL;
            this.__pid = "saas-passport";
            this.__method = 1;
            // onepassSvc is not a builder argument, so every unpatched Input carries the literal
            // txyun.
            this.onepassSvc = "txyun";
            this.jToken = jToken;
            this.appId = appId;

        }

        public static Input buildInput(String jToken, String appId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{jToken, appId}, null, changeQuickRedirect, true, 7449, new Class[]{String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(jToken, appId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7447, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> mParam = new HashMap<String, Object>();
            mParam.put("onepassSvc", onepassSvc);
            mParam.put("jToken", jToken);
            // The appId field is sent under the key onepassAppId, so the name sent differs from
            // the field name; toString uses the same key.
            mParam.put("onepassAppId", appId);
            return mParam;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7448, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuffer param = new StringBuffer();
            // The host comes from ApiHost.encrypt applied to the saas-passport pid, rather than
            // from HostConfig2.
            param.append(ApiHost.encrypt(__pid));
            param.append(URL);
            param.append("?");
            param.append("&onepassSvc=").append(TextUtil.encode(onepassSvc));
            // All three values go through TextUtil.encode. The query opens with ?& because each
            // pair carries a leading ampersand.
            param.append("&jToken=").append(TextUtil.encode(jToken));
            param.append("&onepassAppId=").append(TextUtil.encode(appId));
            return param.toString();
        }
    }
}
