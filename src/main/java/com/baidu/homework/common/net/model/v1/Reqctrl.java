/*
 * Models a cfg response, a list of CfgItem entries each holding a name, a list of pattern strings
 * and a domain, together with two request inputs, FrontInput and LiveInput, that both point back
 * at this class. Outside code obtains an input only through its static buildInput, which first
 * asks PatchProxy.proxy and returns the patched result when isSupported is true, and otherwise
 * calls the private constructor. The constructor fills the inherited __aClass, __url and __method
 * fields. getParams exposes the input fields as a map, and toString joins host, path and the same
 * fields into a query string.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cfg list starts as an empty ArrayList rather than null, so iterating a response with no
 * entries sees zero items.
 */
public class Reqctrl implements Serializable {

    /**
     * cfg
     */
    public List<Reqctrl.CfgItem> cfg = new ArrayList<Reqctrl.CfgItem>();

    /**
     * Each entry's strings default to empty and patterns to an empty list, so a bare entry has no
     * null members.
     */
    public static class CfgItem implements Serializable {

        /**
         * 名字
         */
        public String name = "";

        /**
         * patterns
         */
        public List<String> patterns = new ArrayList<String>();

        /**
         * domain
         */
        public String domain = "";

    }

    /**
     * Request with a single callerId field; it sets __method to 1, whereas LiveInput sets 0.
     */
    public static class FrontInput extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/jxconf/cloud/frontreqctrl";

        /**
         * [输入字段] 来源
         */
        public String callerId;

        /**
         * Private, so code outside Reqctrl gets instances only through buildInput.
         */
        private FrontInput(final String callerId) {
            __aClass = Reqctrl.class;
            __url = URL;
            __method = 1;
            this.callerId = callerId;
        }

        public static FrontInput buildInput(final String callerId) {
            // This is a static method, so proxy gets null as the target and true as the static
            // flag; when a patch reports isSupported, its result is returned instead of a new
            // input.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{callerId}, null, changeQuickRedirect, true, 7590, new Class[]{String.class}, FrontInput.class);
            if (result.isSupported) {
                return (FrontInput) result.result;
            }
            return new FrontInput(callerId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7588, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            } else {
                // A new HashMap is built on each call, and a null callerId goes in as a null value
                // because HashMap accepts nulls.
                Map<String, Object> dicParams = new HashMap<String, Object>();
                dicParams.put("callerId", this.callerId);
                return dicParams;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7589, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                StringBuilder sb = new StringBuilder();
                // The host prefix comes from ApiHost.getEncryptHost with an empty pid, while LiveInput uses
                // ApiHost.getHost5().
                sb.append(ApiHost.getEncryptHost(""));
                sb.append(URL);
                // The '?' is followed at once by '&', so for callerId abc the text ends in
                // /jxconf/cloud/frontreqctrl?&callerId= plus the encoded abc.
                sb.append('?');

                sb.append('&').append("callerId").append('=').append(TextUtil.encode(callerId));
                return sb.toString();
            }
        }

    }

    public static class LiveInput extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;
        public static final String URL = "/jxconf/cloud/reqctrl";

        /**
         * [输入字段] 课节ID
         */
        public String lessonId;

        /**
         * [输入字段] 课程ID
         */
        public String courseId;

        private LiveInput(final String lessonId, final String courseId) {
            __aClass = Reqctrl.class;
            __url = URL;
            // 0 here versus 1 in FrontInput; the two inputs differ in this inherited setting as
            // well as in path.
            __method = 0;
            this.lessonId = lessonId;
            this.courseId = courseId;
        }

        public static LiveInput buildInput(final String lessonId, final String courseId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId, courseId}, null, changeQuickRedirect, true, 7593, new Class[]{String.class, String.class}, LiveInput.class);
            if (result.isSupported) {
                return (LiveInput) result.result;
            }
            return new LiveInput(lessonId, courseId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7591, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            } else {
                Map<String, Object> dicParams = new HashMap<String, Object>();
                dicParams.put("lessonId", this.lessonId);
                dicParams.put("courseId", this.courseId);
                return dicParams;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7592, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(ApiHost.getHost5());
                sb.append(URL);
                sb.append('?');

                // Parameters are appended in the fixed order lessonId then courseId, each after
                // '&' and each passed through TextUtil.encode.
                sb.append('&').append("lessonId").append('=').append(TextUtil.encode(lessonId));
                sb.append('&').append("courseId").append('=').append(TextUtil.encode(courseId));
                return sb.toString();
            }
        }

    }
}
