/*
 * Models the bind-login call. The outer class carries the zybuss and loginType strings of the
 * reply, and Input carries phone, password and randToken. The two factories, buildInput and
 * buildWebSocketInput, run the same unpatched body and return equivalent Inputs; they differ only
 * in the patch slot they offer PatchProxy. getParams returns the three values by name. toString
 * renders them as a query string, taking its host from the ConfigService found through
 * ServiceProvider rather than from AppContext2.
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

public class Bindlogin implements Serializable {
    /**
     * session标识
     */
    public String zybuss = "";
    /**
     * 登录类型
     */
    public String loginType = "";

    public static class Input extends InputBase {
        public String phone;
        public String password;
        public String randToken;
        public final static String URL = "/session/submit/bindlogin";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Sets __method to 1, where Attentionlist and Beforeclass use 0; the three strings are
         * stored unchanged.
         */
        private Input(String phone, String password, String randToken) {
            this.__aClass = Bindlogin.class;
            this.__url = URL;
            this.__method = 1;
            this.phone = phone;
            this.password = password;
            this.randToken = randToken;
        }

        /**
         * 绑定登录（学生）
         *
         * @param phone      手机号码
         * @param password   登录密码
         * @param randToken  验证码
         */
        public static com.baidu.homework.common.net.model.v1.Bindlogin.Input buildInput(String phone,String password,String randToken) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phone,password,randToken}, null, changeQuickRedirect, true, 6845, new Class[]{String.class,String.class,String.class}, Input.class);
        if (proxyResult.isSupported){
            return (com.baidu.homework.common.net.model.v1.Bindlogin.Input) proxyResult.result;
        }
        return new com.baidu.homework.common.net.model.v1.Bindlogin.Input( phone, password, randToken);
    }
        /**
         * 绑定登录（学生）

         */
        public static com.baidu.homework.common.net.model.v1.Bindlogin.Input buildWebSocketInput(String phone,String password,String randToken) {
        // Has the same parameters and unpatched body as buildInput, so callers get the same kind
        // of Input either way unless a patch targets just one of them.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phone,password,randToken}, null, changeQuickRedirect, true, 6846, new Class[]{String.class,String.class,String.class}, Input.class);
        if (proxyResult.isSupported){
            return (com.baidu.homework.common.net.model.v1.Bindlogin.Input) proxyResult.result;
        }
        return new com.baidu.homework.common.net.model.v1.Bindlogin.Input( phone, password, randToken);
    }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6843, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            } else {
                // Values go in as given, so a null argument reaches the map as a null value, which
                // HashMap accepts.
                Map<String, Object> params = new HashMap<>();
                params.put("phone", phone);
                params.put("password", password);
                params.put("randToken", randToken);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6844, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // Only password and randToken pass through TextUtil.encode; phone is appended as
                // it is. Example: phone "123" yields host +
                // "/session/submit/bindlogin?&phone=123&password=" followed by the encoded
                // password, then "&randToken=" and the encoded token.
                return ServiceProvider.get(ConfigService.class).getHost() + URL + "?&phone=" + phone
                        + "&password=" + TextUtil.encode(password) + "&randToken=" + TextUtil.encode(randToken);
            }
        }

    }


}
