/*
 * Sends a course id to the renewal-video endpoint. The outer class declares no fields, so nothing
 * from the reply is read into it. Input holds courseId, and both builders create it the same way.
 * getParams exposes courseId under the key courseId, and toString forms the ApiHost.getHost5()
 * URL. Each of these four methods returns a supported PatchProxy result before running its own
 * body.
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

/**
 * It declares no fields, yet it is still named as __aClass, so it serves as the reply type even
 * though it carries no data.
 */
public class Studentrenewalvideo implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/course/student/renewalvideo";
        public long courseId;
        private Input(long courseId) {
            __aClass = Studentrenewalvideo.class;
            __url = "/course/student/renewalvideo";
            __method = 1;
            // Stores courseId as given; a value of 0 or a negative value is not rejected.
            this.courseId = courseId;
        }

        public static Input buildInput(long courseId) {
            {
                // Boxes courseId as a Long. Long.TYPE matches the primitive long parameter.
                Object[] objs = new Object[]{new Long(courseId)};
                ChangeQuickRedirect toRedirect = changeQuickRedirect;
                Class[] parameterTypes = new Class[]{Long.TYPE};
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, null, toRedirect, true, 7753, parameterTypes, Input.class);

                if (proxyResult.isSupported) {
                    return (Input) proxyResult.result;
                }
            }
            return new Input(courseId);
        }

        /**
         * Builds the same Input as buildInput; the only difference is PatchProxy id 7754.
         */
        public static Input buildWebSocketInput(long courseId) {
            {
                Object[] objs = new Object[]{new Long(courseId)};
                ChangeQuickRedirect toRedirect = changeQuickRedirect;
                Class[] parameterTypes = new Class[]{Long.TYPE};
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, null, toRedirect, true, 7754, parameterTypes, Input.class);

                if (proxyResult.isSupported) {
                    return (Input) proxyResult.result;
                }
            }
            return new Input(courseId);
        }

        @Override
        public Map<String, Object> getParams() {
            {
                Object[] objs = new Object[0];
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, this, changeQuickRedirect , false, 7751, new Class[]{}, Map.class);
                if (proxyResult.isSupported) {
                    return (Map<String, Object>) proxyResult.result;
                }
            }
            Map<String, Object> params = new HashMap<>();
            // The long is autoboxed to Long under the key courseId.
            params.put("courseId", courseId);
            return params;
        }

        @Override
        public String toString() {
            {
                Object[] objs = new Object[0];
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, this, changeQuickRedirect , false, 7752, new Class[]{}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // Example: courseId 7 gives the host followed by
            // /course/student/renewalvideo?&courseId=7.
            return ApiHost.getHost5() + "/course/student/renewalvideo?&courseId=" + courseId;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
