/*
 * Runs the page sequence a student goes through before a mixed classroom opens, and finally opens
 * the room. Entry loads the lesson's preloaded resource list, may open a permission page, and then
 * opens either an AI icebreaker page or the page chosen by mixRoomStepType: sign-in, group or
 * download. signInPageNextGo, groupPageNextGo and downloadPageNextGo each pick up the flow from
 * that step. After download, a three-split-screen lesson opens through ILiveService; any other
 * lesson checks its room grant and starts signal setup (a local record file or live signal
 * recovery) before the record room activity starts. The singleton keeps start times and the from
 * tag across these calls, so a step's duration spans its jump and its NextGo call.
 */
package com.dradenor.yike.mvp.enterroom;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.media.FlowLogger;
import com.baidu.media.ClassroomStatPoints;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.ToastUtil5;
import com.baidu.media.StatPhase;
import com.baidu.media.ActivityUtils2;
import com.baidu.media.MultiProcessConfig;
import com.baidu.media.ClickThrottle;
import com.baidu.media.RoomGrantChecker;
import com.baidu.media.NetErrorReporter2;
import com.baidu.media.StepLogger;
import com.baidu.media.EnterRoomCallback;
import com.baidu.media.SwitchKey;
import com.baidu.media.StatLogger;
import com.baidu.media.FeatureSwitches;
import com.baidu.media.BaseStepFlow;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.RustServiceUtil;
import com.baidu.media.ResultCallback16;
import com.baidu.media.LessonReporter;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.ILiveTimeService;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;
import com.syronix.airclass.services.in.screen.ILiveService;
import com.dradenor.yike.mvp.aibx.AiBxLog;
import com.dradenor.yike.mvp.aibx.AiBxStat;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.message.bizimpl.recover.BizSignalRecoverPreRoomNative;
import com.dradenor.yike.mvp.plugin.aibanxue.AiBxPreActivity;
import com.dradenor.yike.mvp.plugin.group.GroupActivity;
import com.dradenor.yike.mvp.plugin.permission.PermissionActivity;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.signin.SignInActivity;
import com.dradenor.yike.mvp.record.signals.RecordSignalManager;
import com.dradenor.yike.mvp.resourcedown.DownLoadActivity;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.util.DebugUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.view.LiveDownManger;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.dradenor.yike.mvp.resourcedown.mix.MixDownData;
import com.dradenor.yike.mvp.resourcedown.mix.MixIntentBuilder;
import com.dradenor.yike.mvp.util.LessonUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MixPageDispatcher {
    /**
     * Values of RoomDownInfoList.mixRoomStepType: 0 and 1 go straight to download, 2 goes sign-in
     * then download, 3 goes group then download, and 4 goes sign-in, then group, then download.
     */
    private static final int TYPE_GROUP_ROOM = 3; // 分组房间
    private static final int TYPE_ROOM = 1; // 上课房间
    public static final int TYPE_SIGN_GROUP_ROOM = 4;
    private static final int TYPE_SIGN_ROOM = 2; // 存在签到
    private static final int TYPE_DEFAULT = 0;
    /**
     * Passed to every PatchProxy.proxy call below. When the proxy reports the call as supported,
     * the redirected code has already handled it, so the method returns at once, or returns the
     * proxy's result.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Start times for the group and sign-in steps, taken from approximate server time. A value of
     * 0 means no step is being timed.
     */
    private long groupBeginTime;
    private long signBeginTime;
    /**
     * Uses the device clock (System.currentTimeMillis), unlike the two fields above, so it must
     * not be compared with them. It is set when the permission page opens and read when entry is
     * called again with from "permission".
     */
    private long permissionBeginTime;
    /**
     * Sent with the classroom-show events. enterMixRoom overwrites it only when the cached
     * StepInfo has a non-empty from, so otherwise the singleton keeps the value from an earlier
     * call. Methods with a from parameter shadow this field.
     */
    private String from = "";

    /**
     * Holder idiom: the instance is built when SingletonHolder is first loaded, and JVM class
     * initialization makes that thread-safe without locking.
     */
    public static MixPageDispatcher getInstance() {
        return SingletonHolder.mixPageDispatcher;
    }

    public static class SingletonHolder {
        private SingletonHolder() {
        }

        static MixPageDispatcher mixPageDispatcher = new MixPageDispatcher();
    }

    /**
     * Has no body, so the timing fields and from stay set after it is called.
     */
    public void release() {

    }

    /**
     * Entry point. The order is: throttle, notify the time service, report permission timing, load
     * preload data, maybe show permission, then dispatch. Each early return leaves the caller's
     * page open with no page started.
     */
    public void enterMixRoomDispatchPage(Activity activity, final long courseId, final long lessonId, String from) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), from}, this, changeQuickRedirect, false, 65506, new Class[]{Activity.class, Long.TYPE, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A repeated call that ClickThrottle.isFastClickFirst flags is dropped, so a double tap
        // cannot start two flows.
        if (ClickThrottle.isFastClickFirst()) {
            FlowLogger.warn("enterMixRoomDispatcherPage 频繁调用拦截 from:" + from);
            return;
        }
        ILiveTimeService iLiveTimeService = ServiceLocator2.getInstance().getService(ILiveTimeService.class);
        if (iLiveTimeService != null) iLiveTimeService.onEnterClass();
        FlowLogger.debug("enterMixRoomDispatchPage被调用，上个页面：" + activity.getClass().getSimpleName() + "|from：" + from);
        // Measured only when coming back from the permission page after it was opened. Example:
        // permissionBeginTime 1000 and now 4500 report spendTime "3500".
        if ("permission".equals(from) && permissionBeginTime > 0) { //权限弹窗 权限弹窗耗时
            long spendTime =  System.currentTimeMillis() - permissionBeginTime;
            ClassroomStatPoints.reportEvent(ClassroomStatPoints.micCameraPermissionTimeout, courseId, lessonId, "spendTime", spendTime + "");
        }
        RoomDownInfoList roomDownInfoList = RoomDownInfoConverter.createPreloadData(courseId, lessonId);
        // A null result, a null list or an empty list all abort entry. The failure is logged and
        // the log record is closed through LessonUtils.endLogRecord.
        if (roomDownInfoList == null || roomDownInfoList.downInfoList == null || roomDownInfoList.downInfoList.isEmpty()) {
            FlowLogger.error( "数据中无此房间课件信息 进教室失败");
            LessonUtils.endLogRecord( "数据中无此房间课件信息!");
            return;
        }
        // 展示权限弹窗
        if (!RoomData.isMixScreen(courseId, lessonId) && needShowPermission(activity, courseId, lessonId, from, roomDownInfoList)) {
            return;
        }
        checkPageDispatcher(activity, courseId, lessonId, roomDownInfoList, from);
    }

    /**
     * Returns true, and opens PermissionActivity, only when isEnterPermission says the page is
     * needed, the page counts as not yet shown, and the room is not a live scene. Before launching
     * it stamps permissionBeginTime, reports JUMP_PER_START and saves the shown record.
     */
    private boolean needShowPermission(Activity activity, long courseId, long lessonId, String from, RoomDownInfoList roomDownInfoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), from, roomDownInfoList}, this, changeQuickRedirect, false, 65507, new Class[]{Activity.class, Long.TYPE, Long.TYPE, String.class, RoomDownInfoList.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean needPermission = PermissionActivity.isEnterPermission(activity);
        TeachingInit teachingInit = InitCache.getInstance().getValueForce(courseId, lessonId);
        // If the init data marks permission as required, this is false whatever was saved, so the
        // page is offered on every entry.
        boolean hashShownPermission = !teachingInit.isPermissionRequired() && PermissionCheckUtil.hashShownPermissionDialog(courseId, lessonId);
        FlowLogger.debug("是否展现权限弹窗" + (!hashShownPermission && needPermission) + " needPermission:" + needPermission + " hasShownPermission:" + hashShownPermission + " from:" + from);
        boolean isLive = false;
        try {
            // Reads liveScene from the room's extra-info JSON and falls back to the key LiveScene
            // when liveScene is absent. Example: {"LiveScene":2} has no liveScene, so LiveScene is
            // read, gives 2, and isLive becomes true. A missing key gives optInt 0. Any exception,
            // such as a null init or bad JSON, leaves isLive false.
            TeachingInit cachedInit = InitCache.getInstance().getValue_2(courseId, lessonId);
            JSONObject roomInfoExtras = new JSONObject(cachedInit.roomInfo.liveRoomExtraInfo);
            String liveSceneKey = "liveScene";
            if (!roomInfoExtras.has(liveSceneKey)) liveSceneKey = "LiveScene";
            isLive = roomInfoExtras.optInt(liveSceneKey) == 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!hashShownPermission && needPermission && !isLive) {
            // 直播间不需要授权
            this.permissionBeginTime = System.currentTimeMillis();
            LessonReporter.reportPhase(lessonId, StatPhase.JUMP_PER_START);
            activity.startActivity(MixIntentBuilder.buildIntent(activity, PermissionActivity.class, lessonId, courseId, roomDownInfoList, from));
            // Saved after the launch, so the next entry treats the dialog as shown unless the init
            // data requires permission.
            PermissionCheckUtil.savePermissionRecord(courseId, lessonId);
        }
        // The same condition that decided the launch above, so the return value matches whether
        // the page was opened.
        return !hashShownPermission && needPermission && !isLive;
    }

    /**
     * 保证各个页面 跳转调用的正确性
     */
    public void pageDispatcher(Activity activity, long courseId, long lessonId, RoomDownInfoList roomDownInfoList, String from) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), roomDownInfoList, from}, this, changeQuickRedirect, false, 65508, new Class[]{Activity.class, Long.TYPE, Long.TYPE, RoomDownInfoList.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FlowLogger.debug("开始签到分组等流程下发 pageDispatcher被调用，上个页面："
                + activity.getClass().getSimpleName() + "|mixRoomStepType：" + roomDownInfoList.mixRoomStepType);
        switch (roomDownInfoList.mixRoomStepType) {
            case TYPE_ROOM:
            case TYPE_DEFAULT:
                jumpToDownloadPage(activity, courseId, lessonId, roomDownInfoList);
                break;
            case TYPE_SIGN_ROOM:
            case TYPE_SIGN_GROUP_ROOM:
                jumpToSignInPage(activity, courseId, lessonId, roomDownInfoList, from);
                break;
            case TYPE_GROUP_ROOM:
                jumpToGroupPage(activity, courseId, lessonId, roomDownInfoList, from);
                break;
            default:
                FlowLogger.error("尚未兼容的类型:[mixRoomStepType=" + roomDownInfoList.mixRoomStepType + "]");
                break;
        }
    }

    /**
     * 跳转至签到页
     */
    private void jumpToSignInPage(Activity lastActivity, long courseId, long lessonId, RoomDownInfoList
            roomDownInfoList, String from) {
        if (PatchProxy.proxy(new Object[]{lastActivity, new Long(courseId), new Long(lessonId), roomDownInfoList, from}, this, changeQuickRedirect, false, 65511, new Class[]{Activity.class, Long.TYPE, Long.TYPE, RoomDownInfoList.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FlowLogger.debug("进入签到页，jumpToSignInPage被调用 上个页面："
                + lastActivity.getClass().getSimpleName() + "|mixRoomStepType=" + roomDownInfoList.mixRoomStepType);
        this.signBeginTime = DateUtils.getApproximateServerTimeMillis();
        LessonReporter.reportPhase(lessonId, StatPhase.JUMP_SIGN_START);
        lastActivity.startActivity(MixIntentBuilder.buildIntent(lastActivity, SignInActivity.class, lessonId, courseId, roomDownInfoList, from));
        BaseStepFlow.finishActivityIfNeeded(lastActivity, StepInfoCache.getInstance().getValue_2(courseId, lessonId));
    }

    /**
     * 跳转至分组页
     */
    private void jumpToGroupPage(Activity lastActivity, long courseId, long lessonId, RoomDownInfoList
            roomDownInfoList, String from) {
        if (PatchProxy.proxy(new Object[]{lastActivity, new Long(courseId), new Long(lessonId), roomDownInfoList, from}, this, changeQuickRedirect, false, 65512, new Class[]{Activity.class, Long.TYPE, Long.TYPE, RoomDownInfoList.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FlowLogger.debug("进入分组页，jumpToGroupPage被调用 上个页面："
                + lastActivity.getClass().getSimpleName() + "|mixRoomStepType=" + roomDownInfoList.mixRoomStepType);
        this.groupBeginTime = DateUtils.getApproximateServerTimeMillis();
        LessonReporter.reportPhase(lessonId, StatPhase.JUMP_GROUP_START);
        lastActivity.startActivity(DownData.builderDownIntent(lastActivity, GroupActivity.class,
                lessonId, courseId, roomDownInfoList, from));
        BaseStepFlow.finishActivityIfNeeded(lastActivity, StepInfoCache.getInstance().getValue_2(courseId, lessonId));
    }

    /**
     * 跳转至下载页
     */
    public void jumpToDownloadPage(Activity lastActivity, final long courseId, final long lessonId, RoomDownInfoList
            roomDownInfoList) {
        if (PatchProxy.proxy(new Object[]{lastActivity, new Long(courseId), new Long(lessonId), roomDownInfoList}, this, changeQuickRedirect, false, 65509, new Class[]{Activity.class, Long.TYPE, Long.TYPE, RoomDownInfoList.class}, Void.TYPE).isSupported) {
            return;
        }
        LessonReporter.reportPhase(lessonId, StatPhase.JUMP_DOWNLOAD_START);
        ILiveTimeService iLiveTimeService = ServiceLocator2.getInstance().getService(ILiveTimeService.class);
        if (iLiveTimeService != null) iLiveTimeService.onEnterClass();
        FlowLogger.debug("开始进教室前的下载资源流程，jumpToDownloadPage被调用 上个页面："
                + lastActivity.getClass().getSimpleName() + "|mixRoomStepType=" + roomDownInfoList.mixRoomStepType);
        final boolean isMixScreen = RoomData.isMixScreen(courseId, lessonId);
        processMultiProcess(isMixScreen);
        LessonReporter.reportPhase(lessonId, StatPhase.PROCESS_START);
        lastActivity.startActivity(MixIntentBuilder.buildDownloadIntent(lastActivity, lessonId, courseId,
                roomDownInfoList, !RoomData.isMixScreen(courseId, lessonId)));
        BaseStepFlow.finishActivityIfNeeded(lastActivity, StepInfoCache.getInstance().getValue_2(courseId, lessonId));
    }

    /**
     * Sets up the separate live process before download. A three-split-screen lesson stops a
     * running live process (with argument true). Any other lesson sets the multi-process flag from
     * MultiProcessConfig, then starts the live process.
     */
    private void processMultiProcess(final boolean isMixScreen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isMixScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 65510, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isMixScreen) {
            if (ServiceLocator2.getInstance().getService(IMvpLiveProcess.class).isLiveProcess()) { // 需要切换进程
                ServiceLocator2.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(true);
            }
        }
        // Logged on both paths.
        StepLogger.log( "独立进程");
        if (!isMixScreen) {
            ServiceLocator2.getInstance().getService(IMvpLiveProcess.class).setIsOpenMulProcess(MultiProcessConfig.isOpenMulProcess(false));
            ServiceLocator2.getInstance().getService(IMvpLiveProcess.class).startLiveProcess();
        }
    }

    /**
     * 下载页面跳转下一页
     */
    public void downloadPageNextGo(Activity lastActivity, MixDownData mixDownData, Init initBean, LiveDownManger
            liveDownManger) {
        if (PatchProxy.proxy(new Object[]{lastActivity, mixDownData, initBean, liveDownManger}, this, changeQuickRedirect, false, 65515, new Class[]{Activity.class, MixDownData.class, Init.class, LiveDownManger.class}, Void.TYPE).isSupported) {
            return;
        }
        FlowLogger.debug("资源下载并解压完成，downloadPageNextGo被调用 上个页面："
                + lastActivity.getClass().getSimpleName());
        LessonReporter.reportPhase(initBean.lessonId, StatPhase.ENTER_END);
        if (!RoomData.isMixScreen(mixDownData.courseId, mixDownData.lessonId)) {
            enterMixRoom(lastActivity, mixDownData, initBean, liveDownManger);
        } else {
            LessonReporter.reportMixScreenEnter(mixDownData.lessonId);
            enterMixScreen(lastActivity, mixDownData.courseId, mixDownData.lessonId);
        }
    }

    /**
     * Opens the room through ILiveService with an empty extras map, then closes the previous page
     * through finishLastActivity.
     */
    public void enterMixScreen(Activity lastActivity, long courseId, long lessonId) {
        if (PatchProxy.proxy(new Object[]{lastActivity, new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 65516, new Class[]{Activity.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FlowLogger.debug("enterMixScreen 进入三分屏教室");
        ServiceLocator2.getInstance().getService(ILiveService.class).openLiveRoom(lastActivity, courseId,
                lessonId, new HashMap<>());
        finishLastActivity(lastActivity);
    }

    /**
     * 直播信令初始化成功后进入教室
     */
    private void enterSuccess(Activity logicActivity, MixDownData mixDownData, Init initBean) {
        if (PatchProxy.proxy(new Object[]{logicActivity, mixDownData, initBean}, this, changeQuickRedirect, false, 65518, new Class[]{Activity.class, MixDownData.class, Init.class}, Void.TYPE).isSupported) {
            return;
        }
        FlowLogger.debug( "直播信令初始化成功 开始跳转进入教室 执行startActivity");
        ClassroomStatPoints.reportEvent(ClassroomStatPoints.classroomShowPoint, mixDownData.courseId, mixDownData.lessonId, "notNormal", "0", "isJump", "1", "from", from);
        StepLogger.log( "直播间展现");
        logicActivity.startActivity(MixIntentBuilder.buildEnterRecordRoomIntent(logicActivity,
                mixDownData.lessonId, mixDownData.courseId, mixDownData.toRoomClassForTemp, initBean, "download"));
    }

    /**
     * 本地信令初始化成功后进入教室
     */
    private void enterLbpSuccess(Activity logicActivity, MixDownData downData, Init initBean) {
        if (PatchProxy.proxy(new Object[]{logicActivity, downData, initBean}, this, changeQuickRedirect, false, 65519, new Class[]{Activity.class, MixDownData.class, Init.class}, Void.TYPE).isSupported) {
            return;
        }
        FlowLogger.debug("本地信令初始化成功 开始跳转进入教室 执行startActivity");
        ClassroomStatPoints.reportEvent(ClassroomStatPoints.classroomShowPoint, downData.courseId, downData.lessonId, "notNormal", "0", "isJump", "1", "from", from);
        logicActivity.startActivity(MixIntentBuilder.buildEnterRecordRoomIntent(logicActivity,
                downData.lessonId, downData.courseId, downData.toRoomClassForTemp, initBean, "download"));
    }

    /**
     * 进入融合教室
     */
    public void enterMixRoom(final Activity lastActivity, final MixDownData downData, final Init initBean, final LiveDownManger liveDownManger) {
        if (PatchProxy.proxy(new Object[]{lastActivity, downData, initBean, liveDownManger}, this, changeQuickRedirect, false, 65517, new Class[]{Activity.class, MixDownData.class, Init.class, LiveDownManger.class}, Void.TYPE).isSupported) {
            return;
        }
        FlowLogger.debug( "enterMixRoom 进入融合教室");
        boolean isLogicGranted = false;
        try {
            // A false result aborts entry; the log message gives an already-open room as a cause.
            isLogicGranted = RoomGrantChecker.checkGranted(lastActivity, downData.courseId, downData.lessonId);
            if (!isLogicGranted) {
                FlowLogger.error( "enterMixRoom:房间校验失败（直播间或已开启，避免重复启动）");
                DebugUtil.debugToast("enterMixRoom:granted失败");
                LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
                if (liveDownManger != null)liveDownManger.showNetRequestFailView();
                return;
            }
        } catch (Exception e) {
            // Any exception from the grant check aborts entry. The failure view is shown, but the
            // error flag is not written.
            if (liveDownManger != null)liveDownManger.showNetRequestFailView();
            FlowLogger.error(e.toString());
            return;
        }

        // 数据异常
        String newContents = "数据异常，请检查enter接口数据";
        TeachingInitroom teachingInitroom = InitRoomCache.getInstance().getValue_2(downData.courseId, downData.lessonId);
        // A null at any link of this chain, down to signoLocalSource, aborts entry with a toast,
        // because the next step reads cfg.type.
        if (teachingInitroom == null || teachingInitroom.studentTplConf == null || teachingInitroom.studentTplConf.styleConfigDTO == null || teachingInitroom.studentTplConf.styleConfigDTO.signoLocalSource == null) {
            ToastUtil5.showToast("数据异常 ENTER");
            DebugUtil.debugToast(newContents);
            FlowLogger.error(newContents);
            LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
            if (liveDownManger != null)liveDownManger.showNetRequestFailView();
            return;
        }

        // 判断开关逻辑
        StyleConfigDTO.SignoLocalSourceDTO cfg = teachingInitroom.studentTplConf.styleConfigDTO.signoLocalSource;
        boolean useLocalCommand = StyleConfigDTO.isSwitchOn(cfg.type);
        FlowLogger.debug("调用信令初始化方法,等待信令初始化回调[是否使用本地信令:" + useLocalCommand + "]");
        StepInfo liveStepInfo = StepInfoCache.getInstance().getValue_2(downData.courseId, downData.lessonId);
        // Updates the shared from field before either success path reports it.
        if (liveStepInfo != null && !TextUtils.isEmpty(liveStepInfo.getFrom())) from = liveStepInfo.getFrom();
        if (useLocalCommand) {
            // The record signal file path is built from course, lesson and live room id.
            String recordSignalPath = DownPathConfig.getFullRecordSignalFileAbsolutePath(downData.courseId, downData.lessonId, RoomData.getLiveRoomId(downData.courseId, downData.lessonId));
            FlowLogger.debug( "本地信令文件路径:" + recordSignalPath);
            // 本地信令初始化成功 通知使用本地信令
            final long startTime = System.currentTimeMillis();
            // A non-null result enters the room. A null result sets the error flag, shows a toast
            // and shows the failure view. Both outcomes then call finishActivityLbp with isSuc
            // equal to result != null. A repeat flagged by isFastClickSecond returns before any of
            // this, so it neither reports nor finishes.
            ResultCallback16 callback = result -> {
                if (ClickThrottle.isFastClickSecond()) {
                    FlowLogger.warn( "本地信令异常频繁回调 RecordSignalManager");
                    return;
                }
                if (result != null) enterLbpSuccess(lastActivity, downData, initBean);
                else {
                    LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
                    FlowLogger.error("本地信令初始化失败 进教室失败 ");
                    ToastUtil5.showToast( "进教室失败啦，请重新进教室哦~");
                    if (liveDownManger != null)liveDownManger.showNetRequestFailView();
                }
                finishActivityLbp(lastActivity, downData, result != null, System.currentTimeMillis() - startTime);
            };

            // When the Rust signal is available, RecordSignalManager is skipped. The room opens at
            // once and success is reported with a near-zero duration.
            if (RustServiceUtil.isRustSignalAvailable(downData.courseId, downData.lessonId)) {
                enterLbpSuccess(lastActivity, downData, initBean);
                finishActivityLbp(lastActivity, downData, true,
                        System.currentTimeMillis() - startTime);
            } else {
                RecordSignalManager.getInstance().init(callback, downData.courseId, downData.lessonId, recordSignalPath);
            }

            return;
        } else {
            // Live signal recovery needs the StepInfo, so a null one aborts entry. The failure
            // view is shown, but the error flag is not written.
            if (liveStepInfo == null) {
                newContents = "异常 stepInfo == null";
                FlowLogger.debug(newContents);
                if (liveDownManger != null)liveDownManger.showNetRequestFailView();
                return;
            }

            // 初始化成功 进入直播教室
            EnterRoomCallback bizCallBack = new EnterRoomCallback() {
                @Override
                public void onError(String method, NetError e) {
                    NetErrorReporter2.logNetError(this, method, e);
                }

                @Override
                public void onResult(Object result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 65529, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Casts the untyped result to SignalRecover. An object of another type would
                    // throw ClassCastException here.
                    onResult((SignalRecover) result);
                }

                @Override
                public void onStart() {
                    NetErrorReporter2.logRequest(this);
                }

                // A non-null SignalRecover enters the room, while null sets the error flag, shows
                // a toast and shows the failure view. The previous page is then finished in both
                // cases. A repeat flagged by isFastClickThird returns first.
                public void onResult(SignalRecover signalRecover) {
                    if (PatchProxy.proxy(new Object[]{signalRecover}, this, changeQuickRedirect, false, 65528, new Class[]{SignalRecover.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (ClickThrottle.isFastClickThird()) {
                        FlowLogger.warn( "直播信令恢复异常频繁回调 EnterRoomStep");
                        return;
                    }
                    if (signalRecover != null) enterSuccess(lastActivity, downData, initBean);
                    else {
                        LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_ENTER_ROOM_NO_ERROR, false);
                        FlowLogger.error("直播信令初始化失败 进教室失败");
                        ToastUtil5.showToast( "进教室失败啦，请重新进教室哦~");
                        if (liveDownManger != null)liveDownManger.showNetRequestFailView();
                    }
                    finishLastActivity(lastActivity);
                }
            };

            // When the live Rust path is enabled for the lesson, signal recovery is skipped: the
            // room opens and the previous page closes at once. This check reads ids from initBean,
            // while the rest of this method uses downData.
            if(RustServiceUtil.isLiveLcrRustEnabled(initBean.courseId, initBean.lessonId)){
                enterSuccess(lastActivity, downData, initBean);
                finishLastActivity(lastActivity);
            }else{
                new BizSignalRecoverPreRoomNative(bizCallBack).doSignalRecover(liveStepInfo, lastActivity);
            }

        }
    }

    /**
     * Reports localCommandInit, then closes the previous page. Example: success after 250 ms sends
     * isSuccess "1" and spendTime "250".
     */
    private void finishActivityLbp(Activity lastActivity, MixDownData downData, boolean isSuc, long duration) {
        if (PatchProxy.proxy(new Object[]{lastActivity, downData, new Byte(isSuc ? (byte) 1 : (byte) 0), new Long(duration)}, this, changeQuickRedirect, false, 65520, new Class[]{Activity.class, MixDownData.class, Boolean.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ClassroomStatPoints.reportEvent(ClassroomStatPoints.localCommandInit, downData.courseId,
                downData.lessonId, "isSuccess", isSuc ? "1" : "0",
                "spendTime", duration + "");
        finishLastActivity(lastActivity);
    }

    /**
     * 关闭自身当前Activity，开关打开时延迟一秒关闭
     */
    private void finishLastActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 65523, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity instanceof DownLoadActivity) {
            ((DownLoadActivity) activity).dismissExitDialog();
        }
        boolean isDestroyed = ActivityUtils2.isActivityFinished(activity);
        FlowLogger.debug( "执行 finishLastActivity isNeedFinish:" + !isDestroyed);
        if (!isDestroyed) {
            FlowLogger.debug(activity.getClass().getSimpleName() + "调用finish关闭");
            if (SwitchConfig2.getSwitch(SwitchKey.delayFinishDownload).match == 1) {
                if (activity instanceof LiveBaseActivity) {
                    Handler handler = ((LiveBaseActivity) activity).mBaseHandler;
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65530, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                // Checked again because the activity may have finished on its own
                                // during the one-second delay.
                                if (!ActivityUtils2.isActivityFinished(activity)) {
                                    FlowLogger.debug( "执行 activity.finish()");
                                    activity.finish();
                                }
                            }
                        }, 1000);
                    }
                }
            } else {
                activity.finish();
            }
        }
    }

    /**
     * AI伴学开关打开时进入破冰页，否则按类型分发页面
     */
    private void checkPageDispatcher(Activity activity, long courseId, long lessonId, RoomDownInfoList roomDownInfoList, String from) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), roomDownInfoList, from}, this, changeQuickRedirect, false, 65524, new Class[]{Activity.class, Long.TYPE, Long.TYPE, RoomDownInfoList.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isAISwitchOn = FeatureSwitches.Companion.isSwitchEnabled(courseId, lessonId, "AIAccompany");
        AiBxLog.L.i("MixPageDispatcher", "aiSwitch = " + isAISwitchOn);
        StatLogger.logEvent(AiBxStat.AIBX_000, "match", isAISwitchOn ? "1" : "0");
        if (isAISwitchOn) {
            LessonReporter.reportPhase(lessonId, StatPhase.AI_BX_START);
            FlowLogger.debug("进入AI伴学破冰页面，jumpToSignInPage被调用 上个页面："
                    + activity.getClass().getSimpleName());
            this.signBeginTime = DateUtils.getApproximateServerTimeMillis();
            activity.startActivity(
                    MixIntentBuilder.buildIntent(activity, AiBxPreActivity.class, lessonId, courseId, roomDownInfoList, from));
            BaseStepFlow.finishActivityIfNeeded(activity, StepInfoCache.getInstance().getValue_2(courseId, lessonId));
        } else {
            pageDispatcher(activity, courseId, lessonId, roomDownInfoList, from);
        }
    }

    /**
     * 签到页完成
     */
    public void signInPageNextGo(Activity activity, long courseId, long lessonId, RoomDownInfoList roomDownInfoList, String from) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), roomDownInfoList, from}, this, changeQuickRedirect, false, 65513, new Class[]{Activity.class, Long.TYPE, Long.TYPE, RoomDownInfoList.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LessonReporter.reportPhase(lessonId, StatPhase.JUMP_SIGN_END);
        FlowLogger.debug("签到成功 开始下一步，signInPageNextGo被调用 上个页面："
                + activity.getClass().getSimpleName() + "|mixRoomStepType=" + roomDownInfoList.mixRoomStepType);
        recordSignDuration(courseId, lessonId);
        switch (roomDownInfoList.mixRoomStepType) {
            case TYPE_SIGN_ROOM:
                jumpToDownloadPage(activity, courseId, lessonId, roomDownInfoList);
                break;
            case TYPE_SIGN_GROUP_ROOM:
                jumpToGroupPage(activity, courseId, lessonId, roomDownInfoList, from);
                break;
            default:
                FlowLogger.error( "signInPageNextGo mixRoomStepType 无匹配类型");
                break;
        }
        finishLastActivity(activity);
    }

    // 记录签到时长，耗时
    private void recordSignDuration(long courseId, long lessonId) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 65521, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long duration = 0L;
        if (signBeginTime > 0) {
            duration = DateUtils.getApproximateServerTimeMillis() - signBeginTime;
            StepInfo stepInfo = StepInfoCache.getInstance().getValue_2(courseId, lessonId);
            stepInfo.setSignDuration(duration);
            stepInfo.storeInfoOnly();
            signBeginTime = 0;
        }
        FlowLogger.debug( "签到完成，签到时长：" + duration);
    }

    /**
     * 分组页完成
     */
    public void groupPageNextGo(Activity activity, long courseId, long lessonId, RoomDownInfoList roomDownInfoList) {
        if (PatchProxy.proxy(new Object[]{activity, new Long(courseId), new Long(lessonId), roomDownInfoList}, this, changeQuickRedirect, false, 65514, new Class[]{Activity.class, Long.TYPE, Long.TYPE, RoomDownInfoList.class}, Void.TYPE).isSupported) {
            return;
        }
        FlowLogger.debug("分组成功 开始下一步，groupPageNextGo被调用 上个页面："
                + activity.getClass().getSimpleName() + "|mixRoomStepType=" + roomDownInfoList.mixRoomStepType);
        LessonReporter.reportPhase(lessonId, StatPhase.JUMP_GROUP_END);
        recordGroupDuration(courseId, lessonId);
        switch (roomDownInfoList.mixRoomStepType) {
            case TYPE_SIGN_GROUP_ROOM:
            case TYPE_GROUP_ROOM:
                jumpToDownloadPage(activity, courseId, lessonId, roomDownInfoList);
                break;
            default:
                FlowLogger.debug( "groupPageNextGo mixRoomStepType=" + roomDownInfoList.mixRoomStepType + " 无匹配类型");
                break;
        }
        finishLastActivity(activity);
    }

    /**
     * Mirrors recordSignDuration for groupBeginTime and stores the result with setGroupDuration.
     * The reset to 0 makes a repeated call log 0.
     */
    private void recordGroupDuration(long courseId, long lessonId) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 65522, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long duration = 0L;
        if (groupBeginTime > 0) {
            duration = DateUtils.getApproximateServerTimeMillis() - groupBeginTime;
            StepInfo stepInfo = StepInfoCache.getInstance().getValue_2(courseId, lessonId);
            stepInfo.setGroupDuration(duration);
            stepInfo.storeInfoOnly();
            groupBeginTime = 0;
        }
        FlowLogger.debug( "分组完成，分组时长：" + duration);
    }
}
