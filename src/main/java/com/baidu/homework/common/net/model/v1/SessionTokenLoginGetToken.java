/*
 * First step of the token login. buildInput takes the phone, division, fr and type, and getParams
 * sends them under the same names. toString builds the URL under the "saas-passport" host key,
 * passing the two string values through TextUtil.encode. The answer gives the carrier, the token
 * for the next login step and the show flag.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * First step of the token login: for the (encoded) phone the answer gives the carrier (provider),
 * the token to log in with and whether the password-free login page is shown (show).
 */
public class SessionTokenLoginGetToken implements Serializable {
    public String provider = "";
    public String token = "";
    /**
     * Flag for showing the password-free login page; it stays 0 until the answer sets it.
     */
    public int show = 0;

    public static class Input extends InputBase {
        public static final String URL = "/session/tokenlogin/gettoken";

        public String phone;
        public int division;
        public String fr;
        public int type;

        private Input(String phone, int division, String fr, int type) {
            this.__aClass = SessionTokenLoginGetToken.class;
            this.__url = URL;
            this.__pid = "saas-passport";
            this.__method = 1;
            this.phone = phone;
            this.division = division;
            this.fr = fr;
            this.type = type;
        }

        public static Input buildInput(String phone, int division, String fr, int type) {
            return new Input(phone, division, fr, type);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            map.put("phone", this.phone);
            map.put("division", this.division);
            map.put("fr", this.fr);
            map.put("type", this.type);
            return map;
        }

        @Override
        public String toString() {
            // Only phone and fr are encoded; division and type are ints and go in as their decimal
            // text.
            return ServiceFacade.encrypt(this.__pid) + URL + "?&phone=" + TextUtil.encode(this.phone) + "&division=" + this.division
                    + "&fr=" + TextUtil.encode(this.fr) + "&type=" + this.type;
        }
    }
}
