package com.dradenor.yike.senior.base.model;

import java.io.Serializable;

/**
 * 首页与课程页的课程卡片数据
 */

public class BaseCourseCardInfo implements Serializable {
    /**
     * 具备一个课程周期日程
     */
    public static final int LESSON_HAS_COURSE = 0;

    /**
     * 没有课程周期
     */
    public static final int LESSON_NONE_COURSE = 1;

    // 以下状态仅在 lessonBannerHasCourseType = 0 状态下有效
    public static final int LESSON_LIVE_FINISHED = 1;    // 直播已结束
    /**
     * The state values are not contiguous: 4 is not defined among these constants.
     */
    public static final int LESSON_LIVE_ING = 2;    // 直播中
    public static final int LESSON_LIVE_NOT_START = 3;    // 直播未开始
    public static final int LESSON_LIVE_RESTART = 5;    // 直播重学
    public static final int LESSON_LIVE_CUSTOM = 6;    // 自定义展示

    /**
     * LESSON_NONE_COURSE and LESSON_LIVE_FINISHED both equal 1, so the number alone does not tell
     * which set of constants is meant.
     */
    public int lessonBannerHasCourseType;
    // lessonBannerHasCourseType = 自定义展示时 使用
    public String remindMsgSubTitle = "";    // 提醒子信息
    public long courseId = 0;
    public String lessonName = "";    // 课次名称
    public long lessonId = 0;
    public int brandId = 0;    // Cos-预留字段:品牌id
    public int liveType = 0;    // 0表示普通直播课次
    /**
     * Because the field is an int, it cannot hold seconds above 2147483647.
     */
    public int startTime = 0;    //Unix时间戳，直播开始时间
    public int restartTime = 0;    // 预留，0
    public int lessonType = 0;    // 课次类型：普通大班。各个cos不同，eg:春季课程答疑课
    public String lessonTypeDesc = "";     //课次类型描述
    public String onlineTime = "";    // 上课时间。eg：20:00
    public String unstartTitle = "";    // 直播未开始提示信息，eg: 14点14分-17点18分上课
    public String unstartToast = "";    // toast提示信息，eg: 课程已准备就绪，10分钟后可进入直播间
    public String aheadClassTitle = "";    // 提前进教室文案
    /**
     * Example: 600 lets students enter 600 seconds, ten minutes, before startTime.
     */
    public int teacherAdvanceEnterSecond = 0;    // 开课前可提前进入的秒数
    public String enterClassTitle = "";    // 进教室按钮文案
    public String subject = "";     //课程大科目
    public String courseSubject = "";    // 课次科目。eg：小学生语言
    /**
     * Values 1 to 47 and 48 map to different course kinds, so check the whole range, not just one
     * number.
     */
    public int courseType = 0;    //课程类型1-47：双师直播 48：录播课
    public int hasVideo = 0;    // 是否有录播1表示有
    public int videoExpireFlag = 0;    //录播课过期标识0表示未过期
    public String jmpUrlForLive = "";     //直播跳转地址
    public String jmpUrlForPlayback = "";    // 回放跳转地址
    public String playbackProcessTitle = "";    // 回放进度提示信息, eg: 已观看30%
    public String playbackProcessToast = "";    // 回放进度toast提示信息
    public String playbackEnterTitle = "";    // 进教室按钮文案
    public String playbackExpireTitle = "";    // 不可回放时提示信息，eg：26:00之前可回放
    public String playbackExpireToast = "";    // 不可回放时弹出提示toast
    public String jmpUrlForCourseIndex = "";    // 课程大纲跳转地址
}
