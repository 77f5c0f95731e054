/*
 * Describes a request to the /napi/user/gpsupload path that carries five string values named lng,
 * lat, province, city and district. Callers get an Input from one of the static factories, which
 * set the shared InputBase routing fields (__url, __method, __pid, __aClass) before storing the
 * values. getParams then returns the values as a map, and toString renders them as a URL with a
 * query string. Each non-private method first asks PatchProxy whether a patch handles the call,
 * and returns that result if so. The outer class declares no fields and serves only as the type
 * recorded in __aClass.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.HostSwitcher;
import com.baidu.media.ServiceFacade;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserGpsUpload implements Serializable {
    /**
     * Params
     * [lng, lat, province, city, district]
     */

    public static class Input extends InputBase {

        /**
         * HTTP协议访问path
         */
        public static final String URL = "/napi/user/gpsupload";

        /**
         * lng
         */
        public String lng;

        /**
         * lat
         */
        public String lat;

        /**
         * province
         */
        public String province;

        /**
         * city
         */
        public String city;

        /**
         * district
         */
        public String district;

        /**
         * Private, so instances come only from the two factories; the five values are stored
         * exactly as given, nulls included.
         */
        private Input(String lng, String lat, String province, String city, String district) {
            __url = URL;
            __method = 1;
            __pid = "napi";
            __aClass = UserGpsUpload.class;
            this.lng = lng;
            this.lat = lat;
            this.province = province;
            this.city = city;
            this.district = district;
        }

        public static Input buildInput(String lng, String lat, String province, String city, String district) {
            // The arguments and their types go to PatchProxy in declaration order; when the result
            // reports isSupported, its object is cast and returned and no Input is built here.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lng, lat, province, city, district}, null, changeQuickRedirect, true, 7897, new Class[]{String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lng, lat, province, city, district);
        }

        /**
         * Builds the same Input as buildInput, with the same URL, method and pid; only the numeric
         * argument passed to PatchProxy differs.
         */
        public static Input buildWebSocketInput(String lng, String lat, String province, String city, String district) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lng, lat, province, city, district}, null, changeQuickRedirect, true, 7898, new Class[]{String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(lng, lat, province, city, district);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7895, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // A new HashMap is built on every call, so callers can change it freely; a null field
            // becomes a key with a null value rather than being left out.
            final Map<String, Object> map = new HashMap<String, Object>();
            map.put("lng", this.lng);
            map.put("lat", this.lat);
            map.put("province", this.province);
            map.put("city", this.city);
            map.put("district", this.district);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7896, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder builder = new StringBuilder();
            try {
                builder.append(ServiceFacade.encrypt(__pid));
            } catch (Exception e) {
                builder.append("https://").append(HostSwitcher.INSTANCE.resolveHost("www.service.example"));
            }
            builder.append(URL);
            // The ? is followed directly by &, so the result has the shape
            // prefix/napi/user/gpsupload?&lng=A&lat=B&province=C&city=D&district=E, where A to E
            // are the fields after TextUtil.encode.
            builder.append("?");
            builder.append("&lng=");
            builder.append(TextUtil.encode(lng));
            builder.append("&lat=");
            builder.append(TextUtil.encode(lat));
            builder.append("&province=");
            builder.append(TextUtil.encode(province));
            builder.append("&city=");
            builder.append(TextUtil.encode(city));
            builder.append("&district=");
            builder.append(TextUtil.encode(district));
            return builder.toString();
        }

        /**
         * Static patch hook shared by every method of Input and passed to each PatchProxy call.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
