/*
 * Describes a parameterless request to /homepage/main/getusercityinfo and its response. The
 * response wraps a nested UserCityInfoV1 holding cityCode, cityName and province. Input has one
 * no-argument factory, buildInput, and no web socket factory. getParams returns an empty map and
 * toString a URL with no query values, each after offering the call to PatchProxy.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserCityInfo implements Serializable {
    /**
     * Null until assigned, so readers must check it before touching the nested fields; the nested
     * fields default to 0 and empty strings.
     */
    public UserCityInfoV1 userCityInfoV1;

    public static class UserCityInfoV1 implements Serializable {

        public int cityCode = 0;
        public String cityName = "";
        public String province = "";
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/homepage/main/getusercityinfo";

        /**
         * __method is 0 here, unlike the 1 set by the other requests in this package, and no __pid
         * is assigned.
         */
        private Input() {
            this.__aClass = UserCityInfo.class;
            this.__url = "/homepage/main/getusercityinfo";

            this.__method = 0;

        }

        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7878, new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7876, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A fresh empty map on each call; no parameter is ever added.
            Map params = new HashMap();
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7877, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The host comes from ApiHost.getHost5(), and the URL ends with a bare "?".
            return ApiHost.getHost5() + "/homepage/main/getusercityinfo" + "?";
        }
    }

}
