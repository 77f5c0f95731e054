/*
 * Abstract stream listener for the little-star stage. It decides whether remote student streams
 * are pulled, then subscribes them either directly or through an async callback. It attaches the
 * returned surface to the student's avatar view and sets the stream's mute state. Subclasses
 * supply the staged user's uid and whether the owner is on mic. The static isOriginalStatus flag,
 * shared with the preview-mode listener, gates both stream pulling and adding the owner view.
 */
package com.dradenor.yike.mvp.hx.studentsonstage.monitors;

import android.content.Context;
import android.os.Build;
import android.view.SurfaceView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.StreamResultListener;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.dradenor.yike.mvp.common.videolistener.AbsPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.students.others.hx.monitors.HxGroupStudentsVideoListenerImpl;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

/**
 * 小星星学生视频流监听实现类
 */
public abstract class LittleStarStudentsVideoListenerImpl extends HxGroupStudentsVideoListenerImpl {
    public LittleStarStudentsVideoListenerImpl(Context context, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager userStatusManager) {
        super(context, videoPlayerPresenter, userStatusManager);
    }

    /**
     * 上台用户的uid
     */
    public abstract long getStageUid();

    /**
     * 是否拉取远端流
     */
    @Override
    public final boolean shouldPullUserStream(String streamId) {
        // The stream id is ignored, so no stream is pulled while the shared isOriginalStatus flag
        // is set; the method is final so subclasses cannot change this gate.
        return !AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus;
    }

    @Override
    public boolean conditionAddOwnerView() {
        // The owner view is added only when it exists and the shared flag is not in original
        // status.
        return ownerVideoAvatarView != null && !AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus;
    }

    @Override
    public void onInitSuccess() {
        super.onInitSuccess();
    }

    @Override
    public void onPublishSuccess(String streamId) {
        super.onPublishSuccess(streamId);
        // Runs after the base publish handling; when the owner is on mic, false is passed to
        // muteLocalAudio.
        if (isOwnMicING()) {
            LivingRoomLogger.debug("onPublishSuccess", "小讲师自己上台静音操作");
            StreamPlayerController pl = videoPlayerPresenter;
            // Guards against a null presenter before the audio call.
            if (pl != null) {
                pl.muteLocalAudio(false);
            }
        }
    }

    /**
     * 是否讲师自己上台
     */
    public abstract boolean isOwnMicING();

    @Override
    public void pullUserStream(String streamId) {
        // The user's own stream is never subscribed here.
        if (isSelf()) {
            return;
        }

        // The async path applies its own stage-uid audio rule, so returning here skips the tail
        // below.
        if (mIsUseAsync) {
            pullUserStreamAsync(streamId);
            return;
        }
        final BaseVideoAvatarView videoAvatarView = queryStudentAvatarView(streamId);
        if (videoAvatarView instanceof HxLiveUserAvatarView && shouldPullUserStream(streamId)) {
            SurfaceView subscribe = videoPlayerPresenter.subscribeStreamId(streamId, "");
            // When the view model's playing value is true, no surface is attached and the call
            // with type 2 below passes true for this stream.
            boolean screenWord = LivingRoomViewModel.getInstance((FragmentActivity) ActivityUtils2.getActivityFromContext(context)).playing.getValue();
            if (!screenWord) {
                // API 25 (N_MR1) and below use setZOrderOnTop, newer levels use
                // setZOrderMediaOverlay, so the surface draws above the window content.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                    subscribe.setZOrderOnTop(true);
                } else {
                    subscribe.setZOrderMediaOverlay(true);
                }
                videoAvatarView.addSurfaceView(subscribe);
            }
            // The status is set to NO_VIDEO whether or not a surface was attached.
            videoAvatarView.changeStatus(HxLiveUserAvatarView.OtherStuType.NO_VIDEO);
            videoPlayerPresenter.muteId(screenWord, streamId, 2);
            // Type 1 is muted when the user's audioStatus is 0.
            videoPlayerPresenter.muteId(videoAvatarView.userItem.audioStatus == 0, streamId, 1);
        }

        // Runs even when no subscription happened and after the mute above. For example, if the
        // user's uid equals getStageUid(), muteId(false, streamId, 1) overrides an audioStatus of
        // 0.
        if (videoAvatarView != null && videoAvatarView.userItem != null && videoAvatarView.userItem.uid == getStageUid()) {
            // 上台用户的音频不静音
            videoPlayerPresenter.muteId(false, streamId, 1);
        }
    }

    /**
     * 订阅直播流
     */
    public void pullUserStreamAsync(final String streamId) {
        final BaseVideoAvatarView videoAvatarView = queryStudentAvatarView(streamId);
        if (videoAvatarView instanceof HxLiveUserAvatarView && shouldPullUserStream(streamId)) {
            // The callback runs later, using the captured avatar view and stream id.
            videoPlayerPresenter.subscribeStreamIdAsync(streamId, "", 0, false, new StreamResultListener() {
                @Override
                public void createStreamResult(SurfaceView subscribe) {
                    boolean screenWord = LivingRoomViewModel.getInstance((FragmentActivity) ActivityUtils2.getActivityFromContext(context)).playing.getValue();
                    if (!screenWord) {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                            subscribe.setZOrderOnTop(true);
                        } else {
                            subscribe.setZOrderMediaOverlay(true);
                        }
                        videoAvatarView.addSurfaceView(subscribe);
                    }
                    videoAvatarView.changeStatus(HxLiveUserAvatarView.OtherStuType.NO_VIDEO);
                    videoPlayerPresenter.muteId(screenWord, streamId, 2);
                    videoPlayerPresenter.muteId(videoAvatarView.userItem.audioStatus == 0, streamId, 1);
                    // The order matters: this unmute must follow the audioStatus mute so that the
                    // staged user stays audible.
                    if (videoAvatarView.userItem != null && videoAvatarView.userItem.uid == getStageUid()) {
                        // 上台用户的音频不静音
                        videoPlayerPresenter.muteId(false, streamId, 1);
                    }
                }
            });
        } else {
            // With no subscription, the staged user's audio is still unmuted.
            if (videoAvatarView != null && videoAvatarView.userItem != null && videoAvatarView.userItem.uid == getStageUid()) {
                // 上台用户的音频不静音
                videoPlayerPresenter.muteId(false, streamId, 1);
            }
        }
    }
}
