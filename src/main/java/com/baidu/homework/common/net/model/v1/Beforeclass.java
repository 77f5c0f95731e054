/*
 * Builds the pre-class request for a lesson and a course. buildInput stores the two id strings,
 * and getParams returns them keyed by name. toString appends each id, passed through
 * TextUtil.encode, to the AppContext2 host and the beforeclass path. The outer class has no
 * fields, so it only serves as the response type recorded in __aClass. Each method lets PatchProxy
 * supply a patched result first.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.AppContext2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Beforeclass implements Serializable {
    public static class Input extends InputBase {
        public String lessonId;
        public String courseId;
        public final static String URL = "/icourse/classroom/beforeclass";
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Sets __aClass, __url and __method before the ids; both ids are kept exactly as given,
         * null included.
         */
        private Input(String lessonId, String courseId) {
            this.__aClass = Beforeclass.class;
            this.__url = URL;
            this.__method = 0;
            this.lessonId = lessonId;
            this.courseId = courseId;
        }

        /**
         * 上课前响应
         *
         * @param lessonId 课程id
         * @param courseId 班级id
         */
        public static com.baidu.homework.common.net.model.v1.Beforeclass.Input buildInput(String lessonId,String courseId) {
        // Static call with two String.class entries matching the two arguments; a supported patch
        // result replaces the new Input.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{lessonId,courseId}, null, changeQuickRedirect, true, 6842, new Class[]{String.class,String.class}, Input.class);
        if (proxyResult.isSupported){
            return (com.baidu.homework.common.net.model.v1.Beforeclass.Input) proxyResult.result;
        }
        return new com.baidu.homework.common.net.model.v1.Beforeclass.Input( lessonId, courseId);
    }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6840, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map<String, Object>) proxyResult.result;
            } else {
                // The map holds the raw strings; only toString passes them through
                // TextUtil.encode.
                Map<String, Object> params = new HashMap<>();
                params.put("lessonId", lessonId);
                params.put("courseId", courseId);
                return params;
            }
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6841, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            } else {
                // Example: lessonId "12" and courseId "34" give host +
                // "/icourse/classroom/beforeclass?&lessonId=" + TextUtil.encode("12") +
                // "&courseId=" + TextUtil.encode("34").
                return AppContext2.getHost() + URL + "?&lessonId=" + TextUtil.encode(lessonId) + "&courseId="
                        + TextUtil.encode(courseId);
            }
        }

    }


}
