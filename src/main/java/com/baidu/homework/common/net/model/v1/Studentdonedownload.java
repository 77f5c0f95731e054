/*
 * Reports a finished lesson download by lessonId, and holds the reply's single int success field.
 * buildInput creates the Input, getParams turns it into a one-entry map, and toString turns it
 * into a full URL on the ApiHost.getHost5() host. Each of these three methods first returns a
 * PatchProxy result when one is supported.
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

public class Studentdonedownload implements Serializable {

    /**
     * Defaults to 0, so a reply in which this field is never set reads as 0.
     */
    public int success = 0;

    public static class Input extends InputBase {
        public static final String URL = "/course/student/donedownload";
        public long lessonId;
        /**
         * Stores lessonId as given; a value of 0 or a negative value is not rejected.
         */
        private Input(long lessonId) {
            __aClass = Studentdonedownload.class;
            __url = "/course/student/donedownload";
            __method = 1;
            this.lessonId = lessonId;
        }

        public static Input buildInput(long lessonId) {
            {
                // Boxes the long. Long.TYPE in parameterTypes matches the primitive long
                // parameter.
                Object[] objs = new Object[]{new Long(lessonId)};
                ChangeQuickRedirect toRedirect = changeQuickRedirect;
                Class[] parameterTypes = new Class[]{Long.TYPE};
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, null, toRedirect, true, 7739, parameterTypes, Input.class);

                if (proxyResult.isSupported) {
                    return (Input) proxyResult.result;
                }
            }
            return new Input(lessonId);
        }

        @Override
        public Map<String, Object> getParams() {
            {
                Object[] objs = new Object[0];
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, this, changeQuickRedirect , false, 7737, new Class[]{}, Map.class);
                if (proxyResult.isSupported) {
                    return (Map<String, Object>) proxyResult.result;
                }
            }
            Map<String, Object> params = new HashMap<>();
            // The long is autoboxed to Long under the same key that toString uses in its query.
            params.put("lessonId", lessonId);
            return params;
        }

        @Override
        public String toString() {
            {
                Object[] objs = new Object[0];
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, this, changeQuickRedirect , false, 7738, new Class[]{}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // Example: lessonId 42 gives the host followed by
            // /course/student/donedownload?&lessonId=42.
            return ApiHost.getHost5() + "/course/student/donedownload?&lessonId=" + lessonId;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
