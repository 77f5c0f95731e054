/*
 * Holds a retry-success flag and builds the group lock request for a course and lesson. Input
 * takes both ids as strings, sends them in the parameter map and passes both through
 * TextUtil.encode in toString.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LockSite implements Serializable {
    //重试是否成功
    public boolean isRetrySuccess = false;
    /**
     * The no-argument constructor leaves isRetrySuccess false, while this one sets it directly.
     */
    public LockSite (boolean isRetrySuccess){
        this.isRetrySuccess = isRetrySuccess;
    }
    public LockSite (){
    }
    public static class Input extends InputBase {
        public static final String URL = "/icourse/group/lock";

        public String courseId;
        public String lessonId;

        /**
         * __method is set to 0 here, whereas the other inputs in this package set it to 1.
         */
        private Input(String courseId, String lessonId) {
            this.__aClass = LockSite.class;
            this.__url = "/icourse/group/lock";
            this.__method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;

        }

        public static Input buildInput(String courseId, String lessonId) {
            return new Input(courseId, lessonId);
        }

         @Override
        public Map<String, Object> getParams() {
            Map<String, Object> mapParam = new HashMap<String, Object>();
            mapParam.put("courseId",courseId);
            mapParam.put("lessonId",lessonId);
            return mapParam;
        }

        public String toString() {
            return LiveCommonHelper.getHost5() + "/icourse/group/lock?"
                    + "&courseId=" + TextUtil.encode(courseId)
                    + "&lessonId=" + TextUtil.encode(lessonId);
        }
    }
}
