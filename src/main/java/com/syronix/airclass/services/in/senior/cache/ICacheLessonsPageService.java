package com.syronix.airclass.services.in.senior.cache;

import android.content.Context;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

import java.util.Map;

/**
 * 缓存课程的课节列表页
 */
public interface ICacheLessonsPageService extends AbsRouteServiceProvider {

    /**
     * 跳转到 某课程 已缓存的课节列表页
     *
     * @param context  context
     * @param courseId 课程ID
     * @param hasMoon  是否展示月球
     * @param obj      透传的参数
     */
    void toCacheLessonsPage(Context context, long courseId, boolean hasMoon, Map<String, Object> obj);

}
