/*
 * Fetches a course outline for an id and routes the result to the owning FeCourseFragment.
 * loadData sends the request with the cache info that the last successful response stored under
 * STORAGE_SET_GOTO_COURSE_CACHE_INFO. A non-null response writes its localCacheInfo back to that
 * key, then updateSuccessCourse loads the content page, posts tab and announcement events on
 * EventBus and records a statistics event. A null response and a network error both end in the
 * fragment's error view. openDownloadPage opens the offline cache course page through a located
 * service and logs its own statistics event.
 */
package com.dradenor.yike.senior.fe.fecourse;

import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.AppContext2;
import com.baidu.media.EventBus;
import com.baidu.media.KeyValueStore;
import com.baidu.media.NetRequestSender;
import com.baidu.media.ServiceLocator2;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.StuinclassCourseOutline;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.selecttab.SelectTabCourseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.senior.cache.I2CacheCourseModulePageService;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.preference.LiveTeachingSeniorPreference;

public class FeCoursePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "FeCoursePresenter";
    /**
     * Fragment whose activity, views and nlog source this presenter uses; it is set once in the
     * constructor and never reassigned here.
     */
    private FeCourseFragment courseFragment;

    public FeCoursePresenter(FeCourseFragment fragment) {
        this.courseFragment = fragment;
    }

    private void updateErrorCourseView() {
        // When the patch proxy reports the call as supported, the method returns without running
        // its own body; each method in this class except the constructor opens with this guard,
        // each with its own id.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.courseFragment.showErrorView();
    }

    public void loadData(String otID) {
        if (PatchProxy.proxy(new Object[]{otID}, this, changeQuickRedirect, false, 80035, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request input pairs the outline id with the cache info saved by the previous
        // successful response, so each request sends back what the last success stored.
        NetRequestSender.sendRequest(this.courseFragment.getActivity(), StuinclassCourseOutline.Input.buildInput(otID, KeyValueStore.getEnumString(LiveTeachingSeniorPreference.STORAGE_SET_GOTO_COURSE_CACHE_INFO)), new Net.SuccessListener<StuinclassCourseOutline>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.net.Net.SuccessListener
            public void onResponse(StuinclassCourseOutline stuinclassCourseOutline) {
                if (PatchProxy.proxy(new Object[]{stuinclassCourseOutline}, this, changeQuickRedirect, false, 80039, new Class[]{StuinclassCourseOutline.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (stuinclassCourseOutline != null) {
                    // Logging and saving are wrapped so that an Exception or an
                    // ExceptionInInitializerError from them is only logged and printed;
                    // updateSuccessCourse still runs afterwards.
                    try {
                        Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCoursePresenter", "loadData() : stuinclassCourseOutline = " + stuinclassCourseOutline, "", "", "");
                        // Overwrites the stored cache info, which the next loadData call reads
                        // into its request.
                        KeyValueStore.putEnumString(LiveTeachingSeniorPreference.STORAGE_SET_GOTO_COURSE_CACHE_INFO, stuinclassCourseOutline.localCacheInfo);
                    } catch (Exception e) {
                        Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCoursePresenter", "loadData() onResponse Exception =" + e.toString(), "", "", "");
                        e.printStackTrace();
                    } catch (ExceptionInInitializerError e2) {
                        Arc.writeLogWithType("hall", 4, "FeAttendClass_FeCoursePresenter", "loadData() onResponse ExceptionInInitializerError =" + e2.toString(), "", "", "");
                        e2.printStackTrace();
                    }
                    FeCoursePresenter.this.updateSuccessCourse(stuinclassCourseOutline);
                    return;
                }
                // A null outline ends the same way as a network failure: the error view is shown
                // and the case is logged.
                FeCoursePresenter.this.updateErrorCourseView();
                Arc.writeLogWithType("hall", 2, "FeAttendClass_FeCoursePresenter", "loadData() onResponse stuinclassCourseOutline == null", "", "", "");
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.net.Net.ErrorListener
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 80041, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                Arc.writeLogWithType("hall", 4, "FeAttendClass_FeCoursePresenter", "loadData()  onErrorResponse =" + netError.toString(), "", "", "");
                // Shows the same error view as a null response, after logging the error text.
                FeCoursePresenter.this.updateErrorCourseView();
            }
        });
    }

    public void openDownloadPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 80034, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The service is looked up on each call, and the page opens before the statistics event is
        // built, so an exception while building the event cannot stop navigation.
        ServiceLocator2.getInstance().getService(I2CacheCourseModulePageService.class).toFeOffLineCacheCoursePage(this.courseFragment.getActivity());
        try {
            // The grade id comes from the current user info; any Exception thrown while building
            // or sending the event is only printed.
            StatisticsBase.onNlogStatEvent("YK_N138_13_2", new String[]{"gradeId", "" + AppContext2.getInstance().getUserInfo().gradeId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateSuccessCourse(StuinclassCourseOutline stuinclassCourseOutline) {
        if (PatchProxy.proxy(new Object[]{stuinclassCourseOutline}, this, changeQuickRedirect, false, 80037, new Class[]{StuinclassCourseOutline.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loads the outline's content URL into the fragment before any events are posted.
        this.courseFragment.showFePage(stuinclassCourseOutline.outlineJumpUrl.contentUrl);
        // The score tab item is marked visible only when outlineUseScore.show parses to 1, so "1"
        // gives true and "0" gives false; a non-numeric string makes parseInt throw before the
        // remaining events are posted.
        EventBus.post(new SelectTabCourseModel.CourseTabItem("\u5b66\u5206", Integer.parseInt(stuinclassCourseOutline.outlineUseScore.show) == 1, stuinclassCourseOutline.outlineUseScore.url, stuinclassCourseOutline.outlineUseScore.icon, stuinclassCourseOutline.outlineUseScore.text));
        // Timetable and local video URLs go out as separate announcement events, each tagged with
        // its own integer code, for listeners elsewhere.
        EventBus.post(new AnnounceTextEvent<>(48, stuinclassCourseOutline.outlineJumpUrl.timetableUrl));
        EventBus.post(new AnnounceTextEvent<>(52, stuinclassCourseOutline.outlineJumpUrl.localVideoUrl));
        FeCourseFragment feCourseFragment = this.courseFragment;
        if (feCourseFragment != null) {
            // The statistics event carries the grade id and the fragment's nlog source.
            StatisticsBase.onNlogStatEvent("YK_N138_0_1", new String[]{"gradeId", "" + AppContext2.getInstance().getUserInfo().gradeId, "from", "" + this.courseFragment.getNlogFrom()});
        }
    }
}
