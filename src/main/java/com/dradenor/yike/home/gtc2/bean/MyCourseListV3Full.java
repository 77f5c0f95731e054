/*
 * Describes the request for a course list from the mycourselistv3full endpoint, with this class, a
 * MainGTCCourseListData subtype, recorded as __aClass. A caller gets an Input only through
 * buildInput, which passes six string arguments straight to the private constructor. getParams
 * then exposes them as a map, and toString renders them as a URL query. Each method defers to
 * PatchProxy first and runs its own body only when no patch supports the call.
 */
package com.dradenor.yike.home.gtc2.bean;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.ApiHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class MyCourseListV3Full extends MainGTCCourseListData {

    public static class Input extends InputBase {

        /**
         * Patch hook read by each PatchProxy.proxy call below; this class never assigns it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final String URL = "/frontcourse/teach/main/mycourselistv3full";

        public String status;

        public String type;

        public String isFinished;

        public String offset;

        public String subject;

        public String limit;

        /**
         * Arguments arrive in the order status, subject, type, offset, limit, isFinished, which
         * differs from the field order; all are Strings, so a swapped pair still compiles.
         */
        private Input(String status, String subject, String type, String offset, String limit, String isFinished) {
            __aClass = MyCourseListV3Full.class;
            __url = URL;
            __pid = "";
            __method = 0;
            this.status = status;
            this.subject = subject;
            this.type = type;
            this.offset = offset;
            this.limit = limit;
            this.isFinished = isFinished;
        }

        public static Input buildInput(String status, String subject, String type, String offset, String limit, String isFinished) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                    status, subject, type, offset, limit, isFinished
            }, null, changeQuickRedirect, true, 59506, new Class[]{
                    String.class, String.class, String.class, String.class, String.class, String.class
            }, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            // Reached only when the proxy did not handle the call; no argument is checked, so null
            // or empty strings are stored as given.
            return new Input(status, subject, type, offset, limit, isFinished);

        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 59504, new Class[]{}, Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }

            // A fresh map on each call, holding all six keys even when a value is null.
            Map<String, Object> localParams = new HashMap<String, Object>();
            localParams.put("status", status);
            localParams.put("subject", subject);
            localParams.put("type", type);
            localParams.put("offset", offset);
            localParams.put("limit", limit);
            localParams.put("isFinished", isFinished);

            return localParams;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 59505, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            // Each value passes through TextUtil.encode and every pair is prefixed with "&", so
            // the query starts as "?&status=" followed by the other five in fixed order.
            StringBuilder sbUrl = new StringBuilder(ApiHost.encrypt(__pid) + "/frontcourse/teach/main/mycourselistv3full");
            sbUrl.append("?");
            sbUrl.append("&status=" + TextUtil.encode(status));
            sbUrl.append("&subject=" + TextUtil.encode(subject));
            sbUrl.append("&type=" + TextUtil.encode(type));
            sbUrl.append("&offset=" + TextUtil.encode(offset));
            sbUrl.append("&limit=" + TextUtil.encode(limit));
            sbUrl.append("&isFinished=" + TextUtil.encode(isFinished));

            return sbUrl.toString();
        }
    }
}
