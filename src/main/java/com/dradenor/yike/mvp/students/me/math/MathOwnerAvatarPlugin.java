/*
 * Shows the local student's own video avatar inside a given container and switches it between a
 * visible video tile and a hidden state as the student goes on or off mic in several interaction
 * modes. The constructor asks the subclass for a MathOwnerComponentDiffConfigure, init() builds
 * the avatar from it, and initListener() subscribes to four LivingRoomViewModel LiveData streams:
 * roomState and pendingState go to handleStatus, backupState to handleMultiLinkMic, and lastState
 * to handlePersonalSpeech. Each handler acts only when the state's roomId matches the student's
 * own streamId. onDestroy removes the four observers, and onStop drops a live or loading tile back
 * to the default view.
 */
package com.dradenor.yike.mvp.students.me.math;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.ConfigKeys;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.SwitchConfigs;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.common.performance.ClassRoomCheck;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.own.MixOwnVideoAvatarView;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

public abstract class MathOwnerAvatarPlugin extends PluginPresenterV2 {
    /**
     * Robust redirect hook checked at the top of each method: when PatchProxy.proxy reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The four observer references are kept so that onDestroy can remove each one from the
     * LiveData it was registered on.
     */
    private Observer<LivingRoomViewModel.RoomState> videoInteract;
    private Observer<LivingRoomViewModel.RoomState> litterStarInteract;
    private Observer<LivingRoomViewModel.RoomState> videoMultiLinkInteract;
    private Observer<LivingRoomViewModel.RoomState> personalSpeechInteract;
    private TeacherVideoAvatarView ownerAvatarView;
    protected ViewGroup container;
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    protected UserStatusManager userStatusManager;
    protected long lessonId;
    protected long courseId;

    // 差化配置器
    private MathOwnerComponentDiffConfigure diffConfigure;

    /**
     * Order matters: diffConfigure must be assigned before init(), which builds the avatar through
     * it. configDiffConfigure() runs inside this superclass constructor, so an implementation
     * cannot rely on fields the subclass assigns itself, because they are not yet set.
     */
    public MathOwnerAvatarPlugin(Context context, ViewGroup container, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager userStatusManager, long lessonId, long courseId) {
        super((Activity) context);
        this.container = container;
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.userStatusManager = userStatusManager;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.diffConfigure = configDiffConfigure();
        init();
        initListener();
    }


    public abstract MathOwnerComponentDiffConfigure configDiffConfigure();

    /**
     * Handles backupState. An inactive state clears the multi-link flag and brings the avatar
     * back, and an active state marks multi-link and hides the tile.
     */
    private void handleMultiLinkMic(LivingRoomViewModel.RoomState backup) {
        if (PatchProxy.proxy(new Object[]{backup}, this, changeQuickRedirect, false, 77850, new Class[]{LivingRoomViewModel.RoomState.class}, Void.TYPE).isSupported || backup == null) {
            return;
        }
        UserStatusManager.UserItem userItem = userStatusManager.getOwnUserInfo();
        // States about other streams are ignored; only the student's own stream changes this
        // avatar.
        if (TextUtils.equals(userItem.streamId, backup.roomId)) {
            if (ownerAvatarView != null) {
                SurfaceView surfaceView;

                if (!backup.active) {
                    ownerAvatarView.setMultiLinkMic(false);
                    // studentStatus may hold null; Boolean.TRUE.equals treats that as false, so
                    // only an explicit TRUE takes the default-view branch, which returns early
                    // without attaching any video surface.
                    Boolean studentState = LivingRoomViewModel.getInstance((FragmentActivity) activity).studentStatus.getValue();
                    if (Boolean.TRUE.equals(studentState)) {
                        ownerAvatarView.updateOwnDefaultView(userItem);
                        ownerAvatarView.setVisibility(View.VISIBLE);
                        return;
                    }
                    // The map may lack this roomId, so surfaceView can be null; the full-screen
                    // step below checks for that before touching it.
                    surfaceView = videoPlayerPresenter.getAllSurfaceView().get(backup.roomId);
                    ownerAvatarView.addSurfaceView(surfaceView);

                    // In full screen the surface is reattached but kept GONE, while the avatar
                    // itself is still made visible.
                    if (isFullScreen() && surfaceView != null) {
                        surfaceView.setVisibility(View.GONE);
                    }

                    ownerAvatarView.setVisibility(View.VISIBLE);
                } else {
                    ownerAvatarView.setMultiLinkMic(true);
                    // A MixOwnVideoAvatarView stays on screen while on mic; every other avatar
                    // type is hidden.
                    if (!(ownerAvatarView instanceof MixOwnVideoAvatarView)) {
                        ownerAvatarView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Handles lastState and also sets the shared static MvpController.publishVoice, true when the
     * state is active and false when it is not.
     */
    private void handlePersonalSpeech(LivingRoomViewModel.RoomState lastState) {
        if (PatchProxy.proxy(new Object[]{lastState}, this, changeQuickRedirect, false, 77851, new Class[]{LivingRoomViewModel.RoomState.class}, Void.TYPE).isSupported || lastState == null) {
            return;
        }
        UserStatusManager.UserItem userItem = userStatusManager.getOwnUserInfo();

        if (TextUtils.equals(userItem.streamId, lastState.roomId) && ownerAvatarView != null) {
            SurfaceView surfaceView;
            if (!lastState.active) {
                LivingRoomLogger.debug("MathOwnerAvatarPlugin", "自己头像 handlePersonalSpeech: 下麦");
                MvpController.publishVoice = false;
                // Leaving the stage sets personal-link mode 1 when camera permission is granted
                // and 2 otherwise; going on stage sets mode 0.
                if (PermissionCheckUtil.hasCameraPermissions(activity)) {
                    ownerAvatarView.setPersonalLinkMic(1);
                } else {
                    ownerAvatarView.setPersonalLinkMic(2);
                }
                surfaceView = videoPlayerPresenter.getAllSurfaceView().get(lastState.roomId);
                ownerAvatarView.addSurfaceView(surfaceView);

                if (isFullScreen() && surfaceView != null) {
                    LivingRoomLogger.debug("MathOwnerAvatarPlugin", "自己头像 handlePersonalSpeech: 下麦 全屏状态隐藏视频流");
                    surfaceView.setVisibility(View.GONE);
                }

                ownerAvatarView.setVisibility(View.VISIBLE);
            } else {
                LivingRoomLogger.debug("MathOwnerAvatarPlugin", "自己头像 handlePersonalSpeech: 上台");
                MvpController.publishVoice = true;
                ownerAvatarView.setPersonalLinkMic(0);
                if (!(ownerAvatarView instanceof MixOwnVideoAvatarView)) {
                    ownerAvatarView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shared handler for both roomState and pendingState, so either stream can toggle the micing
     * flag and the tile's visibility in the same way.
     */
    private void handleStatus(LivingRoomViewModel.RoomState pending) {
        if (PatchProxy.proxy(new Object[]{pending}, this, changeQuickRedirect, false, 77849, new Class[]{LivingRoomViewModel.RoomState.class}, Void.TYPE).isSupported || pending == null) {
            return;
        }
        UserStatusManager.UserItem userItem = userStatusManager.getOwnUserInfo();

        if (TextUtils.equals(userItem.streamId, pending.roomId) && ownerAvatarView != null) {
            SurfaceView surfaceView;
            if (!pending.active) {
                ownerAvatarView.setMicing(false);
                surfaceView = videoPlayerPresenter.getAllSurfaceView().get(pending.roomId);
                ownerAvatarView.addSurfaceView(surfaceView);

                if (isFullScreen() && surfaceView != null) {
                    surfaceView.setVisibility(View.GONE);
                }

                ownerAvatarView.setVisibility(View.VISIBLE);
            } else {
                ownerAvatarView.setMicing(true);
                if (!(ownerAvatarView instanceof MixOwnVideoAvatarView)) {
                    ownerAvatarView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the avatar through diffConfigure, adds it to the container, marks it as the student's
     * own tile with live type 1, and then fills in the score and the user data.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77853, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TeacherVideoAvatarView teacherVideoAvatarView = diffConfigure.configStudentAvatarView(container.getContext());
        // Score display follows the SCORE_PERMISSION switch for this course and lesson.
        teacherVideoAvatarView.scoreShow(SwitchConfigs.isSwitchEnabled(courseId, lessonId, ConfigKeys.SCORE_PERMISSION));
        // ownerAvatarView must be assigned before updateScore and updateOwnData run, because both
        // do nothing while it is null.
        ownerAvatarView = teacherVideoAvatarView;
        container.addView(teacherVideoAvatarView);
        teacherVideoAvatarView.setMineAvatar(true);
        teacherVideoAvatarView.setLiveType(1);
        teacherVideoAvatarView.addNameView();
        updateScore(userStatusManager.getOwnUserInfo().score);
        updateOwnData();
        // addView comes first because the container gives the child default layout params when it
        // is added; those params are then widened here.
        ViewGroup.LayoutParams layoutParams = teacherVideoAvatarView.getLayoutParams();
        // The avatar fills the container.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        teacherVideoAvatarView.setLayoutParams(layoutParams);
    }


    /**
     * Each observer is registered with the activity as its lifecycle owner, so LiveData delivers
     * changes only while the activity is started and drops the observers when it is destroyed.
     */
    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LivingRoomViewModel viewModel = LivingRoomViewModel.getInstance((FragmentActivity) activity);
        // Raw Observer: the Object overload casts the value and forwards it to the typed overload,
        // which passes it on to the handler.
        viewModel.roomState.observe((FragmentActivity) activity, litterStarInteract = new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 77862, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onChanged((LivingRoomViewModel.RoomState) obj);
            }

            public void onChanged(LivingRoomViewModel.RoomState roomState) {
                if (PatchProxy.proxy(new Object[]{roomState}, this, changeQuickRedirect, false, 77861, new Class[]{LivingRoomViewModel.RoomState.class}, Void.TYPE).isSupported) {
                    return;
                }
                MathOwnerAvatarPlugin.this.handleStatus(roomState);
            }
        });

        // pendingState is handled by the same method as roomState.
        viewModel.pendingState.observe((FragmentActivity) activity, videoInteract = new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 77864, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onChanged((LivingRoomViewModel.RoomState) obj);
            }

            public void onChanged(@Nullable LivingRoomViewModel.RoomState roomState) {
                if (PatchProxy.proxy(new Object[]{roomState}, this, changeQuickRedirect, false, 77863, new Class[]{LivingRoomViewModel.RoomState.class}, Void.TYPE).isSupported) {
                    return;
                }
                MathOwnerAvatarPlugin.this.handleStatus(roomState);
            }
        });

        viewModel.backupState.observe((FragmentActivity) activity, videoMultiLinkInteract = new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 77866, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onChanged((LivingRoomViewModel.RoomState) obj);
            }

            public void onChanged(@Nullable LivingRoomViewModel.RoomState roomState) {
                // Unlike the roomState and pendingState observers, this one returns early on a
                // null state before it logs anything.
                if (PatchProxy.proxy(new Object[]{roomState}, this, changeQuickRedirect, false, 77865, new Class[]{LivingRoomViewModel.RoomState.class}, Void.TYPE).isSupported || roomState == null) {
                    return;
                }
                // Exceptions from the handler are logged here instead of propagating into
                // LiveData's dispatch.
                try {
                    LivingRoomLogger.debug("MathOwnerAvatarPlugin", "handleMultiLinkMic:自己上麦更新view,uid=" + roomState.roomId);
                    MathOwnerAvatarPlugin.this.handleMultiLinkMic(roomState);
                } catch (Exception e) {
                    LivingRoomLogger.error("MathOwnerAvatarPlugin", "handleMultiLinkMic:error=" + e);
                }

            }
        });

        viewModel.lastState.observe((FragmentActivity) activity, personalSpeechInteract = new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 77868, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onChanged((LivingRoomViewModel.RoomState) obj);
            }

            public void onChanged(@Nullable LivingRoomViewModel.RoomState roomState) {
                if (PatchProxy.proxy(new Object[]{roomState}, this, changeQuickRedirect, false, 77867, new Class[]{LivingRoomViewModel.RoomState.class}, Void.TYPE).isSupported || roomState == null) {
                    return;
                }
                try {
                    MathOwnerAvatarPlugin.this.handlePersonalSpeech(roomState);
                } catch (Exception e) {
                    LivingRoomLogger.error("MathOwnerAvatarPlugin", "handleMultiLinkMic:error=" + e);
                }
            }
        });
    }

    /**
     * Returns false when no full-screen animation service is registered with ControllerProvider.
     */
    private boolean isFullScreen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77852, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        ILivingRoomComponentAnimExecutorDispatchComponentService animExecutorDispatchComponentService
                = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
        return animExecutorDispatchComponentService != null && animExecutorDispatchComponentService.isInFullScreenStatus();
    }

    /**
     * Exposes the avatar built in init(), so subclasses and other callers can reach it.
     */
    public TeacherVideoAvatarView getOwnerAvatarView() {
        return this.ownerAvatarView;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 77857, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        // Observers are removed by hand only while the activity is still alive; once it has
        // finished, LiveData removes observers bound to that activity itself. Nulling each field
        // makes a second call do nothing.
        if (!ActivityUtils2.isActivityFinished(activity)) {
            LivingRoomViewModel viewModel = LivingRoomViewModel.getInstance((FragmentActivity) activity);
            if (videoInteract != null) {
                viewModel.pendingState.removeObserver(videoInteract);
                videoInteract = null;
            }
            if (litterStarInteract != null) {
                viewModel.roomState.removeObserver(litterStarInteract);
                litterStarInteract = null;
            }
            if (videoMultiLinkInteract != null) {
                viewModel.backupState.removeObserver(videoMultiLinkInteract);
                videoMultiLinkInteract = null;
            }

            if (personalSpeechInteract != null) {
                viewModel.lastState.removeObserver(personalSpeechInteract);
                personalSpeechInteract = null;
            }
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 77856, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(owner);
        // On stop, a tile showing live video or loading falls back to the default view; any other
        // current type is left as it is.
        if (ownerAvatarView != null) {
            Object type = ownerAvatarView.currentType;
            if (type == TeacherVideoAvatarView.TeacherType.MAIN_VIEW || type == TeacherVideoAvatarView.TeacherType.LOADING_VIEW) {
                ownerAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
            }
        }
    }

    /**
     * Refreshes the avatar from the student's own user info.
     */
    public void updateOwnData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77854, new Class[0], Void.TYPE).isSupported || ownerAvatarView == null) {
            return;
        }
        UserStatusManager.UserItem ownUserInfo = userStatusManager.getOwnUserInfo();
        ownerAvatarView.setData(ownUserInfo);
        // In low-performance or fast mode the tile is forced to the default view with the
        // student's own placeholder. Otherwise a tile that is not already showing is put into
        // LOADING_VIEW, and a showing tile is left unchanged.
        if (ClassRoomCheck.isInLowPerformanceOrFastMode((FragmentActivity) activity, lessonId)) {
            ownerAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
            ownerAvatarView.updateOwnDefaultView(userStatusManager.getOwnUserInfo());
        } else if (!ownerAvatarView.isShowing()) {
            ownerAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.LOADING_VIEW);
        }
        // The title is always refreshed, with the label URL looked up from the user's labelId.
        ownerAvatarView.showTitle(ownUserInfo, userStatusManager.getLabelUrl(ownUserInfo.labelId));
    }

    /**
     * Rechecks the SCORE_PERMISSION switch on every call and passes it to the view together with
     * the score.
     */
    public void updateScore(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 77855, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ownerAvatarView != null) {
            ownerAvatarView.updateScore(SwitchConfigs.isSwitchEnabled(courseId, lessonId, ConfigKeys.SCORE_PERMISSION), i);
        }
    }
}
