/*
 * Describes the request for course info for a set of course ids at the mycoursev3info endpoint and
 * holds the returned list. buildInput is the only way to create an Input; getParams returns its
 * single parameter and toString renders it as a URL built on ApiHost.encrypt(__pid). Each method
 * lets PatchProxy answer first.
 */
package com.dradenor.yike.home.gtc2.bean;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.ApiHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class MyCourseV3info implements Serializable {

    /**
     * Starts as an empty list, so code reading an unfilled instance sees no courses instead of
     * null.
     */
    public List<MainGTCCourseInfo> courseList = new ArrayList<>();

    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;

        public static final String URL = "/frontcourse/teach/main/mycoursev3info";

        public String courseIds;

        /**
         * Unlike MainGTCCoursePageInfo.Input, this sets __pid to empty and __method to 0.
         */
        private Input(String courseIds) {
            __aClass = MyCourseV3info.class;
            __url = URL;
            __pid = "";
            __method = 0;
            this.courseIds = courseIds;

        }

        public static Input buildInput(String courseIds) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                    courseIds
            }, null, changeQuickRedirect, true, 59512, new Class[]{
                    String.class
            }, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }

            return new Input(courseIds);

        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 59510, new Class[]{}, Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            }

            Map<String, Object> localParams = new HashMap<String, Object>();
            // The key is always present; a null courseIds is stored as a null value.
            localParams.put("courseIds", courseIds);

            return localParams;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 59511, new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            // For courseIds "123" this yields ApiHost.encrypt(__pid), the path, then
            // "?&courseIds=" plus the encoded id.
            StringBuilder sbUrl = new StringBuilder(ApiHost.encrypt(__pid) + "/frontcourse/teach/main/mycoursev3info");
            sbUrl.append("?");
            sbUrl.append("&courseIds=" + TextUtil.encode(courseIds));

            return sbUrl.toString();
        }
    }
}
