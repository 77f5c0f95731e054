/*
 * Describes the request for a course list from the mycourselistv3part endpoint, with this class, a
 * MainGTCCourseListData subtype, recorded as __aClass. The only way to create an Input is
 * buildInput, which forwards six strings unchanged to the private constructor. getParams returns
 * them as a parameter map, and toString renders the same values as a URL query. Every method
 * consults PatchProxy first and falls through to its own body only when the call is unsupported.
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

public class MyCourseListV3Part extends MainGTCCourseListData {

    public static class Input extends InputBase {

        /**
         * Patch hook consulted by the PatchProxy.proxy calls in this Input; it is not assigned
         * here.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final String URL = "/frontcourse/teach/main/mycourselistv3part";

        public String status;

        public String type;

        public String isFinished;

        public String offset;

        public String subject;

        public String limit;

        /**
         * Parameter order is status, subject, type, offset, limit, isFinished, unlike the field
         * order above; since all six are Strings, the compiler cannot catch a caller that swaps
         * two.
         */
        private Input(String status, String subject, String type, String offset, String limit, String isFinished) {
            __aClass = MyCourseListV3Part.class;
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
            }, null, changeQuickRedirect, true, 59509, new Class[]{
                    String.class, String.class, String.class, String.class, String.class, String.class
            }, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            // Runs only when no patch answered; values are kept exactly as passed, including null
            // or empty strings.
            return new Input(status, subject, type, offset, limit, isFinished);

        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 59507, new Class[]{}, Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }

            // Built anew per call; all six keys are always inserted, with null values where fields
            // are null.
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
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 59508, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            // Pairs follow in the fixed order status, subject, type, offset, limit, isFinished,
            // each encoded and preceded by "&", so the query begins "?&status=".
            StringBuilder sbUrl = new StringBuilder(ApiHost.encrypt(__pid) + "/frontcourse/teach/main/mycourselistv3part");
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
