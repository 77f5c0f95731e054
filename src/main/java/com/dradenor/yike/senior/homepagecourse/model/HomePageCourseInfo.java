/*
 * Holds one regular course card, filled by Gson from a course list item whose field names match;
 * the converter sets the inherited list-level fields afterwards.
 */
package com.dradenor.yike.senior.homepagecourse.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomePageCourseInfo extends BaseHomePageCourseInfo implements Serializable {
    public long courseId = 0;                   // 课程id
    public int brandId = 0;                     // 品牌id
    public String courseName = "";              // 课程名称
    public String subject = "";                 // 课程标签（科目）

    public String jmpUrlForCourseIndex = "";    // 课程详情页链接
    public int courseType = 0;                  // 课程类型
    /**
     * Starts non-null, so a card can read lessonText and isNowLesson even when the JSON has no
     * lessonInfo.
     */
    public LessonInfo lessonInfo = new LessonInfo();
    // 课程特有字段
    public String taskSummaryTitle = "";        // 课程完成进度（已完成x/x个任务）
    public long lastTaskEndTime = 0;            // 上次学习时间
    /**
     * Starts empty rather than null when the response carries no buttons.
     */
    public List<BannerBtnListItem> bannerBtnList = new ArrayList<BannerBtnListItem>();  // banner上按钮


    // 课程对应课次信息
    public static class LessonInfo implements Serializable {
        public String lessonText = "";          // 课次信息（如第1次课）
        public int isNowLesson = 0;             // 当前课程是不是在直播中（0-否，1-是）
    }

    // banner上按钮信息
    public static class BannerBtnListItem implements Serializable {
        public String text = "";
        public String icon = "";                // 按钮图片
        public String url = "";                 // 按钮跳转URL
        public List<String> nloginfo = new ArrayList<String>();
    }


}
