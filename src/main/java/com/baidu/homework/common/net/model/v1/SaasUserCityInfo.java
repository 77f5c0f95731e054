/*
 * Models a user city response, a cityCode and a city name, and an Input with no request fields.
 * The Input is built through buildInput, which defers to a PatchProxy result when isSupported is
 * true. Its getParams returns an empty map, and its toString returns the getHost5 host, the path
 * and a bare '?'.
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

public class SaasUserCityInfo implements Serializable {

    /**
     * 用户城市代码
     */
    public String cityCode = "";

    /**
     * 用户所在城市
     */
    public String city = "";

    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/homepage/main/getusersaasinfo";

        /**
         * Private; sets __method to 0, unlike the parameterless Returnmoneyapi input, which sets
         * 1.
         */
        private Input() {
            __aClass = SaasUserCityInfo.class;
            __url = URL;
            __method = 0;
        }

        public static Input buildInput() {
            // A null target and true mark the static call, and the empty argument array matches
            // buildInput taking no parameters.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7606, new Class[0], Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7604, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            } else {
                // There is nothing to add, so each unpatched call returns a fresh empty HashMap.
                Map<String, Object> dicParams = new HashMap<String, Object>();
                return dicParams;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7605, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(ApiHost.getHost5());
                sb.append(URL);
                sb.append('?');

                // The URL ends at '?': the host followed by /homepage/main/getusersaasinfo?.
                return sb.toString();
            }
        }

    }
}
