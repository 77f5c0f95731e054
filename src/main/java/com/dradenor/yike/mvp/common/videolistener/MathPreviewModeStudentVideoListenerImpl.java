/*
 * Drives the local student's own video tile in preview mode by reacting to room LiveData flags,
 * checking camera and microphone permissions, rendering the camera preview into the tile and
 * publishing the stream through videoPlayerPresenter. There are two paths, chosen by
 * isMeetingMode. In meeting mode the student may publish audio alone or audio with video.
 * Otherwise only a camera preview is started, and only while the room is not playing or the
 * fast-mode config allows preview. Publishing starts either at once when ownCameraStatus is 1 or
 * later from onFirstFrameCaptured, and the flags publishByAudio, needPushAudio and
 * alreadyRenderSurfaceView coordinate these entry points. Observers and the interact listener are
 * registered in the constructor and must be removed by calling release.
 */
package com.dradenor.yike.mvp.common.videolistener;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.ControllerProvider;
import com.baidu.media.ConfigKeys;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.SwitchConfigs;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.R;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.chatbook.ChatShutViewModel;
import com.dradenor.yike.mvp.common.performance.ClassRoomCheck;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.personalspeech.IPersonalSpeechService;
import com.dradenor.yike.mvp.schoolspeak.IPrimarySchoolSpeakService;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.mvp.view.LottieAnimationType;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView.TeacherType;

public abstract class MathPreviewModeStudentVideoListenerImpl extends AbsPreviewModeStudentVideoListenerImpl<TeacherVideoAvatarView> {
    /**
     * When true, handleOwnAvatarStream unmutes local video and reports the new state rather than
     * starting the camera again, then clears the flag.
     */
    public boolean muteVideoByMeeting;

    private long courseId;
    private long lessonId;

    private OwnerUserInteractResultListener ownerUserInteractResultListener;
    /**
     * 是否启动了摄像头（预览），是否已经用SurfaceView渲染了
     */
    private boolean alreadyRenderSurfaceView;
    /**
     * 是否推了语音流
     */
    private boolean publishByAudio;

    /**
     * Audio flag passed to startPublish from the camera paths. The constructor and
     * startStreamOption set it from meeting mode, and startStreamOptionByInteraction forces it to
     * true.
     */
    private boolean needPushAudio;
    private boolean publishByAudioAndVideo;

    /**
     * The context must be a LiveBaseActivity, or the cast below throws. It also serves as the
     * LifecycleOwner for every observer, so LiveData detaches them itself when the activity is
     * destroyed, even without release.
     */
    public MathPreviewModeStudentVideoListenerImpl(Context context, MvpVideoPlayerPresenter videoPlayerPresenter,
                                                   UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(context, videoPlayerPresenter, userStatusManager);
        this.lessonId = lessonId;
        this.courseId = courseId;
        LiveBaseActivity mActivity = (LiveBaseActivity) context;
        LivingRoomViewModel.getInstance(mActivity).playing.observe(mActivity, fastModeO);
        LivingRoomViewModel.getInstance(mActivity).cameraOn.observe((LifecycleOwner) context, cameraO);
        LivingRoomViewModel.getInstance(mActivity).micOn.observe((LifecycleOwner) context, micO);
        ChatShutViewModel.get(mActivity).getCameraPrimarySpeakPreview().observe((LifecycleOwner) context, cameraPrimary);
        ChatShutViewModel.get(mActivity).getShowPrimaryPreviewFast().observe((LifecycleOwner) context, fastIconPrimary);
        ownerUserInteractResultListener = new OwnerUserInteractResultListener();
        userStatusManager.addInteractResultListener(ownerUserInteractResultListener);
        // Set early so that a first-frame callback arriving before startStreamOption still
        // publishes audio when in meeting mode.
        needPushAudio = isMeetingMode();
    }

    /**
     * Maps answer-result animation events from UserStatusManager onto the student's own tile. It
     * is registered in the constructor and removed in release.
     */
    public class OwnerUserInteractResultListener implements UserStatusManager.IUserInteractResultListener {

        private OwnerUserInteractResultListener() {
        }

        @Override
        public void notifyUserInteractResult(long uid, LottieAnimationType type, boolean isAutoQuit) {
            LivingRoomLogger.debug(TAG, "LottieAnimationType 执行作答动画 [自己的作答] uid:" + uid + "----Type:" + type.name() + "----isAutoQuit:" + isAutoQuit);
            switch (type) {
                case RESULT_FINISH_VIEW:
                    // Only the finish animation checks the uid; the exit, not-finished and reset
                    // cases are applied to the own tile for any uid.
                    if (ownerVideoAvatarView.uid == uid) {
                        ownerVideoAvatarView.showAnswerFinishAnimator();
                    }
                    break;
                case RESULT_EXIT_ANIMATOR:
                    ownerVideoAvatarView.showQuitAnswerAnimator();
                    break;
                case RESULT_NO_FINISH_VIEW:
                    ownerVideoAvatarView.showAnswerNoFinishAnimator(isAutoQuit);
                    break;
                case RESULT_RESET_VIEW:
                    ownerVideoAvatarView.resetAnswerAnimatorStatus();
                    break;
            }
        }
    }

    private UserStatusManager.UserStatusChangeListener previewUserStatusChangeListener;

    @Override
    public void release() {
        super.release();
        // Observers are detached only while the activity is still alive, since getting the view
        // models needs a live FragmentActivity. Each field is nulled after removal, so a second
        // release passes null to removeObserver.
        if (!ActivityUtils2.isContextFinished(context)) {
            LivingRoomViewModel.getInstance((FragmentActivity) context).playing.removeObserver(fastModeO);
            fastModeO = null;
            LivingRoomViewModel.getInstance((FragmentActivity) context).cameraOn.removeObserver(cameraO);
            cameraO = null;
            LivingRoomViewModel.getInstance((FragmentActivity) context).micOn.removeObserver(micO);
            micO = null;
            ChatShutViewModel.get((FragmentActivity) context).getCameraPrimarySpeakPreview().removeObserver(cameraPrimary);
            cameraPrimary = null;
            ChatShutViewModel.get((FragmentActivity) context).getShowPrimaryPreviewFast().removeObserver(fastIconPrimary);
            fastIconPrimary = null;
        }
        permissionCallback = null;

        if (null != userStatusManager) {
            userStatusManager.removeInteractResultListener(ownerUserInteractResultListener);

        }
    }

    /**
     * Camera-permission result handler used by the tile's click listener. Success sets cameraOn to
     * true, which fires cameraO and so starts the stream through startStreamOption.
     */
    private IApplyPermissionCallback permissionCallback = new IApplyPermissionCallback() {
        @Override
        public void onPermissionSuccess() {
            LivingRoomViewModel.getInstance((FragmentActivity) context).cameraOn.setValue(true);
            if (isMeetingMode()) {
                if (ownerVideoAvatarView != null) {
                    ownerVideoAvatarView.removeCoverMicTipView();
                }
            }
        }

        @Override
        public void onPermissionFail() {
            L.e("permissionResult class", "camera deny");
            LivingRoomViewModel.getInstance((FragmentActivity) context).cameraOn.setValue(false);
        }

        @Override
        public void onHasAlwaysDeniedPermissionFail() {
            // A permanent denial is handled the same way as an ordinary denial: cameraOn becomes
            // false and the tile shows NO_PERMISSION_VIEW.
            onPermissionFail();
        }

        @Override
        public void onPermissionCancel() {
            // Cancelling asks for the permission again with this same callback, so the prompt
            // repeats until the user grants or denies.
            PermissionHelper2.applyPermission(this);
        }
    };

    @Override
    public void resetView() {
        super.resetView();
        // Only the student's own tile is reset, back to the default avatar with the own user info
        // and with no preview surface.
        if (isSelf()) {
            if (ownerVideoAvatarView != null) {
                ownerVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
                ownerVideoAvatarView.updateOwnDefaultView(userStatusManager.getOwnUserInfo());
                ownerVideoAvatarView.removeSurfaceView();
            }
        }
    }

    /**
     * 连接断开后清理自己的画面
     */
    public void resetStreamStatus(boolean isLogoutNotByExit) {
        // With camera permission, the surface is removed and the tile shows DEFAULT_VIEW after a
        // logout, or LOADING_VIEW after a dropped connection. If the permission service is
        // missing, this step is skipped.
        if (isSelf()) {
            IPermissionCheckService mPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
            if (null != mPermissionCheckService) {
                if (mPermissionCheckService.hasPermissions(Manifest.permission.CAMERA)) {
                    ownerVideoAvatarView.removeSurfaceView();
                    if (isLogoutNotByExit) {
                        ownerVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
                    } else {
                        ownerVideoAvatarView.changeStatus(TeacherType.LOADING_VIEW);
                    }
                }
            }
            // Low-performance or fast mode overrides the result above with DEFAULT_VIEW, whatever
            // the camera permission.
            if (ClassRoomCheck.isInLowPerformanceOrFastMode((FragmentActivity) context, lessonId)) {
                ownerVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
            }
        }
    }

    /**
     * Tracks the room playing flag. True means fast mode, which stops the local preview and
     * publishing and resets the tile; false runs handleOwnAvatarStream again to restore the own
     * stream.
     */
    private Observer<Boolean> fastModeO = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            if (videoPlayerPresenter != null) {
                videoPlayerPresenter.updateSpeedModelStatus(aBoolean);
            }
            if (aBoolean) {
                dealOwnStreamFastMode();
            } else {
                handleOwnAvatarStream();
            }
        }
    };

    public void dealOwnStreamFastMode() {
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.stopPreview();
            videoPlayerPresenter.stopFastModePublish();
        }
        if (ownerVideoAvatarView != null) {
            ownerVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
            ownerVideoAvatarView.updateOwnDefaultView(userStatusManager.getOwnUserInfo());
        }
        // The camera click listener is cleared, so a tile left without permission no longer offers
        // the permission prompt while fast mode is on.
        if (ownerVideoAvatarView != null) {
            ownerVideoAvatarView.setCameraClickListener(null);
            ownerVideoAvatarView.removeSurfaceView();
            ownerVideoAvatarView.release();
        }
    }

    private Observer<Boolean> cameraO = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            if (aBoolean) {
                // Because && binds tighter than ||, the camera is left to other code when the
                // student is in primary-book speak with audio permission, or whenever a personal
                // speech is showing. In every other case startStreamOption runs here.
                if (isInPrimaryBookSpeakAndRecommend() && PermissionCheckUtil.hasAudioPermissions(context) ||
                        isPersonalSpeechShowing()) {
                    //流由别处（如PrimarySchoolSpeakPresent）开启
                    L.e("", "则开启逻辑在PrimarySchoolSpeakPresent的相机回调触发");
                } else {
                    startStreamOption();
                }
            } else {
                // A false cameraOn, as set by a failed permission request, switches the tile to
                // the no-permission view.
                ownerVideoAvatarView.changeStatus(TeacherType.NO_PERMISSION_VIEW);
            }
        }
    };


    private Observer<Boolean> micO = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            // Turning the microphone on only matters in meeting mode, where handleOwnAvatarStream
            // decides between audio-only and audio-and-video publishing.
            if (aBoolean) {
                if (isMeetingMode()) {
                    handleOwnAvatarStream();
                }
            }
        }
    };

    private Observer<Boolean> cameraPrimary = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            L.e("tag5", "cameraPrimary viewmodel 发生改变 aBoolean= " + aBoolean);
            if (aBoolean != null && aBoolean) {
                // The flag is reset to false before acting, so it works as a one-shot event. The
                // nested setValue(false) calls this observer again, and the null/true check
                // ignores that call.
                ChatShutViewModel.get((FragmentActivity) context).getCameraPrimarySpeakPreview().setValue(false);
                startStreamOptionPrimary();
            }
        }
    };


    private Observer<Boolean> fastIconPrimary = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean aBoolean) {
            L.e("tag5", "fastIconPrimary viewmodel 发生改变 aBoolean= " + aBoolean);
            if (aBoolean != null && aBoolean) {
                // Same one-shot reset as cameraPrimary. The tile is then switched back to its
                // default avatar by hand after preview and fast-mode publishing stop.
                ChatShutViewModel.get((FragmentActivity) context).getShowPrimaryPreviewFast().setValue(false);
                videoPlayerPresenter.stopPreview();
                videoPlayerPresenter.stopFastModePublish();
                ownerVideoAvatarView.defaultView.setVisibility(View.VISIBLE);
                ownerVideoAvatarView.mSurfaceLayout.setVisibility(View.GONE);
            }
        }
    };


    /**
     * As written it returns null, so every fast-mode gate below reduces to the room not playing
     * unless a subclass overrides this.
     */
    public StyleConfigDTO.FastmodeOwnStreamDTO getFastmodeConf() {
        return null;
    }

    @Override
    public void onInitSuccess() {
        super.onInitSuccess();
        L.e(TAG, "onInitSuccess");
        // Once the player engine has initialised, the own stream setup runs through the same
        // decision path as a change in the playing flag.
        handleOwnAvatarStream();
    }


    /**
     * 是否在小学课本发言和推荐
     */
    private boolean isInPrimaryBookSpeakAndRecommend() {
        IPrimarySchoolSpeakService service = ControllerProvider.getInstance().getManager(IPrimarySchoolSpeakService.class);
        // All three must hold; a missing service counts as false.
        return null != service && service.isInPrimarySchoolSpeak() && service.isRecommendDevice();
    }

    private boolean isPersonalSpeechShowing() {
        IPersonalSpeechService service = ControllerProvider.getInstance().getManager(IPersonalSpeechService.class);
        // Installed only in the mix room: a missing service counts as no personal speech showing.
        return null != service && service.isPersonalSpeechShowing();
    }

    /**
     * 是否是参会模式
     */
    private boolean isMeetingMode() {
        // Meeting mode is on only when the switch value for this course and lesson is exactly 1.
        // Any other value, including 0, means normal preview mode.
        return SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.MEETING_MODE) == 1;
    }

    @Override
    public void onLcsStateChanged(String streamId, int status) {
        super.onLcsStateChanged(streamId, status);
        // For the student's own stream, the tile returns to DEFAULT_VIEW and the stream is
        // unsubscribed and then subscribed again under the same id.
        if (isSelf(streamId)) {
            L.e(TAG, "onLcsStateChanged streamId:" + streamId);
            ownerVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
            videoPlayerPresenter.unsubscribeStreamId(streamId);
            videoPlayerPresenter.subscribeStreamId(streamId, "");

        }
    }

    @Override
    public void onLogout(boolean isFromLcs) {
        super.onLogout(isFromLcs);
        L.e(TAG, "onLogout isFromLcs:" + isFromLcs);
        // true selects DEFAULT_VIEW rather than LOADING_VIEW in resetStreamStatus.
        resetStreamStatus(true);
    }

    @Override
    public void onRoomConnectStateChange(int status) {
        super.onRoomConnectStateChange(status);
        L.e(TAG, "onRoomConnectStateChange status:" + status);
        // Only status 2 resets the own tile, and it uses the loading view; every other status is
        // just logged.
        if (status == 2) {
            resetStreamStatus(false);
        }
    }

    /**
     * 处理自己的头像流（预览）相关
     */
    public void handleOwnAvatarStream() {
        // Meeting-mode path: needs both camera and microphone permission for video, falls back to
        // audio-only when only the microphone is granted, and always returns without reaching the
        // preview-only path below.
        if (isMeetingMode()) {
            IPermissionCheckService mPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
            if (null == mPermissionCheckService) {
                return;
            }
            if (mPermissionCheckService.hasPermissions(Manifest.permission.CAMERA) && mPermissionCheckService.hasPermissions(Manifest.permission.RECORD_AUDIO)) {
                if (!LivingRoomViewModel.isPlaying(context)) {
                    // A video earlier muted by the meeting is resumed by unmuting and uploading
                    // the state, not by a fresh startStreamOption. The preview surface is rendered
                    // only the first time, guarded by alreadyRenderSurfaceView.
                    if (muteVideoByMeeting) {
                        videoPlayerPresenter.muteLocalVideo(false);
                        videoPlayerPresenter.uploadStatusByMeeting(false, 1);
                        muteVideoByMeeting = false;
                        if (ownerVideoAvatarView != null) {
                            ownerVideoAvatarView.changeStatus(TeacherType.MAIN_VIEW);
                            if (!alreadyRenderSurfaceView) {
                                pushOwnStream();
                                alreadyRenderSurfaceView = true;
                            }
                        }
                    } else {
                        //启动摄像头，在回调中触发publish
                        startStreamOption();
                    }
                } else {
                    //上课的时候直接走推流，不管取流
                    startPublishAudioStream();
                }
                // Reached after either branch above, so the microphone indicator is refreshed from
                // the presenter's meeting mic status whether or not the class is playing.
                ownerVideoAvatarView.setPrimaryMicState(true, videoPlayerPresenter.getMicStatusByMeeting());
                ownerVideoAvatarView.removeCoverMicTipView();
            } else {
                // Without camera permission, audio is still published if the microphone is
                // allowed. The tile then shows the meeting no-permission view, and tapping it
                // opens the camera permission dialog.
                if (mPermissionCheckService.hasPermissions(Manifest.permission.RECORD_AUDIO)) {
                    startPublishAudioStream();
                }
                L.e("permissionResult class", "camera deny");
                ownerVideoAvatarView.setCameraClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new PermissionHelper((Activity) context).applyCameraPermissionWithDialog((Activity) context, permissionCallback);
                    }
                });
                ownerVideoAvatarView.changeStatus(TeacherType.MEETING_NO_PERMISSION_VIEW);
            }
            return;
        }
        StyleConfigDTO.FastmodeOwnStreamDTO mFastmodeConfigAvatarFrames = getFastmodeConf();
        // Continue only if the room is not playing, or the fast-mode config allows preview. For
        // example, while playing, a config with preview 0 returns here, while preview 1 goes on.
        if (!(!LivingRoomViewModel.isPlaying(context)||(mFastmodeConfigAvatarFrames != null && mFastmodeConfigAvatarFrames.preview != 0))) {
            return;
        }
        IPermissionCheckService mPermissionCheckService = ServiceFactory.getService(IPermissionCheckService.class);
        if (null == mPermissionCheckService) {
            return;
        }

        // Outside meeting mode only the camera permission matters. A missing permission service
        // returns above with the tile unchanged.
        if (mPermissionCheckService.hasPermissions(Manifest.permission.CAMERA)) {
            startStreamOption();
        } else {
            L.e("permissionResult class", "camera deny");
            ownerVideoAvatarView.setCameraClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new PermissionHelper((Activity) context).applyCameraPermissionWithDialog((Activity) context, permissionCallback);
                }
            });
            ownerVideoAvatarView.changeStatus(TeacherType.NO_PERMISSION_VIEW);

        }
    }

    /**
     * 启动摄像头操作
     */
    public void startStreamOption() {
        StyleConfigDTO.FastmodeOwnStreamDTO mFastmodeConfigAvatarFrames = getFastmodeConf();
        // Same gate as in handleOwnAvatarStream, so the cameraO and permission paths cannot start
        // a preview while playing unless the config allows it.
        if (!((!LivingRoomViewModel.isPlaying(context) || (mFastmodeConfigAvatarFrames != null && mFastmodeConfigAvatarFrames.preview != 0)))) {
            return;
        }
        L.e("permissionResult class", "camera allow");
        if (videoPlayerPresenter == null) {
            return;
        }
        // Recomputed each time, so a meeting-mode change since construction is reflected in the
        // next publish.
        needPushAudio = isMeetingMode();
        // A tile already in MAIN_VIEW just gets a new preview surface through pushOwnStream.
        // Otherwise the preview is added here, and its visibility follows the animation
        // component's screen state.
        if (ownerVideoAvatarView.currentType == TeacherType.MAIN_VIEW) {
            pushOwnStream();
        } else {
            L.e("permissionResult", "startPreview");
            SurfaceView surfaceView = videoPlayerPresenter.startPreview();
            ownerVideoAvatarView.addSurfaceView(surfaceView);
            if (surfaceView != null) {
                if (ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class).isInNormalScreenStatus()) {
                    surfaceView.setVisibility(View.VISIBLE);
                } else {
                    boolean isShow = false;
                    // Outside normal-screen state the surface stays visible only when its
                    // spaceStep tag is Boolean true; a missing or false tag hides it.
                    Object tag = surfaceView.getTag(R.id.spaceStep);
                    if (tag != null && (Boolean) tag) {
                        isShow = true;
                    }
                    if (!isShow) {
                        surfaceView.setVisibility(View.GONE);
                    }
                }
            }
        }
        alreadyRenderSurfaceView = true;
        // If the presenter reports camera status 1, publishing starts at once. Otherwise it can
        // start from onFirstFrameCaptured when the first frame arrives.
        if (videoPlayerPresenter.ownCameraStatus == 1) {
            startPublishStream(needPushAudio);
        }
        publishByAudioAndVideo = true;
    }


    public void startStreamOptionByInteraction(final float radius) {
        if (videoPlayerPresenter == null) {
            return;
        }
        // Interaction previews always publish audio. The surface is clipped to a rounded rectangle
        // of the given radius here, which is why the no-radius add method is used below.
        needPushAudio = true;
        L.e("permissionResult", "startPreview");
        // The old surface is removed first, so repeated calls do not stack preview views in the
        // tile.
        ownerVideoAvatarView.removeSurfaceView();
        SurfaceView surfaceView = videoPlayerPresenter.startPreview();
        if (surfaceView != null) {
            surfaceView.setClipToOutline(true);
            surfaceView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
        }
        ownerVideoAvatarView.addSurfaceViewNoRadius(surfaceView);
        if (surfaceView != null) {
            surfaceView.setVisibility(View.VISIBLE);
        } else {
            L.e("startStreamOptionByInteraction", "surfaceView = null");
        }
    }

    /**
     * Unlike startStreamOption, this neither checks the playing or fast-mode gate nor publishes.
     * It only shows the preview and swaps the default view for the surface layout.
     */
    public void startStreamOptionPrimary() {
        if (videoPlayerPresenter != null) {
            SurfaceView surfaceView = videoPlayerPresenter.startPreview();
            ownerVideoAvatarView.addSurfaceView(surfaceView);
            ownerVideoAvatarView.defaultView.setVisibility(View.GONE);
            ownerVideoAvatarView.mSurfaceLayout.setVisibility(View.VISIBLE);
            if (surfaceView != null && ControllerProvider.getInstance().
                    getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class).isInNormalScreenStatus()) {
                surfaceView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRemoteUserPublish(String rid) {
        super.onRemoteUserPublish(rid);
    }

    @Override
    public void onRemoteUserOffLine(String rid) {
        super.onRemoteUserOffLine(rid);
        if (isSelf(rid)) {
            if (ownerVideoAvatarView != null) {
                ownerVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
            }
        }
    }

    @Override
    public void onRemoteUserJoined(String rid) {
        super.onRemoteUserJoined(rid);
        if (isSelf(rid)) {
            if (ownerVideoAvatarView != null) {
                ownerVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
            }
        }

    }

    @Override
    public void onRemoteUserUnpublish(String rid) {
        super.onRemoteUserUnpublish(rid);
        if (isSelf(rid)) {
            if (ownerVideoAvatarView != null) {
                ownerVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
            }
        }
    }

    @Override
    public void onPlayFail(int playType, String streamId) {
        super.onPlayFail(playType, streamId);
        if (isSelf(streamId)) {
            L.e(TAG, "onPlayFail streamId:" + streamId);
            if (ownerVideoAvatarView != null) {
                ownerVideoAvatarView.changeStatus(TeacherType.ERROR_VIEW);
            }
        }
    }

    @Override
    public void onFirstFrameCaptured() {
        super.onFirstFrameCaptured();
        // Publishing is skipped here when primary-book speak is active, audio was already
        // published by startPublishAudioStream, or a personal speech is showing.
        if ((!isInPrimaryBookSpeakAndRecommend() && !publishByAudio && !isPersonalSpeechShowing())) {
            startPublishStream(needPushAudio);
        } else {
            L.e(TAG, "别的地方去推流");
        }
    }

    @Override
    public void onFirstFrame(String streamId) {
        super.onFirstFrame(streamId);
        if (isMeetingMode()) {
            // In meeting mode the audio route is switched to the student's own rtpId and the
            // teacher's stream id once the first remote frame arrives.
            videoPlayerPresenter.switchAudioRid(userStatusManager.getOwnUserInfo().rtpId, userStatusManager.getTeacherInfo().streamId);
        }
    }

    @Override
    public void onCameraOpenError() {
        super.onCameraOpenError();
        L.e(TAG, "onCameraOpenError");
        // Camera, disconnect and init errors all drop the tile back to the default avatar rather
        // than an error view; only onPlayFail uses ERROR_VIEW.
        ownerVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
    }

    @Override
    public void onCameraDisconnect() {
        super.onCameraDisconnect();
        L.e(TAG, "onCameraDisconnect");
        ownerVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
    }

    @Override
    public void onInitError(int errorCode, String errorMessage) {
        super.onInitError(errorCode, errorMessage);
        L.e(TAG, "onInitError");
        ownerVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
    }

    /**
     * 开始推流
     */
    public void startPublishStream(boolean needPublish) {
        L.e(TAG, "startPublishStream startPublish ");
        // The tile is marked as showing the main view even when the gate below prevents
        // publishing.
        ownerVideoAvatarView.changeStatus(TeacherType.MAIN_VIEW);
        StyleConfigDTO.FastmodeOwnStreamDTO mFastmodeConfigAvatarFrames = getFastmodeConf();
        // Publishing is skipped only when the room is playing and a config is present with both
        // video and audio at 0. For example, playing with video 0 and audio 1 publishes and then
        // mutes local video.
        if ((!LivingRoomViewModel.isPlaying(context) || (mFastmodeConfigAvatarFrames == null || (mFastmodeConfigAvatarFrames.video != 0 || mFastmodeConfigAvatarFrames.audio != 0)))) {
            videoPlayerPresenter.startPublish(needPublish);
            // Clears the shared voice-publish flag on MvpController whenever a camera publish
            // starts.
            MvpController.publishVoice = false;
            //按配置关闭本地视频或音频
            if (mFastmodeConfigAvatarFrames != null && LivingRoomViewModel.isPlaying(context)) {
                if (mFastmodeConfigAvatarFrames.video == 0) {
                    videoPlayerPresenter.muteLocalVideo(true);
                }
                if (mFastmodeConfigAvatarFrames.audio == 0) {
                    videoPlayerPresenter.muteLocalAudio(true);
                }
            }
        }
    }

    /**
     * Starts the preview only; publishing is left to the callers. A null surface leaves the tile
     * on the default avatar.
     */
    private void pushOwnStream() {
        L.e("pushOwnStream", "addSurfaceView");
        SurfaceView surfaceView = videoPlayerPresenter.startPreview();
        if (surfaceView == null) {
            ownerVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
        } else {
            ownerVideoAvatarView.addSurfaceView(surfaceView);
        }
    }

    /**
     * 开始推语音流
     */
    private void startPublishAudioStream() {
        StreamPlayerController mStreamPlayerController = videoPlayerPresenter;
        if (mStreamPlayerController != null) {
            // Once set, this flag stays true in this class and stops onFirstFrameCaptured from
            // publishing again. Audio is published, and local video is muted straight away.
            publishByAudio = true;
            mStreamPlayerController.startPublish(true);
            mStreamPlayerController.muteLocalVideo(true);
        }
    }

    public void pullUserStream(String userId) {
        if (isSelf(userId)) {
            StreamPlayerController mStreamPlayerController = videoPlayerPresenter;
            SurfaceView surfaceView = mStreamPlayerController.subscribeStreamId(userId, "");
            L.e("pullUserStream", "subscribeStreamId:" + userId);
            // The subscribed surface is attached only when the tile is not already showing, and
            // the tile is then set to DEFAULT_VIEW.
            if (!ownerVideoAvatarView.isShowing()) {
                L.e("pullUserStream", "addSurfaceView DEFAULT_VIEW");
                ownerVideoAvatarView.addSurfaceView(surfaceView);
                ownerVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
            }
        }
    }

}
