/*
 * Holds the single live lesson shown by the lesson card, filled by Gson from the response's
 * now-lesson object; oneNowLesson carries the per-lesson data, and the outer fields hold the
 * more-courses link and the fold text.
 */
package com.dradenor.yike.senior.homepagecourse.model;

import java.io.Serializable;

public class HomePageLessonInfo extends BaseHomePageCourseInfo implements Serializable {

    // 当前直播课实体
    public static class OneNowLesson implements Serializable {
        public long courseId = 0;               // 课程ID
        public long lessonId = 0;               // 课次ID
        public String title = "";               // 直播课标题
        public String subTitle = "";            // 直播课副标题
        public String thirdTitle = "";
        /**
         * HomePageLessonView overwrites this in place: 2 when the lesson goes live, 3 when it is
         * about to start.
         */
        public int lessonStatus = 0;            // 直播课状态
        /**
         * Passed together with lessonStatus to startRefreshLiveTask to drive the countdown.
         */
        public int startTime = 0;               // 课程开始时间(即将上课文案使用)
        public String enterClassText = "";      // 进入教室
        public String aheadClassText = "";      // 即将上课
        public String jumpUrl = "";             // 跳转教室URL
        public int brandId = 0;                 // 课程所属品牌ID
        public int liveType = 0;
        public String courseSubject = "";       // （科目）
        public int courseType = 0;              // 课程类型
        public String jmpUrlForCourseIndex = "";// 课程详情页地址
        public String courseName = "";          // 课程名称
    }

    public OneNowLesson oneNowLesson = new OneNowLesson();
    public String jumpUrlToMore = "";           // 立即上课更多课程跳转URL
    public String foldText = "";                // "处理更多已退还课程"文案
}
