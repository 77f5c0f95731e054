/*
 * Represents a package exchange reply whose packageInfo starts as an empty string. Its Input holds
 * an integer packageId, and its constructor sets __pid to "napi" and the method code to 1. Both
 * factories reach that constructor when PatchProxy does not answer. The id appears as an Integer
 * in getParams and as plain digits in the query that toString builds.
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

public class PackageExchange implements Serializable {
    public String packageInfo = "";

    public static class Input extends InputBase {
        public static final String URL = "/napi/mall/packageexchange";
        public static ChangeQuickRedirect changeQuickRedirect;
        public int packageId;

        private Input(int packageId) {
            this.__aClass = PackageExchange.class;
            this.__url = URL;
            this.__pid = "napi";
            this.__method = 1;
            this.packageId = packageId;
        }

        public static Input buildInput(int packageId) {
            // The int is boxed so it fits in the proxy's Object array, while Integer.TYPE records
            // the primitive parameter type.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(packageId)}, null, changeQuickRedirect, true, 7471, new Class[]{Integer.TYPE}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(packageId);
        }

        public static Input buildWebSocketInput(int packageId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(packageId)}, null, changeQuickRedirect, true, 7472, new Class[]{Integer.TYPE}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(packageId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7469, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("packageId", Integer.valueOf(this.packageId));
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7470, new Class[0], String.class);
            // packageId is appended without encoding, since an int prints only as digits and an
            // optional minus sign; for example, 42 gives host + URL + '?&packageId=42'.
            return proxy.isSupported ? (String) proxy.result : ApiHost.encrypt(this.__pid) + URL + "?&packageId=" + this.packageId;
        }
    }
}
