/*
 * Models a response with hasScTeacher and hasQrcode as long values plus wxId and url strings, and
 * an Input that requests it by a primitive long courseId. buildInput boxes the id for
 * PatchProxy.proxy and falls back to the private constructor when no patch reports isSupported.
 * getParams puts the autoboxed id in a map, and toString appends it unencoded after the getHost5
 * host and path.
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

public class Scservicewx implements Serializable {

    /**
     * hasScTeacher
     */
    public long hasScTeacher = 0L;

    /**
     * hasQrcode
     */
    public long hasQrcode = 0L;

    /**
     * wx id
     */
    public String wxId = "";

    /**
     * url
     */
    public String url = "";

    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/course/lesson/scservicewx";

        /**
         * [输入字段] course id
         */
        public long courseId;

        /**
         * Private; fixes Scservicewx.class, the path and __method 1, then stores the id.
         */
        private Input(final long courseId) {
            __aClass = Scservicewx.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
        }

        public static Input buildInput(final long courseId) {
            // new Long wraps the id for the Object array, while the Class array keeps long.class
            // to describe the primitive parameter.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId)}, null, changeQuickRedirect, true, 7609, new Class[]{long.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7607, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            } else {
                Map<String, Object> dicParams = new HashMap<String, Object>();
                // The id is autoboxed to Long, so courseId 42 is stored as 42L.
                dicParams.put("courseId", this.courseId);
                return dicParams;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7608, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(ApiHost.getHost5());
                sb.append(URL);
                sb.append('?');

                // A long is appended as plain digits without TextUtil.encode, so courseId 42 gives
                // /course/lesson/scservicewx?&courseId=42.
                sb.append('&').append("courseId").append('=').append(courseId);
                return sb.toString();
            }
        }

    }
}
