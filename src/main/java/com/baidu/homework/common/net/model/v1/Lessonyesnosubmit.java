/*
 * Builds the request that posts an integer answer for a course lesson to the yesnosubmit path. The
 * outer class has no fields, so a reply carries no data back into it. Input packs courseId,
 * lessonId and answer into the parameter map and into a query string on the LiveCommonHelper host.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Lessonyesnosubmit implements Serializable {

    /**
     * Both factory methods call the private constructor with the same arguments, so they return
     * equivalent inputs. The path string is kept in three places: URL, __url and toString.
     */
    public static class Input extends InputBase {
        public static final String URL = "/course/lesson/yesnosubmit";

        public long courseId;
        public long lessonId;
        public int answer;

        private Input(long courseId, long lessonId, int answer) {
            this.__aClass = Lessonyesnosubmit.class;
            this.__url = "/course/lesson/yesnosubmit";
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.answer = answer;

        }

        public static Lessonyesnosubmit.Input buildInput(long courseId, long lessonId, int answer) {
            return new Lessonyesnosubmit.Input(courseId, lessonId, answer);
        }

          public static Lessonyesnosubmit.Input buildWebSocketInput(long courseId, long lessonId, int answer) {
            return new Lessonyesnosubmit.Input(courseId, lessonId, answer);
        }
          
         @Override
        public Map<String, Object> getParams() {
            Map<String, Object> mapParam = new HashMap<String, Object>();
            mapParam.put("courseId", courseId);
            mapParam.put("lessonId", lessonId);
            mapParam.put("answer", answer);
            return mapParam;
        }

        public String toString() {
            return LiveCommonHelper.getHost5() + "/course/lesson/yesnosubmit?"
                    + "&courseId=" + courseId
                    + "&lessonId=" + lessonId
                    + "&answer=" + answer;
        }
    }
}
