/*
 * Drives a study-room video link-up session for one course lesson, with a signal consumer that is
 * handed this service and registered as a receiver at construction. Each session call stores the
 * model, clears the answer component's plugin and lazily builds a SsrLianMainPlugin hosted in a
 * fresh Component frame inside the container. The plugin finds avatar views through other
 * component services. The first start of a session records the teacher stream's mute state and
 * then mutes or unmutes that stream; cancel and end restore it. Cancel, end, clearPlugin and
 * onDestroy all drop the plugin and remove the Component frame.
 */
package com.dradenor.yike.mvp.ssr.lianmai.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.ServiceName;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.ssr.answerq.service.ISsrAnswerComponentService;
import com.dradenor.yike.mvp.ssr.config.SsrLog;
import com.dradenor.yike.mvp.ssr.lianmai.consumer.SsrLianMaiSignalConsumer;
import com.dradenor.yike.mvp.ssr.lianmai.model.SsrLianMainModel;
import com.dradenor.yike.mvp.ssr.lianmai.plugin.ISsrLianMaiRequester;
import com.dradenor.yike.mvp.ssr.lianmai.plugin.SsrLianMainPlugin;
import com.dradenor.yike.mvp.ssr.utils.SsrAudioMuteStrategy;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 自习室连麦组件管理类——服务
 *
 */
@ServiceName(name = "自习室视频连麦")
public class SsrLianMainComponentServiceImpl extends AbsComponentServiceV2 implements ISsrLianMainComponentService {

    private static final String TAG = "cs-ssrLiaMain";

    private MvpVideoPlayerPresenter videoPresenter;

    private ViewGroup container;

    private long courseId;

    private long lessonId;

    /**
     * Null until tryCheckPlugin builds it; cancel, end, clearPlugin and onDestroy set it back to
     * null, so the next session call builds a new plugin and frame.
     */
    private SsrLianMainPlugin plugin;

    private SsrLianMainModel ssrLianMainModel;

    private SsrLianMaiSignalConsumer consumer;

    /**
     * Mute state of the teacher's pull stream, read in startLianMain before it is changed; cancel
     * and end pass it back to muteId to restore it.
     */
    private boolean teacherAudioStatusBeforeAction;

    /**
     * Non-null means a started session has already changed teacher audio: startLianMain acts only
     * while this is null, cancel and end restore audio only while it is non-null, and destroy
     * resets it.
     */
    private SsrAudioMuteStrategy ssrAudioMuteStrategy;

    private UserStatusManager userStatusManager;

    public SsrLianMainComponentServiceImpl(ComponentHost host, MvpVideoPlayerPresenter videoPresenter, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(host);
        this.videoPresenter = videoPresenter;
        this.userStatusManager = userStatusManager;
        this.container = container;
        this.courseId = courseId;
        this.lessonId = lessonId;
        init();
    }

    private void init() {
        // The consumer is keyed by the live room id derived from course and lesson id.
        consumer = new SsrLianMaiSignalConsumer(this, RoomData.getLiveRoomId(courseId, lessonId));
        registerReceiver(consumer);
    }

    /**
     * Does nothing when a plugin exists; otherwise it builds the frame and the plugin. The context
     * is cast to Activity, so the provider's context must be one.
     */
    private void tryCheckPlugin() {
        if (plugin != null) {
            return;
        }
        //业务页面连麦容器清除
        ViewTreeUtils.removeChild(container, new ViewTreeUtils.ViewMatcher() {
            @Override
            public boolean instanceOf(View v) {
                return v instanceof Component;
            }
        });
        Component component = new Component(controllerProvider.getContext());
        container.addView(component);
        // These callbacks look services up at call time, so each one returns null or an empty list
        // when the service is not registered.
        plugin = new SsrLianMainPlugin((Activity) controllerProvider.getContext(), component, courseId, lessonId, new ISsrLianMaiRequester() {
            @Override
            public HxLiveUserAvatarView getOwnerSurfaceView() {
                IGroupStudentsComponentService iGroupStudentsComponentService = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
                if (iGroupStudentsComponentService != null) {
                    // Looks up the current user's own avatar by their uid.
                    return (HxLiveUserAvatarView) iGroupStudentsComponentService.queryUserAvatarView(LiveCommonHelper.getInstance().getUid3());
                }
                return null;
            }

            @Override
            public BaseVideoAvatarView getTeacherSurfaceView() {
                ITeacherAvatarComponentService iModuleService = ControllerProvider.getInstance().getManager(ITeacherAvatarComponentService.class);
                if (iModuleService != null) {
                    return iModuleService.queryTeacherVideoAvatarView();
                }
                return null;
            }

            @NonNull
            @Override
            public List<HxLiveUserAvatarView> queryGroupStudentAvatarViews() {
                // Returns one view per user in the status list, logging and skipping users that
                // have no view. For example, 4 users with one view missing give a list of 3. A
                // null or empty user list gives an empty list.
                List<UserStatusManager.UserItem> ownerAndStudents = userStatusManager.getUserList();
                if (ownerAndStudents == null || ownerAndStudents.isEmpty()) {
                    return Collections.emptyList();
                }
                IGroupStudentsComponentService studentsService = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
                if (studentsService == null) {
                    SsrLog.e(TAG, "IGroupStudentsComponentService not found.");
                    return Collections.emptyList();
                }
                List<HxLiveUserAvatarView> liveUserAvatarViews = new ArrayList<>();
                for (UserStatusManager.UserItem userItem : ownerAndStudents) {
                    HxLiveUserAvatarView userAvatarView = (HxLiveUserAvatarView) studentsService.queryUserAvatarView(userItem.uid);
                    if (userAvatarView == null) {
                        SsrLog.e(TAG, "HxLiveUserAvatarView not found. " + userItem.uid);
                    } else {
                        liveUserAvatarViews.add(userAvatarView);
                    }
                }
                return liveUserAvatarViews;
            }
        });
    }

    @Override
    public void requestLianMain(SsrLianMainModel ssrLianMainModel) {
        this.ssrLianMainModel = ssrLianMainModel;
        tryReleaseAnswerService();
        tryCheckPlugin();
        if (plugin != null) {
            plugin.requestLianMain(ssrLianMainModel);
        }
    }

    @Override
    public void startLianMain(SsrLianMainModel ssrLianMainModel) {
        this.ssrLianMainModel = ssrLianMainModel;
        tryReleaseAnswerService();
        tryCheckPlugin();
        if (plugin != null) {
            plugin.startLianMain(ssrLianMainModel);
        }

        // Only the first start after destroy changes audio, so a repeated start cannot overwrite
        // the saved teacher mute state with an already-changed one.
        if (ssrAudioMuteStrategy == null) {
            ssrAudioMuteStrategy = new SsrAudioMuteStrategy(videoPresenter, userStatusManager);
            ssrAudioMuteStrategy.startBefore(ssrLianMainModel.privateChatUid);
            RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);
            String streamName = roomInitInfo.roomInfo.pullAddress;
            // Read before any muteId call, so the saved value is the state from before the
            // session.
            teacherAudioStatusBeforeAction = videoPresenter.getStreamAudioMuteStatus(streamName);
            // When the session targets this user, the teacher stream is unmuted (muteId false);
            // otherwise it is muted (muteId true).
            if (ssrLianMainModel.isForMe()) {
                SsrLog.d(TAG, "私聊开始【自己】，拉主讲音频");
                if (LiveCommonHelper.isQaOrDebug2()) {
                    ToastUtils.showShortToast("拉主讲音频");
                }
                // 拉主讲音频
                videoPresenter.muteId(false, streamName, 1);
            } else {
                SsrLog.d(TAG, "私聊开始【吃瓜】，关闭主讲音频");
                if (LiveCommonHelper.isQaOrDebug2()) {
                    ToastUtils.showShortToast("关主讲音频");
                }
                //关闭主讲音频
                videoPresenter.muteId(true, streamName, 1);
            }
        }
    }

    @Override
    public void cancelLianMain(SsrLianMainModel ssrLianMainModel) {
        this.ssrLianMainModel = ssrLianMainModel;
        tryReleaseAnswerService();
        tryCheckPlugin();
        if (plugin != null) {
            plugin.cancelLianMain(ssrLianMainModel);
            plugin = null;
        }
        // The mute strategy is ended with the same private-chat uid that was used at start. The
        // teacher stream then gets back the mute flag saved in startLianMain.
        if (ssrAudioMuteStrategy != null) {
            ssrAudioMuteStrategy.end(ssrLianMainModel.privateChatUid);
            SsrLog.d(TAG, "私聊取消，恢复主讲音频");
            if (LiveCommonHelper.isQaOrDebug2()) {
                ToastUtils.showShortToast("恢复主讲音频");
            }
            RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);
            String roomInfoPullAddress = roomInitInfo.roomInfo.pullAddress;
            videoPresenter.muteId(teacherAudioStatusBeforeAction, roomInfoPullAddress, 1);
        }
        // Clears the strategy, so the next start captures a fresh mute state, and removes the
        // frame.
        destroy();
    }

    @Override
    public void endLianMain(SsrLianMainModel ssrLianMainModel) {
        this.ssrLianMainModel = ssrLianMainModel;
        tryReleaseAnswerService();
        tryCheckPlugin();
        if (plugin != null) {
            plugin.endLianMain(ssrLianMainModel);
            plugin = null;
        }
        if (ssrAudioMuteStrategy != null) {
            ssrAudioMuteStrategy.end(ssrLianMainModel.privateChatUid);
            SsrLog.d(TAG, "私聊结束，恢复主讲音频");
            if (LiveCommonHelper.isQaOrDebug2()) {
                ToastUtils.showShortToast("恢复主讲音频");
            }
            RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);
            String roomInfoPullAddress = roomInitInfo.roomInfo.pullAddress;
            videoPresenter.muteId(teacherAudioStatusBeforeAction, roomInfoPullAddress, 1);
        }
        destroy();
    }

    @Override
    public void clearPlugin() {
        tryCheckPlugin();
        if (plugin != null) {
            plugin.clearPlugin();
            plugin = null;
        }
        destroy();
    }

    /**
     * Cancels the plugin with the given model but, unlike cancelLianMain, leaves teacher audio as
     * it is.
     */
    private void clearPluginInner(SsrLianMainModel ssrLianMainModel) {
        tryCheckPlugin();
        if (plugin != null) {
            plugin.cancelLianMain(ssrLianMainModel);
            plugin = null;
        }
        destroy();
    }

    /**
     * Does not touch the plugin; each caller nulls it itself.
     */
    private void destroy() {
        ssrAudioMuteStrategy = null;
        if (container != null) {
            ViewTreeUtils.removeChild(container, new ViewTreeUtils.ViewMatcher() {
                @Override
                public boolean instanceOf(View v) {
                    return v instanceof Component;
                }
            });
        }
    }

    private void tryReleaseAnswerService() {
        // A missing answer service is skipped.
        ISsrAnswerComponentService iSsrAnswerComponentService = ControllerProvider.getInstance().getManager(ISsrAnswerComponentService.class);
        if (iSsrAnswerComponentService != null) {
            // 连麦前清理抢答插件
            iSsrAnswerComponentService.clearPlugin();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        if (consumer != null) {
            unRegisterReceiver(consumer);
        }
        destroy();
        if (plugin != null) {
            plugin.onDestroy(owner);
            plugin = null;
        }

    }

    /**
     * The frame's type is what ViewTreeUtils matches on, so only views of this class are removed
     * from the shared container.
     */
    public class Component extends FrameLayout {
        public Component(@NonNull Context context) {
            super(context);
        }
    }
}
