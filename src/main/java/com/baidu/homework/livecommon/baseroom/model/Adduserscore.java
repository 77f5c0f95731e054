/*
 * Models the reply of the add-user-score request and, in Input, the request itself: lesson,
 * course, type, score, interaction id and notes. Input is built only through buildInput and sets
 * the reply class, path and method in its constructor. It exposes the same six values both as a
 * parameter map and as a query string.
 */
package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Adduserscore implements Serializable {
    /**
     * Until filled from a reply, the defaults read as no result, no error text and a score of 0.
     */
    public boolean result = false;
    public String errMsg = "";
    public int score = 0;
    // 加分接口请求参数
    public static class Input extends InputBase {
        public long lessonId = 0;
        public long courseId = 0;
        public long type = 0;
        public long score = 0;
        public long interactId = 0;
        public String notes = "";

        /**
         * Private, so instances come only from buildInput; __url holds the same path that toString
         * writes out.
         */
        private Input(long lessonId, long courseId, long type, long score, long interactId, String notes) {
            this.__aClass = Adduserscore.class;
            this.__url = "/icourse/score/adduserscore";
            this.__pid = "";
            this.__method = 1;

            this.lessonId = lessonId;
            this.courseId = courseId;
            this.type = type;
            this.score = score;
            this.interactId = interactId;
            this.notes = notes;
        }

        public static Input buildInput(long lessonId, long courseId,
                                       long type, long score, long interactId, String notes) {
            return new Input(lessonId, courseId, type, score,interactId,notes);
        }

        @Override
        public Map<String, Object> getParams() {
            // The longs are boxed as Long, and notes goes into the map raw, while toString encodes
            // it.
            Map<String, Object> requestParam = new HashMap<String, Object>();
            requestParam.put("lessonId", lessonId);
            requestParam.put("courseId", courseId);
            requestParam.put("type", type);
            requestParam.put("score", score);
            requestParam.put("interactId", interactId);
            requestParam.put("notes", notes);
            return requestParam;
        }

        @Override
        public String toString() {
            // Only notes goes through TextUtil.encode; the numbers are appended as plain decimal
            // text, and the query begins with ?& before the first pair.
            return ApiHost.encrypt(this.__pid) + "/icourse/score/adduserscore?&" + "lessonId=" + this.lessonId + "&" + "courseId=" + this.courseId + "&"
                    + "type=" + this.type + "&" + "score=" + this.score  + "&" + "interactId=" + this.interactId  + "&" + "notes=" + TextUtil.encode(this.notes);
        }
    }
}
