/*
 * Builds the combined one-pass and OAuth registration request. Input joins an OAuth code with a
 * one-pass token, avatar, nickname, sex and app id, fixes the service to txyun, and targets the
 * host derived from the saas-passport pid. The response has the same three fields as
 * Oauthregister. getParams and toString expose the same seven values, and each method first
 * returns a supported PatchProxy result.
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

public class Onepassoauthregister implements Serializable {

    public String zybuss = "";
    public int passwordExist = 0;
    public int isRegistered = 0; // 是否已注册

    // 请求参数
    public static class Input extends InputBase {

        public static final String URL = "/session/oauth/onepassoauthregister";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String code;
        /**
         * 平台，txyun
         **/
        public String onepassSvc;
        public String jToken;
        /**
         * 头像url
         **/
        public String avatar;
        /**
         * 注册昵称
         **/
        public String uname;
        /**
         * 性别
         **/
        public Sex sex;
        public String appId;

        /**
         * The arguments come in this order: code, jToken, avatar, uname, sex, appId. onepassSvc is
         * set internally to txyun and cannot be passed in.
         */
        private Input(String code, String jToken, String avatar, String uname, Sex sex, String appId) {
            this.__aClass = Onepassoauthregister.class;
            this.__url = URL;
            this.__pid = "saas-passport";
            this.__method = 1;
            this.onepassSvc = "txyun";
            this.code = code;
            this.jToken = jToken;
            this.avatar = avatar;
            this.uname = uname;
            this.sex = sex;
            this.appId = appId;

        }

        public static Input buildInput(String code, String jToken, String avatar, String uname, Sex sex, String appId) {
            // The Class array lists the six parameter types in the same order as the Object array,
            // mirroring the builder's signature.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{code, jToken, avatar, uname, sex, appId}, null, changeQuickRedirect, true, 7455, new Class[]{String.class, String.class, String.class, String.class, Sex.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(code, jToken, avatar, uname, sex, appId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7453, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> mParam = new HashMap<String, Object>();
            mParam.put("code", code);
            mParam.put("onepassSvc", onepassSvc);
            mParam.put("jToken", jToken);
            mParam.put("avatar", avatar);
            mParam.put("uname", uname);
            // sex is stored as the enum object here, and appId goes under the key onepassAppId.
            mParam.put("sex", sex);
            mParam.put("onepassAppId", appId);
            return mParam;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7454, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The buffer starts from ApiHost.encrypt(__pid), so the host depends on the pid set in
            // the constructor.
            StringBuffer param = new StringBuffer();
            param.append(ApiHost.encrypt(__pid));
            param.append(URL);
            param.append("?");
            param.append("&code=").append(TextUtil.encode(code));
            param.append("&onepassSvc=").append(TextUtil.encode(onepassSvc));
            param.append("&jToken=").append(TextUtil.encode(jToken));
            param.append("&avatar=").append(TextUtil.encode(avatar));
            param.append("&uname=").append(TextUtil.encode(uname));
            // sex is written as its ordinal, so a null sex throws NullPointerException here. The
            // string values around it go through TextUtil.encode.
            param.append("&sex=").append(sex.ordinal());
            param.append("&onepassAppId=").append(TextUtil.encode(appId));
            return param.toString();
        }
    }
}
