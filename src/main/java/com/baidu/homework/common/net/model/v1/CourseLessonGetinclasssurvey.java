/*
 * Requests an in-class survey for one lesson and holds the reply. Input stores a course id and a
 * lesson id as longs and sends them in both the params map and the URL string. The response lists
 * questions, each with its options, plus a score and a teacher name.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseLessonGetinclasssurvey implements Serializable {
    /**
     * list starts empty and teacherName starts as "", so a reply missing either can still be read
     * without null checks.
     */
    public List<ListItem> list = new ArrayList();
    public int score = 0;
    public String teacherName = "";

    public static class ListItem implements Serializable {
        /**
         * qType is an int code. options starts as an empty list.
         */
        public int qType = 0;
        public int qid = 0;
        public String question = "";
        public List<OptionsItem> options = new ArrayList();

        public static class OptionsItem implements Serializable {
            public String text = "";
            /**
             * oid is an int option id, paired with its display text.
             */
            public int oid = 0;
        }
    }

    public static class Input extends InputBase {
        public static final String URL = "/course/lesson/getinclasssurvey";
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Both ids are long, matching the long parameters of buildInput.
         */
        public long courseId;
        public long lessonId;

        private Input(long j, long j2) {
            this.__aClass = CourseLessonGetinclasssurvey.class;
            this.__url = URL;
            this.__method = 1;
            this.courseId = j;
            this.lessonId = j2;
        }

        public static Input buildInput(long j, long j2) {
            // Both ids are boxed as Long and listed as long.class, so the proxy receives the
            // method's exact signature.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Long.valueOf(j), Long.valueOf(j2)}, null, changeQuickRedirect, true, 6913, new Class[]{long.class, long.class}, Input.class);
            if (proxy.isSupported) {
                return (Input) proxy.result;
            }
            return new Input(j, j2);
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6911, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            HashMap hashMap = new HashMap();
            // Values are boxed as Long into a new map on each call.
            hashMap.put("courseId", Long.valueOf(this.courseId));
            hashMap.put("lessonId", Long.valueOf(this.lessonId));
            return hashMap;
        }

        @Override // com.baidu.homework.common.net.model.v1.common.InputBase, java.lang.Object
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6912, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // With courseId=12 and lessonId=345 this gives getHost5() +
            // "/course/lesson/getinclasssurvey?&courseId=12&lessonId=345". No encoding is applied
            // because both values are numbers.
            return LiveCommonHelper.getHost5() + URL + "?&courseId=" + this.courseId + "&lessonId=" + this.lessonId;
        }
    }
}
