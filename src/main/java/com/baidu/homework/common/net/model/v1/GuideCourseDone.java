/*
 * Sends a status code to the guide-course endpoint and reads back a single integer result. Input
 * holds that one int: buildInput makes it, getParams returns it under "status", and toString
 * places it in a URL on ApiHost.getHost5(). The reply's result starts at 0 until filled.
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

public class GuideCourseDone implements Serializable {
    public int result = 0;

    /**
     * Sets __method to 1 and never sets __pid, so the host comes from the getHost5 call in
     * toString.
     */
    public static class Input extends InputBase {
        ;
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final String URL = "/course/main/guideCourseDone";
        public int status;

        /**
         * Nothing checks status, so any int, including 0 or a negative value, is sent as given.
         */
        private Input(int status) {

            __aClass = GuideCourseDone.class;
            __url = URL;
            __method = 1;

            this.status = status;
        }


        public static Input buildInput(int status) {

            // status is boxed to Integer for the PatchProxy call, and a supported proxy result
            // replaces the new Input.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(status)}, null, changeQuickRedirect, true, 7234, new Class[]{int.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(status);
        }

        @Override
        public Map<String, Object> getParams() {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7232, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // The map always holds exactly one entry, status, boxed to Integer.
            Map<String, Object> mapParams = new HashMap<String, Object>();
            mapParams.put("status", status);

            return mapParams;
        }

        @Override
        public String toString() {

            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7233, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Host comes from ApiHost.getHost5(). status is appended unencoded because an int
            // prints as plain digits, e.g. "...?&status=1".
            return ApiHost.getHost5() + URL + "?" + "&status=" + (status);
        }
    }

}
