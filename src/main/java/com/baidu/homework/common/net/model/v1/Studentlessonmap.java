/*
 * Fetches a course's lesson map and models the reply: the current lesson's id and number, the
 * courseId, and one ListItem per lesson with its number, name, star count and isAsync and isFinish
 * flags. Input carries a single long courseId. buildInput and buildWebSocketInput construct it the
 * same way, and getParams and toString expose it as a map entry and as a query on the
 * ApiHost.getHost5() host.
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

public class Studentlessonmap implements Serializable {

    /**
     * currentLessonId and ListItem.lessonId are int, while courseId is long, so a lesson id beyond
     * int range cannot be held in this reply.
     */
    public int currentLessonId = 0;

    public int currentLessonNum = 0;

    public long courseId = 0;

    public List<ListItem> list = new ArrayList<>();

    public static class ListItem implements Serializable{
        public int lessonId = 0;
        public int lessonNum = 0;
        public String lessonName = "";
        public int starNum = 0;
        public int isAsync = 0;
        public int isFinish = 0;
    }

    public static class Input extends InputBase {
        public static final String URL = "/course/student/studentlessonmap";
        public long courseId;
        /**
         * Stores courseId unchecked, and sets __aClass so that Studentlessonmap is named as the
         * reply type.
         */
        private Input(long courseId) {
            __aClass = Studentlessonmap.class;
            __url = "/course/student/studentlessonmap";
            __method = 1;
            this.courseId = courseId;
        }

        public static Input buildInput(long courseId) {
            {
                // Boxes courseId as a Long. Long.TYPE matches the primitive long parameter.
                Object[] objs = new Object[]{new Long(courseId)};
                ChangeQuickRedirect toRedirect = changeQuickRedirect;
                Class[] parameterTypes = new Class[]{Long.TYPE};
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, null, toRedirect, true, 7745, parameterTypes, Input.class);

                if (proxyResult.isSupported) {
                    return (Input) proxyResult.result;
                }
            }
            return new Input(courseId);
        }

        /**
         * Gives the same result as buildInput; the only difference is PatchProxy id 7746.
         */
        public static Input buildWebSocketInput(long courseId) {
            {
                Object[] objs = new Object[]{new Long(courseId)};
                ChangeQuickRedirect toRedirect = changeQuickRedirect;
                Class[] parameterTypes = new Class[]{Long.TYPE};
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, null, toRedirect, true, 7746, parameterTypes, Input.class);

                if (proxyResult.isSupported) {
                    return (Input) proxyResult.result;
                }
            }
            return new Input(courseId);
        }

        @Override
        public Map<String, Object> getParams() {
            {
                Object[] objs = new Object[0];
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, this, changeQuickRedirect , false, 7743, new Class[]{}, Map.class);
                if (proxyResult.isSupported) {
                    return (Map<String, Object>) proxyResult.result;
                }
            }
            Map<String, Object> params = new HashMap<>();
            // The long is autoboxed to Long under the key courseId.
            params.put("courseId", courseId);
            return params;
        }

        @Override
        public String toString() {
            {
                Object[] objs = new Object[0];
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, this, changeQuickRedirect , false, 7744, new Class[]{}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // Example: courseId 1001 gives the host followed by
            // /course/student/studentlessonmap?&courseId=1001.
            return ApiHost.getHost5() + "/course/student/studentlessonmap?&courseId=" + courseId;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
