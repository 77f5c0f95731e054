/*
 * Declares one service provider call that opens the offline cache course page from a Context.
 */
package com.syronix.airclass.services.in.senior.cache;

import android.content.Context;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface I2CacheCourseModulePageService extends AbsServiceProvider {

    /**
     * 进入离线缓存课程页面
     */
    void toFeOffLineCacheCoursePage(Context context);
}
