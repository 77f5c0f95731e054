/*
 * Serializable response model for a course list: the courses, a more-results flag, sales display
 * data and groups of tags. Every field, nested ones included, starts non-null, so a partly filled
 * response leaves empty strings, zeros and empty lists rather than nulls. The nested static
 * classes are plain holders with no behavior and none refers back to an enclosing instance.
 */
package com.baidu.homework.common.net.model.v1.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCourseList implements Serializable {
	public int listType = 0; //列表类型
	public List<ListItem> list = new ArrayList<ListItem>(); //课程列表
	/**
	 * Kept as an int, not a boolean, so checks compare against 1; the default 0 stands until a
	 * response sets it.
	 */
	public int hasMore = 0; //是否有更多 0=没有更多了 1=有更多
    /**
     * Preset to an empty SellInfo, so its fields can be read without a null check on a fresh
     * instance.
     */
    public SellInfo sellInfo = new SellInfo(); //销售相关信息

    public static class SellInfo implements Serializable {
        public int sellSwitch = 0; // 销售开关
        public String imgUrl = ""; // 图片
        public String imgUrlIpad = ""; // ipad端图片
        public String jumpUrl = ""; // 点击图标跳转
    }

    /**
     * One course entry; lessonCnt is numeric while lessonCntFen is text, and neither is computed
     * from the other here.
     */
    public static class ListItem implements Serializable {
        public long courseId = 0; //课程id
        public long lessonId = 0; //lesson id
        /**
         * Numeric time, kept alongside liveTimeString, which is display text; the two are filled
         * independently.
         */
        public long startTime = 0; //课程开播时间
        public String courseName = ""; //课程名
        public int courseStatus = 0; //入学状态
        public String liveTimeString = ""; //直播时间
        public List<TeacherAvatarListItem> teacherAvatarList = new ArrayList<TeacherAvatarListItem>(); //老师头像
        public String seasonName = ""; //分季称谓
        public int status = 0; //课程状态
        public int seasonId = 0; //学季ID
        public String grade = ""; //年级
        public String subject = ""; //科目
        public String subjectOne = ""; //科目
        public String onlineTime = ""; //上线时间
        public String courseType = ""; //课程类型
        public String lessonCntFen = ""; //服务数量（已有多少次课）
        public int lessonCnt = 0; //lesson总数
        public String jmpUrlForCourseIndex = ""; //课程首页跳转url
        public String playUrl = ""; //回播视频播放地址
        public String totalTime = ""; //回播视频时长

        public static class TeacherAvatarListItem implements Serializable {
            public String teacherAvatar = ""; //老师头像
            public String teacherName = ""; //老师姓名
            public long teacherUid = 0; //老师uid
            public String teacherDetailUrl = ""; //老师详情页url
        }
    }

    /**
     * Three tag groups. StatusListItem names its fields tageId and tagName while the other two use
     * typeId and typeName, so payload keys must match each class exactly.
     */
    public static class TagList implements Serializable {
        public List<StatusListItem> statusList = new ArrayList<StatusListItem>(); //状态标签
        public List<SubjectListItem> subjectList = new ArrayList<SubjectListItem>(); //学科标签
        public List<TypeListItem> typeList = new ArrayList<TypeListItem>(); //类型标签

        public static class StatusListItem implements Serializable {
            public int tageId = 0; //标签id
            public String tagName = ""; //标签名
        }

        public static class SubjectListItem implements Serializable {
            public int typeId = 0; //标签id
            public String typeName = ""; //标签名
        }

        public static class TypeListItem implements Serializable {
            public int typeId = 0; //标签id
            public String typeName = ""; //标签名
        }
    }

    /**
     * Declared after the nested classes but still an ordinary instance field, initialized to an
     * empty TagList whose three lists are empty.
     */
    public TagList tagList = new TagList(); //屏点标签
}
