/*
 * Request and response model for the hot-update switch endpoint. Input names TethysHotUpdateNet as
 * its result class, and the result carries a match flag and an optional UpdateInfo with a url and
 * sign.
 */
package com.syronix.hotfix;

import androidx.annotation.NonNull;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TethysHotUpdateNet implements INoProguard, Serializable {

    public int match = 0;// 是否需要下载

    public UpdateInfo updateInfo;

    TethysHotUpdateNet() {
    }

    public static class UpdateInfo implements Serializable {
        public String url;
        public String sign;
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so new instances come only from buildInput. It sets the result class, the
         * relative endpoint path and the method code.
         */
        private Input() {
            __aClass = TethysHotUpdateNet.class;
            __url = "/tethysui/switch/hotupdate";
            __method = 1;
        }

        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25816,
                    new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25814,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> paramMap = new HashMap<String, Object>();
            return paramMap;
        }

        @NonNull
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25815,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Builds the string from the encrypted __pid, then the endpoint path and a trailing
            // "?", with no query parameters after it.
            final String encryptString = ApiHost.encrypt(__pid);
            return encryptString + "/tethysui/switch/hotupdate" + "?";
        }
    }
}
