package com.syronix.airclass.services.in.senior.cache;

import android.content.Context;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

import java.util.Map;

/**
 * 缓存课程页
 */
public interface ICacheCoursePageService extends AbsRouteServiceProvider {


    /**
     * 跳转到缓存课程页
     *
     * @param context  context
     * @param courseId 课程ID
     * @param obj      透传的参数
     */
    void toCacheCoursePage(Context context, String courseId, Map<String, Object> obj);

}
