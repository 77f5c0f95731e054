/*
 * Drives the course list screen: each request method builds an input, asks the MainGTC2Repository
 * singleton to fetch, and publishes the outcome to one of three LiveData streams that the UI
 * observes. The full course list, today's courses and ad-exchange data each have their own stream.
 * Failures are published to the same streams, as an error-flagged object or as null, so observers
 * must handle both shapes. Every method first gives PatchProxy the chance to take over the call
 * and returns untouched when it reports isSupported. The static helpers at the end do not touch
 * LiveData; they post score and jump info as EventBus events, and MainGTCViewModel reuses them.
 */
package com.dradenor.yike.home.gtc2.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.AppContext2;
import com.baidu.media.EventBus;
import com.baidu.homework.common.net.model.v1.GTC2Outline;
import com.baidu.homework.selecttab.SelectTabCourseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.home.gtc2.bean.GTC2CourseList;
import com.dradenor.yike.home.gtc2.bean.GTC2LiveLesson;
import com.dradenor.yike.home.gtc2.bean.MainGTC2DataTransfer;
import com.dradenor.yike.home.gtc2.bean.MainGTCAdxAdExchange;
import com.dradenor.yike.home.gtc2.bean.MainGTCCourseListData;
import com.dradenor.yike.home.gtc2.model.MainGTC2Repository;
import com.dradenor.yike.home.gtc2.model.MainGTCCallback;
import com.dradenor.yike.home.gtc2.model.MainGTCFilterModel;
import com.dradenor.yike.home.gtc2.util.GTCLog;
import com.dradenor.yike.home.gtc2.util.MainGTCAdxUtils;
import com.dradenor.yike.home.gtc2.util.MainGTCUtil;

import java.util.List;

/**
 * @desc GTC课程列表的ViewModel
 */
public class MainGTCListViewModel extends ViewModel {

    private static final String TAG = "MainGTCListViewModel";
    /**
     * Read by every PatchProxy.proxy call in this class's own methods; it is never assigned in
     * this file, and each anonymous callback below declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the latest full-list result: either the repository's data, or on failure a placeholder
     * with isCornetError set and internalErrorCode filled in.
     */
    private MutableLiveData<MainGTCCourseListData> mCourseListLiveData = new MutableLiveData<>();
    /**
     * Holds today's course list; it is null after a failed request, and each new value carries
     * countChanged, computed against the previous value.
     */
    private MutableLiveData<MainGTCCourseListData> mCurTypeTodayLiveData = new MutableLiveData<>();
    /**
     * Holds the ad-exchange response, or null when there were no ids or the request failed.
     */
    private MutableLiveData<MainGTCAdxAdExchange> mImpressLiveData = new MutableLiveData<>();

    /**
     * Observers get read-only LiveData, so only this class updates the value.
     */
    public LiveData<MainGTCCourseListData> getCourseListLiveData() {
        return mCourseListLiveData;
    }

    public LiveData<MainGTCCourseListData> getCurTypeTodayCourseLiveData() {
        return mCurTypeTodayLiveData;
    }

    public LiveData<MainGTCAdxAdExchange> getImpDataLiveData() {
        return mImpressLiveData;
    }

    /**
     * Fetches one page of the full course list described by the filter's course types, status,
     * subject, offset and limit, with the limit sent as a string. A null filter returns without
     * touching mCourseListLiveData, so observers see no update.
     */
    public void requestCourseListData(MainGTCFilterModel mainGTCFilterModel) {
        // When PatchProxy reports the call as supported, it has handled the call and the original
        // body is skipped; the same guard opens every method below.
        if (PatchProxy.proxy(new Object[]{mainGTCFilterModel}, this, changeQuickRedirect, false, 59642,
                new Class[]{MainGTCFilterModel.class}, Void.TYPE).isSupported || mainGTCFilterModel == null) {
            return;
        }
        GTC2CourseList.Input input = GTC2CourseList.Input.buildInput(
                mainGTCFilterModel.getNCourseTypes(), mainGTCFilterModel.status,
                mainGTCFilterModel.subject, mainGTCFilterModel.offset, String.valueOf(mainGTCFilterModel.limit));

        MainGTC2Repository.getInstance().requestFullCourseList(input, new MainGTCCallback<MainGTCCourseListData>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed(String err) {
                // A null or empty error string ends here without publishing anything, so the list
                // observer keeps its previous value.
                if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 59646,
                        new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(err)) {
                    return;
                }
                // 处理错误
                MainGTCCourseListData listData = new MainGTCCourseListData();

                // -1 remains the code when none of the known markers appears in the message.
                int errCode = -1;
                // The host is extracted up front but is used only by the three branches that start
                // a trace route.
                String host = MainGTCUtil.getHost(err);
                // Markers are checked in this order and the first match wins. For example, a
                // message containing InternalErrorCode=-106 fails the earlier tests, lands on
                // -106, and also starts a trace route to the host.
                if (err.contains("InternalErrorCode=-7")) {
                    errCode = -7;
                } else if (err.contains("InternalErrorCode=-21")) {
                    errCode = -21;
                } else if (err.contains("InternalErrorCode=-100")) {
                    errCode = -100;
                } else if (err.contains("InternalErrorCode=-101")) {
                    errCode = -101;
                } else if (err.contains("InternalErrorCode=-102")) {
                    errCode = -102;
                } else if (err.contains("InternalErrorCode=-103")) {
                    errCode = -103;
                } else if (err.contains("InternalErrorCode=-105")) {
                    errCode = -105;
                    MainGTCUtil.startTraceRoute(host);
                } else if (err.contains("InternalErrorCode=-106") || err.contains("100680000") || err.contains("网络没有连接")) { // 网络不可用
                    errCode = -106;
                    MainGTCUtil.startTraceRoute(host);
                } else if (err.contains("InternalErrorCode=-109")) {
                    errCode = -109;
                    MainGTCUtil.startTraceRoute(host);
                } else if (err.contains("InternalErrorCode=-118")) {
                    errCode = -118;
                } else if (err.contains("InternalErrorCode=-126")) {
                    errCode = -126;
                } else if (err.contains("InternalErrorCode=-138")) {
                    errCode = -138;
                } else if (err.contains("InternalErrorCode=-202")) {
                    errCode = -202;
                } else if (err.contains("InternalErrorCode=-337")) {
                    errCode = -337;
                } else if (err.contains("InternalErrorCode=-352")) {
                    errCode = -352;
                }
                listData.internalErrorCode = errCode;
                // isCornetError tells observers that this object is an error placeholder and not
                // real list data.
                listData.isCornetError = true;
                // setValue is LiveData's main-thread setter, so the repository must deliver these
                // callbacks on the main thread.
                mCourseListLiveData.setValue(listData);
            }

            @Override
            public void onSuccess(MainGTCCourseListData data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 59647,
                        new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // handleSuccess carries its own PatchProxy guard, so the success path can be
                // redirected at either method.
                handleSuccess(data);
            }

            public void handleSuccess(MainGTCCourseListData data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 59645,
                        new Class[]{MainGTCCourseListData.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Successful data is published as it is, with no null check.
                mCourseListLiveData.setValue(data);
            }
        });
    }

    /**
     * 获取广告请求 ADX 数据
     */
    public void requestImpData(List<Long> ids) {
        // Same PatchProxy guard as above.
        if (PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 59644,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request is logged through Arc before the ids are checked, so empty requests are
        // logged as well.
        Arc.writeLogWithEvent("hall", 2, TAG, "请求requestImpData", "", "", "");
        // No ids means no network call. Null is published, which is the same value a failed
        // request produces, so observers cannot tell the two cases apart.
        if (ids == null || ids.size() == 0) {
            mImpressLiveData.setValue(null);
            return;
        }
        // The slot-id string built from the ids is what gets logged and sent.
        String adSlotids = MainGTC2DataTransfer.arraysToStringWithComma(ids);

        GTCLog.L.d(TAG, "AREA_IDS = " + adSlotids);
        // When isYkEnabled is false, the slot-id string is replaced by the fixed value 950,
        // whatever ids were passed.
        if (!AppContext2.isYkEnabled()) {
            adSlotids = "950";
        }

        MainGTCAdxAdExchange.Input input = MainGTCAdxUtils.createInput(adSlotids);
        MainGTC2Repository.getInstance().requestImpressData(input, new MainGTCCallback<MainGTCAdxAdExchange>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed(String err) {
                if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 59652,
                        new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure publishes null and drops the error text.
                mImpressLiveData.setValue(null);
            }

            @Override
            public void onSuccess(MainGTCAdxAdExchange data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 59653,
                        new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleSuccess(data);
            }

            public void handleSuccess(MainGTCAdxAdExchange data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 59651,
                        new Class[]{MainGTCAdxAdExchange.class}, Void.TYPE).isSupported) {
                    return;
                }
                mImpressLiveData.setValue(data);
            }
        });
    }

    /**
     * 请求今日课程列表
     */
    public void requestTodayCourseData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both filter arguments are fixed at -1, and this method takes no parameters, so every
        // call requests the same thing.
        GTC2LiveLesson.Input input = GTC2LiveLesson.Input.buildInput("-1", "-1");
        MainGTC2Repository.getInstance().requestTodayCourseList(input, new MainGTCCallback<MainGTCCourseListData>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailed(String err) {
                if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 59649,
                        new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failure publishes null, so the next success compares its count against 0.
                mCurTypeTodayLiveData.setValue(null);
            }

            @Override
            public void onSuccess(MainGTCCourseListData data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 59650,
                        new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleSuccess(data);
            }

            public void handleSuccess(MainGTCCourseListData data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 59648,
                        new Class[]{MainGTCCourseListData.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 课程数是否有改变
                int oldCount = mCurTypeTodayLiveData.getValue() == null
                        || mCurTypeTodayLiveData.getValue().getCourseList() == null ? 0 : mCurTypeTodayLiveData.getValue().getCourseList().size();
                int newCount = data.getCourseList() == null ? 0 : data.getCourseList().size();
                // countChanged compares list sizes, counting a null value or null list as 0. For
                // example, an old list of 3 and a new list of 3 gives false; a first load with no
                // previous value and a list of 2 gives true; a previous null and an empty new list
                // gives false. It is set before setValue, so observers read it on the same value.
                data.countChanged = oldCount != newCount;

                mCurTypeTodayLiveData.setValue(data);
            }
        });
    }


    /**
     * Forwards outline header data to the phone title bar as three EventBus posts, in this order:
     * score, then timetable, then download. Both arguments must be non-null, because the helpers
     * read their fields directly.
     */
    public static void updateTopTitleBarData(GTC2Outline.OlScoreInfo scoreInfo, GTC2Outline.OlJumpInfo olJumpInfo) {
        // Being static, it passes null as the target and true as the static flag to PatchProxy.
        if (PatchProxy.proxy(new Object[]{scoreInfo, olJumpInfo}, null, changeQuickRedirect, true, 59638,
                new Class[]{GTC2Outline.OlScoreInfo.class, GTC2Outline.OlJumpInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        updateScoreForPhone(scoreInfo);

        updateTimeTableForPhone(olJumpInfo);

        updateDownloadForPhone(olJumpInfo);

    }

    public static void updateDownloadForPhone(GTC2Outline.OlJumpInfo olJumpInfo) {
        if (PatchProxy.proxy(new Object[]{olJumpInfo}, null, changeQuickRedirect, true, 59639,
                new Class[]{GTC2Outline.OlJumpInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event is tagged 52 and carries olLocalVideo; olJumpInfo must not be null.
        EventBus.post(new AnnounceTextEvent<>(52, olJumpInfo.olLocalVideo));
    }

    public static void updateScoreForPhone(GTC2Outline.OlScoreInfo scoreInfo) {
        if (PatchProxy.proxy(new Object[]{scoreInfo}, null, changeQuickRedirect, true, 59640,
                new Class[]{GTC2Outline.OlScoreInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The score tab item is labelled 学分 and marked shown only when show equals 1; any other
        // value passes false. Its url, icon and text are copied across.
        SelectTabCourseModel.CourseTabItem leftItem = new SelectTabCourseModel.CourseTabItem("学分", scoreInfo.show == 1, scoreInfo.url,
                scoreInfo.icon, scoreInfo.text);
        // The item itself is posted, without an AnnounceTextEvent wrapper, unlike the two
        // jump-info helpers.
        EventBus.post(leftItem);
    }

    public static void updateTimeTableForPhone(GTC2Outline.OlJumpInfo olJumpInfo) {
        if (PatchProxy.proxy(new Object[]{olJumpInfo}, null, changeQuickRedirect, true, 59641,
                new Class[]{GTC2Outline.OlJumpInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // 发送更新课表
        EventBus.post(new AnnounceTextEvent<>(48, olJumpInfo.olTimetable));
    }


}
