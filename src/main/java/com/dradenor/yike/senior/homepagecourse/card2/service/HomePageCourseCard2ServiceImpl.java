/*
 * Provides the second home-page course card as a routed service: the host supplies a container
 * view plus lifecycle and login events, and this class decides whether the card shows and binds
 * data into it. onResume and requestCourseCardView both run doFetch. doFetch needs a login and a
 * stored user record still within its cacheTTL, refreshing that record over the network when it is
 * missing or stale, and goes on only when isYikeUser is 1. doFetchCourseData then asks
 * CourseNewRepository for course data and either hides the container and clears the cache, or
 * shows it, logs a view event and binds the data to an existing CourseNewCardView child. The
 * container, the isFirst flag and a lazily built presenter are shared across these calls.
 */
package com.dradenor.yike.senior.homepagecourse.card2.service;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.NetRequestSender;
import com.baidu.media.AppContext2;
import com.baidu.media.KeyValueStore;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.CardNewCourseInfo;
import com.baidu.homework.common.net.model.v1.NaUserYikeinfo;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.studycenter.IHomePageCourseCard2Service;
import com.dradenor.nlog.core.Constants;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.yike.preference.LiveTeachingSeniorPreference;
import com.dradenor.yike.senior.homepagecourse.card2.CourseCardDataPresenter;
import com.dradenor.yike.senior.homepagecourse.card2.repository.CourseNewRepository;
import com.dradenor.yike.senior.homepagecourse.card2.view.CourseNewCardView;
import com.dradenor.yike.senior.homepagecourse.datastorage.CourseDataStorageManager;
import com.dradenor.yike.senior.homepagecourse.helper.HomeLogHelper;

/**
 * ARouter registers this implementation under this path so callers can obtain it by route.
 */
@Route(path = "/senior/service/homepage/courseCard2")
public class HomePageCourseCard2ServiceImpl implements IHomePageCourseCard2Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "card-2-service";

    /**
     * Container the card lives in; set by init, cleared by onDestroy, and checked for null before
     * any result is bound.
     */
    private ViewGroup courseCardViewRoot;
    private IHomePageCourseCard2Service.HomePageCourseCard2Marker courseCardViewCallback;
    /**
     * True from onCreate until the next onPause; it is sent with the view event and to bind, so
     * only a resume before any pause reports "1".
     */
    private boolean isFirst;
    /**
     * Created on demand by getCourseCardDataPresenter and released by removeCardView.
     */
    private CourseCardDataPresenter courseCardDataPresenter;

    /**
     * Static accessor that gives other code the presenter of x0, creating it if needed.
     */
    static CourseCardDataPresenter access$500(HomePageCourseCard2ServiceImpl x0) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{x0}, null, changeQuickRedirect, true, 80143, new Class[]{HomePageCourseCard2ServiceImpl.class}, CourseCardDataPresenter.class);
        return proxy.isSupported ? (CourseCardDataPresenter) proxy.result : x0.getCourseCardDataPresenter();
    }

    @Override
    public void init(Context context) {
    }

    /**
     * Only the container is kept; the marker argument is not stored.
     */
    public void init(@NonNull ViewGroup viewGroup, IHomePageCourseCard2Service.HomePageCourseCard2Marker marker) {
        this.courseCardViewRoot = viewGroup;
    }

    public void onCreate() {
        this.isFirst = true;
    }

    public void onPause() {
        this.isFirst = false;
    }

    /**
     * Each resume refetches, so the card is checked again every time the page comes back to the
     * front.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80131, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HomeLogHelper.e("card-2-service > HomePageCourseCard2ServiceImpl: onResume: ");
        doFetch();
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HomeLogHelper.e("card-2-service > onDestroy");
        removeCardView();
        // Clearing the field after removeCardView matters: removeCardView still needs the
        // container, and callbacks that arrive later see null and stop.
        this.courseCardViewRoot = null;
    }

    public void onLoginOrLogoutAction(boolean b) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 80132, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HomeLogHelper.e("card-2-service > HomePageCourseCard2ServiceImpl: onLoginOrLogoutAction: " + b);
        // Clearing on both login and logout means the next request carries no localCacheInfo saved
        // before the change.
        CourseNewRepository.getInstance().clear();
        if (b) {
            // On login the fetch starts at once; doFetch still checks the login and the user
            // record itself.
            requestCourseCardView();
            return;
        }
        // On logout the card view and presenter go and the stored user record is deleted, so the
        // next login must refresh it in doFetch.
        removeCardView();
        CourseNewRepository.getInstance().clear();
        CourseDataStorageManager.getInstance().deleteYikeData();
    }

    public void requestCourseCardView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        doFetch();
    }

    /**
     * Returns true until storeMaskShowedStatus has run, and false after.
     */
    public boolean shouldShowMask() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80136, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !KeyValueStore.getEnumBool(LiveTeachingSeniorPreference.STORE_HOME_PAGE_COURSE_CARD2_MASK);
    }

    /**
     * Sets the flag that makes shouldShowMask return false from then on.
     */
    public void storeMaskShowedStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        KeyValueStore.putEnumBool(LiveTeachingSeniorPreference.STORE_HOME_PAGE_COURSE_CARD2_MASK, true);
    }

    private void doFetch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a login nothing is fetched and the card is left as it is.
        if (!AppContext2.getInstance().isLogin()) {
            HomeLogHelper.e("card-2-service > doFetch [unLogin] , return.");
            return;
        }
        NaUserYikeinfo data = CourseDataStorageManager.getInstance().getYikeUserData();
        long whenStore = CourseDataStorageManager.getInstance().getWhenStoreUserInfo();
        // Stored info counts as fresh while cacheTTL seconds plus the store time (milliseconds
        // turned into seconds) is not below the current second. Example: stored at 1,000,000 ms
        // with cacheTTL 600, it lasts until second 1,600; at 1,700,000 ms, 1,600 < 1,700, so the
        // user info is fetched again. A missing record or a store time of 0 or less also forces
        // the fetch.
        if (data == null || whenStore <= 0 || data.cacheTTL + (whenStore / 1000) < System.currentTimeMillis() / 1000) {
            HomeLogHelper.e("card-2-service > doFetch [需要检查用户信息]");
            NetRequestSender.post(AppContext2.getApplication(), NaUserYikeinfo.Input.buildInput(), new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 80145, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onResponse((NaUserYikeinfo) response);
                }

                public void onResponse(NaUserYikeinfo result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 80144, new Class[]{NaUserYikeinfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    HomeLogHelper.e("card-2-service > getYikeUserInfo > " + result);
                    if (result == null) {
                        return;
                    }
                    // The fresh record is stored before the check, so later doFetch calls within
                    // its TTL skip the network.
                    CourseDataStorageManager.getInstance().storeYikeUserData(result);
                    // Only a record with isYikeUser 1 goes on to the course request; otherwise the
                    // card is not touched.
                    if (result.isYikeUser == 1) {
                        HomePageCourseCard2ServiceImpl.this.doFetchCourseData();
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 80146, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A failed refresh only logs; the card stays as it was and the next resume
                    // tries again.
                    HomeLogHelper.e("card-2-service > getYikeUserInfo > NetError" + (error == null ? "null " : error.getMessage()));
                }
            });
            return;
        }
        // Unexpired stored info with isYikeUser other than 1 stops the fetch.
        if (data.isYikeUser != 1) {
            HomeLogHelper.e("card-2-service > doFetch [不是直播课用户] , return.");
            return;
        }
        doFetchCourseData();
    }

    /**
     * Hands the repository a callback that runs once per request, with either the server data or
     * null after a network error.
     */
    private void doFetchCourseData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CourseNewRepository.getInstance().requestCourse(new CourseNewRepository.OnCourseCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCourse(CardNewCourseInfo info) {
                if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 80147, new Class[]{CardNewCourseInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // After onDestroy the container is null, so a late response is dropped here.
                if (HomePageCourseCard2ServiceImpl.this.courseCardViewRoot == null) {
                    HomeLogHelper.e("card-2-service > courseCardViewRoot is null");
                    return;
                }
                // Any one of these hides the card: no login, a null info from a failed request,
                // isShowCourse 0, or no cardCourseInfo. Each cause is logged on its own before the
                // shared cleanup.
                if (!AppContext2.getInstance().isLogin() || info == null || info.isShowCourse == 0 || info.cardCourseInfo == null) {
                    if (!AppContext2.getInstance().isLogin()) {
                        HomeLogHelper.e("card-2-service > card-2 bind [view]: !!isLogin , ignore");
                    }
                    if (info == null) {
                        HomeLogHelper.e("card-2-service > card-2 bind [view]: errcode is not 0");
                    }
                    if (info != null && info.isShowCourse == 0) {
                        HomeLogHelper.e("card-2-service > card-2 bind [view]: isShowCourse=0 , ignore");
                    }
                    if (info != null && info.cardCourseInfo == null) {
                        HomeLogHelper.e("card-2-service > card-2 bind [view]: no real data , ignore");
                    }
                    HomePageCourseCard2ServiceImpl.this.courseCardViewRoot.setVisibility(View.GONE);
                    HomePageCourseCard2ServiceImpl.this.removeCardView();
                    // Clearing the cache means the next request is sent without localCacheInfo.
                    CourseNewRepository.getInstance().clear();
                    return;
                }
                HomePageCourseCard2ServiceImpl.this.courseCardViewRoot.setVisibility(View.VISIBLE);
                // View event carrying the more-course flag, course and lesson ids, isFirst as "1"
                // or "0", and the user id, all turned into strings.
                Statistics.INSTANCE.onNlogEvent("ANN_005", Constants.ActionType.VIEW, new String[]{"is_no", info.cardCourseInfo.hasMoreCourse + "", "courseID", info.cardCourseInfo.courseId + "", "lessonID", info.cardCourseInfo.lessonId + "", "isFirst", HomePageCourseCard2ServiceImpl.this.isFirst ? "1" : "0", "UID", AppContext2.getInstance().getUid() + ""});
                // Binding needs a CourseNewCardView already inside the container; this class only
                // looks it up and never adds one.
                View findChild = ViewTreeUtils.findChild(HomePageCourseCard2ServiceImpl.this.courseCardViewRoot, v -> v instanceof CourseNewCardView);
                if (findChild != null) {
                    HomeLogHelper.e("card-2-service > card-2 bind [view]: " + findChild.hashCode());
                    ((CourseNewCardView) findChild).bind(info.cardCourseInfo, HomePageCourseCard2ServiceImpl.this.isFirst);
                    return;
                }
                // Without that child the data is dropped and only this log line remains, while the
                // container stays visible.
                HomeLogHelper.e("card-2-service > card-2 bind [view]: courseCardViewCallback is null");
            }
        });
    }

    /**
     * Builds the presenter with the current top activity on first use and reuses it until
     * removeCardView releases it.
     */
    private CourseCardDataPresenter getCourseCardDataPresenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80138, new Class[0], CourseCardDataPresenter.class);
        if (proxy.isSupported) {
            return (CourseCardDataPresenter) proxy.result;
        }
        if (this.courseCardDataPresenter == null) {
            this.courseCardDataPresenter = new CourseCardDataPresenter(AppContext2.getTopActivity());
        }
        HomeLogHelper.e("card-2-service > card-2 Presenter: " + this.courseCardDataPresenter.hashCode());
        return this.courseCardDataPresenter;
    }

    private void removeCardView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes the CourseNewCardView child the predicate matches; the container must still be
        // set here, which is why onDestroy calls this before clearing the field.
        ViewTreeUtils.removeChild(this.courseCardViewRoot, v -> v instanceof CourseNewCardView);
        CourseCardDataPresenter courseCardDataPresenter = this.courseCardDataPresenter;
        if (courseCardDataPresenter != null) {
            // Released and set to null so the next getCourseCardDataPresenter builds a new one for
            // whatever activity is then on top.
            courseCardDataPresenter.release();
            this.courseCardDataPresenter = null;
        }
        HomeLogHelper.e("card-2-service > card-2 removeCardView ");
    }
}
