/*
 * Describes the request for a list from the mysuyanglistv3 endpoint, with this class, a
 * MainGTCCourseListData subtype, recorded as __aClass. buildInput is the sole factory and forwards
 * six strings to the private constructor. getParams and toString both expose all six under their
 * field names. Each method first lets PatchProxy answer and runs its own body only when the call
 * is unsupported.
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

public class SuYangV3 extends MainGTCCourseListData {


    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;

        public static final String URL = "/frontcourse/teach/main/mysuyanglistv3";

        /**
         * rn and pn are sent under these same names; nothing here parses or checks them.
         */
        public String rn;

        public String pn;

        public String type;

        public String subject;

        public String status;

        public String isFinished;

        /**
         * Parameter order is status, subject, type, rn, pn, isFinished, while the fields are
         * assigned rn first; callers must follow the parameter order, and since all six are
         * Strings a swap still compiles.
         */
        private Input(String status, String subject, String type, String rn, String pn, String isFinished) {
            __aClass = SuYangV3.class;
            __url = URL;
            __pid = "";
            __method = 0;
            this.rn = rn;
            this.pn = pn;
            this.type = type;
            this.subject = subject;
            this.status = status;
            this.isFinished = isFinished;
        }

        public static Input buildInput(String status, String subject, String type, String rn, String pn, String isFinished) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                    status, subject, type, rn, pn, isFinished
            }, null, changeQuickRedirect, true, 59515, new Class[]{
                    String.class, String.class, String.class, String.class, String.class, String.class
            }, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }
            return new Input(status, subject, type, rn, pn, isFinished);

        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 59513, new Class[]{}, Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }

            // Keys are inserted rn, pn, type, subject, status, isFinished, but a HashMap keeps no
            // order, so nothing should rely on it.
            Map<String, Object> localParams = new HashMap<String, Object>();
            localParams.put("rn", rn);
            localParams.put("pn", pn);
            localParams.put("type", type);
            localParams.put("subject", subject);
            localParams.put("status", status);
            localParams.put("isFinished", isFinished);

            return localParams;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 59514, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            // The URL lists the pairs in the fixed order rn, pn, type, subject, status,
            // isFinished, each encoded and prefixed with "&", giving "?&rn=...&pn=..." and so on.
            StringBuilder sbUrl = new StringBuilder(ApiHost.encrypt(__pid) + "/frontcourse/teach/main/mysuyanglistv3");
            sbUrl.append("?");
            sbUrl.append("&rn=" + TextUtil.encode(rn));
            sbUrl.append("&pn=" + TextUtil.encode(pn));
            sbUrl.append("&type=" + TextUtil.encode(type));
            sbUrl.append("&subject=" + TextUtil.encode(subject));
            sbUrl.append("&status=" + TextUtil.encode(status));
            sbUrl.append("&isFinished=" + TextUtil.encode(isFinished));

            return sbUrl.toString();
        }
    }
}
