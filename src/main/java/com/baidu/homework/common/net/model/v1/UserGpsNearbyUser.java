/*
 * Describes the request to /napi/user/gpsnearbyuser that sends lng and lat strings. The response
 * is a list of ListItem records, each holding uid, name, avatar, Sex, level, school, grade,
 * distance and update time. The list and every ListItem field start with a default value, so
 * missing data shows up as 0, an empty string or Sex.UNKNOWN. Input is created through two
 * factories sharing one private constructor, and getParams and toString emit lng then lat. Each
 * method first lets PatchProxy supply the result.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserGpsNearbyUser implements Serializable {
    /**
     * Starts empty rather than null, so it can be iterated before any entries are added.
     */
    public List<ListItem> list = new ArrayList<>();

    /**
     * One entry per user; a partly filled entry keeps its defaults in the fields that were not
     * set.
     */
    public static class ListItem implements Serializable {
        public long uid = 0;
        public String uname = "";
        public String avatar = "";
        public Sex sex = Sex.UNKNOWN;
        public int level = 0;
        public String schoolName = "";
        public int gradeId = 0;
        /**
         * Held as a string, not a number, so any unit or formatting comes with the value.
         */
        public String distance = "";
        /**
         * An int, unlike uid, which is a long.
         */
        public int updateTime = 0;
    }


    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/napi/user/gpsnearbyuser";

        /**
         * lng comes first and lat second; both are strings, so swapped arguments still compile.
         */
        private Input(String _lng, String _lat) {
            this.__aClass = UserGpsNearbyUser.class;
            this.__url = "/napi/user/gpsnearbyuser";
            this.__pid = "napi";
            this.__method = 1;

            this.lng = _lng;
            this.lat = _lat;
        }

        public static Input buildInput(String _lng, String _lat) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{_lng, _lat}, null, changeQuickRedirect, true, 7889, new Class[]{String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(_lng, _lat);
        }

        /**
         * Identical to buildInput except for the number passed to PatchProxy.
         */
        public static Input buildWebSocketInput(String _lng, String _lat) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{_lng, _lat}, null, changeQuickRedirect, true, 7890, new Class[]{String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(_lng, _lat);
        }


        public String lng;
        public String lat;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7887, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Stores lng and lat unencoded, in the same order as toString.
            Map params = new HashMap();
            params.put("lng", lng);
            params.put("lat", lat);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7888, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Same query shape as UserGpsNearbySchool, but on /napi/user/gpsnearbyuser; both
            // values are passed through TextUtil.encode.
            return ApiHost.encrypt(this.__pid) + "/napi/user/gpsnearbyuser" + "?" + "&lng=" + TextUtil.encode(lng) + "&lat=" + TextUtil.encode(lat);
        }
    }

}
