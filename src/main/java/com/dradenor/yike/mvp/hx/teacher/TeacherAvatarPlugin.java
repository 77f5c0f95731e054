/*
 * Builds the teacher's video avatar view, places it full size in the host container, and keeps it
 * in step with room state and the video player. The constructor runs init() before initListener(),
 * so the view exists before the room-state observer and the player listener can touch it.
 * borrowTeacherVideoAvatarView() and returnUserAvatarView() form a pair: the first takes the view
 * out and leaves a rounded placeholder behind, and the second puts a view back and drops that
 * placeholder. onDestroy() removes the room-state observer and the player listener, using the same
 * observer field and key they were registered with.
 */
package com.dradenor.yike.mvp.hx.teacher;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Outline;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.media.ControllerProvider;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.baidu.homework.livecommon.widget.round.RoundCornerImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.lianmai.second.BaseVideoMicParser;
import com.dradenor.yike.mvp.hx.teacher.monitors.TeacherModuleVideoListenerImpl;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.message.RoomStatusConstant;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * 老师头像模块
 */
public class TeacherAvatarPlugin extends PluginPresenterV2 {
    private static final String TAG = "service-teacher-plugin";
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGroup container;
    private TeacherVideoAvatarView teacherVideoAvatarView;
    private View bgHolder;
    private TeacherModuleVideoListenerImpl teacherVideoListenerImpl;
    private Observer<LivingRoomViewModel.RoomState> videoInteractStatusLiveDataO = null;
    private Observer<LivingRoomViewModel.DisplayMode> fullScreenLiveDataO = null;
    private MvpVideoPlayerPresenter videoPlayerPresenter;
    /**
     * Key under which the teacher listener is added to and removed from the player presenter: the
     * negated hash code of the listener class name.
     */
    private static int teacherKey = TeacherModuleVideoListenerImpl.class.getName().hashCode() * -1;
    /**
     * Snapshot taken once in the constructor; getTeacherItem() builds the view data from this
     * object, while the room-state observer reads the current teacher stream id straight from
     * userStatusManager.
     */
    private UserStatusManager.TeacherInfo teacherInfo;
    private UserStatusManager userStatusManager;
    private long lessonId;
    private TeacherComponentDiffConfigure diffConfigure;

    public TeacherAvatarPlugin(Activity activity, ViewGroup viewGroup, MvpVideoPlayerPresenter videoPlayerPresenter,
                               UserStatusManager userStatusManager, long lessonId,
                               TeacherComponentDiffConfigure diffConfigure) {
        super(activity);
        this.container = viewGroup;
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.userStatusManager = userStatusManager;
        this.teacherInfo = userStatusManager.getTeacherInfo();
        this.lessonId = lessonId;
        this.diffConfigure = diffConfigure;
        init();
        initListener();
    }

    private void init() {
        // If PatchProxy reports the call as supported, its result replaces the method body; the
        // same guard opens each method below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The variant configuration decides which TeacherVideoAvatarView subclass is built.
        teacherVideoAvatarView = diffConfigure.configTeacherAvatarView(container.getContext());
        container.addView(teacherVideoAvatarView);
        teacherVideoAvatarView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onLayoutChange(final View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                if (PatchProxy.proxy(new Object[]{v, new Integer(left), new Integer(top), new Integer(right),
                        new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight),
                        new Integer(oldBottom)}, this, changeQuickRedirect, false, 66319, new Class[]{View.class,
                        Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE,
                        Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Each time the avatar view's bounds change, the SurfaceView found under it is
                // asked to lay out again, so the video surface follows the new size.
                SurfaceView surfaceView = ViewTreeUtils.findChild(teacherVideoAvatarView, new ViewTreeUtils.ViewMatcher() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean instanceOf(View view) {
                        return view instanceof SurfaceView;
                    }
                });
                if (surfaceView != null) {
                    surfaceView.requestLayout();
                }
            }
        });
        teacherVideoAvatarView.setLiveType(1);
        teacherVideoAvatarView.setRefreshClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 66320, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A refresh pulls the teacher stream again only while the live status maps to
                // online status 1. teacherVideoListenerImpl is only set in initListener(), which
                // runs after this, and is cleared in onDestroy(), so the null check turns clicks
                // outside that window into no-ops.
                if (RoomStatusConstant.convertRoomStatusToOnlineStatus(userStatusManager.liveStatus) == 1 && teacherVideoListenerImpl != null) {
                    teacherVideoListenerImpl.pullUserStream(teacherVideoAvatarView.streamId);
                }
            }
        });
        UserStatusManager.UserItem data = getTeacherItem(teacherInfo);
        teacherVideoAvatarView.setData(data);
        // Falls back to the default teacher view when the view is not showing or the teacher is
        // offline (onlineStatus 0).
        if (!teacherVideoAvatarView.isShowing() || data.onlineStatus == 0) {
            teacherVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        }
        // addView() above gave the view default layout params, so this is non-null; both sizes are
        // then forced to MATCH_PARENT.
        ViewGroup.LayoutParams layoutParams = teacherVideoAvatarView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        teacherVideoAvatarView.setLayoutParams(layoutParams);

    }

    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Assumes the container's context is a FragmentActivity; it serves as both the ViewModel
        // scope and the observer's lifecycle owner.
        FragmentActivity activity = (FragmentActivity) container.getContext();
        LivingRoomViewModel.getInstance(activity).pendingState.observe(activity, videoInteractStatusLiveDataO = new Observer<LivingRoomViewModel.RoomState>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(@Nullable LivingRoomViewModel.RoomState newState) {
                // The observer does nothing when BaseVideoMicParser.oldVideoMicLcsCode is false or
                // the state is null.
                if (PatchProxy.proxy(new Object[]{newState}, this, changeQuickRedirect, false, 66321, new Class[]{LivingRoomViewModel.RoomState.class}, Void.TYPE).isSupported
                        || !BaseVideoMicParser.oldVideoMicLcsCode || newState == null) return;
                // While a mic session is active, only the mic status is set. When it ends, the
                // data is rebuilt, the current teacher stream's surface is re-attached, and the
                // view is switched to the state's teacher status.
                if (newState.active) {
                    teacherVideoAvatarView.setMicingStatus(1);
                    return;
                }
                teacherVideoAvatarView.setMicingStatus(0);
                teacherVideoAvatarView.setData(getTeacherItem(teacherInfo));
                teacherVideoAvatarView.addSurfaceView(videoPlayerPresenter.getAllSurfaceView().get(userStatusManager.getTeacherInfo().streamId));
                teacherVideoAvatarView.changeStatus((TeacherVideoAvatarView.TeacherType) newState.teacherStatus);
            }
        });

        // Registers the teacher listener under teacherKey and keeps a reference, so the refresh
        // click can pull streams through it.
        videoPlayerPresenter.addListeners(teacherKey, teacherVideoListenerImpl = new TeacherModuleVideoListenerImpl(activity, videoPlayerPresenter, userStatusManager) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public BaseVideoAvatarView queryTeacherAvatarView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66323,
                        new Class[0], BaseVideoAvatarView.class);
                if (result.isSupported) {
                    return (BaseVideoAvatarView) result.result;
                } else {
                    return teacherVideoAvatarView;
                }
            }

            @Override
            public SurfaceView subscribeStreamOnly(String streamId) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 66324,
                        new Class[]{String.class}, SurfaceView.class);
                if (result.isSupported) {
                    return (SurfaceView) result.result;
                } else {
                    // The variant configuration may supply its own render view; when it returns
                    // null, the base listener subscribes the stream instead.
                    SurfaceView surfaceView = diffConfigure.subscribeStreamOnly(streamId);
                    if (surfaceView == null) {
                        return super.subscribeStreamOnly(streamId);
                    }
                    return surfaceView;
                }
            }
        });
    }

    /**
     * Copies stream id, avatar, name and uid from the given info, and derives onlineStatus from
     * the current live status, not from the info.
     */
    public UserStatusManager.UserItem getTeacherItem(UserStatusManager.TeacherInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 66315,
                new Class[]{UserStatusManager.TeacherInfo.class},
                UserStatusManager.UserItem.class);
        if (result.isSupported) {
            return (UserStatusManager.UserItem) result.result;
        } else {
            UserStatusManager.UserItem data = new UserStatusManager.UserItem();
            data.streamId = info.streamId;
            data.avatar = info.avatar;
            data.nickName = info.name;
            data.uid = info.uid;
            data.onlineStatus = RoomStatusConstant.convertRoomStatusToOnlineStatus(userStatusManager.liveStatus);
            return data;
        }
    }

    /**
     * 返回老师的TeacherVideoAvatarView
     */
    public TeacherVideoAvatarView getTeacherVideoAvatarView() {
        return teacherVideoAvatarView;
    }


    /**
     * Detaches the avatar view so a caller can place it elsewhere, leaving a placeholder image in
     * the container. Any exception while building the placeholder is swallowed, but the view is
     * still made visible and returned.
     */
    public TeacherVideoAvatarView borrowTeacherVideoAvatarView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66316, new Class[0], TeacherVideoAvatarView.class);
        if (result.isSupported) {
            return (TeacherVideoAvatarView) result.result;
        } else {
            try {
                ViewGroup viewGroup = container;
                if (viewGroup != null) {
                    viewGroup.removeView(teacherVideoAvatarView);
                    RoundCornerImageView bgHolder = new RoundCornerImageView(activity);
                    bgHolder.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    bgHolder.setBackgroundColor(Color.WHITE);
                    bgHolder.setImageResource(R.drawable.schedule_common_bg);
                    // The local variable shadows the field; this assignment is what lets
                    // returnUserAvatarView() find and remove the placeholder later.
                    this.bgHolder = bgHolder;
                    viewGroup.addView(bgHolder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    // The placeholder's corner radius matches the avatar view's configured radius
                    // in dp, or 0 when the view has no config.
                    final int radiusPx;
                    if (teacherVideoAvatarView.getAvatarViewConfig() != null) {
                        radiusPx = ScreenDensityUtil.dpToPx(teacherVideoAvatarView.getAvatarViewConfig().configRadiusDp());
                    } else {
                        radiusPx = ScreenDensityUtil.dpToPx(0.0F);
                    }

                    bgHolder.setOutlineProvider(new ViewOutlineProvider() {
                        public static ChangeQuickRedirect changeQuickRedirect;
                        @Override
                        public void getOutline(View view, Outline outline) {
                            if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 66325, new Class[]{View.class, Outline.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radiusPx);
                        }
                    });
                    // Without outline clipping the rounded outline would not cut the image
                    // corners.
                    bgHolder.setClipToOutline(true);
                }
            } catch (Exception ignored) {
            }
            // Records the view's visibility before it is forced visible, as a TempCache whose
            // width and height are -1.
            teacherVideoAvatarView.setTag(R.id.lc_module_teacher_plugin__tag_service, TempCache.get(teacherVideoAvatarView.getVisibility()));
            teacherVideoAvatarView.setVisibility(View.VISIBLE);
            // The video surface inside the borrowed view is made visible too.
            View view = ViewTreeUtils.findDescendant(teacherVideoAvatarView, new ViewTreeUtils.ViewMatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean instanceOf(View view) {
                    return view instanceof SurfaceView;
                }
            });
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            return teacherVideoAvatarView;
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 66318, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // Run after the super call: the registered observers are removed from the same
        // activity-scoped ViewModel, and the fields are nulled so a second call does nothing.
        super.onDestroy(owner);
        FragmentActivity activity = (FragmentActivity) container.getContext();
        if (videoInteractStatusLiveDataO != null) {
            LivingRoomViewModel.getInstance(activity).pendingState.removeObserver(videoInteractStatusLiveDataO);
            videoInteractStatusLiveDataO = null;
        }
        if (fullScreenLiveDataO != null) {
            LivingRoomViewModel.getInstance(activity).displayMode.removeObserver(fullScreenLiveDataO);
            fullScreenLiveDataO = null;
        }
        if (videoPlayerPresenter != null) {
            videoPlayerPresenter.removeListernr(teacherKey);
        }
        // Once this is null, refresh clicks no longer pull streams.
        teacherVideoListenerImpl = null;
    }

    /**
     * Puts a borrowed avatar view back into the container at full size. It is detached from its
     * current parent first; a missing or non-ViewGroup parent raises an exception that is
     * swallowed.
     */
    public <AvatarView extends BaseVideoAvatarView> void returnUserAvatarView(final AvatarView avatarView) {
        if (PatchProxy.proxy(new Object[]{avatarView}, this, changeQuickRedirect, false, 66317, new Class[]{BaseVideoAvatarView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (container != null && avatarView != null) {
            try {
                ViewGroup parent = (ViewGroup) avatarView.getParent();
                parent.removeView(avatarView);
            } catch (Exception ignored) {

            }

            ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            avatarView.setLayoutParams(layoutParams);

            avatarView.setVisibility(View.VISIBLE);
            container.addView(avatarView);
            // The placeholder added by borrowTeacherVideoAvatarView() is removed only once a view
            // is back in place.
            if (bgHolder != null) {
                container.removeView(bgHolder);
                bgHolder = null;
            }

            ILivingRoomComponentAnimExecutorDispatchComponentService iLivingRoomComponent = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);

            SurfaceView surfaceView = ViewTreeUtils.findDescendant(avatarView, new ViewTreeUtils.ViewMatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean instanceOf(View view) {
                    return view instanceof SurfaceView;
                }
            });
            if (surfaceView != null) {
                // The surface is shown only when the animation service exists and reports the
                // normal screen status; otherwise it is hidden.
                surfaceView.setVisibility(iLivingRoomComponent == null || !iLivingRoomComponent.isInNormalScreenStatus() ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Holds a view's visibility, plus a width and height, stored as a view tag; the
     * single-argument factory sets both sizes to -1.
     */
    public static class TempCache {
        public static ChangeQuickRedirect changeQuickRedirect;
        int visibility;
        int width;
        int height;

        private TempCache(int visibility, int width, int height) {
            this.visibility = visibility;
            this.width = width;
            this.height = height;
        }

        public static TempCache get(int visibility, int width, int height) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(visibility), new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 66326, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, TempCache.class);
            if (result.isSupported) {
                return (TempCache) result.result;
            } else {
                return new TempCache(visibility, width, height);
            }
        }

        public static TempCache get(int visibility) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(visibility)}, null, changeQuickRedirect, true, 66327, new Class[]{Integer.TYPE}, TempCache.class);
            if (result.isSupported) {
                return (TempCache) result.result;
            } else {
                return new TempCache(visibility, -1, -1);
            }
        }
    }

}
