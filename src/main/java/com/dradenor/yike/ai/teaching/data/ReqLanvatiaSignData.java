/*
 * Models a signing request that takes no parameters, together with its reply fields, signature and
 * timeStamp. Input names this outer class as its response type, so one class describes both the
 * request path and the parsed reply. toString on either class goes through its own patch hook
 * first.
 */
package com.dradenor.yike.ai.teaching.data;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.ApiHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ReqLanvatiaSignData implements Serializable {

    // 接口地址
    public static final String URL = "/exercise/api/lanvatia/sign";

    /**
     * Patch hook for the outer toString; Input has its own separate hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so buildInput is the only way to create an Input; the response type is this
         * outer class.
         */
        private Input() {
            __aClass = ReqLanvatiaSignData.class;
            __url = URL;
            __pid = "";
            __method = 1;
        }

        /**
         * Static factory with no arguments; a patch may supply its own Input instead.
         */
        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 58292, new Class[]{}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }

            return new Input();
        }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58290, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }

            // Always empty, because the request sends no parameters.
            Map<String, Object> map = new HashMap<>();

            return map;
        }

        @NonNull
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58291, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }

            // No query string follows the path, because getParams carries nothing.
            return ApiHost.encrypt(__pid) + URL;
        }
    }


    // 签名
    public String signature = "";

    // 时间戳
    public String timeStamp = "";


    /**
     * Both fields start as empty strings, so an unfilled reply prints as empty quotes, not null.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58289, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // For example, signature "ab" and timeStamp "1" print as
        // ReqLanvatiaSignData{signature='ab', timeStamp='1'}.
        return "ReqLanvatiaSignData{" +
                "signature='" + signature + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                '}';
    }
}
