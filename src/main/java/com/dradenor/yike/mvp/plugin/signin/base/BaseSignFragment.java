/*
 * Runs the sign-in step of a class for a SignInActivity host: it takes the activity's DownData
 * when created, submits the sign-in request and passes the parsed result back through the
 * activity's showResult. requestSign picks one of two request paths, depending on whether the
 * course and lesson form a SaaS room. The SaaS path builds its input from cached teaching init
 * data. It counts failures in a retryCount field that both of its listeners share, and once past
 * the limit it moves the flow on with a null result. requestSign relies on onCreate having set
 * mActivity and downData first. showScore reads the preloading cache to decide whether scores are
 * shown.
 */
package com.dradenor.yike.mvp.plugin.signin.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Signin_submit;
import com.baidu.homework.common.net.model.v1.Submitdata;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.media.ClassroomStatPoints;
import com.baidu.media.HostUtil;
import com.baidu.media.GsonHolder;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.NetRequest2;
import com.baidu.media.NetRequestSender;
import com.baidu.media.NetworkRetryPolicy;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.StatLogger;
import com.baidu.media.ToastUtils;
import com.google.gson.Gson;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;
import com.syronix.dialogs.WaitingDialog;
import com.dradenor.yike.mvp.data.DataAdaptUtil;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.signin.SignInActivity;
import com.dradenor.yike.mvp.resourcedown.live.DownData;

import java.util.List;

public abstract class BaseSignFragment extends LiveBaseFragment {
    public static final String KEY_CHECK_INFO = "KEY_CHECK_INFO";
    public static final String KEY_RESULT_INFO = "KEY_RESULT_INFO";
    /**
     * With a limit of 1, the first counted failure only shows a toast, and the second forces
     * showResult(null).
     */
    private static final int RETRY_COUNT_MAX = 1;
    public SignInActivity mActivity;
    public DownData downData;
    /**
     * Shared by the success and error listeners of the SaaS path across every call of requestSign
     * on this fragment, and never reset, so failures from earlier attempts still count.
     */
    private int retryCount = 0;
    /**
     * Stays empty until a SaaS request returns a non-null NetRequest2. The listeners read it when
     * they run, to fill the host field of stat events.
     */
    private String signInUrl = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast expects the host to be a SignInActivity and throws ClassCastException for any
        // other host. downData holds the reference the activity had at this moment, so if the
        // activity later reassigns its field, this fragment does not see the change.
        mActivity = (SignInActivity) this.getLiveBaseActivity();
        downData = mActivity.downData;
    }

    /**
     * Returns true only when downData is null and an activity was actually finished, so callers
     * should stop on true. It returns false when downData is null but neither activity reference
     * exists, or when an exception is caught.
     */
    public boolean checkDownDataNull() {
        try {
            if (this.downData == null) {
                DataAdaptUtil.L.e("checkDownDataNull", "mData is null ,mActivity=" + mActivity + ",mFragment=" + this);
                if (mActivity != null) {
                    mActivity.finish();
                    return true;
                } else if (getActivity() != null) {
                    DataAdaptUtil.L.e("checkDownDataNull", "mActivity is null");
                    getActivity().finish();
                    return true;
                }
            }
        } catch (Exception e) {
            DataAdaptUtil.L.e("checkDownDataNull", "error:" + e);
        }
        return false;
    }

    @Override
    public void onLeftButtonClicked(View v) {
        super.onLeftButtonClicked(v);
        ServiceLocator2.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(false);
    }

    /**
     * On the SaaS path auth must be a decimal long, because Long.parseLong throws
     * NumberFormatException for anything else.
     */
    public void requestSign(String auth, String trace) {
        final WaitingDialog dialog = WaitingDialog.createNonCancelableDialog(mActivity, "加载中...");
        final Gson gson = GsonHolder.getGson();
        if (RoomData.isSaasType(downData.courseId, downData.lessonId)) {
            TeachingInit teachingInit = InitCache.getInstance().getValue(this.downData.courseId, this.downData.lessonId);
            // Without init data there is no live room id to submit, so the dialog is closed and
            // the fatal-error handler takes over.
            if (teachingInit == null) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                DataAdaptUtil.dataFatalError(mActivity);
                return;
            }
            // The policy is serialized to JSON only for rooms that are not Nm. Nm rooms send an
            // empty string in its place.
            final InputBase input = Signin_submit.Input.buildInput(this.downData.courseId, this.downData.lessonId,
                    teachingInit.roomInfo.liveRoomId, RoomData.isNm(downData.courseId, downData.lessonId) ? "" : gson.toJson(teachingInit.policy),
                    Long.parseLong(auth), trace);
            NetRequest2 request = NetRequestSender.sendRequest(mActivity, input, new Net.SuccessListener<Signin_submit>() {
                @Override
                public void onResponse(Signin_submit response) {
                    dialog.dismiss();
                    // Converts Signin_submit into Submitdata by round-tripping it through JSON, so
                    // only fields whose names match carry over. showResult takes a Submitdata.
                    String responseJson = gson.toJson(response);
                    Submitdata submitData = gson.fromJson(responseJson, Submitdata.class);
                    DataAdaptUtil.L.e("sign", "签到提交转换：", gson.toJson(submitData));
                    // The success stat is reported for every response, including one whose
                    // conversion yields null.
                    if (RoomData.isMixRoom(downData.courseId, downData.lessonId)) {
                        ClassroomStatPoints.reportEvent(ClassroomStatPoints.signRequestDone,
                                downData.courseId, downData.lessonId, "isSuccess", "1");
                    } else {
                        LiveStatEvents2.reportEvent(LiveStatEvents2.signRequestDone,
                                downData.courseId, downData.lessonId,
                                "isSuccess", "1",
                                "host", HostUtil.getHost(signInUrl));
                    }
                    // A null conversion counts as a failure. For example, the first null response
                    // takes retryCount to 1, and since 1 <= 1 only a toast appears. A second one
                    // takes it to 2 and calls showResult(null).
                    if (submitData != null) {
                        mActivity.showResult(submitData);
                    } else {
                        // after too many failed attempts, move on to the next step without a result
                        retryCount++;
                        if (retryCount <= RETRY_COUNT_MAX) {
                            ToastUtils.showShortToast("请求失败，请退出重试");
                        } else {
                            DataAdaptUtil.L.e("sign", "重试超过1次，强制让其走下一个流程。日历/分组");
                            StatLogger.report(MvpStat.DU8_012, "courseID", downData.courseId + "",
                                    "lessonID", downData.lessonId + "","pageUrl", input.__url, "extra", "");
                            mActivity.showResult(null);
                        }
                    }
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    dialog.dismiss();
                    // Errors that NetworkRetryPolicy judges retryable leave the counter unchanged,
                    // so they can repeat any number of times with only a toast. Because the
                    // counter is shared, one null response followed by one non-retryable error
                    // also reaches 2 and ends the wait.
                    if (!NetworkRetryPolicy.isRetryableError(error.getErrorCode())) {
                        retryCount++;
                    }
                    if (retryCount > RETRY_COUNT_MAX) {
                        DataAdaptUtil.L.e("sign", "error 重试超过1次，强制让其走下一个流程。日历/分组");
                        StatLogger.report(MvpStat.DU8_012, "courseID", downData.courseId + "",
                                "lessonID", downData.lessonId + "","pageUrl", input.__url, "extra", error.getErrorCode().toString());
                        mActivity.showResult(null);
                    } else if (error.getErrorCode() == ErrorCode.CLIENT_NO_NETWORK_EXCEPTION) {
                        ToastUtils.showShortToast("网络异常，请检查网络后重试");
                        if (RoomData.isMixRoom(downData.courseId, downData.lessonId)) {
                            ClassroomStatPoints.reportEvent(ClassroomStatPoints.classroomShowPoint,
                                    downData.courseId, downData.lessonId,"notNormal", "1");
                        } else {
                            LiveStatEvents2.reportEvent(LiveStatEvents2.clickNewEvent,
                                    downData.courseId, downData.lessonId,"notNormal", "1");
                        }
                    } else {
                        // For any other error, the error info from the error code is shown, and a
                        // signRequestDone event with isSuccess 0 carries the error text and
                        // number.
                        ToastUtils.showShortToast(error.getErrorCode().getErrorInfo());
                        if (RoomData.isMixRoom(downData.courseId, downData.lessonId)) {
                            ClassroomStatPoints.reportEvent(ClassroomStatPoints.signRequestDone,
                                    downData.courseId, downData.lessonId, "isSuccess", "0",
                                    "error", error.getErrorCode().getErrorInfo(),
                                    "errorNo", String.valueOf(error.getErrorCode().getErrorNo()));
                        } else {
                            LiveStatEvents2.reportEvent(LiveStatEvents2.signRequestDone,
                                    downData.courseId, downData.lessonId,
                                    "isSuccess", "0",
                                    "host", HostUtil.getHost(signInUrl),
                                    "errorNo", error.getErrorCode().getErrorNo() + "",
                                    "error", error.getErrorCode().getErrorInfo());
                        }
                    }
                }
            });
            // The URL is stored after the request is sent. Listeners that run after this line read
            // it for the host field; until then they read the previous value.
            if (request != null) {
                this.signInUrl = request.getUrl();
            }
        } else {
            // On the non-SaaS path, lessonId comes before courseId and auth goes in as a plain
            // string. Nothing is counted here: an error only closes the dialog and shows a toast,
            // leaving the user on this screen.
            NetRequestSender.sendRequest(mActivity, Submitdata.Input.buildInput(downData.lessonId + "", downData.courseId + "", auth, trace),
                    new Net.SuccessListener<Submitdata>() {
                        @Override
                        public void onResponse(Submitdata response) {
                            dialog.dismiss();
                            mActivity.showResult(response);
                        }
                    }, new Net.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetError error) {
                            dialog.dismiss();
                            ToastUtils.showShortToast(error.getErrorCode().getErrorInfo());
                        }
                    });
        }
    }

    /**
     * Returns true when downData, the preloading entry or its courseware list is missing or empty.
     * Otherwise only the first courseware item decides.
     */
    public boolean showScore() {
        if (downData != null) {
            TeachingPreloading preloading = PreloadingCache.getInstance().getValueForce(downData.courseId, downData.lessonId);
            if (preloading != null) {
                List<TeachingPreloading.CourseWareItem> itemList = preloading.courseWare;
                if (itemList != null && itemList.size() > 0) {
                    return itemList.get(0).showScore();
                }
            }
        }

        return true;
    }
}
