/*
 * Drives the stage video streams of the mixed room on top of the group-students listener: the
 * user's own camera preview and push, and the pulling of other students' streams. The inherited
 * isOriginalStatus flag gates both sides, because while it is true no owner preview is added and
 * no other stream is subscribed. The MixVideoStuStagePlugin supplies the stage uid, fast mode and
 * own-mic state; release nulls it, after which every plugin-dependent step is skipped. Pulls run
 * inline or, when mIsUseAsync is set, through a subscribe callback, and both paths apply the same
 * stage mute rules after subscribing.
 */
package com.dradenor.yike.mvp.plugin.littlestar.monitor;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.media.ActivityStack;
import com.baidu.media.StreamResultListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.group.MixStudentAvatarView;
import com.dradenor.yike.mvp.mix.service.own.MixOwnVideoAvatarView;
import com.dradenor.yike.mvp.plugin.group.MixGroupStudentsVideoListenerImpl;
import com.dradenor.yike.mvp.plugin.littlestar.MixLittleStarLog;
import com.dradenor.yike.mvp.plugin.littlestar.plugin.MixVideoStuStagePlugin;
import com.dradenor.yike.mvp.plugin.littlestar.view.OnStageOtherStudentView;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.util.DeviceChecker;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

public abstract class MixLittleStarStudentsVideoListenerImpl extends MixGroupStudentsVideoListenerImpl {
    /**
     * Static Robust redirect hook read by every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 小讲师视频流--展示逻辑控制单元
     */
    private MixVideoStuStagePlugin plugin;

    /**
     * plugin may be null; every use below checks it first.
     */
    public MixLittleStarStudentsVideoListenerImpl(Context context, MvpVideoPlayerPresenter mvpVideoPlayerPresenter, UserStatusManager manager, MixVideoStuStagePlugin plugin) {
        super(context, mvpVideoPlayerPresenter, manager);
        this.plugin = plugin;
    }

    /**
     * The result ignores streamId and depends only on isOriginalStatus; being final, subclasses
     * cannot change this rule.
     */
    @Override
    public final boolean shouldPullUserStream(String streamId) {
        return !isOriginalStatus;
    }

    @Override
    public boolean conditionAddOwnerView() {
        // Same Robust guard as every method here: a supporting redirect supplies the result and
        // the body is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72650, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        MixLittleStarLog.L.d("conditionAddOwnerView", " 当前小讲师状态：" + !isOriginalStatus);
        // For example, an owner view that exists with isOriginalStatus false yields true, which
        // lets handleSurfaceView start a preview.
        return ownerVideoAvatarView != null && !isOriginalStatus;
    }

    @Override
    public boolean validateOwnerVideoAvatarView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72653, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when the inner owner view exists, the field is a MixOwnVideoAvatarView and a
        // surface is already attached.
        if (queryOwnerAvatarViewInner() != null
                && ownerVideoAvatarView instanceof MixOwnVideoAvatarView
                && queryOwnerAvatarViewInner().getSurfaceView() != null) {
            return true;
        }
        return false;
    }

    @Override
    public void handleCameraListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only teacher-type owner views get the listener and status change; any other view is left
        // untouched.
        if (ownerVideoAvatarView instanceof TeacherVideoAvatarView) {
            ((TeacherVideoAvatarView) ownerVideoAvatarView).setCameraClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Each tap requests camera permission through the tapped view's context cast to
                // Activity, and reports the outcome to the inherited permissionCallback.
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 72660, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    (new PermissionHelper((Activity) view.getContext())).applyCameraPermissionWithDialog((Activity) view.getContext(), permissionCallback);
                }
            });
            // The no-permission status is shown immediately, before any tap.
            ownerVideoAvatarView.changeStatus(getNoPermissionType());
        }
    }

    @Override
    public void onPublishSuccess(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 72657, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base handling runs first; local audio is unmuted only while the plugin reports the
        // own mic active.
        super.onPublishSuccess(streamId);
        if (plugin != null && plugin.isOwnMicING()) {
            videoPlayerPresenter.muteLocalAudio(false);
        }
    }

    @Override
    public void startStreamOption() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; posting defers handleSurfaceView to a later turn of that loop.
        MixLittleStarLog.L.d("permissionResult class", "小讲师 开始预览");
        (new Handler()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72661, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                handleSurfaceView();
            }
        });
    }

    public void handleSurfaceView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72652, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Because this runs after a post, the context is checked again: null or a finishing
        // Activity stops everything, push included, while non-Activity contexts pass.
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            // Does nothing for listeners that do not represent the user's own stream.
            if (this.isSelf()) {
                if (videoPlayerPresenter == null) {
                    return;
                }
                if (ownerVideoAvatarView != null) {
                    if (conditionAddOwnerView()) {
                        // Any earlier surface is removed before the new preview is attached.
                        ownerVideoAvatarView.removeSurfaceView();
                        SurfaceView surfaceView = videoPlayerPresenter.startPreview();
                        if (surfaceView != null) {
                            // N_MR1 is API 25: up to 25 setZOrderOnTop is used, and from 26
                            // setZOrderMediaOverlay, so that the preview is layered over other
                            // SurfaceViews.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                                surfaceView.setZOrderOnTop(true);
                            } else {
                                surfaceView.setZOrderMediaOverlay(true);
                            }
                            this.ownerVideoAvatarView.addSurfaceView(surfaceView);
                            surfaceView.setVisibility(View.VISIBLE);
                        } else {
                            // A failed preview shows DEFAULT_VIEW, through getNoVideoType.
                            ownerVideoAvatarView.changeStatus(getNoVideoType());
                        }
                    } else {
                        MixLittleStarLog.L.d("permissionResult", "startPreview");
                    }
                }
                // Pushing happens whenever this is the own user and the presenter exists, even
                // when no preview was added or the owner view is null.
                pushOwnerStream();
            }
        }
    }

    @Override
    public void onInitSuccess() {
        // While the app is in the background the base initialization is skipped completely, and
        // nothing here retries it.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72648, new Class[0], Void.TYPE).isSupported || !ActivityStack.isAppInForeground()){
            return;
        }
        super.onInitSuccess();
    }


    @Override
    public void pullUserStream(String streamId) {
        // The user's own stream is never pulled.
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 72656, new Class[]{String.class}, Void.TYPE).isSupported
                || isSelf(streamId)) {
            return;
        }
        // The async path takes over the whole pull and returns.
        if (mIsUseAsync) {
            pullUserStreamLittleAsync(streamId);
            return;
        }
        final BaseVideoAvatarView avatarView = queryStudentAvatarView(streamId);
        // Only on-stage student views are handled; other views and null are ignored.
        if (avatarView instanceof OnStageOtherStudentView) {
            if (shouldPullUserStream(streamId)) {
                MixLittleStarLog.L.e("VideoListenerImpl", "pullUserStream 拉流 subscribeStreamId ：" + streamId);
                SurfaceView surfaceView = videoPlayerPresenter.subscribeStreamId(streamId, "");
                // The surface is attached only for the stage uid; for example, with stage uid 500
                // an avatar with uid 600 is subscribed but gets no surface.
                if (plugin != null && avatarView.userItem.uid == plugin.getStageUid() && surfaceView != null) {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                        surfaceView.setZOrderOnTop(true);
                    } else {
                        surfaceView.setZOrderMediaOverlay(true);
                    }
                    avatarView.addSurfaceView(surfaceView);
                }
                // NO_VIDEO is set whether or not a surface was attached, and the stage block below
                // runs even when no pull happened.
                avatarView.changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
            }
            // 展示台上的学生音频
            if (plugin != null && avatarView.userItem.uid == plugin.getStageUid()) {
                // 非极速模式且设备满足时展示视频流，否则隐藏视频流并展示头像
                if (!plugin.isFastMode() && DeviceChecker.isUseDeviceByType(0)) {
                    MixLittleStarLog.L.e("VideoListenerImpl", "小讲师正常展示视频流");
                    videoPlayerPresenter.muteId(false, streamId, 2);
                } else {
                    MixLittleStarLog.L.e("VideoListenerImpl", "小讲师极速模式/低端机，隐藏视频流");
                    // With the stream hidden, the on-stage avatar is shown in its place.
                    videoPlayerPresenter.muteId(true, streamId, 2);
                    ((OnStageOtherStudentView) avatarView).showOnStageAvatar();
                }
                // The mute with 1 is lifted in both branches, while the mute with 2 follows fast
                // mode and the device check.
                videoPlayerPresenter.muteId(false, streamId, 1);
            }

        }
    }

    /**
     * Async variant of pullUserStream that makes the same decisions, but it runs the stage mute
     * rules only once the subscribe result arrives.
     */
    public void pullUserStreamLittleAsync(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 72654, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        final BaseVideoAvatarView avatarView = queryStudentAvatarView(streamId);
        if (avatarView instanceof OnStageOtherStudentView) {
            if (shouldPullUserStream(streamId)) {
                MixLittleStarLog.L.e("VideoListenerImpl", "pullUserStream 拉流 subscribeStreamId ：" + streamId);
                // The callback attaches the surface under the same stage-uid rule and then applies
                // the mute rules.
                videoPlayerPresenter.subscribeStreamIdAsync(streamId, "", 0, false, new StreamResultListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void createStreamResult(SurfaceView surfaceView) {
                        if (PatchProxy.proxy(new Object[]{surfaceView}, this, changeQuickRedirect, false, 72662, new Class[]{SurfaceView.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (plugin != null && avatarView.userItem.uid == plugin.getStageUid() && surfaceView != null) {
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                                surfaceView.setZOrderOnTop(true);
                            } else {
                                surfaceView.setZOrderMediaOverlay(true);
                            }
                            avatarView.addSurfaceView(surfaceView);
                        }

                        avatarView.changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                        dealPullStreamAsync(avatarView, streamId);
                    }
                });
            } else {
                // With no subscription the mute rules are applied immediately.
                dealPullStreamAsync(avatarView, streamId);
            }
        }
    }

    /**
     * Holds the stage mute rules shared by both async branches; both callers pass only
     * OnStageOtherStudentView instances, so the cast below holds.
     */
    private void dealPullStreamAsync(BaseVideoAvatarView avatarView, String streamId) {
        if (PatchProxy.proxy(new Object[]{avatarView, streamId}, this, changeQuickRedirect, false, 72655, new Class[]{BaseVideoAvatarView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 展示台上的学生音频
        if (plugin != null && avatarView.userItem.uid == plugin.getStageUid()) {
            // 非极速模式且设备满足时展示视频流，否则隐藏视频流并展示头像
            if (!plugin.isFastMode() && DeviceChecker.isUseDeviceByType(0)) {
                MixLittleStarLog.L.e("VideoListenerImpl", "小讲师正常展示视频流");
                videoPlayerPresenter.muteId(false, streamId, 2);
            } else {
                MixLittleStarLog.L.e("VideoListenerImpl", "小讲师极速模式/低端机，隐藏视频流");
                videoPlayerPresenter.muteId(true, streamId, 2);
                ((OnStageOtherStudentView) avatarView).showOnStageAvatar();
            }
            videoPlayerPresenter.muteId(false, streamId, 1);
        }
    }

    @NonNull
    @Override
    public Object getFailType() {
        // Failure and out states share ERROR_VIEW.
        return TeacherVideoAvatarView.TeacherType.ERROR_VIEW;
    }

    @NonNull
    @Override
    public Object getOutType() {
        return TeacherVideoAvatarView.TeacherType.ERROR_VIEW;
    }

    @NonNull
    @Override
    public Object getMainType() {
        return TeacherVideoAvatarView.TeacherType.MAIN_VIEW;
    }

    @NonNull
    @Override
    public Object getNoPermissionType() {
        return TeacherVideoAvatarView.TeacherType.NO_PERMISSION_VIEW;
    }

    @NonNull
    @Override
    public Object getNoVideoType() {
        // Maps to DEFAULT_VIEW, which handleSurfaceView shows when the preview yields no surface.
        return TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW;
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 72658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After plugin is nulled, stage mute handling and the own-mic unmute in onPublishSuccess
        // no longer run.
        super.release();
        plugin = null;
    }
}
