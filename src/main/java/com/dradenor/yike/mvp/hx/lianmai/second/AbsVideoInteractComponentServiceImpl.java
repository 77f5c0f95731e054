/*
 * Runs the video mic-link interaction for a live class. Signals reach this service through a
 * parser it registers as a receiver, and each handler lazily builds a VideoMicPlugin that draws
 * the UI. The service connects that plugin to the video player presenter and to the user status
 * manager. Player events and user status changes are forwarded only while the plugin exists, and
 * when the student on the mic is the local user the service accepts the mic and unmutes local
 * audio. The plugin calls back through the IVideoMicRequester built in initRequester. close
 * releases the plugin so the next signal builds a new one, and onDestroy removes every listener.
 */
package com.dradenor.yike.mvp.hx.lianmai.second;

import android.app.Activity;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.RemoteAudioCallback;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.SignalModel;
import com.baidu.media.StreamResultListener;
import com.baidu.media.UnionPlayerUtil;
import com.baidu.media.UserItem2;
import com.baidu.media.VideoInteractServiceDefaults;
import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.net.model.v1.MathVideoMicConfirmLcsBean;
import com.baidu.homework.common.net.model.v1.MathVideoMicLcsBean;
import com.baidu.homework.common.net.model.v1.UserItem;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentServiceV2;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.dradenor.yike.mvp.common.videolistener.AbsPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.group.MixStudentAvatarView;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.plugin.dialog.ClickCallBack;
import com.dradenor.yike.mvp.plugin.plugin.micing.MathVideoMicInputer;
import com.dradenor.yike.mvp.util.InteractShowStat;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.dradenor.yike.mvp.video.message.RoomStatusConstant;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

import java.util.ArrayList;

public abstract class AbsVideoInteractComponentServiceImpl extends AbsComponentServiceV2
        implements IVideoInteract2ComponentService {

    /**
     * The value depends only on this class's name, so every instance shares it. The constructor
     * adds the video listener under this key and onDestroy removes it under the same key.
     */
    private static final int key = -AbsVideoInteractComponentServiceImpl.class.getName().hashCode();

    /**
     * On success, marks mic and camera on in the shared room view model, tells the plugin, then
     * runs handleWhen so an already accepted local student starts publishing without waiting for
     * another event.
     */
    protected IApplyPermissionCallback permissionCallback = new IApplyPermissionCallback() {

        // Resolved once, when the outer object's fields are initialized right after the super
        // constructor, and then reused by every callback below.
        LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();

        @Override
        public void onPermissionSuccess() {
            LivingRoomViewModel.getInstance(activity).micOn.setValue(true);
            LivingRoomViewModel.getInstance(activity).cameraOn.setValue(true);

            if (plugin != null) {
                plugin.onPermissionSuccess();
            }

            handleWhen();
        }

        @Override
        public void onPermissionCancel() {
            // Cancelling re-applies this same callback, so the permission request keeps coming
            // back until it either succeeds or fails.
            PermissionHelper2.applyPermission(this);
        }

        @Override
        public void onPermissionFail() {
            // Only the permission that is actually missing is switched off. A user who granted the
            // microphone but denied the camera keeps micOn true while cameraOn becomes false.
            if (!PermissionCheckUtil.hasAudioPermissions((Activity) getControllerProvider().getContext())) {
                IVideoInteract2ComponentService.L.e("onPermissionFail", "录音权限失败");
                LivingRoomViewModel.getInstance(activity).micOn.setValue(false);
            }
            if (!PermissionCheckUtil.hasCameraPermissions((Activity) getControllerProvider().getContext())) {
                LivingRoomViewModel.getInstance(activity).cameraOn.setValue(false);
            }

            if (plugin != null) {
                plugin.onPermissionFail();
            }
        }

        @Override
        public void onHasAlwaysDeniedPermissionFail() {
            // Same per-permission check as onPermissionFail, but the plugin is told through its
            // separate permanently-denied handler.
            if (!PermissionCheckUtil.hasAudioPermissions((Activity) getControllerProvider().getContext())) {
                IVideoInteract2ComponentService.L.e("onHasAlwaysDeniedPermissionFail", "录音权限失败");
                LivingRoomViewModel.getInstance(activity).micOn.setValue(false);
            }
            if (!PermissionCheckUtil.hasCameraPermissions((Activity) getControllerProvider().getContext())) {
                LivingRoomViewModel.getInstance(activity).cameraOn.setValue(false);
            }
            if (plugin != null) {
                plugin.onHasAlwaysDeniedPermissionFail();
            }
        }
    };

    private ViewGroup container;
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    /**
     * Null until the first signal passes checkLiving, and set back to null by close and onDestroy,
     * so every use checks for null first.
     */
    private VideoMicPlugin plugin;
    protected VideoInteractDiffConfigure mDiffConfig;
    private long courseId;
    private long lessonId;
    protected UserStatusManager userStatusManager;
    /**
     * Built with this service as its target and registered as a receiver in the constructor;
     * onDestroy unregisters it.
     */
    private BaseVideoMicParser parser;
    /**
     * Assigned only by initRequester, which runs whenever a new plugin is built; while it is null,
     * checkLiving lets signals through.
     */
    private IVideoMicRequester mRequester;

    public AbsVideoInteractComponentServiceImpl(ComponentHost componentHost,
                                                MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup container,
                                                UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(componentHost);
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.userStatusManager = userStatusManager;
        this.container = container;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // videoListener is declared further down, but field initializers run before the
        // constructor body, so it is already non-null when registered here.
        videoPlayerPresenter.addListeners(key, videoListener);
        parser = new BaseVideoMicParser(this);
        mDiffConfig = configDiffConfigure();
        registerReceiver(parser);
        this.userStatusManager.addChangeListener(userStatusChangeListener);
    }

    /**
     * Called from the superclass constructor path, so an override runs before the subclass's own
     * fields and constructor body are set up and must not depend on them.
     */
    public abstract VideoInteractDiffConfigure configDiffConfigure();

    /**
     * Forwards player lifecycle events to the plugin, mostly only while a mic session is in
     * progress.
     */
    private VideoListenerImpl videoListener = new VideoListenerImpl() {

        @Override
        public void onInitSuccess() {
            super.onInitSuccess();
            if (plugin != null && plugin.isMicing()) {
                String micingStreamId = plugin.getMicingStreamId();

                long micingUid = plugin.getMicingUid();

                // Only a remote student's stream is re-subscribed here; when the local user is on
                // the mic, its view comes through handleWhen instead.
                if (!TextUtils.isEmpty(micingStreamId) && micingUid != LiveCommonHelper.getInstance().getUid3()) {

                    // Subscribes again with the mic session id and hands the returned surface to
                    // the plugin to show later.
                    plugin.onDelayShowSurfaceView(videoPlayerPresenter.subscribeStreamId(micingStreamId, plugin.getMicingSessionId()));
                }
            }
        }

        @Override
        public void onFirstFrame(String streamId) {
            super.onFirstFrame(streamId);
            if (plugin != null && plugin.isMicing()) {
                IVideoInteract2ComponentService.L.e("VideoInteract", "onFirstFrame-->" + streamId);
                plugin.onFirstFrame(streamId, videoPlayerPresenter.getAllSurfaceView().get(streamId));
                // Audio for the stream is unmuted only after its first frame has been passed to
                // the plugin with its surface.
                videoPlayerPresenter.muteId(false, streamId, 1);
            }
        }

        @Override
        public void onFirstFrameCaptured() {
            super.onFirstFrameCaptured();
            IVideoInteract2ComponentService.L.e("VideoInteract", "onFirstFrameCaptured");
            // The local camera has produced a frame, so handleWhen can attach the local preview if
            // the local user is on the mic.
            handleWhen();
        }

        @Override
        public void onPublishSuccess(String streamId) {
            super.onPublishSuccess(streamId);

            // Once the local stream publishes, the mic status is marked accepted using the mic
            // session id, and local audio is unmuted.
            if (plugin != null && plugin.isMicing() && plugin.getMicingUid() == LiveCommonHelper.getInstance().getUid3()) {
                acceptMicing(plugin.getMicingSessionId());
                videoPlayerPresenter.muteLocalAudio(false);
            }
        }

        @Override
        public void onPlayFail(int errCode, String streamId) {
            super.onPlayFail(errCode, streamId);
            IVideoInteract2ComponentService.L.e("onPlayFail", "播放失败：" + errCode + " streamId=" + streamId);
            if (plugin != null) {
                plugin.onPlayFailed(streamId);
            }
        }

        @Override
        public void onRestoreStudentState() {
            super.onRestoreStudentState();
            int liveStatus = RoomStatusConstant.convertRoomStatusToOnlineStatus(userStatusManager.liveStatus);
            // Re-subscribes only when the room status maps to online status 1; in any other state,
            // restoring leaves the micing stream untouched.
            if (liveStatus == 1) {
                if (plugin != null && plugin.isMicing()) {
                    String micingStreamId = plugin.getMicingStreamId();

                    long micingUid = plugin.getMicingUid();

                    if (!TextUtils.isEmpty(micingStreamId) && micingUid != LiveCommonHelper.getInstance().getUid3()) {

                        plugin.onDelayShowSurfaceView(videoPlayerPresenter.subscribeStreamId(micingStreamId, plugin.getMicingSessionId()));
                    }
                }
            }
        }

        @Override
        public void onReload() {
            super.onReload();
            if (plugin != null && plugin.isMicing()) {
                plugin.onReload();
            }
        }
    };

    /**
     * Keeps the plugin in step with lesson status and with status or label changes of the student
     * on the mic.
     */
    private UserStatusManager.UserStatusChangeListener userStatusChangeListener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
        @Override
        public void onLessonStatusUpdate() {
            if (plugin != null) {
                // The plugin is told the lesson is live only when liveStatus equals 1.
                plugin.onLessonLive(userStatusManager.liveStatus == 1);
            }
        }

        @Override
        public void onUserStatusUpdate(UserStatusManager.UserItem mMicingUser) {
            super.onUserStatusUpdate(mMicingUser);
            updateOtherUserStatusInner(mMicingUser);
        }

        @Override
        public void onUserLabelUpdata(UserStatusManager.UserItem userItem, ArrayList<Init.LabelItem> list) {
            super.onUserLabelUpdata(userItem, list);
            // Label changes for the local user are ignored; only other users are pushed on to the
            // plugin.
            if (userItem != null && userItem.uid != userStatusManager.getOwnUserInfo().uid) {
                updateOtherUserStatusInner(userItem);
            }
        }
    };

    /**
     * Does nothing if no control bar service is registered. accept turns fast mode off for the
     * local user's own mic, and micStageOff turns it back on.
     */
    private void enableFastMode(boolean enable, String reason) {
        IControlBarComponentService componentService =
                ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
        if (componentService != null) {
            componentService.setFastModeBtnClickable(enable, reason);
        }
    }

    /**
     * Reached from both permission success and the first captured camera frame. Each call that
     * finds the local user on the mic repeats the accept, the unmute, and the onFirstFrame call
     * with the local stream's surface.
     */
    private void handleWhen() {
        if (plugin != null && plugin.isMicing() && plugin.getMicingUid() == LiveCommonHelper.getInstance().getUid3()) {
            acceptMicing(plugin.getMicingSessionId());
            videoPlayerPresenter.muteLocalAudio(false);
            L.e("onFirstFrameCaptured", "startPublishStream");
            plugin.onFirstFrame(userStatusManager.getOwnUserInfo().streamId, videoPlayerPresenter.getAllSurfaceView().get(userStatusManager.getOwnUserInfo().streamId));
        }
    }

    /**
     * Idempotent while a plugin exists. Each rebuild calls initRequester, which replaces
     * mRequester, and reads the pull address from the room info for this course and lesson.
     */
    private void initPlugin() {
        if (plugin == null) {
            LiveBaseActivity context = (LiveBaseActivity) getControllerProvider().getContext();
            RoomInitInfo roomInitInfo = RoomInitInfo.create(courseId, lessonId);
            plugin = new VideoMicPlugin(container, new MathVideoMicInputer(context, lessonId, courseId, roomInitInfo.roomInfo.pullAddress), initRequester());
        }
    }

    /**
     * Returns false only when a requester exists and reports that the lesson is not live. Before
     * the first plugin is built it returns true. For example, with liveStatus 2 after the plugin
     * exists, every handler that checks it returns early.
     */
    private boolean checkLiving() {
        if (mRequester != null && !mRequester.isLiving()) {
            L.e("parseMessage", "课程状态不对");
            return false;
        }
        return true;
    }

    /**
     * 老师接受连麦申请
     */
    @Override
    public void accept(MathVideoMicConfirmLcsBean bean, SignalModel model) {
        if (!checkLiving()) {
            return;
        }
        // From here on the plugin exists unless its construction failed, so the null check below
        // only guards that case.
        initPlugin();
        if (plugin != null) {
            plugin.accept(bean);
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(model);
        }
        String mStreamId = userStatusManager.getOwnUserInfo().streamId;
        // Fast mode is disabled only when the confirmed stream is the local user's own stream.
        if (TextUtils.equals(bean.streamId, mStreamId)) {
            enableFastMode(false, "自己上麦时极速模式暂不可用");
        }
    }

    /**
     * 处理服务是否开启状态等业务逻辑
     */
    @Override
    public void showWaitingPickView(MathVideoMicLcsBean startLcs, String reason, SignalModel model) {
        if(!checkLiving()){
            return;
        }
        initPlugin();
        if (plugin != null) {
            // Display statistics bracket the show call: the start is reported before it and
            // success after it. Both are skipped for a null bean, while the plugin still receives
            // the null.
            if (startLcs != null) {
                InteractShowStat.statShow(startLcs.interactId + "", "video_link_mic", 1);
            }
            plugin.showWaitingPickView(startLcs, reason);
            if (startLcs != null) {
                InteractShowStat.statShowSuccess(startLcs.interactId + "", "video_link_mic");
            }
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(model);
        }
        // Marks the service active even when the plugin did nothing; close sets the status back to
        // 0.
        setServiceStatus(1);
    }

    @Override
    public void showPickOffView(MathVideoMicLcsBean pickOffLcsBean, SignalModel model) {
        if(!checkLiving()){
            return;
        }
        initPlugin();
        if (plugin != null) {
            plugin.showPickOffView(pickOffLcsBean);
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(model);
        }
    }

    @Override
    public void showPickingResultView(MathVideoMicLcsBean startLcs, SignalModel model) {
        if (!checkLiving()) {
            return;
        }
        initPlugin();
        if (plugin != null) {
            plugin.showPickingResultView(startLcs);
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(model);
        }
    }

    /**
     * 更新其他学生状态
     */
    @Override
    public void updateOtherUserStatus(UserStatusManager.UserItem mMicingUser) {
        updateOtherUserStatusInner(mMicingUser);
    }

    /**
     * Forwards only when the update concerns the student currently on the mic. The manager's item
     * is copied field by field into the UserItem type that the plugin accepts.
     */
    private void updateOtherUserStatusInner(UserStatusManager.UserItem mMicingUser) {
        if (plugin != null) {
            L.e("updateOtherUserStatusInner", "plugin.isMicing(): " + plugin.isMicing() + ", plugin.getMicingUid(): " + plugin.getMicingUid() + "," + mMicingUser);
        } else {
            L.e("updateOtherUserStatusInner", "plugin is null");
        }
        if (plugin != null && mMicingUser != null && plugin.isMicing() && plugin.getMicingUid() == mMicingUser.uid) {
            plugin.onUserStatusUpdate(new UserItem(mMicingUser.avatar, mMicingUser.uid, mMicingUser.nickName, mMicingUser.onlineStatus, mMicingUser.streamStatus, mMicingUser.streamId, mMicingUser.labelId, mMicingUser.interactId, mMicingUser.answerStatus, mMicingUser.score, mMicingUser.position, mMicingUser.videoStatus, mMicingUser.audioStatus));
        }
    }

    /* 教师端用于控制当前用户麦克风开关状态*/
    public void changeMicStatus(MathVideoMicLcsBean bean) {
        //控制麦克风
        String selfStreamId = userStatusManager.getOwnUserInfo().streamId;
        L.e("changeMicStatus", "selfStreamId:" + selfStreamId + ",micUser.streamI:" + bean.streamId);
        // Only the local student's own stream triggers the local steps. Notifying the view model
        // below runs for every bean.
        if (TextUtils.equals(bean.streamId, selfStreamId)) {
            BaseAvatarView avatarView = mDiffConfig.getUserAvatarView(bean.studentUid);
            if (avatarView != null) {
                String result = "";
                if (avatarView instanceof TeacherVideoAvatarView) {
                    result = "" + ((TeacherVideoAvatarView) avatarView).currentType;
                }
                L.e("changeMicStatus", "isStatusOk avatarView: 当前状态：" + result);
            } else {
                L.e("changeMicStatus", "avatarView为空");
            }
            // The plugin gets a first-frame post only when the avatar is in its main state, as
            // checked by isStatusOk.
            if (avatarView != null && isStatusOk(avatarView)) {
                plugin.postFirstFrame(bean.streamId);
            }
            videoPlayerPresenter.muteLocalAudio(false);
            // Passes the mic session id, which the requester forwards to acceptMicing.
            mRequester.acceptVideoMic(bean.sessId);
        }
        notifyStatusChange(true, bean);
    }

    /**
     * Returns true only for a TeacherVideoAvatarView in MAIN_VIEW or an HxLiveUserAvatarView in
     * MAIN. Every other avatar type, including MixStudentAvatarView, returns false.
     */
    public boolean isStatusOk(BaseAvatarView avatarView) {
        if (avatarView instanceof TeacherVideoAvatarView) {
            if ((((TeacherVideoAvatarView) avatarView).currentType == TeacherVideoAvatarView.TeacherType.MAIN_VIEW)) {
                return true;
            }
        } else if (avatarView instanceof HxLiveUserAvatarView) {
            if ((((HxLiveUserAvatarView) avatarView).currentType == HxLiveUserAvatarView.OtherStuType.MAIN)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records the bean as the micing user first. For the local student it reuses the surface
     * already held for that stream id; otherwise, or if none is found, it subscribes. For example,
     * with local uid 100, a bean for uid 100 with a stored surface returns that surface, while uid
     * 200 always subscribes.
     */
    public SurfaceView getTargetSurfaceView(MathVideoMicLcsBean bean) {
        boolean isMicingSelf = bean.studentUid == LiveCommonHelper.getInstance().getUid3();
        userStatusManager.updateMicingUser(bean);
        SurfaceView sf = isMicingSelf && videoPlayerPresenter.getAllSurfaceView() != null ? videoPlayerPresenter.getAllSurfaceView().get(bean.streamId) : null;
        if (sf == null) {
            sf = videoPlayerPresenter.subscribeStreamId(bean.streamId, bean.sessId);
        }
        return sf;
    }

    /**
     * Same lookup as getTargetSurfaceView, but the result arrives through the listener, either
     * immediately when a stored surface exists or after an asynchronous subscription.
     */
    public void getTargetSurfaceViewAsync(MathVideoMicLcsBean bean, StreamResultListener createStreamOneViewListener) {
        boolean isMicingSelf = bean.studentUid == LiveCommonHelper.getInstance().getUid3();
        userStatusManager.updateMicingUser(bean);
        SurfaceView sf = isMicingSelf && videoPlayerPresenter.getAllSurfaceView() != null ? videoPlayerPresenter.getAllSurfaceView().get(bean.streamId) : null;
        if (sf == null) {
            // The wrapper lets callers pass a null listener; the result is then dropped.
            videoPlayerPresenter.subscribeStreamIdAsync(bean.streamId, bean.sessId, 0, false, new StreamResultListener() {
                @Override
                public void createStreamResult(SurfaceView view) {
                    if (createStreamOneViewListener != null) {
                        createStreamOneViewListener.createStreamResult(view);
                    }
                }
            });
        } else {
            if (createStreamOneViewListener != null) {
                createStreamOneViewListener.createStreamResult(sf);
            }
        }
    }

    @Override
    public void forceFinishNoneAnyFeedback() {
        super.forceFinishNoneAnyFeedback();
        // Closes only an active service, so a forced finish while idle leaves the plugin alone.
        if (isServiceActive()) {
            close("force close", null);
        }
    }

    @Override
    public void close(String reason, SignalModel model) {
        // The status is reset before the plugin is touched, so the service counts as inactive even
        // when no plugin exists.
        setServiceStatus(0);
        if (plugin != null) {
            // The visible close runs only if the plugin is showing, but release always runs.
            // Setting the field to null makes the next signal build a new plugin through
            // initPlugin.
            if (plugin.isShowing()) {
                plugin.close(reason);
            }
            plugin.release();
            plugin = null;
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(model);
        }
    }

    @Override
    public void recoverRaiseHand(MathVideoMicLcsBean startLcs, String reason, SignalModel model) {
        // The default handling runs before the live check, so it happens even when the lesson is
        // not live.
        VideoInteractServiceDefaults.recoverRaiseHand(this,startLcs,reason,model);
        if (!checkLiving()) {
            return;
        }
        initPlugin();
        if (plugin != null) {
            if (startLcs != null) {
                // Only beans flagged isRec restore the plugin's earlier state.
                if (startLcs.isRec) {
                    plugin.recoverState();
                }
            }
        }
    }

    @Override
    public void updateScore(HxStuCommonEncourage encourage) {
        // Both score updates are handled entirely by the shared defaults, with no plugin
        // involvement.
        VideoInteractServiceDefaults.updateScore(this,encourage);
    }

    @Override
    public void updateImcScore(HxStuCommonEncourage encourage) {
        VideoInteractServiceDefaults.updateImcScore(this,encourage);
    }

    @Override
    public void resetRaiseHand(MathVideoMicConfirmLcsBean startLcs, String reason, SignalModel model) {
        if (!checkLiving()) {
            return;
        }
        initPlugin();
        // A reset affects only the local student; resets addressed to other students are ignored
        // after the plugin is built.
        if (startLcs.studentUid == LiveCommonHelper.getInstance().getUid3()) {
            if (plugin != null) {
                plugin.resetRaiseHand();
            }
        }
    }

    /**
     * memberShowType 为 1 时返回 false，其余情况（包括读取配置出错）返回 true
     */
    public boolean shouldPullConfig() {
        // Cached init-room data for this course and lesson. micStageOff uses the result to decide
        // whether a remote stream that still has an avatar is also unsubscribed.
        TeachingInitroom read = InitRoomCache.getInstance().getValue(courseId, lessonId);
        try {
            if (read.studentTplConf.memberDomain.memberShowType == 1) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Captures the activity and presenter once. The returned requester is also stored in
     * mRequester, which checkLiving and changeMicStatus use.
     */
    public IVideoMicRequester initRequester() {
        LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
        MvpVideoPlayerPresenter presenter = videoPlayerPresenter;
        mRequester = new IVideoMicRequester() {
            @Override
            public void requestPermission(ClickCallBack callBack) {
                // A new helper is made per request. permissionCallback receives the outcome so the
                // view model is updated, and callBack is passed along for the dialog click.
                PermissionHelper asyPermissionHelper = new PermissionHelper(activity);
                IVideoInteract2ComponentService.L.e("requestPermission", "连麦插件申请权限点击");
                asyPermissionHelper.applyCameraAndAudioPermissionWithDialog(activity, "老师正在发起视频连麦，\n需要开启", permissionCallback, callBack);
            }

            @Override
            public View getSurfaceView(MathVideoMicLcsBean lcsbean) {
                if (lcsbean == null) {
                    return null;
                }
                // This static flag stays false while a surface is taken for the mic; micStageOff
                // and onDestroy set it back to true.
                AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus = false;
                return getTargetSurfaceView(lcsbean);
            }

            @Override
            public void getSurfaceViewAsync(MathVideoMicLcsBean lcsbean, StreamResultListener createStreamOneViewListener) {
                if (lcsbean == null) {
                    return;
                }
                AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus = false;
                getTargetSurfaceViewAsync(lcsbean, createStreamOneViewListener);
            }

            @Override
            public void changeMicStatus(MathVideoMicLcsBean lcsbean) {
                if (lcsbean == null) {
                    return;
                }
                AbsVideoInteractComponentServiceImpl.this.changeMicStatus(lcsbean);
            }

            @Override
            public void micStageOff(final MathVideoMicLcsBean lcsbean) {
                // Steps in order: reset the flag, publish the off state, mute the local student,
                // release or mute the stream, and clear the micing user. Fast mode is re-enabled
                // even for a null bean.
                AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus = true;
                if (lcsbean != null) {
                    notifyStatusChange(false, lcsbean);
                    BaseAvatarView baseAvatarView = mDiffConfig.getUserAvatarView(lcsbean.studentUid);
                    if (lcsbean.studentUid == LiveCommonHelper.getInstance().getUid3()) {
                        presenter.muteLocalAudio(true);
                        presenter.updateUserMicStatus(lcsbean.sessId, false, null);
                    }
                    // Without an avatar the stream is unsubscribed and cleaned. With one it is
                    // only muted, because the avatar keeps showing it.
                    if (baseAvatarView == null) {
                        presenter.unsubscribeAndCleanStreamId(lcsbean.streamId);
                    } else {
                        presenter.muteStream(lcsbean.streamId);
                    }
                    // With memberShowType 1, shouldPullConfig is false, so a remote student's
                    // stream with an avatar is first muted and then also unsubscribed.
                    if (null != baseAvatarView && !shouldPullConfig()
                            && lcsbean.studentUid != LiveCommonHelper.getInstance().getUid3()) {
                        presenter.unsubscribeStreamId(lcsbean.streamId);
                    }
                    userStatusManager.updateMicingUser(null);
                }
                enableFastMode(true, "");
            }

            @Override
            public void micOn() {
                IControlBarComponentService componentService =
                        ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                if (componentService != null) {
                    // Leaves full screen and blocks the button until micOff makes it clickable
                    // again.
                    componentService.forceNoneFullScreen();
                    componentService.setFullScreenBtnClickable(false, "互动结束后才可以开启全屏哦");
                }
            }

            @Override
            public void micOff() {
                IControlBarComponentService componentService =
                        ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
                if (componentService != null) {
                    componentService.setFullScreenBtnClickable(true, "");
                }
            }

            @Override
            public boolean isLiving() {
                // Live means liveStatus equals 1; a missing user status manager counts as not
                // live.
                return userStatusManager != null && userStatusManager.liveStatus == 1;
            }

            @Override
            public void acceptVideoMic(String studentStreamId) {
                acceptMicing(studentStreamId);
            }
        };
        return mRequester;
    }

    /**
     * Does nothing for an empty id or a missing presenter. The callback only logs the error number
     * and message and retries nothing.
     */
    public void acceptMicing(String streamId) {
        if (!TextUtils.isEmpty(streamId) && videoPlayerPresenter != null) {
            videoPlayerPresenter.updateUserMicStatus(streamId, true, new RemoteAudioCallback() {
                @Override
                public void onStreamUpdate(int errNo, String errMsg) {
                    UnionPlayerUtil.mvpStreamLogger.e("onStreamUpdate", "接受连麦，errNo: " + errNo + ", errMsg: " + errMsg);
                }
            });
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // The flag is reset and the parser unregistered before closing, so no new signal can
        // rebuild the plugin during teardown.
        AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus = true;
        unRegisterReceiver(parser);
        if (plugin != null) {
            close("页面销毁主动关闭", null);
        }
        if (null != videoPlayerPresenter) {
            videoPlayerPresenter.removeListernr(key);
            // The listener is removed under the shared key and the field is cleared so this object
            // no longer holds it.
            videoListener = null;
        }
        if (userStatusManager != null) {
            userStatusManager.removeChangeListener(userStatusChangeListener);
            userStatusChangeListener = null;
        }
        // Cleared after close, so the permission callback is no longer reachable from this
        // service.
        permissionCallback = null;
        plugin = null;
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        super.onStop(owner);
    }

    /**
     * Builds a room state whose roomId is the stream id. When the mic turns off, studentStatus is
     * set to the main type that matches the avatar's class; when it turns on, this code leaves
     * studentStatus unset.
     */
    private void notifyStatusChange(boolean isOn, MathVideoMicLcsBean lcsBean) {
        LivingRoomViewModel.RoomState state = null;
        state = state.create();
        state.active = isOn;
        state.roomId = lcsBean.streamId;
        if (!isOn) {
            BaseAvatarView avatarView = mDiffConfig.getUserAvatarView(lcsBean.studentUid);
            if (avatarView != null) {
                if (avatarView instanceof TeacherVideoAvatarView) {
                    state.studentStatus = TeacherVideoAvatarView.TeacherType.MAIN_VIEW;
                } else if (avatarView instanceof HxLiveUserAvatarView) {
                    state.studentStatus = HxLiveUserAvatarView.OtherStuType.MAIN;
                } else if (avatarView instanceof MixStudentAvatarView) {
                    state.studentStatus = MixStudentAvatarView.OtherStuType.MAIN;
                }
            }
        }
        // Published with LiveData setValue, so callers must be on the main thread.
        LivingRoomViewModel.getInstance((FragmentActivity) controllerProvider.getContext()).pendingState.setValue(state);
    }
}
