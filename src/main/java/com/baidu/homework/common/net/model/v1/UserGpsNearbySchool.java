/*
 * Describes the request to /napi/user/gpsnearbyschool that sends lng and lat as strings. The
 * response holds a list of SchoolItem entries. Input is reachable through two static factories
 * that share one private constructor, each taking lng first and lat second. getParams and toString
 * both emit lng then lat. Each method returns PatchProxy's result instead when it is supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.net.model.v1.common.SchoolItem;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserGpsNearbySchool implements Serializable {
    /**
     * Starts as an empty ArrayList, so it reads as zero schools until filled or replaced.
     */
    public List<SchoolItem> list = new ArrayList<>();

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/napi/user/gpsnearbyschool";

        /**
         * Both values are kept as the strings passed in, with no parsing or range check, so their
         * format is up to the caller.
         */
        private Input(String _lng, String _lat) {
            this.__aClass = UserGpsNearbySchool.class;
            this.__url = "/napi/user/gpsnearbyschool";
            this.__pid = "napi";
            this.__method = 1;

            this.lng = _lng;
            this.lat = _lat;
        }

        public static Input buildInput(String _lng, String _lat) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{_lng, _lat}, null, changeQuickRedirect, true, 7885, new Class[]{String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(_lng, _lat);
        }

        /**
         * Same body as buildInput apart from the number passed to PatchProxy.
         */
        public static Input buildWebSocketInput(String _lng, String _lat) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{_lng, _lat}, null, changeQuickRedirect, true, 7886, new Class[]{String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(_lng, _lat);
        }


        public String lng;
        public String lat;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7883, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Values are stored unencoded under the keys lng and lat.
            Map params = new HashMap();
            params.put("lng", lng);
            params.put("lat", lat);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7884, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Produces ApiHost.encrypt(__pid) followed by
            // /napi/user/gpsnearbyschool?&lng=...&lat=..., with each value run through
            // TextUtil.encode.
            return ApiHost.encrypt(this.__pid) + "/napi/user/gpsnearbyschool" + "?" + "&lng=" + TextUtil.encode(lng) + "&lat=" + TextUtil.encode(lat);
        }
    }

}
