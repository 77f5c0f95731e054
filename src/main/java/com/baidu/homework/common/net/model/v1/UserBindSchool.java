/*
 * Describes the request to /stucenter/na/user/schoolbind that sends one integer schoolId. The
 * response carries wealth and schoolCid, both 0 until filled. Unlike the napi requests, this one
 * assigns no __pid, and toString takes its URL host from ServiceProvider's ConfigService. Both
 * static factories call the same private constructor, and getParams and toString report the single
 * schoolId field. Each method hands the call to PatchProxy first and returns its result when
 * supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.config.ConfigService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserBindSchool implements Serializable {
    public int wealth = 0;
    public int schoolCid = 0;

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/stucenter/na/user/schoolbind";

        /**
         * __pid is left as InputBase sets it; only __aClass, __url and __method are assigned here,
         * with __method set to 1.
         */
        private Input(int _schoolId) {
            this.__aClass = UserBindSchool.class;
            this.__url = "/stucenter/na/user/schoolbind";

            this.__method = 1;

            this.schoolId = _schoolId;
        }

        public static Input buildInput(int _schoolId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{_schoolId}, null, changeQuickRedirect, true, 7874, new Class[]{Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(_schoolId);
        }

        public static Input buildWebSocketInput(int _schoolId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{_schoolId}, null, changeQuickRedirect, true, 7875, new Class[]{Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(_schoolId);
        }


        /**
         * Any int is accepted, including 0 and negative values; nothing here validates it.
         */
        public int schoolId;

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7872, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            Map params = new HashMap();
            // schoolId is boxed to an Integer and stored under the key schoolId.
            params.put("schoolId", schoolId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7873, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The host is looked up through ServiceProvider on every call rather than taken from
            // ApiHost. For schoolId 7 the rest of the URL reads
            // /stucenter/na/user/schoolbind?&schoolId=7.
            return ServiceProvider.get(ConfigService.class).getHost() + "/stucenter/na/user/schoolbind" + "?" + "&schoolId=" + schoolId;
        }
    }

}
