/*
 * Holds the main index page response, whose fields each start as an empty object, empty string,
 * zero or empty list, together with the request Input for its endpoint, which takes no arguments.
 * buildInput creates the Input unless PatchProxy supplies one. getParams yields an empty map, and
 * toString gives only the host, path and a trailing question mark. Both methods defer to
 * PatchProxy whenever it reports the call as supported.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.senior.model.EnterModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Input: /stuinclass/na/course/mainindex
 */
public class CourseMainIndex implements Serializable {
    public EnterModel useScoreBtnItem = new EnterModel();
    public NowLessonInfo nowLessonInfo = new NowLessonInfo();
    public MyCourseList myCourseList = new MyCourseList();
    public String cacheCourseBtnShow = "";
    public int isRefreshViewedCourse = 0;
    public List<AppUpdateInfoItem> appUpdateInfo = new ArrayList<>();

    /**
     * One entry of appUpdateInfo; every field, needUpdate included, is a String defaulting to
     * empty, so no flag is parsed here.
     */
    public static class AppUpdateInfoItem implements Serializable{
        public String updatePosition = "";
        public String needUpdate = "";
        public String updateTitle = "";
        public String updateDesc = "";
        public String updateUrl = "";
        public String taskId = "";
    }

    public static class Input extends InputBase {
        public static final String URL = "/stuinclass/na/course/mainindex";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Sets only the inherited response class, path and method code, since this request carries
         * no fields of its own.
         */
        private Input() {
            __aClass = CourseMainIndex.class;
            __url = URL;
            __method = 1;
        }

        public static Input buildInput() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6922, new Class[0], com.baidu.homework.common.net.model.v1.CourseMainIndex.Input.class);
            if (result.isSupported) {
                return (com.baidu.homework.common.net.model.v1.CourseMainIndex.Input) result.result;
            }
            return new com.baidu.homework.common.net.model.v1.CourseMainIndex.Input();
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6920, new Class[0], Map.class);
            // The check is written the other way round from the other methods: when no redirect
            // applies, a fresh empty map is returned, matching the absence of fields to send.
            if (!result.isSupported) {
                return new HashMap();
            }
            return (Map) result.result;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6921, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Produces host + "/stuinclass/na/course/mainindex?" with nothing after the question
            // mark.
            return LiveCommonHelper.getHost5() + URL + "?";
        }
    }
}
