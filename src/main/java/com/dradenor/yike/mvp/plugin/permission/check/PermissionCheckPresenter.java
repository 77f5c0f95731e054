package com.dradenor.yike.mvp.plugin.permission.check;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.media.ClassroomStatPoints;
import com.baidu.media.DialogActions;
import com.baidu.media.EnterRoomRateReporter;
import com.baidu.media.FlowLogger;
import com.baidu.media.LessonReporter;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.StatLogger;
import com.baidu.media.StatPhase;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.mvp.IMvpLiveProcess;
import com.syronix.airclass.services.in.mvp.IMvpService;
import com.dradenor.yike.mvp.MvpPageDispatcher;
import com.dradenor.yike.mvp.playback.MvpPlaybackPageDispatcher;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.permission.util.LogCat;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.resourcedown.core.download.input.BaseDownData;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.dradenor.yike.mvp.resourcedown.playback.DownPlayBackData;
import com.dradenor.yike.mvp.util.BusinessType;

/**
 * 设备权限检测 Presenter
 */
public class PermissionCheckPresenter implements IPermissionChange, PermissionCheckView.IPermissionListener {
    // A redirect constant for instant run. DO NOT edit the name.
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity activity;
    private PermissionCheckView permissionCheckView;
    private PermissionCheckManger checkManger;
    public BaseDownData downData;

    public PermissionCheckPresenter(Activity activity, PermissionCheckView view, BaseDownData downData) {
        this.activity = activity;
        this.permissionCheckView = view;
        permissionCheckView.setPermissionListener(this);
        this.checkManger = new PermissionCheckManger();
        checkManger.registerListener(this);
        this.downData = downData;
        StatLogger.report(MvpStat.YK_N293_0_1,"courseID", downData.courseId+"", "lessonID", downData.lessonId+"");
    }

    /**
     * 页面退出
     */
    private void exit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.finish();
        ServiceLocator2.getInstance().getService(IMvpLiveProcess.class).stopLiveProcess(false);
    }

    /**
     * 判断 Activity 是否存活
     */
    private boolean isActivityEnable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73178, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return !(activity == null || activity.isDestroyed() || activity.isFinishing());
    }


    /**
     * 音频状态返回, 1 表示已有权限
     */
    @Override
    public void audioStatusChange(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 73176, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogCat.e("audioStatusChange status [ " + status + " ]");
        if (permissionCheckView != null) {
            if (status == 1) {
                permissionCheckView.updateMic(true);
            } else {
                permissionCheckView.updateMic(false);
            }
        }
    }

    /**
     * 视频状态变化通知, 同上
     */
    @Override
    public void cameraStatusChange(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 73175, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogCat.e("cameraStatusChange status [ " + status + " ]");
        if (permissionCheckView != null) {
            if (status == 1) {
                permissionCheckView.updateCamera(true);
            } else {
                permissionCheckView.updateCamera(false);
            }
        }

    }

    @Override
    public void allPermissionOpen(boolean isShowBackgroundToast) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowBackgroundToast ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 73177, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogCat.e("allPermissionOpen");
        if(isShowBackgroundToast && isActivityEnable()) {
            // 权限开启成功
            ToastUtils.showShortToast("权限开启成功");
        }
        // 前往下一个界面
        jumpNextStep();
    }

    /**
     * 跳转下个界面
     */
    public void jumpNextStep() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (RoomData.isMixRoom(downData.courseId, downData.lessonId)) {
            FlowLogger.debug("麦克风摄像头权限请求处理后 enterMixRoomDispatcherPage");
            LessonReporter.reportPhase(downData.lessonId, StatPhase.JUMP_PER_END);
            try {
                IMvpService service = ServiceLocator2.getInstance().getService(IMvpService.class);
                service.enterMixRoomPage(activity, downData.courseId, downData.lessonId, "permission", null);
            } catch (Exception e) {
                e.printStackTrace();
                FlowLogger.debug("enterMixRoomPage Exception:" + e.getMessage());
            }
        } else if (downData.isPlayBack) {
            DownPlayBackData data = (DownPlayBackData) downData;
            MvpPlaybackPageDispatcher.getInstance().permissionCheckPageNextGo(activity
                    , downData.lessonId, downData.courseId, data.playback);
        } else {
            DownData data = (DownData) downData;
            MvpPageDispatcher dispatcher = MvpPageDispatcher.getInstance();
            dispatcher.permissionCheckPageNextGo(activity, downData.lessonId, downData.courseId, data.preload);
        }
        activity.finish();
    }

    /**
     * 点击关闭按钮回调
     */
    @Override
    public void onClickClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean hasAllPermissionBack = false;
        if (PermissionCheckUtil.hasAudioPermissions(activity)
                && PermissionCheckUtil.hasCameraPermissions(activity)) {
            hasAllPermissionBack = true;
        }
        FlowLogger.info("关闭权限弹窗，是否有全部权限：" + hasAllPermissionBack);
        if (hasAllPermissionBack) {
            jumpNextStep();
        } else if (RoomData.isMixRoom(downData.courseId, downData.lessonId)) {
            TeachingInit teachingInit = InitCache.getInstance().getValueForce(downData.courseId, downData.lessonId);
            if(teachingInit.isPermissionRequired()){
                showExitDialogByMeeting();
            }else {
                jumpNextStep();
            }
        } else if (downData.isPlayBack) {
            if (BusinessType.isNeedPermissionCheck(((DownPlayBackData) downData).playback.roomType)) {
                // 浣熊回放
                LogCat.e("浣熊回放, 没有权限, 不让进...");
                showExitDialog();
            } else {
                // 其他回放, 当没有权限时, 也让用户进
                LogCat.e("其他回放, 没有权限, 可以进...");
                jumpNextStep();
            }
        } else {
            if (RoomData.isHxType(downData.courseId, downData.lessonId)) {
                LogCat.e("浣熊直播, 没有权限, 不让进...");
                showExitDialog();
            } else {
                LogCat.e("其他直播, 没有权限, 可以进...");
                jumpNextStep();
            }
        }
        StatLogger.report(MvpStat.YK_N293_3_2,"courseID", downData.courseId+"", "lessonID", downData.lessonId+"");
    }

    /**
     * 开启相机权限:通知权限管理类进行权限请求
     */
    @Override
    public void onClickOpenCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogCat.e("openCamera");
        if (checkManger != null) {
            checkManger.openCameraPermission(activity);
        }
        StatLogger.report(MvpStat.YK_N293_1_2, "courseID", downData.courseId+"", "lessonID", downData.lessonId+"");
    }

    /**
     * 开启麦克风权限:通知权限管理类进行权限请求
     */
    @Override
    public void onClickOpenMic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogCat.e("openMic");
        if (checkManger != null) {
            checkManger.openMicPermission(activity);
        }
        StatLogger.report(MvpStat.YK_N293_2_2, "courseID", downData.courseId+"", "lessonID", downData.lessonId+"");
    }

    /**
     * 主动查询一次权限状态
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73174, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogCat.e("onResume");
        if (checkManger != null) {
            checkManger.check(activity);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (checkManger != null) {
            checkManger.unRegisterListener(this);
            checkManger = null;
        }
        if (permissionCheckView != null && permissionCheckView.getParent() != null) {
            ((ViewGroup) permissionCheckView.getParent()).removeView(permissionCheckView);
        }

    }


    /**
     * 展示退出弹窗
     */
    public void showExitDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(activity == null || activity.isFinishing()){
            return;
        }
        LiveRoomDialog exitDialog = new MvpExitDialogHelper();
        exitDialog.init(activity);
        String tip = "确认要离开教室吗？";
        exitDialog.updateAttrs(tip, null, "离开", "留下");
        exitDialog.setListener(new OnDialogBtnClickListener() {
            @Override
            public void onCancelClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73188, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("确认退出教室");
                StatLogger.report(MvpStat.YK_N294_1_2, "whether_playback", String.valueOf(0));
                BaseDownData downData = PermissionCheckPresenter.this.downData;
                if (downData != null) {
                    EnterRoomRateReporter.reportEnterRoomSuccess(downData.courseId, downData.lessonId, 5, "权限返回键");
                    if (RoomData.isMixRoom(downData.courseId, downData.lessonId)) {
                        ClassroomStatPoints.reportEvent(ClassroomStatPoints.exitClassroomPoint,
                                PermissionCheckPresenter.this.downData.courseId,
                                PermissionCheckPresenter.this.downData.lessonId);
                    } else {
                        LiveStatEvents2.reportEvent(LiveStatEvents2.exitEvent,
                                PermissionCheckPresenter.this.downData.courseId,
                                PermissionCheckPresenter.this.downData.lessonId);
                    }
                }
                exit();
            }

            @Override
            public void onConfirmClick() {

            }

            @Override
            public void onCloseBtnClick() {
                DialogActions.dismiss(this);
            }
        });
        exitDialog.show();
        StatLogger.report(MvpStat.YK_N294_1_1, "whether_playback", String.valueOf(0));
    }
    public void showExitDialogByMeeting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(activity == null || activity.isFinishing()){
            return;
        }
        LiveRoomDialog exitDialog = new MvpExitDialogHelper();
        exitDialog.init(activity);
        String tip = "请开启摄像头和麦克风后再进入课堂哦";
        exitDialog.updateAttrs(tip, "权限设置提醒", "离开", "去设置");
        exitDialog.setListener(new OnDialogBtnClickListener() {
            @Override
            public void onCancelClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73189, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LogCat.e("确认退出教室");
                StatLogger.report(MvpStat.YK_N294_1_2, "whether_playback", String.valueOf(0));
                BaseDownData downData = PermissionCheckPresenter.this.downData;
                if (downData != null) {
                    EnterRoomRateReporter.reportEnterRoomSuccess(downData.courseId, downData.lessonId, 5, "权限返回键");
                    if (RoomData.isMixRoom(downData.courseId, downData.lessonId)) {
                        ClassroomStatPoints.reportEvent(ClassroomStatPoints.exitClassroomPoint,
                                PermissionCheckPresenter.this.downData.courseId,
                                PermissionCheckPresenter.this.downData.lessonId);
                    } else {
                        LiveStatEvents2.reportEvent(LiveStatEvents2.exitEvent,
                                PermissionCheckPresenter.this.downData.courseId,
                                PermissionCheckPresenter.this.downData.lessonId);
                    }
                }
                exit();
            }

            @Override
            public void onConfirmClick() {

            }

            @Override
            public void onCloseBtnClick() {
                DialogActions.dismiss(this);
            }
        });
        exitDialog.show();
        StatLogger.report(MvpStat.YK_N294_1_1, "whether_playback", String.valueOf(0));
    }

}
