/*
 * Holds course page data for a set of course ids and builds the request that fetches it.
 * buildInput creates an Input, getParams supplies its single parameter, and toString renders the
 * same request as a readable URL. Each of these methods first lets PatchProxy answer in its place
 * and runs its own body only when the proxy reports the call unsupported. The outer class is the
 * type the Input records in __aClass, and courseList carries one CourseInfo per course.
 */
package com.dradenor.yike.home.gtc2.bean;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.AppContext2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainGTCCoursePageInfo implements Serializable {

    public List<CourseInfo> courseList;

    public static class CourseInfo implements Serializable {
        public String courseId;
        public String jmpUrlForCourseIndex;

    }

    public static class Input extends InputBase {

        /**
         * Hook read by every PatchProxy.proxy call in this Input; nothing in this class assigns
         * it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final String URL = "/frontcourse/teach/course/coursepageinfo";

        public String courseIds;

        private Input(String courseIds) {
            __aClass = MainGTCCoursePageInfo.class;
            __url = URL;
            // Set to 1, whereas the other Input classes alongside it use 0; this constructor also
            // sets no __pid.
            __method = 1;
            this.courseIds = courseIds;

        }

        public static Input buildInput(String courseIds) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                    courseIds
            }, null, changeQuickRedirect, true, 59503, new Class[]{
                    String.class
            }, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }

            return new Input(courseIds);

        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 59501, new Class[]{}, Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }

            Map<String, Object> localParams = new HashMap<String, Object>();
            // The key is present even when courseIds is null, because HashMap accepts null values.
            localParams.put("courseIds", courseIds);

            return localParams;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 59502, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            // The host comes from AppContext2.getHost() rather than ApiHost, and courseIds is
            // appended without encoding, so "123" gives host + path + "?&courseIds=123" and a null
            // id shows as "null".
            StringBuilder sbUrl = new StringBuilder(AppContext2.getHost() + "/frontcourse/teach/course/coursepageinfo");
            sbUrl.append("?");
            sbUrl.append("&courseIds=" + courseIds);

            return sbUrl.toString();
        }
    }
}
