package com.syronix.airclass.services.in.senior;

import android.content.Context;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

import java.util.Map;

/**
 * 课节主页 lesson main page
 */
public interface ILessonMainPageService extends AbsRouteServiceProvider  {

    /**
     * 去课节主页页
     *
     * @param lessonId  课节ID
     * @param hasMoon   是否有月球
     * @param enterTime 来源文案
     * @param intent    透传的参数
     */
    void toLessonMainPage(Context context, long lessonId, boolean hasMoon, String enterTime, Map<String, Object> intent);
}
