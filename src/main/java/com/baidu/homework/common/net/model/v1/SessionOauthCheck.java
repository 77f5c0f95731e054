/*
 * Asks the passport which third-party account types are bound to the signed-in account. buildInput
 * takes a type, getParams sends it, and toString builds the URL under the "saas-passport" host
 * key. The answer fills oauthList.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * OAuth check of the signed-in account: the answer lists the third-party account types bound to
 * it (oauthList).
 */
public class SessionOauthCheck implements Serializable {
    /**
     * Starts as an empty list rather than null.
     */
    public List<String> oauthList = new ArrayList<>();

    public static class Input extends InputBase {
        public static final String URL = "/session/oauth/check";

        public String type;

        private Input(String type) {
            this.__aClass = SessionOauthCheck.class;
            this.__url = URL;
            // Host key of the passport service; toString passes it to ServiceFacade.encrypt to
            // form the URL prefix. The other passport models here set the same value.
            this.__pid = "saas-passport";
            this.__method = 1;
            this.type = type;
        }

        public static Input buildInput(String type) {
            return new Input(type);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<>();
            map.put("type", this.type);
            return map;
        }

        @Override
        public String toString() {
            return ServiceFacade.encrypt(this.__pid) + URL + "?&type=" + TextUtil.encode(this.type);
        }
    }
}
