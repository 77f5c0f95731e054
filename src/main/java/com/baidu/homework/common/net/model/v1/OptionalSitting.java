/*
 * Holds the result of a group seat request: a list of GroupDivide.GroupInfosItem entries, an error
 * toast text and an integer status, all with non-null defaults. Its Input collects lesson, course,
 * group, class and position strings. buildInput creates it and falls back to the private
 * constructor when PatchProxy does not answer. getParams and toString expose the same five values,
 * the first as a map and the second as an encoded query string.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OptionalSitting {
    /**
     * Starts as an empty list rather than null, so callers can iterate it even when no server data
     * has filled it.
     */
    public List<GroupDivide.GroupInfosItem> groupInfos = new ArrayList();
    public String errorToast = "";
    /**
     * Defaults are status 0 and an empty errorToast.
     */
    public int status = 0;

    public static class Input extends InputBase {
        public static final String URL = "/icourse/group/getPos";
        public static ChangeQuickRedirect changeQuickRedirect;
        public String classId;
        public String courseId;
        public String groupId;
        public String lessonId;
        public String position;

        /**
         * No __pid is set. The host comes from ApiHost.getHost5() in toString.
         */
        private Input(String lessonId, String courseId, String groupId, String classId, String position) {
            this.__aClass = OptionalSitting.class;
            this.__url = URL;
            this.__method = 0;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.groupId = groupId;
            this.classId = classId;
            this.position = position;
        }

        /**
         * The argument order is lessonId, courseId, groupId, classId, position, and it is passed
         * to the constructor unchanged. All five are String, so the compiler will not catch two
         * arguments swapped at a call site.
         */
        public static Input buildInput(String lessonId, String courseId, String groupId, String classId, String position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{lessonId, courseId, groupId, classId, position}, null, changeQuickRedirect, true, 7464, new Class[]{String.class, String.class, String.class, String.class, String.class}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(lessonId, courseId, groupId, classId, position);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7462, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // Map keys repeat the query names in toString, so renaming a key in only one place
            // makes the two forms disagree.
            HashMap hashMap = new HashMap();
            hashMap.put("lessonId", this.lessonId);
            hashMap.put("courseId", this.courseId);
            hashMap.put("groupId", this.groupId);
            hashMap.put("classId", this.classId);
            hashMap.put("position", this.position);
            return hashMap;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7463, new Class[0], String.class);
            // Query values are encoded with TextUtil.encode in the same order that getParams puts
            // them.
            return proxy.isSupported ? (String) proxy.result : ApiHost.getHost5() + URL + "?&lessonId=" + TextUtil.encode(this.lessonId) + "&courseId=" + TextUtil.encode(this.courseId) + "&groupId=" + TextUtil.encode(this.groupId) + "&classId=" + TextUtil.encode(this.classId) + "&position=" + TextUtil.encode(this.position);
        }
    }
}
