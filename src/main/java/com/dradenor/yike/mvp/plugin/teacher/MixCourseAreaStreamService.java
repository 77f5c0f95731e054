/*
 * Builds and runs the teacher video area inside the course region of a mixed classroom. The
 * constructor finds or creates a TeacherAvatarComponent in the given parent. init then builds a
 * HalfTeacherVideoAvatarView styled from the PPT size and skin settings, and initListener wires up
 * the stream, player, user-status and click listeners. Surface views delivered by
 * IMixTeacherStreamService get rounded corners and a brand logo. Player events reach a
 * CommonTeacherStreamListener subclass that is registered under this instance's key. The methods
 * share parent, teacherAvatarComponent, teacherVideoAvatarView and userStatusManager.liveStatus,
 * and onDestroy, also reached through release, takes back the registrations and view attachments.
 */
package com.dradenor.yike.mvp.plugin.teacher;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.img.GlideApp;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.common.component.TeacherAvatarComponent;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.teacher.component.HalfTeacherVideoAvatarView;
import com.dradenor.yike.mvp.mix.brandlogo.BrandLogo;
import com.dradenor.yike.mvp.mix.service.ICourseAreaStreamService;
import com.dradenor.yike.mvp.mix.service.teacher.IMixTeacherStreamService;
import com.dradenor.yike.mvp.mix.service.teacher.StreamEventListener;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.plugin.group_pk.IGroupPkComponentService;
import com.dradenor.yike.mvp.plugin.net.service.INetCheckerComponentService;
import com.dradenor.yike.mvp.plugin.net.service.NetCheckerComponentServiceImpl;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.dradenor.yike.mvp.video.message.RoomStatusConstant;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

public class MixCourseAreaStreamService extends AbsComponentService implements ICourseAreaStreamService {
    /**
     * Static redirect slot passed to every PatchProxy.proxy call in this class and its inner
     * classes. When that call reports isSupported, the method returns the proxied result, or
     * simply returns, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "MixCourseAreaStreamService";

    /**
     * Attaches the surface to the avatar view through MixSurfaceViewRadiusHelper. The corner
     * radius is the PPT size corner, or 0 when no PPT size is configured. This is the same value
     * configRadiusDp returns, so the video surface and the avatar frame share one radius.
     */
    private void addCourseSurfaceViewWithStableRadius(SurfaceView surfaceView) {
        if (PatchProxy.proxy(new Object[]{surfaceView}, this, changeQuickRedirect, false, 75771, new Class[]{SurfaceView.class}, Void.TYPE).isSupported) {
            return;
        }
        Size pPtSize = RcdInClassSizeUtils.getInstance().getPPtSize();
        float f = pPtSize == null ? 0.0f : pPtSize.corner;
        MixSurfaceViewRadiusHelper.attach(this.teacherVideoAvatarView, surfaceView, f);
    }

    /**
     * Swaps in a skin loading image only if all three hold: the avatar view contains a
     * RecyclingImageView with that id, the skin type is online, and a skin path is set. The file
     * is built as path + "/" + loadingImg + ".png". For example, path "skin" and name "loading"
     * give "skin/loading.png". An empty loadingImg keeps the image that is already there.
     */
    private void changeSkin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String inclassSkinPath = ChangeSkinUtil.getInclassSkinPath();
        RecyclingImageView recyclingImageView = (RecyclingImageView) this.teacherVideoAvatarView.findViewById(2131364411);
        if (recyclingImageView == null || !ChangeSkinUtil.isOnlineSkinType() || TextUtils.isEmpty(inclassSkinPath)) {
            return;
        }
        String str = ChangeSkinUtil.getInClassByJsonObject().courseWareLoadState.loadingImg;
        if (!TextUtils.isEmpty(str)) {
            Bitmap loadPic = ChangeSkinUtil.loadPic(inclassSkinPath + "/" + str + ".png");
            GlideApp.with(recyclingImageView.getContext()).load_11(loadPic).into(recyclingImageView);
        }
    }

    /**
     * Toggles the control bar. It does nothing when no IControlBarComponentService is registered.
     * Both the parent click listener and the course click listener in enableCourseClick call it.
     */
    private void performControlBarSwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75770, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        IControlBarComponentService iControlBarComponentService = ControllerProvider.getInstance().getManager(IControlBarComponentService.class);
        if (iControlBarComponentService != null) {
            iControlBarComponentService.switchControllerBarVisibility();
        }
    }

    /**
     * Expects teacherAvatarComponent to be set already, because the new avatar view is added to
     * it. The constructor assigns that field before calling init.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The anonymous subclass overrides the avatar view's radius, colours and state layouts so
        // they follow the PPT size settings.
        this.teacherVideoAvatarView = new HalfTeacherVideoAvatarView(this.controllerProvider.getContext()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public TeacherVideoAvatarView.AvatarViewConfig configAvatarViewConfig() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75784, new Class[0], TeacherVideoAvatarView.AvatarViewConfig.class);
                if (result.isSupported) {
                    return (TeacherVideoAvatarView.AvatarViewConfig) result.result;
                }
                return new TeacherVideoAvatarView.AvatarViewConfig() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public float configRadiusDp() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75787, new Class[0], Float.TYPE);
                        if (result.isSupported) {
                            return (Float) result.result;
                        }
                        // A missing PPT size gives a radius of 0, which means square corners.
                        Size pPtSize = RcdInClassSizeUtils.getInstance().getPPtSize();
                        return pPtSize == null ? 0.0f : pPtSize.corner;
                    }

                    @Override
                    public int configSelfIconNormalBgColor() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75788, new Class[0], Integer.TYPE);
                        if (result.isSupported) {
                            return (Integer) result.result;
                        }
                        // Uses the PPT background colour when one is present and transColor can
                        // parse it. If parsing throws, the error is logged and printed. In every
                        // other case the method falls back to the base class colour.
                        Size pPtSize = RcdInClassSizeUtils.getInstance().getPPtSize();
                        if (pPtSize != null && !TextUtils.isEmpty(pPtSize.bgColr)) {
                            String bgColr = pPtSize.getBgColr();
                            try {
                                return RcdInClassSizeUtils.transColor(bgColr);
                            } catch (Exception e) {
                                log.e("configFastModeIconBgColor", "\u80cc\u666f\u8272\u89e3\u6790\u51fa\u9519");
                                e.printStackTrace();
                            }
                        }
                        return super.configSelfIconNormalBgColor();
                    }

                    @Override
                    public int configDefaultLayout() {
                        return 2131559557;
                    }

                    @Override
                    public int configLoadingLayout() {
                        return 2131559553;
                    }

                    @Override
                    public int configPullStreamFailureLayout() {
                        return 2131558979;
                    }
                };
            }

            @Override
            public String getMainBgColor() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75785, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                Size pPtSize = RcdInClassSizeUtils.getInstance().getPPtSize();
                if (pPtSize == null || TextUtils.isEmpty(pPtSize.bgColr)) {
                    return null;
                }
                return RcdInClassSizeUtils.transColorToString(pPtSize.getBgColr());
            }

            @Override
            public void initLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75786, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The base layout is built first, and defaultView is then recoloured with the PPT
                // colour. An empty colour string returns before Color.parseColor is called.
                super.initLayout();
                String mainBgColor = getMainBgColor();
                if (TextUtils.isEmpty(mainBgColor)) {
                    return;
                }
                this.defaultView.setBackgroundColor(Color.parseColor(mainBgColor));
            }
        };
        // Applies the skin image right after the view is built, before the view joins the
        // component.
        changeSkin();
        this.teacherAvatarComponent.addView(this.teacherVideoAvatarView);
        // Runs after every layout pass of the avatar view. It looks up a SurfaceView with
        // ViewTreeUtils.findChild and asks it to lay out again, so the video surface follows size
        // changes. If no surface is found, nothing happens.
        this.teacherVideoAvatarView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                SurfaceView surfaceView;
                if (PatchProxy.proxy(new Object[]{view, new Integer(i), new Integer(i2), new Integer(i3), new Integer(i4), new Integer(i5), new Integer(i6), new Integer(i7), new Integer(i8)}, this, changeQuickRedirect, false, 75789, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || (surfaceView = (SurfaceView) ViewTreeUtils.findChild(MixCourseAreaStreamService.this.teacherVideoAvatarView, new ViewTreeUtils.ViewMatcher() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean instanceOf(View view2) {
                        return view2 instanceof SurfaceView;
                    }
                })) == null) {
                    return;
                }
                surfaceView.requestLayout();
            }
        });
        // Refresh pulls the teacher stream again only while liveStatus converts to online status 1
        // and IMixTeacherStreamService is registered. In any other state the click is ignored.
        this.teacherVideoAvatarView.setRefreshClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                IMixTeacherStreamService iMixTeacherStreamService;
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 75790, new Class[]{View.class}, Void.TYPE).isSupported || RoomStatusConstant.convertRoomStatusToOnlineStatus(MixCourseAreaStreamService.this.userStatusManager.liveStatus) != 1 || (iMixTeacherStreamService = MixCourseAreaStreamService.this.controllerProvider.getManager(IMixTeacherStreamService.class)) == null) {
                    return;
                }
                iMixTeacherStreamService.pullTeacherStream();
            }
        });
        // Fills the view from the current teacher info. If the view is not showing, or the
        // teacher's online status is 0, it is switched to the default view.
        UserStatusManager.UserItem teacherItem = getTeacherItem(this.userStatusManager.getTeacherInfo());
        this.teacherVideoAvatarView.setData(teacherItem);
        if (!this.teacherVideoAvatarView.isShowing() || teacherItem.onlineStatus == 0) {
            this.teacherVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
        }
        // addView above has already given the view layout params, so getLayoutParams is not null
        // here.
        ViewGroup.LayoutParams layoutParams = this.teacherVideoAvatarView.getLayoutParams();
        // MATCH_PARENT on both sides makes the avatar fill the whole TeacherAvatarComponent.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.teacherVideoAvatarView.setLayoutParams(layoutParams);
    }

    /**
     * Casts the host context to FragmentActivity, so the controller provider's context must be
     * one. Call this after init, since several listeners capture teacherVideoAvatarView.
     */
    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) this.controllerProvider.getContext();
        IMixTeacherStreamService iMixTeacherStreamService = this.controllerProvider.getManager(IMixTeacherStreamService.class);
        if (iMixTeacherStreamService != null) {
            // Registers under stream type 2, the same value teacherVideoType returns.
            iMixTeacherStreamService.addListener(2, new StreamEventListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onGenerateSurfaceView(SurfaceView surfaceView) {
                    // A new surface is ignored if the avatar view has not been created.
                    if (PatchProxy.proxy(new Object[]{surfaceView}, this, changeQuickRedirect, false, 75791, new Class[]{SurfaceView.class}, Void.TYPE).isSupported || !MixCourseAreaStreamService.this.validateTeacherVideoAvatarView()) {
                        return;
                    }
                    // On API 25 and lower, the surface is put in the media-overlay Z order. A null
                    // surface skips only this step and is still passed on below.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && surfaceView != null) {
                        surfaceView.setZOrderMediaOverlay(true);
                    }
                    // The order is: attach the surface with its radius, place the brand logo for
                    // this course and lesson on the surface layout, then reset the view status to
                    // DEFAULT_VIEW.
                    MixCourseAreaStreamService.this.addCourseSurfaceViewWithStableRadius(surfaceView);
                    BrandLogo.addVideoBrandLogo(MixCourseAreaStreamService.this.teacherVideoAvatarView.mSurfaceLayout, MixCourseAreaStreamService.this.courseId, MixCourseAreaStreamService.this.lessonId);
                    MixCourseAreaStreamService.this.teacherVideoAvatarView.changeStatus(TeacherVideoAvatarView.TeacherType.DEFAULT_VIEW);
                }
            });
        }
        // The listener is registered under key, and onDestroy removes it with that same key.
        MvpVideoPlayerPresenter mvpVideoPlayerPresenter = this.videoPlayerPresenter;
        int i = this.key;
        VideoListenerImpl teacherStreamListener = new CommonTeacherStreamListener(fragmentActivity, this.userStatusManager, this.teacherVideoAvatarView) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAccMobileRxTip(long j) {
                if (PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, 75794, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onAccMobileRxTip(j);
                // hasShowToast lets the mobile-data toast appear at most once per lifetime.
                // onDestroy resets the flag.
                if (!MixCourseAreaStreamService.this.hasShowToast) {
                    MixCourseAreaStreamService.this.hasShowToast = true;
                    ToastUtils.showShortResToast(2131821750);
                }
            }

            @Override
            public void onPlayFail(int i, String str) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 75793, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPlayFail(i, str);
                // After the base handling, network checking is paused, but only when the
                // registered service is the concrete NetCheckerComponentServiceImpl.
                INetCheckerComponentService iNetCheckerComponentService = ControllerProvider.getInstance().getManager(INetCheckerComponentService.class);
                if (iNetCheckerComponentService instanceof NetCheckerComponentServiceImpl) {
                    ((NetCheckerComponentServiceImpl) iNetCheckerComponentService).pauseNetCheck();
                }
            }

            @Override
            public void onTeacherCamerStatChange(boolean z) {
                if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75792, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onTeacherCamerStatChange(z);
            }
        };
        // The field keeps the listener until onDestroy clears it.
        this.listener = teacherStreamListener;
        mvpVideoPlayerPresenter.addListeners(i, teacherStreamListener);
        // onDestroy removes this status listener again.
        this.userStatusManager.addChangeListener(this.statusChangeListener);
        // A tap on the parent toggles the control bar. enableCourseClick(true) also makes the
        // parent's own parent clickable with the same action.
        if (this.parent != null) {
            this.parent.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 75795, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    MixCourseAreaStreamService.this.performControlBarSwitch();
                }
            });
            enableCourseClick(true);
        }
    }

    /**
     * Copies the stream id, avatar, name and uid from teacherInfo, which must not be null. The
     * online status is not taken from teacherInfo; it comes from the room-wide liveStatus through
     * RoomStatusConstant.
     */
    public UserStatusManager.UserItem getTeacherItem(UserStatusManager.TeacherInfo teacherInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{teacherInfo}, this, changeQuickRedirect, false, 75772, new Class[]{UserStatusManager.TeacherInfo.class}, UserStatusManager.UserItem.class);
        if (result.isSupported) {
            return (UserStatusManager.UserItem) result.result;
        }
        UserStatusManager.UserItem userItem = new UserStatusManager.UserItem();
        userItem.streamId = teacherInfo.streamId;
        userItem.avatar = teacherInfo.avatar;
        userItem.nickName = teacherInfo.name;
        userItem.uid = teacherInfo.uid;
        userItem.onlineStatus = RoomStatusConstant.convertRoomStatusToOnlineStatus(this.userStatusManager.liveStatus);
        return userItem;
    }

    private boolean validateTeacherVideoAvatarView() {
        return this.teacherVideoAvatarView != null;
    }

    /**
     * The negated hash of the class name, for example a hash of 12345 gives -12345. Every instance
     * of this class gets the same key. A hash of Integer.MIN_VALUE stays MIN_VALUE when negated.
     */
    private final int key = -getClass().getName().hashCode();
    /**
     * Starts at 0x0 and is replaced once the constructor's posted task runs, with a square sized
     * from the parent height.
     */
    protected Size avatarComponentSize = new Size(0, 0);
    private UserStatusManager userStatusManager;
    private MvpVideoPlayerPresenter videoPlayerPresenter;
    private long courseId;
    private long lessonId;
    /**
     * Shows the courseware whenever liveStatus is not 1 and hides it when it is 1. The first
     * update always applies. Later updates apply only when liveStatus differs from the value seen
     * last time. For example: -404 then 1 hides it, a second 1 makes no call, and then 2 shows it.
     */
    private UserStatusManager.UserStatusChangeListener statusChangeListener = new UserStatusManager.DefaultUserStatusChangeListenerImpl() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // -404 means no lesson status has been seen yet
        int previousStatus = -404;

        @Override
        public void onLessonStatusUpdate() {
            boolean visible = false;
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75781, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onLessonStatusUpdate();
            ICourseWareComponentService iCourseWareComponentService = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
            int i = this.previousStatus;
            if (i == -404) {
                if (iCourseWareComponentService != null) {
                    if (1 != MixCourseAreaStreamService.this.userStatusManager.liveStatus) {
                        visible = true;
                    }
                    iCourseWareComponentService.visibilityCourseWareComponent(visible);
                }
            } else {
                if (i != MixCourseAreaStreamService.this.userStatusManager.liveStatus && iCourseWareComponentService != null) {
                    if (1 != MixCourseAreaStreamService.this.userStatusManager.liveStatus) {
                        visible = true;
                    }
                    iCourseWareComponentService.visibilityCourseWareComponent(visible);
                }
            }
            // previousStatus is updated even when no courseware service is registered, so a
            // service found later acts only on the next change.
            this.previousStatus = MixCourseAreaStreamService.this.userStatusManager.liveStatus;
        }
    };
    protected ViewGroup teacherAvatarComponent;
    private VideoListenerImpl listener;
    /**
     * Created in init. Every access outside the construction path is null-checked, because callers
     * may reach this service at any time.
     */
    private TeacherVideoAvatarView teacherVideoAvatarView;
    private boolean hasShowToast;
    ViewGroup parent;

    @Override
    public boolean canCapture() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75775, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        TeacherVideoAvatarView teacherVideoAvatarView = this.teacherVideoAvatarView;
        return teacherVideoAvatarView != null && teacherVideoAvatarView.isShowing();
    }

    @Override
    public void changeTeacherStatus(TeacherVideoAvatarView.TeacherType teacherType) {
        if (PatchProxy.proxy(new Object[]{teacherType}, this, changeQuickRedirect, false, 75769, new Class[]{TeacherVideoAvatarView.TeacherType.class}, Void.TYPE).isSupported) {
            return;
        }
        TeacherVideoAvatarView teacherVideoAvatarView = this.teacherVideoAvatarView;
        if (teacherVideoAvatarView != null) {
            teacherVideoAvatarView.changeStatus(teacherType);
        }
    }

    @Override
    public void enableCourseClick(boolean z) {
        ViewGroup viewGroup;
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75768, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MixTeacherStreamService.L.e("enableCourseClick", "isEnable=" + z);
        if (this.parent == null || (viewGroup = (ViewGroup) this.parent.getParent()) == null) {
            return;
        }
        View.OnClickListener clickListener = z ? new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 75782, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                MixCourseAreaStreamService.this.performControlBarSwitch();
            }
        } : null;
        viewGroup.setOnClickListener(clickListener);
        viewGroup.setClickable(z);
        viewGroup.setFocusable(z);
        viewGroup.setFocusableInTouchMode(z);
    }

    @Override
    public boolean isStreamVideoShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75773, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only while the parent exists and is VISIBLE.
        return this.parent != null && this.parent.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 75777, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        if (this.parent != null) {
            this.parent.setOnClickListener(null);
            this.parent = null;
        }
        if (this.userStatusManager != null) {
            this.userStatusManager.removeChangeListener(this.statusChangeListener);
            this.statusChangeListener = null;
        }
        try {
            if (this.teacherAvatarComponent != null) {
                this.teacherAvatarComponent.removeAllViews();
                ViewGroup viewGroup = (ViewGroup) this.teacherAvatarComponent.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(this.teacherAvatarComponent);
                }
            }
            this.videoPlayerPresenter.removeListernr(this.key);
            this.listener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.hasShowToast = false;
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.release();
        onDestroy((LifecycleOwner) this.controllerProvider.getContext());
    }

    @Override
    public void visibilityTeacherAvatarComponent(boolean z) {
        View findDescendant;
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 75774, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        IClassRoomContainerService iClassRoomContainerService = ControllerProvider.getInstance().getManager(IClassRoomContainerService.class);
        ILivingRoomComponentAnimExecutorDispatchComponentService iLivingRoomComponentAnimExecutorDispatchComponentService = ControllerProvider.getInstance().getManager(ILivingRoomComponentAnimExecutorDispatchComponentService.class);
        if (iClassRoomContainerService != null && iLivingRoomComponentAnimExecutorDispatchComponentService != null) {
            if (iLivingRoomComponentAnimExecutorDispatchComponentService.isInFullScreenStatus()) {
                if (z) {
                    iClassRoomContainerService.showCourseBg(2);
                } else {
                    iClassRoomContainerService.showCourseBg(0);
                }
            } else {
                iClassRoomContainerService.showCourseBg(0);
            }
        }
        // Parent, container and the first SurfaceView found below the container are all switched
        // between VISIBLE and GONE.
        if (this.parent != null) {
            this.parent.setVisibility(z ? View.VISIBLE : View.GONE);
        }
        if (this.teacherAvatarComponent != null) {
            this.teacherAvatarComponent.setVisibility(z ? View.VISIBLE : View.GONE);
            // The SurfaceView's visibility is set directly as well, in addition to its
            // container's.
            if ((findDescendant = ViewTreeUtils.findDescendant(this.teacherAvatarComponent, new ViewTreeUtils.ViewMatcher() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean instanceOf(View view) {
                    return view instanceof SurfaceView;
                }
            })) != null) {
                findDescendant.setVisibility(z ? View.VISIBLE : View.GONE);
            }
        }
        // The group-PK HUD is shown whenever z is true. When hiding, it is hidden only if
        // liveStatus is 1. In any other status it keeps its current state.
        IGroupPkComponentService iGroupPkComponentService = ControllerProvider.getInstance().getManager(IGroupPkComponentService.class);
        if (iGroupPkComponentService != null) {
            MixTeacherStreamService.L.e("groupPk", "[STATE] visibilityTeacherAvatarComponent visible=" + z);
            if (z) {
                iGroupPkComponentService.showHudView();
            } else if (this.userStatusManager.liveStatus == 1) {
                iGroupPkComponentService.hideHudView();
            }
        }
    }

    @Override
    @ICourseAreaStreamService.StreamType
    public int teacherVideoType() {
        // Stream type 2 matches the addListener registration in initListener.
        return 2;
    }

    /**
     * j is the course id and j2 the lesson id; both are used for the brand logo. viewGroup must
     * not be null, because it is searched and may receive a new child.
     */
    public MixCourseAreaStreamService(ComponentHost componentHost, MvpVideoPlayerPresenter mvpVideoPlayerPresenter, ViewGroup viewGroup, UserStatusManager userStatusManager, long j, long j2) {
        super(componentHost);
        this.userStatusManager = userStatusManager;
        this.videoPlayerPresenter = mvpVideoPlayerPresenter;
        this.courseId = j;
        this.lessonId = j2;
        this.parent = viewGroup;
        ViewGroup teacherAvatarComponent = (ViewGroup) ViewTreeUtils.findChild(viewGroup, new ViewTreeUtils.ViewMatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean instanceOf(View view) {
                return view instanceof TeacherAvatarComponent;
            }
        });
        // If parent has no TeacherAvatarComponent child, a new one is added that fills parent.
        if (teacherAvatarComponent == null) {
            teacherAvatarComponent = new TeacherAvatarComponent(viewGroup.getContext());
            viewGroup.addView(teacherAvatarComponent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Posting defers the read until the container has been laid out, when parent has a real
        // height. Both sides use that height: a height of 300 gives Size(300, 300).
        teacherAvatarComponent.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75783, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MixCourseAreaStreamService.this.avatarComponentSize = new Size(viewGroup.getHeight(), viewGroup.getHeight());
            }
        });
        // Assigned before init, because init adds the avatar view to this container. init runs
        // before initListener, because the listeners use the avatar view that init creates.
        this.teacherAvatarComponent = teacherAvatarComponent;
        init();
        initListener();
    }
}
