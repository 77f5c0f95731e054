/*
 * Drives the live-room answer session through four signals. A request shows a notification panel
 * only when the answer targets the current user. A start removes that panel; for the current user
 * it adds a listening widget, their own video and the answer stream in place of the courseware,
 * and locks the room interactions, while for anyone else it tears these down. Cancel and end show
 * toasts for the current user, then clearPlugin calls destroyAnswer with the stored model, which
 * removes every view, resets the teacher avatar, restores the courseware when the answer was for
 * this user and unlocks interactions.
 */
package com.dradenor.yike.mvp.ssr.answerq.plugin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.AppContext2;
import com.baidu.media.ControllerProvider;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.dradenor.yike.mvp.plugin.installer.ILivingRoomScaffoldProviderComponentService;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.ssr.answerq.model.SsrAnswerModel;
import com.dradenor.yike.mvp.ssr.answerq.plugin.widget.SsrAnswerOwnerController;
import com.dradenor.yike.mvp.ssr.answerq.plugin.widget.SsrAnswerStreamController;
import com.dradenor.yike.mvp.ssr.answerq.service.ISsrAnswerComponentService;
import com.dradenor.yike.mvp.ssr.config.SsrLog;
import com.dradenor.yike.mvp.ssr.lianmai.service.ISsrTeacherAvatarComponentService;
import com.dradenor.yike.mvp.ssr.utils.FixSsrInteractUtils;
import com.dradenor.yike.mvp.ssr.utils.SignalLocalRecordUtil;
import com.dradenor.yike.mvp.ssr.widget.IListenerNotificationController;
import com.dradenor.yike.mvp.ssr.widget.ListenerNotificationController;
import com.dradenor.yike.mvp.ssr.widget.ListeningDurationWidget;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 答疑Plugin
 */
public class SsrAnswerPlugin extends PluginPresenterV2 implements ISsrAnswerComponentService {
    private static final String TAG = "SsrAnswerPlugin";
    /**
     * Parent view that the notification panel is installed into.
     */
    private ViewGroup container;

    private long courseId;
    private long lessonId;

    // 当前回答的model
    private SsrAnswerModel model;

    // 监听的监听通知面板
    private ListenerNotificationController listenerNotificationController;

    /**
     * Non-null means the controller is installed, so a repeated start for the same user does not
     * create a second one.
     */
    private SsrAnswerOwnerController ssrAnswerOwnerController;
    private SsrAnswerStreamController ssrAnswerStreamController;

    private ISsrAnswerRequester requester;

    public SsrAnswerPlugin(Activity activity, ViewGroup container, long courseId, long lessonId,
                           ISsrAnswerRequester requester) {
        super(activity);
        this.container = container;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.requester = requester;
    }
    

    /**
     * 删除小组内自己的信息面板
     */
    private void cleanStudentGroup() {
        // The matcher accepts only ListeningDurationWidget views, so other views in the student
        // group container are left alone.
        ViewTreeUtils.removeChild(ControllerProvider.getInstance().
                getManager(ILivingRoomScaffoldProviderComponentService.class).queryComponentHolder().studentGroupContainer,
                new ViewTreeUtils.ViewMatcher() {
                    @Override
                    public boolean instanceOf(View view) {
                        return view instanceof ListeningDurationWidget;
                    }
                });
    }

    /**
     * 清除控制器
     */
    private void cleanController() {
        // Each field is set back to null after uninstalling, so the next start builds a fresh
        // controller.
        if (ssrAnswerOwnerController != null) {
            ssrAnswerOwnerController.uninstall();
            ssrAnswerOwnerController.returnOwnerAvatarView();
            ssrAnswerOwnerController = null;
        }
        if (ssrAnswerStreamController != null) {
            ssrAnswerStreamController.uninstall();
            ssrAnswerStreamController = null;
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Passing null runs only the model-independent cleanup: the teacher avatar switch and the
        // courseware restore are skipped.
        super.onDestroy(owner);
        destroyAnswer(null);
    }

    /**
     * 销毁回答, 尤其要注意把课件状态改为可见
     */
    private void destroyAnswer(SsrAnswerModel model) {
        // The field is cleared after uninstalling, so a second call skips the panel.
        if (listenerNotificationController != null) {
            listenerNotificationController.uninstall();
            listenerNotificationController = null;
        }
        // 清除自己学生小组内信息
        cleanStudentGroup();
        // 删除回答相关界面
        cleanController();

        // 切换老师头像回答状态
        if (model != null) {
            // This runs for every target, so the teacher avatar leaves its answering state whether
            // the answer was for this user or someone else.
            ISsrTeacherAvatarComponentService service = ControllerProvider.getInstance().
                    getManager(ISsrTeacherAvatarComponentService.class);
            if (service != null) {
                service.switchAnswerStatus(model, false);
            }
        }

        // 课件设置为可见
        if (model != null && model.isForMe()) {
            // Only an answer for this user hid the courseware in startAnswerQuestion, so only that
            // case shows it again and clears the stream id.
            ICourseWareComponentService service =
                    ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
            if (service != null) {
                // 课件可见
                service.visibilityCourseWareComponent(true);
                // 给流render模式的时候的streamId希望设置为null，才能渲染出课件
                service.configStreamIdWhenStreamRenderMode(null);
                SsrLog.d(TAG, "设置课件状态为可见");
            }
        }
        // 同时做点恢复移动和恢复让切换课件的操作
        FixSsrInteractUtils.stopSsrInteract();
    }

    /**
     * 请求答疑, 可能是其他人，也可能是自己
     */
    @Override
    public void requestAnswerQuestion(SsrAnswerModel model) {
        // Assigned before clearPlugin, so the teardown it triggers uses this new model rather than
        // the previous one.
        this.model = model;
        // 每次都删除一次
        clearPlugin();

        if (model.isForMe()) { // 自己
            SsrLog.d(TAG, "请求给自己答疑: " + model.answerUid);
            TeachingInitroom.RoomInfoItem roomInfo = RoomInitInfo.create(courseId, lessonId).roomInfo;
            // The panel receives a single property, the question id.
            Map<String, Object> properties = new HashMap<>(1);
            properties.put("questionID", model.questionID);
            listenerNotificationController = new ListenerNotificationController(
                    courseId, lessonId, model.interactId, 2, properties);
            // 判断之前是否点击过接受，1表示接受过
            int isCanIgnoreListen = 0;
            // If the user already accepted this room and interaction, the panel is installed with
            // 1; otherwise it gets 0.
            if (SignalLocalRecordUtil.isAcceptListen(model.liveRoomId, model.interactId)) {
                SsrLog.d(TAG, "请求自己私聊[恢复]，之前点击过接受按钮 ");
                isCanIgnoreListen = 1;
            }
            listenerNotificationController.install(container, isCanIgnoreListen);
            // Both callbacks use the request's model. Rejecting stores a record that makes the
            // consumer drop later signals for this interaction, and destroyAnswer(null) removes
            // the panel without touching the teacher avatar or the courseware.
            listenerNotificationController.setOnClickEvent(new IListenerNotificationController.IEventCallback() {
                @Override
                public void onListen() {
                    // 记录接受了
                    SignalLocalRecordUtil.storeAcceptListen(model.liveRoomId, model.interactId);
                }

                @Override
                public void onOff() {
                    // 记录拒绝了
                    SignalLocalRecordUtil.storeRejectListen(model.liveRoomId, model.interactId);
                    // 隐藏浮层
                    destroyAnswer(null);
                }
            });
            listenerNotificationController.bindTeacherInfo(roomInfo);

            // The room's teacher name goes through transferTeacherName before it is put into the
            // description text.
            String teacherName = ListenerNotificationController.transferTeacherName(roomInfo.teacherName);
            listenerNotificationController.setDescText(teacherName + "老师，来解答你的问题了");
        } else { // 别人
            // For another user nothing is shown; only the earlier clearPlugin teardown has run.
            SsrLog.d(TAG, "请求xxx【别人】答疑: " + model.answerUid);
        }
    }


    /**
     * 开始答疑, 可能是其他人，也可能是自己
     */
    @Override
    public void startAnswerQuestion(SsrAnswerModel model) {
        this.model = model;
        // 隐藏浮层
        if (listenerNotificationController != null) {
            // The panel is removed for every target, since the session has moved past the request
            // stage.
            listenerNotificationController.uninstall();
            listenerNotificationController = null;
        }
        // 是否给自己答疑
        if (isForMe(model)) { // 自己
            SsrLog.d(TAG, "开始为自己答疑: " + model.answerUid);
            // 删除普通信息面板
            cleanStudentGroup();

            ILivingRoomScaffoldProviderComponentService.ComponentHolder holder =
                    ControllerProvider.getInstance().getManager(ILivingRoomScaffoldProviderComponentService.class).queryComponentHolder();

            // 学生小组内创建自己的信息面板
            ListeningDurationWidget listeningDurationWidget = new ListeningDurationWidget(activity);
            // The widget is added right after cleanStudentGroup, so the group container never
            // holds two of them.
            holder.studentGroupContainer.addView(listeningDurationWidget, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // 自己的视频模块
            if (this.ssrAnswerOwnerController == null) {
                // Installed into the summary container; the user's own avatar view is then taken
                // from the requester.
                ssrAnswerOwnerController = new SsrAnswerOwnerController();
                ssrAnswerOwnerController.install(holder.summaryContainer);
                // 绑定自己的头像View
                HxLiveUserAvatarView ownerView = requester.getOwnerSurfaceView();
                // When the requester has no avatar view, the controller stays installed without
                // one.
                if (ownerView != null) {
                    ssrAnswerOwnerController.bindOwnerView(ownerView);
                } else {
                    SsrLog.e(TAG, "从小组查询到的自己视图为null: ");
                }
            }

            // 回答的视频Stream
            if (this.ssrAnswerStreamController == null) {
                // The answer stream goes into the courseware container. Hiding the courseware and
                // setting the stream id happen only when this controller is newly created.
                ssrAnswerStreamController = new SsrAnswerStreamController();
                ssrAnswerStreamController.install(holder.courseWareContainer,
                        requester.requestStreamController(), model.answerStreamId);
                SsrLog.e(TAG, "请求答疑流视图: " + model.answerStreamId);

                // 课件控制隐藏
                ICourseWareComponentService service =
                        ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
                if (service != null) {
                    // 课件不可见
                    service.visibilityCourseWareComponent(false);
                    // 给流render模式的时候的streamId
                    service.configStreamIdWhenStreamRenderMode(model.answerStreamId);
                }
            }

            // 禁止移动和切换课件的操作
            FixSsrInteractUtils.startSsrInteract("答疑结束后才可以全屏哦");
        } else { // 别人
            // For another user the own-session views are removed and the courseware is shown with
            // no stream id, the same state destroyAnswer restores for this user.
            SsrLog.d(TAG, "开始为xxx【别人】答疑: " + model.answerUid + " , 不是自己 ， " + AppContext2.getInstance().getUid());
            // 删除小组内自己的信息面板
            cleanStudentGroup();
            // 删除回答相关界面
            cleanController();

            // 课件设置为可见
            ICourseWareComponentService service =
                    ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
            if (service != null) {
                // 课件可见
                service.visibilityCourseWareComponent(true);
                // 给流render模式的时候的streamId希望设置为null，才能渲染出课件
                service.configStreamIdWhenStreamRenderMode(null);
            }
        }

        // 老师头像浮层状态切换
        ISsrTeacherAvatarComponentService service = ControllerProvider.getInstance().
                getManager(ISsrTeacherAvatarComponentService.class);
        // Runs for both branches, so the teacher avatar enters its answering state whoever is
        // being answered.
        if (service != null) {
            service.switchAnswerStatus(model, true);
        }
    }


    /**
     * 取消给目标用户的答疑, 可能是其他人，也可能是自己
     */
    @Override
    public void cancelAnswerQuestion(SsrAnswerModel model) {
        this.model = model;
        // “给自己”时取消则提示
        if (model.isForMe()) {
            // The panel is told of the failure before clearPlugin uninstalls it and clears the
            // field; reversing the order would skip this call.
            if (listenerNotificationController != null) {
                listenerNotificationController.onListenFailure();
            }
            // 接通失败
            ToastUtils.showShortToast("接通失败");
        }
        // 结束销毁信号
        clearPlugin();
    }

    /**
     * 结束给目标用户的答疑, 可能是其他人，也可能是自己
     */
    @Override
    public void endAnswerQuestion(SsrAnswerModel model) {
        this.model = model;
        if (model.isForMe()) {
            // A laterAnswer of 1 gives the "teacher will continue later" toast; any other value
            // gives the "answering finished" toast.
            if (model.laterAnswer == 1) {
                ToastUtils.showShortToast("老师稍后会继续答疑哦～");
            } else {
                ToastUtils.showShortToast("答疑结束，继续认真自习哟~");
                SsrLog.d(TAG, "答疑结束，触发拉取排队人数");
            }
        }
        // 结束销毁信号
        clearPlugin();
    }

    /**
     * 结束销毁信号，恢复之前
     */
    @Override
    public void clearPlugin() {
        // Uses the model from the most recent signal, or null if none has arrived yet.
        destroyAnswer(model);
    }

    /**
     * The same comparison as SsrAnswerModel.isForMe; startAnswerQuestion uses this copy.
     */
    private boolean isForMe(SsrAnswerModel model) {
        return model.answerUid == AppContext2.getInstance().getUid();
    }
}
