/*
 * Describes the share-success request: the static builders create an Input holding shareurl,
 * getParams turns it into the parameter map, and toString renders the same value as a query
 * string. Every method first asks the Robust PatchProxy whether a patch handles it. It runs its
 * own body only when the result is not supported. The outer class carries no fields, so the
 * response shape is empty.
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

/**
 * 分享成功
 */
public class ActivityShareSuccess implements Serializable {

    /**
     * Input fixes the endpoint path, __pid "napi" and __method in its private constructor, so
     * callers must go through buildInput or buildWebSocketInput.
     */
    public static class Input extends InputBase {
        public static final String URL = "/napi/activity/sharesuccess";
        public static ChangeQuickRedirect changeQuickRedirect;
        private Input(String shareurl){
            __aClass = ActivityShareSuccess.class;
            __url = URL;
            __pid = "napi";
            __method = 1;
            this.shareurl = shareurl;
        }

        /**
         * 分享成功
         */
        public static Input buildInput(String shareurl){
            PatchProxyResult result = PatchProxy.proxy(new Object[]{shareurl}, null, changeQuickRedirect, true, 6789,
                    new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(shareurl);
        }

        /**
         * 分享成功 - 支持WebSocket
         */
        public static Input buildWebSocketInput(String shareurl){
            // Without a patch this returns the same Input as buildInput; only the id handed to
            // PatchProxy differs.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{shareurl}, null, changeQuickRedirect, true, 6790,
                    new Class[]{String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(shareurl);
        }

        public String shareurl;

        @Override
        @SuppressWarnings("unchecked")
        public Map<String, Object> getParams(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6787,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map<String, Object>) result.result;
            }
            // A new map is built on each call, and a null shareurl is stored as a null value,
            // which HashMap accepts.
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("shareurl", shareurl);
            return map;
        }

        @Override
        public String toString()
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6788,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // The query opens with "?&", and shareurl passes through TextUtil.encode before being
            // appended after the ServiceFacade.encrypt(__pid) prefix and the path.
            sb.append(ServiceFacade.encrypt(__pid)+__url + "?&shareurl=" + TextUtil.encode(shareurl));
            return sb.toString();
        }
    }
}
