/*
 * Hands a third-party login's result to the passport. buildInput takes nine values, getParams
 * sends all of them under their own names, and toString builds the URL under the "saas-passport"
 * host key. The answer carries a result code, the session value zybuss and the bound phone. It
 * also holds flags for an existing password and a skippable bind step, and a nested UserInfo with
 * the third-party profile.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands a third-party login's access token to the passport (same leading fields as
 * SessionOauthBind: type, code, ouid, accessToken, expireTime). The answer gives the result code,
 * the session (zybuss), the bound phone, whether a password exists, whether the bind step may be
 * skipped and the third-party user's profile.
 */
public class SetAccessToken implements Serializable {
    /**
     * Result code of the answer; it is separate from Input.code, which is the code sent in the
     * request.
     */
    public int code = 0;
    public String zybuss = "";
    public String phoneNumber = "";
    public int passwordExist = 0;
    public int skipBtn = 0;
    /**
     * Starts as an empty UserInfo rather than null, with its own fields set to "" or 0.
     */
    public UserInfo userInfo = new UserInfo();

    public static class UserInfo implements Serializable {
        public String avatar = "";
        public String uname = "";
        public int sex = 0;
        public String ouid = "";
    }

    public static class Input extends InputBase {
        public static final String URL = "/session/oauth/setaccesstoken";

        public String type;
        public String code;
        public String ouid;
        public String accessToken;
        /**
         * Kept as a long and boxed as a Long in the parameter map; toString writes it as unencoded
         * decimal text.
         */
        public long expireTime;
        public String fr;
        public String appId;
        public String unionId;
        /**
         * An int flag sent as is; nothing here limits it to 0 or 1.
         */
        public int isBind;

        private Input(String type, String code, String ouid, String accessToken, long expireTime, String fr, String appId, String unionId, int isBind) {
            this.__aClass = SetAccessToken.class;
            this.__url = URL;
            this.__pid = "saas-passport";
            this.__method = 1;
            this.type = type;
            this.code = code;
            this.ouid = ouid;
            this.accessToken = accessToken;
            this.expireTime = expireTime;
            this.fr = fr;
            this.appId = appId;
            this.unionId = unionId;
            this.isBind = isBind;
        }

        public static Input buildInput(String type, String code, String ouid, String accessToken, long expireTime, String fr, String appId, String unionId, int isBind) {
            return new Input(type, code, ouid, accessToken, expireTime, fr, appId, unionId, isBind);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            map.put("type", this.type);
            map.put("code", this.code);
            map.put("ouid", this.ouid);
            map.put("accessToken", this.accessToken);
            map.put("expireTime", this.expireTime);
            map.put("fr", this.fr);
            map.put("appId", this.appId);
            map.put("unionId", this.unionId);
            map.put("isBind", this.isBind);
            return map;
        }

        @Override
        public String toString() {
            // Seven string values pass through TextUtil.encode, while expireTime and isBind go in
            // as numbers. The parameter order here matches the put order in getParams, but that
            // map is a HashMap, so its own iteration order is not fixed.
            return ServiceFacade.encrypt(this.__pid) + URL + "?&type=" + TextUtil.encode(this.type) + "&code=" + TextUtil.encode(this.code)
                    + "&ouid=" + TextUtil.encode(this.ouid) + "&accessToken=" + TextUtil.encode(this.accessToken)
                    + "&expireTime=" + this.expireTime + "&fr=" + TextUtil.encode(this.fr) + "&appId=" + TextUtil.encode(this.appId)
                    + "&unionId=" + TextUtil.encode(this.unionId) + "&isBind=" + this.isBind;
        }
    }
}
