/*
 * Shows the teacher avatar video of a recorded lesson and lays loading, error and other state
 * views, chosen by ViewType, over it as playback changes. Construction inflates the layout into
 * the given container. It takes the avatar player view from IPlayControllerComponentService and
 * registers a player listener there. It then picks the first cover from cached lesson data. The
 * listener swaps or clears the cover on first frame, play requests, completion and errors, sharing
 * isReady and the people-room flags between callbacks. Lifecycle callbacks tear the views down on
 * destroy and, after a stop, recheck on resume whether the lesson's stop time has passed.
 */
package com.dradenor.yike.mvp.plugin.player;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentInfo;
import com.baidu.media.ControllerProvider;
import com.baidu.media.PlayerListenerAdapter;
import com.baidu.media.PlayerOperation;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.render.UnionPlayerView;
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil;
import com.dradenor.yike.mvp.common.component.TeacherAvatarComponent;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.teacher.service.ITeacherAvatarComponentService;
import com.dradenor.yike.mvp.mix.brandlogo.BrandLogo;
import com.dradenor.yike.mvp.util.L;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.load.CommonViewCover;
import com.dradenor.yike.mvp.view.load.IMvpView;
import com.dradenor.yike.mvp.view.load.ViewType;
import com.dradenor.yike.mvp.view.load.defaults.LiveTwoAvatarShowView;
import com.dradenor.yike.mvp.view.load.defaults.MvpDefaultView;
import com.dradenor.yike.mvp.view.load.defaults.RecordAvatarErrorView;
import com.dradenor.yike.mvp.view.load.defaults.RecordAvatarLoadingView;
import com.dradenor.yike.mvp.view.load.defaults.RecordBanxueAvatarLoadingView;

/**
 * Of the overridden ITeacherAvatarComponentService methods, only getTeacherAvatarSize returns real
 * data; the rest are empty or return null or false.
 */
@ComponentInfo(name = "录播-头像视频区")
public class AvatarPlayerComponentService extends AbsComponentService implements
        ITeacherAvatarComponentService {
    private static final String TAG = "AvatarPlayerComponentSe";
    /**
     * PatchProxy reads this static hook at the top of every method here; when it reports a call as
     * supported, the method returns PatchProxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Parent supplied by the host; the inflated layout and the brand logo are added to it, and
     * onDestroy removes all of its children.
     */
    protected ViewGroup container;
    protected UserStatusManager userStatusManager;
    protected long courseId;
    protected long lessonId;
    /**
     * Inner R.id.container of the inflated layout; the player view and the CommonViewCover both
     * work on it.
     */
    private ViewGroup rootLayout;
    private ViewGroup videoLayout;
    private CommonViewCover viewCover;

    /**
     * True from the first decoded frame until the next PLAY request; onError uses it to leave a
     * playing avatar alone when the network drops instead of covering it with the loading view.
     */
    private boolean isReady = false;
    /**
     * Stays 0x0 until the container's first layout pass; getTeacherAvatarSize hands out this same
     * object, so a caller holding it sees the size once layout fills it in.
     */
    private Size avatarSize = new Size(0, 0);

    /**
     * The fields are stored before initView runs because it reads container, courseId and
     * lessonId.
     */
    public AvatarPlayerComponentService(ComponentHost componentHost, ViewGroup container,
                                        UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(componentHost);
        this.container = container;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        initView();
    }

    //是否在人件网课直播的时候，进后台，切回是否检查播放结束
    private boolean mIsCheckPeopleWhenBack = false;
    /**
     * Set by onStop and never cleared; onResume does nothing until the first stop has happened.
     */
    private boolean hasLifeStoped = false;
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null parent, so the root takes its layout params from the addView call
        // below.
        View rootView = LayoutInflater.from(controllerProvider.getContext()).inflate(R.layout.mvp_layout_teacher_avatar, null);
        rootLayout = rootView.findViewById(R.id.container);
        container.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // One-shot listener: after the first layout pass it unregisters itself and copies the
        // container's size, e.g. a 320x180 container gives avatarSize width 320 and height 180.
        ViewTreeObserver vto = container.getViewTreeObserver();
        if (vto != null)
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73455, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    avatarSize.setHeight(container.getHeight());
                    avatarSize.setWidth(container.getWidth());
                }
            });
        container.post(new Runnable() {
            public void run() {
            }
        });
        // Without the play controller service there is no player view in the layout and no
        // listener, so the first cover chosen below is never changed by playback.
        IPlayControllerComponentService playControllerComponentService = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
        if (playControllerComponentService != null) {
            UnionPlayerView mainPlayer = playControllerComponentService.getAvatarPlayerView();
            videoLayout = mainPlayer;
            if (videoLayout != null) {
                rootLayout.addView(videoLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            playControllerComponentService.addVideoListener(videoListener);
        }

        // Each type is bound to a lambda that builds its view; the context is cast to Activity in
        // every lambda, so it must be one.
        viewCover = new CommonViewCover(rootLayout);
        viewCover.register(ViewType.RECORD_AVATAR_LOADING, () -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73447, new Class[0], IMvpView.class);
            if (result.isSupported) {
                return (IMvpView) result.result;
            }
            return new RecordAvatarLoadingView((Activity) controllerProvider.getContext());
        });
        viewCover.register(ViewType.RECORD_BANXUE_AVATAR, () -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73446, new Class[0], IMvpView.class);
            if (result.isSupported) {
                return (IMvpView) result.result;
            }
            return new RecordBanxueAvatarLoadingView((Activity) controllerProvider.getContext());
        });
        viewCover.register(ViewType.LIVE_TWO_AVATAR, () -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73445, new Class[0], IMvpView.class);
            if (result.isSupported) {
                return (IMvpView) result.result;
            }
            return new LiveTwoAvatarShowView((Activity) controllerProvider.getContext());
        });
        viewCover.register(ViewType.RECORD_AVATAR_ERROR, () -> {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73443, new Class[0], IMvpView.class);
            if (result.isSupported) {
                return (IMvpView) result.result;
            }
            MvpDefaultView view = new RecordAvatarErrorView((Activity) controllerProvider.getContext());
            // Tapping the error view asks the play controller to start playing again.
            view.setViewListener(v -> {
                if (PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 73444, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class).startPlay();
            });
            return view;
        });

        // The first matching case picks the initial cover: a positive banxueCountDown, then the
        // people end style, then the live-two end style, else the loading view.
        try {
            TeachingPreloading teachingPreloading = PreloadingCache.getInstance().getValueForce(courseId, lessonId);
            if (teachingPreloading.mixRoomVideoInfo.banxueCountDown > 0) {
                viewCover.showViewType(ViewType.RECORD_BANXUE_AVATAR);
            } else {
                if (BigReaderStateUtil.INSTANCE.isPeopleEndStyle(courseId, lessonId)) {
                    mIsInPeopleRoom = true;
                    // The lesson start comes in seconds and is scaled to ms before subtracting
                    // approximate server time; e.g. start 1,000 s and server time 999,000 ms give
                    // delay 1,000, so the lesson has not begun and LIVE_TWO_AVATAR shows.
                    long delay = (InitRoomCache.getInstance().getValue_2(courseId, lessonId).courseInfo.lessonStartTime * 1000L - DateUtils.getApproximateServerTimeMillis());
                    if (delay > 0) {
                        viewCover.showViewType(ViewType.LIVE_TWO_AVATAR);
                    } else {
                        viewCover.showViewType(ViewType.RECORD_AVATAR_LOADING);
                    }
                }else if (BigReaderStateUtil.INSTANCE.isLiveTwoEndStyle(courseId, lessonId)) {
                    viewCover.showViewType(ViewType.LIVE_TWO_AVATAR);
                }else {
                    viewCover.showViewType(ViewType.RECORD_AVATAR_LOADING);
                }
            }
            // Read only after the cover choice; any exception thrown earlier in the try, such as
            // missing cache data, skips it and leaves the flag false, so onResume never rechecks.
            mIsCheckPeopleWhenBack = BigReaderStateUtil.INSTANCE.isCheckEndOnResume(courseId, lessonId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Logo水印
        BrandLogo.addBrandLogo(container, courseId, lessonId);

    }

    /**
     * Field initializers, including these and videoListener, run before the constructor body, so
     * the values initView writes here are not overwritten and videoListener is already set when
     * initView registers it.
     */
    private boolean mIsInPeopleRoom = false;
    private boolean mIsPeopleRoomHasPlayEnd = false;
    /**
     * Registered on the play controller in initView; its callbacks are what change the cover and
     * isReady after construction.
     */
    private PlayerListenerAdapter videoListener = new PlayerListenerAdapter() {
        @Override
        public void onBufferStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73450, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onBufferStart();
        }

        @Override
        public void onBufferEnd() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73451, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onBufferEnd();
        }

        @Override
        public void onFirstVideoOrAudio() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73449, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onFirstVideoOrAudio();
            // Once a people-room lesson has ended, a new first frame must not clear the end cover.
            if (isInPeopleAndWhenPlayEnd()) {
                return;
            }
            // Passing null takes the cover down so the video itself shows.
            viewCover.showViewType(null);
            isReady = true;
        }

        @Override
        public void onPreOperate(PlayerOperation operation) {
            if (PatchProxy.proxy(new Object[]{operation}, this, changeQuickRedirect, false, 73452, new Class[]{PlayerOperation.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPreOperate(operation);
            if (operation == PlayerOperation.PLAY) {
                // In fake live the default avatar stays up and isReady keeps its value.
                if (BigReaderStateUtil.INSTANCE.isBigReadBookFakeLive(courseId, lessonId)) {
                    Log.i("tag5", "伪直播时候不展示loading，展示的是默认头像");
                    return;
                }
                viewCover.showViewType(ViewType.RECORD_AVATAR_LOADING);
                isReady = false;
            }
        }

        @Override
        public void onCompleted() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73454, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onCompleted();
            // Both end styles show LIVE_TWO_AVATAR on completion; only the people style also
            // records the end, so that onFirstVideoOrAudio keeps the cover afterwards.
            if (BigReaderStateUtil.INSTANCE.isLiveTwoEndStyle(courseId, lessonId)) {
                viewCover.showViewType(ViewType.LIVE_TWO_AVATAR);
            }

            if (BigReaderStateUtil.INSTANCE.isPeopleEndStyle(courseId, lessonId)) {
                viewCover.showViewType(ViewType.LIVE_TWO_AVATAR);
                mIsPeopleRoomHasPlayEnd = true;
            }
        }

        @Override
        public void onError(int i, String s) {
            if (PatchProxy.proxy(new Object[]{i, s}, this, changeQuickRedirect, false, 73453, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onError(i, s);
            // Connected: show the error view with its retry tap. Offline before the first frame:
            // keep the loading view. Offline while ready: the current view is left unchanged.
            if (NetUtils.isNetworkConnected()) {
                viewCover.showViewType(ViewType.RECORD_AVATAR_ERROR);
            } else if (!isReady) {
                viewCover.showViewType(ViewType.RECORD_AVATAR_LOADING);
            }
        }
    };

    public void visibilityTeacherAvatarComponent(boolean toVisible) {
    }

    public void debugReSetTeacherAvatarComponentRatio(float ratio) {
    }

    @Override
    public boolean isSupportTeacherStreamDefinition() {
        return false;
    }

    @Override
    public void switchTeacherStreamDefinition() {

    }

    @Override
    public TeacherAvatarComponent queryTeacherAvatarComponent() {
        return null;
    }

    @Override
    public <AvatarView extends BaseVideoAvatarView> AvatarView queryTeacherVideoAvatarView() {
        return null;
    }

    @Override
    public <AvatarView extends BaseVideoAvatarView> AvatarView borrowTeacherVideoAvatarView() {
        return null;
    }

    @Override
    public <AvatarView extends BaseVideoAvatarView> void returnUserAvatarView(AvatarView borrowAvatarView) {

    }

    @Override
    public Size getTeacherAvatarSize() {
        return avatarSize;
    }

    /**
     * True only in a people room, either once completion was seen or when playback starts exactly
     * at the end; both times are cut to whole seconds, e.g. duration 3,600,500 ms and start
     * 3,600,000 ms both give 3600, so it returns true, while a start of 0 never counts.
     */
    private boolean isInPeopleAndWhenPlayEnd() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73438, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (mIsInPeopleRoom) {
            if (mIsPeopleRoomHasPlayEnd) {
                return true;
            }

            IPlayControllerComponentService service = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
            if (service != null) {
                long allDuration = service.getDurationOfMillionSecond() / 1000;
                long startPlayTime = service.getInitStartPosition() / 1000;
                if (startPlayTime > 0 && allDuration == startPlayTime) {
                    return true;
                }
                L.e(TAG, "allDuration= " + allDuration + " startPlayTime= " + startPlayTime);
            }
        }
        return false;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 73442, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        container.removeAllViews();
        rootLayout = null;
        videoLayout = null;
        viewCover.release();
        viewCover = null;
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 73440, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);

        // Rechecks only after an onStop, only when initView set the recheck flag, and not when
        // playback progress is to be reset.
        if (!hasLifeStoped || !mIsCheckPeopleWhenBack || BigReaderStateUtil.INSTANCE.isResetPlaybackProgress(courseId, lessonId)) {
            return;
        }
        try {
            // playStopTime comes in seconds and is scaled to ms to compare with the device clock,
            // e.g. 2,000 s becomes 2,000,000 ms.
            long playStopTime = (InitRoomCache.getInstance().getValue_2(courseId, lessonId).courseInfo.playStopTime * 1000L);
            L.e(TAG, "LBP playerView playStopTime= " + playStopTime);
            long currentTime = System.currentTimeMillis();
            if (currentTime > playStopTime) {
                // viewCover is null after onDestroy, hence the check.
                if (viewCover != null) {
                    viewCover.showViewType(ViewType.RECORD_BANXUE_AVATAR);
                }
            }
        } catch (Exception e) {

        }
    }
    @Override
    public void onStop(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 73441, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onStop(owner);
        // Lets the next onResume run its stop-time check.
        hasLifeStoped=true;
    }
}
