/*
 * Loads the data for a student review of one lesson: course, lesson and teacher names, a top text,
 * a word count, a star value and two string lists, starList and tagList. Input needs both courseId
 * and lessonId. getParams and toString emit them in that order, with toString using the
 * ApiHost.getHost5() host. The two builders produce identical Inputs and differ only in their
 * PatchProxy id, and each builder and override returns a patch result first when one is supported.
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

public class Studentreview implements Serializable {

    /**
     * The reply holds courseId but has no lessonId field.
     */
    public long courseId = 0;

    public String topText = "";

    /**
     * wordCount and star are ints that default to 0. Nothing here ties star to the size of
     * starList.
     */
    public int wordCount = 0;

    public String courseName = "";

    public String lessonName = "";

    public String teacherName = "";

    public String teacherAvatar = "";

    public int star = 0;

    /**
     * starList and tagList are lists of plain strings, empty by default rather than null.
     */
    public List<String> starList = new ArrayList<>();

    public List<String> tagList = new ArrayList<>();

    public static class Input extends InputBase {
        public static final String URL = "/course/student/studentreview";
        public long courseId;
        public long lessonId;
        /**
         * Both ids are stored in argument order. Because both are long, passing them in swapped
         * order compiles and is not detected.
         */
        private Input(long courseId, long lessonId) {
            __aClass = Studentreview.class;
            __url = "/course/student/studentreview";
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
        }

        public static Input buildInput(long courseId, long lessonId) {
            {
                // Boxes both longs in parameter order, which must match the two Long.TYPE entries
                // in parameterTypes.
                Object[] objs = new Object[]{new Long(courseId), new Long(lessonId)};
                ChangeQuickRedirect toRedirect = changeQuickRedirect;
                Class[] parameterTypes = new Class[]{Long.TYPE, Long.TYPE};
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, null, toRedirect, true, 7757, parameterTypes, Input.class);

                if (proxyResult.isSupported) {
                    return (Input) proxyResult.result;
                }
            }
            return new Input(courseId, lessonId);
        }

        /**
         * Builds the same Input as buildInput; the only difference is PatchProxy id 7758.
         */
        public static Input buildWebSocketInput(long courseId, long lessonId) {
            {
                Object[] objs = new Object[]{new Long(courseId), new Long(lessonId)};
                ChangeQuickRedirect toRedirect = changeQuickRedirect;
                Class[] parameterTypes = new Class[]{Long.TYPE, Long.TYPE};
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, null, toRedirect, true, 7758, parameterTypes, Input.class);

                if (proxyResult.isSupported) {
                    return (Input) proxyResult.result;
                }
            }
            return new Input(courseId, lessonId);
        }

        @Override
        public Map<String, Object> getParams() {
            {
                Object[] objs = new Object[0];
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, this, changeQuickRedirect , false, 7755, new Class[]{}, Map.class);
                if (proxyResult.isSupported) {
                    return (Map<String, Object>) proxyResult.result;
                }
            }
            Map<String, Object> params = new HashMap<>();
            // Both longs are autoboxed to Long, under the same keys that toString uses.
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            return params;
        }

        @Override
        public String toString() {
            {
                Object[] objs = new Object[0];
                PatchProxyResult proxyResult = PatchProxy.proxy(objs, this, changeQuickRedirect , false, 7756, new Class[]{}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
            }
            // Example: courseId 5 and lessonId 9 give the host followed by
            // /course/student/studentreview?&courseId=5&lessonId=9.
            return ApiHost.getHost5() + "/course/student/studentreview?&courseId=" + courseId + "&lessonId=" + lessonId;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
