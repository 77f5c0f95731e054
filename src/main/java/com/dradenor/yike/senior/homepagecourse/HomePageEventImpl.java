/*
 * Bridges the homepage course service to an IHomePageCoursePresenter: init(Activity, ListCallback)
 * creates the presenter, and lifecycle, login, pager and item-marker calls are forwarded to it,
 * with null checks so calls made before init do nothing or return null. getCourseInfo gates on
 * login and a Yike-user check, then builds course data from CourseDataStorageManager's cache,
 * drops it once its TTL has passed, lets the presenter filter it and asks the presenter for a
 * network refresh. The first field makes the first onResume skip the refresh. Each non-empty
 * method first calls PatchProxy.proxy and returns the redirected result when it is supported.
 */
package com.dradenor.yike.senior.homepagecourse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.common.net.model.v1.CourseBriefCourseList;
import com.baidu.homework.common.net.model.v1.NaUserYikeinfo;
import com.baidu.media.AppContext2;
import com.baidu.media.KeyValueStore;
import com.baidu.media.ListCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.studycenter.IHomepageCourseService;
import com.dradenor.yike.preference.LiveTeachingSeniorPreference;
import com.dradenor.yike.senior.homepagecourse.datastorage.CourseDataStorageManager;
import com.dradenor.yike.senior.homepagecourse.helper.HomeLogHelper;
import com.dradenor.yike.senior.homepagecourse.model.BaseHomePageCourseInfo;

import java.util.List;

@Route(path = "/senior/service/homepage/course/event")
public class HomePageEventImpl implements IHomepageCourseService {

    /**
     * Passed to PatchProxy.proxy in each non-empty method; when the returned result reports
     * isSupported, the method returns that result and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in init(Activity, ListCallback), so it stays null until then and every use
     * checks for null.
     */
    private IHomePageCourseContract.IHomePageCoursePresenter coursePresenter;
    /**
     * True only until the first onResume, which never requests course info; any later resume by a
     * logged-in Yike user does.
     */
    private boolean first = true;

    @Override
    public void init(Context context) {

    }

    @Override
    public void init(Activity activity, ListCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, 80080, new Class[]{Activity.class, ListCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        coursePresenter = new HomePageCoursePresenter(activity, callback);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80081, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HomeLogHelper.e("HomePageEventImpl.onResume");
        // first is cleared even when logged out, so the next resume after a login does refresh.
        if (!isLogin()) {
            first = false;
            HomeLogHelper.e("HomePageEventImpl.onResume !isLogin()");
            return;
        }
        // Because of short-circuiting, isYikeUser is not called on the first resume, which also
        // avoids its possible user-info request.
        if (!first && isYikeUser()) {
            if (coursePresenter != null) {
                coursePresenter.requestCourseInfo();
            }
        }
        first = false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80082, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HomeLogHelper.e("HomePageEventImpl.onDestroy");
        if (coursePresenter != null) {
            coursePresenter.release();
        }
    }

    @Override
    public void onLoginStatus(boolean isLogin) {
        // The boolean is boxed as a Byte, 1 or 0, for the argument array, while the signature
        // array lists Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isLogin ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 80083, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HomeLogHelper.e("HomePageEventImpl.onLoginStatus isLogin=[" + isLogin + "]");
        // On logout both stored Yike user data and stored course info are deleted, and the
        // presenter drops its in-memory course data, so a later session starts without the old
        // cache.
        if (!isLogin) {
            CourseDataStorageManager.getInstance().deleteYikeData();
            CourseDataStorageManager.getInstance().deleteCourseInfo();
            if (coursePresenter != null) {
                coursePresenter.clearCourseData();
            }
        }
    }

    @Override
    public void onReleaseSlideViewEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80084, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HomeLogHelper.e("HomePageEventImpl.onReleaseSlideViewEvent ");
        if (coursePresenter != null) {
            coursePresenter.onReleaseSlideViewEvent();
        }
    }

    @Override
    public List<Object> getCourseInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80085, new Class[0], List.class);
        if (result.isSupported) {
            return (List<Object>) result.result;
        }
        HomeLogHelper.e("HomePageEventImpl.getCourseInfo");
        // Returns null rather than an empty list when logged out or not a Yike user.
        if (!isLogin()) {
            return null;
        }
        // This check can itself ask the presenter for user info when no fresh cached record
        // exists.
        if (!isYikeUser()) {
            return null;
        }
        // May be null when the cached course info has expired; the presenter still receives that
        // null.
        CourseBriefCourseList validLocalCourseData = getValidLocalCourseData();
        return coursePresenter != null ? coursePresenter.getCourseList(validLocalCourseData) : null;
    }

    @Override
    public HomepageCourseMarker instance(Object o, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o, Integer.valueOf(position)}, this, changeQuickRedirect, false, 80087, new Class[]{Object.class, Integer.TYPE}, HomepageCourseMarker.class);
        if (result.isSupported) {
            return (HomepageCourseMarker) result.result;
        }
        HomeLogHelper.e("HomePageEventImpl.instance");
        // Any object that is not a BaseHomePageCourseInfo yields null.
        return (coursePresenter != null && (o instanceof BaseHomePageCourseInfo))
                ? coursePresenter.instance((BaseHomePageCourseInfo) o, position)
                : null;
    }

    @Override
    public HomepageCourseMarker instance(Object o, int position, int parentPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o, Integer.valueOf(position), Integer.valueOf(parentPosition)}, this, changeQuickRedirect, false, 80086, new Class[]{Object.class, Integer.TYPE, Integer.TYPE}, HomepageCourseMarker.class);
        if (result.isSupported) {
            return (HomepageCourseMarker) result.result;
        }
        HomeLogHelper.e("HomePageEventImpl.instance");

        if (coursePresenter != null && (o instanceof BaseHomePageCourseInfo)) {
            // Arguments go by order into the contract's (courseInfo, lessonState, position)
            // parameters.
            return coursePresenter.instance((BaseHomePageCourseInfo) o, position, parentPosition);
        }
        return null;
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 80089, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (coursePresenter != null) {
            coursePresenter.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 80090, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (coursePresenter != null) {
            coursePresenter.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)}, this, changeQuickRedirect, false, 80088, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (coursePresenter != null) {
            coursePresenter.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    private CourseBriefCourseList getValidLocalCourseData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80093, new Class[0], CourseBriefCourseList.class);
        if (result.isSupported) {
            return (CourseBriefCourseList) result.result;
        }
        CourseBriefCourseList data = new CourseBriefCourseList();
        // Only myCourseInfo comes from the cache; nowLessonInfo is always left null here.
        data.nowLessonInfo = null;
        data.myCourseInfo = CourseDataStorageManager.getInstance().getCourseInfo();
        if (data.myCourseInfo != null && coursePresenter != null) {
            // The jump URL is set before the expiry check, so even expired course info updates it.
            coursePresenter.setSlideJumpUrl(data.myCourseInfo.jmpUrlForMore);
        }
        // Stored time is in milliseconds and cacheTTL in seconds, so the time is divided by 1000
        // before the sum. Example: stored at 1,000,000 ms with a TTL of 600 gives 1000 + 600 =
        // 1600, so the data counts as expired once the current time passes 1600 s.
        long time = CourseDataStorageManager.getInstance().getWhenStoreCourseInfo();
        if (data.myCourseInfo != null) {
            long ttl = data.myCourseInfo.cacheTTL;
            // cached course info has expired
            if (ttl + time / 1000 < System.currentTimeMillis() / 1000) {
                CourseDataStorageManager.getInstance().deleteCourseInfo();
                // When nothing was cached, myCourseInfo is null, data stays non-null and still
                // goes to getValidCourseInfo.
                data = null;
            }
        }
        if (data != null && coursePresenter != null) {
            data = coursePresenter.getValidCourseInfo(data);
        }
        if (coursePresenter != null) {
            // A refresh is requested on every call, whether the cache was fresh, expired or empty,
            // so the caller gets cached data now and the presenter loads newer data.
            coursePresenter.requestCourseInfo();
        }
        return data;
    }

    private boolean isLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80091, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return AppContext2.getInstance().isLogin();
    }

    private boolean isYikeUser() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80092, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NaUserYikeinfo userData = CourseDataStorageManager.getInstance().getYikeUserData();
        // A cached flag of 1 counts as a Yike user whatever the cache's age.
        if (userData != null && 1 == userData.isYikeUser) {
            return true;
        }
        long timeStamp = CourseDataStorageManager.getInstance().getWhenStoreUserInfo();
        // A non-Yike record counts as fresh only with a positive timestamp and now, in seconds, at
        // or before timestamp/1000 + cacheTTL; for example a record stored at 5,000,000 ms with a
        // TTL of 300 is trusted up to 5300 s.
        if (timeStamp > 0 && userData != null
                && (userData.cacheTTL + timeStamp / 1000 >= (System.currentTimeMillis() / 1000))) {
            return false;
        } else {
            // With no record, no timestamp or an expired record, user info is requested, and this
            // call still answers false.
            if (coursePresenter != null) {
                coursePresenter.requestYikeUserInfo();
            }
        }
        return false;
    }

    @Override
    public boolean shouldShowMask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80094, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns the negation of the stored flag, so after storeMaskShowedStatus writes true it
        // returns false.
        return !KeyValueStore.getEnumBool(LiveTeachingSeniorPreference.STORE_HOME_PAGE_COURSE_BANNER_MASK);
    }

    @Override
    public void storeMaskShowedStatus() {
        // Inverted form of the proxy check: the flag is written only when no redirect is
        // supported.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80095, new Class[0], Void.TYPE).isSupported) {
            KeyValueStore.putEnumBool(LiveTeachingSeniorPreference.STORE_HOME_PAGE_COURSE_BANNER_MASK, true);
        }
    }
}
