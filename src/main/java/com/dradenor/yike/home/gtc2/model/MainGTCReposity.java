/*
 * Wraps each home-page course endpoint in a method that checks connectivity, records a request
 * statistics event, sends the InputBase through NetRequestSender and reports back through a
 * MainGTCCallback. Every success listener records a response event with detail "1" and passes a
 * non-null body to onSuccess. Most error listeners record detail "-1", log the error and pass a
 * message to onFailed. The full and partial course-list methods work differently: they call each
 * other on failure and share the mRetryCount field of the single instance. A failed full-list
 * request falls back to the partial list, which may switch back to the full list once before
 * giving up.
 */
package com.dradenor.yike.home.gtc2.model;

import android.text.TextUtils;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.StuinclassCourseOutline;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.media.NetRequestSender;
import com.syronix.arc.gate.Arc;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.yike.home.gtc2.MainGTC2Dot;
import com.dradenor.yike.home.gtc2.bean.CapsuleData;
import com.dradenor.yike.home.gtc2.bean.MainGTCAdxAdExchange;
import com.dradenor.yike.home.gtc2.bean.MainGTCCourseListData;
import com.dradenor.yike.home.gtc2.bean.MainGTCCoursePageInfo;
import com.dradenor.yike.home.gtc2.bean.MyCourseListV3Full;
import com.dradenor.yike.home.gtc2.bean.MyCourseListV3Part;
import com.dradenor.yike.home.gtc2.bean.MyCourseV3info;

/**
 * Callers reach the class through the single instance from getInstance. Each request method stands
 * alone, except the full and partial course-list pair, which coordinate through mRetryCount.
 */
@Deprecated
public class MainGTCReposity {
    /**
     * Counts how many times the partial-list error path has switched back to the full list in the
     * current fallback chain. Only the two course-list listeners write it. It is reset to 0 on any
     * success of either list and on every terminal failure of the partial list. Being volatile, a
     * write from one thread is visible to reads from another.
     */
    private volatile int mRetryCount;

    /**
     * Upper bound for mRetryCount; with 1, the partial-list error path may switch to the full list
     * once. Trace from the full list: full fails, part fails (0 < 1, count becomes 1), full fails
     * again, part fails (1 is not < 1), then the count is reset and onFailed fires, four requests
     * in all.
     */
    private static final int RETRY_COUNT_THRESHOLD = 1;

    /**
     * Passed to every Arc log call in this class, so all of its log lines share this one tag
     * whichever method wrote them.
     */
    private static final String TAG = "MainCoursePageReposity";
    /**
     * Created lazily by getInstance and never replaced, so mRetryCount is shared by every caller
     * that goes through it.
     */
    private static MainGTCReposity mRepository;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MainGTCReposity getInstance() {
        if (mRepository == null) {
            mRepository = new MainGTCReposity();
        }
        return mRepository;
    }


    /**
     * Requests the today course list. Without a connection it only logs and returns, so the
     * callback receives neither onSuccess nor onFailed. The request event carries type code "2"
     * plus the trd value and the current time in milliseconds, and the response events reuse the
     * same code.
     */
    public void requestTodayCourseList(InputBase input, final MainGTCCallback<MainGTCCourseListData> callback) {
        if (!NetUtils.isNetworkConnected()) {
            Arc.writeLogWithType("hall", 2, TAG, "requestTodayCourseList无网络", "", "", "");
            return;
        }
        // dot-日志
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                new String[]{MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "2",
                MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD,
                MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis())});// trd 透传信息
        // Sends the application context from BaseAppManager together with the caller's input;
        // results arrive only through the two listeners below.
        NetRequestSender.sendRequest(BaseAppManager.getApplication(), input,
                new Net.SuccessListener<MainGTCCourseListData>() {
                    @Override
                    public void onResponse(MainGTCCourseListData courseListData) {
                        // dot-日志
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                                new String[]{MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE,
                                "2",
                                MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD,
                                MainGTC2Dot.GTC_COM_INFO_HIT_TIME,
                                String.valueOf(System.currentTimeMillis()),
                                MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL,
                                "1"});//trd透传信息
                        // The whole response object is joined into the log text, so its toString
                        // decides what gets recorded.
                        Arc.writeLogWithEvent("hall", 2, TAG, "requestTodayCourseList onResponse():" + courseListData, "", "", "");
                        // A null body is logged but triggers no callback at all, so the caller
                        // hears neither success nor failure in that case.
                        if (courseListData != null) {
                            callback.onSuccess(courseListData);
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError netError) {
                        // dot-日志
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                                new String[]{MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE,
                                "2",
                                MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL,
                                "-1"});
                        // This error path records, logs and then passes the message to onFailed.
                        Arc.writeLogWithEvent("hall", 4, TAG, "requestTodayCourseList onError() = " + netError.getMessage(), "", "", "");
                        // Passes the raw NetError message on unchanged; unlike the full and
                        // partial course lists, this endpoint has no fallback request.
                        callback.onFailed(netError.getMessage());
                    }
                });
    }


    /**
     * Requests impression data, typed as MainGTCAdxAdExchange, under request type code "9". It
     * follows the today-list flow: offline it returns silently, a null body yields no callback,
     * and an error yields onFailed with the NetError message.
     */
    public void requestImpressData(InputBase input, final MainGTCCallback<MainGTCAdxAdExchange> callback) {
        if (!NetUtils.isNetworkConnected()) {
            Arc.writeLogWithType("hall",2, TAG, "requestImpressData无网络", "", "", "");
            return;
        }
        // dot-日志
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                new String[]{MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "9",
                MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD,
                MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis())});// trd 透传信息
        NetRequestSender.sendRequest(BaseAppManager.getApplication(), input,
                new Net.SuccessListener<MainGTCAdxAdExchange>() {
                    @Override
                    public void onResponse(MainGTCAdxAdExchange r) {
                        // dot-日志
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                                new String[]{MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE,
                                "9",
                                MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD,
                                MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis()),
                                MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "1"});// 透传信息
                        // Unlike the today list, this log line does not include the response body.
                        Arc.writeLogWithEvent("hall",2, TAG, "requestImpressData onResponse() ", "", "", "");
                        if (r != null) {
                            callback.onSuccess(r);
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError netError) {
                        // dot-日志
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                                new String[]{MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE,
                                "9",
                                MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL,
                                "-1"});
                        Arc.writeLogWithEvent("hall", 4, TAG, "requestImpressData onError() = " + netError.getMessage(), "", "", "");
                        callback.onFailed(netError.getMessage());
                    }
                });
    }

    /**
     * Requests the literary course list under type code "10", with the same connectivity check,
     * statistics fields and callback rules as the today list. Its log lines carry the text
     * requestMyCourseData, so a log search for this method's name will not find them.
     */
    public void requestLiteraryCourseList(InputBase input, final MainGTCCallback<MainGTCCourseListData> callback) {
        if (!NetUtils.isNetworkConnected()) {
            Arc.writeLogWithType("hall",2, TAG, "requestLiteraryCourseList无网络", "", "", "");
            return;
        }
        // dot-日志
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                new String[]{MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "10",
                MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD,
                MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis())});// trd 透传信息
        NetRequestSender.sendRequest(BaseAppManager.getApplication(), input,
                new Net.SuccessListener<MainGTCCourseListData>() {
                    @Override
                    public void onResponse(MainGTCCourseListData myCourseListData) {
                        // dot-日志
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                                new String[]{MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE,
                                "10",
                                MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD,
                                MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis()),
                                MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL,
                                "1"});//trd透传信息
                        Arc.writeLogWithEvent("hall", 2, TAG, "requestMyCourseData onResponse()", "", "", "");
                        if (myCourseListData != null) {
                            callback.onSuccess(myCourseListData);
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError netError) {
                        // dot-日志
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                                new String[]{MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE,
                                "10",
                                MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL,
                                "-1"});
                        Arc.writeLogWithEvent("hall", 4, TAG, "requestMyCourseData onError() = " + netError.getMessage(), "", "", "");
                        callback.onFailed(netError.getMessage());
                    }
                });
    }

    /**
     * 请求全量课程列表
     */
    public void requestFullCourseList(InputBase fullCourseInput, final MainGTCCallback<MainGTCCourseListData> callback) {
        // Requests the full course list under type code "4". Offline it returns without any
        // callback, whether a caller started it or the partial-list fallback did.
        if (!NetUtils.isNetworkConnected()) {
            Arc.writeLogWithType("hall",2, TAG, "requestFullCourseList无网络", "", "", "");
            return;
        }
        // dot-日志
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                new String[]{MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "4",
                MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD,
                MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis())});// trd 透传信息
        NetRequestSender.sendRequest(BaseAppManager.getApplication(), fullCourseInput,
                new Net.SuccessListener<MainGTCCourseListData>() {
                    @Override
                    public void onResponse(MainGTCCourseListData fullCourseListData) {
                        // Resetting here ends any fallback chain, so a later failure starts with a
                        // fresh single switch back from the partial list.
                        mRetryCount = 0;
                        // dot-日志
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                                new String[]{MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE,
                                "4",
                                MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD,
                                MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis()),
                                MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL,
                                "1"});//trd透传信息
                        Arc.writeLogWithEvent("hall", 4, TAG, "requestFullCourseList onResponse()", "", "", "");
                        // A null body still clears the counter above, but no callback is made.
                        if (fullCourseListData != null) {
                            callback.onSuccess(fullCourseListData);
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError netError) {
                        // dot-日志
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                                new String[]{MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE,
                                "4",
                                MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL,
                                "-1"});
                        // The full-list error path never calls onFailed itself. It hands every
                        // failure to the partial-list request with the same callback, and that
                        // request decides the final outcome.
                        Arc.writeLogWithEvent("hall", 2, TAG, "requestFullCourseList onError() = " + netError.getMessage(), "", "", "");
                        // Precondition: fullCourseInput must be a MyCourseListV3Full.Input, or
                        // this cast throws ClassCastException inside the listener. Its status,
                        // subject, type, offset, limit and isFinished fields are copied into the
                        // partial-list input, so the fallback asks for the same slice.
                        MyCourseListV3Full.Input _input = (MyCourseListV3Full.Input) fullCourseInput;
                        MyCourseListV3Part.Input partCourseInput = MyCourseListV3Part.Input.buildInput(
                                _input.status, _input.subject, _input.type, _input.offset, _input.limit, _input.isFinished);
                        // mRetryCount is not changed here, so the partial-list error path sees the
                        // count left by earlier steps of the chain.
                        requestPartCourseList(partCourseInput, callback);
                    }
                });
    }


    /**
     * Requests capsule data under type code "8". Its request and response events carry only the
     * type and detail fields, without the trd value or timestamp that the course-list methods add.
     */
    public void requestCapsuleData(InputBase input, final MainGTCCallback<CapsuleData> callback) {
        if (!NetUtils.isNetworkConnected()) {
            Arc.writeLogWithType("hall",2, TAG, "requestCapsuleData无网络", "", "", "");
            return;
        }
        // dot-日志
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                new String[]{MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "8"});// 用户行为打点
        NetRequestSender.sendRequest(BaseAppManager.getApplication(), input,
                new Net.SuccessListener<CapsuleData>() {
                    @Override
                    public void onResponse(CapsuleData response) {
                        // dot-日志
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                                new String[]{MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE,
                                "8",
                                MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL,
                                "1"});
                        Arc.writeLogWithEvent("hall", 2, TAG, "getCapsuleData onResponse()", "", "", "");
                        if (response != null) {
                            callback.onSuccess(response);
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError netError) {
                        // dot-日志
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                                new String[]{MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE,
                                "8",
                                MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL, "-1"});
                        Arc.writeLogWithEvent("hall", 4, TAG, "getCapsuleData onError() = " + netError.getMessage(), "", "", "");
                        callback.onFailed(netError.getMessage());
                    }
                });
    }


    /**
     * 获取我的课程信息
     */
    public void requestMyCourseInfo(InputBase myCourseV3infoinput, final MainGTCCallback<MyCourseV3info> callback) {
        // Fetches my-course info under type code "5". Its statistics go to GTC_CELL_HIT rather
        // than GTC_COM_INFO, with no trd or timestamp fields.
        if (!NetUtils.isNetworkConnected()) {
            Arc.writeLogWithType("hall",2, TAG, "requestMyCourseInfo无网络", "", "", "");
            return;
        }
        // dot-日志
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT,
                new String[]{MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "5"});// 用户行为打点
        NetRequestSender.sendRequest(BaseAppManager.getApplication(), myCourseV3infoinput,
                new Net.SuccessListener<MyCourseV3info>() {
                    @Override
                    public void onResponse(MyCourseV3info v3info) {
                        // dot-日志
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT,
                                new String[]{MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE,
                                "5",
                                MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL,
                                "1"});// 用户行为打点
                        Arc.writeLogWithEvent("hall", 2, TAG, "requestMycourseV3Info onResponse", "", "", "");
                        if (v3info != null) {
                            callback.onSuccess(v3info);
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError netError) {
                        // dot-日志
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT,
                                new String[]{MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE,
                                "5",
                                MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL,
                                "-1"});// 用户行为打点
                        Arc.writeLogWithEvent("hall", 4, TAG, "requestMyCourseInfo onError() = " + netError.getMessage(), "", "", "");
                        // onFailed receives a fixed prompt text instead of the NetError message,
                        // so the caller cannot tell error kinds apart; the real message reaches
                        // only the Arc log above.
                        callback.onFailed("requestMycourseV3Info 失败，请重试");
                    }
                });
    }

    public void requestTodayCourseInfo(InputBase courseinfoinput, final MainGTCCallback<MainGTCCoursePageInfo> callback) {
        // Requests today course page info under type code "3", also recorded under GTC_CELL_HIT.
        // Offline and null-body cases produce no callback.
        if (!NetUtils.isNetworkConnected()) {
            Arc.writeLogWithType("hall",2, TAG, "requestTodayCourseInfo无网络", "", "", "");
            return;
        }
        // dot-日志
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT,
                new String[]{MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "3"});// 用户行为打点
        NetRequestSender.sendRequest(BaseAppManager.getApplication(), courseinfoinput,
                new Net.SuccessListener<MainGTCCoursePageInfo>() {
                    @Override
                    public void onResponse(MainGTCCoursePageInfo r) {
                        // dot-日志
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT,
                                new String[]{MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE,
                                "3",
                                MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL,
                                "1"});//数据打点
                        Arc.writeLogWithEvent("hall", 2, TAG, "requestTodayCourseInfo onResponse() ", "", "", "");
                        if (r != null) {
                            callback.onSuccess(r);
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError netError) {
                        // dot-日志
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT,
                                new String[]{MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE,
                                "3",
                                MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL,
                                "-1"});// 用户行为打点
                        // The error is logged and then passed to onFailed.
                        Arc.writeLogWithEvent("hall", 4, TAG, "requestImpressData onError() = " + netError.getMessage(), "", "", "");
                        callback.onFailed(netError.getMessage());
                    }
                });
    }


    /**
     * 获取课程大纲
     */
    public  void requestOutlineData(InputBase input, final MainGTCCallback<StuinclassCourseOutline> callback) {
        // Fetches the course outline under type code "7" through GTC_COM_INFO, without trd or
        // timestamp. It follows the same offline, null-body and error rules as the capsule
        // request.
        if (!NetUtils.isNetworkConnected()) {
            Arc.writeLogWithType("hall",2, TAG, "requestOutlineData无网络", "", "", "");
            return;
        }
        // dot-日志
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                new String[]{MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "7"});// 用户行为打点
        NetRequestSender.sendRequest(BaseAppManager.getApplication(), input,
                new Net.SuccessListener<StuinclassCourseOutline>() {
                    @Override
                    public void onResponse(StuinclassCourseOutline outline) {
                        // dot-日志
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                                new String[]{MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE,
                                "7",
                                MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL,
                                "1"});// 用户行为打点
                        Arc.writeLogWithEvent("hall", 2, TAG, "requestOutlineData onResponse", "", "", "");
                        if (outline != null) {
                            callback.onSuccess(outline);
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError netError) {
                        // dot-日志
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                                new String[]{MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE,
                                "7",
                                MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL,
                                "-1"});// 用户行为打点
                        // The error is logged and then passed to onFailed.
                        Arc.writeLogWithEvent("hall", 4, TAG, "requestOutlineData onError = " + netError.getMessage(), "", "", "");
                        callback.onFailed(netError.getMessage());
                    }
                });
    }

    /**
     * 请求部分课程列表
     */
    public void requestPartCourseList(InputBase partCourseInput, final MainGTCCallback<MainGTCCourseListData> callback) {
        // Requests the partial course list under type code "6". Callers can call it directly, and
        // requestFullCourseList calls it as its fallback. On some errors it calls
        // requestFullCourseList in turn, so both requests keep sharing one callback until a
        // success or a terminal failure.
        if (!NetUtils.isNetworkConnected()) {
            Arc.writeLogWithType("hall",2, TAG, "requestPartCourseList无网络", "", "", "");
            return;
        }
        // dot-日志
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                new String[]{MainGTC2Dot.GTC_COM_INFO_REQUEST_TYPE, "6",
                MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD,
                MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis())});// trd 透传信息
        NetRequestSender.sendRequest(BaseAppManager.getApplication(), partCourseInput,
                new Net.SuccessListener<MainGTCCourseListData>() {
                    @Override
                    public void onResponse(MainGTCCourseListData partCourseListData) {
                        // A success from either list ends the chain and clears the counter for the
                        // next one.
                        mRetryCount = 0;
                        // dot-日志
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                                new String[]{MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE,
                                "6",
                                MainGTC2Dot.GTC_COM_INFO_HIT_TRD, MainGTC2Dot.GTC_TRD,
                                MainGTC2Dot.GTC_COM_INFO_HIT_TIME, String.valueOf(System.currentTimeMillis()),
                                MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL,
                                "1"});//trd透传信息
                        Arc.writeLogWithEvent("hall", 2, TAG, "requestPartCourseList onResponse()", "", "", "");
                        if (partCourseListData != null) {
                            callback.onSuccess(partCourseListData);
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError netError) {
                        // A null NetError returns before any statistics, logging or callback, and
                        // mRetryCount keeps its current value.
                        if (netError == null) return;
                        // dot-日志
                        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_COM_INFO,
                                new String[]{MainGTC2Dot.GTC_COM_INFO_RESPONSE_TYPE,
                                "6",
                                MainGTC2Dot.GTC_COM_INFO_RESPONSE_DETAIL,
                                "-1"});
                        Arc.writeLogWithEvent("hall", 4, TAG, "requestPartCourseList errMsg() = " + netError.getMessage(), "", "", "");
                        // errMsg decides among three outcomes: a network-failure marker ends the
                        // chain at once, any other non-empty message may switch to the full list,
                        // and an empty or null message ends the chain at once.
                        String errMsg = netError.getMessage();
                        // An empty or null message triggers no retry; the shared budget is reset
                        // and the callback gets onFailed.
                        if (!TextUtils.isEmpty(errMsg)) {
                            //  InternalErrorCode=-106 网络失败，错误条目显示网络异常
                            if (errMsg.contains("InternalErrorCode=-106") || errMsg.contains("网络没有连接")|| errMsg.contains("-100680000")) {
                                // A message containing any of the three markers counts as a
                                // connectivity failure. No switch to the full list is tried, the
                                // counter is cleared and the raw message goes to onFailed.
                                Arc.writeLogWithEvent("hall", 2, TAG, "InternalErrorCode=-106，展示无网络页面", "", "", "");
                                mRetryCount = 0;
                                callback.onFailed(errMsg);
                            } else {
                                // With RETRY_COUNT_THRESHOLD at 1, this branch runs only while the
                                // counter is 0. For example, a direct partial request fails with a
                                // non-network message: the count goes from 0 to 1 and the full
                                // list is tried. If that also fails, control comes back here with
                                // count 1 and ends in the else branch.
                                if (mRetryCount < RETRY_COUNT_THRESHOLD) {
                                    Arc.writeLogWithEvent("hall", 2, TAG, "重试requestFullCourseList()====>", "", "", "");
                                    // The count is raised before the full-list request is sent, so
                                    // that request's failure path already sees the new value.
                                    mRetryCount++;
                                    // Precondition on this branch: partCourseInput must be a
                                    // MyCourseListV3Part.Input, or the cast throws
                                    // ClassCastException. The same six fields are copied back into
                                    // a full-list input, mirroring the conversion in
                                    // requestFullCourseList.
                                    MyCourseListV3Part.Input _input = (MyCourseListV3Part.Input) partCourseInput;
                                    MyCourseListV3Full.Input fullCourseInput = MyCourseListV3Full.Input.buildInput(
                                            _input.status, _input.subject, _input.type, _input.offset, _input.limit, _input.isFinished);
                                    // Starts the full-list request with the same callback. Its
                                    // error listener calls back into this method, closing a loop
                                    // that mRetryCount bounds.
                                    requestFullCourseList(fullCourseInput, callback);
                                } else {
                                    Arc.writeLogWithEvent("hall", 2, TAG, "重试requestFullCourseList()失败", "", "", "");
                                    // Cleared before onFailed so the next request chain starts
                                    // with a full budget of one switch.
                                    mRetryCount = 0;
                                    // The failure text joins the input's toString, the literal
                                    // :hostend: and the error message; for a message "timeout" the
                                    // caller receives "<input text>:hostend:timeout".
                                    callback.onFailed(partCourseInput.toString() + ":hostend:" + errMsg);
                                }
                            }
                        } else {
                            mRetryCount = 0;
                            callback.onFailed(errMsg);
                        }
                    }
                });
    }
}
