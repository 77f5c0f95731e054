/*
 * Declares the presenter operations HomePageEventImpl forwards to: requests for course and Yike
 * user info, filtering and listing cached course data, building a marker per item, and pager
 * scroll events. HomePageEventImpl calls release on destroy and clearCourseData on logout.
 */
package com.dradenor.yike.senior.homepagecourse;

import com.baidu.homework.common.net.model.v1.CourseBriefCourseList;
import com.syronix.airclass.services.in.studycenter.IHomepageCourseService;
import com.dradenor.yike.senior.homepagecourse.model.BaseHomePageCourseInfo;

import java.util.List;

public interface IHomePageCourseContract {
    interface IHomePageCoursePresenter {
        void release();

        void requestCourseInfo();

        void requestYikeUserInfo();

        CourseBriefCourseList getValidCourseInfo(CourseBriefCourseList data);

        List<Object> getCourseList(CourseBriefCourseList data);

        void clearCourseData();

        void onPageSelected(int position);

        void onReleaseSlideViewEvent();

        IHomepageCourseService.HomepageCourseMarker instance(BaseHomePageCourseInfo courseInfo, int position);

        /**
         * HomePageEventImpl passes its position and parentPosition, in that order, as lessonState
         * and position.
         */
        IHomepageCourseService.HomepageCourseMarker instance(BaseHomePageCourseInfo courseInfo, int lessonState, int position);

        void setSlideJumpUrl(String slideJumpUrl);

        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    }

}
