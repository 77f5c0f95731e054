package com.syronix.airclass.services.in.studycenter;

import com.syronix.airclass.services.abs.AbsServiceProvider;

/**
 * 首页课程
 */
public interface IHomepageCourseService extends AbsServiceProvider {

    /**
     * 标记
     */
    interface HomepageCourseMarker {
    }
}
