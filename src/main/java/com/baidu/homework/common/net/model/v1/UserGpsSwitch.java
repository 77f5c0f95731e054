/*
 * Describes the request to /napi/user/gpsswitch that sends a single int type under the napi pid;
 * the outer class has no response fields. Both static factories build the same Input through the
 * private constructor. getParams and toString expose type as a boxed map value and as a plain
 * query number. Each method returns PatchProxy's result instead when it is supported.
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

public class UserGpsSwitch implements Serializable {

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/napi/user/gpsswitch";

        /**
         * type is stored as given; nothing here limits which ints are allowed.
         */
        private Input(int _type) {
            this.__aClass = UserGpsSwitch.class;
            this.__url = "/napi/user/gpsswitch";
            this.__pid = "napi";
            this.__method = 1;

            this.type = _type;
        }

        public static Input buildInput(int _type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{_type}, null, changeQuickRedirect, true, 7893, new Class[]{Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(_type);
        }

        /**
         * Same as buildInput apart from the number passed to PatchProxy.
         */
        public static Input buildWebSocketInput(int _type) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{_type}, null, changeQuickRedirect, true, 7894, new Class[]{Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(_type);
        }


        public int type;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7891, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map params = new HashMap();
            // Boxed to an Integer under the key type.
            params.put("type", type);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7892, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // No encoding is needed for an int, so for type 1 the path part reads
            // /napi/user/gpsswitch?&type=1.
            return ApiHost.encrypt(this.__pid) + "/napi/user/gpsswitch" + "?" + "&type=" + type;
        }
    }

}
