/*
 * Route path constants, each built by appending a path to GROUP, so RESUBMIT_COURSE is
 * /saleBaseWork/service/sale/resubmitCourse.
 */
package com.baidu.homework.activity.live.service;

public @interface BaseWorkRouterAddress {
    /**
     * 组模块名
     */
    String GROUP = "/saleBaseWork";
    /**
     * 排行页
     */
    String RANK = GROUP + "/service/sale/rank";
    /**
     * 课程详情
     */
    String COURSE_DETAIL = GROUP + "/service/sale/courseDetail";
    /**
     * 重新提交
     */
    String RESUBMIT_COURSE = GROUP + "/service/sale/resubmitCourse";
    /**
     * 老师课程列表页
     */
    String TEACHER_CLASS_LIST = GROUP + "/service/sale/teacherClassList";
}
