/*
 * Hosts the teacher's video avatar inside a TeacherAvatarComponent container and keeps its display
 * state in step with room, stream and lesson events. The constructor finds or creates the
 * container, builds the avatar view in init() and then wires listeners in initListener(); that
 * order matters because the listeners capture the avatar view. Other components can borrow the
 * avatar view, which leaves a rounded placeholder image behind, and later return it, which removes
 * the placeholder. onDestroy() and release() undo the registrations and detach the views.
 */
package com.dradenor.yike.mvp.plugin.teacher;

import android.graphics.Color;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.baidu.homework.livecommon.widget.round.RoundCornerImageView;
import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LiveCommonHelper;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.common.component.TeacherAvatarComponent;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.lianmai.second.BaseVideoMicParser;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.mix.brandlogo.BrandLogo;
import com.dradenor.yike.mvp.mix.service.teacher.IMixTeacherStreamService;
import com.dradenor.yike.mvp.mix.service.teacher.StreamEventListener;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.dradenor.yike.mvp.video.message.RoomStatusConstant;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

public class MixTeacherAvatarComponentServiceImpl extends AbsComponentService implements ITeacherAvatarComponentService {

    private static final String TAG = "MixTeacherAvatarComponentServiceImpl";
    /**
     * Negated hash of the class name, used as the registration key for the video presenter
     * listener so onDestroy() can remove the same listener again.
     */
    private final int key = -this.getClass().getName().hashCode();
    /**
     * Stays 0 by 0 until the posted runnable in the constructor runs after layout, so early
     * callers of getTeacherAvatarSize() see zeros.
     */
    protected Size avatarComponentSize = new Size(0,0);
    /**
     * Kept so onDestroy() can remove exactly this observer from the view model's pendingState.
     */
    private Observer<LivingRoomViewModel.RoomState> videoInteractStatusLiveDataO = null;

    private MvpVideoPlayerPresenter videoPlayerPresenter;

    private Observer<LivingRoomViewModel.DisplayMode> fullScreenLiveDataO = null;
    private TeacherVideoAvatarView teacherVideoAvatarView;
    protected ViewGroup teacherAvatarComponent;

    private UserStatusManager userStatusManager;
    private VideoListenerImpl listener;
    private long courseId;
    private long lessonId;

    /**
     * Placeholder image shown while the avatar view is borrowed; it is null whenever the avatar
     * view sits in its own container.
     */
    private View bgHolder;

    public MixTeacherAvatarComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter videoPlayerPresenter, final ViewGroup container,
                                                UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(componentHost);
        this.userStatusManager = userStatusManager;
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.courseId = courseId;
        this.lessonId = lessonId;

        // Reuses a TeacherAvatarComponent already placed somewhere under the container, so only
        // one exists; a new one filling the container is added only when the search finds none.
        ViewGroup teacherAvatarComponentView = (ViewGroup) ViewTreeUtils.findChild(container, new ViewTreeUtils.ViewMatcher() {
            @Override
            public boolean instanceOf(View view) {
                return view instanceof TeacherAvatarComponent;
            }
        });
        if (null == teacherAvatarComponentView) {
            teacherAvatarComponentView = new TeacherAvatarComponent(container.getContext());
            container.addView(teacherAvatarComponentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Posting defers the read until the container has been laid out, when getHeight() is no
        // longer 0. Both Size arguments use the height, so a container 180 px tall gives Size(180,
        // 180).
        teacherAvatarComponentView.post(new Runnable() {
            @Override
            public void run() {

                avatarComponentSize = new Size(container.getHeight(), container.getHeight());
            }
        });
        // Must be assigned before init(), which adds the avatar view and the brand logo to this
        // container.
        teacherAvatarComponent = teacherAvatarComponentView;

        init();
        initListener();
    }

    @Override
    public TeacherAvatarComponent queryTeacherAvatarComponent() {
        return (TeacherAvatarComponent) teacherAvatarComponent;
    }

    @Override
    public <AvatarView extends BaseVideoAvatarView> AvatarView queryTeacherVideoAvatarView() {
        return (AvatarView) teacherVideoAvatarView;
    }

    /**
     * Lends the avatar view to a caller that will host it elsewhere. The view is detached from its
     * container and a placeholder image takes its place, so the slot does not sit empty. The view
     * and its SurfaceView are forced visible before being handed out.
     */
    @Override
    public <AvatarView extends BaseVideoAvatarView> AvatarView borrowTeacherVideoAvatarView() {
        try {
            if (null != teacherAvatarComponent) {
                teacherAvatarComponent.removeView(teacherVideoAvatarView);


                RoundCornerImageView bgImg = new RoundCornerImageView(controllerProvider.getContext());
                bgImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                bgImg.setBackgroundColor(Color.WHITE);
                bgImg.setImageResource(R.drawable.bg_default_teacher_placepic);
                bgHolder = bgImg;
                teacherAvatarComponent.addView(bgImg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


                // The placeholder's corner radius is the avatar config's dp value converted to
                // pixels, falling back to 0 when there is no config, so its rounding matches the
                // video view it stands in for.
                final int radius = ScreenDensityUtil.dpToPx(teacherVideoAvatarView.getAvatarViewConfig() != null ?
                        teacherVideoAvatarView.getAvatarViewConfig().configRadiusDp() : 0.0F);
                bgImg.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    }
                });
                // Without clipping to the outline, the rounded rect would only shape shadows and
                // the image would still draw square corners.
                bgImg.setClipToOutline(true);
            }
        } catch (Exception e) {

        }

        teacherVideoAvatarView.setVisibility(View.VISIBLE);
        View surfaceView = ViewTreeUtils.findDescendant(teacherVideoAvatarView, new ViewTreeUtils.ViewMatcher() {
            @Override
            public boolean instanceOf(View view) {
                return view instanceof SurfaceView;
            }
        });
        if (null != surfaceView) {
            surfaceView.setVisibility(View.VISIBLE);
        }
        return (AvatarView) teacherVideoAvatarView;
    }

    /**
     * Takes back a borrowed avatar view. It is first detached from whatever parent now holds it,
     * since a view with a parent cannot be added again. It is then stretched to fill the container
     * again, and the placeholder is removed.
     */
    @Override
    public <AvatarView extends BaseVideoAvatarView> void returnUserAvatarView(AvatarView avatarView) {
        if (null != teacherAvatarComponent) {
            if (null != avatarView) {
                try {
                    ViewGroup avatarViewContainer = (ViewGroup) avatarView.getParent();
                    avatarViewContainer.removeView(avatarView);
                } catch (Exception e) {

                }

                ViewGroup.LayoutParams inComponentLayoutParams = avatarView.getLayoutParams();
                inComponentLayoutParams.width = inComponentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                avatarView.setLayoutParams(inComponentLayoutParams);
                avatarView.setVisibility(View.VISIBLE);
                teacherAvatarComponent.addView(avatarView);

                if (bgHolder != null) {
                    teacherAvatarComponent.removeView(bgHolder);
                    bgHolder = null;
                }

                ILivingRoomComponentAnimExecutorDispatchComponentService lrcaeds = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
                View surfaceView = ViewTreeUtils.findDescendant(avatarView, new ViewTreeUtils.ViewMatcher() {
                    @Override
                    public boolean instanceOf(View view) {
                        return view instanceof SurfaceView;
                    }
                });
                if (null != surfaceView) {
                    // The video surface is shown only when the animation dispatch service exists
                    // and reports normal screen status. In any other case, including a missing
                    // service, it is set to GONE.
                    surfaceView.setVisibility((null != lrcaeds && lrcaeds.isInNormalScreenStatus()) ? View.VISIBLE : View.GONE);
                }

            }
        }
    }

    @Override
    public Size getTeacherAvatarSize() {
        return avatarComponentSize;
    }

    @Override
    public void visibilityTeacherAvatarComponent(boolean visibility) {

    }

    @Override
    public void switchTeacherStreamDefinition() {

    }

    @Override
    public boolean isSupportTeacherStreamDefinition() {
        return false;
    }

    @Override
    public void debugReSetTeacherAvatarComponentRatio(float ratio) {

    }

    private boolean validateTeacherVideoAvatarView() {
        return null != teacherVideoAvatarView;
    }

    /**
     * Reacts to lesson status changes. Any liveStatus other than 1 resets the avatar view to its
     * default view, and a liveStatus of 1 leaves the view as it is.
     */
    private UserStatusManager.UserStatusChangeListener statusChangeListener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
        int previousStatus = -404;

        @Override
        public void onLessonStatusUpdate() {
            super.onLessonStatusUpdate();
            if (null != teacherVideoAvatarView) {
                if (1 != userStatusManager.liveStatus) {
                    teacherVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
                }
            }
        }
    };

    /**
     * The radius comes from the corner value of the configured teacher avatar size, or 0 when no
     * size is configured, before MixSurfaceViewRadiusHelper attaches the surface to the avatar
     * view.
     */
    private void addTeacherSurfaceViewWithStableRadius(SurfaceView surfaceView){
        Size teacherAvatarSize = RcdInClassSizeUtils.getInstance().getTeacherAvatarSize();
        float radius = teacherAvatarSize == null ? 0 : teacherAvatarSize.corner;
        MixSurfaceViewRadiusHelper.attach(teacherVideoAvatarView, surfaceView, radius);
    }

    private void initListener(){
        // The cast requires the provider's context to be a FragmentActivity; the same activity
        // serves as the view model scope and the observer's lifecycle owner.
        FragmentActivity fragmentActivity = (FragmentActivity) controllerProvider.getContext();
        LivingRoomViewModel.getInstance(fragmentActivity).pendingState.observe(fragmentActivity, videoInteractStatusLiveDataO = new Observer<LivingRoomViewModel.RoomState>() {
            @Override
            public void onChanged(@Nullable LivingRoomViewModel.RoomState roomState) {
                // Room state changes are acted on only while BaseVideoMicParser.oldVideoMicLcsCode
                // is set and the state is non-null.
                if (BaseVideoMicParser.oldVideoMicLcsCode && null != roomState) {
                    if (roomState.active) {
                        // 老师连麦状态
                        teacherVideoAvatarView.setMicingStatus(1);

                    } else {
                        // 停止连麦
                        teacherVideoAvatarView.setMicingStatus(0);
                        // When mic linking ends, the teacher data is rebuilt from the current
                        // status, the stream service's surface for id 1 is reattached with the
                        // configured radius, and the view takes the status carried by the room
                        // state.
                        teacherVideoAvatarView.setData(getTeacherItem(userStatusManager.getTeacherInfo()));
                        IMixTeacherStreamService streamService = controllerProvider.getManager(IMixTeacherStreamService.class);
                        if (null != streamService) {
                            addTeacherSurfaceViewWithStableRadius(streamService.getSurface(1));
                        }
                        teacherVideoAvatarView.changeStatus((TeacherVideoAvatarView.TeacherType) roomState.teacherStatus);
                    }
                }
            }
        });


        IMixTeacherStreamService streamService = controllerProvider.getManager(IMixTeacherStreamService.class);
        if (null != streamService) {
            // Each new surface generated for stream id 1 is attached and the view switches to its
            // default view, but only once the avatar view exists.
            streamService.addListener(1, new StreamEventListener() {
                @Override
                public void onGenerateSurfaceView(SurfaceView surfaceView) {
                    if (validateTeacherVideoAvatarView()) {
                        addTeacherSurfaceViewWithStableRadius(surfaceView);
                        teacherVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
                    }
                }
            });
        }

        // Registered under this instance's key, which onDestroy() later passes to removeListernr.
        // The anonymous subclass only delegates camera state changes to the common listener.
        videoPlayerPresenter.addListeners(key, listener = new CommonTeacherStreamListener(fragmentActivity, userStatusManager, teacherVideoAvatarView) {
            @Override
            public void onTeacherCamerStatChange(boolean isCameraOpen) {
                super.onTeacherCamerStatChange(isCameraOpen);

            }
        });
        userStatusManager.addChangeListener(statusChangeListener);

    }

    /**
     * Tears down in sequence: it clears the avatar view's children, unregisters the status
     * listener, and empties the container and detaches it from its parent. It then removes the
     * presenter listener by key and the pendingState observer. Fields are nulled afterwards so a
     * second call skips the parts guarded by null checks.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        if (null != teacherVideoAvatarView) {
            teacherVideoAvatarView.removeAllViews();
        }

        if (null != userStatusManager) {
            userStatusManager.removeChangeListener(statusChangeListener);
            statusChangeListener = null;
        }
        try {
            if (teacherAvatarComponent != null) {
                teacherAvatarComponent.removeAllViews();
                ViewGroup parent = ((ViewGroup) teacherAvatarComponent.getParent());
                if (parent != null) {
                    parent.removeView(teacherAvatarComponent);
                }
            }
            videoPlayerPresenter.removeListernr(key);
            listener = null;
            if (null != videoInteractStatusLiveDataO) {
                LivingRoomViewModel.getInstance((FragmentActivity) controllerProvider.getContext()).pendingState.removeObserver(videoInteractStatusLiveDataO);
                videoInteractStatusLiveDataO = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        super.release();
        // Reuses the onDestroy() cleanup, which requires the provider's context to also be a
        // LifecycleOwner.
        onDestroy((LifecycleOwner) controllerProvider.getContext());
    }

    /**
     * Copies the teacher's stream id, avatar, name and uid into a new UserItem. The online status
     * is not copied but derived from the manager's current liveStatus. The argument must be
     * non-null because its fields are read directly.
     */
    public UserStatusManager.UserItem getTeacherItem(UserStatusManager.TeacherInfo item) {
        UserStatusManager.UserItem userItem = new UserStatusManager.UserItem();

        userItem.streamId = item.streamId;
        userItem.avatar = item.avatar;
        userItem.nickName = item.name;
        userItem.uid = item.uid;
        userItem.onlineStatus = RoomStatusConstant.convertRoomStatusToOnlineStatus(userStatusManager.liveStatus);

        return userItem;
    }

    private void init(){
        // The anonymous subclass draws its background color, corner radius and layouts from the
        // configured teacher avatar size, so the view follows that configuration.
        teacherVideoAvatarView = new TeacherVideoAvatarView(controllerProvider.getContext()) {
            @Override
            public String getMainBgColor() {
                // Returns null when no size or background color is configured, which tells
                // initLayout() to keep the layout's own background.
                Size teacherAvatarSize = RcdInClassSizeUtils.getInstance().getTeacherAvatarSize();
                if (teacherAvatarSize != null && !TextUtils.isEmpty(teacherAvatarSize.bgColr)) {
                    return RcdInClassSizeUtils.transColorToString(teacherAvatarSize.getBgColr());
                } else {
                    return null;
                }
            }

            @Override
            public void initLayout() {
                super.initLayout();
                String mainBgColor = getMainBgColor();
                if (!TextUtils.isEmpty(mainBgColor)) {
                    // Applies the configured color to the default view after the parent has
                    // inflated its layouts, so it is not overwritten.
                    defaultView.setBackgroundColor(Color.parseColor(mainBgColor));
                }
            }

            @Override
            public AvatarViewConfig configAvatarViewConfig() {
                return new AvatarViewConfig() {
                    @LayoutRes
                    @Override
                    public int configDefaultLayout() {
                        return R.layout.view_default_teacher_room_layout;
                    }

                    @LayoutRes
                    @Override
                    public int configLoadingLayout() {
                        return R.layout.view_refreshing_teacher_stream_layout;
                    }

                    @Override
                    public int configPullStreamFailureLayout() {
                        return R.layout.view_pull_failure_teacher_stream_layout;
                    }

                    @Override
                    public float configRadiusDp() {
                        Size teacherAvatarSize = RcdInClassSizeUtils.getInstance().getTeacherAvatarSize();
                        return teacherAvatarSize == null ? 0 : teacherAvatarSize.corner;
                    }

                    @Override
                    public int configBackGroudColor() {
                        // Parses the configured color string and falls back to the
                        // zyb_lr_bg_20px_corner color resource when no color is set or parsing
                        // throws.
                        Size teacherAvatarSize = RcdInClassSizeUtils.getInstance().getTeacherAvatarSize();
                        if (teacherAvatarSize != null && !TextUtils.isEmpty(teacherAvatarSize.bgColr)) {
                            String bgColr = teacherAvatarSize.getBgColr();
                            try {
                                return RcdInClassSizeUtils.transColor(bgColr);
                            } catch (Exception e) {
                                log.e("getBgColor", "背景色解析出错");
                                e.printStackTrace();
                            }
                        }
                        return LiveCommonHelper.getApplication().getResources().getColor(R.color.zyb_lr_bg_20px_corner);
                    }
                };
            }
        };
        teacherAvatarComponent.addView(teacherVideoAvatarView);
        // The brand logo is added after the avatar view, so it sits above the video inside the
        // same container.
        BrandLogo.addBrandLogo(teacherAvatarComponent, courseId, lessonId);

        // 老师小视频布局变化时，重新布局其中的 SurfaceView
        teacherVideoAvatarView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                // Only direct children are searched, so a SurfaceView nested deeper in the avatar
                // view is not relaid out here.
                SurfaceView surfaceView = (SurfaceView) ViewTreeUtils.findChild(teacherVideoAvatarView, new ViewTreeUtils.ViewMatcher() {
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

        //老师小房间刷新点击
        teacherVideoAvatarView.setRefreshClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // A refresh only pulls the stream again when the live status converts to online
                // status 1. Otherwise the click does nothing.
                if (RoomStatusConstant.convertRoomStatusToOnlineStatus(userStatusManager.liveStatus) == 1) {
                    IMixTeacherStreamService streamService = controllerProvider.getManager(IMixTeacherStreamService.class);
                    if (null != streamService) {
                        streamService.pullTeacherStream();
                    }
                }
            }
        });

        UserStatusManager.UserItem item = getTeacherItem(userStatusManager.getTeacherInfo());
        teacherVideoAvatarView.setData(item);
        
        // Starts in the default view when the avatar view is not showing or the teacher's derived
        // online status is 0.
        if (!teacherVideoAvatarView.isShowing() || (item.onlineStatus == 0)) {
            teacherVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        }

        // addView() above has already given the view default layout params, so getLayoutParams()
        // is non-null here. Setting them back with both sizes at MATCH_PARENT makes the view fill
        // the container.
        ViewGroup.LayoutParams teacherVideoAvatarViewParams = teacherVideoAvatarView.getLayoutParams();
        teacherVideoAvatarViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        teacherVideoAvatarViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        teacherVideoAvatarView.setLayoutParams(teacherVideoAvatarViewParams);
    }
}
