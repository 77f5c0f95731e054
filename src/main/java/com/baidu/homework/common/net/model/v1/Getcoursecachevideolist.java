/*
 * Models a course's offline-cache video list and the request that fetches it. The reply has course
 * header fields, a teacher block and a list of lessons, each with its own split-screen config and
 * jump links. Input keeps the course id as a String, puts it in the parameter map under "courseId"
 * and URL-encodes it when building the host-prefixed URL in toString. Every reference field starts
 * with a non-null default, and each Input method lets PatchProxy override it first.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Getcoursecachevideolist implements Serializable {

    public long courseId = 0L; // 课程id
    public String courseName = "";
    public int courseType = 0; // 课程类型
    public String courseTag = ""; // 课包/课程标签
    public String jmpUrlForCourseIndex = ""; // jmp协议
    /**
     * Starts as an empty ArrayList, so it can be iterated without a null check when no lessons are
     * set.
     */
    public List<LessonItem> lesson = new ArrayList<LessonItem>(); // 课程章节相关信息
    public TeacherInfo courseTeacherInfo = new TeacherInfo(); // 课程名师信息
    public String courseDateTitle = ""; // 上课时间标题

    public static class LessonItem implements Serializable {
        public long lessonId = 0L; // 课程章节id
        public String lessonName = "";
        public int lessonIndex = 0; // 课程章节num
        public long videoExpire = 0L; // 视频过期时间
        /**
         * An int, so it can hold byte counts only up to Integer.MAX_VALUE. Getlearnlessoninfo
         * stores its size of the same name as a long.
         */
        public int downloadVideoByte = 0;
        public ScreenConfig screenConfig = new ScreenConfig(); // 分屏配置
        public String jmpUrlForPlayback = ""; // 回放jmp协议
        public String jmpUrlForCourseIndex = ""; // jmp协议
        public String subTitle = ""; // 副标题
        /**
         * Split-screen settings for a single lesson; each LessonItem gets its own instance.
         */
        public static class ScreenConfig implements Serializable {
            public int splitScreenSwitch = 0; // 是否支持分屏
            public int avatarWidth = 0; // 头像宽度
            public int avatarHeight = 0; // 头像高度
        }
    }

    /**
     * 获取离线缓存视频列表
     */
    public static class Input extends InputBase {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The id is a String here, whereas the reply's courseId is a long.
         */
        private Input(String courseId) {
            __aClass = Getcoursecachevideolist.class;
            __url = URL;
            __method = 1;
            this.courseId = courseId;
        }
        public String courseId;
        public static Input buildInput(String courseId) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{courseId}, null, changeQuickRedirect, true, 7127, new Class[]{String.class}, Input.class);
            return proxy.isSupported ? (Input) proxy.result : new Input(courseId);
        }
        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7125, new Class[0], Map.class);
            if (proxy.isSupported) {
                return (Map) proxy.result;
            }
            HashMap hashMap = new HashMap();
            // The id is stored as given, with no encoding.
            hashMap.put("courseId", courseId);
            return hashMap;
        }
        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7126, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(LiveCommonHelper.getHost5());
            sb.append(URL);
            sb.append("?");
            sb.append("&");
            sb.append("courseId");
            sb.append("=");
            // Only this URL form encodes the id. For courseId "123" the result is host +
            // "/course/playback/getcoursecachevideolist?&courseId=123".
            sb.append(TextUtil.encode(courseId));
            return sb.toString();
        }
        public static final String URL = "/course/playback/getcoursecachevideolist";
    }
}
