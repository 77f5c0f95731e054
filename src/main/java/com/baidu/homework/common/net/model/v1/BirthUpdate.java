/*
 * Builds the birthday-update request. A single date string passes from buildInput or
 * buildWebSocketInput into Input, and getParams returns it under "date". toString appends it,
 * passed through TextUtil.encode, to the host that ApiHost.getEncryptHost gives for the pid
 * "napi". The outer class has no fields and only names the response type. PatchProxy is consulted
 * first in every method.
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

public class BirthUpdate implements Serializable {
    public static class Input extends InputBase {
        public String date;
        public final static String URL = "/napi/user/birthupdate";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Unlike the AppContext2-based requests, this sets __pid. toString hands that same value
         * to ApiHost.getEncryptHost, so changing it changes the host the URL is built on.
         */
        private Input(String date) {
            this.__aClass = BirthUpdate.class;
            this.__url = URL;
            this.__pid = "napi";
            this.__method = 1;
            this.date = date;
        }

        /**
         * 设置生日
         *
         * @param date 用户生日 时间戳
         */
        public static com.baidu.homework.common.net.model.v1.BirthUpdate.Input buildInput(String date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 6849, new Class[]{String.class}, Input.class);
        if (proxyResult.isSupported){
            return (com.baidu.homework.common.net.model.v1.BirthUpdate.Input) proxyResult.result;
        }
        return new com.baidu.homework.common.net.model.v1.BirthUpdate.Input( date);
    }
        /**
         * Has the same plain body as buildInput; both return a new Input holding date.
         */
        public static com.baidu.homework.common.net.model.v1.BirthUpdate.Input buildWebSocketInput(String date) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect, true, 6850, new Class[]{String.class}, Input.class);
        if (proxyResult.isSupported){
            return (com.baidu.homework.common.net.model.v1.BirthUpdate.Input) proxyResult.result;
        }
        return new com.baidu.homework.common.net.model.v1.BirthUpdate.Input( date);
    }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6847, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            } else {
                Map<String, Object> params = new HashMap<>();
                // date is a String, so a timestamp must already be turned into text by the caller.
                params.put("date", date);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6848, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // Example: date "1500000000" gives getEncryptHost("napi") +
                // "/napi/user/birthupdate?&date=" + TextUtil.encode("1500000000").
                return ApiHost.getEncryptHost(__pid) + URL + "?&date=" + TextUtil.encode(date);
            }
        }

    }


}
