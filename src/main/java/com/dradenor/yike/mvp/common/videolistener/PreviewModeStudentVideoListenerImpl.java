/*
 * Drives the local student's own avatar tile in preview mode: it checks the camera permission,
 * starts a local camera preview, publishes the local stream, and switches the tile between display
 * states when engine callbacks arrive. Control enters through onInitSuccess or
 * onRestoreStudentState and reaches handleOwnAvatarStream. With the camera granted, that calls
 * startStreamOption. Otherwise handleCameraListener wires a tap that asks for the permission, and
 * permissionCallback sends success back into startStreamOption. startStreamOption always ends in
 * pushOwnerStream, which onFirstFrameCaptured calls again. The tile, the presenter and the
 * user-status manager are shared fields from the superclass, and most handlers act only when
 * isSelf() holds.
 */
package com.dradenor.yike.mvp.common.videolistener;

import android.app.Activity;
import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.fragment.app.FragmentActivity;

import com.baidu.media.OtherStuTypeFactory;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.StreamSource;
import com.baidu.media.LivingRoomLogger;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.dradenor.router.ServiceFactory;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

/**
 * Abstract: subclasses may override configPushStreamMode and conditionAddOwnerView to change the
 * publish mode or to enable the local preview branch of startStreamOption.
 */
public abstract class PreviewModeStudentVideoListenerImpl extends AbsPreviewModeStudentVideoListenerImpl implements IOtherTypeGeneric {
    static String TAG = "PreviewModeStudentVideoListenerImpl";

    /**
     * The standard Android camera permission string, checked through IPermissionCheckService in
     * both handleOwnAvatarStream and resetView.
     */
    public static final String CAMERA = "android.permission.CAMERA";

    public PreviewModeStudentVideoListenerImpl(Context context, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager userStatusManager) {
        super(context, videoPlayerPresenter, userStatusManager);
    }

    /**
     * 配置推流模式
     */
    public StreamSource configPushStreamMode() {
        // pushOwnerStream passes this value to startPublish, so an override changes the publish
        // mode of every local push.
        return StreamSource.RTC_MEETING;
    }

    @Override
    public Object getMainType() {
        // Each get*Type method passes this listener to OtherStuTypeFactory and returns the state
        // object that changeStatus consumes on the owner tile.
        return OtherStuTypeFactory.getMainStatus(this);
    }

    @Override
    public Object getFailType() {
        return OtherStuTypeFactory.getFailStatus(this);
    }

    @Override
    public Object getNoPermissionType() {
        return OtherStuTypeFactory.getNoPermissionStatus(this);
    }


    @Override
    public Object getNoVideoType() {
        return OtherStuTypeFactory.getNoVideoStatus(this);
    }

    @Override
    public Object getOutType() {
        return OtherStuTypeFactory.getOutStatus(this);
    }

    @Override
    public void onInitSuccess() {
        super.onInitSuccess();
        LivingRoomLogger.debug(TAG, "onInitSuccess");
        // Runs after the base class has finished its own init handling, so the avatar stream is
        // set up on an initialised engine.
        handleOwnAvatarStream();
    }

    public void handleOwnAvatarStream() {
        // If the permission service cannot be obtained, nothing happens at all: no preview, no
        // push and no no-permission state.
        if (!isSelf()) {
            return;
        }

        IPermissionCheckService permissionService = ServiceFactory.getService(IPermissionCheckService.class);
        if (permissionService != null) {
            if (permissionService.hasPermissions(CAMERA)) {
                startStreamOption();

            } else {
                LivingRoomLogger.debug("permissionResult class", "camera deny");
                if (ownerVideoAvatarView != null) {
                    handleCameraListener();
                }
            }
        }
    }

    public void handleCameraListener() {
        // Callers check that ownerVideoAvatarView is non-null before calling this. The tap
        // listener is only installed on HxLiveUserAvatarView tiles, and it casts the tapped view's
        // context to Activity.
        ownerVideoAvatarView.changeStatus(getNoPermissionType());
        if (ownerVideoAvatarView instanceof HxLiveUserAvatarView) {
            ((HxLiveUserAvatarView) ownerVideoAvatarView).setCameraClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PermissionHelper permissionHelper = new PermissionHelper((Activity) view.getContext());
                    permissionHelper.applyCameraPermissionWithDialog((Activity) view.getContext(), permissionCallback);
                }
            });

        }
    }

    /**
     * Success sets cameraOn to true in the room view model and then re-enters startStreamOption.
     * Failure and always-denied both set cameraOn to false and show the no-permission state.
     * Cancel passes this same callback to PermissionHelper2.applyPermission.
     */
    protected IApplyPermissionCallback permissionCallback = new IApplyPermissionCallback() {
        @Override
        public void onPermissionSuccess() {
            LivingRoomViewModel.getInstance((FragmentActivity) ownerVideoAvatarView.getContext()).cameraOn.setValue(true);
            startStreamOption();

        }

        @Override
        public void onPermissionFail() {
            LivingRoomViewModel.getInstance((FragmentActivity) ownerVideoAvatarView.getContext()).cameraOn.setValue(false);
            LivingRoomLogger.debug("permissionResult class", "camera deny");
            if (ownerVideoAvatarView != null) {
                ownerVideoAvatarView.changeStatus(getNoPermissionType());
            }
        }

        @Override
        public void onHasAlwaysDeniedPermissionFail() {
            onPermissionFail();
        }

        @Override
        public void onPermissionCancel() {
            PermissionHelper2.applyPermission(this);
        }

    };

    public void startStreamOption() {
        LivingRoomLogger.debug("permissionResult class", "camera allow");
        if (!isSelf() || videoPlayerPresenter == null) {
            return;
        }
        // conditionAddOwnerView returns false in this class, so here only the log branch runs.
        // When an override returns true, the old surface is removed before startPreview so the
        // tile never holds two surfaces, and a null preview leaves the tile in the no-video state.
        if (ownerVideoAvatarView != null && conditionAddOwnerView()) {
            //自己预览前先清除之前的surfaceView
            ownerVideoAvatarView.removeSurfaceView();
            SurfaceView view = videoPlayerPresenter.startPreview();
            if (view != null) {
                ownerVideoAvatarView.addSurfaceView(view);

            } else {
                ownerVideoAvatarView.changeStatus(getNoVideoType());
            }
        } else {
            LivingRoomLogger.debug("permissionResult", "startPreview");
        }
        // Reached on both branches. Publishing still depends on the camera status and an attached
        // surface checked inside pushOwnerStream.
        pushOwnerStream();
    }

    /**
     * 摄像头已开启时开始推流。
     */
    public void pushOwnerStream() {
        if (!isSelf()) {
            return;
        }
        LivingRoomLogger.debug("pushOwnerStream", "当前camera状态：" + videoPlayerPresenter.ownCameraStatus);
        // Only a camera status of exactly 1 lets the push continue; any other value returns.
        // onFirstFrameCaptured calls this method again, so a push skipped here can still happen
        // then.
        if (videoPlayerPresenter.ownCameraStatus != 1) {
            return;
        }

        if (ownerVideoAvatarView != null) {
            ownerVideoAvatarView.changeStatus(getMainType());
            LivingRoomLogger.debug("pushOwnerStream", "当前surfaceView状态：" + ownerVideoAvatarView.surfaceView);
            // The main state is shown even without a surface, but publishing needs an attached
            // surfaceView.
            if (ownerVideoAvatarView.surfaceView != null) {
                // Audio is published when the own audioStatus is 1 or MvpController.publishVoice
                // is true. For example, audioStatus 0 with publishVoice true still publishes with
                // audio.
                videoPlayerPresenter.startPublish(configPushStreamMode(), (userStatusManager.getOwnUserInfo().audioStatus == 1) || MvpController.publishVoice, false);
            }
        }
    }

    private UserStatusManager.UserStatusChangeListener previewUserStatusChangeListener;

    @Override
    @CallSuper
    public void release() {
        // The base release runs first. @CallSuper requires overrides to call this method. The
        // listener is detached, and userStatusManager cleared, only when both are non-null.
        super.release();
        if (userStatusManager != null && previewUserStatusChangeListener != null) {
            userStatusManager.removeChangeListener(previewUserStatusChangeListener);
            previewUserStatusChangeListener = null;
            userStatusManager = null;
        }

        permissionCallback = null;
    }

    public void updateOwnData() {
        if (!isSelf()) {
            return;
        }

        UserStatusManager.UserItem userItem = userStatusManager.getOwnUserInfo();
        BaseVideoAvatarView baseAvatarView = ownerVideoAvatarView;
        if (baseAvatarView != null) {
            baseAvatarView.setData(userItem);
            // Resets the tile to the no-video state after new user data is bound. A later first
            // frame or push switches it to the main state.
            baseAvatarView.changeStatus(getNoVideoType());
            baseAvatarView.showTitle(userItem, userStatusManager.getLabelUrl(userItem.labelId));
        }

    }


    @Override
    public void onRestoreStudentState() {
        // The order matters: updateOwnData resets the tile before handleOwnAvatarStream may start
        // the preview and push again, so a stale state cannot overwrite a fresh one.
        super.onRestoreStudentState();
        updateOwnData();
        handleOwnAvatarStream();
        pullUserStream(userStatusManager.getOwnUserInfo().streamId);
    }

    @Override
    public void onInitError(int errNo, String msg) {
        super.onInitError(errNo, msg);
        LivingRoomLogger.debug(TAG, "onInitError");
        if (isSelf()) {
            ownerVideoAvatarView.changeStatus(getNoVideoType());
        }

    }

    @Override
    public void onCameraOpenError() {
        super.onCameraOpenError();
        if (isSelf()) {
            LivingRoomLogger.debug(TAG, "onCameraOpenError");
            if (ownerVideoAvatarView != null) {
                ownerVideoAvatarView.changeStatus(getNoVideoType());
            }
        }
    }

    @Override
    public void onCameraDisconnect() {
        super.onCameraDisconnect();
        if (isSelf()) {
            LivingRoomLogger.debug(TAG, "onCameraDisconnect");
            if (ownerVideoAvatarView != null) {
                ownerVideoAvatarView.changeStatus(getNoVideoType());
            }
        }
    }

    @Override
    public void onFirstFrameCaptured() {
        super.onFirstFrameCaptured();
        pushOwnerStream();
    }

    @Override
    public void onFirstFrame(String streamId) {
        super.onFirstFrame(streamId);
        // Three checks must pass before the tile switches to the main state: the listener is self,
        // the stream is self, and the stream id equals the inner tile's streamId.
        if (isSelf() && isSelf(streamId)) {
            if (ownerVideoAvatarView != null) {
                if (queryOwnerAvatarViewInner().streamId.equals(streamId)) {
                    LivingRoomLogger.debug(TAG, "onFirstFrame getMainType = " + getMainType());
                    ownerVideoAvatarView.changeStatus(getMainType());
                }
            }
        }
    }

    @Override
    public void onLcsStateChanged(String streamId, int state) {
        super.onLcsStateChanged(streamId, state);
        if (isSelf(streamId)) {

            if (ownerVideoAvatarView != null && queryOwnerAvatarViewInner().streamId.equals(streamId)) {

            }
        }
    }

    public void pullUserStream(String streamId) {
        if (isSelf(streamId)) {


        }
    }

    @Override
    public void onRemoteUserPublish(String streamId) {
        super.onRemoteUserPublish(streamId);
        pullUserStream(streamId);
    }

    @Override
    public void onRemoteUserOffLine(String streamId) {
        // The remote-stream handlers share one guard, a self stream id that matches the owner
        // tile. Offline shows the out state, while unpublish and join show no-video.
        super.onRemoteUserOffLine(streamId);
        if (isSelf(streamId)) {
            if (ownerVideoAvatarView != null && queryOwnerAvatarViewInner().streamId.equals(streamId)) {
                ownerVideoAvatarView.changeStatus(getOutType());
            }
        }
    }

    @Override
    public void onRemoteUserUnpublish(String streamId) {
        super.onRemoteUserUnpublish(streamId);
        if (isSelf(streamId)) {
            if (ownerVideoAvatarView != null && queryOwnerAvatarViewInner().streamId.equals(streamId)) {
                ownerVideoAvatarView.changeStatus(getNoVideoType());
            }
        }
    }

    @Override
    public void onRemoteUserJoined(String streamId) {
        super.onRemoteUserJoined(streamId);
        if (isSelf(streamId)) {
            //初始化
            if (ownerVideoAvatarView != null) {
                if (queryOwnerAvatarViewInner().streamId.equals(streamId)) {
                    ownerVideoAvatarView.changeStatus(getNoVideoType());
                }
            }
        }
    }


    @Override
    public void onPlayFail(int errNo, String streamId) {
        // A playback failure on the matching own stream shows the fail state rather than no-video.
        super.onPlayFail(errNo, streamId);
        if (isSelf(streamId)) {
            LivingRoomLogger.debug(TAG, "onPlayFail streamId:" + streamId);
            if (ownerVideoAvatarView != null) {
                if (queryOwnerAvatarViewInner().streamId.equals(streamId)) {
                    ownerVideoAvatarView.changeStatus(getFailType());
                }
            }
        }
    }

    @Override
    public void onPublishFailed(String msg, int errorNo) {
        // A failed publish returns the tile to no-video; publishing is not retried here.
        super.onPublishFailed(msg, errorNo);
        if (isSelf()) {
            LivingRoomLogger.debug(TAG, "onPublishFailed msg:" + msg + "-------errorNo:" + errorNo);
            if (ownerVideoAvatarView != null) {
                ownerVideoAvatarView.changeStatus(getNoVideoType());
            }
        }
    }

    @Override
    public void onRoomConnectStateChange(int status) {
        super.onRoomConnectStateChange(status);
        if (isSelf()) {
            LivingRoomLogger.debug(TAG, "onRoomConnectStateChange status:" + status);

            // Only status value 2 resets the stream display; any other status is just logged.
            if (status == 2) {
                resetStreamStatus(false);
            }
        }
    }

    /**
     * Shows no-video on the owner tile, and detaches its surface only when
     * validateOwnerVideoAvatarView confirms there is one to remove.
     */
    public void resetStreamStatus(boolean shutCamera) {
        if (isSelf()) {
            if (ownerVideoAvatarView != null) {
                ownerVideoAvatarView.changeStatus(getNoVideoType());
            }
            if (validateOwnerVideoAvatarView()) {
                queryOwnerAvatarViewInner().removeSurfaceView();
            }
        }
    }

    public boolean validateOwnerVideoAvatarView() {
        // Holds only when the inner tile exists, the owner tile is an HxLiveUserAvatarView, and a
        // surfaceView is attached.
        return queryOwnerAvatarViewInner() != null && (ownerVideoAvatarView instanceof HxLiveUserAvatarView)
                && queryOwnerAvatarViewInner().surfaceView != null;
    }


    @Override
    public void onLogout(boolean status) {
        super.onLogout(status);
        resetStreamStatus(true);
    }

    @Override
    public void resetView() {
        super.resetView();
        if (isSelf()) {
            // Without the permission service or the camera grant, the method returns and leaves
            // the tile as it is, for example still in the no-permission state.
            IPermissionCheckService permissionService = ServiceFactory.getService(IPermissionCheckService.class);
            if (permissionService == null || !permissionService.hasPermissions(CAMERA)) {
                return;
            }
            if (ownerVideoAvatarView != null) {
                ownerVideoAvatarView.changeStatus(getNoVideoType());
            }
            if (validateOwnerVideoAvatarView()) {
                ownerVideoAvatarView.removeSurfaceView();
            }
        }
    }

    @Override
    public boolean conditionAddOwnerView() {
        // Returning false makes startStreamOption skip the local preview and go straight to
        // pushOwnerStream.
        return false;
    }

}
