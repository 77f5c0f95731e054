/*
 * Models the per-lesson student score ranking: rankList holds the ranked students, userScoreInfo
 * the caller's own rank and score, and the remaining fields page texts, links and counters, all
 * defaulting to empty or zero. Input carries the course and lesson ids, and buildInput is the only
 * way to create one. getParams and toString expose those ids as a map and as a query string. Each
 * method first lets PatchProxy handle the call and returns its result when it is supported.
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

public class CourseScoreRanklist implements Serializable {

    public List<RankListItem> rankList = new ArrayList<>();

    public UserScoreInfo userScoreInfo = new UserScoreInfo();
    public String userCourseScoreUrl = "";
    public String ruleUrl = "";
    public String rankTitle = "";
    public String topNotice = "";
    public int littleClassSwitch = 0;
    public String bottomNotice = "";
    public int onLineStudentNum = 0;

    /**
     * Holds both userName and uname as separate strings; nothing in this class relates one to the
     * other.
     */
    public static class UserScoreInfo implements Serializable {
        public String userName = "";
        public String uname = "";
        public String avatar = "";
        public int rankNo = 0;
        public int totalCnt = 0;
        public int score = 0;
    }

    /**
     * rankNo is stored as given; nothing here checks it against the item's position in rankList.
     */
    public static class RankListItem implements Serializable {
        public int rankNo = 0;
        public String avatar = "";
        public String uname = "";
        public String school = "";
        public String className = "";
        public int score = 0;
    }

    public static class Input extends InputBase {
        public static final String URL = "/course/score/ranklist";

        public long courseId;
        public long lessonId;

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Binds the request to CourseScoreRanklist as response class, separate from the class
         * ranking model despite the same two ids.
         */
        private Input(long courseId, long lessonId) {
            __aClass = CourseScoreRanklist.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
        }

        public static Input buildInput(long courseId, long lessonId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, null, changeQuickRedirect, true, 6929, new Class[]{Long.TYPE, Long.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, lessonId);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6927, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Both ids are autoboxed to Long, under the same keys that toString writes.
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6928, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder sb = new StringBuilder();
            // For courseId 5 and lessonId 8 this gives host +
            // "/course/score/ranklist?&courseId=5&lessonId=8".
            sb.append(LiveCommonHelper.getHost5()).append(URL).append("?").append("&courseId=").append(courseId).append("&lessonId=").append(lessonId);
            return sb.toString();
        }
    }
}
