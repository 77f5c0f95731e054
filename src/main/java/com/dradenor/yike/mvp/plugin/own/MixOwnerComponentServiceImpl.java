/*
 * Lends the student's own video avatar to other components and puts it back when recording starts,
 * either as the whole avatar view or as just its surface layout. The flag borrowBySurfaceLayout
 * records which of the two was lent last, so the recording-state observer knows what to restore
 * and where. A cancel-state observer shows a surface again if it was hidden during full screen.
 * When the meeting-mode switch is 1, a listener registered on the UserStatusManager applies the
 * teacher's mic and camera changes to the avatar and presenter, and onDestroy removes it. The
 * video listener reads the fast-mode config from the init-room cache to decide whether to stop,
 * mute or keep the local stream.
 */
package com.dradenor.yike.mvp.plugin.own;

import android.content.Context;
import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.baidu.media.ComponentHost;
import com.baidu.media.ConfigKeys;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.ToastUtils;
import com.syronix.model.RecordVideoViewModel;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.common.videolistener.MathPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.own.MixOwnVideoAvatarView;
import com.dradenor.yike.mvp.plugin.plugin.meeting.MeetingLcsData;
import com.dradenor.yike.mvp.students.me.math.MathOwnerComponentDiffConfigure;
import com.dradenor.yike.mvp.students.me.math.service.AbsMathOwnerComponentServiceImpl;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

public class MixOwnerComponentServiceImpl extends AbsMathOwnerComponentServiceImpl {

    /**
     * The room view group that holds the avatar; borrowOwnerAvatarView detaches the avatar from
     * it, and the recording observer adds it back.
     */
    private ViewGroup container;
    /**
     * Set only when the recording observer hid the surface because the room was full screen; the
     * cancel observer clears it and shows the surface again.
     */
    private boolean mHasAvatarInvisible = false;
    /**
     * True after borrowOwnerSurfaceViewLayout, so the next recording start puts the surface layout
     * back into the avatar rather than the avatar into the container.
     */
    private boolean borrowBySurfaceLayout = false;
    /**
     * Filled from the init-room cache by configDiffConfigure and handed to every
     * MixOwnVideoAvatarView the configure object creates.
     */
    private TeachingInitroom data;
    /**
     * Non-null only in meeting mode; the same instance is kept so onDestroy can unregister it.
     */
    private UserStatusManager.IMeetingUserStatesChangeListener meetingUserStatesChangeListener;

    public MixOwnerComponentServiceImpl(ComponentHost host, MvpVideoPlayerPresenter presenter, ViewGroup container,
                                        UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(host, presenter, container, userStatusManager, courseId, lessonId);
        this.container = container;
        // The inherited context must be a FragmentActivity; observers are bound to its lifecycle,
        // so they stop when the activity is destroyed.
        RecordVideoViewModel.of((FragmentActivity) context).getRecordingState().observe((FragmentActivity) context, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Null or false values are ignored; only a true recording state restores the view.
                if (aBoolean != null && aBoolean) {
                    MixOwnVideoAvatarView ownerAvatarView = (MixOwnVideoAvatarView) plugin.getOwnerAvatarView();
                    // The whole avatar was lent out, so it is moved back into the container with
                    // its name label shown.
                    if (!borrowBySurfaceLayout) {
                        ownerAvatarView.setOwnNameViewVisible(true);
                        ViewGroup parent = (ViewGroup) ownerAvatarView.getParent();
                        if (ownerAvatarView.getSurfaceView() != null) {
                            // On API 25 and below setZOrderOnTop(false) is used, on newer levels
                            // setZOrderMediaOverlay(false), so the surface no longer sits above
                            // the other views once it is back.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                                ownerAvatarView.getSurfaceView().setZOrderOnTop(false);
                            } else {
                                ownerAvatarView.getSurfaceView().setZOrderMediaOverlay(false);
                            }
                        }
                        // A view that still has a parent cannot be added elsewhere; Android's
                        // addView throws in that case, so it is detached first.
                        if (parent != null) {
                            parent.removeView(ownerAvatarView);
                        }
                        container.addView(ownerAvatarView);
                    } else {
                        // Only the surface layout was lent out: put it back into the avatar view
                        FrameLayout surfaceViewLayout = ownerAvatarView.getSurfaceViewLayout();
                        ViewGroup parent = (ViewGroup) surfaceViewLayout.getParent();
                        if (ownerAvatarView.getSurfaceView() != null) {
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                                ownerAvatarView.getSurfaceView().setZOrderOnTop(false);
                            } else {
                                ownerAvatarView.getSurfaceView().setZOrderMediaOverlay(false);
                            }
                        }
                        if (parent != null) {
                            parent.removeView(surfaceViewLayout);
                        }
                        // Index 0 puts the surface layout beneath the avatar's other children.
                        ownerAvatarView.addView(surfaceViewLayout, 0);
                        surfaceViewLayout.setVisibility(View.VISIBLE);
                        if (ownerAvatarView.getSurfaceView() != null) {
                            ownerAvatarView.getSurfaceView().setVisibility(View.VISIBLE);
                        }
                        // Cleared so a later recording start restores the whole avatar unless the
                        // surface layout is lent again.
                        borrowBySurfaceLayout = false;
                    }
                    ILivingRoomComponentAnimExecutorDispatchComponentService service =
                            ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
                    // In full screen the restored surface is hidden again, and the flag lets the
                    // cancel observer undo that.
                    if (service != null && service.isInFullScreenStatus() && ownerAvatarView.getSurfaceView() != null) {
                        ownerAvatarView.getSurfaceView().setVisibility(View.INVISIBLE);
                        mHasAvatarInvisible = true;
                    }
                }
            }
        });
        RecordVideoViewModel.of((FragmentActivity) context).getCancelState().observe((FragmentActivity) context, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
            // The emitted value is ignored; the observer acts only if the recording observer hid
            // the surface.
            if(mHasAvatarInvisible){
                mHasAvatarInvisible = false;
                MixOwnVideoAvatarView ownerAvatarView = (MixOwnVideoAvatarView) plugin.getOwnerAvatarView();
                if (ownerAvatarView.getSurfaceView() != null) {
                    ownerAvatarView.getSurfaceView().setVisibility(View.VISIBLE);
                }
            }
            }
        });
        // Meeting mode is decided once here; onDestroy checks the same switch before
        // unregistering.
        if (SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.MEETING_MODE) == 1) {
            meetingUserStatesChangeListener = new UserStatusManager.IMeetingUserStatesChangeListener() {
                @Override
                public void onMeetingUserStates(MeetingLcsData data) {
                    if (data != null) {
                        // Events for other students are ignored; only the entry matching this
                        // user's uid is applied.
                        if (data.getStudentUid() == LiveCommonHelper.getInstance().getUid3()) {
                            MixOwnVideoAvatarView ownerAvatarView = (MixOwnVideoAvatarView) plugin.getOwnerAvatarView();
                            if (ownerAvatarView != null) {
                                // Toasts and mic updates fire only on a change: with status 1
                                // while lastMicStatesIsOpen is false, the mic is set open and a
                                // toast is shown; a repeated 1 does nothing here.
                                if (data.getMicStatus() == 1 && !ownerAvatarView.lastMicStatesIsOpen) {
                                    ownerAvatarView.setPrimaryMicState(true, true);
                                    ToastUtils.showShortToast("老师已打开你的麦克风");
                                } else if (data.getMicStatus() == 0 && ownerAvatarView.lastMicStatesIsOpen) {
                                    ownerAvatarView.setPrimaryMicState(true, false);
                                    ToastUtils.showShortToast("老师已关闭你的麦克风");
                                }
                                // Camera changes follow the same edge rule, and
                                // lastCameraStatesIsOpen is updated here so a repeated status is
                                // ignored.
                                if (data.getCameraStatus() == 1 && !ownerAvatarView.lastCameraStatesIsOpen) {
                                    ownerAvatarView.removeAvatarView();
                                    ToastUtils.showShortToast("老师已打开你的摄像头");
                                    ownerAvatarView.lastCameraStatesIsOpen = true;
                                } else if (data.getCameraStatus() == 0 && ownerAvatarView.lastCameraStatesIsOpen) {
                                    ownerAvatarView.addAvatarView();
                                    ToastUtils.showShortToast("老师已关闭你的摄像头");
                                    ownerAvatarView.lastCameraStatesIsOpen = false;
                                }
                                // The presenter gets the raw camera and mic values on every event
                                // for this user, whether or not they changed.
                                if (presenter != null) {
                                    presenter.updateCameraAndAudio(data.getCameraStatus(), data.getMicStatus());
                                }
                            }
                        }
                    }
                }
            };
            userStatusManager.addMeetingUserStatesChangeListener(meetingUserStatesChangeListener);
        }
    }

    /**
     * Removes the avatar from the container and makes it and the first SurfaceView inside it
     * visible. Both return paths give back the same view, and an exception is only printed. If
     * container is null, the view is returned without being detached. The surface-layout flag is
     * left unchanged.
     */
    @Override
    public <AvatarView extends BaseVideoAvatarView> AvatarView borrowOwnerAvatarView() {
        MixOwnVideoAvatarView ownerAvatarView = (MixOwnVideoAvatarView) this.plugin.getOwnerAvatarView();
        try {
            if (container != null) {
                container.removeView(ownerAvatarView);
                ownerAvatarView.setVisibility(View.VISIBLE);
                View surfaceView = ViewTreeUtils.findDescendant(ownerAvatarView, new ViewTreeUtils.ViewMatcher() {
                    @Override
                    public boolean instanceOf(View view) {
                        return view instanceof SurfaceView;
                    }
                });
                if (surfaceView != null) {
                    surfaceView.setVisibility(View.VISIBLE);
                } else {
                    return (AvatarView) ownerAvatarView;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (AvatarView) ownerAvatarView;
    }

    /**
     * Detaches the avatar's surface layout and makes it and its first SurfaceView visible. Returns
     * null when there is no avatar view. If an exception occurs after the layout is fetched, that
     * layout is still returned. The flag is set in every case, including a null result.
     */
    @Override
    public FrameLayout borrowOwnerSurfaceViewLayout() {
        MixOwnVideoAvatarView ownerAvatarView = (MixOwnVideoAvatarView) this.plugin.getOwnerAvatarView();
        FrameLayout frameLayout = null;
        if (ownerAvatarView != null) {
            try {
                frameLayout = ownerAvatarView.getSurfaceViewLayout();
                ownerAvatarView.removeView(frameLayout);
                frameLayout.setVisibility(View.VISIBLE);
                View surfaceView = ViewTreeUtils.findDescendant(frameLayout, new ViewTreeUtils.ViewMatcher() {
                    @Override
                    public boolean instanceOf(View view) {
                        return view instanceof SurfaceView;
                    }
                });
                if (surfaceView != null) {
                    surfaceView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Remembered so the layout is put back into the avatar view when recording starts
        borrowBySurfaceLayout = true;
        return frameLayout;
    }

    /**
     * Reads the cache entry at call time; the returned configure object builds each student avatar
     * with whatever data holds when configStudentAvatarView runs.
     */
    @Override
    public MathOwnerComponentDiffConfigure configDiffConfigure() {
        data = InitRoomCache.getInstance().getValue(courseId, lessonId);
        return new MathOwnerComponentDiffConfigure() {
            @Override
            public <AvatarView extends TeacherVideoAvatarView> AvatarView configStudentAvatarView(Context context) {
                return (AvatarView) new MixOwnVideoAvatarView(context, MixOwnerComponentServiceImpl.this.data);
            }
        };
    }

    /**
     * Runs the parent's finish first, then resets the avatar's answer animation; in QA or debug
     * builds a long toast reports a missing plugin or avatar.
     */
    @Override
    public void forceFinishNoneAnyFeedback() {
        super.forceFinishNoneAnyFeedback();
        if (plugin == null) {
            if (LiveCommonHelper.isQaOrDebug()) {
                ToastUtils.showLongToast("plugin is null");
            }
            return;
        }
        TeacherVideoAvatarView ownerAvatarView = plugin.getOwnerAvatarView();
        if (ownerAvatarView != null) {
            ownerAvatarView.resetAnswerAnimatorStatus();
        } else {
            if (LiveCommonHelper.isQaOrDebug()) {
                ToastUtils.showLongToast("avatarView is null");
            }
        }
    }

    /**
     * Builds a preview-mode video listener whose config, avatar lookup, fast-mode handling and
     * reset are tied to this service's course, lesson and plugin.
     */
    @Override
    public MathPreviewModeStudentVideoListenerImpl initialVideoListener() {
        return new MathPreviewModeStudentVideoListenerImpl(context, videoPlayerPresenter, userStatusManager, courseId, lessonId) {
            @Override
            public StyleConfigDTO.FastmodeOwnStreamDTO getFastmodeConf() {
                // Any exception, such as a missing cache entry or nested field, falls back to the
                // parent's config.
                try {
                    return InitRoomCache.getInstance().getValue(MixOwnerComponentServiceImpl.this.courseId,
                            MixOwnerComponentServiceImpl.this.lessonId).studentTplConf.styleConfigDTO.fastmodeOwnStream;
                } catch (Exception e) {
                    return super.getFastmodeConf();
                }
            }

            @Override
            public BaseVideoAvatarView queryOwnerAvatarView() {
                return MixOwnerComponentServiceImpl.this.plugin.getOwnerAvatarView();
            }

            @Override
            public void dealOwnStreamFastMode() {
                StyleConfigDTO.FastmodeOwnStreamDTO fastmodeConf = getFastmodeConf();
                if (videoPlayerPresenter != null && fastmodeConf != null) {
                    if (fastmodeConf.preview == 0) {
                        if (SwitchConfigs.getSwitchStatus(MixOwnerComponentServiceImpl.this.courseId,
                                MixOwnerComponentServiceImpl.this.lessonId, ConfigKeys.MEETING_MODE) == 1) {
                            videoPlayerPresenter.muteLocalVideo(true);
                            videoPlayerPresenter.uploadStatusByMeeting(true, 2);
                            muteVideoByMeeting = true;
                        } else {
                            videoPlayerPresenter.stopPreview();
                            videoPlayerPresenter.stopFastModePublish();
                        }
                    } else {
                        if (fastmodeConf.video == 0) {
                            videoPlayerPresenter.muteLocalVideo(true);
                        }
                        if (fastmodeConf.audio == 0) {
                            videoPlayerPresenter.muteLocalAudio(true);
                        }
                    }
                }
                // Meeting mode always shows the default view with the user's own info; otherwise,
                // only when preview is 0, the avatar also drops its camera click listener and
                // surface and is released.
                if(SwitchConfigs.getSwitchStatus(MixOwnerComponentServiceImpl.this.courseId,
                        MixOwnerComponentServiceImpl.this.lessonId, ConfigKeys.MEETING_MODE) == 1){
                    ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
                    ownerVideoAvatarView.updateOwnDefaultView(userStatusManager.getOwnUserInfo());
                }else if (ownerVideoAvatarView != null && fastmodeConf != null) {
                    if (fastmodeConf.preview == 0) {
                        if (fastmodeConf.preview == 0) {
                            ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
                            this.ownerVideoAvatarView.updateOwnDefaultView(userStatusManager.getOwnUserInfo());
                            this.ownerVideoAvatarView.setCameraClickListener(null);
                            this.ownerVideoAvatarView.removeSurfaceView();
                            this.ownerVideoAvatarView.release();
                        }
                    }
                }
            }

            @Override
            public void resetView() {
                if (isSelf()) {
                    ownerVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.LOADING_VIEW);
                    StyleConfigDTO.FastmodeOwnStreamDTO fastmodeConf = getFastmodeConf();
                    if (LivingRoomViewModel.isPlaying(context)) {
                        if (fastmodeConf == null || fastmodeConf.preview == 0) {
                            dealOwnStreamFastMode();
                        }
                    }
                }
            }
        };
    }

    /**
     * Unregisters the meeting listener under the same switch used to register it, then drops the
     * reference.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        if (userStatusManager != null) {
            if (SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.MEETING_MODE) == 1) {
                userStatusManager.removeMeetingUserStatesChangeListener(meetingUserStatesChangeListener);
                meetingUserStatesChangeListener = null;
            }
        }
    }

}
