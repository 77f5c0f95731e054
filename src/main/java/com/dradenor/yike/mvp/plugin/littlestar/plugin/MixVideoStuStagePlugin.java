/*
 * Runs a student on-stage video interaction inside a live room: open and close signals show or
 * remove a stage frame at the right of the parent view, a tap asks the server to put the student
 * on stage, and stage-on, stage-off and no-body signals update that frame. The stuStageState field
 * moves from closed to waiting when the frame appears, to on when the result countdown ends and an
 * avatar video view is attached, then to down, and back to closed when the frame is removed.
 * recoverState asks the server for the current interaction so that missed signals can be made up.
 * Server calls and room-wide effects go through MixStuStageRequester, while VideoStuStageInputer
 * supplies the activity, ids and parent view. Each method first calls PatchProxy.proxy and returns
 * at once when that call reports itself as supported.
 */
package com.dradenor.yike.mvp.plugin.littlestar.plugin;

import android.animation.AnimatorSet;
import android.os.Build;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.NetRequestSender;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.SignalModel;
import com.baidu.media.StatLogger;
import com.baidu.media.ToastUtils;
import com.baidu.media.UserItem2;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.HxStageONOFF;
import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;
import com.baidu.homework.common.net.model.v1.HxStuPlatformInfo;
import com.baidu.homework.common.net.model.v1.StuStageOnRecover;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.hx.lianmaimulti.manager.VideoMultiLinkManager;
import com.dradenor.yike.mvp.hx.studentsonstage.LittleStarView;
import com.dradenor.yike.mvp.hx.studentsonstage.StageStatusChecker;
import com.dradenor.yike.mvp.hx.studentsonstage.VideoStuStageInputer;
import com.dradenor.yike.mvp.mix.service.littlestar.plugin.LittleStarAnimation;
import com.dradenor.yike.mvp.mix.service.littlestar.plugin.VideoSignalHandler;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.littlestar.MixLittleStarLog;
import com.dradenor.yike.mvp.plugin.littlestar.view.MixLittleStarView;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.dialog.ClickCallBack;
import com.dradenor.yike.mvp.util.DeviceChecker;
import com.dradenor.yike.mvp.util.InteractShowStat;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

import java.util.List;

/**
 * Implements the VideoSignalHandler callbacks, which are the entry points for stage signals, and
 * is a lifecycle-aware plugin, so onDestroy tears its views and dialogs down.
 */
public class MixVideoStuStagePlugin extends PluginPresenterV2 implements VideoSignalHandler {
    /**
     * Text shown in the permission dialog that permissionCheck opens for camera and microphone.
     */
    private static final String STR_AUDIO_VIDEO = "需要摄像头、麦克风权限都开启\n才可以参与互动哦~";
    /**
     * Device class passed to DeviceChecker.isUseDeviceByType before a tap is allowed to request
     * the stage.
     */
    private static final int TYPE_AUDIO_VIDEO = 0;
    // 已关闭上台
    private static final int S_STAGE_CLOSE = 0;
    // 等待上台（只是界面显示，还未上台）
    private static final int S_STAGE_WAIT_ON = 1;
    // 上台了（摄像头上台）
    private static final int S_STAGE_ON = 2;
    // 下台状态
    private static final int S_STAGE_DOWN = 3;
    /**
     * showEncourage acts only on encourage signals whose bizType equals this value.
     */
    public static final int CODE = 200;
    /**
     * Static hook consulted by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // 上台状态
    private int stuStageState = S_STAGE_CLOSE;
    /**
     * Supplies the avatar view built for whichever uid goes on stage in realStuStageOn.
     */
    private final DiffConfig diffConfig;
    /**
     * Created once in the constructor and reused: showOnStageFrame re-adds its layout on every
     * open signal, and closeOnStageFrame removes it.
     */
    MixLittleStarView containerView;
    MixStuStageRequester requester;
    /**
     * Held so that a new open signal or a close can cancel a show animation that is still running.
     */
    private AnimatorSet stageFrameShowAnimation;

    /**
     * Set only in realStuStageOn; stuStageOff prefers its status over the requester lookup and
     * reads its SurfaceView.
     */
    BaseVideoAvatarView studentView;
    /**
     * Kept after stage-on so stuStageOff can lower its Z-order even if studentView is later
     * replaced.
     */
    SurfaceView surfaceView;
    //开始上台的时间
    private long startTime;
    /**
     * True when permissionCheck was started by a tap, so a later permission grant repeats the tap
     * through onPickBtnClick.
     */
    private boolean isClickMe = false;
    private StageStatusChecker stageStatusChecker;
    private int bizType;
    /**
     * Last open or close signal; null means none has arrived yet, which makes
     * onChoosingCountFinish fall back to recoverState.
     */
    private HxStageONOFF hxStageONOFF;
    private PermissionHelper mPermissionHelper;
    /**
     * Zero after a null open/close signal or after an encourage has been shown; showEncourage
     * ignores signals while it is zero.
     */
    private long interactId;
    VideoStuStageInputer inputer;
    //上台学生的uid
    long stageUid;

    /**
     * Handles the frame's pick button (ask to go on stage) and stage-off button.
     */
    private final LittleStarView.OnSubmitBtnClickListener submitBtnClickListener = new LittleStarView.OnSubmitBtnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPickBtnClick() {
            // Returns early if the activity is gone, because the checks below touch the activity
            // and show toasts.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72695, new Class[0], Void.TYPE).isSupported ||
                    checkContextNull()) {
                return;
            }
            //有麦克风权限和摄像头权限才能去点击上台
            if (requester.isFastMode()) {
                ToastUtils.showWideTextToast("您目前处于极速模式，无法参与互动哦~");
                return;
            }
            if (!checkContextNull()) {
                if (!DeviceChecker.isUseDeviceByType(TYPE_AUDIO_VIDEO)) {
                    ToastUtils.showWideTextToast("您目前的设备性能较差，无法参与互动哦~");
                    return;
                }
            }

            // Either permission missing starts the dialog with isClickMe set; when permission is
            // granted, permissionCallback calls this method again, so the request is sent only
            // once both permissions are held.
            if (!PermissionCheckUtil.hasCameraPermissions(inputer.mActivity) || !PermissionCheckUtil.hasAudioPermissions(inputer.mActivity)) {
                permissionCheck(true);
            } else {
                // Action value 1 asks to go on stage; sendStageOffToServer sends 2 with the same
                // other fields.
                HxStuPlatformInfo.Input input = HxStuPlatformInfo.Input.buildInput(inputer.mLessonId, inputer.mCourseId, bizType, inputer.liveRoomId + "", interactId, 1, LiveCommonHelper.getInstance().getUid3());
                NetRequestSender.request(inputer.mActivity, input, new Net.SuccessListener<HxStuPlatformInfo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(HxStuPlatformInfo response) {
                    }
                }, new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        ToastUtils.showShortToast("网络异常，请重试！");
                    }
                });
                // Logged when the request is sent, whether or not it later succeeds.
                StatLogger.stat(MvpStat.YK_N294_122_2,
                        "interact_id", interactId + ""
                );
            }
        }

        @Override
        public void onStageOffBtnClick() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72696, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Passes true so the local stage-off runs only after the server accepts the request.
            sendStageOffToServer(true);
        }
    };

    /**
     * True when the activity is null or finishing; callers use it to skip UI and permission work
     * that needs a live activity.
     */
    public boolean checkContextNull() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72669, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return inputer.mActivity == null || inputer.mActivity.isFinishing();
    }

    @NonNull
    private ClickCallBack clickCallBack = new ClickCallBack() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClickClose() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72702, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            StatLogger.stat(MvpStat.YK_N359_0_2,
                    "interact_id", interactId + "",
                    "camera_status", (!PermissionCheckUtil.hasCameraPermissions(inputer.mActivity) ? 1 : 0) + "",
                    "mic_status", (!PermissionCheckUtil.hasAudioPermissions(inputer.mActivity) ? 1 : 0) + ""
            );
        }

        @Override
        public void onClickConfirm() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72703, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            StatLogger.stat(MvpStat.YK_N360_0_2,
                    "interact_id", interactId + "",
                    "camera_status", (!PermissionCheckUtil.hasCameraPermissions(inputer.mActivity) ? 1 : 0) + "",
                    "mic_status", (!PermissionCheckUtil.hasAudioPermissions(inputer.mActivity) ? 1 : 0) + ""
            );
        }

        @Override
        public void onShow() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72701, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            StatLogger.stat(MvpStat.YK_N359_0_1,
                    "interact_id", interactId + "",
                    "camera_status", (!PermissionCheckUtil.hasCameraPermissions(inputer.mActivity) ? 1 : 0) + "",
                    "mic_status", (!PermissionCheckUtil.hasAudioPermissions(inputer.mActivity) ? 1 : 0) + ""
            );
        }
    };
    // 权限申请回调
    protected IApplyPermissionCallback permissionCallback = new IApplyPermissionCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPermissionSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72704, new Class[0], Void.TYPE).isSupported || checkContextNull()) {
                return;
            }
            LivingRoomViewModel mViewModel = LivingRoomViewModel.getInstance(inputer.mActivity);
            // Turns the mic and camera on in the room view model only when they are currently off,
            // which avoids emitting a value that has not changed.
            if (!mViewModel.micOn.getValue()) {
                mViewModel.micOn.setValue(true);
            }
            if (!mViewModel.cameraOn.getValue()) {
                mViewModel.cameraOn.setValue(true);
            }
            // Repeats the tap only if the dialog was opened by one; the prompt shown on an open
            // signal just enables the devices.
            if (isClickMe) {
                submitBtnClickListener.onPickBtnClick();
            }
        }

        @Override
        public void onPermissionFail() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72705, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            handlePermissionFail();
        }

        @Override
        public void onHasAlwaysDeniedPermissionFail() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72706, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Same device shut-off as a plain failure, plus a toast pointing to system settings,
            // because the system will not show the prompt again.
            handlePermissionFail();
            ToastUtils.showWideTextToast("权限申请失败，请去系统设置开启");
        }

        @Override
        public void onPermissionCancel() {
            // Cancelling asks again with the same callback, so the user is prompted again each
            // time they cancel.
            PermissionHelper2.applyPermission(this);
        }
    };

    /**
     * Turns off only the device whose permission is still missing; for example, a granted camera
     * with a denied microphone sets only micOn to false.
     */
    public void handlePermissionFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72668, new Class[0], Void.TYPE).isSupported ||
                checkContextNull()) {
            return;
        }
        // 权限打开失败
        if (!PermissionCheckUtil.hasAudioPermissions(inputer.mActivity)) {
            MixLittleStarLog.L.e("onPermissionFail", "录音权限失败");
            LivingRoomViewModel.getInstance(inputer.mActivity).micOn.setValue(false);
        }
        if (!PermissionCheckUtil.hasCameraPermissions(inputer.mActivity)) {
            LivingRoomViewModel.getInstance(inputer.mActivity).cameraOn.setValue(false);
        }
    }

    /**
     * Wires the frame's countdown and button listeners before any signal arrives; the status
     * checker is given this plugin and the course and lesson ids.
     */
    public MixVideoStuStagePlugin(VideoStuStageInputer inputer, MixStuStageRequester requester, DiffConfig diffConfig) {
        super(inputer.mActivity);
        this.inputer = inputer;
        this.requester = requester;
        containerView = new MixLittleStarView(inputer.mActivity);
        containerView.setOnResultTimeOverListener(timeOverListener);
        containerView.setOnSubmitBtnClickListener(submitBtnClickListener);
        this.diffConfig = diffConfig;

        stageStatusChecker = new StageStatusChecker(this, inputer.mActivity,
                inputer.mCourseId, inputer.mLessonId);
    }

    /**
     * Countdown callbacks from the stage frame that move the flow from choosing a student to the
     * real stage-on.
     */
    LittleStarView.ResultCountDownTimeOverListener timeOverListener = new LittleStarView.ResultCountDownTimeOverListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onResultTimeOver() {
            // realStuStageOn acts only in the waiting state, so a countdown ending after a close
            // or a second stage-on does nothing.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72710, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            MixLittleStarLog.L.e("realStuStageOn", "真正上台时机，stageStatus: " + stuStageState);
            realStuStageOn(stageUid);
        }

        @Override
        public void onChoosingCountFinish() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72711, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            MixLittleStarLog.L.e("onChoosingCountFinish", "选人中检查，stageStatus: " + stuStageState);
            // A finished choosing countdown with no open signal yet means the signal was missed,
            // so the server state is fetched instead.
            if (hxStageONOFF == null) {
                // 尚未收到开关信令，重新拉取上台信息
                recoverState();
            }
        }
    };


    @Override
    public void openOrCloseStage(final HxStageONOFF onStageFrame, SignalModel signalModel) {
        if (PatchProxy.proxy(new Object[]{onStageFrame, signalModel}, this, changeQuickRedirect, false, 72665, new Class[]{HxStageONOFF.class, SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (onStageFrame == null) {
            hxStageONOFF = null;
            interactId = 0;
        } else {
            hxStageONOFF = onStageFrame;
            interactId = onStageFrame.getInteractId();
            bizType = onStageFrame.getBizType();
            // bizType is saved before the branch, so it is also updated by close signals.
            if (onStageFrame.getState() != 1) {
                MixLittleStarLog.L.e("openOrCloseStage", "收到小讲师关闭的信令！" + onStageFrame.toString() + ", stageStatus: " + stuStageState);
                closeLittleStar(signalModel);
            } else {
                MixLittleStarLog.L.e("openOrCloseStage", "收到小讲师打开的信令！" + onStageFrame.toString() + ", stageStatus: " + stuStageState);
                InteractShowStat.statShow(interactId+"", "video_link_mic", 1);
                // Showing the frame resets stageUid and sets the waiting state before
                // recoverState, so an asynchronous recovery reply that calls stuStageOn writes
                // onto a clean state.
                showOnStageFrame(signalModel);
                InteractShowStat.statShowSuccess(interactId+"", "video_link_mic");
                MixLittleStarLog.L.e("openOrCloseStage", "是从信令恢复中来的上台信息！" + "isRec:" + onStageFrame.isRec() + ", stageStatus: "  + stuStageState);
                recoverState();

                stageStatusChecker.interactStart(onStageFrame.getInteractId());
                // In fast mode the permission prompt is skipped, but the fast-mode switch is still
                // disabled for the whole interaction.
                if (!checkContextNull()) {
                    if (!requester.isFastMode()) {
                        permissionCheck(false);
                    }
                    requester.fastModeSwitchEnable(false);
                }

            }
        }
    }

    /**
     * Re-enables the fast-mode switch only when no multi-user video link is active, since that
     * link also depends on the switch staying off.
     */
    public void closeLittleStar(SignalModel signalModel) {
        if (PatchProxy.proxy(new Object[]{signalModel}, this, changeQuickRedirect, false, 72666, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        closeOnStageFrame(signalModel);
        stageStatusChecker.interactEnd();
        if (!VideoMultiLinkManager.INSTANCE.isLinking()) {
            requester.fastModeSwitchEnable(true);
        }
    }

    // 权限检测
    private void permissionCheck(boolean clickMe) {
        if (PatchProxy.proxy(new Object[]{clickMe ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 72667, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isClickMe = clickMe;
        if (mPermissionHelper != null) {
            mPermissionHelper.release();
        }
        mPermissionHelper = new PermissionHelper(activity);
        MixLittleStarLog.L.e("requestPermission", "权限检查");

        mPermissionHelper.applyCameraAndAudioPermissionWithDialogWithContent(activity, STR_AUDIO_VIDEO, "", permissionCallback, clickCallBack);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 72683, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        release();
    }

    /**
     * 关闭小讲师
     */
    private void closeOnStageFrame(SignalModel signalModel) {
        if (PatchProxy.proxy(new Object[]{signalModel}, this, changeQuickRedirect, false, 72672, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // 取消权限弹框
            releasePermissionDialog();
            // Only the on state needs this; from the waiting state no video view was attached yet.
            if (stuStageState == S_STAGE_ON) {
                MixLittleStarLog.L.e("closeOnStageFrame", "关闭小讲师时还未下台！, stageStatus: " + stuStageState);
                stuStageOff(stageUid, null);
            }
            if (containerView != null) {
                stopStageFrameShowAnimation();
                containerView.release();
                containerView.getLayout().clearAnimation();
                inputer.getpView().removeView(containerView.getLayout());
                SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(signalModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stuStageState = S_STAGE_CLOSE;
    }

    /**
     * 信令恢复
     */
    private void recoverState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long lessonId = inputer.mLessonId;
        // The enter-type flag is 2 for rooms that RoomData.isHxType accepts and 1 otherwise.
        StuStageOnRecover.Input input = StuStageOnRecover.Input.buildInput(lessonId, inputer.liveRoomId,
                RoomData.isHxType(RoomData.getEnterType(inputer.mCourseId, lessonId)) ? 2 : 1, "");
        NetRequestSender.request(inputer.mActivity, input, new Net.SuccessListener<StuStageOnRecover>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(StuStageOnRecover response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 72707, new Class[]{StuStageOnRecover.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (response == null) {
                    return;
                }

                MixLittleStarLog.L.e("recoverState", "信令恢复小讲师状态 stageStatus: " + stuStageState);
                if (response.interactStatus == 2L) {
                    MixLittleStarLog.L.e("recoverState", "信令恢复小讲师已关闭! stageStatus: " + stuStageState);
                    closeOnStageFrame(null);
                } else if (response.interactStatus == 1L) { // 小讲师开启状态
                    StuStageOnRecover.ExtData extData = response.extData;
                    if (extData != null) {
                        List<StuStageOnRecover.ExtData.ParticipatorItem> items = extData.participator;
                        if (items == null) {
                            recoverNobodyOnStage(response);
                        } else {
                            if (items.size() == 0) {
                                recoverNobodyOnStage(response);
                                return;
                            }
                            // 只处理第一个参与者
                            for (StuStageOnRecover.ExtData.ParticipatorItem item : items) {
                                if (item.participatorStatus == 1L) {
                                    MixLittleStarLog.L.e("recoverState", "信令恢复上台, uid: " + item.participatorUid + ", selfUid: " + LiveCommonHelper.getInstance().getUid3() + ", stageStatus: " + stuStageState);
                                    stuStageOn(item.participatorUid, response.interactId, null);
                                } else {
                                    MixLittleStarLog.L.e("recoverState", "信令恢复下台, uid: " + item.participatorUid + ", selfUid: " + LiveCommonHelper.getInstance().getUid3() + ", stageStatus: " + stuStageState);
                                    stuStageOff(item.participatorUid, null);
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 72709, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                MixLittleStarLog.L.e("recoverState", "信令恢复失败！");
            }
        });
    }


    /**
     * The caller only reaches this when extData is non-null, so it is dereferenced directly.
     */
    private void recoverNobodyOnStage(StuStageOnRecover response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 72671, new Class[]{StuStageOnRecover.class}, Void.TYPE).isSupported) {
            return;
        }
        if (response.extData.isNobodyOnStage()) {
            MixLittleStarLog.L.e("recoverState", "信令恢复 没人上台");
            onNoBody(null);
        } else {
            MixLittleStarLog.L.e("recoverState", "信令恢复 等等其他组的同学吧");
            onWaitOther();
        }
    }

    /**
     * 展示小讲师框
     */
    private void showOnStageFrame(SignalModel signalModel) {
        if (PatchProxy.proxy(new Object[]{signalModel}, this, changeQuickRedirect, false, 72673, new Class[]{SignalModel.class}, Void.TYPE).isSupported ||
                inputer.getpView() == null) return;
        FrameLayout.LayoutParams layoutParamsBar = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenDensityUtil.dpToPx(216.5f));
        layoutParamsBar.setMargins(0, ScreenDensityUtil.dpToPx(20), ScreenDensityUtil.dpToPx(10), 0);
        layoutParamsBar.gravity = Gravity.RIGHT;
        // The frame is reused across interactions, so its earlier content is released before it is
        // shown again.
        containerView.release();
        containerView.getLayout().setLayoutParams(layoutParamsBar);
        // Removing before adding keeps addView from failing when the layout is still attached from
        // an earlier open signal.
        inputer.getpView().removeView(containerView.getLayout());
        inputer.getpView().addView(containerView.getLayout());
        starStageFrameShowAnimation();

        containerView.upDataViewState(1);
        stageUid = 0;
        stuStageState = S_STAGE_WAIT_ON;
        StatLogger.stat(MvpStat.YK_N294_122_1,
                "interact_id", interactId + ""
        );
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(signalModel);
    }

    /**
     * Cancels any running show animation before starting a new one on the frame layout, so two
     * animations never run on it at once.
     */
    private void starStageFrameShowAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (containerView == null) {
            return;
        }
        if (stageFrameShowAnimation != null) {
            stageFrameShowAnimation.cancel();
            stageFrameShowAnimation = null;
        }

        stageFrameShowAnimation = LittleStarAnimation.stageOn(containerView.getLayout());
        stageFrameShowAnimation.start();
    }

    /**
     * Cancels the show animation and drops it; it is safe to call when none is running.
     */
    private void stopStageFrameShowAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stageFrameShowAnimation != null) {

            stageFrameShowAnimation.cancel();
            stageFrameShowAnimation = null;
        }
    }
    /**
     * 有人上台
     */
    @Override
    public void stuStageOn(final long uid, final long interactId, SignalModel signalModel) {
        if (PatchProxy.proxy(new Object[]{new Long(uid), new Long(interactId), signalModel}, this, changeQuickRedirect, false, 72676, new Class[]{Long.TYPE, Long.TYPE, SignalModel.class}, Void.TYPE).isSupported || uid == 0) {
            return;
        }
        // A stage-on for the local user while in fast mode is dropped, but the signal is still
        // traced as consumed.
        if (uid == LiveCommonHelper.getInstance().getUid3() && requester.isFastMode()) {
            MixLittleStarLog.L.e("realStuStageOn", "上台异常，后端下发了自己上台，处于极速模式，此处过滤");
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(signalModel);
            return;
        }
        this.stageUid = uid;
        this.interactId = interactId;
        UserItem2 userItem = requester.getStudentInfoByUid(uid);
        containerView.upDataViewState(3,
                userItem == null ? "" : userItem.nickName, uid == LiveCommonHelper.getInstance().getUid3());

        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(signalModel);
    }

    /**
     * 真正上台时机
     */
    private void realStuStageOn(long uid) {
        if (PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 72677, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the waiting state set by showOnStageFrame may go on stage; on, down or closed leave
        // the frame untouched.
        if (stuStageState != S_STAGE_WAIT_ON) {
            MixLittleStarLog.L.e("realStuStageOn", "上台状态非法, stageStatus: " + stuStageState);
            return;
        }
        if (inputer == null || inputer.mActivity.isFinishing()) {
            MixLittleStarLog.L.e("realStuStageOn", "上台失败，activity退出了" + stuStageState);
            return;
        }
        studentView = diffConfig.generateAvatarView(uid);
        surfaceView = studentView.getSurfaceView();
        if (surfaceView != null) {
            surfaceView.setTag(2131365185, true);
        }
        // The surface layout is handed to the frame only when it has no parent, because an
        // attached view cannot be added to a second parent.
        if (studentView.mSurfaceLayout.getParent() == null) {
            containerView.surfaceLayout = studentView.mSurfaceLayout;
        }
        containerView.addVideoView(studentView);// 有人上台
        requester.onStuStageOn(uid, studentView);
        if (uid == LiveCommonHelper.getInstance().getUid3()) {
            StatLogger.stat(MvpStat.YK_N294_121_1,
                    "interact_id", interactId + ""
            );
            startTime = SystemClock.elapsedRealtime();
        } else {
            startTime = 0;
        }
        stuStageState = S_STAGE_ON;
    }

    /**
     * Shows the wait-for-other-groups view when the server reports that the stage is not empty but
     * the local group has no one on it.
     */
    private void onWaitOther() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (containerView != null) { // 等待其他组的同学
            containerView.updateWaitOther();
        }
    }

    /**
     * 下台
     */
    @Override
    public void stuStageOff(long uid, SignalModel signalModel) {
        if (PatchProxy.proxy(new Object[]{new Long(uid), signalModel}, this, changeQuickRedirect, false, 72678, new Class[]{Long.TYPE, SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stuStageState == S_STAGE_DOWN) {
            // 已经下台
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(signalModel);
            return;
        }
        // Status comes from the attached avatar when one exists; otherwise the requester is asked
        // using the uid argument, while the stage-off itself is reported for stageUid.
        Object studenStatus = null;
        if (studentView != null) {
            studenStatus = studentView.getStudenStatus();
        } else {
            studenStatus = requester.getStudentType(uid);
        }
        requester.onStuStageOff(stageUid, studenStatus);
        if (studentView != null) {
            surfaceView = studentView.getSurfaceView();
        }
        if (surfaceView != null) {
            // 下台时取消surfaceView的置顶
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                surfaceView.setZOrderOnTop(false);
            } else {
                surfaceView.setZOrderMediaOverlay(false);
            }
        }

        containerView.upDataViewState(5);
        StatLogger.stat(MvpStat.YK_N294_124_1,
                "interact_id", interactId + ""
        );
        stuStageState = S_STAGE_DOWN;
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(signalModel);
    }

    /**
     * 没有人上台
     */
    @Override
    public void onNoBody(SignalModel signalModel) {
        if (PatchProxy.proxy(new Object[]{signalModel}, this, changeQuickRedirect, false, 72682, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        MixLittleStarLog.L.e("onNoBody", "-->没人上台");
        if (containerView != null) { // 没人上台
            containerView.updateNoBody();
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(signalModel);
        }
    }


    /**
     * Sends action 2 (leave stage) for the local user. With clickClose true, a successful reply
     * also runs stuStageOff locally; a failure only shows a toast.
     */
    public void sendStageOffToServer(final boolean clickClose) {
        if (PatchProxy.proxy(new Object[]{new Byte(clickClose ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 72664, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HxStuPlatformInfo.Input input = HxStuPlatformInfo.Input.buildInput(inputer.mLessonId, inputer.mCourseId, bizType, inputer.liveRoomId + "", interactId, 2, LiveCommonHelper.getInstance().getUid3());
        NetRequestSender.request(inputer.mActivity, input, new Net.SuccessListener<HxStuPlatformInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(HxStuPlatformInfo response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 72698, new Class[]{HxStuPlatformInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (clickClose) {
                    stuStageOff(LiveCommonHelper.getInstance().getUid3(), null);
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 72700, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtils.showShortToast("网络异常，请重试！");
            }
        });

        // Logged right after sending, not after the reply, using elapsed realtime; for example,
        // startTime 10000 and now 25000 give a duration of 15000 ms.
        if (startTime != 0) {
            long durationTime = SystemClock.elapsedRealtime() - startTime;
            //上台流程的上台时长埋点
            StatLogger.stat(MvpStat.YK_N294_123_2,
                    "interact_id", interactId + "",
                    "duration", durationTime + "");
        }
    }


    /**
     * 向PPT发送消息
     *
     * @param content
     */
    @Override
    public void sendToPPt(String content, SignalModel signalModel) {
        if (PatchProxy.proxy(new Object[]{content, signalModel}, this, changeQuickRedirect, false, 72680, new Class[]{String.class, SignalModel.class}, Void.TYPE).isSupported || content == null) {
            return;
        }

        requester.sendToPPt(content, signalModel);
    }

    @Override
    public void showEncourage(HxStuCommonEncourage hxStuCommonEncourage, SignalModel signalModel) {
        if (PatchProxy.proxy(new Object[]{hxStuCommonEncourage, signalModel}, this, changeQuickRedirect, false, 72679, new Class[]{HxStuCommonEncourage.class, SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hxStuCommonEncourage != null
                && interactId != 0
                && hxStuCommonEncourage.getBizType() == CODE
                && hxStuCommonEncourage.getUidList() != null && hxStuCommonEncourage.getUidList().size() == 1) {
            HxStuCommonEncourage.UidListBean encourage = hxStuCommonEncourage.getUidList().get(0);
            if (encourage.hasScore) {
                requester.showEncourageView1(encourage);
            } else {
                requester.showEncourageView2(encourage);
            }
            hxStageONOFF = null;
            interactId = 0;// 清除信令
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(signalModel);
        }
    }

    public BaseVideoAvatarView getStudentView() {
        return studentView;
    }

    @Override
    public boolean isRelease() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72688, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return inputer == null || inputer.mActivity == null || inputer.mActivity.isFinishing();
    }

    public boolean isFastMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72687, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return requester.isFastMode();
    }

    /**
     * True while waiting or on stage when the recorded stage uid is the local user; in the waiting
     * state this holds only after stuStageOn has recorded a uid.
     */
    public boolean isOwnMicING() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72686, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (stuStageState == S_STAGE_WAIT_ON || stuStageState == S_STAGE_ON) && stageUid == LiveCommonHelper.getInstance().getUid3();
    }

    /**
     * Releases the frame, the status checker and any open permission dialog; each is null-checked
     * because release can run after a partial setup.
     */
    private void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (containerView != null) {
            containerView.release();
        }

        if (stageStatusChecker != null) {
            stageStatusChecker.release();
        }

        releasePermissionDialog();
    }

    /**
     * Releases the helper and clears the field, so a second call does nothing and permissionCheck
     * starts fresh.
     */
    private void releasePermissionDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72685, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mPermissionHelper != null) {
            mPermissionHelper.release();
            mPermissionHelper = null;
        }
    }

    @Override
    public int getStuStageState() {
        return stuStageState;
    }

    public long getStageUid() {
        return stageUid;
    }

    /**
     * Lets the host choose how the on-stage student's avatar video view is built.
     */
    public interface DiffConfig {
        BaseVideoAvatarView generateAvatarView(long uid);
    }

    // memberShowType为1时无需拉取配置
    public boolean shouldPullConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72689, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (inputer != null) {
            TeachingInitroom room = InitRoomCache.getInstance().getValue(inputer.mCourseId, inputer.mLessonId);
            try {
                if (room.studentTplConf.memberDomain.memberShowType == 1) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
