/*
 * Builds the request that sends a user's city to /homepage/main/setuserlocation. The enclosing
 * class holds one string, res, that defaults to empty. buildInput passes a numeric city code and
 * two names to the private constructor. getParams exposes them under their field names, and
 * toString appends them to the host-5 URL. Each method yields to a Robust patch first.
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

public class UpdateUserCityInfo implements Serializable {
    /**
     * Defaults to an empty string, not null.
     */
    public String res = "";

    public static class Input extends InputBase {
        public static final String URL = "/homepage/main/setuserlocation";
        public static ChangeQuickRedirect changeQuickRedirect;
        public int cityCode;
        public String city;
        public String province;

        private Input(int cityCode, String city, String province) {
            __aClass = UpdateUserCityInfo.class;
            __url = URL;
            __method = 1;
            this.cityCode = cityCode;
            this.city = city;
            this.province = province;
        }

        /**
         * 传入参数: cityCode:城市编号
         * city:地名
         * province:该城市的省份
         */
        public static Input buildInput(int cityCode, String city, String province) {
            // The int code is boxed to Integer but declared as int.class, so the patch signature
            // matches buildInput's.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(cityCode), city, province}, null, changeQuickRedirect, true, 7847,
                    new Class[]{int.class, String.class, String.class},
                    Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(cityCode, city, province);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7845,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // cityCode is stored as an Integer, while city and province are stored as the
            // references passed in.
            params.put("cityCode", cityCode);
            params.put("city", city);
            params.put("province", province);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7846,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // For cityCode 12, city "a" and province "b" this gives host +
            // "/homepage/main/setuserlocation?&cityCode=12&city=a&province=b".
            String path = ApiHost.getHost5() + "/homepage/main/setuserlocation?&cityCode=" + cityCode
                    + "&city=" + city + "&province=" + province;
            return path;
        }
    }
}
