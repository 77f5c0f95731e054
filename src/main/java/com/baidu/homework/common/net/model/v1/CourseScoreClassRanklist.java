/*
 * Models the class ranking for a lesson: rankList holds one RankListItem per class and userRank
 * the caller's own class, both with the same five fields. Input carries the course and lesson ids
 * and is built through either buildInput or buildWebSocketInput. getParams and toString expose the
 * two ids as a map and as a query string. Every method returns PatchProxy's result when it reports
 * the call as supported.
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

public class CourseScoreClassRanklist implements Serializable {

    public List<RankListItem> rankList = new ArrayList<>();
    public UserRank userRank = new UserRank();

    /**
     * Same five fields as RankListItem; correctRate is kept as a String, so no numeric conversion
     * or rounding happens in this class.
     */
    public static class UserRank implements Serializable {
        public int classId = 0;
        /**
         * 本班级的名次
         */
        public int rank = 0;
        /**
         * 班名
         */
        public String className = "";

        /**
         * 题目正确率
         */
        public String correctRate = "";
        /**
         * 点赞
         */
        public int flagNum = 0;
    }

    public static class RankListItem implements Serializable {
        public int classId = 0;
        /**
         * 此班级的名次
         */
        public int rank = 0;
        /**
         * 班名
         */
        public String className = "";

        /**
         * 题目正确率
         */
        public String correctRate = "";
        /**
         * 点赞
         */
        public int flagNum = 0;
    }

    public static class Input extends InputBase {
        public static final String URL = "/course/score/classranklist";

        public long courseId;
        public long lessonId;

        /**
         * Static hook handed to PatchProxy by every method of Input; not assigned anywhere in this
         * class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private Input(long courseId, long lessonId) {
            __aClass = CourseScoreClassRanklist.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
        }

        public static Input buildInput(long courseId, long lessonId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 6925, new Class[]{Long.TYPE, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, lessonId);
        }

        /**
         * Body is identical to buildInput, and only the number given to PatchProxy differs, so
         * both factories produce the same Input unless one of them is redirected.
         */
        public static Input buildWebSocketInput(long courseId, long lessonId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 6926, new Class[]{Long.TYPE, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, lessonId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6923, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Both ids are autoboxed to Long, and zero ids are still sent rather than left out.
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6924, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // For courseId 12 and lessonId 34 this yields host +
            // "/course/score/classranklist?&courseId=12&lessonId=34".
            sb.append(LiveCommonHelper.getHost5()).append(URL).append("?").append("&courseId=").append(courseId).append("&lessonId=").append(lessonId);
            return sb.toString();
        }
    }
}
