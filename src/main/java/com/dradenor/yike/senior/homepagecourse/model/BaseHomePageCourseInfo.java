/*
 * Defines list-level fields shared by both home-page card models. It also converts a course
 * response into a mixed list of those models by sending each response object through Gson and
 * back, so fields carry over by matching JSON names.
 */
package com.dradenor.yike.senior.homepagecourse.model;

import com.baidu.homework.common.net.model.v1.CourseBriefCourseList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseHomePageCourseInfo implements Serializable {

    public long cacheTTL = 0;           // 接口参数
    public int hasMore = 0;             // 是否有“更多课程”入口（服务端返回的）
    public String jmpUrlForMore = "";   // 更多课程跳转URL

    public BaseHomePageCourseInfo() {

    }

    // 后台返回课程实体装换成阅读课程实体（前台使用）
    public static List<Object> convertCourseInfoList(CourseBriefCourseList responseCourseInfo) {
        // Null input returns null; otherwise the list holds at most one HomePageLessonInfo at
        // index 0, then one HomePageCourseInfo per course item, e.g. a live lesson plus two
        // courses gives [lesson, course, course].
        if (responseCourseInfo == null) {
            return null;
        }
        List<Object> courseList = new ArrayList<>();
        Gson gson = new Gson();

        // 处理正在直播列表
        CourseBriefCourseList.NowLessonInfo responseLessonInfo = responseCourseInfo.nowLessonInfo;
        if (responseLessonInfo != null && responseLessonInfo.oneNowLesson != null) {
            String courseJSON = gson.toJson(responseLessonInfo);
            HomePageLessonInfo lessonInfo = gson.fromJson(courseJSON, new TypeToken<HomePageLessonInfo>() {
            }.getType());
            courseList.add(0, lessonInfo);
        }

        // 处理课程列表
        CourseBriefCourseList.MyCourseInfo responseCourseTypeInfo = responseCourseInfo.myCourseInfo;
        if (responseCourseTypeInfo != null
                && responseCourseTypeInfo.photoSearchCourseList != null
                && responseCourseTypeInfo.photoSearchCourseList.size() > 0) {
            List<CourseBriefCourseList.MyCourseInfo.CourseListItem> itemList = responseCourseTypeInfo.photoSearchCourseList;
            for (CourseBriefCourseList.MyCourseInfo.CourseListItem itemInfo : itemList) {
                String courseJSON = gson.toJson(itemInfo);
                HomePageCourseInfo courseInfo = gson.fromJson(courseJSON, new TypeToken<HomePageCourseInfo>() {
                }.getType());
                // The list-level cacheTTL, hasMore and jmpUrlForMore are copied onto every course
                // so each item carries them on its own.
                courseInfo.cacheTTL = responseCourseTypeInfo.cacheTTL;
                courseInfo.hasMore = responseCourseTypeInfo.hasMore;
                courseInfo.jmpUrlForMore = responseCourseTypeInfo.jmpUrlForMore;
                courseList.add(courseList.size(), courseInfo);
            }
        }

        // An empty result becomes null, so callers see null both for a null response and for a
        // response with nothing to show.
        if (courseList.isEmpty()) {
            courseList = null;
        }
        return courseList;
    }
}
