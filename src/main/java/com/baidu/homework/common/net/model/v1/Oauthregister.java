/*
 * Builds the OAuth registration request, tagged with the saas-passport pid. Input gathers a code,
 * a random token, the platform type, phone, avatar, nickname, a division number and a sex. It
 * offers them both as a parameter map and as a URL whose host comes from ApiHost.encrypt applied
 * to that pid. The response carries a zybuss string and two int flags. Every Input method consults
 * PatchProxy first and returns any supported patched result instead of running its own body.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Oauthregister implements Serializable {

    public String zybuss = "";
    public int passwordExist = 0;
    public int isRegistered = 0; // 是否已注册

    // 请求参数
    public static class Input extends InputBase {

        public static final String URL = "/session/oauth/oauthregister";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String code;
        public String randToken;
        /**
         * 平台
         **/
        public String type;
        /**
         * 手机号
         **/
        public String phone;
        /**
         * 头像
         **/
        public String avatar;
        /**
         * 注册昵称
         **/
        public String uname;
        public long division;
        /**
         * 性别
         **/
        public Sex sex;

        private Input(String code, String randToken, String type, String phone, String avatar, String uname, long division, Sex sex) {
            this.__aClass = Oauthregister.class;
            this.__url = URL;
            // The pid decides the host: toString derives it through ApiHost.encrypt(__pid) instead
            // of HostConfig2.
            this.__pid = "saas-passport";
            this.__method = 1;
            this.code = code;
            this.randToken = randToken;
            this.type = type;
            this.phone = phone;
            this.avatar = avatar;
            this.uname = uname;
            this.division = division;
            this.sex = sex;

        }

        /**
         * Arguments are stored without any null or format check.
         */
        public static Input buildInput(String code, String randToken, String type, String phone, String avatar, String uname, long division, Sex sex) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{code, randToken, type, phone, avatar, uname, new Long(division), sex}, null, changeQuickRedirect, true, 7446, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, long.class, Sex.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(code, randToken, type, phone, avatar, uname, division, sex);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7444, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> mParam = new HashMap<String, Object>();
            mParam.put("code", code);
            mParam.put("randToken", randToken);
            mParam.put("type", type);
            mParam.put("phone", phone);
            mParam.put("avatar", avatar);
            mParam.put("uname", uname);
            // division goes in as a boxed Long, and sex as the enum object itself rather than as a
            // number.
            mParam.put("division", division);
            mParam.put("sex", sex);
            return mParam;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7445, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuffer param = new StringBuffer();
            param.append(ApiHost.encrypt(__pid));
            param.append(URL);
            param.append("?");
            // The string fields go through TextUtil.encode before joining the query, while
            // division and sex are appended without encoding.
            param.append("&code=").append(TextUtil.encode(code));
            param.append("&randToken=").append(TextUtil.encode(randToken));
            param.append("&type=").append(TextUtil.encode(type));
            param.append("&phone=").append(TextUtil.encode(phone));
            param.append("&avatar=").append(TextUtil.encode(avatar));
            param.append("&uname=").append(TextUtil.encode(uname));
            param.append("&division=").append(division);
            // Here sex is written as its enum ordinal, unlike getParams, which stores the enum. A
            // null sex makes this line throw NullPointerException.
            param.append("&sex=").append(sex.ordinal());
            return param.toString();
        }
    }

}
