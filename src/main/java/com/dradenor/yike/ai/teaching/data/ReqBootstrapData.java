/*
 * Describes the bootstrap request. Input holds courseId and lessonId, sets the endpoint path,
 * method and response type through the base-class fields, and exposes the ids both as a parameter
 * map and as a query string. Instances come only from buildInput because the constructor is
 * private.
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

public class ReqBootstrapData implements Serializable {

    // 接口地址
    public static final String URL = "/exercise/exam/aipronunciation/bootstrap";

    /**
     * Request object; the inherited double-underscore fields carry routing data, and the ids carry
     * the payload.
     */
    public static class Input extends InputBase {

        public static ChangeQuickRedirect changeQuickRedirect;

        public long courseId;

        public long lessonId;

        private Input(long courseId, long lessonId) {
            this.courseId = courseId;
            this.lessonId = lessonId;
            // The response type is String, unlike ReqLanvatiaSignData, which names its own class.
            __aClass = String.class;
            __url = URL;
            __pid = "";
            __method = 1;
        }

        /**
         * Static factory; the patch hook receives both ids boxed as Long.
         */
        public static Input buildInput(long courseId, long lessonId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 58288, new Class[]{Long.TYPE, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }

            return new Input(courseId, lessonId);
        }


        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58286, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }

            // Builds a new map on each call, with keys matching the query names in toString.
            Map<String, Object> map = new HashMap<>();
            map.put("courseId", courseId);
            map.put("lessonId", lessonId);

            return map;
        }

        @NonNull
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58287, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }

            // Concatenates the transformed pid, the path and both ids; for example, courseId 12
            // and lessonId 34 end in "?courseId=12&lessonId=34".
            return ApiHost.encrypt(__pid) + URL +
                    "?courseId=" + courseId +
                    "&lessonId=" + lessonId;
        }
    }



}
