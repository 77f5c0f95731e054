/*
 * Handles multi-student video mic events in a live class room. The constructor creates and
 * registers a VideoMultiLinkMicParser that calls back into this service on start and end of an
 * interaction, start and end of a link, and camera and mic changes. Each event updates the shared
 * VideoMultiLinkManager singleton and this instance's isLinkMic, hasInteract and
 * audioOnlyPublishForMultiLink flags. For the current user it also drives the player presenter's
 * local audio mute, audio rid and audio-only publishing. It then posts a RoomState to
 * LivingRoomViewModel, and the presenter's publish-success callback calls restoreLink to reapply
 * the user's audio once a stream is up.
 */
package com.dradenor.yike.mvp.hx.lianmaimulti;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.AppContext2;
import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.lianmai.second.VideoInteractDiffConfigure;
import com.dradenor.yike.mvp.hx.lianmaimulti.bean.VideoMultiMicBean;
import com.dradenor.yike.mvp.hx.lianmaimulti.manager.VideoMultiLinkManager;
import com.dradenor.yike.mvp.mix.service.group.MixStudentAvatarView;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

import java.util.ArrayList;

public class VideoLinkMicComponentServiceImpl extends AbsComponentServiceV2 implements IVideoMultiService {
    /**
     * Robust patch hook field: when a loaded patch claims a method through PatchProxy, that method
     * returns the patch's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Negated hash of the class name, used as this component's key when registering videoListener
     * with the presenter.
     */
    private static final int key = -VideoLinkMicComponentServiceImpl.class.getName().hashCode();
    private static String TAG = "VideoLinkMicComponent";
    private UserStatusManager userStatusManager;
    private MvpVideoPlayerPresenter videoPlayerPresenter;
    private VideoMultiLinkMicParser videoMicParser;
    /**
     * 是否已经上麦
     */
    private boolean isLinkMic = false;

    /**
     * 是否在互动内
     */
    private boolean hasInteract = false;

    /**
     * Set once from configDiffConfigure in the constructor; notifyStatusChange reads it to find a
     * student's avatar view when that student leaves the mic.
     */
    protected VideoInteractDiffConfigure mDiffConfig;

    private long courseId;
    private long lessonId;
    /**
     * The bean from the current user's last accepted startLinkMic, kept so restoreLink can reuse
     * its rtp id and stream id after publishing succeeds.
     */
    private VideoMultiMicBean myselfMicBean;
    /**
     * True only while this component itself started an audio-only publish, so endLinkMic,
     * endInteract and onDestroy stop only a publish they own.
     */
    private boolean audioOnlyPublishForMultiLink = false;



    public VideoLinkMicComponentServiceImpl(ComponentHost host, UserStatusManager userStatusManager,
                                            MvpVideoPlayerPresenter videoPlayerPresenter,
                                            long courseId, long lessonId) {
        super(host);
        this.userStatusManager = userStatusManager;
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // Both listeners are registered before the parser, so presenter and user-status callbacks
        // are in place when the first mic message arrives.
        videoPlayerPresenter.addListeners(key, videoListener);
        userStatusManager.addChangeListener(userStatusChangeListener);
        videoMicParser = new VideoMultiLinkMicParser(this);
        registerReceiver(videoMicParser);

        // configDiffConfigure is overridable, so a subclass decides which configuration
        // notifyStatusChange will query.
        mDiffConfig = configDiffConfigure();
    }

    private VideoListenerImpl videoListener = new VideoListenerImpl() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPublishSuccess(String streamId) {
            // Same guard as every method below: if a patch handles the call, the body is skipped.
            if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 66141, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPublishSuccess(streamId);
            VMLog.d(TAG, "onPublishSuccess: streamId=" + streamId + ",isLinkMic=" + isLinkMic);
            // Covers the fast-mode path of startLinkMic: the audio-only publish it starts skips
            // unmuting and the rid switch, so they happen here once the stream reports success.
            restoreLink();
        }
    };

    /**
     * Every override below only defers to the default implementation, and onLessonStatusUpdate
     * does nothing, so user status changes have no effect on mic state here.
     */
    private UserStatusManager.UserStatusChangeListener userStatusChangeListener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLessonStatusUpdate() {

        }

        @Override
        public void onUserStatusUpdate(UserStatusManager.UserItem userItem) {
            if (PatchProxy.proxy(new Object[]{userItem}, this, changeQuickRedirect, false, 66142, new Class[]{UserStatusManager.UserItem.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onUserStatusUpdate(userItem);
        }

        @Override
        public void onUserLabelUpdata(UserStatusManager.UserItem userItem, ArrayList<Init.LabelItem> labelItemList) {
            if (PatchProxy.proxy(new Object[]{userItem, labelItemList}, this, changeQuickRedirect, false, 66143, new Class[]{UserStatusManager.UserItem.class, ArrayList.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onUserLabelUpdata(userItem, labelItemList);
        }
    };

    /**
     * 开启or禁用快速模式
     */
    private void enableFastMode(boolean enable, String toastMsg) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0), toastMsg}, this, changeQuickRedirect, false, 66133, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        IControlBarComponentService componentService = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
        if (componentService != null) {
            componentService.setFastModeBtnClickable(enable, toastMsg);
        }
    }

    /**
     * 是否是快速模式
     */
    private boolean isFastMode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66137, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            return LivingRoomViewModel.getInstance((LiveBaseActivity) getControllerProvider().getContext()).isFasterMode.getValue();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 是否是自己上麦
     */
    private Boolean isMySelfLink(Long uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 66135, new Class[]{Long.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return AppContext2.getInstance().getUid() == uid ? true : false;
    }

    /**
     * 连麦、下麦通知
     */
    private void notifyStatusChange(boolean isInMic, VideoMultiMicBean bean) {
        if (PatchProxy.proxy(new Object[]{new Byte(isInMic ? (byte) 1 : (byte) 0), bean}, this, changeQuickRedirect, false, 66136, new Class[]{Boolean.TYPE, VideoMultiMicBean.class}, Void.TYPE).isSupported) {
            return;
        }
        LivingRoomViewModel.RoomState roomState = new LivingRoomViewModel.RoomState();
        roomState.active = isInMic;
        roomState.roomId = bean.getStreamId();
        // studentStatus is filled only on leave, chosen by the avatar view's concrete type so the
        // view returns to its main layout; joins and unknown view types leave it unset.
        if (!isInMic) {
            BaseAvatarView view = mDiffConfig.getUserAvatarView(bean.getStudentUid());
            if (view != null) {
                if (view instanceof TeacherVideoAvatarView) {
                    roomState.studentStatus = TeacherVideoAvatarView.TeacherType.MAIN_VIEW;
                } else if (view instanceof HxLiveUserAvatarView) {
                    roomState.studentStatus = HxLiveUserAvatarView.OtherStuType.MAIN;
                } else if (view instanceof MixStudentAvatarView) {
                    roomState.studentStatus = MixStudentAvatarView.OtherStuType.MAIN;
                }
            }
        }
        VMLog.d(TAG, "notifyStatusChange :uid=" + bean.getStudentUid() + ",isInMic=" + isInMic);
        LivingRoomViewModel.getInstance((FragmentActivity) controllerProvider.getContext()).backupState.setValue(roomState);
    }

    /**
     * 恢复连麦状态（前提：互动中且自己已上麦）
     */
    private void restoreLink() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66134, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isLinkMic || !hasInteract) {
            VMLog.d(TAG, "restoreLink:isLinkMic=" + isLinkMic + ",hasInteract=" + hasInteract);
            return;
        }

        if (videoPlayerPresenter != null && myselfMicBean != null) {
            VMLog.d(TAG, "restoreLink-------->");
            videoPlayerPresenter.muteLocalAudio(false);
            videoPlayerPresenter.switchAudioRid(myselfMicBean.getRtpId(), userStatusManager.getTeacherInfo().streamId);
            notifyStatusChange(true, myselfMicBean);
        }
    }

    @Override
    public void startInteract(@NonNull VideoMultiMicBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 66127, new Class[]{VideoMultiMicBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only flips the interaction flags; it posts no RoomState and touches no audio.
        VMLog.d(TAG, "startInteract:interactId=" + bean.getInteractId());
        hasInteract = true;
        VideoMultiLinkManager.INSTANCE.setInteract(true);
    }

    @Override
    public void startLinkMic(@NonNull VideoMultiMicBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 66128, new Class[]{VideoMultiMicBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // For example, with a logged-in uid of 42 and a bean uid of 42, every self-only branch
        // below runs; with any other uid, only the map update and notification run.
        boolean isMyselfLink = isMySelfLink(bean.getStudentUid());

        // 低端机极速模式下直接忽略自己上麦
        if (isMyselfLink && isFastMode() && MvpDevPerCheckHelper.isDevLowPerFastMode(getControllerProvider().getContext())) {
            VMLog.d(TAG, "ignore start link myself,lowEndFastMode=true");
            return;
        }

        // The map is updated before the isLinkMic guard, so repeated start messages still refresh
        // this user's entry with the latest bean.
        bean.setMic(true);
        VideoMultiLinkManager.INSTANCE.setStudentLinkStatus(bean.getStudentUid(), bean);

        // 自己外的学生连麦走正常逻辑
        if (!isMyselfLink) {
            LivingRoomLogger.debug(TAG, "start link other,uid=" + bean.getStudentUid());
            notifyStatusChange(true, bean);
            return;
        }

        // 屏蔽所有连麦成功后多次上麦通知的问题
        if (isLinkMic) {
            return;
        }


        // Fast mode is read before enableFastMode disables its button, so the value reflects the
        // mode the user was in when invited.
        boolean isFastMode = isFastMode();
        VMLog.d(TAG, "start link myself,uid=" + bean.getStudentUid());
        // 自己上麦
        myselfMicBean = bean;
        ToastUtils.showShortToast("老师邀请你上台哦");
        enableFastMode(false, "连麦中暂不支持点击极速模式哦");
        isLinkMic = true;
        VideoMultiLinkManager.INSTANCE.setLinking(true);

        notifyStatusChange(true, bean);

        if (videoPlayerPresenter != null) {
            // In fast mode with nothing being pushed there is no stream to switch, so an
            // audio-only publish is started and restoreLink finishes the job on success; otherwise
            // audio is unmuted and switched at once.
            if (isFastMode && !videoPlayerPresenter.isStreamStatusInPush()) {
                audioOnlyPublishForMultiLink = true;
                videoPlayerPresenter.startAudioOnlyPublish();
                return;
            }
            videoPlayerPresenter.muteLocalAudio(false);
            // 切换语音rid
            videoPlayerPresenter.switchAudioRid(bean.getRtpId(), userStatusManager.getTeacherInfo().streamId);
        }
    }

    @Override
    public void endLinkMic(@NonNull VideoMultiMicBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 66129, new Class[]{VideoMultiMicBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Marks the student off mic in the shared map before branching, for self and others alike.
        bean.setMic(false);
        VideoMultiLinkManager.INSTANCE.setStudentLinkStatus(bean.getStudentUid(), bean);

        if (isMySelfLink(bean.getStudentUid())) {
            VMLog.d(TAG, "endLinkMic:自己下麦,uid=" + bean.getStudentUid());
            ToastUtils.showShortToast("请回到座位认真听讲吧");
            // Undoes startLinkMic in reverse: fast mode is clickable again, the linking flags are
            // cleared, and audio is muted and switched back.
            enableFastMode(true, "");
            isLinkMic = false;
            VideoMultiLinkManager.INSTANCE.setLinking(false);
            if (videoPlayerPresenter != null) {
                videoPlayerPresenter.muteLocalAudio(true);
                videoPlayerPresenter.switchAudioRid("t", userStatusManager.getTeacherInfo().streamId);
                if (audioOnlyPublishForMultiLink) {
                    videoPlayerPresenter.stopAudioOnlyPublish();
                }
            }
            // Cleared even when the presenter is null, so a later link starts from a clean state.
            audioOnlyPublishForMultiLink = false;
            notifyStatusChange(false, bean);
        } else {
            VMLog.d(TAG, "endLinkMic:他人下麦uid==" + bean.getStudentUid());
            notifyStatusChange(false, bean);
        }
    }

    @Override
    public void changeCamera(@NonNull VideoMultiMicBean bean) {
        // Only shows a toast to the current user; camera status 1 selects the first message and
        // any other value selects the second.
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 66131, new Class[]{VideoMultiMicBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isMySelfLink(bean.getStudentUid())) {
            VMLog.e(TAG, "changeCamera  myself,uid=" + bean.getStudentUid() + ",status=" + bean.getCamStatus());

            if (bean.getCamStatus() == 1) {
                ToastUtils.showShortToast("老师开启了你的摄像头哦");
            } else {
                ToastUtils.showShortToast("老师关闭了你的摄像头哦");
            }
        }
    }

    @Override
    public void changeMic(@NonNull VideoMultiMicBean bean) {
        // Same as changeCamera but for mic status: 1 selects the first toast and any other value
        // selects the second.
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 66130, new Class[]{VideoMultiMicBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isMySelfLink(bean.getStudentUid())) {
            VMLog.d(TAG, "changeMic  myself,uid=" + bean.getStudentUid() + ",status=" + bean.getMicStatus());

            if (bean.getMicStatus() == 1) {
                ToastUtils.showShortToast("老师开启了你的麦克风哦");
            } else {
                ToastUtils.showShortToast("老师关闭了你的麦克风哦");
            }
        }
    }

    @Override
    public void endInteract(@NonNull VideoMultiMicBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 66132, new Class[]{VideoMultiMicBean.class}, Void.TYPE).isSupported) {
            return;
        }
        VMLog.d(TAG, "endInteract:interactId=" + bean.getInteractId());
        hasInteract = false;
        VideoMultiLinkManager.INSTANCE.setInteract(false);
        // Walks every entry still marked on mic in the shared map. For the current user it repeats
        // endLinkMic's audio teardown; for other students it resubscribes their stream with an
        // empty second argument. Each marked entry then gets a leave notification.
        for (VideoMultiMicBean linkBean : VideoMultiLinkManager.INSTANCE.getLinkStatusMap().values()) {
            if (linkBean.isMic()) {
                if (isMySelfLink(linkBean.getStudentUid())) {
                    enableFastMode(true, "");
                    isLinkMic = false;
                    VideoMultiLinkManager.INSTANCE.setLinking(false);
                    if (videoPlayerPresenter != null) {
                        videoPlayerPresenter.muteLocalAudio(true);
                        videoPlayerPresenter.switchAudioRid("t", userStatusManager.getTeacherInfo().streamId);
                        if (audioOnlyPublishForMultiLink) {
                            videoPlayerPresenter.stopAudioOnlyPublish();
                        }
                    }
                    audioOnlyPublishForMultiLink = false;
                } else {
                    videoPlayerPresenter.subscribeStreamId(linkBean.getStreamId(), "");
                }
                notifyStatusChange(false, linkBean);
            }
        }
    }

    /**
     * Returns null here; subclasses override it to supply the configuration that mDiffConfig
     * holds.
     */
    public VideoInteractDiffConfigure configDiffConfigure() {
        return null;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 66139, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }

        // The audio-only publish is stopped before super.onDestroy runs, while the presenter is
        // still usable.
        if (audioOnlyPublishForMultiLink) {
            if (videoPlayerPresenter != null) {
                videoPlayerPresenter.stopAudioOnlyPublish();
            }
        }
        audioOnlyPublishForMultiLink = false;

        super.onDestroy(owner);
        // The parser is destroyed and unregistered so no further mic events reach this service
        // after teardown.
        if (videoMicParser != null) {
            videoMicParser.destroy();
            unRegisterReceiver(videoMicParser);
        }
        if (userStatusManager != null) {
            userStatusManager.removeChangeListener(userStatusChangeListener);
            // The field is nulled after removal so this destroyed service no longer holds the
            // listener.
            userStatusChangeListener = null;
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        // Only defers to the base class; resuming does not call restoreLink or touch mic state.
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 66138, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);
    }
}
