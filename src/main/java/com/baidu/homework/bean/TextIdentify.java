/*
 * Models a text identification reply holding an account and pwd pair, plus the request that
 * fetches it. IdentifyTextRequest points InputBase at TextIdentify, so parsed replies land in
 * info. The request sends no parameters and is told apart by its path, pid and method code. Each
 * toString, create and getParams body runs only after PatchProxy declines the call.
 */
package com.baidu.homework.bean;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 激活卡信息
 */

public class TextIdentify implements Serializable, INoProguard {



    /**
     * Initialised eagerly, so info and both of its strings start non-null before any reply is
     * parsed into this object.
     */
    public ScanInfo info = new ScanInfo();


    public static class ScanInfo implements Serializable, INoProguard {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Defaults to an empty string, not null, so callers can read it before any value is
         * assigned.
         */
        public String account = "";

        /**
         * Also defaults to an empty string for the same reason as account.
         */
        public String pwd = "";

        @Override
        public String toString() {
            PatchProxyResult proxyRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5455, new Class[0], String.class);
            if (proxyRet.isSupported) {
                return (String) proxyRet.result;
            }
            // Prints both fields, each wrapped in quotes.
            return "ScanInfo{" +
                    "account='" + account + '\'' +
                    ", pwd='" + pwd + '\'' +
                    '}';
        }
    }

    public static class IdentifyTextRequest extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The pid "book" set here is reused by toString to build the host.
         */
        private IdentifyTextRequest() {
            __aClass = TextIdentify.class;
            __url = "/ibfront/activate/text/identifyv2";
            __pid = "book";
            __method = 1;
        }

        /**
         * The constructor is private, so this is the only entry point; a patched result takes the
         * place of construction.
         */
        public static IdentifyTextRequest create() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5454, new Class[0], IdentifyTextRequest.class);
            if (proxyResult.isSupported) {
                return (IdentifyTextRequest) proxyResult.result;
            }
            return new IdentifyTextRequest();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 5452, new Class[0], Map.class);
            if (proxyRet.isSupported) {
                return (Map<String, Object>) proxyRet.result;
            }
            // An empty map: the request adds no parameters.
            Map<String, Object> params = new HashMap<>();
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyRet = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5453, new Class[0], String.class);
            if (proxyRet.isSupported) {
                return (String) proxyRet.result;
            }
            // The host comes from ApiHost.encrypt applied to __pid, followed by the path and a
            // bare "?".
            return ApiHost.encrypt(__pid) + "/ibfront/activate/text/identifyv2?";
        }

    }

}
