/*
 * Holds a lesson list of id and name pairs under a lessonId, and builds the request that fetches
 * it for a course id. Input.getParams sends only courseId, and toString builds the matching query
 * on the LiveCommonHelper host.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lessonvideosignlist implements Serializable {

    public long lessonId = 0;
    public List<LessonlistItem> lessonlist = new ArrayList<LessonlistItem>();

    public static class LessonlistItem implements Serializable{
        public long lessonId = 0;
        public String lessonName = "";

    }

    /**
     * buildInput and buildWebSocketInput both call the same private constructor with the same
     * argument, so the two yield identical inputs. The path is repeated in URL, __url and
     * toString.
     */
    public static class Input extends InputBase {
        public static final String URL = "/course/lesson/videosignlist";

        public long courseId;

        private Input(long courseId) {
            this.__aClass = Lessonvideosignlist.class;
            this.__url = "/course/lesson/videosignlist";
            this.__method = 1;
            this.courseId = courseId;

        }

        public static Lessonvideosignlist.Input buildInput(long courseId) {
            return new Lessonvideosignlist.Input(courseId);
        }

          public static Lessonvideosignlist.Input buildWebSocketInput(long courseId) {
            return new Lessonvideosignlist.Input(courseId);
        }
          
         @Override
        public Map<String, Object> getParams() {
            Map<String, Object> mapParam = new HashMap<String, Object>();
            mapParam.put("courseId", courseId);
            return mapParam;
        }

        /**
         * prepareHost is called before getHost5 is read, an order the other inputs in this package
         * do not use. Keep the call ahead of getHost5 to preserve that order.
         */
        public String toString() {
            LiveCommonHelper.prepareHost();
            return LiveCommonHelper.getHost5() + "/course/lesson/videosignlist?"
                    + "&courseId=" + courseId;
        }
    }
}
