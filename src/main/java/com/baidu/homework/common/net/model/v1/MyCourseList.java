/*
 * Holds one page of the my-courses list together with the filter tags shown beside it. There is no
 * Input, so this code only describes the shape of the data. hasMore tells whether a further page
 * exists, homePageMyCourseList carries the courses, and tagList groups the status, subject and
 * type filters.
 */
package com.baidu.homework.common.net.model.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取我的课程列表通用接口
 */
public class MyCourseList implements Serializable {
    public int hasMore = 0; // 是否还有更多数据，0代表没有，1则有
    public List<ListItem> homePageMyCourseList = new ArrayList<ListItem>(); // ListItem列表
    public TagList tagList = new TagList();

    /**
     * Each filter list starts as an empty ArrayList, never null.
     */
    public static class TagList implements Serializable {
        public List<CourseStatusListItem> statusList = new ArrayList<CourseStatusListItem>(); // 课程状态列表
        public List<SubjectListItem> subjectList = new ArrayList<SubjectListItem>(); // 科目列表
        public List<CourseTypeListItem> typeList = new ArrayList<CourseTypeListItem>(); // 课程类型列表

        /**
         * The id field is spelled tageId here, while the other two item types use typeId.
         */
        public static class CourseStatusListItem implements Serializable {
            public int tageId = 0; // 课程状态：1进行中;2未开始;3已结束
            public String tagName = ""; // 课程状态名称：1进行中/未完结;2未开始课程;3已结束/已完结
        }

        public static class SubjectListItem implements Serializable {
            public int typeId = 0; // 科目id
            public String typeName = ""; // 科目名称
        }

        public static class CourseTypeListItem implements Serializable {
            public int typeId = 0; // 课程类型id
            public String typeName = ""; // 课程类型名称，1：直播2：录播
        }

    }

    /**
     * Mirrors MyCourseInfo.HomePageMyCourseListItem, but brandId, courseStatus and courseType are
     * ints here where that class uses longs.
     */
    public static class ListItem implements Serializable {
        public long courseId = 0L; // 课程id
        public int brandId = 0;
        public String courseName = ""; // 课程名称
        public int courseStatus = 0; // 课程状态1代表在开课中2代表未开课3代表已结课
        public String courseStatusDesc = "";
        public String jmpUrlForCourseIndex = ""; // 课程首页跳转地址
        public String liveTimeString = "";
        public List<TeacherAvatarListItem> teacherAvatarList = new ArrayList<TeacherAvatarListItem>(); // TeacherAvatarListItem列表
        public String subject = ""; // 所属科目
        public String onlineTime = ""; // 表示年份的字符串，直接进行筛选即可
        public int courseType = 0; // 课程类型：1：直播 2：录播
        public String lessonProgressDesc = "";
        public LessonInfo lessonInfo = new LessonInfo();
        public String taskSummaryTitle = "";
        /**
         * Starts as a new TeacherInfo instead of null, like lessonInfo and teacherAvatarList
         * above.
         */
        public TeacherInfo courseTeacherInfo = new TeacherInfo();

        public static class LessonInfo implements Serializable {
            public String lessonText = "";
            public String lessonAheadIcon = "";
            public int isNowLesson = 0;
        }

        public static class TeacherAvatarListItem implements Serializable {
            public String teacherDetailUrl = ""; // 老师详情页地址
            public String teacherAvatar = ""; // 老师头像
            public String teacherName = ""; // 老师的名字
            public long teacherUid = 0L; // 老师的UID
        }

    }
}
