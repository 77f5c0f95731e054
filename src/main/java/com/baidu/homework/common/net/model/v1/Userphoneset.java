/*
 * Builds the request that sets a new phone number, carrying the number and a rand token. Both
 * factories produce the same Input from the two strings. getParams sends the values under their
 * field names, and toString renders a napi query with each value passed through TextUtil.encode.
 * No value is checked, so nulls or empty strings reach the map and the query as given. Every
 * method defers first to the PatchProxy hook.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ServiceFacade;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Userphoneset implements Serializable {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * url = /napi/user/phoneset
         */
        public final static String URL = "/napi/user/phoneset";

        /**
         * Stores both strings as given. The argument order, newphone then randtoken, must match
         * both factories.
         */
        private Input(String newphone, String randtoken) {
            this.__aClass = Userphoneset.class;
            this.__url = "/napi/user/phoneset";
            this.__pid = "napi";
            this.__method = 1;
            this.newphone = newphone;
            this.randtoken = randtoken;
        }

        public static Input buildInput(String newphone, String randtoken) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{newphone, randtoken}, null, changeQuickRedirect, true, 7937, new Class[]{String.class, String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(newphone, randtoken);
        }

        /**
         * Same construction as buildInput, but with its own patch hook so each factory can be
         * patched separately.
         */
        public static Input buildWebSocketInput(String newphone, String randtoken) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{newphone, randtoken}, null, changeQuickRedirect, true, 7938, new Class[]{String.class, String.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(newphone, randtoken);
        }

        public String newphone;

        public String randtoken;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7935, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // HashMap accepts null values, so a null newphone or randtoken becomes a key mapped to
            // null rather than raising an error here.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("newphone", newphone);
            params.put("randtoken", randtoken);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7936, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Unlike getParams, this passes values through TextUtil.encode. For example, newphone
            // a and randtoken b give encrypt(pid) + /napi/user/phoneset?&newphone= + encode(a) +
            // &randtoken= + encode(b).
            return ServiceFacade.encrypt(__pid) + "/napi/user/phoneset?&newphone=" + TextUtil.encode(newphone) + "&randtoken=" + TextUtil.encode(randtoken);
        }
    }

}
