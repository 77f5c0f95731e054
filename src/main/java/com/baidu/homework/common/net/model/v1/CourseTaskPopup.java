/*
 * Describes one request to the course popup endpoint and the shape of its reply. The outer class
 * holds the task and medal lists the reply fills in. The nested Input carries courseId, lessonId
 * and type, and callers can only get one through buildInput. getParams exposes those three fields
 * as a map, and toString renders the same fields as a full query URL. Every public method first
 * asks the Robust PatchProxy whether a patch takes the call; if the result reports isSupported,
 * the patched result is returned and the method's own body is skipped.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseTaskPopup implements Serializable {

    /**
     * Both lists start empty rather than null, so a fresh instance can be iterated without a null
     * check.
     */
    public List<TaskItem> task = new ArrayList<>();

    public List<MedalItem> medal = new ArrayList<>();

    public static class TaskItem implements Serializable {
        public String starTips = "";
    }

    public static class MedalItem implements Serializable {
        public long medalId = 0;
        public String medalTips = "";
        public String medalDesc = "";
        public String medalUrl = "";
    }

    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 课程 id
         */
        public long courseId;
        /**
         * 课节 id
         */
        public long lessonId;
        /**
         * 弹窗类型
         */
        public int type;

        /**
         * Private, so every instance comes from buildInput, where the patch redirect can take over
         * construction. Sets the InputBase routing fields: the reply class to map into, the
         * endpoint path and method code 1.
         */
        private Input(long courseId, long lessonId, int type) {
            __aClass = CourseTaskPopup.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.type = type;
        }

        public static Input buildInput(long courseId, long lessonId, int type) {
            // Primitive arguments are boxed and described with Long.TYPE and Integer.TYPE so the
            // redirect can match the signature. The null receiver and the true flag mark a static
            // call.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Integer(type)}, null, changeQuickRedirect, true, 6941, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(courseId, lessonId, type);
        }



        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6939, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            // A new map is built on every call, so callers may change it without affecting the
            // Input. The long and int fields are autoboxed to Long and Integer.
            final Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("type", type);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6940, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            // The query starts with "?&". For example, courseId 12, lessonId 34 and type 1 give
            // host + /stuinclass/na/course/popups?&courseId=12&lessonId=34&type=1. All three
            // values are numbers, so nothing is encoded.
            sb.append(ApiHost.getHost5()).append(URL).append("?");
            sb.append("&courseId=").append(courseId);
            sb.append("&lessonId=").append(lessonId);
            sb.append("&type=").append(type);
            return sb.toString();
        }

        /**
         * 接口路径
         */
        public static final String URL = "/stuinclass/na/course/popups";
    }
}
