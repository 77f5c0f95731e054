/*
 * Holds the reply of the question-submit endpoint and, in Input, the request that produces it:
 * buildInput fills in the course, lesson, business type and answers text, and the base request
 * reads them through getParams. Answer describes one answer item by its content and size.
 */
package com.dradenor.yike.mvp.ssr.answerq.model;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SsrSubmitAnswerResp implements Serializable {

    public int answerQueueNum;   // 答疑排队人数
    public int status;
    public long questionID;      // 问题id
    public int hasSubmitQuestion; // 是否已提交过问题

    public static class Input extends InputBase {
        public static final String URL = "/interactui/v2/submit_question";

        public long courseId; //课程id
        public long lessonId; //课id
        public int bizType; //业务类型
        public String answers;

        /**
         * Private, so buildInput is the only way to create one; it also sets the base fields
         * naming the response class, the path and the method.
         */
        private Input(long courseId, long lessonId, int bizType, String answers) {
            this.__aClass = SsrSubmitAnswerResp.class;
            this.__url = URL;
            this.__pid = "";
            this.__method = 1;

            this.courseId = courseId;
            this.lessonId = lessonId;
            this.bizType = bizType;
            this.answers = answers;
        }

        public static Input buildInput(long courseId, long lessonId, int bizType, String answers) {
            return new Input(courseId, lessonId, bizType, answers);
        }

        @Override
        public Map<String, Object> getParams() {
            // A new map is built on each call, and answers is passed as the raw string it was
            // given.
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("bizType", bizType);
            params.put("answers", answers);

            return params;
        }

        @Override
        public String toString() {
            // Uses the same four values as getParams and appends them to the path without
            // encoding.
            return
                    ApiHost.encrypt(__pid) + URL
                            + "?&courseId=" + courseId + "&lessonId=" + lessonId
                            + "&bizType=" + bizType + "&answers=" + answers;
        }
    }

    public static class Answer implements Serializable {
        /**
         * A new Answer has empty content and zero width and height.
         */
        public String content = "";
        public int height = 0;
        public int width = 0;
    }
}
