/*
 * Collects the route path strings of the senior teaching module. Every path except GROUP itself
 * begins with GROUP followed by /service/senior/, and the @Route annotations of the shown services
 * use TEACHER_WECHAT_DIALOG and EVALUATE_TEACHER.
 */
package com.dradenor.yike.senior.router;

public @interface SeniorRouterAddress {
    /**
     * group
     */
    String GROUP = "/teachingSenior";

    /**
     * 上课页
     */
    String LESSON_MAIN = "/teachingSenior/service/senior/lessonMain";

    /**
     * 缓存页
     */
    String CACHE_COURSE_LIST = "/teachingSenior/service/senior/cacheCourses";

    /**
     * 章节详情页
     */
    String CHAPTER_DETAIL = "/teachingSenior/service/senior/chapterDetail";

    /**
     * 课表
     */
    String COURSE_TABLE = "/teachingSenior/service/senior/courseTable";

    /**
     * 自由换班
     */
    String CHANGE_CLASS = "/teachingSenior/service/senior/changeClass";
    /**
     * 物流
     */
    String VIEW_LOGISTICS = "/teachingSenior/service/senior/viewLogistics";

    /**
     * 缓存课程列表路由
     */
    String FE_ONLINE_CACHE_COURSE = "/teachingSenior/service/senior/fedownloadcourselist";

    /**
     * 缓存课节页
     */
    String CACHE_LESSONS = "/teachingSenior/service/senior/cacheLessons";

    /**
     * 缓存课节页（更多）
     */
    String CACHE_LESSONS_MORE = "/teachingSenior/service/senior/cacheLessonsMore";


    /**
     * 获取老师微信弹窗
     */
    String TEACHER_WECHAT_DIALOG = "/teachingSenior/service/senior/teacherWeChat";

    /**
     * 评价老师
     */
    String EVALUATE_TEACHER = "/teachingSenior/service/senior/evaluateTeacher";

}
