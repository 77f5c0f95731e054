/*
 * Describes the request sent to the todaycourse endpoint, filtered by status, subject and
 * courseType, with this class, a MainGTCCourseListData subtype, recorded as __aClass. buildInput
 * forwards three strings to the private constructor, getParams returns them as a map and toString
 * renders them as a URL. Each method lets PatchProxy answer first and uses its own body only when
 * the call is unsupported.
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

public class TodayCourse extends MainGTCCourseListData {

    public static class Input extends InputBase {

        /**
         * Patch hook for the PatchProxy calls in this Input; it is not assigned in this class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final String URL = "/liveme/public/main/todaycourse";

        public String courseType;

        public String status;

        public String subject;

        private Input(String status, String subject, String courseType) {
            __aClass = TodayCourse.class;
            __url = URL;
            // Sets a non-empty __pid, unlike the other Input classes alongside it, which set it
            // empty or not at all; toString passes it to ApiHost.encrypt, and the path also starts
            // with /liveme.
            __pid = "liveme";
            __method = 0;
            this.status = status;
            this.subject = subject;
            this.courseType = courseType;
        }

        public static Input buildInput(String status, String subject, String courseType) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                    status, subject, courseType
            }, null, changeQuickRedirect, true, 59518, new Class[]{
                    String.class, String.class, String.class
            }, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            // Arguments are stored as given, in the order status, subject, courseType.
            return new Input(status, subject, courseType);

        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 59516, new Class[]{}, Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }

            // All three keys are always inserted, with null values where the fields are null.
            Map<String, Object> localParams = new HashMap<String, Object>();
            localParams.put("status", status);
            localParams.put("subject", subject);
            localParams.put("courseType", courseType);

            return localParams;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 59517, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            // Pairs follow in the order status, subject, courseType, each value encoded and
            // prefixed with "&", so the query begins "?&status=".
            StringBuilder sbUrl = new StringBuilder(ApiHost.encrypt(__pid) + "/liveme/public/main/todaycourse");
            sbUrl.append("?");
            sbUrl.append("&status=" + TextUtil.encode(status));
            sbUrl.append("&subject=" + TextUtil.encode(subject));
            sbUrl.append("&courseType=" + TextUtil.encode(courseType));

            return sbUrl.toString();
        }
    }
}
