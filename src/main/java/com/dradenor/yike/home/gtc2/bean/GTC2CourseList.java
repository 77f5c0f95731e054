/*
 * Builds the course-list request and types its response as MainGTCCourseListData through this
 * empty subclass. buildInput stores five string filters as given. getParams and toString expose
 * them under the same five keys, one as a map and one as a query string after
 * ApiHost.encrypt(__pid) and the path. A Robust patch can replace each of the three methods.
 */
package com.dradenor.yike.home.gtc2.bean;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class GTC2CourseList extends MainGTCCourseListData {

    public static class Input extends InputBase {
        public final static String URL = "/teachcourse/index/courselist";
        public static ChangeQuickRedirect changeQuickRedirect;

        public String nCourseTypes;
        public String status;
        public String subject;
        public String lastOffsetFlag;
        public String limit;

        /**
         * Private, so requests come only through buildInput. __pid is the empty string, and
         * toString passes it to ApiHost.encrypt to form the host part. Values are kept as passed,
         * null included.
         */
        private Input(String nCourseTypes, String status, String subject, String lastOffsetFlag, String limit) {
            __aClass = GTC2CourseList.class;
            __url = URL;
            __pid = "";
            __method = 0;
            this.nCourseTypes = nCourseTypes;
            this.status = status;
            this.subject = subject;
            this.lastOffsetFlag = lastOffsetFlag;
            this.limit = limit;
        }

        public static Input buildInput(String nCourseTypes, String status, String subject, String lastOffsetFlag, String limit) {
            // When an installed Robust patch supports buildInput, the patch's Input is returned
            // and this constructor is never reached.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{nCourseTypes, status, subject, lastOffsetFlag, limit},
                    null, changeQuickRedirect, true, 59485,
                    new Class[]{String.class, String.class, String.class, String.class, String.class}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(nCourseTypes, status, subject, lastOffsetFlag, limit);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59483,
                    new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // HashMap accepts null values, so a filter passed as null still appears here as a key
            // whose value is null.
            final Map<String, Object> map = new HashMap<String, Object>();
            map.put("nCourseTypes", nCourseTypes);
            map.put("status", status);
            map.put("subject", subject);
            map.put("lastOffsetFlag", lastOffsetFlag);
            map.put("limit", limit);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59484,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The query begins with "?&" and lists nCourseTypes, status, subject, lastOffsetFlag,
            // limit in that fixed order, each run through TextUtil.encode. The map from getParams
            // has no fixed key order.
            return ApiHost.encrypt(__pid) + URL + "?&nCourseTypes=" +
                    TextUtil.encode(nCourseTypes) + "&status=" +
                    TextUtil.encode(status) + "&subject=" +
                    TextUtil.encode(subject) + "&lastOffsetFlag=" +
                    TextUtil.encode(lastOffsetFlag) + "&limit=" +
                    TextUtil.encode(limit);
        }
    }
}
