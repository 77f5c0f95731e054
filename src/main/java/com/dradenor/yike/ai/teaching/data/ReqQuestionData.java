/*
 * Describes the question detail request. Input holds courseId, lessonId and examId, sets the
 * endpoint path, method and String response type through the base-class fields, and exposes the
 * three ids both as a parameter map and as a query string. Instances come only from buildInput
 * because the constructor is private.
 */
package com.dradenor.yike.ai.teaching.data;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.media.ApiHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ReqQuestionData implements Serializable {

    // 接口地址
    public static final String URL = "/exercise/exam/aipronunciation/detail";

    /**
     * Same shape as the bootstrap Input, plus examId, which is added to both the map and the query
     * string.
     */
    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;

        public long courseId;

        public long lessonId;

        public long examId;

        private Input(long courseId, long lessonId, long examId) {
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.examId = examId;
            // String is the response type here as well, as in ReqBootstrapData.
            __aClass = String.class;
            __url = URL;
            __pid = "";
            __method = 1;
        }

        /**
         * Static factory; the patch hook receives the three ids boxed as Long in argument order.
         */
        public static Input buildInput(long courseId, long lessonId, long examId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(examId)}, null, changeQuickRedirect, true, 58295, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }

            return new Input(courseId, lessonId, examId);
        }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58293, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }

            // Builds a new map on each call, with three keys that match the query names in
            // toString.
            Map<String, Object> map = new HashMap<>();
            map.put("courseId", courseId);
            map.put("lessonId", lessonId);
            map.put("examId", examId);

            return map;
        }

        @NonNull
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58294, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }

            // Appends all three ids in a fixed order; for example, 1, 2 and 3 end in
            // "?courseId=1&lessonId=2&examId=3".
            return ApiHost.encrypt(__pid) + URL +
                    "?courseId=" + courseId +
                    "&lessonId=" + lessonId +
                    "&examId=" + examId;
        }
    }



}
