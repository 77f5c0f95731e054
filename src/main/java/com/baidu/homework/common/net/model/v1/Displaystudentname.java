/*
 * Describes one request and the reply it maps to: Input holds a status value and exposes it as a
 * parameter map through getParams and as a full URL string through toString. Displaystudentname
 * carries the showName field of the reply, and the constructor points __aClass back at it. Callers
 * get an Input only through buildInput, since the constructor is private and it also fills the
 * InputBase routing fields.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.AppContext2;
import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Displaystudentname implements Serializable {

    public String showName;

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/frontcourse/public/student/displaystudentname";
        public String status;

        @Override
        public Map<String, Object> getParams() {
            // Each method first asks the Robust PatchProxy whether a hot patch replaces it; if
            // isSupported is true, the patched result is returned and nothing below runs.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7027, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // A new map is built on each call, so callers may change it freely; a null status is
            // stored as a null value, which HashMap allows.
            Map<String, Object> param = new HashMap<>();
            param.put("status", status);
            return param;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7028, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // With status "1" the result is getHost5() +
            // "/frontcourse/public/student/displaystudentname?&status=" + TextUtil.encode("1");
            // this input takes its host from getHost5 rather than from ApiHost.encrypt.
            return ApiHost.getHost5() + URL + "?&status=" + TextUtil.encode(status);
        }

        public static Input buildInput(String status) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{status}, null, changeQuickRedirect, true, 7029, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(status);
        }

        private Input(String status) {
            // Fills the inherited routing fields before storing status; unlike the other inputs in
            // this package, __method is 0 and __pid is not assigned.
            __aClass = Displaystudentname.class;
            __url = URL;
            __method = 0;

            this.status = status;
        }

    }

}
