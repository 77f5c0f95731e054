/*
 * Serializable model for one day's courses: a date string, reminder texts and a list of
 * CourseListItem entries, each of which may carry XengJumpInfoItem entries. Outer and course
 * fields start non-null; the innermost jump items do not.
 */
package com.baidu.homework.common.net.model.v1.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WeekCourseListItem implements Serializable {
    public List<CourseListItem> courseList = new ArrayList<CourseListItem>(); //课程列表
    public String date = ""; //日期
    public String remindMsg = ""; //课程提醒
    public String recommendMsg = ""; //直播间推荐

    public static class CourseListItem implements Serializable {
        public long courseId = 0; //课程id
        public String courseName = ""; //课程名称
        public long lessonId = 0; //课的id
        public long startTime = 0; //开课时间
        public String lessonName = ""; //课程标题
        /**
         * Text, kept apart from the numeric startTime above; neither is computed from the other
         * here.
         */
        public String restartTime = ""; //开课时间
        public int lessonType = 0; //课程类型
        public String onlineTime = ""; //上课时间
        public int hasVideo = 0; //是否有回放
        public long videoExpireTime = 0; //回放过期时间
        public int videoExpireFlag = 0; //回放过期状态
        public int newHomeworkStatus = 0; //作业状态
        public String homeworkContent = ""; //作业状态文案
        public int homework = 0; //作业状态
        public String tag = ""; //标签
        public String jmpUrlForPlayback = ""; //回放页入口url
        public String jmpUrlForHomeworkTest = ""; //作业测试入口url
        public String jmpUrlForChapterDetail = ""; //直播页入口url
        /**
         * Preset to an empty list, so a course without jump entries iterates zero times.
         */
        public List<XengJumpInfoItem> xengJumpInfo = new ArrayList<XengJumpInfoItem>();

        /**
         * Unlike the other holders, these fields have no initializers, so strings start null and
         * numbers zero; readers must null-check the text fields.
         */
        public static class XengJumpInfoItem implements Serializable {
            public int activeStatus;
            public String jumpText;
            public String pcText;
            public String jumpUrl;
            public String jumpKey;
            public String description;
            public long nowTime;
            public String toastInfo;
        }

    }
}
