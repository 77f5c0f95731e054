/*
 * Drives the study-room 答疑 flow for one course lesson. Construction registers an
 * SsrAnswerSignalConsumer built with this service and the live room id. Each of request, start,
 * end and cancel stores the model, asks ISsrLianMainComponentService to clear its plugin, lazily
 * builds an SsrAnswerPlugin through tryCheckPlugin and forwards the call to it. start also records
 * the teacher stream's mute state and sets it by whether the answer targets the current user. end
 * and cancel restore that state and drop the plugin and the mute strategy, and onDestroy
 * unregisters the consumer and destroys any plugin.
 */
package com.dradenor.yike.mvp.ssr.answerq.service;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentServiceName;
import com.baidu.media.ControllerProvider;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.ssr.answerq.consumer.SsrAnswerSignalConsumer;
import com.dradenor.yike.mvp.ssr.answerq.model.SsrAnswerModel;
import com.dradenor.yike.mvp.ssr.answerq.plugin.ISsrAnswerRequester;
import com.dradenor.yike.mvp.ssr.answerq.plugin.SsrAnswerPlugin;
import com.dradenor.yike.mvp.ssr.config.SsrLog;
import com.dradenor.yike.mvp.ssr.lianmai.service.ISsrLianMainComponentService;
import com.dradenor.yike.mvp.ssr.utils.SsrAudioMuteStrategy;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

/**
 * 自习室 答疑 相关
 */
@ComponentServiceName(name = "自习室答疑服务")
public class SsrAnswerComponentServiceImpl extends AbsComponentServiceV2 implements ISsrAnswerComponentService {

    /**
     * Passed to SsrLog, which prefixes it, so entries appear as "SSR-cs-ssrAnswerQuestion".
     */
    private static final String TAG = "cs-ssrAnswerQuestion";

    /**
     * Read by the PatchProxy.proxy guards in this class; when a guard reports isSupported, the
     * method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Registered in init and unregistered and nulled in onDestroy, so it is held for the service's
     * whole life.
     */
    private SsrAnswerSignalConsumer consumer;

    private MvpVideoPlayerPresenter videoPresenter;

    private UserStatusManager userStatusManager;

    private ViewGroup container;

    /**
     * Together these give the live room id for the consumer and the RoomInitInfo whose pullAddress
     * names the teacher stream whose audio is muted or restored.
     */
    private long courseId;
    private long lessonId;

    /**
     * Latest model passed to any of the four answer methods.
     */
    private SsrAnswerModel ssrAnswerModel;

    /**
     * Built on demand by tryCheckPlugin; end, cancel, clearPlugin and onDestroy null it so the
     * next call builds a fresh one, while request and start keep it for later calls.
     */
    private SsrAnswerPlugin plugin;

    /**
     * Non-null only from start until end, cancel, clearPlugin or onDestroy; end and cancel use it
     * as the sign that teacher audio was changed and must be restored, and start's null check
     * stops a second start from recapturing the mute state.
     */
    private SsrAudioMuteStrategy ssrAudioMuteStrategy;

    /**
     * Teacher stream mute state read by start just before it changes it, written back by end and
     * cancel.
     */
    private boolean teacherAudioStatusBeforeAction;

    /**
     * init runs last because the consumer it registers is built with this service and needs
     * courseId and lessonId already set.
     */
    public SsrAnswerComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter videoPresenter, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(componentHost);
        this.videoPresenter = videoPresenter;
        this.userStatusManager = userStatusManager;
        this.container = container;
        this.courseId = courseId;
        this.lessonId = lessonId;

        init();
    }

    /**
     * tryCheckPlugin creates a plugin when none exists, so endAnswerQuestion is delivered even if
     * no answer was started; the plugin is then dropped.
     */
    private void clearPluginInner(SsrAnswerModel ssrAnswerModel) {
        if (PatchProxy.proxy(new Object[]{ssrAnswerModel}, this, changeQuickRedirect, false, 77629, new Class[]{SsrAnswerModel.class}, Void.TYPE).isSupported) {
            return;
        }
        tryCheckPlugin();
        if (plugin != null) {
            plugin.endAnswerQuestion(ssrAnswerModel);
            plugin = null;
        }
    }

    /**
     * Only drops the mute strategy and never restores teacher audio; end and cancel restore it
     * before calling this, while clearPlugin and onDestroy do not.
     */
    private void destroy() {
        ssrAudioMuteStrategy = null;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        consumer = new SsrAnswerSignalConsumer(this, RoomData.getLiveRoomId(courseId, lessonId));
        registerReceiver(consumer);
    }

    /**
     * Casts the controller provider's context to Activity, so building a plugin needs an Activity
     * context or the cast throws ClassCastException.
     */
    private void tryCheckPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77623, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (plugin == null) {
            plugin = new SsrAnswerPlugin((Activity) controllerProvider.getContext(), container, courseId, lessonId, new ISsrAnswerRequester() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public HxLiveUserAvatarView getOwnerSurfaceView() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77632, new Class[0], HxLiveUserAvatarView.class);
                    if (proxy.isSupported) {
                        return (HxLiveUserAvatarView) proxy.result;
                    }

                    IGroupStudentsComponentService groupStudentsService = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
                    if (null == groupStudentsService) {
                        return null;
                    } else {
                        return (HxLiveUserAvatarView) groupStudentsService.queryUserAvatarView(LiveCommonHelper.getInstance().getUid3());
                    }
                }

                @Override
                public StreamPlayerController requestStreamController() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77633, new Class[0], StreamPlayerController.class);
                    if (proxy.isSupported) {
                        return (StreamPlayerController) proxy.result;
                    }
                    // The presenter is handed over as the plugin's stream controller, the same
                    // object whose audio this service mutes.
                    return videoPresenter;
                }

                @Override
                public SurfaceView requestAnswerStreamView(String audioSessionId) {
                    return null;
                }
            });
        }
    }

    /**
     * No-op when no ISsrLianMainComponentService is registered.
     */
    private void tryReleaseLianMainService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77630, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        ISsrLianMainComponentService lianMainService = ControllerProvider.getInstance().getManager(ISsrLianMainComponentService.class);
        if (lianMainService != null) {
            lianMainService.clearPlugin();
        }
    }

    @Override
    public void cancelAnswerQuestion(SsrAnswerModel ssrAnswerModel) {
        if (PatchProxy.proxy(new Object[]{ssrAnswerModel}, this, changeQuickRedirect, false, 77626, new Class[]{SsrAnswerModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.ssrAnswerModel = ssrAnswerModel;

        // The other service's plugin is cleared before this plugin acts.
        tryReleaseLianMainService();

        tryCheckPlugin();
        if (plugin != null) {
            plugin.cancelAnswerQuestion(ssrAnswerModel);
            plugin = null;
        }

        // Runs only if start created the strategy; ssrAnswerModel must be non-null here since
        // answerUid is read.
        if (ssrAudioMuteStrategy != null) {
            ssrAudioMuteStrategy.end(ssrAnswerModel.answerUid);
            SsrLog.d(TAG, "答疑取消，恢复主讲音频");
            RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);
            String streamId = roomInitInfo.roomInfo.pullAddress;
            // Writes back the captured state: if the teacher stream was muted before start and
            // start unmuted it because the answer was for this user, muted is set again here.
            videoPresenter.muteId(teacherAudioStatusBeforeAction, streamId, 1);
        }

        // Clearing the strategy lets the next start capture the teacher mute state afresh.
        destroy();
    }

    @Override
    public void clearPlugin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77628, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tryCheckPlugin();
        if (plugin != null) {
            plugin.clearPlugin();
            plugin = null;
        }
        destroy();
    }

    @Override
    public void endAnswerQuestion(SsrAnswerModel ssrAnswerModel) {
        if (PatchProxy.proxy(new Object[]{ssrAnswerModel}, this, changeQuickRedirect, false, 77627, new Class[]{SsrAnswerModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.ssrAnswerModel = ssrAnswerModel;
        tryReleaseLianMainService();

        tryCheckPlugin();
        if (plugin != null) {
            plugin.endAnswerQuestion(ssrAnswerModel);
            plugin = null;
        }

        if (ssrAudioMuteStrategy != null) {
            ssrAudioMuteStrategy.end(ssrAnswerModel.answerUid);
            SsrLog.d(TAG, "答疑结束，恢复主讲音频");
            RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);
            String streamId = roomInitInfo.roomInfo.pullAddress;
            videoPresenter.muteId(teacherAudioStatusBeforeAction, streamId, 1);
        }

        destroy();
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 77631, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        if (consumer != null) {
            unRegisterReceiver(consumer);
            consumer = null;
        }

        destroy();

        // Unlike the other methods this does not call tryCheckPlugin, so no plugin is created just
        // to be destroyed.
        if (plugin != null) {
            plugin.onDestroy(lifecycleOwner);
            plugin = null;
        }
    }

    @Override
    public void requestAnswerQuestion(SsrAnswerModel ssrAnswerModel) {
        if (PatchProxy.proxy(new Object[]{ssrAnswerModel}, this, changeQuickRedirect, false, 77624, new Class[]{SsrAnswerModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.ssrAnswerModel = ssrAnswerModel;
        tryReleaseLianMainService();

        tryCheckPlugin();
        // The plugin is kept after a request so a following start reuses it.
        if (plugin != null) {
            plugin.requestAnswerQuestion(ssrAnswerModel);
        }
    }

    @Override
    public void startAnswerQuestion(SsrAnswerModel ssrAnswerModel) {
        if (PatchProxy.proxy(new Object[]{ssrAnswerModel}, this, changeQuickRedirect, false, 77625, new Class[]{SsrAnswerModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.ssrAnswerModel = ssrAnswerModel;
        tryReleaseLianMainService();

        tryCheckPlugin();
        if (plugin != null) {
            plugin.startAnswerQuestion(ssrAnswerModel);
        }
        if (ssrAudioMuteStrategy == null) {
            ssrAudioMuteStrategy = new SsrAudioMuteStrategy(videoPresenter, userStatusManager);
            // Needs a non-null model; ssrAnswerModel.answerUid is read here.
            ssrAudioMuteStrategy.startBefore(ssrAnswerModel.answerUid);

            RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);
            String streamId = roomInitInfo.roomInfo.pullAddress;
            // Read before the mute below, so end and cancel can restore the state from before this
            // answer.
            teacherAudioStatusBeforeAction = videoPresenter.getStreamAudioMuteStatus(streamId);
            boolean teacherMute;
            // When the answer targets this user the teacher stream is unmuted; otherwise it is
            // muted for onlookers.
            if (ssrAnswerModel.isForMe()) {
                //答疑自己，拉开主讲音频
                teacherMute = false;
                SsrLog.d(TAG, "答疑开始【自己】，拉主讲音频");
                videoPresenter.muteId(teacherMute, streamId, 1);
            } else {
                //答疑别人，关闭主讲音频
                teacherMute = true;
                SsrLog.d(TAG, "答疑开始【吃瓜】，关闭主讲音频");
                videoPresenter.muteId(teacherMute, streamId, 1);
            }
        }

    }
}
