package com.syronix.airclass.services.in.studycenter;

import android.app.Activity;
import android.content.Intent;

import com.baidu.media.ListCallback;
import com.syronix.airclass.services.abs.AbsServiceProvider;

import java.util.List;

/**
 * 首页课程
 */
public interface IHomepageCourseService extends AbsServiceProvider {

    /** Binds the home page: course events go to the page's views through callback. */
    void init(Activity activity, ListCallback callback);

    // The home page's lifecycle, forwarded.
    void onCreate();

    void onResume();

    void onStart();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void onLoginStatus(boolean isLogin);

    void onReleaseSlideViewEvent();

    /** The course cards to show, or null when there are none for this user. */
    List<Object> getCourseInfo();

    /** The card view for one item of getCourseInfo. */
    HomepageCourseMarker instance(Object o, int position);

    HomepageCourseMarker instance(Object o, int position, int parentPosition);

    // The course pager's page events, forwarded.
    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** Whether the banner's guide mask is still to be shown. */
    boolean shouldShowMask();

    /** Records that the guide mask was shown. */
    void storeMaskShowedStatus();

    /**
     * 标记
     */
    interface HomepageCourseMarker {
    }
}
