package com.syronix.airclass.services.in.studycenter;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/**
 * 首页课程卡片2
 */
public interface IHomePageCourseCard2Service extends AbsServiceProvider {

    /**
     * 标记
     */
    interface HomePageCourseCard2Marker {
    }

}
