/*
 * Carries out a classroom switch for the activity behind an IActivity and picks one path from the
 * SwitchBean. A switch to the room already shown is dropped. An Nm switch hands off to the
 * activity's restore helper. Beans with enterClassFlowType 1, and target room types outside a
 * fixed set, clear the memory caches and restart the StepManager flow. For the other room types it
 * rewrites the init caches in place, converts them into an Init for onClassRoomChange, and fetches
 * Signalrestore behind a waiting dialog. On success it rebuilds the presenters and controller,
 * then replays any buffered signal messages.
 */
package com.dradenor.yike.mvp.change.utils;

import com.baidu.media.LiveStatEvents2;
import com.baidu.media.LiveTrackingEvents;
import com.baidu.media.FlowLogger;
import com.baidu.media.GsonHolder;
import com.baidu.media.HostUtil;
import com.baidu.media.KeyValueBuilder;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.NetErrorReporter2;
import com.baidu.media.EnterRoomCallback;
import com.baidu.media.SignalRestoreRequest;
import com.baidu.media.StatEventGroup;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.base.IPresenter;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.StepManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.syronix.dialogs.WaitingDialog;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.data.DataAdaptUtil;
import com.dradenor.yike.mvp.data.LabelIdSaver;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.process.MdtChangeLiveResetData;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * courseId and lessonId are copied once at construction, while the current liveRoomId is read
 * fresh from the activity data on every switch.
 */
public class ChangeClassRoomAssistant {
    private long courseId;
    private long lessonId;

    private LiveBaseActivity activity;
    private IActivity iActivity;

    private static final String TAG = "cs-ChangeClassRoom";

    public ChangeClassRoomAssistant(IActivity iActivity) {
        this.iActivity = iActivity;
        this.activity = iActivity.getContext();
        courseId = iActivity.getData().courseId;
        lessonId = iActivity.getData().lessonId;
    }

    /**
     * Dialog for the signal-restore request in flight; it is set in doCorrectRecoverDataAndInit
     * and nulled by whichever callback or release dismisses it first.
     */
    private WaitingDialog waitingDialog;

    private String signalUrl = "";

    /**
     * Only the in-place restore path and the step restart for unlisted room types reach the final
     * longConnectSwitchEvent report; the same-room, Nm, flow-type-1 and failed-conversion exits
     * return before it.
     */
    public void doChangeClassRoom(SwitchBean bean) {
        StatEventGroup.report(LiveTrackingEvents.longConnectEvent, "lessonid", "" + lessonId, "liveRoomId", "" + bean.toLiveRoomId);
        FlowLogger.debug(new KeyValueBuilder("切换教室：").append("courseId", courseId).append("lessonId", lessonId).append("switchBean", bean).build());

        MvpData data = iActivity.getData();
        FlowLogger.info("切换教室：newLiveRoomId =" + bean.toLiveRoomId + "，curLiveRoomId=" + data.liveRoomId);
        // Example: a repeated signal for room 5 while data.liveRoomId is already 5 returns here
        // without touching any cache.
        if (data.liveRoomId == bean.toLiveRoomId) {
            FlowLogger.error("切换教室：roomId相同，过滤");
            return;
        }

        // For Nm rooms the signal payload is dropped before re-entering, so no buffered messages
        // are replayed. Once re-entry starts, the checks below are skipped.
        if (bean.isNm) {
            // If the activity is not an AbsLiveRoomActivity, an Nm bean falls through to the paths
            // below with its signalData kept.
            if (iActivity instanceof AbsLiveRoomActivity) {
                bean.signalData = null;
                ((AbsLiveRoomActivity) iActivity).getRestoreHelper().changeAndReenterRoom(bean);
                return;
            }
        }

        FlowLogger.info("切换教室,是否新流程:" + (bean.enterClassFlowType==1));
        // Unlike the restart further down, this StepManager init call passes one extra trailing
        // true argument.
        if (bean.enterClassFlowType==1){
            //清除内存缓存
            MdtChangeLiveResetData.clearMainProcessMemoryCache();
            StepManager.getInstance().init(courseId, lessonId, bean, true, false,"mvp", 0,"",true);
            StepManager.getInstance().startStep(new WeakReference<>(activity));
            return;
        }

        // Label ids are saved under the old liveRoomId before any cache is rewritten, and
        // restoreLabelIdData later reads them back for the target room.
        LabelIdSaver.saveLabelIdData(courseId, lessonId, data.liveRoomId, data.mUserStatusManager);
        //应用内缓存
        InitCache.modifyBecauseChange(courseId, lessonId, bean.toLiveRoomId);

        // This must run before InitRoomCache.modifyBecauseChange, because it reads the cached
        // init-room data as it stands before the change.
        List<TeachingInitroom.StudentInfo.GroupInfos.UserListItem> dataList = DataAdaptUtil.tryGetAddedUserList(data.mUserStatusManager, InitRoomCache.getInstance().getValue_2(courseId, lessonId));

        //保存数据
        InitRoomCache.modifyBecauseChange(courseId, lessonId, bean, dataList);

        // The room type is looked up in the already updated cache by the target room id; only
        // types 3, 4, 5, 7, 8 and 9 take the in-place path, and any other value restarts the step
        // flow.
        int changeRoomType = RoomData.findRoomType(InitRoomCache.getInstance().getValue_2(courseId, lessonId), bean.toLiveRoomId);

        if (changeRoomType == 4 ||
                changeRoomType == 5 ||
                changeRoomType == 3 ||
                changeRoomType == 7 ||
                changeRoomType == 8 ||
                changeRoomType == 9) {

            // Stamps the cached step info with the approximate server time as the enter-room
            // moment; the stamp is skipped when no step info is cached.
            StepInfo stepInfo = StepInfoCache.getInstance().getValue_2(courseId, lessonId);
            if (stepInfo != null) {
                stepInfo.setEnterRoomTimestamp(DateUtils.getApproximateServerTimeMillis());
                stepInfo.setTraceId(true);
            }

            LiveStatEvents2.reportEvent(LiveStatEvents2.clickEvent, courseId, lessonId, "isNew", "1");
            Init liveInfo = null;
            // A conversion exception is only printed and leaves liveInfo null, which then leads to
            // a toast, finishing the activity and returning.
            try {
                liveInfo = DataAdaptUtil.transFormHxRoomData(courseId, lessonId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DataAdaptUtil.L.e("room", "教室信息转换：", GsonHolder.getGson().toJson(liveInfo));
            if (liveInfo == null) {
                ToastUtils.showShortToast("课程切换失败，请重进教室");
                activity.finish();
                return;
            }
            // Writes the label ids for the new room into liveInfo before the activity receives it
            // in onClassRoomChange.
            LabelIdSaver.restoreLabelIdData(courseId, lessonId, bean.toLiveRoomId, liveInfo);
            Signalrestore signalrestore = SignalCache.getInstance().getValue(courseId, lessonId);
            iActivity.onClassRoomChange(liveInfo);
            // The dispatcher is released before the restore request; replayed messages later go
            // through MvpMessageDispather.getInstance().
            MvpMessageDispather.release();
            doCorrectRecoverDataAndInit(bean);
        } else {
            //重新流程
            MdtChangeLiveResetData.clearMainProcessMemoryCache();

            // Fallback for unlisted room types: clears the main-process memory cache and reruns
            // the full step flow from the activity.
            StepManager.getInstance().init(courseId, lessonId, bean, true, false,"mvp", 0,"");
            StepManager.getInstance().startStep(new WeakReference<>(activity));
        }
        StatEventGroup.report(LiveTrackingEvents.longConnectSwitchEvent, "lessonid", "" + lessonId, "liveRoomId", "" + bean.toLiveRoomId);
    }

    /**
     * Null or empty lists are ignored; otherwise the whole list is posted to the activity and
     * delivered 1500 ms later, after the success callback has rebuilt the controller.
     */
    private void onMessageFromChange(final List<String> msgList) {
        if (msgList == null || msgList.size() <= 0) return;
        activity.postDelayed(new Runnable() {
            @Override
            public void run() {
                MvpMessageDispather.getInstance().onMessageFromScs(msgList);
            }
        }, 1500);
    }

    /**
     * Releases presenter resources first, builds the restore input from the target room's mode,
     * live stage, policy, common data and path info, then sends the request; the UI teardown waits
     * for the success callback.
     */
    private void doCorrectRecoverDataAndInit(SwitchBean bean) {
        iActivity.getPresenter().releaseResource();
        LivingRoomLogger.debug(TAG, "直播间内切换教室，开始请求Signalrestore 做数据校验");
        TeachingInitroom.RoomInfoItem roomInfoItem = RoomData.getCurrentRoominfo(courseId, lessonId, bean.toLiveRoomId);
        Signalrestore.Input input = Signalrestore.Input.buildInput(lessonId, courseId,
                bean.toLiveRoomId, roomInfoItem.roomMode, RoomData.getPolicyString(courseId, lessonId), roomInfoItem.liveStage + "",
                RoomData.getCommonData(courseId, lessonId), RoomData.getPathInfo(courseId, lessonId), "", "", 1);
        // Created before the request is sent so that both callbacks can find it; each one
        // dismisses it only if it is still showing.
        waitingDialog = WaitingDialog.createNonCancelableDialog(activity, "正在切换教室...");
        SignalRestoreRequest fetchSignalRestoreTemp = new SignalRestoreRequest(activity, courseId, lessonId, new EnterRoomCallback() {
            @Override
            public void onResult(Object o) {
                // The generic callback casts its argument to Signalrestore and hands it to the
                // typed overload below.
                onResult((Signalrestore) o);
            }

            public void onResult(Signalrestore signalrestore) {
                LiveStatEvents2.reportEvent(LiveStatEvents2.SIGNAL_RESTORE_RESULT, courseId, lessonId, "isSuccess", "1", "host", HostUtil.getHost(signalUrl));
                if (null != waitingDialog && waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                    waitingDialog = null;
                }

                // maxPackId is replaced by the value DataAdaptUtil computes from the response
                // before the rebuild starts.
                signalrestore.maxPackId = DataAdaptUtil.getFixedMaxPackId(signalrestore);
                LivingRoomLogger.debug(TAG, "SignalRestore 获取成功，开始切换");
                // Teardown order: uninstall the UI, destroy every listed presenter, clear the full
                // presenter collection, then build the controller again and reset state.
                iActivity.getPresenter().uninstallUi();
                for (IPresenter presenter : activity.getPresenters()) {
                    presenter.onDestroy();
                }
                activity.getAllPresenters().clear();
                iActivity.buildOrRebuildController();
                iActivity.resetSomething();
                if (bean.signalData != null && bean.signalData.size() > 0) {
                    onMessageFromChange(bean.signalData);
                }
            }

            @Override
            public void onError(String value, NetError netError) {
                if (null != waitingDialog && waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                    waitingDialog = null;
                }
                // A failure event is reported only when a NetError is present; in either case the
                // activity then tries to restore the classroom.
                if (netError != null) {
                    LiveStatEvents2.reportEvent(LiveStatEvents2.SIGNAL_RESTORE_RESULT, courseId, lessonId, "isSuccess", "0", "host", HostUtil.getHost(signalUrl)
                            , "errorNo", "" + netError.getErrorCode().getErrorNo(), "error", netError.getErrorCode().getErrorInfo());
                }
                LivingRoomLogger.debug(TAG, "SignalRestore 获取失败");
                AbsLiveRoomActivity.tryRestoreClassRoom(activity);
            }

            @Override
            public void onStart() {
                NetErrorReporter2.logRequest(this);
            }
        });
        // signalUrl is assigned only after fetchSignalRestore returns, and the callbacks read it
        // to get the host they report.
        this.signalUrl = fetchSignalRestoreTemp.fetchSignalRestore(input).getUrl();
    }

    /**
     * Called from the component service's onDestroy; it only dismisses a restore dialog that is
     * still showing and cancels neither the request nor a pending message replay.
     */
    public void release() {
        if (null != waitingDialog && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }
}
