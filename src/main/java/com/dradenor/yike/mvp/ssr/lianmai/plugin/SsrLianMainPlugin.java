/*
 * Runs a student's side of a private teacher video call in a live room, reacting to request,
 * start, cancel and end events that each carry a SsrLianMainModel. A request for this user shows
 * an invitation box in container. A start for this user builds a call controller that takes over
 * the teacher and owner avatar views and hides the group students' views; a start for someone else
 * puts the layout back. Cancel, end, the hang-up button and onDestroy all tear down through
 * destroyLianMain. Each stage nulls the controllers it removes, so teardown can run more than
 * once.
 */
package com.dradenor.yike.mvp.ssr.lianmai.plugin;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.AppContext2;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.ssr.config.SsrLog;
import com.dradenor.yike.mvp.ssr.lianmai.model.SsrLianMainModel;
import com.dradenor.yike.mvp.ssr.lianmai.service.ISsrLianMainComponentService;
import com.dradenor.yike.mvp.ssr.lianmai.service.ISsrTeacherAvatarComponentService;
import com.dradenor.yike.mvp.ssr.utils.FixSsrInteractUtils;
import com.dradenor.yike.mvp.ssr.utils.SignalLocalRecordUtil;
import com.dradenor.yike.mvp.ssr.widget.IListenerNotificationController;
import com.dradenor.yike.mvp.ssr.widget.ListenerNotificationController;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

public class SsrLianMainPlugin extends PluginPresenterV2 implements ISsrLianMainComponentService {
    /**
     * Shared by every method here: each first hands its arguments to PatchProxy.proxy with this
     * field, and if the result reports isSupported the method returns without running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SsrLianMainPlugin";

    /**
     * 课程id
     */
    private long courseId;
    /**
     * 章节id
     */
    private long lessonId;

    /**
     * 连麦通知框
     */
    private ListenerNotificationController listenerNotificationController;
    /**
     * 连麦控制器：老师，自己
     */
    private SsrLianMainLianMainMainController ssrLianMainMainController;
    /**
     * Supplies the teacher, owner and group-student avatar views that the call layout moves
     * around.
     */
    private ISsrLianMaiRequester requester;
    /**
     * Most recent model passed to request, start, cancel or end; clearPlugin tears down with it.
     */
    private SsrLianMainModel model;
    private ViewGroup container;

    public SsrLianMainPlugin(Activity activity, ViewGroup container, long courseId, long lessonId, ISsrLianMaiRequester requester) {
        super(activity);
        this.container = container;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.requester = requester;
    }

    /**
     * 清理连麦控制器
     */
    private void cleanController() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77694, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        // The null check and reset make cleanController a no-op when no call controller exists, so
        // it can run on every teardown.
        if (ssrLianMainMainController != null) {
            ssrLianMainMainController.uninstall();
            ssrLianMainMainController = null;
        }
    }


    /**
     * 接通后，绘制连麦界面
     */
    @Override
    public void startLianMain(SsrLianMainModel lianMainModel) {
        if (PatchProxy.proxy(new Object[]{lianMainModel}, this, changeQuickRedirect, false, 77689, new Class[]{SsrLianMainModel.class}, Void.TYPE).isSupported) {
            return;
        }

        // Stored so that a later clearPlugin call without arguments can switch the teacher avatar
        // status off for the same call.
        this.model = lianMainModel;

        // Once the call is connected the invitation box is no longer needed, so it is removed
        // whoever the call is for.
        if (listenerNotificationController != null) {
            listenerNotificationController.uninstall();
            listenerNotificationController = null;
        }

        if (lianMainModel.isForMe()) {
            SsrLog.d(TAG, "开始为自己私聊: " + lianMainModel.privateChatUid);

            // 初始化控制器
            if (ssrLianMainMainController == null) {
                // The controller is created only while none exists, so a repeated start for this
                // user reuses it and binds the avatar views once.
                ssrLianMainMainController = new SsrLianMainLianMainMainController();
                ssrLianMainMainController.install(container);
                BaseVideoAvatarView teacherAvatarView = requester.getTeacherSurfaceView();
                if (teacherAvatarView != null) {
                    ssrLianMainMainController.bindTeacherView(teacherAvatarView);

                }
                HxLiveUserAvatarView avatarView = requester.getOwnerSurfaceView();
                if (avatarView != null) {
                    ssrLianMainMainController.bindOwnerView(avatarView);
                }
            }

            // 隐藏 组课流视图
            GroupStudentAssistant.hideGroupStudentItemViewStatus(requester);

            // Holds the interaction lock for the whole call, with this message shown while it
            // lasts; destroyLianMain releases it only when its model is for this user.
            FixSsrInteractUtils.startSsrInteract("私聊结束后才可以全屏哦");
        } else {
            SsrLog.d(TAG, "开始为xx私聊: " + lianMainModel.privateChatUid + " , 不是自己 ， " + AppContext2.getInstance().getUid());
            // A controller here means this device still holds the call layout, so the avatar views
            // are returned before cleanController uninstalls it.
            if (ssrLianMainMainController != null) {
                return2offLianMainStatus();
            }
            cleanController();
            //恢复学生流视图
            GroupStudentAssistant.recoverGroupStudentItemViewStatus(requester);
        }

        // In both branches the teacher avatar component is switched into call state with the new
        // model.
        ISsrTeacherAvatarComponentService service = ControllerProvider.getInstance().getManager(ISsrTeacherAvatarComponentService.class);
        service.switchLianMainStatus(lianMainModel, true);
    }

    /**
     * 取消连麦 -> 通知框提示接通失败，然后退回到普通模式
     */
    @Override
    public void cancelLianMain(SsrLianMainModel lianMainModel) {
        if (PatchProxy.proxy(new Object[]{lianMainModel}, this, changeQuickRedirect, false, 77690, new Class[]{SsrLianMainModel.class}, Void.TYPE).isSupported) {
            return;
        }

        this.model = lianMainModel;

        // Only the invited user sees the failure in the box and a toast; for anyone else the
        // cancel just resets the layout.
        if (lianMainModel.isForMe()) {
            if (null != listenerNotificationController) {
                listenerNotificationController.onListenFailure();
            }

            ToastUtils.showShortToast("接通失败");
        }
        // clearPlugin passes the model just stored, so the teacher avatar status is switched off
        // for this call.
        clearPlugin();
    }

    /**
     * 结束连麦
     */
    @Override
    public void endLianMain(SsrLianMainModel lianMainModel) {
        if (PatchProxy.proxy(new Object[]{lianMainModel}, this, changeQuickRedirect, false, 77691, new Class[]{SsrLianMainModel.class}, Void.TYPE).isSupported) {
            return;
        }

        this.model = lianMainModel;
        if (lianMainModel.isForMe()) {
            ToastUtils.showShortToast("通话结束啦，继续自习哦");
        }

        clearPlugin();
    }

    /**
     * 清理相关状态数据
     */
    @Override
    public void clearPlugin() {
        // destroyLianMain receives this.model, so the teacher status update and the
        // interaction-lock release depend on the last model received; if none has arrived yet,
        // both are skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77692, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // 还原整个UI
        destroyLianMain(model);
    }

    /**
     * 恢复主窗口
     */
    private void return2offLianMainStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77693, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Reached both from a start for someone else and from every teardown, where the controller
        // may already be gone, so a missing controller only logs.
        if (ssrLianMainMainController == null) {
            SsrLog.e(TAG, "return2offLianMainStatus() -> ssrMainController is null, return.");
            return;
        }

        // Must run before cleanController, which uninstalls and drops the controller that still
        // holds these views.
        ssrLianMainMainController.returnOwnerAvatarView();
        ssrLianMainMainController.returnTeacherAvatarView();
    }

    /**
     * 结束连麦，还原界面
     */
    private void destroyLianMain(SsrLianMainModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 77695, new Class[]{SsrLianMainModel.class}, Void.TYPE).isSupported) {
            return;
        }

        LivingRoomLogger.debug(TAG, "destroyLianMain() - " + listenerNotificationController);

        if (listenerNotificationController != null) {
            listenerNotificationController.uninstall();
            listenerNotificationController = null;
        }

        // 还原头像视图
        return2offLianMainStatus();

        // Runs after the views are returned, and because cleanController nulls the field, a later
        // return2offLianMainStatus only logs.
        cleanController();

        //恢复学生流视图
        GroupStudentAssistant.recoverGroupStudentItemViewStatus(requester);

        // A null model (hang-up button or onDestroy) skips both the teacher status update and the
        // interaction-lock release.
        if (model != null) {
            // 连麦结束，更新老师头像连麦状态
            ISsrTeacherAvatarComponentService service = ControllerProvider.getInstance().getManager(ISsrTeacherAvatarComponentService.class);
            if (service != null) {
                service.switchLianMainStatus(model, false);
            }
        }

        if (model != null && model.isForMe()) {
            FixSsrInteractUtils.stopSsrInteract();
        }
    }

    /**
     * 请求连麦 -> 展示连麦邀请通知框
     */
    @Override
    public void requestLianMain(SsrLianMainModel lianMainModel) {
        if (PatchProxy.proxy(new Object[]{lianMainModel}, this, changeQuickRedirect, false, 77688, new Class[]{SsrLianMainModel.class}, Void.TYPE).isSupported) {
            return;
        }

        this.model = lianMainModel;

        // 清空视图
        clearPlugin();

        // 请求连麦
        if (lianMainModel.isForMe()) {
            SsrLog.d(TAG, "请求自己私聊: " + lianMainModel.privateChatUid);

            // Room info for this course and lesson supplies the teacher details shown in the box.
            RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);
            TeachingInitroom.RoomInfoItem info = roomInitInfo.roomInfo;

            listenerNotificationController = new ListenerNotificationController(courseId, lessonId, lianMainModel.interactId,
                    1, null);

            // The local record is keyed by liveRoomId and interactId, so a repeated request
            // restores the choice: if the user already tapped accept, hasListen is true and the
            // box is installed with state 1 instead of 0.
            boolean hasListen = SignalLocalRecordUtil.isAcceptListen(lianMainModel.liveRoomId, lianMainModel.interactId);
            if (hasListen) {
                SsrLog.d(TAG, "请求自己私聊[恢复]，之前点击过接受按钮 ");
            }
            // 1 是已经选择接通状态
            listenerNotificationController.install(container, hasListen ? 1 : 0);
            listenerNotificationController.setOnClickEvent(new IListenerNotificationController.IEventCallback() {
                @Override
                public void onListen() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77699, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    // Records acceptance so a re-sent request for the same room and interaction
                    // reopens the box in the accepted state.
                    SignalLocalRecordUtil.storeAcceptListen(lianMainModel.liveRoomId, lianMainModel.interactId);
                }

                @Override
                public void onOff() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77698, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    // Records the rejection, then tears down with a null model, so the teacher
                    // avatar status and the interaction lock are left unchanged.
                    SignalLocalRecordUtil.storeRejectListen(lianMainModel.liveRoomId, lianMainModel.interactId);
                    LivingRoomLogger.debug(TAG, "onOff() 挂断回调");
                    destroyLianMain(null);
                }
            });

            // 数据填充
            listenerNotificationController.bindTeacherInfo(info);
            // The converted teacher name is placed before the invitation text.
            String name = ListenerNotificationController.transferTeacherName(info.teacherName);
            listenerNotificationController.setDescText(name + "老师，邀请你视频连麦");
        } else {
            // A request for another user installs nothing; clearPlugin above has already reset
            // this device's layout.
            SsrLog.d(TAG, "请求为xxx[别人]私聊: " + lianMainModel.privateChatUid);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 77696, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }

        // The parent is destroyed first; teardown then runs with a null model, so no teacher
        // status or interaction-lock change is made.
        super.onDestroy(owner);
        destroyLianMain(null);
    }

    /**
     * 组课学生流
     * 辅助类
     */
    public static class GroupStudentAssistant {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private constructor: the helper is used only through its static methods.
         */
        private GroupStudentAssistant() {

        }

        /**
         * 隐藏组学生流视图
         */
        public static void hideGroupStudentItemViewStatus(ISsrLianMaiRequester requester) {
            // Static methods pass null as the receiver and true as the flag to PatchProxy.proxy.
            if (PatchProxy.proxy(new Object[]{requester}, null, changeQuickRedirect, true, 77700, new Class[]{ISsrLianMaiRequester.class}, Void.TYPE)
                    .isSupported) {
                return;
            }

            // A null requester skips the loop, so the call is a no-op.
            if (requester != null) {
                SsrLog.d("SsrLianMainPlugin", "开始隐藏组学生流视图");
                // Every group-student view returned by the requester is switched to the
                // not-want-see state while the private call is shown.
                for (HxLiveUserAvatarView aView : requester.queryGroupStudentAvatarViews()) {
                    aView.switch2NotWantSeeStatus();
                }
            }
        }


        /**
         * 恢复组学生流视图
         */
        public static void recoverGroupStudentItemViewStatus(ISsrLianMaiRequester requester) {
            if (PatchProxy.proxy(new Object[]{requester}, null, changeQuickRedirect, true, 77701, new Class[]{ISsrLianMaiRequester.class}, Void.TYPE)
                    .isSupported) {
                return;
            }

            if (requester != null) {
                SsrLog.d("SsrLianMainPlugin", "开始恢复组学生流视图");
                // Undoes hideGroupStudentItemViewStatus by switching each group-student view back
                // to its main state; teardown calls this even if the views were never hidden.
                for (HxLiveUserAvatarView aView : requester.queryGroupStudentAvatarViews()) {
                    aView.switch2MainStatus();
                }
            }
        }

    }
}
